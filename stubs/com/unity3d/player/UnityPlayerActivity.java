/*
 * Stand-in for Unity's player activity: the engine is not part of this build. It only makes
 * itself UnityPlayer.currentActivity when created, as the Unity activity does.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}

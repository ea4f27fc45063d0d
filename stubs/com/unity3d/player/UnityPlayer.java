/*
 * Stand-in for Unity's UnityPlayer: the engine is not part of this build. UnitySendMessage logs
 * each message for the game's C# side and keeps it in sentMessages as {gameObject, methodName,
 * message}, where the start example prints what reached the game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    public static final List<String[]> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d("Unity", "UnitySendMessage " + gameObject + "." + methodName + " : " + message);
        sentMessages.add(new String[] {gameObject, methodName, message});
    }
}

/*
 * Stand-in for the publisher SDK's config: the level at which the tutorial counts as completed.
 */
package com.game.sdk.comon.object;

public class SdkConfigObj {
    private final int tutorialLevel;

    public SdkConfigObj(int tutorialLevel) {
        this.tutorialLevel = tutorialLevel;
    }

    public int getTutorialLevel() {
        return tutorialLevel;
    }
}

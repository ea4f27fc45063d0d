/*
 * Stand-in for the publisher SDK's character-saved callback.
 */
package com.game.sdk.comon.listener;

public interface ISaveCharactorListener {
    void onSuccess();
}

/*
 * Stand-in for the publisher SDK's sign-in callback.
 */
package com.game.sdk.comon.listener;

public interface ILoginListener {
    void onLoginSuccess();

    void onRegisterSuccess(String s);
}

/*
 * Stand-in for the publisher SDK's sign-in settings: the access token of the signed-in user.
 */
package com.game.sdk.comon.config;

public class AuthenConfigs {
    private static AuthenConfigs authenConfigs;

    private String accessToken;

    public static AuthenConfigs getInstance() {
        if (authenConfigs == null) {
            authenConfigs = new AuthenConfigs();
        }
        return authenConfigs;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}

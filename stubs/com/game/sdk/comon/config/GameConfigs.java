/*
 * Stand-in for the publisher SDK's game settings: the signed-in user and the SDK config, which
 * stays null until one is set.
 */
package com.game.sdk.comon.config;

import com.game.sdk.comon.object.SdkConfigObj;
import com.game.sdk.comon.object.UserObj;

public class GameConfigs {
    private static GameConfigs gameConfigs;

    private UserObj user;
    private SdkConfigObj sdkConfig;

    public static GameConfigs getInstance() {
        if (gameConfigs == null) {
            gameConfigs = new GameConfigs();
        }
        return gameConfigs;
    }

    public UserObj getUser() {
        return user;
    }

    public void setUser(UserObj user) {
        this.user = user;
    }

    public boolean isLogin() {
        return user != null;
    }

    public SdkConfigObj getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(SdkConfigObj sdkConfig) {
        this.sdkConfig = sdkConfig;
    }
}

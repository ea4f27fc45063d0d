/*
 * Stand-in for the publisher SDK's toasts: whether its welcome toast is showing. This stand-in
 * shows none.
 */
package com.game.sdk.comon.utils;

import android.app.Activity;

public class ToastUtils {
    public static boolean isShowHello(Activity activity) {
        return false;
    }
}

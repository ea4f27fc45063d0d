/*
 * Stand-in for the publisher SDK's payment callback.
 */
package com.game.sdk.comon.listener;

import com.game.sdk.comon.object.VerifyPurchaseObj;

public interface IPaymentListener {
    void onPaymentSuccess(VerifyPurchaseObj verifyPurchaseObj);
}

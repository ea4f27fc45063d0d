/*
 * Stand-in for the publisher SDK's verified purchase: the order number and the price in cents.
 */
package com.game.sdk.comon.object;

public class VerifyPurchaseObj {
    private final String order_no;
    private final int platform_price;

    public VerifyPurchaseObj(String order_no, int platform_price) {
        this.order_no = order_no;
        this.platform_price = platform_price;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getPlatform_price() {
        return platform_price;
    }
}

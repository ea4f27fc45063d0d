/*
 * Stand-in for the publisher SDK's account of a user.
 */
package com.game.sdk.comon.object;

public class AccountObj {
    private final long accountId;

    public AccountObj(long accountId) {
        this.accountId = accountId;
    }

    public long getAccountId() {
        return accountId;
    }
}

/*
 * Stand-in for the publisher SDK's user: its id and its account.
 */
package com.game.sdk.comon.object;

public class UserObj {
    private final int id;
    private final AccountObj account;

    public UserObj(int id, AccountObj account) {
        this.id = id;
        this.account = account;
    }

    public int getId() {
        return id;
    }

    public AccountObj getAccount() {
        return account;
    }
}

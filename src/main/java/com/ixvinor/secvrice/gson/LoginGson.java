/*
 * Login body: an action plus an AccountObject built from the account and password.
 */
package com.ixvinor.secvrice.gson;

public class LoginGson {
    private String Action;
    private AccountObject Message;

    public LoginGson(String action,String account,String password)
    {
        this.Action = action;
        this.Message = new AccountObject(account,password);
    }
}

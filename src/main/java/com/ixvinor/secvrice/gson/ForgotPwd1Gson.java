/*
 * Wraps an email as the Account of an AccountObject whose password is empty.
 */
package com.ixvinor.secvrice.gson;

public class ForgotPwd1Gson {
    private String Action;
    private AccountObject Message;

    public ForgotPwd1Gson(String action,String email)
    {
        this.Action = action;
        this.Message = new AccountObject(email,"");
    }
}

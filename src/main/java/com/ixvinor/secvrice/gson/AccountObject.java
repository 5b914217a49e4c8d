/*
 * Account and password pair, nested as the Message of LoginGson and ForgotPwd1Gson.
 */
package com.ixvinor.secvrice.gson;

public class AccountObject {
    private String Account;
    private String Password;

    public AccountObject(String account,String password)
    {
        this.Account = account;
        this.Password = password;
    }
}

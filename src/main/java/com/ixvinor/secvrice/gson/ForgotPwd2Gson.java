/*
 * Request body whose Message carries the validation ID, the validation code and the password
 * strings unchanged.
 */
package com.ixvinor.secvrice.gson;

public class ForgotPwd2Gson {
    private String Action;
    private ForgotPwd2Object Message;

    public ForgotPwd2Gson(String action,String validID,String validCode,String password)
    {
        this.Action = action;
        this.Message = new ForgotPwd2Object(validID,validCode,password);
    }
}

/*
 * Holds the validation ID, the validation code and the password; the fields are private, with no
 * getters or setters, so they are set only in the constructor.
 */
package com.ixvinor.secvrice.gson;

public class ForgotPwd2Object {
    private String ValidID;
    private String ValidCode;
    private String Password;

    public ForgotPwd2Object(String validID,String validCode,String password)
    {
        this.ValidID = validID;
        this.ValidCode = validCode;
        this.Password = password;
    }
}

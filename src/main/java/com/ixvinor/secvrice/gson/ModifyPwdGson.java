/*
 * Request body whose Message holds the token, member ID and password, built once in the
 * constructor.
 */
package com.ixvinor.secvrice.gson;

public class ModifyPwdGson {
    private String Action;
    private ModifyPwdObject Message;

    public ModifyPwdGson(String action, String token, String memberID, String password)
    {
        this.Action = action;
        this.Message = new ModifyPwdObject(token,memberID,password);
    }
}

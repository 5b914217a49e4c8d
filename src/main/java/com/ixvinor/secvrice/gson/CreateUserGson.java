/*
 * Registration request body; the constructor forwards sid, pid, account, password and nickname
 * into a new MemberObject Message.
 */
package com.ixvinor.secvrice.gson;

public class CreateUserGson
{
    private String Action;
    private MemberObject Message;

    public CreateUserGson(String action,String sid,String pid,String account, String password,String nickname)
    {
        this.Action = action;
        this.Message = new MemberObject(sid,pid,account,password,nickname);
    }
}

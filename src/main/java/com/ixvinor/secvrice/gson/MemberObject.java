/*
 * Member record with two ways to build it. One constructor fills the sign-up fields SID, PID,
 * Account, Password and NickName. The other fills MemberID, NickName, Point and Token. Fields the
 * chosen constructor skips stay null until a setter assigns them. Gson leaves null fields out by
 * default when serializing, so each form emits only its own keys.
 */
package com.ixvinor.secvrice.gson;

public class MemberObject {
    private String SID;
    private String PID;
    private String Account;
    private String Password;
    private String NickName;
    private String MemberID;
    private String Token;
    private String Point;

    /**
     * Stores the email parameter in Account; CreateUserGson passes its account argument here.
     */
    public MemberObject(String sid, String pid, String email, String password, String nickname)
    {
        this.SID = sid;
        this.PID = pid;
        this.Account = email;
        this.Password = password;
        this.NickName = nickname;
    }

    /**
     * Leaves SID, PID, Account and Password null.
     */
    public MemberObject(String memberID, String nickName,String point, String token)
    {
        this.MemberID = memberID;
        this.NickName = nickName;
        this.Point = point;
        this.Token = token;
    }

    public String getSID() {
        return SID;
    }
    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getPID() {
        return PID;
    }
    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getAccount() {
        return Account;
    }
    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }
    public void setPassword(String password) {
        Password = password;
    }

    public String getNickName() {
        return NickName;
    }
    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getMemberID() {
        return MemberID;
    }
    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getPoint() {
        return Point;
    }
    public void setPoint(String point) {
        Point = point;
    }

    public String getToken() {
        return Token;
    }
    public void setToken(String token) {
        Token = token;
    }
}

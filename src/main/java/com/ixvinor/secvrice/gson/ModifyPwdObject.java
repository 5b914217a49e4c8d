/*
 * Holds the token, member ID and password; Gson reads the private fields by reflection when
 * serializing, while the getters and setters give other code direct access.
 */
package com.ixvinor.secvrice.gson;

public class ModifyPwdObject {
    private String Token;
    private String MemberID;
    private String Password;

    public ModifyPwdObject(String token, String memberID, String password)
    {
        this.Token = token;
        this.MemberID = memberID;
        this.Password = password;
    }

    public String getToken() {
        return Token;
    }
    public void setToken(String token) {
        Token = token;
    }

    public String getMemberID() {
        return MemberID;
    }
    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getPassword() {
        return Password;
    }
    public void setPassword(String password) { Password = password; }
}

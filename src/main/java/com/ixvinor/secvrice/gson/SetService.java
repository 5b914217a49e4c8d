/*
 * Builds a request whose JSON keys come from the Gson annotations: "Action" holds the action, and
 * "Message" holds a SetServiceObject with token, member ID, text and type.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

public class SetService {

    @SerializedName("Action")
    String action = "";

    @SerializedName("Message")
    SetServiceObject message;

    public SetService(String action, String token, String MemberID, String messge, String type) {
        this.action = action;

        message = new SetServiceObject();
        message.token = token;
        message.memberId = MemberID;
        message.message = messge;
        message.type = type;
    }
}

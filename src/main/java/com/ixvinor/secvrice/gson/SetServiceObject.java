/*
 * Gson annotations map these Java-style field names onto the capitalized keys Token, MemberID,
 * Message and Type.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

public class SetServiceObject {

    @SerializedName("Token")
    public String token;

    @SerializedName("MemberID")
    public String memberId;

    @SerializedName("Message")
    public String message;

    @SerializedName("Type")
    public String type;
}

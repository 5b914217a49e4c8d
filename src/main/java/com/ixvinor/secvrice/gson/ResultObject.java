/*
 * Parses a JSON reply string once, in the constructor, into an integer Result, a Code and a
 * Message. It keeps both the raw string and the parsed JSONObject. The setters change single
 * fields afterwards without reparsing or touching the others.
 */
package com.ixvinor.secvrice.gson;

import android.util.Log;

import org.json.JSONObject;

public class ResultObject {
    private static final String TAG = ResultObject.class.getName();
    private String jsonString;

    private int Result;
    private String Code;
    private String Message;

    private JSONObject jb;


    /**
     * A missing key leaves its field at the default: Result 0, Code and Message null. For
     * {"Result":1}, only Result becomes 1. If parsing throws, the error is logged, jb stays null,
     * and jsonString still holds the input.
     */
    public ResultObject(String result) {
        jsonString = result;
        try {
            jb = new JSONObject(result);
            if (jb.has("Result")) Result = jb.optInt("Result");
            if (jb.has("Code")) Code = jb.optString("Code");
            if (jb.has("Message")) Message = jb.optString("Message");

        } catch (Exception e) {
            Log.d(TAG, "ResultObject Exception: " + e.getMessage());
        }
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public JSONObject getJSONObject() {
        return jb;
    }

    public void setJb(JSONObject jb) {
        this.jb = jb;
    }

}

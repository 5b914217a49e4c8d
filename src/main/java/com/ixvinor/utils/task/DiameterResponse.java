/*
 * Parses a reply JSON object into a status flag, a message string and a DiameterData wrapper. The
 * message doubles as the app edition and falls back to "1.0.0" when the key is missing. A missing
 * "status" reads as false.
 */
package com.ixvinor.utils.task;

import org.json.JSONObject;

public class DiameterResponse {

    private String msg;
    private boolean status;
    private DiameterData data;

    public DiameterResponse(JSONObject jsonObject) {
        status = jsonObject.optBoolean("status");
        msg = jsonObject.optString("msg","1.0.0");
        // A reply without a "data" object reads as empty data.
        JSONObject dataObject = jsonObject.optJSONObject("data");
        data = new DiameterData(dataObject == null ? new JSONObject() : dataObject);

    }

    public boolean getStatus(){
        return status;
    }

    public String getMsg(){
        return msg;
    }

    public DiameterData getData(){
        return data;
    }

    /**
     * Returns the same msg field as getMsg.
     */
    public String getAppEdition(){
        return msg;
    }

}

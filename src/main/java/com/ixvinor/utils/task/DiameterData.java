/*
 * Holds the "id" string read from a JSON object, which is empty when the key is absent.
 */
package com.ixvinor.utils.task;

import org.json.JSONObject;

public class DiameterData {
    private String id;

    public DiameterData(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
    }



    public String getId() {
        return id;
    }


}

/*
 * Request body carrying only an action name, with Message fixed to an empty string.
 */
package com.ixvinor.secvrice.gson;

public class ActionGson
{
    private String Action;
    private String Message;

    public ActionGson(String action)
    {
        this.Action = action;
        this.Message = "";
    }
}

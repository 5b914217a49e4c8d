/*
 * Holds UID and OS strings; UID starts empty and OS defaults to "2".
 */
package com.ixvinor.secvrice.gson;

public class GetAppObject
{
    public String UID = "";
    public String OS = "2";
}

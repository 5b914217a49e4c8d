/*
 * Resolves the server address once at class load.
 */
package com.ixvinor.constant;

public class ServerConstant {
    public static final String ip = "backend.example/vodapi.html";
    public static final String port = "";
    public static final String serverUrl = System.getProperty("tv1024.serverUrl", "http://" + ip);
    public static final String[] serverUrls = {serverUrl};
}

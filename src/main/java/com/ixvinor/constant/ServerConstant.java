package com.ixvinor.constant;

public class ServerConstant {
    public static final String ip = "backend.example/vodapi.html";
    public static final String port = "";
    public static final String serverUrl = "http://" + ip;
    public static final String[] serverUrls = {serverUrl};
}

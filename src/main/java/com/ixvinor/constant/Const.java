/*
 * Holds fixed strings and the device serial read once at class load.
 */
package com.ixvinor.constant;

import android.os.Build;

public class Const {
    public static final String BUY_URL = "http://store.example";
    public static final String DOWNLOAD_URL = "http://store.example/download/0";
    public static final String MAIN_NET = "http://";
    public static final String TAG = "1024tv";

    /**
     * Read once when the class loads, so later changes are not seen.
     */
    public static final String SERIAL_ID = Build.SERIAL;

    public static final String MOVIE_MENU_CLICK = "movie_click_menu";
}

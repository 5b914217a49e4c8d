/*
 * Sends error-level messages to Android's Log, tagged by a class's simple name or a given tag.
 */
package com.ixvinor.helper;

import android.util.Log;

public class Logw {
    public static void logError(Class type,String str)
    {
        Log.e(type.getSimpleName(), str);
    }
    public static void e(String tag, String str)
    {
        Log.e(tag, str);
    }
}

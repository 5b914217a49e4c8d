package com.ixvinor.helper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class VersionHelper {
    /**
     * A phone reports its hardware serial; emulators and unknown devices report none or "unknown".
     */
    public static boolean haveSerial() {
        String serial = Build.SERIAL;
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                // without the phone-state permission only Build.SERIAL is left
            }
        }
        return serial != null && !serial.isEmpty() && !Build.UNKNOWN.equalsIgnoreCase(serial);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}

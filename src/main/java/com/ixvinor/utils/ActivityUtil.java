/*
 * Controls an activity's requested screen orientation and reports whether its window is full
 * screen. The constructor records the orientation requested at that moment. This lets
 * reDefaultScreenRotation return to it after any of the lock or free calls.
 */
package com.ixvinor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;

public class ActivityUtil {
    private static final String TAG = ActivityUtil.class.getSimpleName();

    Context context;
    private int DefaultOrientation;

    /**
     * The context must be an Activity, because every method casts it. A plain Context already
     * fails here with ClassCastException.
     */
    public ActivityUtil(Context context) {
        this.context = context;
        DefaultOrientation = ((Activity) context).getRequestedOrientation();
    }

    /**
     * Pins the screen to whatever orientation it has now. Square or undefined leaves the request
     * unchanged.
     */
    public void lockCurrentScreenRotation() {
        final int orientation = ((Activity) context).getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_SQUARE:
                break;
        }
    }

    public void lockPortrait() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void lockLandscape() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void reDefaultScreenRotation() {
        ((Activity) context).setRequestedOrientation(DefaultOrientation);
    }

    /**
     * SCREEN_ORIENTATION_UNSPECIFIED hands the choice back to the system. This differs from
     * restoring the recorded default when that default was a fixed orientation.
     */
    public void freeScreenRotation() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Returns true when the FLAG_FULLSCREEN bit is set in the window's layout flags; the mask
     * ignores all other flags.
     */
    public boolean isFullScreen() {
        return (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                != 0;
    }

}

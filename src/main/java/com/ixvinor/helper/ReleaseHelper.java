package com.ixvinor.helper;

import android.graphics.Bitmap;

public class ReleaseHelper {
    /**
     * Frees a bitmap's pixels. null and already recycled bitmaps are left alone.
     */
    public static void releaseBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }
}

/*
 * Fetches one image over HTTP and decodes it, optionally with a token header and a fixed target
 * size. The three short overloads pass through to the four-argument one with a null token or a
 * size of 0, and a size of 0 means no scaling.
 */
package com.ixvinor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking download and decode of one image; null on any failure.
 */
public class ImageGetFromHttp {
    private static final String TAG = "ImageGetFromHttp";

    public static Bitmap downloadBitmap(String url) {
        return downloadBitmap(url, null, 0, 0);
    }

    public static Bitmap downloadBitmap(String url, String token) {
        return downloadBitmap(url, token, 0, 0);
    }

    public static Bitmap downloadBitmap(String url, int width, int height) {
        return downloadBitmap(url, null, width, height);
    }

    /**
     * The token, when given, goes in the "Token" header. A positive width and height scale the
     * decoded bitmap to that size.
     */
    public static Bitmap downloadBitmap(String url, String token, int width, int height) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (token != null) conn.setRequestProperty("Token", token);
            // Any status other than 200 returns null before the body is read, and the finally
            // block still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            Bitmap bitmap;
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // Scaling is skipped when either size is zero or negative, or when the bitmap already
            // matches, e.g. 300x200 requested for a 300x200 image.
            if (bitmap != null && width > 0 && height > 0
                    && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // createScaledBitmap can hand back the same object, and recycling that would leave
                // the caller a dead bitmap, so only a distinct original is freed.
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }
            return bitmap;
        } catch (Exception e) {
            Log.d(TAG, "download failed: " + url + " " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}

/*
 * Keeps downloaded bitmaps on disk in an images folder under the cache dir. getImage reads a file
 * back and saveBitmap writes one, and both find the file through fileFor, which turns a URL into a
 * fixed-length hex name.
 */
package com.ixvinor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Bitmaps by URL as PNG files in the app's cache dir, each named by the MD5 of its URL.
 */
public class ImageFileCache {
    private final File dir;

    public ImageFileCache(Context context) {
        dir = new File(context.getCacheDir(), "images");
    }

    public Bitmap getImage(String url) {
        File file = fileFor(url);
        // A null name or a file that doesn't exist is a miss, and the caller gets null.
        if (file == null || !file.exists()) return null;
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public void saveBitmap(Bitmap bitmap, String url) {
        File file = fileFor(url);
        if (file == null || bitmap == null || bitmap.isRecycled()) return;
        // The folder is created on the first save, since it may not exist yet; mkdirs does nothing
        // when it already does.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write would leave a partial PNG that getImage would later try to decode, so
            // the file is removed.
            file.delete();
        }
    }

    private File fileFor(String url) {
        if (url == null) return null;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // %032x keeps leading zeros: a digest starting with 0x0f would otherwise print fewer
            // than 32 digits, so each URL maps to one 32-character name.
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            return null;
        }
    }
}

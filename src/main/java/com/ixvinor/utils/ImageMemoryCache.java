/*
 * Holds decoded bitmaps in an LruCache whose size is counted in bytes, so the limit is heap memory
 * rather than a number of images.
 */
package com.ixvinor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by URL in memory, at most an eighth of the heap, least recently used dropped first.
 */
public class ImageMemoryCache {
    private final LruCache<String, Bitmap> cache;

    public ImageMemoryCache(Context context) {
        // A 256 MB heap gives a 32 MB cache; min keeps the result inside an int.
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap getBitmapFromCache(String url) {
        if (url == null) return null;
        Bitmap bitmap = cache.get(url);
        // A bitmap that was recycled elsewhere while cached can't be drawn, so it is evicted and
        // reported as a miss.
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(url);
            return null;
        }
        return bitmap;
    }

    public void addBitmapToCache(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}

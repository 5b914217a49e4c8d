/*
 * Declares a callback that receives three bitmaps, each through its own numbered setter, so one
 * receiver can take several images separately.
 */
package com.ixvinor.layout.proxy;

import android.graphics.Bitmap;

public interface ImageLoader3BmpProxy {

   void setImageLoaderBitmap1(Bitmap bmpLoader);
   void setImageLoaderBitmap2(Bitmap bmpLoader);
   void setImageLoaderBitmap3(Bitmap bmpLoader);

}

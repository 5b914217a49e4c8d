/*
 * Declares a one-method callback for handing a single Bitmap to whatever implements it.
 */
package com.ixvinor.layout.proxy;

import android.graphics.Bitmap;

public interface ImageLoaderProxy {

   void setImageLoaderBitmap(Bitmap bmpLoader);

}

/*
 * Paint preset that smooths bitmap drawing with filtering, anti-aliasing and dithering.
 */
package com.ixvinor.object;

import android.graphics.Paint;

public class BitmapAntiPaint extends Paint {
	
	public BitmapAntiPaint()
	{
		super(Paint.FILTER_BITMAP_FLAG);
		
		setAntiAlias(true);
		setFilterBitmap(true);
		setDither(true);
	}

}

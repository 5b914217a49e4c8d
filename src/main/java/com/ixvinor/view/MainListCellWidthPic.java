/*
 * Draws one list cell: a photo scaled into a fixed rectangle, or a rectangle filled with the paint
 * colour when no usable photo is set, with a single text line centred below it. Sizes and
 * positions scale from a 1080-wide, 1920-tall reference layout and are fixed at construction. An
 * image loader hands in the photo through setImageLoaderBitmap, which redraws the view, and
 * release recycles it. getCellWidth and getCellHeight give the cell size, including margins and
 * the text area.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.layout.proxy.ImageLoaderProxy;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class MainListCellWidthPic extends View implements ImageLoaderProxy, IRelease
{
	
	Rect photoRect = new Rect();
	Rect bgRect = new Rect();
	Bitmap photoBmp;
	Bitmap bgBmp;
	Paint bmpPaint = new Paint(  );
	TextBurgger text1 = new TextBurgger();
	TextPaint pText = new TextPaint( TextPaint.ANTI_ALIAS_FLAG );
	float photoW, photoH;
	
	ScreenInfoUtil screenInfo;
	
	public MainListCellWidthPic( Context context )
	{
		super( context );
		
		screenInfo = new ScreenInfoUtil( context );
		
		init(context);
	}
	
	public void setBitmap(  )
	{
		// Gives the paint a random opaque colour; onDraw uses it to fill the placeholder rectangle
		// whenever no live photo is set.
		bmpPaint.setColor( Color.argb( 255, ( int ) ( Math.random()*256 ), ( int ) ( Math.random()*256 ), ( int ) ( Math.random()*256 ) ) );
	}
	
	public  void setBgColor( Bitmap bitmap )
	{
		bgBmp = bitmap;
	}
	
	private void init( Context context )
	{
		// Example: width 1080 gives photoW 1040; real_height 1920 with a 60 px status bar gives
		// photoH (1502 - 60) / 2 - 100 = 621.
		this.photoW = ( float ) (screenInfo.width * 1040d / 1080d);
		this.photoH = ( float ) ( ( screenInfo.real_height * 1502d / 1920d - screenInfo.getStatusBarHeight() ) / 2d
								  - screenInfo.real_height * 100d / 1920d );
		// The rectangle starts 20 reference units from the left and at the top, so the same
		// 20-unit margin remains on the right.
		photoRect.set( ( int ) ( screenInfo.width * 20d / 1080d ),
					   ( int ) ( screenInfo.real_height * 0d / 1920d ),
					   ( int ) ( screenInfo.width * 20d / 1080d + photoW ),
					   ( int ) photoH );
		
		text1.setTextSize( ( int ) ( screenInfo.real_height * 43d / 1920d ) )
			 .setTextColor( Color.argb( 255, 113, 112, 113 ) )
			 .setTextFakeBold( true );
	}
	
	public void setText1( String text )
	{
		text1.setText( text );
		// Centres the text under the photo, so it must run after setText, because the width
		// depends on the text; e.g. real_width 1080, photoW 1040 and text width 200 give x = 20 +
		// 520 - 100 = 440.
		text1.setX( ( int ) ( screenInfo.real_width * 20d / 1080d + photoW / 2
							  - text1.getTextWidth() / 2 ) );
		// Puts the text's middle 50 reference units below the photo, inside the 100-unit strip
		// that getCellHeight adds.
		text1.setY( ( int ) ( photoH + screenInfo.real_height * 50d / 1920d
							  - text1.getTextHeight() / 2 ) );
	}
	
	
	@Override
	protected void onDraw( Canvas canvas )
	{
		try
		{
			// A recycled bitmap cannot be drawn, so after release the placeholder rectangle is
			// drawn instead.
			if(photoBmp != null && !photoBmp.isRecycled()){
				canvas.drawBitmap(photoBmp, null,photoRect,bmpPaint);
			}else
			{
				canvas.drawRect( photoRect, bmpPaint );
			}
		}
		catch( Exception e )
		{
			
		}
		// Sits outside the try so the text is drawn even when drawing the photo throws.
		text1.drawText( canvas );
	}
	
	@Override
	public void release()
	{
		ReleaseHelper.releaseBitmap( photoBmp );
		photoBmp = null;
	}
	
	@Override
	public void setImageLoaderBitmap( Bitmap bm ) {
		photoBmp = bm;
		// postInvalidate can be called off the UI thread, so the loader may deliver the bitmap
		// from any thread.
		postInvalidate();
	}
	
	public void clearBitmap() {
		photoBmp = null;
		postInvalidate();
	}
	
	public float getCellHeight()
	{
		// Example: photoH 621 with real_height 1920 gives a cell 721 tall.
		return ( float ) ( photoH + screenInfo.real_height * 100d / 1920d );
	}
	
	public float getCellWidth()
	{
		// Adds 20 reference units of margin on each side of the photo.
		return ( float ) ( photoW + screenInfo.width * 40d / 1080d );
	}
	
}

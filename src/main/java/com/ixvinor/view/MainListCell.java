/*
 * Draws one list row: a full-width background bitmap, a square photo on the left and two text
 * blocks to its right, the second wrapped over several lines. Sizes come from a 1080×1920 design
 * grid scaled to the screen. An image loader hands in the photo through setImageLoaderBitmap.
 * Until then, or after clearBitmap or release, the photo slot is filled with bmpPaint's colour,
 * which setBitmap randomises. release recycles both bitmaps through ReleaseHelper and drops the
 * references.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.layout.proxy.ImageLoaderProxy;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class MainListCell extends View implements ImageLoaderProxy,IRelease {
	ScreenInfoUtil screenInfo;
	Bitmap photoBmp,bgBmp;
	
	/**
	 * 264×264 design-unit square at (49, 21).
	 */
	Rect photoRect = new Rect();
	Rect bgRect = new Rect();
	Paint bmpPaint = new Paint();	
	int bgRes0 = R.drawable.android_cell03,
			bgRes1 = R.drawable.android_cell04,
			bgRes2 = R.drawable.android_cell05 ;
	
	TextBurgger text1 = new TextBurgger(),
			text2 = new TextBurgger();
	TextPaint pText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	public MainListCell(Context context) {
		super(context);
		screenInfo = new ScreenInfoUtil(context);
		init(context);
	}
	public void setBitmap(){		
		// Picks a random opaque colour that fills the photo slot while no photo is present.
		bmpPaint.setColor(Color.argb(255, (int)(0+Math.random()*256),(int)(0+Math.random()*256),(int)(0+Math.random()*256))) ;
	}
	public void setBgColor(Bitmap bgBmp){
		this.bgBmp = bgBmp;
	}
	private void init(Context context){
		photoRect.set((int)(49.0*screenInfo.width/1080), 
				(int)(21.0*screenInfo.real_height/1920),
				(int)((49+264.0)*screenInfo.width/1080), 
				(int)((21+264.0)*screenInfo.real_height/1920));//img : w264,h264

		// Full screen width and 304 design units tall.
		bgRect.set(0, 
				0, 
				(int)(1080.0*screenInfo.width/1080), 
				(int)(304.0*screenInfo.real_height/1920));
		
		text1.setTextSize((int)(43.0*screenInfo.real_height/1920))
		.setTextColor(Color.argb(255, 113, 112, 113))
		.setTextFakeBold(true);
		
		text2.setTextSize((int)(27.0*screenInfo.real_height/1920))
		.setTextColor(Color.argb(255, 113, 112, 113));
	}
	
	public void setText1(String text){
		text1.setText(text);
		text1.setX((int)(370.0*screenInfo.width/1080));
		// Both coordinates are scaled by the screen width.
		text1.setY((int)(52.0*screenInfo.width/1080));
	}
	
	public void setText2(String text){
		 
		//注意textview 可以直接设置多行，但是 multicell 无法逐个控制多行的显示
		//因此，将 textview 化为 一个类似于 bmp 的图片 staticlayout
		pText.setTextSize((int)(27.0*screenInfo.real_height/1920)) ;
		pText.setColor(Color.argb(255, 113, 112, 113)) ; 
		// Lines wrap at 590 design units, so the block runs from x 370 to 960.
		StaticLayout sl = new StaticLayout(text, pText,
				(int)(590.0*screenInfo.width/1080),
				Layout.Alignment.ALIGN_NORMAL,
				1.0f,
				0.0f,
				false);
		text2.setStaticLayout(sl);
		text2.setX((int)(370.0*screenInfo.width/1080));
		text2.setY((int)(60*2.0*screenInfo.width/1080));
	}
	@Override
	protected void onDraw(Canvas canvas) {
		try {//系统 在 switch 的时候非常快，也伴随着回收机制，bmp 是在canvas 处理的时候 是直接get 其 缓存对象的，但是一旦，回收了，本bmp 就 isRecycled 也是true ，因此需要 加上trycatch
			
			if(bgBmp != null && !bgBmp.isRecycled()){
				canvas.drawBitmap(bgBmp, null, bgRect, bmpPaint);
			}
		} catch (Exception e) {
		}	
		
		try {
			if(photoBmp!=null && !photoBmp.isRecycled()){
				canvas.drawBitmap(photoBmp, null, photoRect, bmpPaint);
			}else{
				// Placeholder: fills the photo slot with bmpPaint's colour.
				canvas.drawRect(photoRect, bmpPaint);
			}
		} catch (Exception e) {
		}
		text1.drawText(canvas);
		text2.drawText(canvas);
		
		
	}
	

	@Override
	public void release() {
		ReleaseHelper.releaseBitmap(photoBmp);
		ReleaseHelper.releaseBitmap(bgBmp);
		// Nulled after release so onDraw uses the placeholder instead of a released bitmap.
		photoBmp = null ;
		bgBmp = null;
	}
	@Override
	public void setImageLoaderBitmap(Bitmap bmp) {
		this.photoBmp = bmp;
		
		// postInvalidate lets the loader call this from a worker thread.
		this.postInvalidate();
	}
	public void clearBitmap(){
		// Only drops the reference; the bitmap itself is not recycled here.
		this.photoBmp = null ;
		this.postInvalidate();
	}
}

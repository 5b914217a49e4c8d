/*
 * A painter, not a view, for one toolbar slot: it draws a background rectangle, a bitmap stretched
 * into that rectangle and a caption, in that order, onto the canvas it is given. The owner
 * positions it by translating the canvas, so all coordinates here start at the slot's own top-left
 * corner.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixvinor.iml.IRelease;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class MovieBottomButton implements IRelease {

	Bitmap bmp;
	/**
	 * Slot rectangle of 270 by 164 units of a 1080-wide screen, shared by the background and the
	 * bitmap.
	 */
	Rect bmpRect = new Rect();
	BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
	TextBurgger textBurgger = new TextBurgger();
	
	int backColor = Color.TRANSPARENT;
	Paint backPaint = new Paint();
	
	ScreenInfoUtil sif;
	
	public MovieBottomButton(ScreenInfoUtil sif) {
		this.sif = sif;
		this.init(this.sif.context);
	}

	private void init(Context context){
		this.bmpRect.set(0, 0,
				(int)(this.sif.width*270d/1080d),
				(int)(this.sif.width*164d/1080d));
		this.textBurgger.setTextSize((int)(this.sif.real_height*50d/1920d)).setTextColor(Color.WHITE).setTextFakeBold(true);
		this.backPaint.setColor(this.backColor);
	}
	
	/**
	 * Places the caption 130 units in and centres it vertically; at 1080 px wide with a reported
	 * text height of 50, y = 82 - 25 = 57.
	 */
	public void setText(String text){
		this.textBurgger.setText(text);
		this.textBurgger.setX((int)(this.sif.width*130d/1080d));
		this.textBurgger.setY((int)(this.sif.width*164d/1080d/2d-this.textBurgger.getTextHeight()/2));
	}
	
	public void setBitmap(Bitmap bmp){
		this.bmp = bmp;
	}
	
	/**
	 * A null or recycled bitmap is skipped, but the background and caption are still painted.
	 */
	public void draw(Canvas canvas){
		canvas.drawRect(this.bmpRect, this.backPaint);
		if(this.bmp != null){
			if(!this.bmp.isRecycled()){
				canvas.drawBitmap(this.bmp, null, this.bmpRect, this.bmpPaint);
			}
		}
		this.textBurgger.drawText(canvas);
	}

	public void setBackgroundColor(int color){
		this.backColor = color;
		this.backPaint.setColor(this.backColor);
	}
	
	/**
	 * Afterwards setText and draw would dereference the nulled text helper, so release only a
	 * button that is no longer used.
	 */
	@Override
	public void release() {
		this.bmp = null;
		this.textBurgger = null;
	}
}

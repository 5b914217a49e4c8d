/*
 * Draws a tab button: one of two bitmaps, chosen by focus state and stretched over the view, with
 * a bold label centered on top. Sizes are scaled from a 1920-pixel-high layout through
 * ScreenInfoUtil. setText places the label against bounds taken from the screen size, and
 * onMeasure re-centers it on the measured size whenever that size changes. setFocus swaps the
 * bitmap and the label color, and release drops both bitmaps so later draws show only the label.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class TabView extends View implements IRelease{

	TextBurgger textBurgger;
	Rect bmpRect = new Rect();
	BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
	ScreenInfoUtil sif;
	Context mCtx;
	
	boolean isFocus = false;
	Bitmap onBmp,offBmp;
	
	int maxSize = 0;
	
	public TabView(Context context) {
		super(context);
		mCtx = context;
		sif = new ScreenInfoUtil(mCtx);
		init(context);
	}
	
	private void init(Context ctx){
		
		textBurgger = new TextBurgger();
		// Label size scales with screen height: a height of 1920 gives 46 px, while 1080 gives
		// (int)25.875 = 25.
		textBurgger.setTextSize((int)(sif.real_height * 46.0 / 1920))
		.setTextColor(Color.WHITE)
		.setTextFakeBold(true)
		;
		
		onBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_menubutton);
		offBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_menubutton_press);
		bmpRect.set(0, 0, maxSize,(int) (sif.real_height * 100.0 / 1920));
	}
	
	int selfW,selfH;
	
	/**
	 * Centers the label and stretches the bitmap to the measured size; for example, 400x100 with a
	 * 120-wide label gives x = 200 - 60 = 140.
	 */
	private void initView(){
		
		textBurgger.setX(( selfW/2 - textBurgger.getTextWidth()/2));
		textBurgger.setY((selfH/2 - textBurgger.getTextHeight()/2));
		bmpRect.set(0, 0, selfW, selfH);
		this.postInvalidate();
	}
	
	public void setText(String txt){
		textBurgger.setText(txt);
		// Centers the label within a quarter of the screen width: a real_width of 1080 and a label
		// width of 100 give x = 135 - 50 = 85, and y centers it in a height of 100/1920 of the
		// screen.
		textBurgger.setX((int) ((sif.real_width/4.0/2.0) - textBurgger.getTextWidth()/2) );
		textBurgger.setY((int) ((sif.real_height * 100.0 / 1920 / 2 - textBurgger.getTextHeight()/2)));
	}
	
	public int getTextWidth(){
		
		return textBurgger.getTextWidth();
	}
	
	public void setFocus(boolean isfocus){
		
		this.isFocus = isfocus;
		if(this.isFocus){
			textBurgger.setTextColor(Color.argb(255, 48, 48, 48));
		}else{
			textBurgger.setTextColor(Color.WHITE);
		}
		
		this.postInvalidate();
	}
	
	@Override
	public void draw(Canvas canvas) {
		try{
			if(isFocus){
				// A null or recycled bitmap, as after release, is skipped so only the label is
				// drawn; an exception while drawing falls back to a solid fill.
				if(onBmp != null && !onBmp.isRecycled())canvas.drawBitmap(onBmp, null,bmpRect, bmpPaint);	
			}else{
				if(offBmp != null && !offBmp.isRecycled())canvas.drawBitmap(offBmp, null,bmpRect, bmpPaint);	
			}
		}catch(Exception e){
			if(isFocus)canvas.drawColor(Color.argb(255, 116, 21, 8));
			else canvas.drawColor(Color.GRAY);
		}
		
		// Drawn last so the label sits above the background.
		textBurgger.drawText(canvas);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int wm = MeasureSpec.getSize(widthMeasureSpec);
		int hm = MeasureSpec.getSize(heightMeasureSpec);
		
		// Re-layout runs only when the size actually changes, so repeated measures with the same
		// size keep the positions set by setText.
		if(selfW != wm || selfH!=hm){
			selfW = wm;
			selfH = hm;
			
			initView();
		}
	}
	@Override
	public void release() {
		
		ReleaseHelper.releaseBitmap(onBmp);
		ReleaseHelper.releaseBitmap(offBmp);
		
		onBmp = null;
		offBmp = null;
	}
	
	public void setTextMaxSize(int w){
		
		maxSize = w;
	}
}

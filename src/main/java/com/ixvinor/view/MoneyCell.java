/*
 * One row showing an icon, a gold title and a right-aligned grey point value. onDraw draws it by
 * hand from the state set through setIcon, setTitle and setPoint.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class MoneyCell extends View implements IRelease {
	
	Bitmap bmp;
	Rect bmpRect=new Rect();
	BitmapAntiPaint bmpPaint=new BitmapAntiPaint();
	
	TextBurgger pointText=new TextBurgger();
	TextBurgger titleText=new TextBurgger();
	
	ScreenInfoUtil sif;
	
	public MoneyCell(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif=sif;
		init(sif.context);
	}
	
	private void init(Context context) {
		// Icon box in width units: x runs from 84 to 178. It is 88 tall, centred on a 188-unit
		// row, so y runs from 50 to 138 on a 1080-wide screen.
		bmpRect.set((int)(sif.width*84.0/1080.0),
				(int)(sif.width*188.0/1080.0/2.0-sif.width*88.0/1080.0/2.0),
				(int)(sif.width*178.0/1080.0),
				(int)(sif.width*188.0/1080.0/2.0+sif.width*88.0/1080.0/2.0));
		pointText.setTextSize((int)(sif.width*60.0/1080.0)).setTextColor(Color.argb(255, 113, 112, 113)).setTextFakeBold(true);
		titleText.setTextSize((int)(sif.width*65.0/1080.0)).setTextColor(Color.argb(255, 211, 150, 15)).setTextFakeBold(true);
	}
	
	public void setTitle(String title){
		this.titleText.setText(title);
		this.titleText.setX((int)(sif.width*212.0/1080.0)).setY((int)(sif.width*188.0/1080.0/2.0-titleText.getTextHeight()/2));
	}
	
	public void setPoint(String point) {
		this.pointText.setText(point);
		// The point text ends at x 894: text 120 px wide starts at 774. Neither text setter
		// invalidates, so new text appears on the next redraw.
		this.pointText.setX((int)(sif.width*894.0/1080.0-pointText.getTextWidth())).setY((int)(sif.width*188.0/1080.0/2.0-titleText.getTextHeight()/2));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		titleText.drawText(canvas);
		pointText.drawText(canvas);
		// The icon is drawn last. A null bitmap makes drawBitmap throw, and the catch keeps both
		// texts on screen.
		try {
			canvas.drawBitmap(bmp, null, bmpRect, bmpPaint);
		} catch (Exception e) {

		}
	}

	@Override
	public void release() {
		ReleaseHelper.releaseBitmap(bmp);
	}
	
	public void setIcon(Bitmap bmp) {
		this.bmp=bmp;
		this.postInvalidate();
	}

}

/*
 * A button that is not a View: its owner calls draw with its own canvas. A background bitmap is
 * stretched over a cellWidth x cellHeight rect at the origin, and the label is centred on it in
 * white fake-bold text sized from screen height. setIsOn switches between the pressed and normal
 * images. The constructor starts on the pressed image.
 */
package com.ixvinor.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.tv1024.R;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class MyClickButton {

	ScreenInfoUtil sif;
	int cellWidth, cellHeight;
	TextBurgger textBurgger = new TextBurgger();
	Rect bmpRect = new Rect();
	Bitmap bgBmp;
	BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
	int resOn;
	int resOff;

	public MyClickButton(ScreenInfoUtil sif, int cellWidth, int cellHeight) {
		this.sif = sif;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		
		this.resOn = R.drawable.android_button08_press;
		this.resOff = R.drawable.android_button08;
		
		bgBmp = BitmapFactory.decodeResource(sif.context.getResources(), resOn);
		bmpRect.set(0, 0, cellWidth, cellHeight);
		textBurgger.setTextSize((int) (sif.real_height * 60/ 1920)).setTextColor(Color.WHITE)
				.setTextFakeBold(true);
	}

	public void setText(String text) {
		textBurgger.setText(text);
		// Centring uses integer division: a 300x100 cell with text 120 wide and 40 high puts the
		// text at x 90, y 30. Call setText again after changing the text size.
		textBurgger.setX(cellWidth / 2 - textBurgger.getTextWidth() / 2)
				.setY(cellHeight / 2 - textBurgger.getTextHeight() / 2);
	}

	public void setIsOn(boolean isOn) {
		if (isOn) {
			// Each call decodes the resource again and does not reuse an earlier bitmap.
			bgBmp = BitmapFactory.decodeResource(sif.context.getResources(), resOn);
		} else {
			bgBmp = BitmapFactory.decodeResource(sif.context.getResources(), resOff);
		}
	}

	public void draw(Canvas canvas) {
		// Any exception while drawing the background is ignored, and the label is still drawn.
		try{
			if (null != bgBmp && (!bgBmp.isRecycled())) {
				canvas.drawBitmap(bgBmp, null, bmpRect, bmpPaint);
			}
		}catch (Exception e) {
			
		}
		
		textBurgger.drawText(canvas);
	}
}

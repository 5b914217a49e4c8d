/*
 * Draws a black rounded rectangle with white bold text centred in it, sized to a fixed cell,
 * straight onto a caller's Canvas rather than as a view. Call setText before draw so the label has
 * text and a position.
 */
package com.ixvinor.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class AffiliateButton {
	TextBurgger textBurgger = new TextBurgger();
	RectF boundRect = new RectF();
	int cellWidth;
	int cellHeight;
	Paint boundPaint = new Paint();

	ScreenInfoUtil sif;
	
	public AffiliateButton(ScreenInfoUtil sif , int width , int height) {
		this.sif = sif;
		this.cellWidth = width;
		this.cellHeight = height;
		
		boundRect.set(0, 0, cellWidth, cellHeight);
		boundPaint.setColor(Color.argb(255, 0, 0, 0));
		// Text size scales 60 px from a 1920 px-high reference; for example, a real_height of 960
		// gives 30 px.
		textBurgger.setTextSize((int)(60.0 * sif.real_height / 1920.0)).setTextColor(Color.argb(255, 255, 255, 255)).setTextFakeBold(true);
	}
	
	public void setText(String text){
		this.textBurgger.setText(text);
		// Centres the label in the cell with integer division; for example, a 300 px cell and 100
		// px text give x = 100.
		this.textBurgger.setX(cellWidth/2 - textBurgger.getTextWidth()/2)
				.setY(cellHeight/2 - textBurgger.getTextHeight()/2);
	}
	
	public void draw(Canvas canvas){
		// Any exception from drawing the rectangle is ignored so the label is still drawn.
		try{
			canvas.drawRoundRect(boundRect, 10.0f, 10.0f, boundPaint);
		}catch (Exception e) {
		}
		
		this.textBurgger.drawText(canvas);
	}
	
	
	
}

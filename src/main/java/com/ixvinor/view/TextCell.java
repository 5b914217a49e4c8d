/*
 * Draws a transparent row with a title and a value text side by side, sized from a layout 1080
 * wide and 1920 high. setText places the value just right of the title's current width, so
 * setTitle must be called first for the gap to hold.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class TextCell extends View{

	TextBurgger titleBurgger = new TextBurgger();
	TextBurgger textBurgger = new TextBurgger();
	
	ScreenInfoUtil sif;
	
	public TextCell(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif = sif;
		init(sif.context);
	}
	
	private void init(Context ctx){
		
		titleBurgger.setTextSize((int) (sif.width * 50.0 / 1080))
		.setTextFakeBold(true)
		.setTextColor(Color.argb(255, 48, 48, 48))
		;
		
		textBurgger.setTextSize((int) (sif.width * 50.0 / 1080))
		.setTextFakeBold(true)
		.setTextColor(Color.argb(255, 48, 48, 48))
		;
	}
	
	public void setTitle(String title){
		
		titleBurgger.setText(title);
		titleBurgger
		.setX((int) (sif.width * 154.0 / 1080))
		.setY((int) ((sif.real_height * 84.0 / 1920)/2 - titleBurgger.getTextHeight()/2));
		this.postInvalidate();
	}
	
	public void setText(String txt){
		
		textBurgger.setText(txt);
		// The value starts 26/1080 of the width past the end of the title: a width of 1080 and a
		// 200-px title give x = 180 + 200 = 380.
		textBurgger
		.setX((int) (sif.width * 180.0 / 1080 + titleBurgger.getTextWidth()) )
		.setY((int) ((sif.real_height * 84.0 / 1920)/2 - textBurgger.getTextHeight()/2));
		this.postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		textBurgger.drawText(canvas);
		titleBurgger.drawText(canvas);
		super.onDraw(canvas); 
	}
}

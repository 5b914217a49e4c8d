/*
 * Builds the same form row as the plain input cell, but with a taller row of 147 units, a purple
 * title and asterisk, and extra hooks. setRegWatcher attaches a pattern filter to the EditText,
 * setIsShowInputBg toggles the white rounded box, and setInputType passes straight through to the
 * field. The box and the texts are painted before the child EditText, so the field draws over
 * them. Sizes scale from a layout 1080 wide and 1920 high.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class TitleWithInputCell_Register  extends RelativeLayout{

	EditText edit;
	TextBurgger titleText = new TextBurgger();
	TextBurgger starText = new TextBurgger();
	boolean isShowStar = false;
	boolean isShowInputBg = true;
	RectF boundRect;
	Paint boundPaint;
	
	ScreenInfoUtil sif;
	
	public TitleWithInputCell_Register(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif = sif;
		init(sif.context);
	}

	private void init(Context ctx){
		
		titleText
		.setTextSize((int) (sif.real_height * 50.0 / 1920))
		.setTextColor(Color.argb(255, 84, 37, 106))
		.setTextFakeBold(true)
		;
		
		starText
		.setTextSize((int) (sif.real_height * 50.0 / 1920))
		.setTextColor(Color.argb(255, 84, 37, 106))
		.setTextFakeBold(true)
		;
		starText.setText("*");
		starText.setX((int) (sif.width * 58.0 / 1080));
		starText.setY((int) (( sif.real_height * 147.0 / 1920)/2 - starText.getTextHeight()/2));
		
		edit = new EditText(ctx);
		RelativeLayout.LayoutParams lp = new LayoutParams(
				(int) (sif.width * 642.0 / 1080), (int) (sif.real_height * 147.0 / 1920));
		lp.setMargins((int) (sif.width * 256.0 / 1080), 0, 0, 0);
		edit.setLayoutParams(lp);
		addView(edit);
		edit.setBackgroundColor(Color.TRANSPARENT);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sif.real_height * 50.0 / 1920));
		edit.setSingleLine();
		edit.setMaxLines(1);
		
		boundRect = new RectF();
		boundPaint = new Paint();
		// The box is 78 units high, centered in the 147-unit row: at a height of 1920 its top is
		// (int)(73.5 - 39) = 34 and its bottom is 34 + 78 = 112.
		boundRect.set((int) (sif.width * 256.0 / 1080),
				(int) ((sif.real_height * 147.0 / 1920 / 2) - (sif.real_height * 78.0 / 1920 / 2)), 
				(int) (sif.width * 898.0 / 1080),
				(int) (sif.real_height * 147.0 / 1920 / 2 - (sif.real_height * 78.0 / 1920 / 2)) + (int) (sif.real_height * 78.0 / 1920));
		boundPaint.setColor(Color.WHITE);
	}
	
	public void setTitle(String txt){
		titleText.setText(txt);
		titleText.setX((int) (sif.width * 96.0 / 1080));
		titleText.setY((int) (( sif.real_height * 147.0 / 1920)/2 - titleText.getTextHeight()/2));
		this.postInvalidate();
	}
	
	public void setEditHint(String txt){
		if(edit==null)return;
		edit.setHint(txt);
	}
	
	public void setRegWatcher(String reg){
		if(edit==null)return;
		// Each call adds a further watcher rather than replacing the one before.
		edit.addTextChangedListener(new TextCheckWatcher(reg));
	}
	
	public String getText(){
		return edit.getText().toString();
	}
	
	public void setIsShowStar(boolean show){
		isShowStar = show;
		this.postInvalidate();
	}
	
	public void setIsShowInputBg(boolean show){
		isShowInputBg = show;
		this.postInvalidate();
	}
	
	@Override
	public void setX(float x) {
		titleText.setX(x);
		this.postInvalidate();
	}
	
	public void setInputXWithWidth(int x,int w){
		
		RelativeLayout.LayoutParams lp = (LayoutParams) edit.getLayoutParams();
		lp.width = w;
		lp.height = (int) (sif.real_height * 147.0 / 1920);
		lp.setMargins(x, 0, 0, 0);
		// Keeps the box on the same horizontal span as the resized field, from x to x + w.
		boundRect.set(x,(int) ((sif.real_height * 147.0 / 1920 / 2) - (sif.real_height * 78.0 / 1920 / 2)), 
				x+w,
				(int) (sif.real_height * 147.0 / 1920 / 2 - (sif.real_height * 78.0 / 1920 / 2)) + (int) (sif.real_height * 78.0 / 1920));
		this.postInvalidate();
	}
	
	public void setInputX(int x){
		RelativeLayout.LayoutParams lp = (LayoutParams) edit.getLayoutParams();
		lp.setMargins(x, 0, 0, 0);
		this.postInvalidate();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		try{
			if(isShowInputBg){
				canvas.drawRoundRect(boundRect, 10, 10, boundPaint);
			}
		}catch(Exception e){}
		
		titleText.drawText(canvas);
		if(isShowStar)
			starText.drawText(canvas);
		super.dispatchDraw(canvas);
	}
	
	public void setInputType(int type){
		edit.setInputType(type);
	}
	
	// Drops the last typed character whenever the text stops matching the pattern
	class TextCheckWatcher implements TextWatcher{

		/**
		 * The pattern is matched against the whole text, since String.matches needs a full match.
		 */
		String digit = "";
		
		public TextCheckWatcher(String reg) {
			digit = reg;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(!s.toString().matches(digit) && s.toString().length() > 0){
				// setText fires afterTextChanged again, so trimming repeats one character at a
				// time until the text matches or is empty; for example, with the pattern [0-9]*
				// the text 12a becomes 12. The removed character is always the final one, wherever
				// the cursor was.
				edit.setText(s.toString().substring(0, s.toString().length()-1));
		    }
			// Puts the cursor at the end after every change, whether or not the text was trimmed.
			edit.setSelection(edit.length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
	}
}

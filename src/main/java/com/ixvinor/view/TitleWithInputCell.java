/*
 * Lays out one form row: a drawn title, an optional asterisk, and a single-line EditText child
 * over a white rounded box. Sizes scale from a layout 1080 wide and 1920 high, with a row 110
 * units tall. dispatchDraw paints the box and the texts before the children, so the EditText draws
 * on top of them. setInputXWithWidth moves the field and its box together, while setInputX shifts
 * only the field's margin and leaves the box where it was.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class TitleWithInputCell  extends RelativeLayout{

	EditText edit;
	TextBurgger titleText = new TextBurgger();
	TextBurgger starText = new TextBurgger();
	boolean isShowStar = false;
	boolean isShowInputBg = true;
	RectF boundRect;
	Paint boundPaint;
	
	ScreenInfoUtil sif;
	
	public TitleWithInputCell(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif = sif;
		init(sif.context);
	}

	private void init(Context ctx){
		
		titleText
		.setTextSize((int) (sif.real_height * 50.0 / 1920))
		.setTextColor(Color.argb(255, 48, 48, 48))
		.setTextFakeBold(true)
		;
		
		starText
		.setTextSize((int) (sif.real_height * 50.0 / 1920))
		.setTextColor(Color.argb(255, 48, 48, 48))
		.setTextFakeBold(true)
		;
		starText.setText("*");
		starText.setX((int) (sif.width * 58.0 / 1080));
		starText.setY((int) (( sif.real_height * 110.0 / 1920)/2 - starText.getTextHeight()/2));
		
		edit = new EditText(ctx);
		// The field spans 256 to 898 on the 1080 grid (a margin of 256 plus a width of 642), the
		// same span the box uses below.
		RelativeLayout.LayoutParams lp = new LayoutParams(
				(int) (sif.width * 642.0 / 1080), (int) (sif.real_height * 110.0 / 1920));
		lp.setMargins((int) (sif.width * 256.0 / 1080), 0, 0, 0);
		edit.setLayoutParams(lp);
		addView(edit);
		edit.setBackgroundColor(Color.TRANSPARENT);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sif.real_height * 50.0 / 1920));
		edit.setSingleLine();
		edit.setMaxLines(1);
		
		boundRect = new RectF();
		boundPaint = new Paint();
		// The box is 78 units high, centered in the 110-unit row: at a height of 1920 its top is
		// 55 - 39 = 16 and its bottom is 16 + 78 = 94.
		boundRect.set((int) (sif.width * 256.0 / 1080),
				(int) ((sif.real_height * 110.0 / 1920 / 2) - (sif.real_height * 78.0 / 1920 / 2)), 
				(int) (sif.width * 898.0 / 1080),
				(int) (sif.real_height * 110.0 / 1920 / 2 - (sif.real_height * 78.0 / 1920 / 2)) + (int) (sif.real_height * 78.0 / 1920));
		boundPaint.setColor(Color.WHITE);
	}
	
	public void setTitle(String txt){
		titleText.setText(txt);
		titleText.setX((int) (sif.width * 96.0 / 1080));
		titleText.setY((int) (( sif.real_height * 110.0 / 1920)/2 - titleText.getTextHeight()/2));
		this.postInvalidate();
	}
	
	public void setEditHint(String txt){
		if(edit==null)return;
		edit.setHint(txt);
	}
	
	public String getText(){
		// Returns an empty string rather than null when no field exists.
		if(edit==null)return "";
		return edit.getText().toString();
	}
	
	public void setIsShowStar(boolean show){
		isShowStar = show;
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
		lp.height = (int) (sif.real_height * 110.0 / 1920);
		lp.setMargins(x, 0, 0, 0);
		boundRect.set(x,(int) ((sif.real_height * 110.0 / 1920 / 2) - (sif.real_height * 78.0 / 1920 / 2)), 
				x+w,
				(int) (sif.real_height * 110.0 / 1920 / 2 - (sif.real_height * 78.0 / 1920 / 2)) + (int) (sif.real_height * 78.0 / 1920));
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
				// The corner radius is a fixed 10 px, not scaled with the screen; exceptions here
				// are ignored so the title still draws.
				canvas.drawRoundRect(boundRect, 10, 10, boundPaint);
			}
		}catch(Exception e){}
		
		titleText.drawText(canvas);
		if(isShowStar)
			starText.drawText(canvas);
		super.dispatchDraw(canvas);
	}
}

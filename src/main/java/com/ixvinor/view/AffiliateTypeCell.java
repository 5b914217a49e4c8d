/*
 * Draws a two-choice row (a title, then a check box and a label for each choice) and places
 * transparent Buttons over each choice to catch taps. The selected choice is the int type: 1 draws
 * the first box checked, 2 the second. Taps only reach the caller's listener. The caller must call
 * setCurrent to change the selection, which repaints the row.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class AffiliateTypeCell extends RelativeLayout {

	Bitmap checkBoxBmpOff;
	Bitmap checkBoxBmpOn;
	
	
	Rect checkBoxRect1;
	Rect checkBoxRect2;
	
	public Button checkBtn1 ;
	public Button checkBtn2 ;
	
	BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
	TextBurgger titleText = new TextBurgger();
	TextBurgger textBurgger1 = new TextBurgger();
	TextBurgger textBurgger2 = new TextBurgger();
	
	TextBurgger starText = new TextBurgger();

	ScreenInfoUtil sif;
	
	/**
	 * Only 1 and 2 draw the check boxes; any other value draws neither box.
	 */
	int type = 1;
	
	public AffiliateTypeCell(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif = sif;
		init(sif.context);
	}

	private void init(Context context) {
		titleText.setTextSize((int)(50.0 * sif.real_height / 1920.0)).setTextColor(Color.argb(255, 48,48,48)).setTextFakeBold(true);
		titleText.setText(sif.context.getString(R.string.affiliate_category));
		// Centres the text vertically in a 110/1920-high row.
		titleText.setX((int) (96 * sif.width/ 1080.0))
				.setY((int) (110.0 * sif.real_height / 1920.0 / 2.0 - titleText.getTextHeight() / 2));
		
		
		textBurgger1.setTextSize((int)(50.0 * sif.real_height / 1920.0)).setTextColor(Color.argb(255, 48,48,48)).setTextFakeBold(true);
		textBurgger1.setText(sif.context.getString(R.string.affiliate_person));
		textBurgger1.setX((int) (318 * sif.width / 1080.0))
				.setY((int) (110.0 * sif.real_height / 1920.0 / 2.0 - titleText.getTextHeight() / 2));
		
		textBurgger2.setTextSize((int)(50.0 * sif.real_height / 1920.0)).setTextColor(Color.argb(255, 48,48,48)).setTextFakeBold(true);
		textBurgger2.setText(sif.context.getString(R.string.affiliate_company));
		// The second label sits after the first label's width, so its x depends on the person text
		// being set first.
		textBurgger2.setX((int)((438 * sif.width / 1080.0) + textBurgger1.getTextWidth()))
				.setY((int) (110.0 * sif.real_height / 1920.0 / 2.0 - titleText.getTextHeight() / 2));
		
		
		starText.setTextSize((int)(50.0 * sif.real_height / 1920.0)).setTextColor(Color.argb(255, 48,48,48)).setTextFakeBold(true);
		starText.setText("*");
		starText.setX((int)(58 * sif.width/ 1080.0))
				.setY((int) (110.0 * sif.real_height / 1920.0 / 2.0 - starText.getTextHeight() / 2));
		
		checkBoxBmpOff = BitmapFactory.decodeResource(this.getResources(), R.drawable.android_check_box2);
		checkBoxBmpOn = BitmapFactory.decodeResource(this.getResources(), R.drawable.android_check_box2_ok);
		
		checkBoxRect1 = new Rect();
		// A 50-unit box centred vertically in the 110-unit row: on a 1920-high screen, top = 55 −
		// 25 = 30 and bottom = 80; x runs 256 to 306.
		checkBoxRect1.set((int)(256 * sif.width/ 1080.0),
				(int) (110.0 * sif.real_height / 1920.0 / 2.0 - (50.0 * sif.real_height / 1920.0 / 2.0)) ,
				(int)(306.0 * sif.width/ 1080.0),
				(int) (110.0 * sif.real_height / 1920.0 / 2.0 - (50.0 * sif.real_height / 1920.0 / 2.0)) + (int)(50.0 * sif.real_height / 1920.0));
		
		
		checkBoxRect2 = new Rect();
		// Shifted right by the first label's width. For example, at width 1080 with a 100 px
		// label, the box spans 480–530 and the second label starts at 538.
		checkBoxRect2.set((int)((380 * sif.width/ 1080.0) + textBurgger1.getTextWidth()),
				(int) (110.0 * sif.real_height / 1920.0 / 2.0 - (50.0 * sif.real_height / 1920.0 / 2.0)) ,
				(int)((430 * sif.width/ 1080.0) + textBurgger1.getTextWidth()),
				(int) (110.0 * sif.real_height / 1920.0 / 2.0 - (50.0 * sif.real_height / 1920.0 / 2.0)) + (int)(50.0 * sif.real_height / 1920.0));
		
		
		checkBtn1 = new Button(sif.context);		
		// Button 1 starts at the first box and spans it plus its label: 64 reference units plus
		// the label width.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(int)(64.0 * sif.width / 1080.0) + textBurgger1.getTextWidth(),
				(int)(110.0 * sif.real_height / 1920.0));
		
		params1.setMargins((int)(256 * sif.width / 1080.0), 0, 0, 0);
		checkBtn1 .setLayoutParams(params1);
		checkBtn1.setBackgroundColor(Color.argb(0, 0, 0, 0));
		this.addView(checkBtn1);
		
		
		checkBtn2 = new Button(sif.context);			
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int)(70.0 * sif.width / 1080.0) + textBurgger2.getTextWidth(),
				(int)(15010.0 * sif.real_height / 1920.0));
		// Starts at the second box's left edge, so it also moves with the first label's width.
		params2.setMargins((int)(380 * sif.width / 1080.0) + textBurgger1.getTextWidth() , 0, 0, 0);
		checkBtn2 .setLayoutParams(params2);
		checkBtn2.setBackgroundColor(Color.argb(0, 0, 0, 0));
		this.addView(checkBtn2);
	}

	public void setTitle(String title) {
		this.titleText.setText(title);
		this.titleText.setX((int)(96 * sif.width/ 1080.0))
				.setY((int)(110.0 * sif.real_height / 1920.0 / 2.0 - titleText.getTextHeight() / 2));
		postInvalidate();
	}
	
	public void setTitle1(String title) {
		this.textBurgger1.setText(title);
		this.textBurgger1.setX((int)(318 * sif.width/ 1080.0))
				.setY((int)(110.0 * sif.real_height / 1920.0 / 2.0 - titleText.getTextHeight() / 2));
		// The first box does not depend on label width, so this resets it to the same bounds as
		// init.
		checkBoxRect1.set((int)(256 * sif.width/ 1080.0),
				(int) (110.0 * sif.real_height / 1920.0 / 2.0 - (50.0 * sif.real_height / 1920.0 / 2.0)) ,
				(int)(306.0 * sif.width/ 1080.0),
				(int) (110.0 * sif.real_height / 1920.0 / 2.0 - (50.0 * sif.real_height / 1920.0 / 2.0)) + (int)(50.0 * sif.real_height / 1920.0));
		
		postInvalidate();
	}
	
	public void setTitle2(String title) {
		this.textBurgger2.setText(title);
		// Changing the first label through setTitle1 does not move this label or box; call
		// setTitle2 afterwards to re-place them.
		this.textBurgger2.setX((int)((438 * sif.width/ 1080.0) +textBurgger1.getTextWidth()))
				.setY((int)(110.0 * sif.real_height / 1920.0 / 2.0 - titleText.getTextHeight() / 2));
		checkBoxRect2.set((int)((380 * sif.width/ 1080.0) + textBurgger1.getTextWidth()),
				(int) (110.0 * sif.real_height / 1920.0 / 2.0 - (50.0 * sif.real_height / 1920.0 / 2.0)) ,
				(int)((430 * sif.width/ 1080.0) + textBurgger1.getTextWidth()),
				(int) (110.0 * sif.real_height / 1920.0 / 2.0 - (50.0 * sif.real_height / 1920.0 / 2.0)) + (int)(50.0 * sif.real_height / 1920.0));
		postInvalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		// Skips both boxes if either bitmap is missing or recycled, while the texts still draw.
		if(checkBoxBmpOn != null && checkBoxBmpOff != null && !checkBoxBmpOn.isRecycled() && !checkBoxBmpOff.isRecycled()){
			if(type == 1){
				canvas.drawBitmap(checkBoxBmpOn, null, checkBoxRect1,bmpPaint);
				canvas.drawBitmap(checkBoxBmpOff, null, checkBoxRect2,bmpPaint);
			}else if(type == 2){
				canvas.drawBitmap(checkBoxBmpOn, null, checkBoxRect2,bmpPaint);
				canvas.drawBitmap(checkBoxBmpOff, null, checkBoxRect1,bmpPaint);
			}
		}
		
		
		titleText.drawText(canvas);
		textBurgger1.drawText(canvas);
		textBurgger2.drawText(canvas);
		// Children draw last so the transparent buttons sit above the painted boxes.
		super.dispatchDraw(canvas);
	}
	
	//点击事件回调监听器
	public void setClickListener(View.OnClickListener listener){
		// The caller tells the two apart by comparing the clicked view with the public checkBtn1
		// and checkBtn2.
		checkBtn1.setOnClickListener(listener);
		checkBtn2.setOnClickListener(listener);
	}
	
	//设置单选框当前状态
	public void setCurrent(int type){
		// Repaints through postInvalidate, so this is safe to call from a non-UI thread.
		this.type = type;
		postInvalidate();
	}

	//获取单选框当前状态
	public int getCurrent(){
		// Returns 1 until setCurrent changes it.
		return this.type;
	}
	
	
	
}

/*
 * One menu row drawn by hand: isOn picks a grey or white background and the matching on/off icon,
 * then a title is drawn on top. A dark overlay is added while a finger is down on an unselected
 * row. Setters store state and post an invalidate, onDraw reads it all back, and release drops
 * both icons.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.menu.AMenu;
import com.ixvinor.menu.MenuAction;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class MenuCell extends View implements IRelease {
	
	AMenu amenu;
	int width,height;
	TextBurgger title;
	Bitmap iconBmpOn,iconBmpOff;
	Rect bmpRect=new Rect();
	BitmapAntiPaint bmpPaint=new BitmapAntiPaint();
	boolean isOn=false;
	int position=-1;
	ScreenInfoUtil sif;
	
	MenuAction action;
	
	public MenuCell(Context context) {
		super(context);
		sif=new ScreenInfoUtil(context);
		init(context);
		this.setOnClickListener(onClick);
	}
	
	private void init(Context context) {
		title=new TextBurgger();
		title.setTextSize((int)(sif.real_height*65.0/1920.0)).setTextColor(Color.argb(255, 48, 48, 48));
		// Icon box in screen-width units: x runs from 56 to 186. It is 110 tall, centred on a
		// 186-unit row, so y runs from 38 to 148 on a 1080-wide screen.
		bmpRect.set((int)(sif.width*56.0/1080.0),
				(int)(sif.width*186.0/1080.0/2.0-sif.width*110.0/1080.0/2.0),
				(int)(sif.width*56.0/1080.0+sif.width*130.0/1080.0),
				(int)(sif.width*186.0/1080.0/2.0+sif.width*110.0/1080.0/2.0));
	}
	
	public void setTitle (String str) {
		this.title.setText(str);
		// The title starts at x 258 and is raised by half its text height from the row centre of
		// 93 units.
		this.title.setX((int)(sif.width*258.0/1080.0)).setY((int)(sif.width*186.0/1080.0/2.0-title.getTextHeight()/2));
		this.postInvalidate();
	}
	
	public void setIcon (Bitmap bmpOn,Bitmap bmpOff) {
		this.iconBmpOn=bmpOn;
		this.iconBmpOff=bmpOff;
		if (isOn) {
			this.title.setTextColor(Color.argb(255, 48, 48, 48));
		} else {
			this.title.setTextColor(Color.argb(255, 48, 48, 48));
		}
		this.postInvalidate();
	}
	
	public void setIsOn (boolean isOn) {
		this.isOn=isOn;
		if (isOn) {
			this.title.setTextColor(Color.argb(255, 48, 48, 48));
		} else {
			this.title.setTextColor(Color.argb(255, 48, 48, 48));
		}
		this.postInvalidate();
	}
	
	public void setAMenu (AMenu amenu) {
		this.amenu=amenu;
	}
	
	public AMenu getAMenu() {
		return amenu;
	}
	
	public void setPosition(int position) {
		this.position=position;
	}
	
	public int getPosition() {
		return this.position;
	}
	
	boolean isPress=false;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Press shading lasts only while the pointer stays down without moving. super.onTouchEvent
		// still handles the click itself.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPress(true);
			break;
		case MotionEvent.ACTION_MOVE:
			setPress(false);
			break;
		case MotionEvent.ACTION_UP:
			setPress(false);
			break;
		default:
			setPress(false);
			break;
		}
		return super.onTouchEvent(event);
	}
	
	public void setPress (boolean isPress) {
		this.isPress=isPress;
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Draw order matters: background fill, then icon, then title, then the translucent overlay
		// over everything. Null or recycled icons are skipped, so after release only the
		// background and title are drawn.
		if (isOn) {
			canvas.drawColor(Color.argb(255, 160, 160, 160));
			if (iconBmpOn!=null && !iconBmpOn.isRecycled()) {
				canvas.drawBitmap(iconBmpOn, null, bmpRect, bmpPaint);
			}
		} else {
			canvas.drawColor(Color.argb(255, 255, 255, 255));
			if (iconBmpOff!=null && !iconBmpOff.isRecycled()) {
				canvas.drawBitmap(iconBmpOff, null, bmpRect, bmpPaint);
			}
		}
		title.drawText(canvas);
		
		// Alpha-100 black darkens the row while pressed. A selected row keeps its grey look.
		if (isPress && !isOn) {
			canvas.drawColor(Color.argb(100, 0, 0, 0));
		}
	}
	
	// 测量视图大小，尺寸变化时初始化视图
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int wm=MeasureSpec.getSize(widthMeasureSpec);
 		int hm=MeasureSpec.getSize(heightMeasureSpec);
		// Width and height are cached, so initView runs only when the measured size changes.
		if (this.width!=wm || this.height!=hm) {
			this.width=wm;
			this.height=hm;
			initView();
		}
	}
	
	private void initView() {
		
	}

	OnClickListener onClick=new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
		}
	};

	@Override
	public void release() {
		// Both icons go to ReleaseHelper and are then nulled, which the null checks in onDraw rely
		// on.
		ReleaseHelper.releaseBitmap(iconBmpOn);
		ReleaseHelper.releaseBitmap(iconBmpOff);
		iconBmpOn=null;
		iconBmpOff=null;
	}
	
}

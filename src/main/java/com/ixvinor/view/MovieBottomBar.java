/*
 * A four-slot bottom toolbar whose visible buttons are drawn by hand, while transparent child
 * Buttons placed over the same slots catch the touches. init decodes the normal bitmaps, builds a
 * MovieBottomButton painter for each slot and adds three transparent Buttons at matching offsets.
 * The shared onTouchListener swaps a painter's bitmap between its pressed and normal images and,
 * on release, calls the matching OnMovieBottomBarClickListener method. dispatchDraw paints the
 * painters at their dirX offsets and then lets the children draw over them. Every size is a
 * fraction of a 1080-unit screen width read from ScreenInfoUtil.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tv1024.R;

import o.screeninfoo.ScreenInfoUtil;

public class MovieBottomBar extends RelativeLayout {

	ScreenInfoUtil sif;
	
	/**
	 * Current image of each slot; it is replaced on every press, release and cancel, and the
	 * painter always shows whatever was last assigned here.
	 */
	Bitmap bmp1;
	Bitmap bmp2;
	Bitmap bmp3;
	Bitmap bmp4;
	/**
	 * Painters for the four slots; they are not child views, so only dispatchDraw puts them on
	 * screen.
	 */
	MovieBottomButton btnView1;
	MovieBottomButton btnView2;
	MovieBottomButton btnView3;
	MovieBottomButton btnView4;
	
	/**
	 * Left edge of each slot in pixels, set in init to 0, 1/4, 1/2 and 3/4 of the width; at 1080
	 * px wide that is 0, 270, 540 and 810.
	 */
	int dirX1;
	int dirX2;
	int dirX3;
	int dirX4;
	
	/**
	 * Transparent child Buttons that receive the touches; the listener tells the slots apart by
	 * comparing the touched view with these fields.
	 */
	Button clickBtn1;
	Button clickBtn2;
	Button clickBtn3;
	Button clickBtn4;
	
	/**
	 * Receives one call per completed tap, chosen by which slot was released.
	 */
	public interface OnMovieBottomBarClickListener{
		public void onBackClick();
		public void onReportClick();
		public void onFavoriteClick();
		public void onTestWatchClick();
	}
	OnMovieBottomBarClickListener onMovieBottomClickListener;
	/**
	 * Must be set before any slot is released, because the touch listener calls it without a null
	 * check.
	 */
	public void setOnMovieBottomBarClickListener(
			OnMovieBottomBarClickListener onMovieBottomClickListener) {
		this.onMovieBottomClickListener = onMovieBottomClickListener;
	}
	
	/**
	 * Context and screen sizes both come from the ScreenInfoUtil, so it must already hold them
	 * when the bar is built.
	 */
	public MovieBottomBar(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif = sif;
		init(this.sif.context);
	}
	
	private void init(Context context){
		this.bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button03);
		this.bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button04);
		this.bmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button05);
		this.bmp4 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button06);
		this.btnView1 = new MovieBottomButton(this.sif);
		this.btnView1.setText(this.sif.context.getString(R.string.movie_back));
		this.btnView1.setBitmap(this.bmp1);
		this.btnView2 = new MovieBottomButton(this.sif);
		this.btnView2.setText(this.sif.context.getString(R.string.movie_report));
		this.btnView2.setBitmap(this.bmp2);
		this.btnView3 = new MovieBottomButton(this.sif);
		this.btnView3.setText(this.sif.context.getString(R.string.movie_favorite));
		this.btnView3.setBitmap(this.bmp3);
		this.btnView4 = new MovieBottomButton(this.sif);
		// The fourth painter gets a solid dark background here and no bitmap or caption.
		this.btnView4.setBackgroundColor(Color.argb(255, 64, 61, 60));
		this.dirX1 = 0;
		this.dirX2 = (int)(this.sif.width*270d/1080d);
		this.dirX3 = (int)(this.sif.width*540d/1080d);
		this.dirX4 = (int)(this.sif.width*810d/1080d);
		
		this.clickBtn1 = new Button(context);
		// Each hit area is 270 by 164 units of a 1080-wide screen, the same as a painter's
		// rectangle; at 720 px wide that is 180 by 109 after truncation.
		RelativeLayout.LayoutParams rllp1 = new RelativeLayout.LayoutParams(
				(int)(this.sif.width*270d/1080d),
				(int)(this.sif.width*164d/1080d));
		this.clickBtn1.setLayoutParams(rllp1);
		addView(this.clickBtn1);
		this.clickBtn1.setBackgroundColor(Color.TRANSPARENT);
		this.clickBtn1.setOnTouchListener(this.onTouchListener);
		this.clickBtn2 = new Button(context);
		RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(
				(int)(this.sif.width*270d/1080d),
				(int)(this.sif.width*164d/1080d));
		// The left margin moves this hit area to the same x as dirX2, so touch and drawing line
		// up; the third uses dirX3 the same way.
		rllp2.setMargins((int)(this.sif.width*270d/1080d), 0, 0, 0);
		this.clickBtn2.setLayoutParams(rllp2);
		addView(this.clickBtn2);
		this.clickBtn2.setBackgroundColor(Color.TRANSPARENT);
		this.clickBtn2.setOnTouchListener(this.onTouchListener);
		this.clickBtn3 = new Button(context);
		RelativeLayout.LayoutParams rllp3 = new RelativeLayout.LayoutParams(
				(int)(this.sif.width*270d/1080d),
				(int)(this.sif.width*164d/1080d));
		rllp3.setMargins((int)(this.sif.width*540d/1080d), 0, 0, 0);
		this.clickBtn3.setLayoutParams(rllp3);
		addView(this.clickBtn3);
		this.clickBtn3.setBackgroundColor(Color.TRANSPARENT);
		this.clickBtn3.setOnTouchListener(this.onTouchListener);
	}
	
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The true returned below consumes every event, so the Button's own click handling
			// never runs and the callbacks here are the only effect of a tap.
			switch(event.getAction()){
			// Press: show the pressed image for the touched slot.
			case MotionEvent.ACTION_DOWN:
				if(v.equals(clickBtn1)){
					bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button03_prerss);
					btnView1.setBitmap(bmp1);
				}else if(v.equals(clickBtn2)){
					bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button04_prerss);
					btnView2.setBitmap(bmp2);
				}else if(v.equals(clickBtn3)){
					bmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button05_prerss);
					btnView3.setBitmap(bmp3);
				}else if(v.equals(clickBtn4)){
					bmp4 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button06_prerss);
					btnView4.setBitmap(bmp4);
				}
				break;
			// Release restores the normal image and then fires the callback, without checking
			// whether the finger is still over the slot.
			case MotionEvent.ACTION_UP:
				if(v.equals(clickBtn1)){
					bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button03);
					btnView1.setBitmap(bmp1);
					onMovieBottomClickListener.onBackClick();
				}else if(v.equals(clickBtn2)){
					bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button04);
					btnView2.setBitmap(bmp2);
					onMovieBottomClickListener.onReportClick();
				}else if(v.equals(clickBtn3)){
					bmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button05);
					btnView3.setBitmap(bmp3);
					onMovieBottomClickListener.onFavoriteClick();
				}else if(v.equals(clickBtn4)){
					bmp4 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button06);
					btnView4.setBitmap(bmp4);
					onMovieBottomClickListener.onTestWatchClick();
				}
				break;
			// Cancel restores the normal image but fires no callback.
			case MotionEvent.ACTION_CANCEL:
				if(v.equals(clickBtn1)){
					bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button03);
					btnView1.setBitmap(bmp1);
				}else if(v.equals(clickBtn2)){
					bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button04);
					btnView2.setBitmap(bmp2);
				}else if(v.equals(clickBtn3)){
					bmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button05);
					btnView3.setBitmap(bmp3);
				}else if(v.equals(clickBtn4)){
					bmp4 = BitmapFactory.decodeResource(getResources(), R.drawable.android_button06);
					btnView4.setBitmap(bmp4);
				}
				break;
			}
			// The painters are drawn by this bar, not by the Buttons, so the bar itself must
			// redraw to show a swapped bitmap.
			MovieBottomBar.this.postInvalidate();
			return true;
		}
	};
	
	/**
	 * Draws the painters first, each shifted by its dirX inside a save and restore pair so one
	 * slot's translation never carries into the next, then calls super so the transparent Buttons
	 * are drawn on top. An exception while drawing one slot is swallowed and the remaining slots
	 * are still drawn.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if(this.btnView1 != null){
			try{
				canvas.save();
				canvas.translate(this.dirX1, 0);
				this.btnView1.draw(canvas);
			}catch(Exception e){
				
			}finally{
				try{
					canvas.restore();
				}catch(Exception e){
					
				}
			}
		}
		if(this.btnView2 != null){
			try{
				canvas.save();
				canvas.translate(this.dirX2, 0);
				this.btnView2.draw(canvas);
			}catch(Exception e){
				
			}finally{
				try{
					canvas.restore();
				}catch(Exception e){
					
				}
			}
		}
		if(this.btnView3 != null){
			try{
				canvas.save();
				canvas.translate(this.dirX3, 0);
				this.btnView3.draw(canvas);
			}catch(Exception e){
				
			}finally{
				try{
					canvas.restore();
				}catch(Exception e){
					
				}
			}
		}
		if(this.btnView4 != null){
			try{
				canvas.save();
				canvas.translate(this.dirX4, 0);
				this.btnView4.draw(canvas);
			}catch(Exception e){
				
			}finally{
				try{
					canvas.restore();
				}catch(Exception e){
					
				}
			}
		}
		super.dispatchDraw(canvas);
	}
}

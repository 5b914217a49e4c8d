/*
 * A translucent control bar that draws a play bitmap and a sound bitmap itself and lays out three
 * child views over them. The children are a transparent button over the play bitmap, a full-width
 * movie seek bar at the top and a sound bar at the bottom right. Owners attach behaviour through
 * the three listener setters. The movie bar stays disabled and ignores progress updates until
 * setIsPrepared(true). Sizes are scaled from a 1080x1920 reference: a value v becomes v * width /
 * 1080 or v * real_height / 1920.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixvinor.app.MainApplication;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;

import o.screeninfoo.ScreenInfoUtil;

public class MovieMediaCtrlCell extends RelativeLayout implements IRelease{
	
	SeekBar seekBar,soundBar;
	Paint bmpPaint;
	ScreenInfoUtil sif;
	Rect bmpRect;
	Rect playRect,soundRect;
	public Bitmap playBmp;
	public Bitmap soundBmp;
	Button playBtn;
	boolean isPrepared = false;
	boolean isPlay = false; 
	
	public MovieMediaCtrlCell(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif = sif;
		init(sif.context);
	}

	private void init(Context c) {
		bmpPaint = new Paint();
		// Three random values fill the red, green and blue channels at full alpha. Because
		// bmpPaint draws both bitmaps, the colour tints their drawing.
		int a = (int) (Math.random() * 256);
		int r = (int) (Math.random() * 256);
		int g = (int) (Math.random() * 256);
		int color = Color.argb(255, a, r, g);
		bmpPaint.setColor(color);
		
		playBmp = MainApplication.getDefaultBmp();
		
		playRect = new Rect();
		// With width 540 and real_height 960, this gives left 10, top 15, right 35 and bottom 40.
		playRect.set((int) (sif.width * 20 / 1080), (int) (sif.real_height * 30 / 1920), (int) (sif.width * 70 / 1080), (int) (sif.real_height * 80 / 1920));
		playBtn = new Button(sif.context);
		// At the reference size the button spans x 10..80 and y 30..80, so it covers the play
		// bitmap's rect (20..70, 30..80) and takes the taps meant for it.
		LayoutParams lp = new LayoutParams((int) (sif.width * 70 / 1080), (int) (sif.real_height * 50 / 1920));
		lp.setMargins((int) (sif.width * 10 / 1080), (int) (sif.real_height * 30 / 1920), 0, 0);
		playBtn.setLayoutParams(lp);
		playBtn.setBackgroundColor(Color.TRANSPARENT);
		
		addView(playBtn);
		
		soundBmp = MainApplication.getDefaultBmp();
		soundRect = new Rect();
		soundRect.set((int) (sif.width * 780 / 1080), (int) (sif.real_height * 55 / 1920), (int) (sif.width * 810 / 1080), (int) (sif.real_height * 85 / 1920));
		
		seekBar = new SeekBar(sif.context);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (sif.real_height * 40 /1920));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		seekBar.setLayoutParams(lp2);
		// 100 is only the starting range; setMovieMax replaces it with the movie's range.
		seekBar.setMax(100);
		
		// Both bars get an opaque green oval thumb; the sound bar takes its own copy, since a
		// drawable's bounds and callback belong to one view.
		ShapeDrawable oval = new ShapeDrawable(new OvalShape());
		oval.getPaint().setColor(Color.GREEN);
		oval.setIntrinsicHeight(60);
		oval.setIntrinsicWidth(60);

		seekBar.setThumb(oval);
		seekBar.setProgress(0);
		seekBar.setPadding(0, 0, 0, 0);
		// The bar stays disabled until setIsPrepared(true), so the user cannot seek before a movie
		// is ready.
		seekBar.setEnabled(false);
		addView(seekBar);
		
		soundBar = new SeekBar(sif.context);
		LayoutParams lp3 = new LayoutParams((int) (sif.width * 300 / 1080), (int) (sif.real_height * 60 /1920));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		soundBar.setLayoutParams(lp3);
		soundBar.setThumb(oval.getConstantState().newDrawable());
		soundBar.setMax(100);
		soundBar.setProgress(0);
		addView(soundBar);
	}

	public void setOnPlayBtnClickListener(View.OnClickListener onClickListener){
		playBtn.setOnClickListener(onClickListener);
	}
	
	public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener){
		seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}
	
	public void setSoundBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener){
		soundBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}
	
	/**
	 * Only picks a new random tint and asks for a redraw. postInvalidate may be called from any
	 * thread.
	 */
	public void setBitmap() {
		int a = (int) (Math.random() * 256);
		int r = (int) (Math.random() * 256);
		int g = (int) (Math.random() * 256);
		int color = Color.argb(255, a, r, g);
		bmpPaint.setColor(color);
		postInvalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The background and both bitmaps are drawn before super.dispatchDraw, so the button and
		// the two bars always paint on top of them.
		canvas.drawColor(Color.argb(80, 123, 123, 123));
		// A bitmap that is null or recycled, for example after release(), is simply skipped.
		if (null != playBmp && (!playBmp.isRecycled()))
			canvas.drawBitmap(playBmp, null, playRect, bmpPaint);
		if (null != soundBmp && (!soundBmp.isRecycled()))
			canvas.drawBitmap(soundBmp, null, soundRect, bmpPaint);
		super.dispatchDraw(canvas);
	}

	@Override
	public void release() {
		// Only playBmp is handed to ReleaseHelper here.
		ReleaseHelper.releaseBitmap(playBmp);
	}

	public void setMovieMax(int max) {
		if(null == seekBar)
			return;
		seekBar.setMax(max);
	}

	public void setMovieProgress(int currentPosition) {
		// Before preparation, updates are dropped rather than stored, so the first progress shown
		// is whatever arrives after setIsPrepared(true).
		if(null == seekBar || !isPrepared)
			return;
		seekBar.setProgress(currentPosition);
	}
	
	public void setIsPrepared(boolean isPrepared){
		this.isPrepared = isPrepared;
		// Passing false only clears the flag. A bar that is already enabled stays enabled.
		if(isPrepared)
			seekBar.setEnabled(true);
	}

	public void clickPlayBtn() {
		// XOR with true flips the flag: false becomes true, and true becomes false.
		isPlay ^= true;
	}

	public boolean getIsPlay() {
		return isPlay;
	}

	public int getSoundBarValue() {
		// Reads the raw progress, 0..100 since setMax(100), with no conversion.
		return soundBar.getProgress();
	}
}

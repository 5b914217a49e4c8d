/*
 * Paints a white information card for one movie: a poster in a fixed square at the upper left, a
 * column of small text lines to its right, a time line at the top, a divider, and a title with a
 * wrapped description below. Each setter lays out its string with a StaticLayout of fixed width
 * and fixes its position at once, so positions that depend on other texts' heights use whatever
 * those texts measured when the setter ran. dispatchDraw paints everything in one pass, and
 * getCellHeight reports the height the title and description need. The poster arrives through
 * setBitmap or the ImageLoaderProxy callback, which also schedules a redraw.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.ixvinor.iml.IRelease;
import com.ixvinor.layout.proxy.ImageLoaderProxy;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class MovieInfoCell extends RelativeLayout implements IRelease,
		ImageLoaderProxy {

	Bitmap bmp;
	Bitmap bgbmp;
	/**
	 * Poster square from (68, 100) to (332, 364) units of a 1080-wide screen, 264 units on each
	 * side.
	 */
	Rect bmpRect = new Rect();
	Rect bgbmpRect = new Rect();
	BitmapAntiPaint bmpPaint = new BitmapAntiPaint();

	/**
	 * Separate paint used only by setText2 to lay out the description.
	 */
	TextPaint pText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	Paint pLine = new Paint();
	
	TextBurgger time = new TextBurgger();
	TextBurgger text1 = new TextBurgger();
	TextBurgger text2 = new TextBurgger();
	TextBurgger text3 = new TextBurgger();
	TextBurgger text4 = new TextBurgger();
	TextBurgger text5 = new TextBurgger();
	TextBurgger text6 = new TextBurgger();
	TextBurgger text7 = new TextBurgger();
	TextBurgger text8 = new TextBurgger();

	ScreenInfoUtil sif;

	public MovieInfoCell(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif = sif;
		init(this.sif.context);
	}

	private void init(Context context) {
		this.bmpRect.set(
				(int) (this.sif.width * 68d / 1080d),
				(int) (this.sif.width * 100d / 1080d),
				(int) (this.sif.width * 332d / 1080d),
				(int) (this.sif.width * 364d / 1080d));
		this.text1.setTextSize((int) (this.sif.real_height * 50d / 1920d))
				.setTextColor(Color.argb(255, 156, 64, 160))
				.setTextFakeBold(true);
		this.time.setTextSize((int) (this.sif.real_height * 33d / 1920d))
				.setTextColor(Color.argb(255, 134, 134, 135));
		this.text2.setTextSize((int) (this.sif.real_height * 40d / 1920d))
				.setTextColor(Color.argb(255, 134, 134, 135));
		this.text3.setTextSize((int) (this.sif.real_height * 33d / 1920d))
				.setTextColor(Color.argb(255, 134, 134, 135));
		this.text4.setTextSize((int) (this.sif.real_height * 33d / 1920d))
				.setTextColor(Color.argb(255, 134, 134, 135));
		this.text5.setTextSize((int) (this.sif.real_height * 33d / 1920d))
				.setTextColor(Color.argb(255, 134, 134, 135));
		this.text6.setTextSize((int) (this.sif.real_height * 33d / 1920d))
				.setTextColor(Color.argb(255, 134, 134, 135));
		this.text7.setTextSize((int) (this.sif.real_height * 22d / 1920d))
				.setTextColor(Color.argb(255, 134, 134, 135));
		this.text8.setTextSize((int) (this.sif.real_height * 22d / 1920d))
				.setTextColor(Color.argb(255, 134, 134, 135));
		this.pLine.setColor(Color.argb(255, 134, 134, 135));
		this.pLine.setStrokeWidth((int) (this.sif.width * 2d / 1080d));
	}
	
	/**
	 * Centres the time in a 50-unit band at the top; at 1080 px wide with a text height of 34, y =
	 * 25 - 17 = 8.
	 */
	public void setTime(String text){
		this.time.setText(text);
		StaticLayout layout = new StaticLayout(text, this.time.getTextPaint(),
				(int) (this.sif.width * 940d / 1080D),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		this.time.setStaticLayout(layout);
		this.time.setX((int)(this.sif.width*2d/1080d));
		this.time.setY((int)(this.sif.width*50d/1080d/2d-this.time.getTextHeight()/2));
	}

	/**
	 * Puts the title at 412 units, 20 below the divider at 392.
	 */
	public void setText1(String text) {
		this.text1.setText(text);
		StaticLayout layout = new StaticLayout(text, this.text1.getTextPaint(),
				(int) (this.sif.width * 940d / 1080D),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		this.text1.setStaticLayout(layout);
		this.text1.setX((int)(this.sif.width*2d/1080d));
		this.text1.setY((int)(this.sif.width*342d/1080d+this.sif.width*70d/1080d));
	}
	
	/**
	 * Side lines sit at x 378 and wrap at 580 units, so they end near 958; text3 starts at y 85.
	 */
	public void setText3(String text){
		this.text3.setText(text);
		StaticLayout layout = new StaticLayout(text, this.text3.getTextPaint(),
				(int) (this.sif.width * 580d / 1080D),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		this.text3.setStaticLayout(layout);
		this.text3.setX((int)(this.sif.width*378d/1080d));
		this.text3.setY((int)(this.sif.width*85d/1080d));
	}
	
	/**
	 * Each following side line adds 20 units of gap plus the heights of all side lines above it,
	 * read when this setter runs, so setText3 through setText8 must be called in order and called
	 * again in order if an earlier one changes. At 1080 px wide, a text3 height of 40 gives text4
	 * y = 105 + 40 = 145.
	 */
	public void setText4(String text){
		this.text4.setText(text);
		StaticLayout layout = new StaticLayout(text, this.text4.getTextPaint(),
				(int) (this.sif.width * 580d / 1080D),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		this.text4.setStaticLayout(layout);
		this.text4.setX((int)(this.sif.width*378d/1080d));
		this.text4.setY((int)(this.sif.width*105d/1080d)+this.text3.getTextHeight());
	}
	
	public void setText5(String text){
		this.text5.setText(text);
		StaticLayout layout = new StaticLayout(text, this.text5.getTextPaint(),
				(int) (this.sif.width * 580d / 1080D),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		this.text5.setStaticLayout(layout);
		this.text5.setX((int)(this.sif.width*378d/1080d));
		this.text5.setY((int)(this.sif.width*125d/1080d)+this.text3.getTextHeight()+this.text4.getTextHeight());
	}
	
	public void setText6(String text){
		this.text6.setText(text);
		StaticLayout layout = new StaticLayout(text, this.text6.getTextPaint(),
				(int) (this.sif.width * 580d / 1080D),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		this.text6.setStaticLayout(layout);
		this.text6.setX((int)(this.sif.width*378d/1080d));
		this.text6.setY((int)(this.sif.width*145d/1080d)+this.text3.getTextHeight()+this.text4.getTextHeight()+this.text5.getTextHeight());
	}
	
	public void setText7(String text){
		this.text7.setText(text);
		StaticLayout layout = new StaticLayout(text, this.text7.getTextPaint(),
				(int) (this.sif.width * 580d / 1080D),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		this.text7.setStaticLayout(layout);
		this.text7.setX((int)(this.sif.width*378d/1080d));
		this.text7.setY((int)(this.sif.width*165d/1080d)+this.text3.getTextHeight()+this.text4.getTextHeight()+this.text5.getTextHeight()+this.text6.getTextHeight());
	}
	
	public void setText8(String text){
		this.text8.setText(text);
		StaticLayout layout = new StaticLayout(text, this.text8.getTextPaint(),
				(int) (this.sif.width * 580d / 1080D),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		this.text8.setStaticLayout(layout);
		this.text8.setX((int)(this.sif.width*378d/1080d));
		this.text8.setY((int)(this.sif.width*185d/1080d)+this.text3.getTextHeight()+this.text4.getTextHeight()+this.text5.getTextHeight()+this.text6.getTextHeight()+this.text7.getTextHeight());
	}

	/**
	 * Lays out the description with pText at 40 units, wrapping at 940, and places it 20 units
	 * below the title's top plus the title's height, so setText1 must be called first.
	 */
	public void setText2(String text) {
		
		this.pText.setTextSize((int) (this.sif.real_height * 40d / 1920d));
		this.pText.setColor(Color.argb(255, 134, 134, 135));
		
		StaticLayout layout = new StaticLayout(text, this.pText,
				(int) (this.sif.width * 940d / 1080D),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		this.text2.setStaticLayout(layout);
		this.text2.setX((int)(this.sif.width*2d/1080d));
		this.text2.setY((int)(this.sif.width*342d/1080d+this.sif.width*90d/1080d)+this.text1.getTextHeight());
	}
	
	/**
	 * Adds the same terms as the description's position plus its height, giving the bottom of the
	 * description; call it after setText1 and setText2. At 1080 px wide with heights 60 and 200 it
	 * returns 432 + 60 + 200 = 692.
	 */
	public int getCellHeight(){
		return (int) (this.sif.width * 342d / 1080d + this.sif.width * 90d / 1080d)
				+ this.text1.getTextHeight()
				+ this.text2.getTextHeight();
	}

	public void setBitmap(Bitmap bitmap) {
		this.bmp = bitmap;
	}

	public void setBgBitmap(Bitmap bgBitmap) {
		this.bgbmp = bgBitmap;
	}

	/**
	 * The white fill comes first and covers anything drawn under this view; then the poster if
	 * present and not recycled, every text, the divider at 392 units from x 0 to 940, and the
	 * child views last.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {

		canvas.drawColor(Color.WHITE);
		if (this.bmp != null) {
			if (!this.bmp.isRecycled()) {
				canvas.drawBitmap(this.bmp, null, this.bmpRect, this.bmpPaint);
			}
		}
		this.time.drawText(canvas);
		this.text1.drawText(canvas);
		this.text2.drawText(canvas);
		this.text3.drawText(canvas);
		this.text4.drawText(canvas);
		this.text5.drawText(canvas);
		this.text6.drawText(canvas);
		this.text7.drawText(canvas);
		this.text8.drawText(canvas);
		canvas.drawLine(0, (int) (this.sif.width * 392d / 1080d),
				(int) (this.sif.width * 940d / 1080d),
				(int) (this.sif.width * 392d / 1080d), this.pLine);
		super.dispatchDraw(canvas);
	}

	/**
	 * postInvalidate schedules the redraw and may be called from any thread.
	 */
	@Override
	public void setImageLoaderBitmap(Bitmap bitmap) {

		this.bmp = bitmap;
		postInvalidate();
	}

	/**
	 * Afterwards setText1, setText2, getCellHeight and dispatchDraw dereference null text helpers,
	 * so release only a cell that is no longer shown.
	 */
	@Override
	public void release() {
		this.bmp = null;
		this.bgbmp = null;
		this.text1 = null;
		this.text2 = null;
	}
}

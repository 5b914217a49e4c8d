package com.ixvinor.utils;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Patterns;

public class TextUtil {
	public static void drawText(Canvas canvas, int x, int y, int w, int h, String str, TextPaint paint, 
			float startTextSize, float offsetTextSize) {
		
		StaticLayout layout;
		float textSize = startTextSize;
		
		// Shrinks the size until the wrapped height fits h. For example, start 30 and offset 2
		// tries 30, 28, 26 and so on. offsetTextSize must be positive or an oversize text never
		// ends the loop.
		do {
			paint.setTextSize(textSize);
			textSize -= offsetTextSize;
			layout = new StaticLayout(str, paint, w, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);			
		} while ((layout.getHeight()) > h);
		
		
		int dx = x + w/2;
		int dy = y + (h - layout.getHeight())/2;
		
		canvas.save();
		canvas.translate(dx, dy);
		layout.draw(canvas);
		canvas.restore();		
		

	}
	
	/**
	 * 裁剪文本
	 * @param paint
	 * @param str
	 * @param w
	 * @return
	 */
	public static String cutString(final TextPaint paint, String str, double w){
		// Returns the string unchanged once its width fits, or once no text is left before "...".
		// Otherwise it strips every "...", drops the last two characters (or what is left of
		// them), appends "..." and measures again.
		int size = (int) paint.measureText(str);
		String trimmed = str.replace("...", "");

		if(size>w && !trimmed.isEmpty()){
			trimmed = trimmed.substring(0, Math.max(0, trimmed.length()-2))+"...";
			return cutString(paint, trimmed, w);
		}
		return str;
	}
	
	public static boolean isChinese(char c){
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		// Also true for general punctuation and halfwidth/fullwidth forms. Works per char, so
		// ideographs outside the BMP are not matched.
		if ((ub== Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
			|| (ub== Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
			|| (ub== Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
			|| (ub== Character.UnicodeBlock.GENERAL_PUNCTUATION)
			|| (ub== Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
			|| (ub== Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)) {
			return true;
			}
		return false;
	}
	
	public static boolean isValidEmail(CharSequence target) {
		if (target == null) return false;
		
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
	
}

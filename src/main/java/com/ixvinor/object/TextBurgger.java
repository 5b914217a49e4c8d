/*
 * Wraps one string with its TextPaint, a StaticLayout and an x,y position so it can be sized and
 * drawn on a Canvas. The paint setters return this for chaining. setText rebuilds the layout from
 * the paint as it is at that moment, so set the size and bold style before calling setText.
 * drawText then moves the canvas to the stored position and draws the layout there.
 */
package com.ixvinor.object;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextBurgger {
	
	public StaticLayout sText;
	public String text 			= 	"";
	public TextPaint pText 		= 	new TextPaint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Index 0 holds x and index 1 holds y.
	 */
	public float[] textXY 		=	new float[2];
	
	public void setText(String text)
	{
		// Null input is stored as "" so the width and height getters report 0 instead of failing.
		this.text	=	(text == null)?"":text;
		// The layout width is the measured width of the whole string, so a single line of text
		// fits without wrapping; a width of 0 for empty text gives an empty layout.
		sText			=	new StaticLayout(this.text, pText, (int) pText.measureText(this.text), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
	}
	
	public String getText()
	{
		return text;
	}
	
	public StaticLayout getStaticLayout()
	{
		return sText;
	}
	
	public void setStaticLayout(StaticLayout sText)
	{
		this.sText	=	sText;
	}
	
	public TextBurgger setX(float x)
	{
		textXY[0]	=	x;
		return this;
	}
	
	public TextBurgger setY(float y)
	{
		textXY[1]	=	y;
		return this;
	}
	
	public float getX()
	{
		return	textXY[0];
	}
	
	public float getY()
	{
		return	textXY[1];
	}
	
	public TextBurgger setTextSize(float textSize)
	{
		pText.setTextSize(textSize);
		return this;
	}
	
	public TextBurgger setTextColor(int color)
	{
		pText.setColor(color);
		return this;
	}
	
	public TextBurgger setTextFakeBold(boolean isFakeBold)
	{
		pText.setFakeBoldText(isFakeBold);
		return this;
	}
	
	public int getTextWidth()
	{
		if (pText !=	null && !"".equals(text))
		{
			return (int)pText.measureText(text);
		}
		return 0;
	}
	
	public int getTextHeight()
	{
		// Returns 0 both before setText has built a layout and when the text is empty.
		if (sText !=	null && !"".equals(text))
		{
			return sText.getHeight();
		}
		return 0;
	}
	
	public TextPaint getTextPaint()
	{
		return this.pText;
	}
	
	public void drawText(Canvas canvas)
	{
		try
		{
			// The save is paired with the restore in finally, so the translation never leaks into
			// later drawing, even if the layout is null because setText was never called.
			canvas.save();
			canvas.translate(getX(), getY());
			getStaticLayout().draw(canvas);
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			canvas.restore();
		}
	}

}

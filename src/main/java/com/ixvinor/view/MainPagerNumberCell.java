/*
 * Draws the page indicator: a translucent black strip with one circle per page, the selected one
 * in white and the others in grey. setCount places the circle centres in a row centred on the
 * screen width, and setFocusNum changes which circle is highlighted. Each change schedules a
 * redraw.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class MainPagerNumberCell extends View
{
	Paint pointPaint = new Paint(  );
	Paint selectPaint = new Paint(  );
	int backgroundColor = Color.argb( 155, 0, 0, 0);
	int circleY, circleR;
	int focusNum = 0;
	ArrayList< Integer > circleXs = new ArrayList<>(  );
	int count=0;
	int spec = 0;
	
	ScreenInfoUtil screenInfo;
	
	public MainPagerNumberCell( Context context )
	{
		super( context );
		screenInfo = new ScreenInfoUtil( context );
		
		init(context);
	}
	
	private void init( Context context )
	{
		circleR = ( int ) ( screenInfo.width*15d/1080d );
		spec = ( int ) ( screenInfo.width*10d/1080d );
		// Centres the circles vertically in the 50-unit strip height that MainPagerCell gives this
		// view.
		circleY = ( int ) ( ( screenInfo.real_height * 50d / 1920d ) / 2 );
		pointPaint.setColor( Color.argb( 255, 138, 138, 138 ) );
		selectPaint.setColor( Color.WHITE );
	}
	
	public void setCount(int count)
	{
		circleXs.clear();
		// Example: width 1080, circleR 15, spec 10, count 3 gives tmpW = 90 + 20 = 110, start =
		// 540 - 55 = 485, and centres x = 500, 540, 580. A count of 0 adds no dots.
		int tmpW = circleR*count*2+(count-1)*spec;
		int start = ( int ) ( screenInfo.width * 1080d / 1080d / 2d - (double)(tmpW/2) );
		
		for( int i = 0; i < count; i++ )
		{
			int tmpX = start + circleR + i * circleR*2 + i * spec;
			circleXs.add( tmpX );
		}
		
		postInvalidate();
	}
	
	public void setFocusNum(int num)
	{
		// An index outside the range of circles highlights none of them.
		focusNum = num;
		postInvalidate();
	}
	
	@Override
	protected void onDraw( Canvas canvas )
	{
		canvas.drawColor( backgroundColor );
		
		for( int i = 0; i < circleXs.size(); i++ )
		{
			canvas.drawCircle( circleXs.get( i ), circleY, circleR, i == focusNum? selectPaint:pointPaint );
		}
	}
}

/*
 * Draws a dialog panel with an optional title bar, two labelled text inputs and a Cancel/OK button
 * row, and reports which button was tapped to a registered listener. All positions are written in
 * a 1080×1920 reference space and scaled by the ScreenInfoUtil width and real_height. The labels,
 * lines and buttons are painted directly in dispatchDraw, while the two EditText children are
 * positioned with layout params. Each setter changes one input to the layout (title presence,
 * input height, texts) and then calls refreshUI, which recomputes every dependent coordinate and
 * schedules a redraw. onTouchEvent keeps the pressed-button flags that dispatchDraw reads to shade
 * a button.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

/**
 * 按钮的总高度为145
 */
public class Dialog3InputDualBtnView extends RelativeLayout 
{	
	String TAG=Dialog3InputDualBtnView.class.getName();
	
	/**
	 * Supplies width and real_height; every coordinate below is (reference value × width/1080) or
	 * (reference value × real_height/1920).
	 */
	ScreenInfoUtil sif;

	/**
	 * Height of the title band in reference units: 0 hides the title and its underline, and
	 * setTitleText sets it to 198; the content Y positions below are offset by it.
	 */
	int titleheight=0;
	TextBurgger titleText;
	Paint titlelinePaint;
	int titlelineX1;
	int titlelineX2;
	int titlelineY1;
	int titlelineY2;
	
	/**
	 * Reference-unit height of everything above the button row; the horizontal divider, the button
	 * rects and the background bottom are all derived from it.
	 */
	int contentheight=370;
	TextBurgger contentText;
	RectF inputRect;
	Paint boundPaint;
	EditText edittext;
	TextBurgger contentText2;
	EditText edittext2;
	
	/**
	 * Height of each input box in reference units, kept within 100..650 by setEditTextHeight.
	 */
	int editTextHeight=100;
	
	/**
	 * Press state set by onTouchEvent and read by dispatchDraw to shade the pressed button.
	 */
	boolean isOkClick=false;
	boolean isCancelClick=false;
	

	TextBurgger cancelText;
	TextBurgger okText;
	RectF bgRect;
	Paint bgPaint;
	Paint linePaint;
	int lineHX1;
	int lineHX2;
	int lineHY1;
	int lineHY2;
	int lineVX1;
	int lineVX2;
	int lineVY1;
	int lineVY2;
	
	/**
	 * Hit and highlight areas of the two buttons, rebuilt from the divider coordinates whenever
	 * the layout changes.
	 */
	RectF cancelRect;
	RectF okRect;
	OnDialogClickListener onDialogClickListener;
	int btnNum=1;//按钮的数量
	
	public Dialog3InputDualBtnView(Context context) 
	{
		super(context);
		sif=new ScreenInfoUtil(context);
		
		titleText=new TextBurgger();
		titleText.setTextSize((int) (66 * sif.real_height/1920.0)).setTextColor(Color.argb(255, 51, 181, 229)).setTextFakeBold(false);
		// The title's Y centres its text in a 192-unit band: on a 1920-high screen that is 96
		// minus half the text height.
		titleText.setX((int) (75 * sif.width/1080.0)).setY((int)(192*sif.real_height/1920.0/2) - titleText.getTextHeight()/2);
		titlelinePaint=new Paint();
		titlelinePaint.setColor(Color.argb(255, 51, 181, 229));
		titlelinePaint.setStrokeWidth((float) (6 * sif.real_height/1920.0));
		titlelineX1=0;
		titlelineX2=lineHX1+(int) (930 * sif.width/1080.0);
		titlelineY1=(int) ((titleheight-6) * sif.real_height/1920.0);
		titlelineY2=titlelineY1;		
		
		contentText=new TextBurgger();
		contentText.setTextSize((int) (54 * sif.real_height/1920.0)).setTextColor(Color.BLACK).setTextFakeBold(false);
		contentText.setX((int) (50 * sif.width/1080.0)).setY((int)((titleheight+50) * sif.real_height/1920.0));
		
		inputRect=new RectF();
		boundPaint=new Paint();
		inputRect.set((int) (50 * sif.width/1080.0), (int)((titleheight+60) * sif.real_height/1920.0)+contentText.getTextHeight(),
				(int) (880 * sif.width/1080.0), (int)((titleheight+60+editTextHeight) * sif.real_height/1920.0)+contentText.getTextHeight());
		boundPaint.setColor(Color.argb(255, 138, 138, 138));
		
		
		edittext=new EditText(context);
		// The first input sits 60 units below the title band plus the height of the first label,
		// and is 830 units wide starting at x=50.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (830 * sif.width/1080.0), (int)(editTextHeight * sif.real_height/1920.0));
		lp.setMargins((int) (50 * sif.width/1080.0), (int)((titleheight+60) * sif.real_height/1920.0)+contentText.getTextHeight(), 
				0, 0);
		edittext.setLayoutParams(lp);
		addView(edittext);
		edittext.setTextColor(Color.BLACK);
		edittext.setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
		edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(45 * sif.real_height/1920.0));
		
		contentText2=new TextBurgger();
		contentText2.setTextSize((int) (54 * sif.real_height/1920.0)).setTextColor(Color.BLACK).setTextFakeBold(false);
		// The second label starts 80 units below the title band, below the first label's height
		// and the first input's scaled height.
		contentText2.setX((int) (50 * sif.width/1080.0)).setY((int)((titleheight+80) * sif.real_height/1920.0)+contentText.getTextHeight()+(int)(editTextHeight * sif.real_height/1920.0));
		
		inputRect=new RectF();
		boundPaint=new Paint();
		inputRect.set((int) (50 * sif.width/1080.0), (int)((titleheight+60) * sif.real_height/1920.0)+contentText.getTextHeight(),
				(int) (880 * sif.width/1080.0), (int)((titleheight+60+editTextHeight) * sif.real_height/1920.0)+contentText.getTextHeight());
		boundPaint.setColor(Color.argb(255, 138, 138, 138));
		
		
		edittext2=new EditText(context);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) (830 * sif.width/1080.0), (int)(editTextHeight * sif.real_height/1920.0));
		// The second input goes directly under the second label, so its top margin adds
		// contentText2's height to the label's Y.
		lp2.setMargins((int) (50 * sif.width/1080.0), (int)((titleheight+80) * sif.real_height/1920.0)+contentText.getTextHeight()+(int)(editTextHeight * sif.real_height/1920.0)
				+contentText2.getTextHeight(), 
				0, 0);
		edittext2.setLayoutParams(lp2);
		addView(edittext2);
		edittext2.setTextColor(Color.BLACK);
		edittext2.setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
		edittext2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(45 * sif.real_height/1920.0));
		
		
		
		contentheight=editTextHeight+114+50+titleheight;
		
		cancelText=new TextBurgger();
		cancelText.setTextSize((int) (42 * sif.real_height/1920.0)).setTextColor(Color.BLACK).setTextFakeBold(false);
		cancelText.setText(sif.context.getString(R.string.cancel));
		// Centres the Cancel text in the left half: on a 1080-wide screen, 465/2 = 232 minus half
		// the text width.
		cancelText.setX((int) (465 * sif.width/1080.0)/2-cancelText.getTextWidth()/2);
		// Centres the button text vertically in the 145-unit row that starts at contentheight.
		cancelText.setY((int)(contentheight * sif.real_height/1920.0+145 * sif.real_height/1920.0/2-cancelText.getTextHeight()/2));
		
		okText=new TextBurgger();
		okText.setTextSize((int) (42 * sif.real_height/1920.0)).setTextColor(Color.BLACK).setTextFakeBold(false);
		okText.setText(sif.context.getString(R.string.ok));
		// Centres the OK text in the right half at 465 + 232.5 reference units.
		okText.setX((int)((465 * sif.width/1080.0+465 * sif.width/1080.0/2))-okText.getTextWidth()/2);
		okText.setY((int)(contentheight * sif.real_height/1920.0+145 * sif.real_height/1920.0/2-okText.getTextHeight()/2));
		
		
		bgRect=new RectF();
		// The background spans 930 units wide and runs down to the bottom of the button row.
		bgRect.set((int) (0 * sif.width/1080.0), (int)(0 * sif.real_height/1920.0), 
				(int) (930 * sif.width/1080.0), (int)((contentheight+145) * sif.real_height/1920.0));
		
		bgPaint=new Paint();
		bgPaint.setColor(Color.WHITE);
		bgPaint.setStrokeWidth(3.0f);
		bgPaint.setStyle(Paint.Style.FILL);
		
		linePaint=new Paint();
		linePaint.setColor(Color.argb(255, 220, 220, 220));
		linePaint.setStrokeWidth(2.0f);
		
		lineHX1=0;
		lineHX2=lineHX1+(int) (930 * sif.width/1080.0);
		lineHY1=(int)(contentheight * sif.real_height/1920.0);
		lineHY2=lineHY1;
		
		// The vertical divider at x=465 splits the button row into the Cancel (left) and OK
		// (right) halves.
		lineVX1=(int) (465 * sif.width/1080.0);
		lineVX2=lineVX1;
		lineVY1=(int)(contentheight * sif.real_height/1920.0);
		lineVY2=lineVY1+(int) (145 * sif.real_height/1920.0);
		
		cancelRect=new RectF();
		// Cancel covers x from 0 to the divider and y from the horizontal line to the bottom of
		// the row; OK covers the rest of the width.
		cancelRect.set(0, (float)lineHY1, lineVX2, lineVY2);
		
		okRect=new RectF();
		okRect.set(lineVX1, (float)lineHY1, lineHX2, lineVY2);
	}
	
	

	
	
	
	/**
	 * 虚方法，父类框架的onDraw，子类的画布可以覆盖到父亲画布的上面
	 * 把onDispatchDraw作为画布分发
	 */
	protected void dispatchDraw(Canvas canvas) 
	{
		//背景色,通明色
		canvas.drawColor(Color.TRANSPARENT);
		// Corner radius is 10 reference units scaled by width.
		canvas.drawRoundRect(bgRect, (float)(10 * sif.width/1080.0), (float)(10 * sif.width/1080.0), bgPaint);
		//画标题栏
		if(titleheight>0)
		{
			canvas.drawLine(titlelineX1, titlelineY1, titlelineX2, titlelineY2, titlelinePaint);
			titleText.drawText(canvas);
		}
		//画文字按钮
		
		try 
		{
			// A pressed button is filled with the divider grey; otherwise it is refilled with the
			// white background.
			if(isCancelClick)
			{
				//单击了按钮，按钮要变色
				canvas.drawRect(cancelRect, linePaint);
			}
			else
			{
				canvas.drawRect(cancelRect, bgPaint);
			}
			if (isOkClick) 
			{
				canvas.drawRect(okRect, linePaint);
			}
			else
			{
				canvas.drawRect(okRect, bgPaint);
			}
		} catch (Exception e) 
		{
		}
		
		//画分隔线
		canvas.drawLine(lineHX1, lineHY1, lineHX2, lineHY2, linePaint);//横线
		canvas.drawLine(lineVX1, lineVY1, lineVX2, lineVY2, linePaint);//竖线
		
		
		contentText.drawText(canvas);
		
		contentText2.drawText(canvas);
		
		cancelText.drawText(canvas);
		okText.drawText(canvas);
		// The parent draw runs last so the EditText children are painted above the panel, labels
		// and buttons.
		super.dispatchDraw(canvas);
	}
		
	
	/**
	 * Button presses are tracked across DOWN, MOVE and UP, and the listener fires on UP only if
	 * the same half was pressed on DOWN.
	 */
	public boolean onTouchEvent(android.view.MotionEvent event) 
	{
		float x=event.getX();
		float y=event.getY();
		Log.e(TAG,"touch dialog down x : "+x+" y : "+y);
		// Without a listener, no press state changes and nothing is highlighted.
		if(onDialogClickListener!=null)
		{
			switch (event.getAction()) 
			{
			case MotionEvent.ACTION_DOWN:
			{					
				// A DOWN below contentheight lands in the button row; an x exactly on the 465
				// divider selects neither button.
				if(y>(int)(contentheight * sif.real_height/1920.0))
				{
					if(x<(int)(465 * sif.width/1080.0))
						isCancelClick=true;
					else if(x>(int)(465 * sif.width/1080.0))
						isOkClick=true;
					refreshUI();
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			{						
				//x坐标点击的是按钮内，y坐标点击的按钮内，认为是点击了按钮
				if(y>(int)(contentheight * sif.real_height/1920.0) && y<lineVY2)
				{
					if(x>0 && x<(int)(465 * sif.width/1080.0))
					{
						if(isCancelClick)
							onDialogClickListener.onDialogClick(DialogType.CANCEL);
					}
					else if(x>(int)(465 * sif.width/1080.0) && x<(int)(930 * sif.width/1080.0))
					{
						if(isOkClick)
							onDialogClickListener.onDialogClick(DialogType.OK);
					}
				}
				// Both flags are cleared on every UP, whatever the result, so no highlight
				// outlives the gesture.
				isCancelClick=false;
				isOkClick=false;
				refreshUI();
				break;
			}
			// Moving into the other half clears the flag for the half the finger left, and moving
			// above the row clears both, which cancels the pending click.
			case MotionEvent.ACTION_MOVE:
			{				
				//点击的区域
				if(y>(int)(contentheight * sif.real_height/1920.0))
				{
					if(x<(int)(465 * sif.width/1080.0))
					{
						if(isOkClick)
						{
							isOkClick=false;
							refreshUI();
						}
					}
					else if(x>(int)(465 * sif.width/1080.0))
					{
						if(isCancelClick)
						{
							isCancelClick=false;
							refreshUI();
						}
					}
					refreshUI();
				}
				else//点击区域不在按钮上，取消按钮样式
				{
					if(isCancelClick)
					{
						isCancelClick=false;
						refreshUI();
					}
					if(isOkClick)
					{
						isOkClick=false;
						refreshUI();
					}
				}		
				break;
			}
			// A cancelled gesture clears both highlights without notifying the listener.
			case MotionEvent.ACTION_CANCEL:
			{
				isCancelClick=false;
				isOkClick=false;
				refreshUI();
				break;
			}
			}
		}
			
		// Returning true for every event keeps this view receiving the MOVE and UP that follow a
		// DOWN.
		return true;
	};
	
	/**
	 * 输入框的最小为100，低于最小值时为单行输入框
	 * 输入框的最大值高度不要超过650（内部是这样控制的）
	 * @param editTextHeight
	 */
	public void setEditTextHeight(int editTextHeight) 
	{
		// Clamps the height: 80 becomes 100 and turns the first input single-line, while 700
		// becomes 650.
		if(editTextHeight<101)
		{
			editTextHeight=100;
			edittext.setSingleLine(true);
		}
		else if(editTextHeight>650)
		{
			editTextHeight=650;
		}
		this.editTextHeight = editTextHeight;
		refreshUI();
	}
	
	public void setTitleText(String titleText) 
	{
		// A null or empty title collapses the title band to 0, so the content moves up and the
		// title is not drawn.
		if(titleText==null || titleText.length()<1)
		{
			titleheight=0;
		}
		else
		{
			titleheight=198;
			this.titleText.setText(titleText);
		}
		refreshUI();
	}
	
	
	public void setContentTitle(String contentTitle) 
	{
		this.contentText.setText(contentTitle);
		refreshUI();
	}
	public void setContentHint(String contentHint) 
	{
		// The string is set as the input's actual text, not a hint, so getMsg returns it unless
		// the user edits it.
		edittext.setText(contentHint);
		refreshUI();
	}
	
	public void setContentHint2(String contentHint) 
	{
		edittext2.setText(contentHint);
		refreshUI();
	}
	public void setContentTitle2(String contentTitle) 
	{
		this.contentText2.setText(contentTitle);
		refreshUI();
	}
	public void setOkBtnText(String okText) 
	{
		this.okText.setText(okText);
		refreshUI();
	}
	public void setCancelBtnText(String cancelText) 
	{
		this.cancelText.setText(cancelText);
		refreshUI();
	}
	
	/**
	 * Returns reference units, not pixels, so callers must scale it by real_height/1920
	 * themselves.
	 */
	public int getTotalHeight()
	{
		return contentheight+145;//最底下的按钮的高度是固定的(直接写数字，值是145)
	}
	
	public String getMsg()
	{
		return edittext.getText().toString();
	}
	public String getMsg2()
	{
		return edittext2.getText().toString();
	}
	
	public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) 
	{
		this.onDialogClickListener = onDialogClickListener;
	}
	
	public static interface OnDialogClickListener 
	{
		void onDialogClick(DialogType dialogType);
	}
	
	public static enum DialogType
	{
		OK,
		CANCEL;
	}

	/**
	 * Recomputes every Y that depends on titleheight, editTextHeight or the label heights; the X
	 * coordinates and divider positions set in the constructor stay as they are.
	 */
	public void refreshUI()
	{
		titleText.setX((int) (75 * sif.width/1080.0)).setY((int)(192*sif.real_height/1920.0/2) - titleText.getTextHeight()/2);

		titlelineY1=(int) ((titleheight-6) * sif.real_height/1920.0);
		titlelineY2=titlelineY1;		
		
		inputRect.set((int) (50 * sif.width/1080.0), (int)((titleheight+60) * sif.real_height/1920.0)+contentText.getTextHeight(),
				(int) (880 * sif.width/1080.0), (int)((titleheight+60+editTextHeight) * sif.real_height/1920.0)+contentText.getTextHeight());
		boundPaint.setColor(Color.argb(255, 138, 138, 138));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (830 * sif.width/1080.0), (int)(editTextHeight * sif.real_height/1920.0));
		lp.setMargins((int) (50 * sif.width/1080.0), (int)((titleheight+60) * sif.real_height/1920.0)+contentText.getTextHeight(),
				0, 0);
		edittext.setLayoutParams(lp);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) (830 * sif.width/1080.0), (int)(editTextHeight * sif.real_height/1920.0));
		lp2.setMargins((int) (50 * sif.width/1080.0), (int)((titleheight+80) * sif.real_height/1920.0)+contentText.getTextHeight()+(int)(editTextHeight * sif.real_height/1920.0)
						+contentText2.getTextHeight(),
				0, 0);
		edittext2.setLayoutParams(lp2);
		contentText.setY((int)((titleheight+50) * sif.real_height/1920.0));
		contentText2.setY((int)((titleheight+80) * sif.real_height/1920.0)+contentText.getTextHeight()+(int)(editTextHeight * sif.real_height/1920.0));

		// Sums two input heights, the fixed 114+20+50 gaps, the second label's height and the
		// title band. With a title and 100-high inputs, this gives 200+114+20+50+198 = 582 plus
		// that label height.
		contentheight=editTextHeight*2+114+contentText2.getTextHeight()+20+50+titleheight;

		cancelText.setY((int)(contentheight * sif.real_height/1920.0+145 * sif.real_height/1920.0/2-cancelText.getTextHeight()/2));

		okText.setY((int)(contentheight * sif.real_height/1920.0+145 * sif.real_height/1920.0/2-okText.getTextHeight()/2));


		bgRect.set((int) (0 * sif.width/1080.0), (int)(0 * sif.real_height/1920.0),
				(int) (930 * sif.width/1080.0), (int)((contentheight+145) * sif.real_height/1920.0));
		lineHY1=(int)(contentheight * sif.real_height/1920.0);
		lineHY2=lineHY1;

		lineVY1=(int)(contentheight * sif.real_height/1920.0);
		lineVY2=lineVY1+(int) (145 * sif.real_height/1920.0);

		cancelRect.set(0, (float)lineHY1, lineVX2, lineVY2);

		okRect.set(lineVX1, (float)lineHY1, lineHX2, lineVY2);
		// postInvalidate queues the redraw, so this may also be called from a non-UI thread.
		postInvalidate();
	}
}

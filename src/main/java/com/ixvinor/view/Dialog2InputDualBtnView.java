/*
 * Builds a dialog view that paints its background, title, labels, button strip and dividers itself
 * in dispatchDraw, while two child EditText fields supply the text inputs. Every position comes
 * from titleheight, editTextHeight and the label text heights, scaled from 1080x1920 design units
 * by the screen width and real_height. The constructor computes an initial layout. Each setter
 * then calls refreshUI, which recomputes all coordinates and child layout params and requests a
 * redraw. onTouchEvent tracks presses in the Cancel and OK halves of the strip and reports a
 * completed tap to the OnDialogClickListener as a DialogType.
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
 * Dialog drawn by hand on a canvas, with a title, two labelled text inputs and a Cancel/OK
 * button strip. Sizes are in 1080x1920 design units scaled by width and real_height.
 */
public class Dialog2InputDualBtnView extends RelativeLayout {


	/**
	 * Value handed to OnDialogClickListener saying which half of the button strip was tapped.
	 */
	public enum DialogType {
		OK, CANCEL
	}


	String TAG = Dialog2InputDualBtnView.class.getName();
	ScreenInfoUtil sif;
	OnDialogClickListener onDialogClickListener;

	/**
	 * End points of the horizontal divider along the top of the button strip; its y is the scaled
	 * contentheight.
	 */
	int lineHX1 ;
	int lineHX2 ;
	int lineHY1 ;
	int lineHY2 ;

	/**
	 * End points of the vertical divider at design x 465, splitting the strip into Cancel on the
	 * left and OK on the right; on a 720-wide screen it falls at 720 * 465 / 1080 = 310 pixels.
	 */
	int lineVX1 ;
	int lineVX2 ;
	int lineVY1 ;
	int lineVY2 ;

	TextBurgger titleText;
	TextBurgger contentText;
	TextBurgger contentText2;
	TextBurgger okText;
	TextBurgger cancelText;

	/**
	 * bgRect spans the whole dialog, cancelRect and okRect are the two halves of the strip below
	 * lineHY1, and inputRect is the block behind the first input field.
	 */
	RectF bgRect;
	RectF cancelRect;
	RectF okRect;
	RectF inputRect;

	/**
	 * Title band height in design units: 0 hides the title, and setTitleText switches it to 198,
	 * which pushes every element below it down by that amount.
	 */
	int titleheight = 0; // 198
	/**
	 * Design-unit height of everything above the button strip; the strip itself adds a fixed 145
	 * units, and touch handling compares y against this value scaled.
	 */
	int contentheight = 370;
	int editTextHeight = 100; // edittext的高度 默认一行

	/**
	 * Pressed state of each button, set on ACTION_DOWN and used both to tint that half in
	 * dispatchDraw and to decide on ACTION_UP whether the tap counts.
	 */
	boolean isOkClick = false;
	boolean isCancelClick = false;

	int btnNum = 1;
	Paint boundPaint;
	Paint bgPaint;
	Paint linePaint;
	Paint titlelinePaint;
	int titlelineX1;
	int titlelineX2;
	int titlelineY1;
	int titlelineY2;
	EditText edittext;
	EditText edittext2;

	public Dialog2InputDualBtnView(Context context) {
		super(context);
		sif = new ScreenInfoUtil(context);
		// sizes are given for a 1080x1920 layout and scaled to the screen
		titleText = new TextBurgger();
		titleText.setTextSize((int) (sif.real_height * 66 / 1920)).setTextColor(Color.argb(255, 51, 181, 229)).setTextFakeBold(false);
		titleText.setX((int) (sif.width * 75 / 1080)).setY((int) (sif.real_height * 192 / 1920 / 2) - titleText.getTextHeight() / 2);
		titlelinePaint = new Paint();
		titlelinePaint.setColor(Color.argb(0xff, 51, 181, 229));
		titlelinePaint.setStrokeWidth((float)(sif.real_height * 6 / 1920));
		titlelineX1 = 0;
		// lineHX1 is still 0 at this point, so the title line runs across the full 930-unit dialog
		// width.
		titlelineX2 = lineHX1 + (int)(sif.width * 930/1080);
		// With no title titleheight is 0, so this y is negative, but dispatchDraw skips the title
		// line in that case.
		titlelineY1 = (int)((titleheight-6) * sif.real_height / 1920);
		titlelineY2 = titlelineY1;
		
		contentText = new TextBurgger();
		contentText.setTextSize((int) (sif.real_height * 54 / 1920)).setTextColor(Color.BLACK).setTextFakeBold(false);
		contentText.setX((int) (sif.width * 50 / 1080)).setY((int) ((titleheight + 50) * sif.real_height / 1920));
		inputRect = new RectF();
		boundPaint = new Paint();
		// The block starts 60 units below the title band plus the label's pixel height, the same
		// top margin given to the first EditText, so the field sits over it.
		inputRect.set(
				(int)(sif.width * 50 / 1080), 
				(int) ((titleheight + 60) * sif.real_height / 1920) + contentText.getTextHeight(),
				(int)(sif.width * 880 / 1080),
				(int) ((titleheight + 60 + editTextHeight) * sif.real_height / 1920) + contentText.getTextHeight());
		boundPaint.setColor(Color.argb(0xff, 138, 138, 138));
		edittext = new EditText(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(sif.width * 830 / 1080),((int) (editTextHeight * sif.real_height / 1920)));
		layoutParams.setMargins((int)(sif.width * 50 / 1080), (int) ((titleheight + 60) * sif.real_height / 1920) + contentText.getTextHeight(), 0, 0);
		edittext.setLayoutParams(layoutParams);
		addView(edittext);
		edittext.setBackgroundColor(Color.TRANSPARENT);
		edittext.setTextColor(Color.BLACK);
		edittext.setGravity(Gravity.LEFT | Gravity.TOP);
		// Size in raw pixels so the text scales with real_height like the rest of the layout
		// rather than with display density.
		edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sif.real_height  * 45 / 1920));
		
		contentText2 = new TextBurgger();
		contentText2.setTextSize((int) (sif.real_height * 54 / 1920)).setTextColor(Color.BLACK).setTextFakeBold(false);
		// The second label and field sit below the first field, 20 units further apart (80 vs 60).
		contentText2.setX((int) (sif.width * 50 / 1080)).setY((int) ((titleheight + 80) * sif.real_height / 1920) + contentText.getTextHeight() + (int) (editTextHeight * sif.real_height / 1920));
		inputRect = new RectF();
		boundPaint = new Paint();
		inputRect.set(
				(int)(sif.width * 50 / 1080), 
				(int) ((titleheight + 60) * sif.real_height / 1920) + contentText.getTextHeight(),
				(int)(sif.width * 880 / 1080),
				(int) ((titleheight + 60 + editTextHeight) * sif.real_height / 1920) + contentText.getTextHeight());
		boundPaint.setColor(Color.argb(0xff, 138, 138, 138));
		edittext2 = new EditText(context);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int)(sif.width * 830 / 1080),((int) (editTextHeight * sif.real_height / 1920)));
		// The second field's top adds both label heights and the first field's height to the
		// 80-unit offset, placing it just under contentText2.
		layoutParams2.setMargins((int)(sif.width * 50 / 1080), (int) ((titleheight + 80) * sif.real_height / 1920) + contentText.getTextHeight()
				+ (int) (editTextHeight * sif.real_height / 1920) + contentText2.getTextHeight(), 0, 0);
		edittext2.setLayoutParams(layoutParams2);
		addView(edittext2);
		edittext2.setBackgroundColor(Color.TRANSPARENT);
		edittext2.setTextColor(Color.BLACK);
		edittext2.setGravity(Gravity.LEFT | Gravity.TOP);
		edittext2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sif.real_height  * 45 / 1920));
		
		// Height in 1080x1920 design units above the button strip, covering both fields. With no
		// title, the default input height of 100 and a second label 40 high, this is
		// 200 + 114 + 40 + 20 + 50 = 424, and the whole dialog is 424 + 145 = 569 units.
		contentheight = editTextHeight * 2 + 114 + contentText2.getTextHeight() + 20 + 50 + titleheight;
		
		cancelText = new TextBurgger();
		cancelText.setTextSize((int) (sif.real_height * 42 / 1920)).setTextColor(Color.BLACK).setTextFakeBold(false);
		cancelText.setText(sif.context.getString(R.string.cancel));
		// Centred in the left half: x is half of the 465-unit split minus half the label width,
		// and y centres the label in the 145-unit strip below contentheight.
		cancelText.setX((int) (sif.width * 465 / 1080) / 2 - cancelText.getTextWidth() / 2).
				setY((int) (contentheight * sif.real_height / 1920 + (sif.real_height * 145 / 1920 / 2) - cancelText.getTextHeight() / 2));

		okText = new TextBurgger();
		okText.setTextSize((int) (sif.real_height * 42 / 1920)).setTextColor(Color.BLACK).setTextFakeBold(false);
		okText.setText(sif.context.getString(R.string.ok));
		// Centred in the right half, at 465 plus half of 465 units, minus half the label width.
		okText.setX((int) (sif.width * 465 / 1080 + sif.width * 465 / 1080 / 2) - okText.getTextWidth() / 2).
				setY((int) (contentheight * sif.real_height / 1920 + (sif.real_height * 145 / 1920 / 2) - okText.getTextHeight() / 2));

		bgRect = new RectF();
		bgRect.set((int) (sif.width * 0 / 1080),
				(int) (sif.real_height * 0 / 1920),
				(int) (sif.width * 930 / 1080),
				(int) ((contentheight + 145) * sif.real_height / 1920));
		bgPaint = new Paint();
		bgPaint.setColor(Color.WHITE);
		bgPaint.setStrokeWidth(3);
		bgPaint.setStyle(Paint.Style.FILL);

		linePaint = new Paint();
		linePaint.setColor(Color.argb(0xff, 220, 220, 220));
		linePaint.setStrokeWidth(2);
		lineHX1 = 0;
		lineHX2 = lineHX1 + (int)(sif.width * 930/1080);
		lineHY1 = (int)(contentheight * sif.real_height / 1920);
		lineHY2 = lineHY1;
		
		lineVX1 = (int)(sif.width * 465/1080);
		lineVX2 = lineVX1;
		lineVY1 = (int)(contentheight * sif.real_height / 1920);
		lineVY2 = lineVY1 + (int)(sif.real_height * 145/1920);
		
		cancelRect = new RectF();
		// The halves meet at the vertical divider and share its vertical extent, from lineHY1 to
		// lineVY2.
		cancelRect.set(0, lineHY1, lineVX2, lineVY2);
		okRect = new RectF();
		okRect.set(lineVX1, lineHY1, lineHX2, lineVY2);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		// The white rounded background goes first so every later element lands on top of it; the
		// corner radius is 10 design units of width.
		canvas.drawRoundRect(bgRect, (float) (sif.width * 10 / 1080), (float) (sif.width * 10 / 1080), bgPaint);

		// The title and its coloured underline are drawn only when setTitleText received a
		// non-empty title.
		if(titleheight > 0){
			canvas.drawLine(titlelineX1, titlelineY1, titlelineX2, titlelineY2, titlelinePaint);
			titleText.drawText(canvas);
		}
		try{
			// boundPaint fills by default, so this paints a grey rounded block behind the first
			// EditText, which shows through that field's transparent background.
			canvas.drawRoundRect(inputRect, (float) (sif.width * 10 / 1080), (float) (sif.width * 10 / 1080), boundPaint);
		} catch (Exception e) {

		}
		try{
			// A pressed half is filled with the light divider grey, otherwise repainted white,
			// which gives the button its press feedback.
			if (isCancelClick) {
				canvas.drawRect(cancelRect, linePaint);
			} else {
				canvas.drawRect(cancelRect, bgPaint);
			}

			if (isOkClick) {
				canvas.drawRect(okRect, linePaint);
			} else {
				canvas.drawRect(okRect, bgPaint);
			}
		} catch (Exception e) {

		}

		// Dividers come after the button fills so that a highlighted half does not cover them.
		canvas.drawLine(lineHX1, lineHY1, lineHX2, lineHY2, linePaint);
		canvas.drawLine(lineVX1, lineVY1, lineVX2, lineVY2, linePaint);

		contentText.drawText(canvas);
		contentText2.drawText(canvas);
		cancelText.drawText(canvas);
		okText.drawText(canvas);
		// Child views, the two EditText fields, are drawn last, over the hand-painted parts.
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		Log.e(TAG, "touch dialog down x : " + x + " y : " + y);

		// Without a listener every touch is consumed and ignored, so neither button ever shows a
		// pressed state.
		if (onDialogClickListener == null) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press counts only below the content area; a press exactly on the split x selects
			// neither button.
			if (y > (int) (contentheight * sif.real_height / 1920)) {
				if (x < (int) (sif.width * 465 / 1080)) {
					isCancelClick = true;
				} else if (x > (int) (sif.width * 465 / 1080)) {
					isOkClick = true;
				}
				refreshUI();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release fires the callback only when it lands in the same half that was pressed
			// and still inside the strip, so pressing Cancel and releasing over OK does nothing.
			// Both flags are then cleared whatever happened.
			if (y > (int) (contentheight * sif.real_height / 1920) && y < lineVY2) {
				if (x > 0 && x < (int) (sif.width * 465 / 1080)) {
					if (isCancelClick) {
						onDialogClickListener.onDialogClick(DialogType.CANCEL);
					}
				} else if (x > (int) (sif.width * 465 / 1080) && x < (int) (sif.width * 930 / 1080)) {
					if (isOkClick) {
						onDialogClickListener.onDialogClick(DialogType.OK);
					}
				}
			}
			isCancelClick = false;
			isOkClick = false;
			refreshUI();
			break;
		case MotionEvent.ACTION_MOVE:
			// Sliding across the split drops the other button's press, and sliding up out of the
			// strip drops both, so dragging away cancels the tap.
			if (y > (int) (contentheight * sif.real_height / 1920)) {
				if (x < (int) (sif.width * 465 / 1080)) {
					if (isOkClick) {
						isOkClick = false;
						refreshUI();
					}
				} else if (x > (int) (sif.width * 465 / 1080)) {
					if (isCancelClick) {
						isCancelClick = false;
						refreshUI();
					}
				}
				refreshUI();
			} else {
				if (isCancelClick) {
					isCancelClick = false;
					refreshUI();
				}

				if (isOkClick) {
					isOkClick = false;
					refreshUI();
				}
			}
			break;
		// The system took the gesture away, so the press state is reset without any callback.
		case MotionEvent.ACTION_CANCEL:
			isCancelClick = false;
			isOkClick = false;
			refreshUI();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Clamps the requested height in design units to 100..650; anything up to 100 becomes 100 and
	 * turns the first field single-line. Both fields use this height, so asking for 300 grows
	 * contentheight by 2 * 200 = 400 units over the default.
	 */
	public void setEditTextHeight(int height){
		if(height < 101){
			height = 100;
			edittext.setSingleLine(true);
		}else if(height > 650){
			height = 650;
			
		}
		this.editTextHeight = height;
		refreshUI();
	}
	/**
	 * A null or empty title collapses the band to 0; otherwise the band is 198 units, so on a
	 * 1280-high screen everything below moves down 198 * 1280 / 1920 = 132 pixels.
	 */
	public void setTitleText(String title) {
		if (title == null || title.length() < 1){
			titleheight = 0;
		}else{
			titleheight = 198;
			titleText.setText(title);
		}
		refreshUI();
	}

	public void setContentTitle(String content) {
		contentText.setText(content);
		refreshUI();
	}
	
	public void setOkBtnText(String okbtnText) {
		okText.setText(okbtnText);
		refreshUI();
	}

	public void setCancelBtnText(String cancelbtnText) {
		cancelText.setText(cancelbtnText);
		refreshUI();
	}		

	/**
	 * Returns design units, not pixels: scaling by real_height / 1920 gives the drawn height that
	 * bgRect spans.
	 */
	public int getTotalHeight() {
		return contentheight + 145;
	}
	
	/**
	 * Current text of the first field; getMsg2 reads the second.
	 */
	public String getMsg() {
		return edittext.getText().toString();
	}
	public String getMsg2() {
		return edittext2.getText().toString();
	}

	public void setOnDialogClickListener(OnDialogClickListener dialogListener) {
		this.onDialogClickListener = dialogListener;
	}

	/**
	 * Recomputes every derived coordinate in dependency order: labels and fields first, then
	 * contentheight from them, then the button labels, background and dividers that hang off
	 * contentheight. x positions that depend only on width stay as the constructor set them.
	 * postInvalidate requests the redraw and may be called from any thread.
	 */
	public void refreshUI(){
		titleText.setX((int) (sif.width * 75 / 1080)).setY((int) (sif.real_height * 192 / 1920 / 2) - titleText.getTextHeight() / 2);
		titlelineY1 = (int)((titleheight-6) * sif.real_height / 1920);
		titlelineY2 = titlelineY1;
		inputRect.set(
				(int)(sif.width * 50 / 1080), 
				(int) ((titleheight + 60) * sif.real_height / 1920) + contentText.getTextHeight(),
				(int)(sif.width * 880 / 1080),
				(int) ((titleheight + 60 + editTextHeight) * sif.real_height / 1920) + contentText.getTextHeight());
		boundPaint.setColor(Color.argb(0xff, 138, 138, 138));
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(sif.width * 830 / 1080),((int) (editTextHeight * sif.real_height / 1920)));
		layoutParams.setMargins((int)(sif.width * 50 / 1080), (int) ((titleheight + 60) * sif.real_height / 1920) + contentText.getTextHeight(), 0, 0);
		
		edittext.setLayoutParams(layoutParams);

		contentText.setY((int) ((titleheight + 50) * sif.real_height / 1920));

		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int)(sif.width * 830 / 1080),((int) (editTextHeight * sif.real_height / 1920)));
		layoutParams2.setMargins((int)(sif.width * 50 / 1080), (int) ((titleheight + 80) * sif.real_height / 1920) + contentText.getTextHeight()
				+ (int) (editTextHeight * sif.real_height / 1920) + contentText2.getTextHeight(), 0, 0);
		edittext2.setLayoutParams(layoutParams2);
		contentText2.setY((int) ((titleheight + 80) * sif.real_height / 1920) + contentText.getTextHeight() + (int) (editTextHeight * sif.real_height / 1920));

		// Must follow the label updates above, since it reads contentText2's current height, and
		// must come before everything below that is placed from it.
		contentheight = editTextHeight * 2 + 114 + contentText2.getTextHeight() + 20 + 50 + titleheight;
		
		cancelText.setY((int) (contentheight * sif.real_height / 1920 + (sif.real_height * 145 / 1920 / 2) - cancelText.getTextHeight() / 2));
		okText.setY((int) (contentheight * sif.real_height / 1920 + (sif.real_height * 145 / 1920 / 2) - okText.getTextHeight() / 2));
	
		bgRect.set((int) (sif.width * 0 / 1080),
				(int) (sif.real_height * 0 / 1920),
				(int) (sif.width * 930 / 1080),
				(int) ((contentheight + 145) * sif.real_height / 1920));
		lineHY1 = (int)(contentheight * sif.real_height / 1920);
		lineHY2 = lineHY1;
		lineVY1 = (int)(contentheight * sif.real_height / 1920);
		lineVY2 = lineVY1 + (int)(sif.real_height * 145/1920);
		cancelRect.set(0, lineHY1, lineVX2, lineVY2);
		okRect.set(lineVX1, lineHY1, lineHX2, lineVY2);

		postInvalidate();
	}
	/**
	 * Receives OK or CANCEL once per completed tap, after being set through
	 * setOnDialogClickListener.
	 */
	public interface OnDialogClickListener {
		public void onDialogClick(DialogType type);
	}

}

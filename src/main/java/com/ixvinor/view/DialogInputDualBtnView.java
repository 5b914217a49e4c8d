/*
 * Builds a dialog body with an optional title, a prompt line, a text input and a two-button
 * Cancel/OK strip. Everything is drawn by hand on the canvas except the input, which is a child
 * EditText. Each position is given in a 1080×1920 design grid and scaled by the screen's width and
 * real height. The setters change the title, the input height or the texts and then call
 * refreshUI, which recomputes the vertical layout from titleheight and editTextHeight.
 * onTouchEvent tracks which button half is pressed and dispatchDraw shades it; a release inside
 * the same half reports OK or CANCEL to the listener.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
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

public class DialogInputDualBtnView extends RelativeLayout {
	String TAG = DialogInputDualBtnView.class.getName();
	ScreenInfoUtil screenInfo;

	/** [start]标题 */
	TextBurgger titleText;
	Paint titlelinePaint;// 标题与内容分割线
	/**
	 * Endpoints of the title separator in pixels. The y is titleheight - 6 design units, so the
	 * line sits just above the content area; refreshUI recomputes it.
	 */
	int titlelineX1 = 0, titlelineY1 = 0, titlelineX2 = 0, titlelineY2 = 0;

	/** [end] */

	EditText edittext;// 输入文本框
	/**
	 * Grey box painted behind the EditText, whose own background is transparent. It uses the same
	 * left and top as the field's margins, so the field sits over it.
	 */
	RectF inputRect;// 输入文本框边框
	Paint boundPaint;// 画边框

	// [start] 输入框上方的显示内容，输入提示
	TextBurgger contentText;
	// [end]

	// [start]底部按钮
	Paint bgPaint;// 背景颜色
	RectF bgRect;
	Paint linePaint;// 线段画笔

	/**
	 * The horizontal line tops the button strip; the vertical line splits it at x = 465 design
	 * units, half of the 930-wide dialog.
	 */
	int lineHX1 = 0, lineHY1 = 0, lineHX2 = 0, lineHY2 = 0;
	int lineVX1 = 0, lineVY1 = 0, lineVX2 = 0, lineVY2 = 0;
	/**
	 * Left and right halves of the 145-unit-tall button strip, filled with linePaint's grey while
	 * pressed.
	 */
	RectF cancelRect, okRect;
	TextBurgger cancelText, okText;

	/**
	 * Heights in design units. contentheight is the top of the button strip; the constructor
	 * overwrites the 370 start value before anything reads it.
	 */
	int titleheight = 0, contentheight = 370;
	int editTextHeight = 100;
	int btnNum = 1;

	public DialogInputDualBtnView(Context context) {
		super(context);
		screenInfo = new ScreenInfoUtil(context);

		titleText = new TextBurgger();
		titleText.setTextSize((int) (66.00 * screenInfo.real_height / 1920));
		titleText.setTextColor(Color.argb(255, 0x33, 0xb5, 0xe5));
		titleText.setTextFakeBold(false);

		titleText.setX((int) (75.00 * screenInfo.width / 1080));
		// Centres the title within the first 192 design units, at 96 minus half the text height.
		titleText.setY((int) (192.00 * screenInfo.real_height / 1920 / 2)
				- titleText.getTextHeight() / 2);

		titlelinePaint = new Paint();
		titlelinePaint.setColor(Color.argb(255, 0x33, 0xb5, 0xe5));
		titlelinePaint
				.setStrokeWidth((float) (6.00 * screenInfo.real_height / 1920));
		titlelineX1 = 0;
		// lineHX1 is still 0 here, so the title line spans the full 930-unit dialog width.
		titlelineX2 = lineHX1 + (int) (930.00 * screenInfo.width / 1080);
		// titleheight is 0 at this point, so this y is negative; dispatchDraw only draws the line
		// once a title makes titleheight positive.
		titlelineY1 = (int) ((titleheight - 6) * screenInfo.real_height / 1920);
		titlelineY2 = titlelineY1;

		// [start]内容标题
		contentText = new TextBurgger();
		contentText.setTextSize((int) (54.00 * screenInfo.real_height / 1920));
		contentText.setTextColor(Color.BLACK);
		contentText.setTextFakeBold(false);
		contentText
				.setX((int) (50.00 * screenInfo.width / 1080));
		contentText
				.setY((int) ((titleheight + 50) * screenInfo.real_height / 1920));

		// [end]

		// [start]输入框
		// [start]内容边框
		inputRect = new RectF();
		boundPaint = new Paint();

		inputRect.set(
				(int) (50.00 * screenInfo.width / 1080),
				(int) ((titleheight + 60) * screenInfo.real_height / 1920)
						+ contentText.getTextHeight(),

				(int) (880.00 * screenInfo.width / 1080),
				(int) ((titleheight + 60 + editTextHeight)
						* screenInfo.real_height / 1920)
						+ contentText.getTextHeight()
		);
		boundPaint.setColor(Color.argb(255, 0x8a, 0x8a, 0x8a));

		// [end]

		edittext = new EditText(context);
		// The field is 830 wide and editTextHeight tall, with the same left and top offsets as
		// inputRect. The top adds contentText's measured height, so the prompt's text size must be
		// set before this.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (830.00 * screenInfo.width / 1080),
				(int) (editTextHeight * screenInfo.real_height / 1920));
		params.setMargins(
				(int) (50.00 * screenInfo.width / 1080),
				(int) ((titleheight + 60) * screenInfo.real_height / 1920)
						+ contentText.getTextHeight(), 0, 0);
		edittext.setLayoutParams(params);
		addView(edittext);

		// Transparent so the grey inputRect drawn in dispatchDraw shows through behind the typed
		// text.
		edittext.setBackgroundColor(Color.TRANSPARENT);
		edittext.setTextColor(Color.BLACK);
		edittext.setGravity(Gravity.LEFT | Gravity.TOP);
		edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (45.00 * screenInfo.real_height / 1920));
		// [end]

		// [start]底部按钮
		// [start]初始化底部按钮总高度
		contentheight = 114 + 50 + editTextHeight + titleheight;

		// [end]

		// [start]cancel取消按钮
		cancelText = new TextBurgger();
		cancelText.setTextSize((int) (42.00 * screenInfo.real_height / 1920));
		cancelText.setTextColor(Color.BLACK);
		cancelText.setTextFakeBold(false);
		cancelText.setText(screenInfo.context.getString(R.string.cancel));
		// Centres the label in the left half: half of 465 units minus half the text width.
		cancelText.setX((int) (465.00 * screenInfo.width / 1080) / 2
				- cancelText.getTextWidth() / 2);
		// Vertically centred in the 145-unit strip that begins at contentheight.
		cancelText.setY((int) (contentheight * screenInfo.real_height / 1920
				+ 145.00 * screenInfo.real_height / 1920 / 2
				- cancelText.getTextHeight() / 2));
		// [end]

		// [start]OK确定按钮
		okText = new TextBurgger();
		okText.setTextSize((int) (42.00 * screenInfo.real_height / 1920));
		okText.setTextColor(Color.BLACK);
		okText.setTextFakeBold(false);
		okText.setText(screenInfo.context.getString(R.string.ok));
		// The right half's centre is 465 + 232.5 design units; the label is shifted left by half
		// its width.
		okText.setX((int) (465.00 * screenInfo.width / 1080
				+ 465.00 * screenInfo.width / 1080 / 2)
				- okText.getTextWidth() / 2);
		okText.setY((int) (contentheight * screenInfo.real_height / 1920
				+ 145.00 * screenInfo.real_height / 1920 / 2
				- okText.getTextHeight() / 2));
		// [end]

		bgRect = new RectF();
		// Background covers the whole dialog: 930 units wide and contentheight + 145 tall, which
		// is 409 by default.
		bgRect.set((int) (0 * screenInfo.width / 1080),
				(int) (0 * screenInfo.real_height / 1920),
				(int) (930.00 * screenInfo.width / 1080),
				(int) ((contentheight + 145) * screenInfo.real_height / 1920));

		bgPaint = new Paint();
		bgPaint.setColor(Color.WHITE);
		bgPaint.setStrokeWidth(3);
		bgPaint.setStyle(Style.FILL);

		linePaint = new Paint();
		linePaint.setColor(Color.argb(255, 0xdc, 0xdc, 0xdc));
		linePaint.setStrokeWidth(2);

		lineHX1 = 0;
		lineHX2 = lineHX1 + (int) (930.00 * screenInfo.width / 1080);
		lineHY1 = (int) (contentheight * screenInfo.real_height / 1920);
		lineHY2 = lineHY1;

		lineVX1 = (int) (465.00 * screenInfo.width / 1080);
		lineVX2 = lineVX1;
		lineVY1 = (int) (contentheight * screenInfo.real_height / 1920);
		lineVY2 = lineVY1 + (int) (145 * screenInfo.real_height / 1920);

		cancelRect = new RectF();
		// Cancel spans x 0..465 and OK spans 465..930, both from the strip top to its bottom.
		cancelRect.set(0, lineHY1, lineVX2, lineVY2);

		okRect = new RectF();
		okRect.set(lineVX1, lineHY1, lineHX2, lineVY2);

		// [end]

	}

	/**
	 * Paints the hand-drawn parts first and calls super.dispatchDraw last, so the EditText child
	 * is drawn on top of the grey box. Divider lines come after the button fills so a shaded half
	 * cannot cover them.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		// [start]背景

		canvas.drawRoundRect(bgRect, (float) (10.00 * screenInfo.width / 1080),
				(float) (10.00 * screenInfo.width / 1080), bgPaint);
		// [end]

		// [start]title
		if (titleheight > 0) {
			// Skipped when setTitleText cleared the title, because titleheight is then 0.
			canvas.drawLine(titlelineX1, titlelineY1, titlelineX2, titlelineY2,
					titlelinePaint);
			titleText.drawText(canvas);
		}
		// [end]

		try {
			canvas.drawRoundRect(inputRect,
					(float) (10.00 * screenInfo.width / 1080),
					(float) (10.00 * screenInfo.width / 1080), boundPaint);
		} catch (Exception e) {
		}

		// [start]底部按钮TextburgView
		try {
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

		canvas.drawLine(lineHX1, lineHY1, lineHX2, lineHY2, linePaint);

		canvas.drawLine(lineVX1, lineVY1, lineVX2, lineVY2, linePaint);

		// [end]

		contentText.drawText(canvas);

		cancelText.drawText(canvas);
		okText.drawText(canvas);

		super.dispatchDraw(canvas);
	}

	boolean isOkClick = false, isCancelClick = false;

	/**
	 * Button handling only runs when a listener is set, yet the method always returns true, so the
	 * dialog consumes every touch. Hit tests use the same scaled strip top and 465-unit split as
	 * the drawing; a point exactly on the split arms neither button.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		Log.e(TAG, "touch dialog down x : " + x + " y : " + y);
		if (onDialogClickListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press below the strip top arms the half under the finger and repaints it
				// shaded.
				if (y > (int) (contentheight * screenInfo.real_height / 1920)) {

					if (x < (int) (465.00 * screenInfo.width / 1080)) {
						isCancelClick = true;
					} else if (x > (int) (465.00 * screenInfo.width / 1080)) {
						isOkClick = true;
					}
					refreshUI();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Sliding into the other half clears the opposite flag without arming the new one,
				// so a press that crosses the split ends with nothing armed. Moving above the
				// strip clears both flags.
				if (y > (int) (contentheight * screenInfo.real_height / 1920)) {

					if (x < (int) (465.00 * screenInfo.width / 1080)) {
						if (isOkClick) {
							isOkClick = !isOkClick;
							refreshUI();
						}
					} else if (x > (int) (465.00 * screenInfo.width / 1080)) {
						if (isCancelClick) {
							isCancelClick = !isCancelClick;
							refreshUI();
						}
					}
					refreshUI();
				} else {
					if (isCancelClick) {
						isCancelClick = !isCancelClick;
						refreshUI();
					}
					if (isOkClick) {
						isOkClick = !isOkClick;
						refreshUI();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// A button fires only if its flag survived the gesture and the release is inside
				// the strip and its own half. Example: press Cancel, drag right past 465 and
				// release; isCancelClick was cleared on the move, so nothing fires.
				if (y > (int) (contentheight * screenInfo.real_height / 1920)
						&& y < lineVY2) {
					if (x > 0
							&& x < (int) (465.00 * screenInfo.width / 1080)) {
						if (isCancelClick) {
							onDialogClickListener.onDialogClick(DialogType.CANCEL);
						}
					} else if (x > (int) (465.00 * screenInfo.width / 1080)
							&& x < (int) (930.00 * screenInfo.width / 1080)) {
						if (isOkClick) {
							onDialogClickListener.onDialogClick(DialogType.OK);
						}
					}
				}
				// Flags reset after every release so the next draw shows both halves unshaded.
				isCancelClick = false;
				isOkClick = false;
				refreshUI();
				break;
			case MotionEvent.ACTION_CANCEL:
				isCancelClick = false;
				isOkClick = false;
				refreshUI();
				break;
			default:
				break;
			}

		}
		return true;
	}

	/**
	 * Clamps the height to 100..650 design units; at or below 100 the field is also made
	 * single-line. refreshUI then moves the strip down by the same amount and enlarges the
	 * background.
	 */
	public void setEditTextHeight(int height) {
		if (height <= 100) {
			height = 100;
			edittext.setSingleLine(true);
		} else if (height > 650) {
			height = 650;
		}
		editTextHeight = height;
		refreshUI();
	}

	/**
	 * 标题，didlog对齐
	 * 
	 * @param title
	 */
	public void setTitleText(String title) {
		// A null or empty title sets titleheight to 0, which moves everything up and hides the
		// title. Otherwise 198 units are reserved and the text is set.
		if (title == null || title.length() < 1) {
			titleheight = 0;
		} else {
			titleheight = 198;
			titleText.setText(title);
		}
		refreshUI();
	}

	public void setContentTitle(String title) {
		contentText.setText(title);
		refreshUI();
	}

	public void setOkBtnText(String title) {
		okText.setText(title);
		refreshUI();
	}

	public void setCancelBtnText(String title) {
		cancelText.setText(title);
		refreshUI();
	}

	/**
	 * dialog view 的整体高度
	 * 
	 * @return 整体高度
	 */
	public int getTotalHeight() {
		// In design units, not pixels: 264 + 145 = 409 with no title and the default input height.
		return this.contentheight + 145;
	}

	public String getMsg() {
		return edittext.getText().toString();
	}

	public interface OnDialogClickListener {
		public void onDialogClick(DialogType type);
	}

	public enum DialogType {
		OK, CANCEL;
	}

	OnDialogClickListener onDialogClickListener;

	public void setOnDialogClickListener(OnDialogClickListener l) {
		onDialogClickListener = l;
	}

	/**
	 * 刷新UI布局
	 */

	public void refreshUI() {

		// [start]标题

		titleText.setX((int) (75.00 * screenInfo.width / 1080));
		// Recomputes every y coordinate from titleheight and editTextHeight; widths and x
		// positions keep the values the constructor set.
		titleText.setY((int) (192.00 * screenInfo.real_height / 1920 / 2)
				- titleText.getTextHeight() / 2);

		titlelineY1 = (int) ((titleheight - 6) * screenInfo.real_height / 1920);
		titlelineY2 = titlelineY1;

		// [end]

		// [start]输入框
		// [start]内容边框

		inputRect.set(
				(int) (50.00 * screenInfo.width / 1080),
				(int) ((titleheight + 60) * screenInfo.real_height / 1920)
						+ contentText.getTextHeight(),

				(int) (880.00 * screenInfo.width / 1080),
				(int) ((titleheight + 60 + editTextHeight)
						* screenInfo.real_height / 1920)
						+ contentText.getTextHeight()
		);
		boundPaint.setColor(Color.argb(255, 0x8a, 0x8a, 0x8a));

		// [end]

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (830.00 * screenInfo.width / 1080),
				(int) (editTextHeight * screenInfo.real_height / 1920));
		params.setMargins(
				(int) (50.00 * screenInfo.width / 1080),
				(int) ((titleheight + 60) * screenInfo.real_height / 1920)
						+ contentText.getTextHeight(), 0, 0);
		edittext.setLayoutParams(params);

		// [start]内容
		contentText
				.setY((int) ((titleheight + 50) * screenInfo.real_height / 1920));

		// [end]

		// [start]底部按钮
		// [start]初始化底部按钮总高度
		contentheight = 114 + 50 + editTextHeight + titleheight;

		// [end]

		cancelText.setY((int) (contentheight * screenInfo.real_height / 1920
				+ 145.00 * screenInfo.real_height / 1920 / 2
				- cancelText.getTextHeight() / 2));

		// The strip labels, background, lines and button halves below all depend on contentheight,
		// so it must be recomputed before them.
		okText.setY((int) (contentheight * screenInfo.real_height / 1920
				+ 145.00 * screenInfo.real_height / 1920 / 2
				- okText.getTextHeight() / 2));

		bgRect.set((int) (0 * screenInfo.width / 1080),
				(int) (0 * screenInfo.real_height / 1920),
				(int) (930.00 * screenInfo.width / 1080),
				(int) ((contentheight + 145) * screenInfo.real_height / 1920));

		lineHY1 = (int) (contentheight * screenInfo.real_height / 1920);
		lineHY2 = lineHY1;

		lineVY1 = (int) (contentheight * screenInfo.real_height / 1920);
		lineVY2 = lineVY1 + (int) (145 * screenInfo.real_height / 1920);

		// The button halves follow the moved lines so shading and hit areas match the new strip.
		// postInvalidate then schedules a redraw, which also works when called off the UI thread.
		cancelRect.set(0, lineHY1, lineVX2, lineVY2);
		okRect.set(lineVX1, lineHY1, lineHX2, lineVY2);

		// [end]

		this.postInvalidate();
	}

}

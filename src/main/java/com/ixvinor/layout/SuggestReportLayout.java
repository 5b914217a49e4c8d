/*
 * Builds a feedback screen with three stacked rows (the signed-in nickname, the device model and
 * the Android release) above a white rounded panel that holds a multi-line text box and a centred
 * send button. Every size and offset is scaled from a 1080 by 1920 reference against sif.width or
 * sif.real_height. Text past 500 characters is trimmed back through a main-thread handler. Sending
 * asks for confirmation, requires a signed-in user and non-empty text, and posts the text through
 * ApiUtil.SetService. When the server answers, the hosting Activity is finished.
 */
package com.ixvinor.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tv1024.R;
import com.ixvinor.activity.MemberActivity;
import com.ixvinor.app.MainApplication;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.view.SuggestReportTopLayout;
import com.ixvinor.view.TextCell;

public class SuggestReportLayout extends AbsLayout implements IRelease {
	private static final String TAG = SuggestReportLayout.class.getSimpleName();
	SuggestReportTopLayout topBgLayout;
	TextCell accountCell;
	TextCell phoneCell;
	TextCell systemCell;
	EditText edittext;
	TextView sendbutton;
	Paint boundPaint;
	int cellHeight;

	BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
	Bitmap bmp;

	/**
	 * Relies on accountCell, sendbutton and edittext already existing when super(context) returns.
	 * The listeners are attached here because instance field initializers such as watcher and
	 * onSendClickListener are only assigned after the super constructor finishes.
	 */
	public SuggestReportLayout(Context context) {
		super(context);
		MemberObject user = MainApplication.getInstance().getUser_2();
		if (user != null) {
			accountCell.setText(user.getNickName());
		}
		sendbutton.setOnClickListener(onSendClickListener);
		edittext.addTextChangedListener(watcher);
	}

	@Override
	protected void init(Context context) {
		setBackgroundResource(R.drawable.android_bg02);
		topBgLayout = new SuggestReportTopLayout(context);
		// The banner spans the full width and 372/1920 of the real height, e.g. 248 px tall at a
		// real height of 1280.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int) (sif.width * 1080.0 / 1080.0),
				(int) (sif.real_height * 372.0 / 1920.0));
		topBgLayout.setLayoutParams(params2);
		addView(topBgLayout);
		// Rows are placed by top margin in multiples of cellHeight, at 1x, 2x and 3x. With a real
		// height of 1920 that gives tops of 84, 168 and 252 px.
		cellHeight = (int) (sif.real_height * 84.0 / 1920.0);
		accountCell = new TextCell(sif);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				(int) (sif.width * 1080.0 / 1080.0), cellHeight);
		params3.setMargins(0, cellHeight, 0, 0);
		accountCell.setLayoutParams(params3);
		addView(accountCell);
		accountCell.setTitle(getResources().getString(
				R.string.suggestreport_account));
		phoneCell = new TextCell(sif);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				(int) (sif.width * 1080.0 / 1080.0), cellHeight);
		params4.setMargins(0, cellHeight * 2, 0, 0);
		phoneCell.setLayoutParams(params4);
		addView(phoneCell);
		phoneCell.setTitle(getResources().getString(
				R.string.suggestreport_phone));
		phoneCell.setText(Build.MODEL);
		systemCell = new TextCell(sif);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				(int) (sif.width * 1080.0 / 1080.0), cellHeight);
		params5.setMargins(0, cellHeight * 3, 0, 0);
		systemCell.setLayoutParams(params5);
		addView(systemCell);
		systemCell.setTitle(getResources().getString(
				R.string.suggestreport_system));
		systemCell.setText("Android " + android.os.Build.VERSION.RELEASE);
		boundPaint = new Paint();
		boundPaint.setColor(Color.WHITE);
		// These starting bounds are replaced by onMeasureView once the view is measured.
		bmpRect = new RectF();
		bmpRect.set(0,
				(int) (sif.real_height * 610.0 / 1920.0),
				(int) (sif.width * 1080.0 / 1080.0),
				(int) (sif.height - sif.getStatusBarHeight() - sif.real_height
						* 320.0 / 1920.0));
		// ===== 输入区====
		edittext = new EditText(context);
		// The box is 880/1080 wide and inset 100/1080 from the left, so its right edge at 980/1080
		// stays inside the panel's 56 to 1024. Its top at 650/1920 sits 40 reference px below the
		// panel top at 610.
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				(int) (sif.width * 880.0 / 1080.0),
				LayoutParams.MATCH_PARENT);
		params6.setMargins((int) (sif.width * 100.0 / 1080.0),
				(int) (sif.real_height * 650.0 / 1920.0), 0,
				(int) (sif.real_height * 50.0 / 1920.0));
		edittext.setLayoutParams(params6);
		addView(edittext);
		// The background is transparent so the white panel drawn in dispatchDraw shows behind the
		// text.
		edittext.setBackgroundColor(Color.TRANSPARENT);
		edittext.setTextColor(Color.argb(255, 48, 48, 48));
		edittext.setGravity(Gravity.TOP | Gravity.LEFT);
		edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sif.real_height * 50.0 / 1920.0));
		// Swaps to the pressed background on ACTION_DOWN and back on ACTION_UP or ACTION_CANCEL.
		// It always returns super.onTouchEvent, so the click listener still fires.
		sendbutton = new TextView(sif.context) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				int action = event.getAction();
				switch (action) {

				case MotionEvent.ACTION_DOWN:
					sendbutton.setBackgroundResource(R.drawable.android_button07_press);
					break;
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_CANCEL:
					sendbutton.setBackgroundResource(R.drawable.android_button07);
					
					break;
				case MotionEvent.ACTION_UP:
					sendbutton.setBackgroundResource(R.drawable.android_button07);
					break;

				default:
					break;
				}
				return super.onTouchEvent(event);
			}
		};
		RelativeLayout.LayoutParams params01 = new RelativeLayout.LayoutParams(
				(int) (sif.width * 424.0 / 1080.0),
				(int) (sif.real_height * 104.0 / 1920.0));
		// The top at 440/1920 puts the button above the panel top at 610/1920. On a 1080 by 1920
		// screen it is 424 px wide, 104 px tall and 440 px down.
		params01.setMargins(0, (int) (sif.real_height * 440.0 / 1920.0),
				0, 0);
		params01.addRule(RelativeLayout.CENTER_HORIZONTAL);
		sendbutton.setLayoutParams(params01);
		sendbutton.setBackgroundResource(R.drawable.android_button07);
		sendbutton.setText(sif.context.getString(R.string.send));
		sendbutton.setGravity(Gravity.CENTER);
		sendbutton.setTextColor(Color.WHITE);
		sendbutton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sif.width*50.0/1080.0));
		addView(sendbutton);
	}

	/**
	 * bmpRect, roundCorner, selfW and selfH have no initializers, so a value stored into them
	 * during construction is never reset by field initialization.
	 */
	RectF bmpRect;
	int roundCorner;
	int selfW;
	int selfH;

	/**
	 * The panel spans 56 to 1024 of 1080 across and starts at 610/1920. Its bottom lies 50
	 * reference px past the measured height, so the lower corners can fall outside the drawn area.
	 * At 1080 by 1920 with selfH 1700 the rect is (56, 610, 1024, 1750) with radius 50.
	 */
	private void onMeasureView() {
		bmpRect.set((int) (sif.width * 56.0 / 1080.0),
				(int) (sif.real_height * 610.0 / 1920.0),
				(int) (sif.width * 1024.0 / 1080.0),
				selfH + (int) (sif.real_height * 50.0 / 1920.0));
		roundCorner = (int) (sif.real_height * 50.0 / 1920.0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int currW = MeasureSpec.getSize(widthMeasureSpec);
		int currH = MeasureSpec.getSize(heightMeasureSpec);
		// The panel is rebuilt only when the offered size changes, which keeps repeated measure
		// passes cheap.
		if (selfW != currW || selfH != currH) {
			selfW = currW;
			selfH = currH;
			onMeasureView();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The panel is drawn before super.dispatchDraw so it sits beneath every child, including
		// the transparent EditText.
		canvas.drawRoundRect(bmpRect, roundCorner, roundCorner, boundPaint);
		super.dispatchDraw(canvas);
	}

	@Override
	public void release() {
		ReleaseHelper.releaseBitmap(bmp);
		bmp = null;
	}
	
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Longer text is cut to its first 500 characters and set back later on the main
			// looper, not inside this callback. The posted setText fires this watcher again with
			// exactly 500 characters, which fails the check and stops the loop. Pasting 620
			// characters keeps characters 0 to 499.
			if (s.length() > 500) {
				String cutString = s.toString().substring(0, 500);
				handler.post(new CutStringRunnable(cutString));
			}
		}
	};
	
	OnClickListener onSendClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			new DialogUtil(sif.context).showDualBtnDialog(
					getResources().getString(R.string.question),
					sif.context
							.getString(R.string.contactservice_confirm_question_send),
					sif.context.getString(R.string.yes),
					sif.context.getString(R.string.no),
					new DialogUtil.DialogDualBtnProxy() {

						@Override
						public void onDialogOkClick() {
							MemberObject user = MainApplication.getInstance()
									.getUser_2();
							// With no signed-in user, the tap shows a toast, opens MemberActivity
							// and finishes this screen, all without animation. getContext() must
							// be an Activity or the cast throws ClassCastException.
							if (user == null) {
								Toast.makeText(getContext(),
										getResources()
												.getString(R.string.loginplease),
										Toast.LENGTH_SHORT).show();
								Activity activity = (Activity) getContext();
								Intent intent = new Intent();
								intent.setClass(activity, MemberActivity.class);
								activity.startActivity(intent);
								// 此两 overridePendingTransition 是打开页面没有动画
								activity.overridePendingTransition(0, 0);
								activity.finish();
								// 此一 overridePendingTransition 是关闭页面没有动画
								activity.overridePendingTransition(0, 0);
								return;
							}
							if (edittext == null) {
								return;
							}
							// Empty text ends the flow silently, with no message and no loading
							// indicator.
							if (edittext.getText().toString() == null
									|| "".equals(edittext.getText().toString())) {
								return;
							}
							// Loading turns on only after every precondition passes, so the early
							// returns above never leave it set.
							setIsLoading(true);
							ApiUtil au = new ApiUtil(getContext());
							au.SetService(user.getToken(),user.getMemberID(),edittext.getText().toString(),"1", new PostFormProxy() {

										@Override
										public void PostSuccess(
												String responseBody) {
											Log.e(TAG, "login : "
													+ responseBody);
											ResultObject resObj = new ResultObject(
													responseBody);
											Log.d(TAG,
													"GetChannel PostSuccess response : " + responseBody);
											// A toast needs both result 1 and a JSON payload;
											// result 1 without a payload only logs. Any other
											// result goes to alertErr.
											if (resObj.getResult() == 1) {
												if (resObj.getJSONObject() != null) {
													Toast.makeText(
															getContext(),
															getResources().getString(R.string.send_success),
															Toast.LENGTH_SHORT)
															.show();
												} else {
													Log.d(TAG,
															"GetActor getJSONObject = null");
												}
											} else {
												Log.d(TAG,
														"GetChannel PostSuccess "
																+ "Result !=1 code: "
																+ resObj.getCode());
												Log.d(TAG,
														"GetChannel PostSuccess "
																+ "Result !=1 Message: "
																+ resObj.getMessage());
												alertErr(resObj);
											}
											// Any server answer, success or error, clears loading
											// and then finishes the Activity with no closing
											// animation.
											setIsLoading(false);
											// 此来的overridePendingTransition 是关闭页面没有动画
											Activity activity = (Activity) getContext();
											activity.finish();
											activity.overridePendingTransition(0, 0);
										}

										@Override
										public void PostFailed(
												Exception exception) {
											Log.e(TAG,
													"login err: "
															+ exception
																	.toString());
											// A transport failure only clears loading, so the
											// screen and the typed text remain and the user can
											// send again.
											setIsLoading(false);
										}

									});
						}

						@Override
						public void onDialogCancelClick() {
						}

					}).show();
		}
	};
	
	class CutStringRunnable implements Runnable{
		String cutString;
		
		public CutStringRunnable(String cutString) {
			super();
			this.cutString = cutString;
		}

		@Override
		public void run() {
			if (edittext != null && cutString != null) {
				edittext.setText(cutString);
			}
		}
		
	}
	/**
	 * Bound to the main looper, so CutStringRunnable touches the EditText on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
}

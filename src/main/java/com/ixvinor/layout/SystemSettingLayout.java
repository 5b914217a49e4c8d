/*
 * Builds a settings screen with two centred buttons: one opens the system messages screen, the
 * other changes the password. Both share one touch listener that swaps background and text colour
 * while pressed and returns false, so the click listeners still receive the tap. Moving to another
 * screen starts it without animation and finishes the current Activity. The password path requires
 * a signed-in user, reads the new password twice in a dialog, and sends it through
 * ApiUtil.ModifyPwd only when both entries match.
 */
package com.ixvinor.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tv1024.R;
import com.ixvinor.activity.MemberActivity;
import com.ixvinor.activity.SystemInfoActivity;
import com.ixvinor.app.MainApplication;
import com.ixvinor.helper.Logw;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.view.SystemSettingOpenButton;

public class SystemSettingLayout extends AbsLayout {
	
	public String TAG = SystemSettingLayout.class.getSimpleName();
	TextView systemBtn;
	TextView userHelperBtn;
	TextView notifyBtn;
	TextView otherBtn;
	TextView someMsgBtn;
	SystemSettingOpenButton openBtnView;
	
	Button openButton;
	Paint grayPaint;
	Rect grayRect;
	int cellHeight;

	/**
	 * The listeners are attached here because their fields are assigned by instance field
	 * initializers, which run only after super(context) returns. systemBtn and userHelperBtn must
	 * already exist by then.
	 */
	public SystemSettingLayout(Context context) {
		super(context);
		systemBtn.setOnTouchListener(onTouchListener);
		userHelperBtn.setOnTouchListener(onTouchListener);
		systemBtn.setOnClickListener(onSystemInfoClickListener);
		userHelperBtn.setOnClickListener(passChangeClickListener);
	}

	@Override
	protected void init(Context context) {
		// 设置背景
		setBackgroundResource(R.drawable.android_bg02_15);
		cellHeight = (int) (sif.real_height * 60.0 / 1920.0);
		systemBtn = new TextView(sif.context);
		addButton(systemBtn, sif.context.getString(R.string.systemsetting_systemmsg),86);
		userHelperBtn = new TextView(sif.context);
		addButton(userHelperBtn, sif.context.getString(R.string.systemsetting_passchange),267);
	}

	/**
	 * height is a top offset in 1920-based reference px, not a height. At a real height of 1280,
	 * 86 gives 57 px and 267 gives 178 px. Each button is 121 reference px tall, which leaves a 60
	 * px reference gap between the two. Text size is 50/1080 of the width, 33 px at width 720.
	 */
	private void addButton(TextView btnView, String btnText, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (sif.width * 881.0 / 1080.0),
				(int) (sif.real_height * 121.0 / 1920.0));
		params.setMargins(0, (int) (height * sif.real_height / 1920.0), 0, 0);
		params.addRule(CENTER_HORIZONTAL);
		btnView.setLayoutParams(params);
		btnView.setBackgroundResource(R.drawable.android_button08);
		btnView.setText(btnText);
		btnView.setGravity(Gravity.CENTER);
		btnView.setTextColor(Color.WHITE);
		btnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sif.width*50/1080.0));
		addView(btnView);
	}
	
	OnTouchListener onTouchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The casts assume this listener is attached only to TextViews.
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundResource(R.drawable.android_button08_press);
				((TextView)v).setTextColor(Color.argb(255, 163, 101, 184));
				break;
			case MotionEvent.ACTION_MOVE:

				break;
			case MotionEvent.ACTION_CANCEL:
				v.setBackgroundResource(R.drawable.android_button08);
				((TextView)v).setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				v.setBackgroundResource(R.drawable.android_button08);
				((TextView)v).setTextColor(Color.WHITE);
				break;

			default:
				break;
			}
			// Returning false leaves the event unconsumed, so the view's own handling and its
			// click listener still run.
			return false;
		}
	};
	
	OnClickListener onOpenClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(openBtnView == null) {
				Logw.logError(SystemSettingLayout.class, "on open click null");
				return;
			}
			Logw.logError(SystemSettingLayout.class, "on open click");
			openBtnView.setOpen(!openBtnView.isOpen());
			SystemSettingLayout.this.postInvalidate();
		}
	};
	
	/**
	 * Replaces the default system-messages handler, since a view holds a single click listener. A
	 * call made while systemBtn is still null is ignored.
	 */
	public void setOnSystemInfoClickListener(OnClickListener listener) {
		if (this.systemBtn == null) {
			return;
		}
		systemBtn.setOnClickListener(listener);
	}

	OnClickListener onSystemInfoClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 系统消息打开
			Intent intent = new Intent();
			// The cast requires getContext() to be an Activity. Finishing it after the start means
			// back does not return to this screen.
			Activity activity = (Activity) getContext();
			intent.setClass(getContext(), SystemInfoActivity.class);
			activity.startActivity(intent);
			// 此两 overridePendingTransition 是打开页面没有动画
			activity.overridePendingTransition(0, 0);
			activity.finish();
		}
	};
	
	OnClickListener passChangeClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Without a user, redirects to MemberActivity and stops before any dialog opens.
			if(MainApplication.getInstance().getUser_2() == null) {
				Toast.makeText(getContext(), getResources().getString(R.string.loginplease), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				Activity activity = (Activity) getContext();
				intent.setClass(getContext(), MemberActivity.class);
				activity.startActivity(intent);
				// 此两 overridePendingTransition 是打开页面没有动画
				activity.overridePendingTransition(0, 0);
				activity.finish();
				return;
			}
			new DialogUtil(getContext())
			.showInputMsg2Dialog(
					getResources().getString(R.string.pass_change),
					getResources().getString(R.string.pass_input),
					getResources().getString(R.string.pass_check),
					(int) (sif.real_height * 200.0 / 1920.0),
					new DialogUtil.Dialog2InputMsgDoubleBtnProxy() {
						
						@Override
						public void onDialogOkClick(String msg1, String msg2) {
							// Loading turns on before validation, so each early return below
							// switches it off again.
							setIsLoading(true);
							// The user is read at confirm time, not captured when the dialog
							// opened.
							MemberObject user = MainApplication.getInstance().getUser_2();
							if (user == null) {
								setIsLoading(false);
								return;
							}
							// Both entries must be non-null, non-empty and identical. For example,
							// "abc" and "abd" are rejected with a toast and nothing is sent.
							if(msg1 == null || msg2 == null || "".equals(msg1) || "".equals(msg2) || !msg1.equals(msg2)) {
								setIsLoading(false);
								Toast.makeText(getContext(), getResources().getString(R.string.correct_data_please), Toast.LENGTH_SHORT).show();
								return;
							}
							ApiUtil au = new ApiUtil(getContext());
							// Only msg1 is sent, and it equals msg2 at this point.
							au.ModifyPwd(user.getToken(),user.getMemberID(),msg1,new PostFormProxy() {
										
										@Override
										public void PostSuccess(
												String responseBody) {
											Log.e(TAG, "modify pwd : "
													+ responseBody);
											ResultObject resObj = new ResultObject(
													responseBody);
											Log.d(TAG,
													"GetChannel PostSuccess response : " + responseBody);
											// Result 1 shows a success toast and keeps this screen
											// open; other results go to alertErr.
											if (resObj.getResult() == 1) {
												Toast.makeText(getContext(), getResources().getString(R.string.pass_change_finish), Toast.LENGTH_SHORT).show();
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
											setIsLoading(false);
										}
										
										@Override
										public void PostFailed(
												Exception exception) {
											// Unlike a server-side error, a transport failure
											// shows the cannot-connect alert after clearing
											// loading.
											Log.e(TAG,
													"login err: "
															+ exception
																	.toString());
											setIsLoading(false);
											alert(sif.getResString(R.string.system_canot_connect_server));
										}
									});
						}
						
						@Override
						public void onDialogCancelClick() {//不修改

						}
						
					}).show();

		}
	};
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
}

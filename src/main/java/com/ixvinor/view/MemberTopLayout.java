/*
 * Header of a member page: a RelativeLayout with an info cell stacked above a three-tab bar, over
 * a background image decoded off the UI thread. Both children send their buttons to one shared
 * listener, and that listener funnels every click into clickTab. clickTab updates which tab is lit
 * and reports a MemberClickType to the single registered OnMemberTopLayoutClickListener. bgBmp is
 * shared by the loader, dispatchDraw and release.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.layout.MemberTabLayout;

import o.screeninfoo.ScreenInfoUtil;

public class MemberTopLayout extends RelativeLayout implements IRelease {

	private static final String TAG=MemberTopLayout.class.getName();
	
	private ScreenInfoUtil sif;
	
	private Bitmap bgBmp;
	private Rect bgBmpRect=new Rect();
	
	private ProgressBar progressBar;
	
	MemberInfoCell memberInfoCell;
	MemberTabLayout memberTabLayout;
	
	public MemberTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		sif=new ScreenInfoUtil(context);
		// Full screen width by 714/1920 of the real height, which is 714 px on a 1920-high screen.
		// The params are LinearLayout ones, matching a LinearLayout parent.
		this.setLayoutParams(new LinearLayout.LayoutParams((int)(sif.width*1080.0/1080.0),(int)(sif.real_height*714.0/1920.0)));
		initView();
		new BitmapLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public MemberTopLayout(Context context) {
		this(context,null);
	}
	
	private void initView() {
		bgBmpRect.set(0, 0,(int)(sif.width*1080.0/1080.0),(int)(sif.real_height*714.0/1920.0));
		memberInfoCell=new MemberInfoCell(sif);
		// On a 1920-high screen the info cell spans 0–380 px. The tab bar is 305 high with a 409
		// top margin, so it spans 409–714 and ends at the view's bottom edge.
		LayoutParams params=new LayoutParams(LayoutParams.FILL_PARENT,(int)(sif.real_height*380.0/1920.0));
		memberInfoCell.setLayoutParams(params);
		this.addView(memberInfoCell);
		memberInfoCell.setOnBtnClickListener(onClickListener);
		
		memberTabLayout=new MemberTabLayout(sif);
		LayoutParams params2=new LayoutParams(LayoutParams.FILL_PARENT,(int)(sif.real_height*305.0/1920.0));
		params2.setMargins(0, (int)(sif.real_height*409.0/1920.0), 0, 0);
		memberTabLayout.setLayoutParams(params2);
		memberTabLayout.setOnTabClickListener(onClickListener);
		this.addView(memberTabLayout);
		// Selects the history tab by default. Field initializers run before the constructor body,
		// so onClickListener is already set. No page listener can be registered yet, so this call
		// only lights the left tab.
		clickTab(memberTabLayout.leftBtn);
	}
	
	public void setIsLogin(boolean b) {
		isLogin=b;
		memberInfoCell.setIsLogin(b);
	}
	
	boolean isLogin=false;
	
	/**
	 * There are two independent chains. The first handles the three tabs, lighting exactly one and
	 * reporting history, favorite or pay_history. The second only forwards info-cell buttons and
	 * leaves tab state alone.
	 */
	public void clickTab(View view) {
		if (view==memberTabLayout.leftBtn) {
			memberTabLayout.leftBtnView.setIsOn(true);
			memberTabLayout.centerBtnView.setIsOn(false);
			memberTabLayout.rightBtnView.setIsOn(false);
			if (onMemberTopLayoutClickListener!=null) {
				onMemberTopLayoutClickListener.onBtnClick(MemberClickType.history);
			}
		} else if (view==memberTabLayout.centerBtn) {
			memberTabLayout.leftBtnView.setIsOn(false);
			memberTabLayout.centerBtnView.setIsOn(true);
			memberTabLayout.rightBtnView.setIsOn(false);
			if (onMemberTopLayoutClickListener!=null) {
				onMemberTopLayoutClickListener.onBtnClick(MemberClickType.favorite);
			}
		} else if (view==memberTabLayout.rightBtn) {
			memberTabLayout.leftBtnView.setIsOn(false);
			memberTabLayout.centerBtnView.setIsOn(false);
			memberTabLayout.rightBtnView.setIsOn(true);
			if (onMemberTopLayoutClickListener!=null) {
				onMemberTopLayoutClickListener.onBtnClick(MemberClickType.pay_history);
			}
		}
		if (view==memberInfoCell.activityBtn) {
			if (onMemberTopLayoutClickListener!=null) {
				onMemberTopLayoutClickListener.onBtnClick(MemberClickType.activity);
			}
		} else if (view==memberInfoCell.settingBtn) {
			if (onMemberTopLayoutClickListener!=null) {
				onMemberTopLayoutClickListener.onBtnClick(MemberClickType.setting);
			}
		} else if (view==memberInfoCell.loginBtn) {
			if (onMemberTopLayoutClickListener!=null) {
				onMemberTopLayoutClickListener.onBtnClick(MemberClickType.login);
			}
		} else if (view==memberInfoCell.announceBtn) {
			if (onMemberTopLayoutClickListener!=null) {
				onMemberTopLayoutClickListener.onBtnClick(MemberClickType.announce);
			}
		}
		memberTabLayout.postInvalidate();
	}
	
	View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			clickTab(view);
		}
	};
	
	public static enum MemberClickType {
		login,activity,announce,setting,photo,history,favorite,pay_history
	}
	
	OnMemberTopLayoutClickListener onMemberTopLayoutClickListener;
	
	public static interface OnMemberTopLayoutClickListener {
		void onBtnClick(MemberClickType clickType);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			// Drawn before the children so it sits behind them. While bgBmp is null (not decoded
			// yet, or released), the exception is logged and the children still draw.
			canvas.drawBitmap(bgBmp, null, bgBmpRect, null);
		} catch (Exception e) {
			Log.d(TAG, "dispatchDraw exception:"+e.getMessage());
		}
		super.dispatchDraw(canvas);
	}
	
	public void setOnMemberTopLayoutClickListener (OnMemberTopLayoutClickListener onMemberTopLayoutClickListener) {
		this.onMemberTopLayoutClickListener=onMemberTopLayoutClickListener;
	}
	
	@Override
	public void release() {
		ReleaseHelper.releaseBitmap(bgBmp);
		// With the field nulled, later draws take the logged-exception path and show no
		// background.
		bgBmp=null;
	}
	
	class BitmapLoader extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Runs on a pool thread and writes bgBmp directly. A decode failure returns false
				// and leaves bgBmp unchanged.
				bgBmp=BitmapFactory.decodeResource
						(MemberTopLayout.this.getResources(), R.drawable.android_bg11_s);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Repaints only if the task was not cancelled and decoding succeeded. The first frames
			// drawn without a background are then replaced.
			if (this.isCancelled()) {
				return;
			}
			if (result) {
				MemberTopLayout.this.postInvalidate();
			}
		}
	}
	
}

/*
 * A VideoView that keeps the screen on while playing. start adds FLAG_KEEP_SCREEN_ON to the host
 * window and pause clears it, which requires the context to be an Activity. onMeasure overrides
 * the measured size with the spec sizes whenever both are non-zero, so the video fills the space
 * it is given.
 */
package com.ixvinor.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

public class MovieVideoView extends VideoView{

	Context mContext;
	
	public MovieVideoView(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public void pause() {
		super.pause();
		((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public void start() {
		super.start();
		((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mVideoWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int mVideoHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		// A zero size, as an UNSPECIFIED spec may give, keeps the size VideoView measured for
		// itself.
		if(mVideoWidth != 0 && mVideoHeight != 0){
			setMeasuredDimension(mVideoWidth, mVideoHeight);
		}
	}
}

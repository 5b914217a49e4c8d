/*
 * Builds a strip of five clickable tabs inside a horizontal scroll view and tracks which tab is
 * selected. The constructor calls init, which creates the scroll view and a horizontal
 * LinearLayout inside it, then adds the five TabView children; all five share one click listener.
 * A click marks that tab as focused through requestTabFocus, then reports the tab index and the
 * clicked view to an optional OnTabClickListener. onMeasure keeps the last measured size, and
 * getMWidth returns the stored width.
 */
package com.ixvinor.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvinor.view.TabView;

import o.screeninfoo.ScreenInfoUtil;

public class MainTabLayout extends RelativeLayout{
	
	HorizontalScrollView sv;
	LinearLayout bgSv;
	
	public TabView tv1;
	public TabView tv2;
	public TabView tv3;
	public TabView tv4;
	
	public TabView tv5;

	int mHeight;
	int mWidth;

	ScreenInfoUtil screenInfo;
	
	
	/**
	 * Optional callback. Every use is null-checked, so clicks still switch focus when no listener
	 * is set.
	 */
	OnTabClickListener onTabClickListener;

	public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
		this.onTabClickListener = onTabClickListener;
	}




	public MainTabLayout(Context context) {
		super(context);
		
		init();
		
	}


	/**
	 * Exactly one tab gets true and the rest get false, so the previous selection is cleared in
	 * the same call. An index outside 0..4 unfocuses all five tabs.
	 */
	public void requestTabFocus(int index) {
		tv1.setFocus(index == 0);
		tv2.setFocus(index == 1);
		tv3.setFocus(index == 2);
		tv4.setFocus(index == 3);
		tv5.setFocus(index == 4);
	}
	
	private void init() {
		Context context = getContext();
		screenInfo = new ScreenInfoUtil(context);
		
		sv = new HorizontalScrollView(context);
		// The strip height scales from a 1920-unit reference height. For example, a real_height of
		// 1080 gives (int)(100*1080/1920) = 56 pixels. The tabs use the same height, so they fill
		// the strip.
		RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
			(int)(100.0 * screenInfo.real_height/1920.0)
		);
		sv.setLayoutParams(svParams);
		// fillViewport stretches the inner row to the viewport width when the row is narrower than
		// the viewport.
		sv.setFillViewport(true);
		sv.setVerticalScrollBarEnabled(false);
		sv.setHorizontalScrollBarEnabled(false);
		addView(sv);
		
		bgSv = new LinearLayout(context);
		bgSv.setOrientation(LinearLayout.HORIZONTAL);
		sv.addView(bgSv);
		
		tv1 = new TabView(context);
		// Each tab is a quarter of the screen width. Five tabs are therefore wider than the
		// viewport (5 × 270 = 1350 on a 1080-wide screen), and the row scrolls.
		RelativeLayout.LayoutParams tv1Params = new RelativeLayout.LayoutParams((int)(screenInfo.real_width / 4.0),  (int)(100.0 * screenInfo.real_height/1920.0));
		tv1.setLayoutParams(tv1Params);
		bgSv.addView(tv1);
		
		// The listener field is assigned in its declaration, which runs before the constructor
		// body calls init, so it is not null here.
		tv1.setOnClickListener(onTabViewClickListener);
		
		tv2 = new TabView(context);
		RelativeLayout.LayoutParams tv2Params = new RelativeLayout.LayoutParams((int)(screenInfo.real_width / 4.0),  (int)(100.0 * screenInfo.real_height/1920.0));
		tv2.setLayoutParams(tv2Params);
		bgSv.addView(tv2);
		
		tv2.setOnClickListener(onTabViewClickListener);
		
		tv3 = new TabView(context);
		RelativeLayout.LayoutParams tv3Params = new RelativeLayout.LayoutParams((int)(screenInfo.real_width / 4.0),  (int)(100.0 * screenInfo.real_height/1920.0));
		tv3.setLayoutParams(tv3Params);
		bgSv.addView(tv3);
		
		tv3.setOnClickListener(onTabViewClickListener);
		
		tv4 = new TabView(context);
		RelativeLayout.LayoutParams tv4Params = new RelativeLayout.LayoutParams((int)(screenInfo.real_width / 4.0),  (int)(100.0 * screenInfo.real_height/1920.0));
		tv4.setLayoutParams(tv4Params);
		bgSv.addView(tv4);
		
		tv4.setOnClickListener(onTabViewClickListener);
		
		tv5 = new TabView(context);
		RelativeLayout.LayoutParams tv5Params = new RelativeLayout.LayoutParams((int)(screenInfo.real_width / 4.0),  (int)(100.0 * screenInfo.real_height/1920.0));
		tv5.setLayoutParams(tv5Params);
		bgSv.addView(tv5);
		
		tv5.setOnClickListener(onTabViewClickListener);
		
	} 
	
	View.OnClickListener onTabViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
			// The clicked view is matched against the tab fields to find its index. Focus is
			// updated before focusChanged, so the listener already sees the new selection.
			if (view.equals(tv1)){
				requestTabFocus(0);
				if (onTabClickListener != null) onTabClickListener.focusChanged(0);
			} else if (view.equals(tv2)){
				requestTabFocus(1);
				if (onTabClickListener != null) onTabClickListener.focusChanged(1);
			} else if (view.equals(tv3)){
				requestTabFocus(2);
				if (onTabClickListener != null) onTabClickListener.focusChanged(2);
			} else if (view.equals(tv4)){
				requestTabFocus(3);
				if (onTabClickListener != null) onTabClickListener.focusChanged(3);
			} else if (view.equals(tv5)){
				requestTabFocus(4);
				if (onTabClickListener != null) onTabClickListener.focusChanged(4);
			}
			
			// onClick is delivered on every click, after focusChanged, even when the view matched
			// no tab.
			if (onTabClickListener != null) onTabClickListener.onClick(view);
			
			
		}

		
	};
	
	private void measureView() {
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// measureView runs only when the size from the measure specs differs from the stored one,
		// not on every measure pass.
		if (mWidth != width || mHeight != height) {
			mWidth = width;
			mHeight = height;
			measureView();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	



	public int getMWidth() {
		return mWidth;
	}


	/**
	 * Receives tab clicks: focusChanged gets the tab index 0 to 4, and onClick gets the clicked
	 * view.
	 */
	public interface OnTabClickListener{
		
		void focusChanged(int idx);
		
		void onClick(View v);
		
	}
	
	
	

}

/*
 * Shows a MoneyLayout as the slide menu's content and connects its bottom bar to the inherited
 * onBottomClickListener. It keeps no state and has no callbacks of its own.
 */
package com.ixvinor.activity;

import android.os.Bundle;

import com.aretha.slidemenu.SlideMenu;
import com.ixvinor.layout.MoneyLayout;

public class MoneyActivity extends AbsActivity{

	MoneyLayout ml = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ml = new MoneyLayout(this);
		getSlideMenu().addView(ml, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));		
		mSlideMenu.setSlideMode(1);
		
		ml.setOnBottomClickListener(onBottomClickListener);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	


}

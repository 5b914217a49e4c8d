package com.ixvinor.activity;

import android.os.Bundle;

import com.aretha.slidemenu.SlideMenu;
import com.ixvinor.layout.MoneyLayout;

/**
 * Hosts MoneyLayout full-size in the slide menu and hooks it to the shared bottom bar listener.
 */
public class MoneyActivity extends AbsActivity{

	MoneyLayout ml = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ml = new MoneyLayout(this);
		getSlideMenu().addView(ml, new SlideMenu.LayoutParams(-1, -1, 0));		
		mSlideMenu.setSlideMode(1);
		
		ml.setOnBottomClickListener(onBottomClickListener);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	


}

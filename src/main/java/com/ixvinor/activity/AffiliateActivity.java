/*
 * Affiliate page built on the shared base screen: it places an AffiliateLayout as the slide menu's
 * content, sets slide mode 1 and the affiliate title, and sends bottom-bar clicks to the base
 * handlers. Clicks on its two check buttons set the type cell's current choice to 1 or 2.
 */
package com.ixvinor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.aretha.slidemenu.SlideMenu;
import com.tv1024.R;
import com.ixvinor.layout.AffiliateLayout;
import com.ixvinor.menu.AMenu;

public class AffiliateActivity extends AbsActivity {
	AffiliateLayout afl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		afl = new AffiliateLayout(this);
		getSlideMenu().addView(
				afl,
				new SlideMenu.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT,
						SlideMenu.ROLE_CONTENT));
		// Called after addView, so the content and menu are in place before the mode changes.
		mSlideMenu.setSlideMode(1);
		setTitleText(sif.context
				.getString(R.string.menu_affiliate));
		afl.setOnTypeClickListener(onClickListener);
		afl.setOnBottomClickListener(onBottomClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Compares by reference against the two check buttons; other views passed in change
			// nothing.
			if (v == afl.affiliateITopLayout.typeCell.checkBtn1) {
				afl.affiliateITopLayout.typeCell.setCurrent(1);
			} else if (v == afl.affiliateITopLayout.typeCell.checkBtn2) {
				afl.affiliateITopLayout.typeCell.setCurrent(2);
			}
		}
	};

	@Override
	public void onMenuClick(AMenu menu, int position) {
		super.onMenuClick(menu, position);
	}
}

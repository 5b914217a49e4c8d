/*
 * Shows the RegisterLayout in the slide menu and listens for its result. On success it opens
 * MemberActivity and finishes, so the register screen is not left behind. On failure it does
 * nothing and the user stays on the form.
 */
package com.ixvinor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.aretha.slidemenu.SlideMenu;
import com.ixvinor.layout.RegisterLayout;
import com.ixvinor.menu.AMenu;

public class RegisterActivity extends AbsActivity {

	RegisterLayout regl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		regl = new RegisterLayout(this);
		getSlideMenu().addView(regl, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));
		mSlideMenu.setSlideMode(1);

		regl.setOnBottomClickListener(onBottomClickListener);
		regl.setOnRegisterResultListener(this.onRegisterResultListener);
	}

	@Override
	public void onMenuClick(AMenu menu, int id) {
		super.onMenuClick(menu, id);
	}

	RegisterLayout.OnRegisterResultListener onRegisterResultListener = new RegisterLayout.OnRegisterResultListener() {

		@Override
		public void onSuccess() {
			Intent i = new Intent();
			i.setClass(RegisterActivity.this, MemberActivity.class);
			RegisterActivity.this.startActivity(i);
			RegisterActivity.this.overridePendingTransition(0, 0);
			RegisterActivity.this.finish();
		}

		@Override
		public void onFailed() {

		}
	};

}

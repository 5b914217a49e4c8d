/*
 * Shows the password setting layout in the slide menu and sets its check box each time the screen
 * comes to the front. The box is checked when the stored PasswordObject holds a non-empty password
 * and cleared when the password is empty or absent.
 */
package com.ixvinor.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.aretha.slidemenu.SlideMenu;
import com.tv1024.R;
import com.ixvinor.layout.PassSettingLayout;
import com.ixvinor.secvrice.gson.PasswordObject;

public class PassSettingActivity extends AbsActivity {

	PassSettingLayout passSettingLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		passSettingLayout = new PassSettingLayout(this);
		getSlideMenu().addView(passSettingLayout, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));
		mSlideMenu.setSlideMode(1);
		setTitleText(sif.context.getString(R.string.menu_setting_pass));

		passSettingLayout.setOnBottomClickListener(onBottomClickListener);
	}

	@Override
	protected void onResume() {
		// Reloaded on every resume, so a password saved or cleared while away shows up on return.
		PasswordObject passObject = new PasswordObject();
		passObject.load(this);
		if (!TextUtils.isEmpty(passObject.password)) {
			passSettingLayout.box.setChecked(true);
		} else {
			passSettingLayout.box.setChecked(false);
		}
		super.onResume();
	}

}

/*
 * Full-screen password screen with no title bar, using PasswordLayout as its whole content. The
 * "Type" extra picks the mode: "PASS" selects TYPE.PASS, and any other value or a missing extra
 * selects TYPE.INPUT. Back presses are ignored.
 */
package com.ixvinor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ixvinor.view.password.PasswordLayout;

public class PasswordActivity extends Activity {

	PasswordLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is called at the end.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layout = new PasswordLayout(this);
		Intent i = this.getIntent();
		if (i != null) {
			String type = i.getStringExtra("Type");
			if ("PASS".equals(type)) {
				layout.setType(PasswordLayout.TYPE.PASS);
			} else {
				layout.setType(PasswordLayout.TYPE.INPUT);
			}
		}
		setContentView(layout);
	}

	@Override
	protected void onDestroy() {
		// Clears the full-screen flag added in onCreate.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the password screen is shown.
	}
}

/*
 * Hosts the member screen, a MemberLayout placed as the slide menu's content, whose list shows
 * either play history or favorites. A tapped item is routed by the layout's current type. A
 * history entry opens MovieActivity directly. A favorite entry opens a dialog that either opens
 * the movie or deletes the favorite through ApiUtil and then reloads the favorites list. The
 * login, setting and system-info callbacks each start another activity and finish this one, and a
 * receiver registered under Const.MOVIE_MENU_CLICK in onCreate and removed in onDestroy lets a
 * movie page close this screen.
 */
package com.ixvinor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.aretha.slidemenu.SlideMenu;
import com.tv1024.R;
import com.ixvinor.app.MainApplication;
import com.ixvinor.constant.Const;
import com.ixvinor.layout.MemberLayout;
import com.ixvinor.menu.AMenu;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.GetMyFavoriteResultObject;
import com.ixvinor.secvrice.gson.GetPlayListResultObject;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.NotifyCenter;
import com.ixvinor.view.MemberTopLayout;

public class MemberActivity extends AbsActivity {
	/**
	 * Content view created in onCreate; the item listener reads its current list type and items
	 * through it.
	 */
	MemberLayout ml = null;

	/**
	 * Shared slot for the dialog on screen; every path that shows a new dialog dismisses the one
	 * held here first, so dialogs replace each other instead of stacking.
	 */
	Dialog dialog;
	DialogUtil dialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Auto-login settings come from the launching intent; missing extras leave auto false and
		// the credentials null, which skips the login below.
		Intent i = getIntent();
		boolean auto = false;
		String account = null;
		String password = null;
		if (i != null) {
			auto = i.getBooleanExtra("auto", false);
			account = i.getStringExtra("account");
			password = i.getStringExtra("password");
		}

		dialogUtil = new DialogUtil(this);

		ml = new MemberLayout(this);
		getSlideMenu().addView(ml, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));

		mSlideMenu.setSlideMode(1);

		ml.setOnBottomClickListener(onBottomClickListener);
		ml.setOnItemClickListener(onItemClick);
		ml.setOnMemberLayoutClickListener(onMemberLayoutClickListener);

		// Registered during creation so a menu or search click on a movie page can close this
		// screen; the key is removed again in onDestroy.
		NotifyCenter.getInstance().addReceiver(Const.MOVIE_MENU_CLICK, receiver);

		// Login runs only when auto is set and both credentials are present and non-empty; if
		// either is missing or empty, no login is attempted.
		if (auto && account != null && password != null) {
			if (!"".equals(account) && !"".equals(password)) {
				ml.login(account, password);
			}
		}
	}

	/**
	 * Shows a two-button dialog for a favorite: the first button opens the movie page, the second
	 * asks the server to remove the movie from favorites.
	 */
	public void showSelectDialog(final String movieid) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = dialogUtil.showDualBtnDialog(this.getString(R.string.select_action), this.getString(R.string.select_goordelete), this.getString(R.string.go), this.getString(R.string.delete), new DialogUtil.DialogDualBtnProxy() {

			@Override
			public void onDialogOkClick() {

				Intent i = new Intent();
				i.setClass(MemberActivity.this, MovieActivity.class);
				i.putExtra("Id", movieid);
				MemberActivity.this.startActivity(i);
				MemberActivity.this.overridePendingTransition(0, 0);
			}

			@Override
			public void onDialogCancelClick() {
				// The logged-in member supplies the token and member ID that the delete request
				// needs.
				MemberObject memberObject = MainApplication.getInstance().getUser_2();
				ApiUtil client = new ApiUtil(MemberActivity.this);
				client.DelMyFavorite(memberObject.getToken(), memberObject.getMemberID(), movieid, new PostFormProxy() {
					@Override
					public void PostSuccess(String rc) {
						ResultObject rObject = new ResultObject(rc);
						// A result of 1 means the delete worked, and the favorites list is rebuilt
						// so the removed entry disappears; any other result shows the server-error
						// dialog with the server message appended after "Code:".
						if (rObject.getResult() == 1) {
							Toast.makeText(MemberActivity.this, "刪除完成", Toast.LENGTH_SHORT).show();
							ml.setListViewAdapter(MemberTopLayout.MemberClickType.favorite);
						} else {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							dialog = dialogUtil.showDialog(sif.getResString(R.string.system), sif.getResString(R.string.system_connect_server_error) + "Code:" + rObject.getMessage(), sif.getResString(R.string.ok), new DialogUtil.DialogProxy() {
								@Override
								public void onDialogOkClick() {

								}
							});
							dialog.show();
						}
					}

					// A request that fails outright shows the same error dialog without a server
					// message.
					@Override
					public void PostFailed(Exception e) {
						// 顯示失敗
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						dialog = dialogUtil.showDialog(sif.getResString(R.string.system), sif.getResString(R.string.system_connect_server_error), sif.getResString(R.string.ok), new DialogUtil.DialogProxy() {
							@Override
							public void onDialogOkClick() {

							}
						});
						dialog.show();
					}
				});

			}
		});
		dialog.show();
	}

	/**
	 * Looks up the tapped row and branches on which list the layout is showing; the item is cast
	 * to that list's result type, so the type and the adapter contents must match.
	 */
	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object obj = ml.getItem(position);
			// A position with no item is ignored.
			if (obj == null) {
				return;
			}
			MemberTopLayout.MemberClickType type = ml.getType();
			String movieid = null;
			switch (type) {
			case history:
				// History entries go straight to the movie page, passing the movie ID in the "Id"
				// extra that MovieActivity reads.
				movieid = ((GetPlayListResultObject) obj).MovieID;
				Intent i = new Intent();
				i.setClass(MemberActivity.this, MovieActivity.class);
				i.putExtra("Id", movieid);
				MemberActivity.this.startActivity(i);
				MemberActivity.this.overridePendingTransition(0, 0);
				break;

			case favorite:
				// Favorites offer a choice between opening and deleting, so they go through the
				// dialog.
				movieid = ((GetMyFavoriteResultObject) obj).MovieID;
				showSelectDialog(movieid);

				break;

			default:
				break;
			}

		}
	};

	/**
	 * Overriding the transition with 0, 0 after super.finish() turns off the exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		MemberActivity.this.overridePendingTransition(0, 0);
	}

	@Override
	public void onMenuClick(AMenu menu, int id) {
		super.onMenuClick(menu, id);
	}

	/**
	 * Each handler starts its target screen and then finishes this one, so the member screen is
	 * not left behind it.
	 */
	MemberLayout.OnMemberLayoutClickListener onMemberLayoutClickListener = new MemberLayout.OnMemberLayoutClickListener() {

		@Override
		public void onLogin() {
			Intent i = new Intent();
			i.setClass(MemberActivity.this, RegisterActivity.class);
			MemberActivity.this.startActivity(i);
			MemberActivity.this.overridePendingTransition(0, 0);
			MemberActivity.this.finish();
		}

		@Override
		public void onSetting() {
			Intent i = new Intent();
			i.setClass(MemberActivity.this, SystemSettingActivity.class);
			MemberActivity.this.startActivity(i);
			MemberActivity.this.overridePendingTransition(0, 0);
			MemberActivity.this.finish();

		}

		@Override
		public void onSystemInfo() {
			Intent i = new Intent();
			i.setClass(MemberActivity.this, SystemInfoActivity.class);
			MemberActivity.this.startActivity(i);
			MemberActivity.this.overridePendingTransition(0, 0);
			MemberActivity.this.finish();

		}

	};

	/**
	 * Closes this screen when MovieActivity broadcasts MOVIE_MENU_CLICK from its menu or search
	 * handlers.
	 */
	NotifyCenter.NotifyReceiver receiver = new NotifyCenter.NotifyReceiver() {

		@Override
		public void onClickMovieMenu() {
			MemberActivity.this.finish();
			MemberActivity.this.overridePendingTransition(0, 0);
		}
	};

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Removes the receiver by its key so the notification center stops calling into this
		// destroyed activity.
		NotifyCenter.getInstance().removeReceiver(Const.MOVIE_MENU_CLICK);
	}
}

/*
 * Shows one movie's page as a MovieLayout in the slide menu, built from the "Id" extra, and keeps
 * its player in step with the activity lifecycle. The favorite and report buttons each ask for
 * confirmation. They then send the request through ApiUtil with the logged-in member's token and
 * ID, or open MemberActivity when no one is logged in. Menu and search clicks broadcast
 * notifications that close CategoryListActivity and every screen listening on MOVIE_MENU_CLICK.
 * The playback position is saved on pause and in the instance state and given back on resume, and
 * orientation changes switch between a full-screen landscape view and the portrait view.
 */
package com.ixvinor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.aretha.slidemenu.SlideMenu;
import com.tv1024.R;
import com.ixvinor.app.MainApplication;
import com.ixvinor.constant.Const;
import com.ixvinor.helper.Logw;
import com.ixvinor.layout.MovieLayout;
import com.ixvinor.menu.AMenu;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.NotifyCenter;

public class MovieActivity extends AbsActivity {

	MovieLayout ml = null;
	/**
	 * Movie ID from the "Id" extra; it is passed to the layout and sent with the favorite and
	 * report requests.
	 */
	String movieId;

	private String TAG = MovieActivity.class.getSimpleName();

	DialogUtil dialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogUtil = new DialogUtil(this);

		Intent i = getIntent();
		movieId = i.getStringExtra("Id");
		Logw.logError(MovieActivity.class, "create");
		if (ml == null) {
			ml = new MovieLayout(this, movieId);
			ml.setOnMovieLayoutClickListener(onMovieLayoutClickListener);
		}

		this.setTitleText(sif.context.getString(R.string.movie_comment));
		getSlideMenu().addView(ml, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));
		mSlideMenu.setSlideMode(1);
	}

	/**
	 * Holds the favorite confirm dialog and any result dialog that later replaces it.
	 */
	Dialog dialog;
	MovieLayout.OnMovieLayoutClickListener onMovieLayoutClickListener = new MovieLayout.OnMovieLayoutClickListener() {

		@Override
		public void onFavoriteClick() {
			// The request is sent only from the first button; the second button just closes the
			// dialog.
			dialog = dialogUtil.showDualBtnDialog(null, MovieActivity.this.getString(R.string.confirm_add_favoride), MovieActivity.this.getString(R.string.yes), MovieActivity.this.getString(R.string.no), new DialogUtil.DialogDualBtnProxy() {

				@Override
				public void onDialogOkClick() {

					MemberObject memberObject = MainApplication.getInstance().getUser_2();

					// With no logged-in member, the user is sent to MemberActivity and this page
					// closes, so no request is sent.
					if (memberObject == null) {
						Intent i = new Intent();
						i.setClass(MovieActivity.this, MemberActivity.class);
						MovieActivity.this.startActivity(i);
						MovieActivity.this.overridePendingTransition(0, 0);
						MovieActivity.this.finish();
					} else {
						ApiUtil client = new ApiUtil(MovieActivity.this);
						client.SetMyFavorite(memberObject.getToken(), memberObject.getMemberID(), movieId, new PostFormProxy() {
							@Override
							public void PostSuccess(String rc) {
								ResultObject rObject = new ResultObject(rc);
								Log.d(TAG, "getMoviesInfo PostSuccess response : " + rc);
								// A result of 1 is success; any other result shows the server's
								// message in a dialog, dismissing the confirm dialog first if it
								// is still open.
								if (rObject.getResult() == 1) {
									Toast.makeText(MovieActivity.this, "加入收藏成功", Toast.LENGTH_SHORT).show();
								} else {
									Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + rObject.getCode());
									Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + rObject.getMessage());
									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
									dialog = dialogUtil.showDialog(sif.getResString(R.string.system), rObject.getMessage(), sif.getResString(R.string.ok), new DialogUtil.DialogProxy() {
										@Override
										public void onDialogOkClick() {

										}
									});
									dialog.show();
								}
							}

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
				}

				@Override
				public void onDialogCancelClick() {
				}
			});
			dialog.show();
		}

		@Override
		public void onReportClick() {
			// The report dialog is shown directly and is never stored in the dialog field.
			DialogUtil dialogUtil = new DialogUtil(MovieActivity.this.sif.context);

			dialogUtil.showDualBtnDialog(null, MovieActivity.this.getString(R.string.confirm_is_report), MovieActivity.this.getString(R.string.yes), MovieActivity.this.getString(R.string.no), new DialogUtil.DialogDualBtnProxy() {

				@Override
				public void onDialogOkClick() {

					MemberObject memberObject = MainApplication.getInstance().getUser_2();

					if (memberObject == null) {
						Intent i = new Intent();
						i.setClass(MovieActivity.this, MemberActivity.class);
						MovieActivity.this.startActivity(i);
						MovieActivity.this.overridePendingTransition(0, 0);
						MovieActivity.this.finish();
					} else {
						ApiUtil client = new ApiUtil(MovieActivity.this);
						client.Impeach(memberObject.getToken(), memberObject.getMemberID(), movieId, new PostFormProxy() {
							@Override
							public void PostSuccess(String rc) {
								ResultObject rObject = new ResultObject(rc);
								Log.d(TAG, "getMoviesInfo PostSuccess response : " + rc);
								// A result of 1 is success; any other result, and any network
								// failure, ends in a short failure toast, and the code and message
								// are only logged.
								if (rObject.getResult() == 1) {
									Toast.makeText(MovieActivity.this, "檢舉成功", Toast.LENGTH_SHORT).show();
								} else {
									Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + rObject.getCode());
									Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + rObject.getMessage());
									Toast.makeText(MovieActivity.this, "檢舉失敗", Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void PostFailed(Exception e) {
								// 顯示失敗
								Toast.makeText(MovieActivity.this, "檢舉失敗", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}

				@Override
				public void onDialogCancelClick() {
				}
			}).show();
		}

		@Override
		public void onBackClick() {
			MovieActivity.this.finish();
		}

		@Override
		public void onTestWatchClick() {
			Toast.makeText(MovieActivity.this.sif.context, "Comming soon...", Toast.LENGTH_SHORT).show();
		}

	};

	/**
	 * After the base search, notifies both CategoryListActivity's key and MOVIE_MENU_CLICK, so the
	 * screens waiting on either key close.
	 */
	@Override
	public void searchData(String field) {
		super.searchData(field);
		NotifyCenter.getInstance().notifyClickMenu(CategoryListActivity.class.getSimpleName());
		NotifyCenter.getInstance().notifyClickMenu(Const.MOVIE_MENU_CLICK);
	}

	@Override
	public void onMenuClick(AMenu menu, int id) {
		super.onMenuClick(menu, id);
		NotifyCenter.getInstance().notifyClickMenu(CategoryListActivity.class.getSimpleName());
		NotifyCenter.getInstance().notifyClickMenu(Const.MOVIE_MENU_CLICK);
	}

	/**
	 * Playback position carried from onPause or onRestoreInstanceState to onResume; it starts at
	 * 0, so a first start plays from the beginning.
	 */
	int currentPosition = 0;

	@Override
	protected void onPause() {
		// Keep-screen-on and lock-screen flags apply only while the page is in front; they are
		// cleared here and added again in onResume.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		if (ml != null) {
			ml.pause();
			// The position is read after pausing, so it records where playback stopped.
			currentPosition = ml.getCurrentPosition();
		}
		super.onPause();
		ml.pause();
		Logw.logError(MovieActivity.class, "pause");
	}

	@Override
	protected void onResume() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		if (ml != null) {
			ml.resume();
			// The player is resumed first and then moved to the stored position.
			ml.setCurrentPosition(currentPosition);
		}
		super.onResume();
		Logw.logError(MovieActivity.class, "resume");
	}

	@Override
	protected void onDestroy() {
		// The player's resources are released before the base teardown runs.
		ml.release();
		super.onDestroy();
		Logw.logError(MovieActivity.class, "onDestroy");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under "Position" so onRestoreInstanceState can read it when the activity is
		// recreated.
		outState.putInt("Position", ml.getCurrentPosition());

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 when the key is absent, which restarts playback from the beginning.
		int position = savedInstanceState.getInt("Position");
		// onResume hands currentPosition back to the player, so it takes the saved one.
		currentPosition = position;
		ml.seekTo(position);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (ml != null) {
			ml.hideController();
		}
		Logw.logError(MovieActivity.class, "on config changed");
		// Landscape hides the action bar, goes full-screen, switches the layout and locks the
		// slide menu; portrait reverses each step. Any other orientation only hides the
		// controller.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			this.getActionBar().hide();
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (ml != null) {
				ml.landscapeView(this);
			}
			lockSlide(true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.getActionBar().show();
			// 竖屏
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (ml != null) {
				ml.portraitView(this);
			}
			lockSlide(false);
		}
		super.onConfigurationChanged(newConfig);
	}

}

/*
 * Base screen for the app's pages. It wraps each subclass's content in a custom action bar and a
 * slide-out side menu, and sends menu, search, top-bar and bottom-bar clicks to other activities,
 * usually finishing the current one. onCreate must run first, because it creates sif, mSlideMenu
 * and menuLayout, which the handlers use; it then fills the menu on a pool thread through
 * AssetLoader. onResume checks each return to the foreground: it shows the password page after the
 * app was in the background, force-closes without a device serial, and runs a server version check
 * that can force an update. The shared dialog field holds at most one system dialog at a time.
 */
package com.ixvinor.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aretha.slidemenu.SlideMenu;
import com.tv1024.R;
import com.ixvinor.app.MainApplication;
import com.ixvinor.helper.Logw;
import com.ixvinor.helper.VersionHelper;
import com.ixvinor.layout.ActionLayout;
import com.ixvinor.layout.BottomLayout;
import com.ixvinor.layout.MenuLayout;
import com.ixvinor.menu.AMenu;
import com.ixvinor.menu.MenuAction;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.NetworkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import o.screeninfoo.ScreenInfoUtil;

public abstract class AbsActivity extends Activity {
	ScreenInfoUtil sif;
	SlideMenu mSlideMenu;
	MenuLayout menuLayout;
	ActionLayout actionLayout;
	private ActionBar mActionBar;
	/**
	 * Index of the menu entry that opened this page, read from the "menu" extra; -1 means none,
	 * and initMenu then highlights nothing.
	 */
	int menu = -1;
	boolean changePage = false;
	/**
	 * Shared by alert, forceClose and forceDownload; each one dismisses whatever is showing here
	 * before replacing it.
	 */
	Dialog dialog;
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Built in onCreate but shown only by DownloadTask, so the task must not run before onCreate.
	 */
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onMenuClick puts this extra on the Intent when it switches pages, so the new page knows
		// which entry to highlight.
		menu = getIntent().getIntExtra("menu", -1);
		sif = new ScreenInfoUtil(this);
		mSlideMenu = new SlideMenu(this);
		mActionBar = this.getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			actionLayout = new ActionLayout(this);
			actionLayout.setLeftBtnClickListener(leftClickListener);
			actionLayout.setRightBtnClickListener(rightClickListener);
			// Bar height scales from a 1920-pixel design: on a 1280-pixel-high screen, 1280 * 148
			// / 1920 = 98.67, which the cast truncates to 98.
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					(int) (sif.real_height * 148.0 / 1920.0));
			actionLayout.setLayoutParams(lp);
			mActionBar.setCustomView(actionLayout);
			mActionBar.setDisplayShowCustomEnabled(true);
		}
		// The SlideMenu becomes the root view; subclasses add their page into it with ROLE_CONTENT
		// after calling super.onCreate.
		setContentView(mSlideMenu);
		menuLayout = new MenuLayout(this);
		// Menu width is 930/1080 of the screen width, for example 620 pixels on a 720-pixel-wide
		// screen. The same width is passed to the SlideMenu params below.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (sif.width * 930.0 / 1080.0),
				ViewGroup.LayoutParams.MATCH_PARENT);
		menuLayout.setLayoutParams(lp);
		SlideMenu.LayoutParams collp = new SlideMenu.LayoutParams(
				(int) (sif.width * 930.0 / 1080.0),
				ViewGroup.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_PRIMARY_MENU);
		mSlideMenu.addView(menuLayout, collp);
		menuLayout.setSearchBtnClickListener(onSearchClickListener);
		// initMenu runs off the main thread; AssetLoader refreshes the menu list on the main
		// thread once it succeeds.
		new AssetLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		mProgressDialog = new ProgressDialog(AbsActivity.this);
		mProgressDialog.setMessage("下載中...請勿關閉App");
		mProgressDialog.setIndeterminate(true);
		// Starts indeterminate with a horizontal style; onProgressUpdate switches to a 0–100 bar
		// once a percentage arrives.
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		//判斷若是從背景進入，顯示密碼頁面
		if (MainApplication.getInstance().isFromBackground()) {
			MainApplication.getInstance().showPassPage();
		}
		//標記已回到前景
		MainApplication.getInstance().setIsBackground(false);
		//確認裝置序號
		if (!VersionHelper.haveSerial()) {
			// Shows an exit dialog and skips the version check.
			forceClose();
		}else{
			// The version check runs only with a network connection; offline the page opens with
			// no check.
			if(NetworkHelper.checkNetwork(this)){
				checkVersion();
			}
		}
		
	}

	/**
	 * Asks the server whether this build is current. If the callback reports it is not, a
	 * non-cancelable dialog appears whose button exits the process.
	 */
	public void checkVersion(){
		ApiUtil.checkNewServerVersion(this,
		new MainApplication.GetAppEditionListener() {
			@Override
			public void getEdition(boolean isNew) {
				// 是否更新
				if (!isNew) {
					//若版本更新提醒要下載新版本
					forceDownload("您的版本 1.0.2非最新版，请至网站更新！");
				}
			}
		});
	}

	/**
	 * Does nothing when there was no action bar, because actionLayout is then never created.
	 */
	public void setTitleText(String title) {
		if (actionLayout == null)
			return;
		actionLayout.setTitleText(title);
	}

	View.OnClickListener onSearchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String data = menuLayout.getText();
			// Null or empty search text is ignored, so no list page opens for a blank query.
			if (data != null && !"".equals(data)) {
				searchData(data);
			}
		}
	};

	/**
	 * Opens CategoryListActivity in search mode: ID {"-1"}, Type 1, with the query as both Data
	 * and Name. It then clears the box, turns off the transition animation and finishes this page.
	 */
	public void searchData(String data) {
		Intent intent = new Intent();
		intent.setClass(this, CategoryListActivity.class);
		intent.putExtra("ID", new String[] { "-1" });
		intent.putExtra("Type", 1);
		intent.putExtra("Data", data);
		intent.putExtra("Name", data);
		startActivity(intent);
		menuLayout.clearText();
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * Adds eight navigable entries in fixed order; their positions 0 to 7 must match the cases in
	 * onMenuClick. The version entry is last and has no images and no action. Runs on an
	 * AssetLoader pool thread, so any exception here is caught there.
	 */
	public void initMenu() {
		menuLayout.addMenu(
				sif.context.getString(R.string.menu_actor_category),
				MainApplication.getMenuImageObj().getActor_category_on(),
				MainApplication.getMenuImageObj().getActor_category_off(),
				menuAction);
		menuLayout.addMenu(
				sif.context.getString(R.string.menu_video_category),
				MainApplication.getMenuImageObj().getVideo_category_on(),
				MainApplication.getMenuImageObj().getVideo_category_off(),
				menuAction);
		menuLayout.addMenu(
				sif.context.getString(R.string.menu_channel_category),
				MainApplication.getMenuImageObj().getChannel_category_on(),
				MainApplication.getMenuImageObj().getChannel_category_off(),
				menuAction);
		menuLayout.addMenu(
				sif.context.getString(R.string.menu_contact_service),
				MainApplication.getMenuImageObj().getContact_service_on(),
				MainApplication.getMenuImageObj().getContact_service_off(),
				menuAction);
		menuLayout.addMenu(
				sif.context.getString(R.string.menu_suggest_report),
				MainApplication.getMenuImageObj().getSuggest_report_on(),
				MainApplication.getMenuImageObj().getSuggest_report_off(),
				menuAction);
		menuLayout.addMenu(
				sif.context.getString(R.string.menu_affiliate),
				MainApplication.getMenuImageObj().getMenu_affiliate_on(),
				MainApplication.getMenuImageObj().getMenu_affiliate_off(),
				menuAction);
		menuLayout.addMenu(
				sif.context.getString(R.string.menu_system_setting),
				MainApplication.getMenuImageObj().getMenu_system_setting_on(),
				MainApplication.getMenuImageObj().getMenu_system_setting_off(),
				menuAction);
		menuLayout.addMenu(
				sif.context.getString(R.string.menu_setting_pass),
				MainApplication.getMenuImageObj().getSetting_pass_on(),
				MainApplication.getMenuImageObj().getSetting_pass_off(),
				menuAction);
		menuLayout
				.addMenu(
						sif.context.getString(R.string.menu_version)
								+ " 1.0.2", null, null,
						null);
		if (menu != -1)
			menuLayout.setMenuIsClick(menu);
	}

	/**
	 * Bridges the menu callback to onMenuClick, so subclasses can override the routing.
	 */
	MenuAction menuAction = new MenuAction() {
		@Override
		public void OnClick(AMenu menu, int position) {
			onMenuClick(menu, position);
		}
	};

	/**
	 * Each case puts its own position into the "menu" extra and sets the target class. setClass
	 * replaces the component set just before it with the same target. Any other position only
	 * finishes this page.
	 */
	public void onMenuClick(AMenu menu, int position) {

		switch (position) {

		case 0:
			Intent i0 = new Intent();
			i0.putExtra("menu", 0);
			i0.setComponent(new ComponentName(getPackageName(),
					CategoryActivity.class.getName()));
			i0.setClass(this, CategoryActivity.class);
			startActivity(i0);
			overridePendingTransition(0, 0);
			break;
		case 1:
			Intent i1 = new Intent();
			i1.putExtra("menu", 1);
			i1.setComponent(new ComponentName(getPackageName(),
					MovieCategoryActivity.class.getName()));
			i1.setClass(this, MovieCategoryActivity.class);
			startActivity(i1);
			overridePendingTransition(0, 0);
			break;
		case 2:
			Intent i2 = new Intent();
			i2.putExtra("menu", 2);
			i2.setComponent(new ComponentName(getPackageName(), ChannelCategoryActivity.class.getName()));
			i2.setClass(this, ChannelCategoryActivity.class);
			startActivity(i2);
			overridePendingTransition(0, 0);
			break;
		case 3:
			Intent i3 = new Intent();
			i3.putExtra("menu", 3);
			i3.setComponent(new ComponentName(getPackageName(),
					ContactServiceActivity.class.getName()));
			i3.setClass(this, ContactServiceActivity.class);
			startActivity(i3);
			overridePendingTransition(0, 0);
			break;
		case 4:
			Intent i4 = new Intent();
			i4.putExtra("menu", 4);
			i4.setComponent(new ComponentName(getPackageName(),
					SuggestReportActivity.class.getName()));
			i4.setClass(this, SuggestReportActivity.class);
			startActivity(i4);
			overridePendingTransition(0, 0);
			break;
		case 5:
			Intent i5 = new Intent();
			i5.putExtra("menu", 5);
			i5.setComponent(new ComponentName(getPackageName(),
					AffiliateActivity.class.getName()));
			i5.setClass(this, AffiliateActivity.class);
			startActivity(i5);
			overridePendingTransition(0, 0);
			break;
		case 6:
			Intent i6 = new Intent();
			i6.putExtra("menu", 6);
			i6.setComponent(new ComponentName(getPackageName(),
					SystemSettingActivity.class.getName()));
			i6.setClass(this, SystemSettingActivity.class);
			startActivity(i6);
			overridePendingTransition(0, 0);
			break;
		case 7:
			Intent i7 = new Intent();
			i7.putExtra("menu", 7);
			i7.setComponent(new ComponentName(getPackageName(),
					PassSettingActivity.class.getName()));
			i7.setClass(this, PassSettingActivity.class);
			startActivity(i7);
			overridePendingTransition(0, 0);
			break;
		}
		// Runs for every position, so the page that started the switch always leaves the back
		// stack.
		finish();
	}

	/**
	 * Left bar button: hides the soft keyboard first, then toggles the side menu open or closed
	 * with animation.
	 */
	View.OnClickListener leftClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mSlideMenu == null)
				return;
			sif.closeKeyBoard();
			Logw.logError(AbsActivity.class, "clickSlide");
			if (!mSlideMenu.isOpen())
				mSlideMenu.open(false, true);
			else
				mSlideMenu.close(true);
		}
	};

	View.OnClickListener rightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onNavigationBarRightClick();
		}
	};

	/**
	 * Right bar button: snaps the menu shut without animation, then replaces this page with
	 * MoneyActivity.
	 */
	public void onNavigationBarRightClick() {
		mSlideMenu.close(false);
		Intent i = new Intent();
		i.setClass(this, MoneyActivity.class);
		startActivity(i);
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * Changes only bit 2 of the slide direction and keeps the other bits. For example, 3 becomes 3
	 * & ~2 = 1 when locked, and 1 becomes 1 | 2 = 3 when unlocked.
	 */
	public void lockSlide(boolean lock) {
		int dir = mSlideMenu.getSlideDirection();
		// direction flag 2 is switched on when unlocked and off when locked
		if (!lock) {
			dir = dir | 2;
		} else {
			dir = dir & (~2);
		}
		mSlideMenu.setSlideDirection(dir);

	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
	}

	public SlideMenu getSlideMenu() {
		return mSlideMenu;
	}

	/**
	 * The three bottom-bar actions are public so subclasses can override them;
	 * onBottomClickListener forwards to them.
	 */
	public void onBottomLeftClick() {
		finish();
	}

	public void onBottomCenterClick() {
		mSlideMenu.close(false);
		Intent i = new Intent();
		i.setClass(this, ChannelCategoryActivity.class);
		startActivity(i);
		overridePendingTransition(0, 0);
		finish();
	}

	public void onBottomRightClick() {
		Intent i = new Intent();
		i.setClass(this, MemberActivity.class);
		startActivity(i);
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * Returns false when initMenu throws. In that case, or after cancellation, the menu list is
	 * not refreshed.
	 */
	class AssetLoader extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				initMenu();
			} catch (Exception e) {
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (isCancelled())
				return;
			if (result) {
				menuLayout.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shows a message with an OK button that does nothing but close it.
	 */
	public void alert(String str) {
		DialogUtil dialogUtil = new DialogUtil(AbsActivity.this);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = dialogUtil.showDialog(getString(R.string.system), str,
				getString(R.string.ok), new DialogUtil.DialogProxy() {
					@Override
					public void onDialogOkClick() {
					}
				});
		dialog.show();
	}

	public void forceClose() {
		forceClose("本服务仅限手机装置操作，使用仿真器等装置无法提供服务");
	}

	/**
	 * OK moves the task to the back and ends the process. If the dialog cannot be shown, a Toast
	 * carries the message instead and the process ends at once.
	 */
	public void forceClose(String str) {
		DialogUtil dialogUtil = new DialogUtil(AbsActivity.this);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = dialogUtil.showDialog(getString(R.string.system), str,
				getString(R.string.ok), new DialogUtil.DialogProxy() {
					@Override
					public void onDialogOkClick() {
						moveTaskToBack(true);
						System.exit(0);
					}
				});
		try {
			dialog.show();
		} catch (Exception e) {
			Toast.makeText(AbsActivity.this, str, Toast.LENGTH_SHORT).show();
			moveTaskToBack(true);
			System.exit(0);
		} catch (Error e) {
			Toast.makeText(AbsActivity.this, str, Toast.LENGTH_SHORT).show();
			moveTaskToBack(true);
			System.exit(0);
		}
	}
	
	/**
	 * Cannot be dismissed by back or an outside touch, so the button, which exits the process, is
	 * the only way out. Errors from show are swallowed.
	 */
	public void forceDownload(String str) {
		DialogUtil dialogUtil = new DialogUtil(AbsActivity.this);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = dialogUtil.showDialog(getString(R.string.system), str,
				"下载",
				new DialogUtil.DialogProxy() {
					@Override
					public void onDialogOkClick() {
						dialog.dismiss();
						moveTaskToBack(true);
						System.exit(0);
					}
				});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		try {
			dialog.show();
		} catch (Exception e) {
		} catch (Error e) {
		}
	}
	
	/**
	 * Streams the file at the first URL to update_freemovie.apk on external storage in 4096-byte
	 * chunks. It returns null on success and an error text on failure.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... stringUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(stringUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // A non-200 response ends the task with a message naming the code, so nothing is
                // written.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(Environment.getExternalStorageDirectory()+"/update_freemovie.apk");
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // Progress is reported only when the server sends a length. For example, 8192
                    // bytes of 40960 gives 8192 * 100 / 40960 = 20.
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

            } catch (Exception e) {
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running during the download; onPostExecute
            // releases it.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            if (result != null) {
                Toast.makeText(context,"下载失败,请至 http:// 下载最新版本", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context,"下载完成", Toast.LENGTH_SHORT).show();
                install();
            }
            moveTaskToBack(true);
            System.exit(0);
        }
    }
	
	/**
	 * Opens the same file DownloadTask writes with the package-archive MIME type, so the system
	 * installer handles it. NEW_TASK puts the installer in its own task.
	 */
	public void install() {
		Intent intent1 = new Intent(Intent.ACTION_VIEW);
		intent1.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory() + "/update_freemovie.apk")),
				"application/vnd.android.package-archive");
		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent1);
	}
	
	/**
	 * Subclasses pass this to their bottom layouts; each callback forwards to the overridable
	 * onBottom methods above.
	 */
	public BottomLayout.OnBottomClickListener onBottomClickListener = new BottomLayout.OnBottomClickListener() {
		@Override
		public void onBottomRightClick() {
			AbsActivity.this.onBottomRightClick();
		}

		@Override
		public void onBottomLeftClick() {
			AbsActivity.this.onBottomLeftClick();
		}

		@Override
		public void onBottomCenterClick() {
			AbsActivity.this.onBottomCenterClick();
		}
	};
}

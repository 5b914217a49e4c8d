/*
 * Builds a movie detail screen: a video view on top, a scrollable info card below and a bottom
 * action bar, all sized by scaling design numbers for a 1080-pixel-wide screen. The constructor
 * builds the views, requests the movie info and wires the play button. Pressing play with no
 * stream URL calls the play API, and a server error can lead through a purchase dialog to the buy
 * API and back to another play request. The dialog field is shared by these flows so that only one
 * dialog shows at a time. Orientation and measured size decide whether the video fills the screen
 * or the info card is shown.
 */
package com.ixvinor.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.tv1024.R;
import com.ixvinor.activity.CategoryListActivity;
import com.ixvinor.activity.MemberActivity;
import com.ixvinor.activity.MoneyActivity;
import com.ixvinor.app.MainApplication;
import com.ixvinor.constant.Const;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.GetMoviesInfoResultGson;
import com.ixvinor.secvrice.gson.IdNameObject;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.MovieObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ActivityUtil;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.ImageLoader;
import com.ixvinor.utils.NotifyCenter;
import com.ixvinor.utils.TextUtil;
import com.ixvinor.view.MovieBottomBar;
import com.ixvinor.view.MovieInfoCell;
import com.ixvinor.view.MovieMediaController;
import com.ixvinor.view.MovieView;

import java.net.URL;

import o.screeninfoo.ScreenInfoUtil;

/**
 * Plain layout that owns its child views and forwards bottom bar clicks to an outer listener set
 * by the host.
 */
public class MovieLayout extends RelativeLayout{
	private String TAG = MovieLayout.class.getSimpleName();
	MovieView movieview;
	RelativeLayout videoback;
	MovieBottomBar bottomBar;
	ProgressBar pb;
	GetMoviesInfoResultGson movieInfo;
	ScrollView sv;
	MovieInfoCell minfoc;
	URL url;
	MediaPlayer mMediaPlayer;
	/**
	 * Written by pause and seekTo; getCurrentPosition asks the video view directly instead of
	 * reading this field.
	 */
	int currentPosition = 0;
	MovieMediaController mc;
	ProgressBar progressBar;
	public ActivityUtil activityUtil;
	ScreenInfoUtil screenInfo;
	/**
	 * An empty or null URL means no stream has been fetched yet, or the last fetch failed, so each
	 * press retries loadUrl with the spinner shown until a later press finds a URL and starts
	 * playback.
	 */
	OnClickListener onPlayClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			if (movieview.getUrl() == null || "".equals(movieview.getUrl())) {
				setIsLoading(true);
				loadUrl();
			}else{
				movieview.start();
			}
		}
	};
	
	/**
	 * Each callback checks for a null outer listener, so clicks before
	 * setOnMovieLayoutClickListener are dropped.
	 */
	MovieBottomBar.OnMovieBottomBarClickListener onMovieBottomClickListener = new MovieBottomBar.OnMovieBottomBarClickListener() {

		@Override
		public void onBackClick() {
			if (onMovieLayoutClickListener != null) {
				onMovieLayoutClickListener.onBackClick();
			}

		}

		@Override
		public void onReportClick() {
			if (onMovieLayoutClickListener != null) {
				onMovieLayoutClickListener.onReportClick();
			}

		}

		@Override
		public void onFavoriteClick() {
			if (onMovieLayoutClickListener != null) {
				onMovieLayoutClickListener.onFavoriteClick();
			}

		}

		@Override
		public void onTestWatchClick() {
			if (onMovieLayoutClickListener != null) {
				onMovieLayoutClickListener.onTestWatchClick();
			}
		}
	};
	String movieId;
	boolean isLandscape = false;
	/**
	 * Guards the paired update of mWidth and mHeight in onMeasure.
	 */
	Object lockObject = new Object();
	/**
	 * init must run first because loadData's callbacks and the play listener use movieview and
	 * minfoc. The context is later cast to Activity, so it must be one.
	 */
	public MovieLayout(Context context,String movieId) {
		super(context);
		this.movieId = movieId;
		activityUtil = new ActivityUtil(context);
		screenInfo = new ScreenInfoUtil(context);
		init(context);
		loadData();
		du = new DialogUtil(context);
		movieview.setOnPlayBtnClickListener(onPlayClickListener);
		activityUtil.freeScreenRotation();
	}

	Dialog dialog;
	DialogUtil du;
	/**
	 * Without a logged-in member it redirects to MemberActivity and finishes the current activity.
	 * Otherwise it posts the play request with member token, id, movie id and "1". Both the
	 * success and failure callbacks end by hiding the spinner.
	 */
	private void loadUrl(){
		MemberObject memberObject = MainApplication.getInstance().getUser_2();
		if(memberObject == null){
			Toast.makeText(getContext(), "請先登入", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(getContext(),
					MemberActivity.class);
			// A ClassCastException follows here if the layout was built with a non-Activity
			// context.
			Activity from = (Activity) getContext();
			from.startActivity(intent);
			from.overridePendingTransition(0, 0);
			from.finish();
			// Posts two menu-click notifications, with the same keys buyMovie uses after its
			// MoneyActivity redirect.
			NotifyCenter.getInstance().notifyClickMenu(Const.MOVIE_MENU_CLICK);
			NotifyCenter.getInstance().notifyClickMenu(CategoryListActivity.class.getSimpleName());
			return;
		}
		final ApiUtil apiUtil = new ApiUtil(getContext());
		apiUtil.PlayMovie(memberObject.getToken(), memberObject.getMemberID(),movieId,"1", new PostFormProxy() {
			public void PostSuccess(String ResultJSON) {
				ResultObject obj = new ResultObject(ResultJSON);

				Log.d(TAG, "playMovies PostSuccess response : " + ResultJSON);
				if (obj.getResult() == 1) {
					// Web 調用成功 , 接下來獲取 JSON-Object
					// 使用!!! results.getJSONObject() 一定要先判斷是否有值

					if (obj.getJSONObject() != null) {
						String result = apiUtil.GetPlayMovieResultMessage(obj.getJSONObject());
						// A null or empty result is stored as "", so the next play press calls
						// loadUrl again instead of starting.
						if (result != null && !"".equals(result)) {
							movieview.setUrl(result);
						}else{
							movieview.setUrl("");
						}

					} else {
						Log.d(TAG, "GetActor getJSONObject = null");
						movieview.setUrl("");
					}
				} else {
					// Web 錯誤訊息, 使用 result.getMessage()獲得
					Log.d(TAG, "GetChannel PostSuccess Result !=1 code: "
							+ obj.getCode());
					Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: "
							+ obj.getMessage());
					movieview.setUrl("");
					
					// Closes any dialog still open from this or another flow before replacing the
					// field.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					DialogUtil.DialogProxy dialogProxy = new DialogUtil.DialogProxy() {
						@Override
						public void onDialogOkClick() {
						}
					};
					// Only code C000002 gives OK an action, opening the purchase choices; any
					// other code shows the server message with an OK that does nothing.
					if (obj.getCode().equals("C000002")) {
						dialogProxy = new DialogUtil.DialogProxy() {
							
							@Override
							public void onDialogOkClick() {
								showBuyDialog();
							}
						};
					}
					dialog = du.showDialog(screenInfo.getResString(R.string.system), obj.getMessage(), screenInfo.getResString(R.string.ok), dialogProxy);
					dialog.show();
				}
				setIsLoading(false);
			}

			public void PostFailed(Exception e) {
				
				movieview.setUrl("");
				setIsLoading(false);
			}
		});
	}
	
	/**
	 * Requests the movie details and, on result 1 with a JSON body, fills the info card and starts
	 * image loading for the poster and cover. Other results show the server message in a dialog.
	 */
	private void loadData(){
		final ApiUtil apiUtil = new ApiUtil(getContext());
		apiUtil.GetMovieInfo(movieId, new PostFormProxy() {
			public void PostSuccess(String ResultJSON) {
				ResultObject obj = new ResultObject(ResultJSON);

				Log.d(TAG, "getMoviesInfo PostSuccess response : " + ResultJSON);
				if (obj.getResult() == 1) {
					// Web 調用成功 , 接下來獲取 JSON-Object
					// 使用!!! results.getJSONObject() 一定要先判斷是否有值

					if (obj.getJSONObject() != null) {
						movieInfo = apiUtil.GetMovieInfoResult(obj.getJSONObject());
						// A 20-character name becomes its first 15 characters plus "...", 18
						// characters in all; names of 15 or fewer are kept.
						if (movieInfo.Name.length() > 15) {
							movieInfo.Name = movieInfo.Name.substring(0, 15)+"...";
						}
						minfoc.setText1(movieInfo.Name);
						minfoc.setText2(movieInfo.Description);
						ImageLoader imageLoader = ImageLoader.getInstance(screenInfo.context);
						imageLoader.addTask(movieInfo.Img, minfoc);
						imageLoader.addTask(movieInfo.CoverImg, movieview);
						
						StringBuilder buyMsgBuilder = new StringBuilder();
						buyMsgBuilder.append(getResources().getString(R.string.movie_movieclass));
						// Every class name gets a comma after it, so two classes A and B give the
						// label followed by "A,B,".
						for (IdNameObject id : movieInfo.Class) {
							buyMsgBuilder.append(id.Name);
							buyMsgBuilder.append(",");
						}
						
						
						StringBuilder actorMsgBuilder = new StringBuilder();
						actorMsgBuilder.append(getResources().getString(R.string.movie_actor));
						for (IdNameObject id : movieInfo.Actor) {
							actorMsgBuilder.append(id.Name);
							actorMsgBuilder.append(",");
						}
						
						String actorMsg = actorMsgBuilder.toString();
						TextPaint actortp = new TextPaint();
						// Text size scales with real height: 33 at 1920, so a 1280-pixel screen
						// gives 33*1280/1920 = 22.
						actortp.setTextSize((int)(33.0 * screenInfo.real_height / 1920));
						// Width limit scales with screen width: 550 at 1080, so 720 gives
						// (int)(550*720/1080) = 366 for cutString.
						String actor = TextUtil.cutString(actortp, actorMsg, (int)(550.0 * screenInfo.width / 1080));
						
						minfoc.setText3(actor);
						minfoc.setText4(getResources().getString(R.string.movie_channel) + movieInfo.Channel.Name);
						minfoc.setText5(getResources().getString(R.string.movie_support) + movieInfo.Supplier.Name);
						String buyMsg = buyMsgBuilder.toString();
						TextPaint tp = new TextPaint();
						tp.setTextSize((int)(33.0 * screenInfo.real_height / 1920));
						String buyMsgCut = TextUtil.cutString(tp, buyMsg, (int)(550.0 * screenInfo.width / 1080));
						minfoc.setText6(buyMsgCut);
						// The purchase period comes from the application's buying data; if that is
						// not loaded yet, it is loaded first and setBuyTime runs when it finishes.
						if (MainApplication.getInstance().isLoadBuyData) {
							setBuyTime();
						}else{
							MainApplication.getInstance().loadBuyingData(new MainApplication.LoadingFinishListener() {
								
								@Override
								public void loadingFinish() {
									setBuyTime();
									
								}
							});
						}
						
						// Reapplies the same size as init now that the card has content.
						FrameLayout.LayoutParams framep = new FrameLayout.LayoutParams(
								(int) (944.0 * screenInfo.width / 1080), (int)(770.0 * screenInfo.width / 1080));
						minfoc.setLayoutParams(framep);
					} else {
						Log.d(TAG, "GetActor getJSONObject = null");
					}
				} else {
					// Web 錯誤訊息, 使用 result.getMessage()獲得
					Log.d(TAG, "GetChannel PostSuccess Result !=1 code: "
							+ obj.getCode());
					Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: "
							+ obj.getMessage());
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					DialogUtil.DialogProxy dialogProxy = new DialogUtil.DialogProxy() {
						@Override
						public void onDialogOkClick() {
						}
					};
					dialog = du.showDialog(screenInfo.getResString(R.string.system), obj.getMessage(), screenInfo.getResString(R.string.ok), dialogProxy);
					dialog.show();
				}
			}

			// A failed request leaves the card with whatever init gave it.
			public void PostFailed(Exception e) {

			}
		});
	}
	
	/**
	 * Shows "start-end" only when the application holds a purchase record for this movie;
	 * otherwise the time is left unchanged.
	 */
	public void setBuyTime(){
		MovieObject object = MainApplication.getInstance().getMovieIsBuy(movieId);
		if (object != null) {
			minfoc.setTime(object.StartTime + "-" +object.EndTime);
		}
	}
	
	/**
	 * List positions 0, 1 and 2 map to buy types 1, 2 and 3; the cancel button does nothing beyond
	 * what DialogUtil does.
	 */
	public void showBuyDialog(){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		String[] items = {screenInfo.context.getString(R.string.buy_item_once),screenInfo.context.getString(R.string.buy_item_week),screenInfo.context.getString(R.string.buy_item_month)};
		dialog = du.ShowListBtnSingleChoiceDialog(screenInfo.context.getString(R.string.buy_movie_title),
				items,
				screenInfo.context.getString(R.string.cancel),
				new DialogUtil.DialogListBtnProxy() {
			
			@Override
			public void onDialogListBtnClick(int position, String btnStr) {
				switch (position) {
				case 0:
					buyMovie(1);
					break;
				case 1:
					buyMovie(2);
					break;
				case 2:
					buyMovie(3);
				default:
					break;
				}
			}
			
			@Override
			public void onDialogBottomBtnClick() {
				
				
			}
		});
		dialog.show();
	}
	/**
	 * Type 1 sends this movie's id, and any other type sends "-1" as the id; the type itself is
	 * sent as its decimal string.
	 */
	public void buyMovie(int buytype){
		MemberObject memberObject = MainApplication.getInstance().getUser_2();
		if(memberObject == null){
			Toast.makeText(getContext(), getResources().getString(R.string.loginplease), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(getContext(),
					MemberActivity.class);
			Activity from = (Activity) getContext();
			from.startActivity(intent);
			from.overridePendingTransition(0, 0);
			from.finish();
			return;
		}
		final ApiUtil apiUtil = new ApiUtil(getContext());
		String id ="";
		if (buytype == 1) {
			id = movieId;
		}else{
			id = "-1";
		}
		apiUtil.BuyMovie(memberObject.getToken(), memberObject.getMemberID(),id ,""+buytype, new PostFormProxy() {
			public void PostSuccess(String ResultJSON) {
				ResultObject obj = new ResultObject(ResultJSON);

				Log.d(TAG, "getMoviesInfo PostSuccess response : " + ResultJSON);
				if (obj.getResult() == 1) {
					// Web 調用成功 , 接下來獲取 JSON-Object
					// 使用!!! results.getJSONObject() 一定要先判斷是否有值

					if (obj.getJSONObject() != null) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// OK starts a reload of buying data to refresh the time and calls loadUrl
						// right away without waiting for that reload.
						DialogUtil.DialogProxy dialogproxy = new DialogUtil.DialogProxy() {
							@Override
							public void onDialogOkClick() {
								MainApplication.getInstance().loadBuyingData(new MainApplication.LoadingFinishListener() {
									
									@Override
									public void loadingFinish() {
										MovieObject object = MainApplication.getInstance().getMovieIsBuy(movieId);
										if (object != null) {
											minfoc.setTime(object.StartTime + "-" +object.EndTime);
										}
										
									}
								});
								loadUrl();
							}
						};
						dialog = du.showDialog(screenInfo.getResString(R.string.buy), screenInfo.getResString(R.string.buy_finish),screenInfo.getResString(R.string.ok), dialogproxy);
						dialog.show();
					} else {
						Log.d(TAG, "GetActor getJSONObject = null");
					}
				} else {
					// Web 錯誤訊息, 使用 result.getMessage()獲得
					Log.d(TAG, "GetChannel PostSuccess Result !=1 code: "
							+ obj.getCode());
					Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: "
							+ obj.getMessage());
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					DialogUtil.DialogProxy dialogproxy = null;
					// Only code C000013 gives OK an action: it opens MoneyActivity, finishes this
					// activity and posts the same menu notifications as loadUrl's login redirect;
					// other codes pass a null proxy.
					if ("C000013".equals(obj.getCode())) {
						dialogproxy = new DialogUtil.DialogProxy() {
							@Override
							public void onDialogOkClick() {
								Intent intent = new Intent();
								intent.setClass(getContext(),
										MoneyActivity.class);
								Activity from = (Activity) getContext();
								from.startActivity(intent);
								from.overridePendingTransition(0, 0);
								from.finish();
								NotifyCenter.getInstance().notifyClickMenu(Const.MOVIE_MENU_CLICK);
								NotifyCenter.getInstance().notifyClickMenu(CategoryListActivity.class.getSimpleName());
							}
						};
					}
					dialog = du.showDialog(screenInfo.getResString(R.string.system), obj.getMessage(), screenInfo.getResString(R.string.ok), dialogproxy);
					dialog.show();
				}
			}

			public void PostFailed(Exception e) {

			}
		});
	}
	
	/**
	 * Adds children in order video, scroll view, bottom bar and spinner, so later ones draw above
	 * earlier ones.
	 */
	protected void init(Context context) {
		setBackgroundResource(R.drawable.android_bg01);
		movieview = new MovieView(screenInfo);
		// Video height is 675/1080 of screen width, so a 720-wide screen gives 450 pixels.
		RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(675.0 * screenInfo.width / 1080));
		movieview.setLayoutParams(relp);
		
		addView(movieview);
		sv = new ScrollView(screenInfo.context);
		RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(
				(int) (944.0 * screenInfo.width / 1080), LayoutParams.MATCH_PARENT);
		// The 745 top margin starts the card just below the 675 video area; the 164 bottom margin
		// leaves room for the bottom bar, which is 164 scaled by real height, so the two match on
		// a 1080x1920 screen.
		lpp.setMargins((int) (68.0 * screenInfo.width / 1080), (int) (745.0 * screenInfo.width / 1080), 0,
				(int) (164.0 * screenInfo.width / 1080));
		lpp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sv.setLayoutParams(lpp);
		addView(sv);
		
		minfoc = new MovieInfoCell(screenInfo);
		FrameLayout.LayoutParams framep = new FrameLayout.LayoutParams(
				(int) (944.0 * screenInfo.width / 1080), (int)(770.0 * screenInfo.width / 1080));
		minfoc.setLayoutParams(framep);
		sv.addView(minfoc);
		
		bottomBar = new MovieBottomBar(screenInfo);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (164.0 * screenInfo.real_height / 1920));
		lp.setMargins(0, 0, 0, 0);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar.setLayoutParams(lp);
		bottomBar.setOnMovieBottomBarClickListener(onMovieBottomClickListener);
		addView(bottomBar);
		progressBar = new ProgressBar(screenInfo.context);
		RelativeLayout.LayoutParams lpl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lpl.addRule(CENTER_IN_PARENT);
		progressBar.setLayoutParams(lpl);
		// Hidden until setIsLoading(true) during a play request.
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
	}
	
	public void setIsLoading(boolean loading){
		if (loading) {
			progressBar.setVisibility(VISIBLE);
		}else{
			progressBar.setVisibility(GONE);
		}
	}
	
	/**
	 * Records the position after pausing so it reflects where playback stopped.
	 */
	public void pause(){
		movieview.pause();
		currentPosition = movieview.getCurrentPosition();
	}
	
	public void resume(){
		if (movieview == null) {
			return;
		}
		movieview.onResume();
	}
	
	public void release(){
		movieview.release();
	}
	
	
	public void seekTo(int msec){
		currentPosition = msec;
		movieview.seekTo(msec);
	}
	
	public void setCurrentPosition(int msec){
		seekTo(msec);
	}
	
	public void hideController(){
		movieview.hideController();
	}
	
	public void showIndicator(){
		
	}
	
	public void hideIndicator(){
	}
	
	/**
	 * Rebuilds screenInfo from the given context so later sizing uses the new dimensions; the
	 * video fills the parent and the card and bar are hidden.
	 */
	public void landscapeView(Context context){
		isLandscape = true;
		screenInfo = new ScreenInfoUtil(context);
		RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		movieview.setLayoutParams(relp);
		minfoc.setVisibility(GONE);
		bottomBar.setVisibility(GONE);
	}
	
	public void portraitView(Context context){
		isLandscape = false;
		screenInfo = new ScreenInfoUtil(context);
		// Unlike init, the portrait height here is 675 scaled by screenInfo.ratioV rather than by
		// width/1080.
		RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int) (675.0 * screenInfo.ratioV));
		movieview.setLayoutParams(relp);
		minfoc.setVisibility(VISIBLE);
		bottomBar.setVisibility(VISIBLE);
	}
	
	/**
	 * Returns 0 when the video view is null, before init has built it.
	 */
	public int getCurrentPosition(){
		if (movieview == null) {
			return 0;
		}
		return movieview.getCurrentPosition();
	}
	
	
	OnMovieLayoutClickListener onMovieLayoutClickListener;
	public void setOnMovieLayoutClickListener(
			OnMovieLayoutClickListener onMovieLayoutClickListener) {
		this.onMovieLayoutClickListener = onMovieLayoutClickListener;
	}

	int mWidth;
	int mHeight;
	/**
	 * When wider than tall and not flagged landscape, the video keeps its portrait height and the
	 * scroll view is hidden; when flagged landscape, the video fills the parent. When not wider
	 * than tall, only the scroll view is shown again and the video size is left as is.
	 */
	public void measureView(){
		Log.e("1024tv", "movie width : "+mWidth+" height : "+mHeight);
		if (mWidth > mHeight) {
			if (!isLandscape) {
				RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int) (675.0 * screenInfo.ratioV));
				movieview.setLayoutParams(relp);
				sv.setVisibility(GONE);
			}else{
				RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				movieview.setLayoutParams(relp);
			}
		}else{
			sv.setVisibility(VISIBLE);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize( widthMeasureSpec ); 
		int height = MeasureSpec.getSize( heightMeasureSpec ); 
	    // re-layout the video area only when the measured size changes
		if (mWidth != width || mHeight != height) {
			synchronized (lockObject) {
				mWidth = width;
				mHeight = height;
				measureView();
			}
		}
		
	    super.onMeasure( widthMeasureSpec, heightMeasureSpec ); 
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	/**
	 * Implemented by the host to handle the bottom bar clicks this layout forwards.
	 */
	public interface OnMovieLayoutClickListener {
		/**
		 * 當 back 按鈕按下時的動作
		 */
		public void onBackClick();
		/**
		 * 當 report, 標示按下時的動作
		 */
		public void onReportClick();
		/**
		 * 當 favorite 我的最愛按下時的動作
		 */
		public void onFavoriteClick();
		/**
		 * 當 testwatch 試看按下時的動作
		 */
		public void onTestWatchClick();
	}
}

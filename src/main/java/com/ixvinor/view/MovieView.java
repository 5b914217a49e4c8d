/*
 * A RelativeLayout that stacks a MovieSurfaceView, a full-size cover image, a centred play icon
 * and, on demand, a progress spinner. It also serves as the MediaPlayerControl for a stock
 * MediaController. setUrl shows the spinner and passes the URL to the surface view. When the
 * player reports it is prepared, the spinner goes, the surface view is marked prepared, the
 * controller is bound and shown, and the cover and play icon are hidden. start and pause forward
 * to the surface view's current player and swap the cover and icon. Each control method checks
 * that player for null, because setUrl and release replace or clear it.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.tv1024.R;
import com.ixvinor.helper.VersionHelper;
import com.ixvinor.layout.proxy.ImageLoaderProxy;

import o.screeninfoo.ScreenInfoUtil;

public class MovieView extends RelativeLayout implements MediaController.MediaPlayerControl, ImageLoaderProxy{

	ScreenInfoUtil sif;
	
	MovieSurfaceView movieSurfaceView;
	Handler handler = new Handler();
	String url = "";
	private MediaController mcontroller;
	ProgressBar pb;
	ImageView cutImage;
	ImageView playBtn;
	MovieSurfaceView.OnStartListener startListener = new MovieSurfaceView.OnStartListener() {
		
		@Override
		public void onStart() {
		}
	};
	
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Progress is passed straight to seekTo as milliseconds, with no scaling.
			movieSurfaceView.mp.seekTo(seekBar.getProgress());
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}
	};
	
	MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			// A player replaced by setUrl can still report a seek. The identity check keeps its
			// callback from hiding the spinner for the new player.
			if(mp == movieSurfaceView.mp){
				hideIndicator();
			}
		}
	};
	
	MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
		
		@Override
		public void onPrepared(MediaPlayer mp) {
			hideIndicator();
			
            movieSurfaceView.setIsPrepared(true);
            
            // The controller gets this view as its control and anchor only once a player is
            // prepared, so its buttons act on a live player.
            mcontroller.setMediaPlayer(MovieView.this);
			mcontroller.setAnchorView(MovieView.this);
			mcontroller.setEnabled(true);
			showController();
			hideCutImage();
			hidePlayBtn();
		}
	};
	
	public MovieView(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif = sif;
		init(sif.context);
	}

	private void init(Context context) {
		movieSurfaceView = new MovieSurfaceView(sif);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		movieSurfaceView.setLayoutParams(lp);
		this.addView(movieSurfaceView);
		movieSurfaceView.setOnPreparedListener(onPreparedListener);
		movieSurfaceView.setOnSeekCompleteListener(onSeekCompleteListener);
		
		mcontroller = new MediaController(sif.context);
		pb = new ProgressBar(context);
		// Both sides come from the width, so the spinner stays square: on a 720-wide screen it is
		// 133 x 133.
		LayoutParams lpb = new LayoutParams((int) (sif.width*200/1080), (int) (sif.width*200/1080));
		lpb.addRule(RelativeLayout.CENTER_IN_PARENT);
		pb.setLayoutParams(lpb);
		
		cutImage = new ImageView(context);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		cutImage.setLayoutParams(lp2);
		// Children are added as surface, then cover, then play icon, so the cover hides the
		// surface and the icon sits above both. The spinner is added last, in showIndicator.
		this.addView(cutImage);
		cutImage.setVisibility(View.VISIBLE);
		
		playBtn = new ImageView(context);
		LayoutParams lpp = new LayoutParams((int) (sif.width*200/1080), (int) (sif.width*200/1080));
		lpp.addRule(RelativeLayout.CENTER_IN_PARENT);
		playBtn.setLayoutParams(lpp);
		playBtn.setImageResource(R.drawable.playicon);
		this.addView(playBtn);
	}

	public void setOnPlayBtnClickListener(OnClickListener onPlayBtnClickListener){
		if(playBtn == null)
			return;
		playBtn.setOnClickListener(onPlayBtnClickListener);
	}
	
	public void setUrl(String url) {
		this.url = url;
		if(movieSurfaceView == null)
			return;
		// A null or empty URL starts no player and only shows the play icon.
		if(url != null && !"".equals(url)){
			showIndicator();
			movieSurfaceView.setUrl(url); 
		}else{
			showPlayBtn();
		}
	}

	public String getUrl(){
		return url;
	}
	
	public void showPlayBtn(){
		if(playBtn == null)
			return;
		playBtn.setVisibility(View.VISIBLE);
	}
	
	public void hidePlayBtn(){
		if(playBtn == null)
			return;
		playBtn.setVisibility(View.GONE);
	}
	
	public void onResume(){
		if(movieSurfaceView != null && movieSurfaceView.mp == null){
			// The player went with the surface when the screen was left: a new one for the same
			// URL.
			setUrl(url);
		}
	}
	
	public void release(){
		movieSurfaceView.release();
	}

	public void hideController(){
		if(mcontroller.isShowing()){
			mcontroller.hide();
		}
	}
	
	public void showIndicator(){
		// addView throws if the child already has a parent, so the spinner is detached first.
		// Re-adding it also puts it on top of the other children.
		if(pb.getParent() != null)
			((RelativeLayout)pb.getParent()).removeView(pb);
		this.addView(pb);
	}
	
	public void hideIndicator(){
		this.removeView(pb);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on ACTION_DOWN means the rest of the gesture is not delivered here, so
		// each new touch only shows the controller.
		showController();
		return false;
	}
	
	public void showController(){
		// Any exception from show is swallowed, and the controller just stays hidden.
		try{
			if(!mcontroller.isShowing()){
				mcontroller.show();
			}
		}catch (Exception e) {
			
		}
	}
	
	public void setImageLoaderBitmap(Bitmap bmp) {
		if(cutImage != null){
			// The bitmap is set as the cover's background, so it stretches to the view's full
			// size.
			VersionHelper.setBackground(cutImage, new BitmapDrawable(getResources(), bmp));
		}
	}
	
	/**
	 * video control
	 */

		@Override
		public void start() {
			if(movieSurfaceView.mp == null)
				return;
			// A playing player is paused and started again, so start never throws on a player that
			// is already running.
			if(movieSurfaceView.mp.isPlaying())
				movieSurfaceView.mp.pause();
			movieSurfaceView.mp.start();
			hideCutImage();
			hidePlayBtn();
		}
		

		@Override
		public void pause() {
			if(movieSurfaceView.mp == null)
				return;
			if(movieSurfaceView.mp.isPlaying())
				movieSurfaceView.mp.pause();
			showCutImage();
			showPlayBtn();
		}

		@Override
		public int getDuration() {
			if(movieSurfaceView.mp == null)
				return 0;
			return movieSurfaceView.mp.getDuration();
		}

		@Override
		public int getCurrentPosition() {
			if(movieSurfaceView == null || movieSurfaceView.mp == null)
				return 0;
			return movieSurfaceView.mp.getCurrentPosition();
		}

		/**
		 * Without a player the position is kept for the next one, which starts there.
		 */
		@Override
		public void seekTo(int pos) {
			// The position is stored even when a player exists, so the next player built by setUrl
			// or onResume also starts there.
			movieSurfaceView.position = pos;
			if(movieSurfaceView.mp == null)
				return;
			movieSurfaceView.mp.seekTo(pos);
		}

		@Override
		public boolean isPlaying() {
			if(movieSurfaceView.mp == null)
				return false;
			return movieSurfaceView.mp.isPlaying();
		}

		@Override
		public int getBufferPercentage() {
			// No buffering or audio-session information is reported: both methods return 0.
			return 0;
		}

		@Override
		public boolean canPause() {
			return true;
		}

		@Override
		public boolean canSeekBackward() {
			return true;
		}

		@Override
		public boolean canSeekForward() {
			return true;
		}

		@Override
		public int getAudioSessionId() {
			return 0;
		}

		public void showCutImage() {
			cutImage.setVisibility(View.VISIBLE);
		}
		
		public void hideCutImage() {
			cutImage.setVisibility(View.GONE);
		}
}

/*
 * A SurfaceView that owns one MediaPlayer for a URL. setUrl stops and drops any old player, then a
 * worker thread builds a new one and posts a message. The message leads to settingMediaPlayer on
 * the handler's thread, which seeks to a saved position, starts playback, notifies the start
 * listener and binds the surface. surfaceCreated calls the same method, so playback begins on
 * whichever arrives last with both a player and a holder. surfaceDestroyed releases everything.
 * play and setVolume do nothing until setIsPrepared(true) is called from outside.
 */
package com.ixvinor.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixvinor.helper.Logw;

import o.screeninfoo.ScreenInfoUtil;

public class MovieSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public static final int MEDIAPLAYER_CREATE_FINISH = 0;
	
	SurfaceHolder holder;
	ScreenInfoUtil sif;
	MediaPlayer mp;
	String url;
	OnStartListener onStartListener;
	MediaPlayer.OnPreparedListener onPreparedListener;
	MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
	boolean isPrepared = false;
	int position = 0;
	int duration = 0;
	public MovieSurfaceView(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif = sif;
		holder = this.getHolder();
		holder.addCallback(this);
	}

	/**
	 * The old player is stopped, released and dropped before a new one is built, so nothing reads
	 * it meanwhile. The mp field is then set from the worker thread.
	 */
	public void setUrl(String url) {
		this.url = url;
		// After release() the surface is attached again, so the new player is shown on it.
		if (holder == null) {
			holder = getHolder();
			holder.addCallback(this);
		}
		if(mp != null){
			mp.stop();
			mp.release();
			mp = null;
		}
		isPrepared = false;
		prepareMp();
	}
	
	private void prepareMp(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// MediaPlayer.create returns null when it cannot open the URL. The next call
					// then throws, the catch logs it, and no message is sent.
					mp = MediaPlayer.create(sif.context, Uri.parse(url));
					mp.setOnPreparedListener(onPreparedListener);
					mp.setOnSeekCompleteListener(onSeekCompleteListener);
					
					Message m = new Message();
					m.what = MEDIAPLAYER_CREATE_FINISH;
					handlerCreateMediaplayer.sendMessage(m);
				} catch (Exception e) {
					Logw.logError(MovieSurfaceView.class, "create mediaplayer error : "+e);
				}
				
			}
		}).start();
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view, so
	 * settingMediaPlayer runs there and not on the worker thread.
	 */
	Handler handlerCreateMediaplayer = new Handler(){
		
		public void handleMessage(Message msg) {
			if(msg.what == MEDIAPLAYER_CREATE_FINISH){
				// Uses the holder field. After release() without a new setUrl it is null, and
				// settingMediaPlayer logs and returns.
				settingMediaPlayer(holder);
			}
		}
	};
	
	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener){
		this.onSeekCompleteListener = onSeekCompleteListener;
	}
	
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener){
		this.onPreparedListener = onPreparedListener;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		settingMediaPlayer(holder);
	}

	public void settingMediaPlayer(SurfaceHolder holder){
		if (null != mp) {
			if (null == holder) {
				Logw.logError(MovieSurfaceView.class, "holder == null return");
				return;
			}
			Logw.logError(MovieSurfaceView.class, "mp.setDisplay(holder)");
			 
			try {
				Logw.logError(MovieSurfaceView.class, "mp.start()");
				// position is written by MovieView.seekTo, so a rebuilt player resumes where the
				// last seek pointed. A position of 0 skips the seek.
				if (position > 0)
					mp.seekTo(position);
				mp.start();
				if(onStartListener != null)
					onStartListener.onStart();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			
			try {
				// setDisplay is only called when the surface is still valid. A destroyed surface
				// leaves the player running without a display.
				if(null != holder && null != holder.getSurface() && holder.getSurface().isValid()){
					mp.setDisplay(holder);
				}
			} catch (Exception e) {
				Logw.logError(MovieSurfaceView.class, "setDisplay error : " + e);
			}
		}
	
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logw.logError(MovieSurfaceView.class, "surface detroy");
		release();
	}
	 
	public void release() {
		Logw.logError(MovieSurfaceView.class, "release");
		if (mp != null) {
			if(mp.isPlaying()){
				mp.stop();
			}
			mp.release();
			mp = null;
		}
		if(holder != null){
			// Removing the callback stops surfaceCreated from restarting a released player. setUrl
			// registers it again.
			holder.removeCallback(this);
			holder = null;
		}
	}

	public void setOnStartListener(OnStartListener onStartListener) {
		this.onStartListener = onStartListener;
	}
	
	private static final int MAX_VOLUME = 100;
	public void setVolume(int volume){
		if(mp == null || !isPrepared)
			return;
		// The curve maps volume 0 to 0, 90 to 0.5 (log 10 / log 100) and 99 to 1.0, so most of the
		// loudness change happens near the top of the bar.
		final float v = (float) (1 - (Math.log(MAX_VOLUME - volume) / Math.log(MAX_VOLUME)));
		mp.setVolume(v, v);
	}
	
	public interface OnStartListener{
		public void onStart();
	}

	public void play() {
		if(this.mp == null || !isPrepared)
			return;
		this.mp.start();
	}

	public void setIsPrepared(boolean isPrepared) {
		this.isPrepared = isPrepared;
	}

}

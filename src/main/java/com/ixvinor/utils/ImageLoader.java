/*
 * Loads bitmaps into views from URLs, trying a memory cache, then a file cache, then a download on
 * a thread pool, and delivers them on the main thread. Each addTask overload tags the view with
 * its URL. On a cache hit it applies the bitmap through checkBitmapAndPut; on a miss it queues the
 * view in taskMap, and a doTask variant drains the queue into loadImage, which submits a
 * TaskWithResult. That task runs getBitmap off the main thread and messages a main-looper
 * TaskHandler, which passes the result to checkBitmapAndPut. The view's tag decides whether a late
 * result still belongs to the view, and lock and unlock pause and resume draining.
 */
package com.ixvinor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixvinor.layout.proxy.ImageLoader3BmpProxy;
import com.ixvinor.layout.proxy.ImageLoaderProxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o.screeninfoo.ScreenInfoUtil;

public class ImageLoader {
	/**
	 * Views waiting for a download, keyed by the decimal string of the view's hashCode (a hash of
	 * 12345 gives "12345"), so queuing the same view again replaces its entry. The URL is read
	 * from the view's tag when the queue is drained, not stored here. All access is synchronized
	 * on the map itself.
	 */
	private Map<String, View> taskMap;
	
	private ImageMemoryCache memoryCache;
	private ImageFileCache fileCache;
	
	/**
	 * Holds available processors plus one threads, for example 5 on a 4-core device. clearall
	 * shuts it down and sets it to null, and each loadImage rebuilds it when it is null or shut
	 * down.
	 */
	private ExecutorService executorService;
	/**
	 * Created by the first getInstance call, so the caches keep the Context given then and later
	 * contexts are ignored.
	 */
	private static ImageLoader instance;   
	
	private String TAG = "ImageLoader";
	
	private ImageLoader(Context context) {
		screenInfo = new ScreenInfoUtil(context);
		executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
		memoryCache = new ImageMemoryCache(context);
		fileCache = new ImageFileCache(context);
		taskMap = new HashMap<String, View>();
	}
	
	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}
	
	/**
	 * While false, cache misses are still queued but not drained. lock clears it, restore sets it
	 * without draining, and unlock sets it and drains at once.
	 */
	private boolean allowLoad = true;
	
	public void restore() {
		allowLoad = true;
	}
	
	public void lock() {
		allowLoad = false;
	}
	
	/**
	 * Drains with the plain doTask, so views queued while locked load without token, size or photo
	 * position, whatever their own addTask call passed.
	 */
	public void unlock() {
		allowLoad = true;
		doTask();
	}
	   /**
	    * shutdownNow interrupts running downloads and drops tasks not yet started. taskMap keeps
	    * its entries, and the next loadImage creates a new pool.
	    */
	   public void clearall()
   {
   	if(executorService!=null)
   	{
   		executorService.shutdownNow();
   		executorService=null;
   	}

   }
	/**
	 * Main-looper handler that checkBitmapAndPut posts through for ImageLoaderProxy and ImageView
	 * targets, so those views are touched on the UI thread whichever thread delivered the bitmap.
	 */
	Handler handler=new Handler(Looper.getMainLooper());
	
	/**
	 * Only this overload returns early on a null url or view. On a memory miss it queues without
	 * trying the file cache, which getBitmap then reads on a pool thread.
	 */
	public void addTask(String url, View img) {
		if (null == url || null == img) {
			return;
		}
		
		img.setTag(url);
		
		Log.d(TAG, "ImageLoader" + " url : " + url);
		
		Bitmap bitmap = memoryCache.getBitmapFromCache(url);
		if (bitmap != null) {
			checkBitmapAndPut(url,img,bitmap,0);
		} else {
			synchronized (taskMap) {
				img.setTag(url);
				taskMap.put(Integer.toString(img.hashCode()), img);
			}
			// Drains every queued view, not only this one, so views left over from a locked period
			// load now as well.
			if (allowLoad) {
				doTask();
			}
		}
	}
	/**
	 * Checks only the file cache before queuing. photoPosition goes with the request so the result
	 * fills slot 1, 2 or 3 of an ImageLoader3BmpProxy.
	 */
	public void add3BmpTask(String url, View img,int photoPosition) {
		img.setTag(url);
		
		Log.d(TAG, "ImageLoader" + " url : " + url+"\n 第幾張圖:"+photoPosition);
		
		Bitmap bitmap2 = fileCache.getImage(url);
		
		if (bitmap2 != null) {
			checkBitmapAndPut(url,img,bitmap2,photoPosition);
		}else{
			synchronized (taskMap) {
				img.setTag(url);
				taskMap.put(Integer.toString(img.hashCode()), img);
			}
			if (allowLoad) {
				doTask(photoPosition);
			}
		}
	}
	public void addTask(String url,String token, View img) {
		img.setTag(url);
		
		Log.d(TAG, "ImageLoader" + " url : " + url);
		
		Bitmap bitmap = memoryCache.getBitmapFromCache(url);
		if (bitmap != null) {
			checkBitmapAndPut(url,img,bitmap,0);
		} else {
			Bitmap bitmap2 = fileCache.getImage(url);
			
			if (bitmap2 != null) {
				checkBitmapAndPut(url,img,bitmap2,0);
			}else{
				synchronized (taskMap) {
					img.setTag(url);
					taskMap.put(Integer.toString(img.hashCode()), img);
				}
				if (allowLoad) {
					doTask(token);
				}
			}
		}
		
	}
	/**
	 * The size reaches downloadBitmap only on a download. Cached bitmaps are used as stored,
	 * because both caches are keyed by URL alone.
	 */
	public void addTask(String url, View img,int width,int height) {
		img.setTag(url);
		
		Log.d(TAG, "ImageLoader" + " url : " + url);
		
		Bitmap bitmap = memoryCache.getBitmapFromCache(url);
		if (bitmap != null) {
			checkBitmapAndPut(url,img,bitmap,0);
		} else {
			Bitmap bitmap2 = fileCache.getImage(url);
			
			if (bitmap2 != null) {
				checkBitmapAndPut(url,img,bitmap2,0);
			}else{
				synchronized (taskMap) {
					img.setTag(url);
					taskMap.put(Integer.toString(img.hashCode()), img);
				}
				if (allowLoad) {
					doTask(width,height);
				}
			}
		}
		
	}
	
	/**
	 * TaskWithResult uses token and size together only when both sizes are nonzero and the token
	 * is not empty; otherwise it falls back to a narrower getBitmap.
	 */
	public void addTask(String url,String token, View img,int width,int height) {
		img.setTag(url);
		
		Log.d(TAG, "ImageLoader" + " url : " + url);
		
		Bitmap bitmap = memoryCache.getBitmapFromCache(url);
		if (bitmap != null) {
			checkBitmapAndPut(url,img,bitmap,0);
		} else {
			Bitmap bitmap2 = fileCache.getImage(url);
			
			if (bitmap2 != null) {
				checkBitmapAndPut(url,img,bitmap2,0);
			}else{
				synchronized (taskMap) {
					img.setTag(url);
					taskMap.put(Integer.toString(img.hashCode()), img);
				}
				if (allowLoad) {
					doTask(token,width,height);
				}
			}
		}
		
	}
	
	public void addTask(String url, View img,int photoPosition) {
		img.setTag(url);
		
		Log.d(TAG, "ImageLoader" + " url : " + url);
		
		Bitmap bitmap = memoryCache.getBitmapFromCache(url);
		if (bitmap != null) {
			checkBitmapAndPut(url,img,bitmap,photoPosition);
		} else {
			Bitmap bitmap2 = fileCache.getImage(url);
			
			if (bitmap2 != null) {
				checkBitmapAndPut(url,img,bitmap2,photoPosition);
			}else{
				synchronized (taskMap) {
					img.setTag(url);
					taskMap.put(Integer.toString(img.hashCode()), img);
				}
				if (allowLoad) {
					doTask(photoPosition);
				}
			}
		}
	}
	
	
	/**
	 * Uses each view's current tag as its URL, so a view retagged after queuing loads its newest
	 * URL, and views with a null tag are dropped. Clearing under the same lock makes a view added
	 * concurrently wait for the next drain.
	 */
	private void doTask() {
		synchronized (taskMap) {
			Collection<View> vs = taskMap.values();
			for (View img : vs) {
				if (img != null && img.getTag() != null) {
					loadImage((String) img.getTag(),img);
				}
			}
			taskMap.clear();
		}
	}
	
	private void doTask(String token) {
		synchronized (taskMap) {
			Collection<View> vs = taskMap.values();
			for (View img : vs) {
				if (img != null && img.getTag() != null) {
					loadImage((String) img.getTag(), token,img);
				}
			}
			taskMap.clear();
		}
	}
	
	private void doTask(int width,int height) {
		synchronized (taskMap) {
			Collection<View> vs = taskMap.values();
			for (View img : vs) {
				if (img != null && img.getTag() != null) {
					loadImage((String) img.getTag(),img,width,height);
				}
			}
			taskMap.clear();
		}
	}
	
	private void doTask(String token,int width,int height) {
		synchronized (taskMap) {
			Collection<View> vs = taskMap.values();
			for (View img : vs) {
				if (img != null && img.getTag() != null) {
					loadImage((String) img.getTag(), token,img,width,height);
				}
			}
			taskMap.clear();
		}
	}
	
	/**
	 * 新增一個 photoPosition 作為分辨
	 * @param photoPosition
	 */
	private void doTask(int photoPosition) {
		synchronized (taskMap) {
			Collection<View> vs = taskMap.values();
			for (View img : vs) {
				if (img != null && img.getTag() != null) {
					loadImage((String) img.getTag(), photoPosition,img);
				}
			}
			taskMap.clear();
		}
	}
	
	/**
	 * The returned Future is discarded, so the bitmap reaches the view only through the
	 * TaskHandler message.
	 */
	private void loadImage(String url, View img) {
		if (executorService == null || executorService.isShutdown()) {
			executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
		}
		executorService.submit(new TaskWithResult(new TaskHandler(url, img), url));
	}
	
	private void loadImage(String url,String token, View img) {
		if (executorService == null || executorService.isShutdown()) {
			executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
		}
		executorService.submit(new TaskWithResult(new TaskHandler(url, img), url,token));
	}
	
	/**
	 *  新增一個 photoPosition 作為分辨
	 * @param url 
	 * @param photoPosition 第幾章圖片
	 * @param img
	 */
	private void loadImage(String url,int photoPosition, View img) {
		if (executorService == null || executorService.isShutdown()) {
			executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
		}
		executorService.submit(new TaskWithResult(new TaskHandler(url, img),url,photoPosition));
	}
	
	private void loadImage(String url,View img, int width, int height) {
		if (executorService == null || executorService.isShutdown()) {
			executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
		}
		executorService.submit(new TaskWithResult(new TaskHandler(url, img), url,width, height));
	}
	
	private void loadImage(String url, String token, View img, int width, int height) {
		if (executorService == null || executorService.isShutdown()) {
			executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
		}
		executorService.submit(new TaskWithResult(new TaskHandler(url, img), url, token, width, height));
	}
	
	private ScreenInfoUtil screenInfo;

	/**
	 * Runs on a pool thread and checks the memory cache first. A file-cache hit is copied into
	 * memory, and a download is saved to the file cache and then to memory. Returns null when all
	 * three fail.
	 */
	private Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		
		Log.d(TAG, "ImageLoader" + "  getBitmap" + " url : " + url);
		
		bitmap = memoryCache.getBitmapFromCache(url);
		
		if (bitmap == null) {
			bitmap = fileCache.getImage(url);
			
			if (bitmap == null) {
				bitmap = ImageGetFromHttp.downloadBitmap(url);
				if (bitmap != null) {
					fileCache.saveBitmap(bitmap, url);
					memoryCache.addBitmapToCache(url, bitmap);
				}
			}else{
				memoryCache.addBitmapToCache(url, bitmap);
			}
		}
		
		return bitmap;
	}
	
	
	
	private Bitmap getBitmap(String url,String token) {
		Bitmap bitmap = null;
		
		Log.d(TAG, "ImageLoader" + "  getBitmap" + " url : " + url);
		
		bitmap = memoryCache.getBitmapFromCache(url);
		
		if (bitmap == null) {
			bitmap = fileCache.getImage(url);
			
			if (bitmap == null) {
				bitmap = ImageGetFromHttp.downloadBitmap(url,token);
				if (bitmap != null) {
					fileCache.saveBitmap(bitmap, url);
					memoryCache.addBitmapToCache(url, bitmap);
				}
			}else{
				memoryCache.addBitmapToCache(url, bitmap);
			}
		}
		
		return bitmap;
	}
	
	private Bitmap getBitmap(String url,int width,int height) {
		Bitmap bitmap = null;
		
		Log.d(TAG, "ImageLoader" + "  getBitmap" + " url : " + url);
		
		bitmap = memoryCache.getBitmapFromCache(url);
		
		if (bitmap == null) {
			bitmap = fileCache.getImage(url);
			
			if (bitmap == null) {
				bitmap = ImageGetFromHttp.downloadBitmap(url,width,height);
				if (bitmap != null) {
					fileCache.saveBitmap(bitmap, url);
					memoryCache.addBitmapToCache(url, bitmap);
				}
			}else{
				memoryCache.addBitmapToCache(url, bitmap);
			}
		}
		
		return bitmap;
	}
	
	private Bitmap getBitmap(String url,String token,int width,int height) {
		Bitmap bitmap = null;
		
		Log.d(TAG, "ImageLoader" + "  getBitmap" + " url : " + url);
		
		bitmap = memoryCache.getBitmapFromCache(url);
		
		if (bitmap == null) {
			bitmap = fileCache.getImage(url);
			
			if (bitmap == null) {
				bitmap = ImageGetFromHttp.downloadBitmap(url,token,width,height);
				if (bitmap != null) {
					fileCache.saveBitmap(bitmap, url);
					memoryCache.addBitmapToCache(url, bitmap);
				}
			}else{
				memoryCache.addBitmapToCache(url, bitmap);
			}
		}
		
		return bitmap;
	}
	
	public class ViewItem {
		View view;
		Bitmap bitmap;
	}

	
	/**
	 * One download job. The constructor chosen sets whichever of token, size and photoPosition
	 * apply, leaving the rest at "" and 0 to mean absent, and call() picks the matching getBitmap.
	 */
	private class TaskWithResult implements Callable<String> {
		private String url;
		private String token = "";
		private int width = 0;
		private int height = 0;
		private int photoPosition = 0;
		
		private Handler handler;

		public TaskWithResult(Handler handler, String url) {
			super();
			this.url = url;
			this.handler = handler;
		}
		
		public TaskWithResult(Handler handler, String url,int photoPosition) {
			super();
			this.url = url;
			this.handler = handler;
			this.photoPosition = photoPosition;
		}
		
		public TaskWithResult(Handler handler, String url, int width, int height) {
			super();
			this.url = url;
			this.handler = handler;
			this.width = width;
			this.height = height;
		}

		public TaskWithResult(Handler handler, String url, String token) {
			super();
			this.url = url;
			this.handler = handler;
			this.token = token;
		}
		
		public TaskWithResult(Handler handler, String url, String token, int width, int height) {
			super();
			this.url = url;
			this.handler = handler;
			this.token = token;
			this.width = width;
			this.height = height;
		}

		

		/**
		 * A nonzero photoPosition takes priority and ignores token and size. Size is used only when
		 * width and height are both nonzero, and an empty token means no token.
		 */
		public String call() throws Exception {
			// arg1 stays 0 unless photoPosition is set, which is how TaskHandler tells numbered
			// photos from plain requests.
			Message msg = new Message();
			
			if (photoPosition != 0) {
				msg.obj = getBitmap(url);
				msg.arg1 = photoPosition;
			} else {
				// With width 200, height 100 and an empty token, the second branch runs. With
				// width 200, height 0 and a nonempty token, the size is dropped and the third
				// branch runs.
				if (width != 0 && height != 0 && !"".equals(token)) {
					msg.obj = getBitmap(url , token, width, height);
				} else if (width != 0 && height != 0 && "".equals(token)) {
					msg.obj = getBitmap(url , width, height);
				} else if (!"".equals(token)) {
					msg.obj = getBitmap(url , token);
				} else {
					msg.obj = getBitmap(url);
				}
			}
			
			
			// Sent even when no bitmap was found; a null obj makes TaskHandler do nothing.
			handler.sendMessage(msg);
			
			return url;
		}

	}

	private class TaskHandler extends Handler {
		String url;
		View img;

		public TaskHandler(String url, View img) {
			super(Looper.getMainLooper());
			this.url = url;
			this.img = img;
		}

		@Override
		public void handleMessage(Message msg) {
			try {

				// A numbered photo is checked by checkBitmapAndPut alone.
				if (msg.arg1 != 0 || img.getTag().equals(url)) {
					if (msg.obj != null) {
						Log.e(TAG,"is in download bmp success");
						checkBitmapAndPut(url, img, (Bitmap) msg.obj,msg.arg1);
					}
				}
			} catch (Exception e) {
			}
			
		}

	}
	/**
	 * Does nothing if the view's tag has changed to another URL since the request, except for a
	 * numbered photo of a three-image view, whose tag holds only the last of its URLs.
	 * ImageLoaderProxy is tested before ImageView, so a view that is both takes the proxy path.
	 */
	public void checkBitmapAndPut(String url, final View v, Bitmap bitmap,int photoPosition) {
		// Called on the caller's thread for cache hits and on the main thread from TaskHandler.
		// For example, a result for URL A reaching a view now tagged B returns here.
		if (!url.equals(v.getTag()) && !(photoPosition != 0 && v instanceof ImageLoader3BmpProxy))
			return;
		else { // if pre url not equals cur bitmap,then return
			if (v instanceof ImageLoaderProxy) {
				handler.post(new Runnable() {
                    public void run() {
                		((ImageLoaderProxy) v).setImageLoaderBitmap(bitmap);
                    }
				});
			} else if (v instanceof ImageView) {
				handler.post(new Runnable() {
                    public void run() {
                		((ImageView) v).setImageBitmap(bitmap);
                    }
				});
		    } else if(v instanceof ImageLoader3BmpProxy){
		    	// This branch sets the bitmap directly on the current thread instead of posting.
		    	// Positions other than 1, 2 and 3 are ignored.
		    	switch (photoPosition) {
				case 1:
					((ImageLoader3BmpProxy) v).setImageLoaderBitmap1(bitmap);
					break;
				case 2:
					((ImageLoader3BmpProxy) v).setImageLoaderBitmap2(bitmap);
					break;
				case 3:
					((ImageLoader3BmpProxy) v).setImageLoaderBitmap3(bitmap);
					break;
				default:
					break;
				}
		    }
		}	
	}
	
}

/*
 * Holds the menu icons: the constructor decodes sixteen drawables at once on the calling thread,
 * and each getter hands one out. The bmps array holds strong references. Each named field is a
 * WeakReference to the same object, so the array keeps every icon reachable until release clears
 * it. Icons come in on/off pairs, with the pressed drawable as the "on" image.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;

import java.lang.ref.WeakReference;

import o.screeninfoo.ScreenInfoUtil;

public class MenuImageObject implements IRelease {

	/**
	 * Even slots hold a pair's "on" (pressed) image and odd slots its "off" image, from slots 0/1
	 * through 14/15.
	 */
	private Bitmap bmps[]=new Bitmap[16];
	private ScreenInfoUtil sif;
	
	/**
	 * These weak references never keep a bitmap alive by themselves; only the bmps entries do.
	 */
	private WeakReference<Bitmap> actor_category_on,actor_category_off;
	private WeakReference<Bitmap> video_category_on,video_category_off;
	private WeakReference<Bitmap> channel_category_on,channel_category_off;
	private WeakReference<Bitmap> contact_service_on,contact_service_off;
	private WeakReference<Bitmap> suggest_report_on,suggest_report_off;
	private WeakReference<Bitmap> menu_affiliate_on,menu_affiliate_off;
	private WeakReference<Bitmap> menu_system_setting_on,menu_system_setting_off;
	
	private WeakReference<Bitmap> setting_pass_on,setting_pass_off;
	
	public MenuImageObject(Context context) {
		sif=new ScreenInfoUtil(context);
		init();
	}
	
	private void init() {
		
		// Every decode uses the context held by ScreenInfoUtil. When BitmapFactory cannot decode a
		// drawable it returns null, and the matching getter then returns null.
		bmps[0]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon02_press);
		actor_category_on=new WeakReference<Bitmap>(bmps[0]);
		bmps[1]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon02);
		actor_category_off=new WeakReference<Bitmap>(bmps[1]);

		bmps[2]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon03_press);
		video_category_on=new WeakReference<Bitmap>(bmps[2]);
		bmps[3]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon03);
		video_category_off=new WeakReference<Bitmap>(bmps[3]);

		bmps[4]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon04_press);
		channel_category_on=new WeakReference<Bitmap>(bmps[4]);
		bmps[5]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon04);
		channel_category_off=new WeakReference<Bitmap>(bmps[5]);

		bmps[6]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon05_press);
		contact_service_on=new WeakReference<Bitmap>(bmps[6]);
		bmps[7]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon05);
		contact_service_off=new WeakReference<Bitmap>(bmps[7]);

		bmps[8]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon06_press);
		suggest_report_on=new WeakReference<Bitmap>(bmps[8]);
		bmps[9]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon06);
		suggest_report_off=new WeakReference<Bitmap>(bmps[9]);

		bmps[10]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon07_press);
		menu_affiliate_on=new WeakReference<Bitmap>(bmps[10]);
		bmps[11]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon07);
		menu_affiliate_off=new WeakReference<Bitmap>(bmps[11]);

		bmps[12]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon08_press);
		menu_system_setting_on=new WeakReference<Bitmap>(bmps[12]);
		bmps[13]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_icon08);
		menu_system_setting_off=new WeakReference<Bitmap>(bmps[13]);
		
		// Slots 14 and 15 both decode android_menuicon13, so the setting_pass on and off getters
		// give the same picture.
		bmps[14]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_menuicon13);
		setting_pass_on=new WeakReference<Bitmap>(bmps[14]);
		bmps[15]=BitmapFactory.decodeResource(sif.context.getResources(), R.drawable.android_menuicon13);
		setting_pass_off=new WeakReference<Bitmap>(bmps[15]);
	}
	
	/**
	 * Each getter returns the weak referent, or null once it has been cleared. All fields are
	 * assigned in init, so the field itself is never null after construction.
	 */
	public Bitmap getActor_category_on() {
		if (actor_category_on!=null) {
			return actor_category_on.get();
		}
		return null;
	}

	public Bitmap getActor_category_off() {
		if (actor_category_off!=null) {
			return actor_category_off.get();
		}
		return null;
	}

	public Bitmap getVideo_category_on() {
		if (video_category_on!=null) {
			return video_category_on.get();
		}
		return null;
	}

	public Bitmap getVideo_category_off() {
		if (video_category_off!=null) {
			return video_category_off.get();
		}
		return null;
	}

	public Bitmap getChannel_category_on() {
		if (channel_category_on!=null) {
			return channel_category_on.get();
		}
		return null;
	}

	public Bitmap getChannel_category_off() {
		if (channel_category_off!=null) {
			return channel_category_off.get();
		}
		return null;
	}

	public Bitmap getContact_service_on() {
		if (contact_service_on!=null) {
			return contact_service_on.get();
		}
		return null;
	}

	public Bitmap getContact_service_off() {
		if (contact_service_off!=null) {
			return contact_service_off.get();
		}
		return null;
	}

	public Bitmap getSuggest_report_on() {
		if (suggest_report_on!=null) {
			return suggest_report_on.get();
		}
		return null;
	}

	public Bitmap getSuggest_report_off() {
		if (suggest_report_off!=null) {
			return suggest_report_off.get();
		}
		return null;
	}

	public Bitmap getMenu_affiliate_on() {
		if (menu_affiliate_on!=null) {
			return menu_affiliate_on.get();
		}
		return null;
	}

	public Bitmap getMenu_affiliate_off() {
		if (menu_affiliate_off!=null) {
			return menu_affiliate_off.get();
		}
		return null;
	}

	public Bitmap getMenu_system_setting_on() {
		if (menu_system_setting_on!=null) {
			return menu_system_setting_on.get();
		}
		return null;
	}

	public Bitmap getMenu_system_setting_off() {
		if (menu_system_setting_off!=null) {
			return menu_system_setting_off.get();
		}
		return null;
	}

	public Bitmap getSetting_pass_on() {
		if (setting_pass_on!=null) {
			return setting_pass_on.get();
		}
		return null;
	}

	public Bitmap getSetting_pass_off() {
		if (setting_pass_off!=null) {
			return setting_pass_off.get();
		}
		return null;
	}

	/**
	 * Hands all sixteen slots to ReleaseHelper and nulls them. The weak fields stay set, so a
	 * getter may still return a bitmap until the collector clears it. MenuCell.onDraw skips null
	 * or recycled icons.
	 */
	@Override
	public void release() {
		for (int i = 0; i < bmps.length; i++) {
			ReleaseHelper.releaseBitmap(bmps[i]);
			bmps[i]=null;
		}
	}
}

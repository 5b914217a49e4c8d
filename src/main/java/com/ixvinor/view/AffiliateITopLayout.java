/*
 * Lays out a fixed-size panel with a background image and six stacked rows: name, a person/company
 * type chooser, phone, QQ, Line and WeChat, all scaled from a 1080×1920 reference. getData reads
 * the rows into a CooperateGson.Message, putting placeholders in empty optional contact fields.
 * release frees the background bitmap; drawing after that only logs a failure.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.object.TextBurgger;
import com.ixvinor.secvrice.gson.CooperateGson;

import o.screeninfoo.ScreenInfoUtil;

public class AffiliateITopLayout extends RelativeLayout implements IRelease{

	private static final String TAG = AffiliateITopLayout.class.getCanonicalName();
	private ScreenInfoUtil sif;

	private Rect bgBmpRect = new Rect();
	private Bitmap bgBmp;
	Handler handler = new Handler(Looper.getMainLooper());
	private ProgressBar progressBar;

	TitleWithInputCell nameCell;
	public AffiliateTypeCell typeCell;
	TitleWithInputCell phoneCell;
	TitleWithInputCell qqCell;
	TitleWithInputCell lineCell;
	TitleWithInputCell weixinCell;

	TextBurgger oftenQuestText;
	TextBurgger questHistoryText;

	/**
	 * Row height shared by all six rows, which are stacked one cellHeight apart.
	 */
	int cellHeight;

	public AffiliateITopLayout(Context context) {
		this(context, null);
	}

	public AffiliateITopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		sif = new ScreenInfoUtil(context);

		// Fixes the panel at full screen width and 765/1920 of the real height.
		this.setLayoutParams(new LinearLayout.LayoutParams((int) (1080.0 * sif.width / 1080.0),
				(int) (765.0 * sif.real_height / 1920.0)));

		initView();
	}

	private void initView() {

		// Decoded once here and freed in release; bgBmpRect matches the panel size so the image
		// fills it.
		bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_bg06);
		bgBmpRect.set(0, 0, (int) (1080.0 * sif.width / 1080.0), (int) (765.0 * sif.real_height / 1920.0));

		// For example, a real_height of 1280 gives (int)(110 × 1280 / 1920) = 73 px per row.
		cellHeight = (int) (110.0 * sif.real_height / 1920.0);

		

		nameCell = new TitleWithInputCell(sif);
		RelativeLayout.LayoutParams nameCellLayParams = new RelativeLayout.LayoutParams(
				(int) (964.0 * sif.width / 1080.0), cellHeight);
		// The first row starts 50 reference pixels below the top; every later row adds cellHeight
		// × its index to that offset.
		nameCellLayParams.setMargins((int) (60 * sif.width / 1080.0), (int) (50 * sif.real_height / 1920.0), 0,
				0);
		nameCell.setLayoutParams(nameCellLayParams);
		this.addView(nameCell);
		nameCell.setTitle(getResources().getString(R.string.affiliate_name));
		nameCell.setEditHint(getResources().getString(R.string.affiliate_name_hint));
		nameCell.setX((int) (96 * sif.width / 1080.0));
		// Unlike the other rows, the name row sets both input x and width.
		nameCell.setInputXWithWidth((int) (346.0 * sif.width / 1080.0) , (int)(552.0* sif.width / 1080.0));
		// Only the name and phone rows show a star marker.
		nameCell.setIsShowStar(true);
		
		
		typeCell = new AffiliateTypeCell(sif);
		RelativeLayout.LayoutParams typeCellLayParams = new RelativeLayout.LayoutParams(
				(int) (964.0 * sif.width / 1080.0), cellHeight);
		// Row 1: top = cellHeight + 50 scaled. On a 1920-high screen that is 110 + 50 = 160.
		typeCellLayParams.setMargins((int) (60.0 * sif.width / 1080.0),
				(int) (cellHeight + 50 * sif.real_height / 1920.0), 0, 0);
		typeCell.setLayoutParams(typeCellLayParams);
		this.addView(typeCell);
		
		
		
		
		phoneCell = new TitleWithInputCell(sif);
		RelativeLayout.LayoutParams phoneCellLayParams = new RelativeLayout.LayoutParams(
				(int) (964.0 * sif.width / 1080.0), cellHeight);
		// Row 2: on a 1920-high screen the top is 220 + 50 = 270.
		phoneCellLayParams.setMargins((int) (60 * sif.width / 1080.0),
				(int) (cellHeight * 2 + 50 * sif.real_height / 1920.0), 0, 0);
		phoneCell.setLayoutParams(phoneCellLayParams);
		this.addView(phoneCell);
		phoneCell.setTitle(getResources().getString(R.string.affiliate_phone));
		phoneCell.setEditHint(getResources().getString(R.string.affiliate_phone_hint));
		phoneCell.setX((int) (96 * sif.width / 1080.0));
		phoneCell.setInputX((int) (256.0 * sif.width / 1080.0));
		phoneCell.setIsShowStar(true);

		qqCell = new TitleWithInputCell(sif);
		RelativeLayout.LayoutParams qqCellLayParams = new RelativeLayout.LayoutParams(
				(int) (964.0 * sif.width / 1080.0), cellHeight);
		// Row 3 has no star, unlike the name and phone rows.
		qqCellLayParams.setMargins((int) (60 * sif.width / 1080.0),
				(int) (cellHeight * 3 + 50 * sif.real_height / 1920.0), 0, 0);
		qqCell.setLayoutParams(qqCellLayParams);
		this.addView(qqCell);
		qqCell.setTitle(getResources().getString(R.string.affiliate_qq));
		qqCell.setEditHint(getResources().getString(R.string.affiliate_qq_hint));
		qqCell.setX((int) (96 * sif.width / 1080.0));
		qqCell.setInputX((int) (256.0 * sif.width / 1080.0));

		lineCell = new TitleWithInputCell(sif);
		RelativeLayout.LayoutParams lineCellLayParams = new RelativeLayout.LayoutParams(
				(int) (964.0 * sif.width / 1080.0), cellHeight);
		// Row 4: on a 1920-high screen the top is 440 + 50 = 490.
		lineCellLayParams.setMargins((int) (60 * sif.width / 1080.0),
				(int) (cellHeight * 4 + 50 * sif.real_height / 1920.0), 0, 0);
		lineCell.setLayoutParams(lineCellLayParams);
		this.addView(lineCell);
		lineCell.setTitle(getResources().getString(R.string.affiliate_line));
		lineCell.setEditHint(getResources().getString(R.string.affiliate_line_hint));
		lineCell.setX((int) (96 * sif.width / 1080.0));
		lineCell.setInputX((int) (256.0 * sif.width / 1080.0));

		weixinCell = new TitleWithInputCell(sif);
		RelativeLayout.LayoutParams weixinCellLayParams = new RelativeLayout.LayoutParams(
				(int) (964.0 * sif.width / 1080.0), cellHeight);
		// Row 5 is the last row: on a 1920-high screen the top is 550 + 50 = 600.
		weixinCellLayParams.setMargins((int) (60 * sif.width / 1080.0),
				(int) (cellHeight * 5 + 50 * sif.real_height / 1920.0), 0, 0);
		weixinCell.setLayoutParams(weixinCellLayParams);
		this.addView(weixinCell);
		weixinCell.setTitle(getResources().getString(R.string.affiliate_weisin));
		weixinCell.setEditHint(getResources().getString(R.string.affiliate_weisin_hint));
		weixinCell.setX((int) (96 * sif.width / 1080.0));
		weixinCell.setInputX((int) (256.0 * sif.width / 1080.0));
		

	}

	
	/**
	 * The same listener receives clicks from both type buttons.
	 */
	public void setOnTypeClickListener(View.OnClickListener listener){
		typeCell.setClickListener(listener);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			// Paints the background before the children. If release has already cleared bgBmp, the
			// failure is caught and logged and the rows still draw.
			canvas.drawBitmap(bgBmp, null, bgBmpRect, null);

		} catch (Exception e) {
			Log.d(TAG, "dispatchDraw exception:" + e.getMessage());
		}

		super.dispatchDraw(canvas);
	}
	
	
	public CooperateGson.Message getData(){
		// The Message is built as an inner instance of a throwaway CooperateGson.
		CooperateGson cooperate = new CooperateGson("", null);
		CooperateGson.Message message = cooperate.new Message();
		message.Name = this.nameCell.getText();
		// The type chooser maps to a code: 1 (the first box) gives "4", and any other value gives
		// "5".
		message.Type = this.typeCell.getCurrent() == 1 ? "4":"5";
		message.Mobile = this.phoneCell.getText();
		// An empty Line, QQ or WeChat field is sent as its own label text; name and phone are sent
		// as typed.
		message.Line = "".equals(this.lineCell.getText())?"Line":this.lineCell.getText();
		message.QQ = "".equals(this.qqCell.getText())?"QQ":this.qqCell.getText();
		message.WeChat = "".equals(this.weixinCell.getText())?"WeChat":this.weixinCell.getText();
		
		return message;
	}
	
	

	/**
	 * Callback shape for tab and register clicks. The panel keeps the listener given through
	 * setOnBtnClickListener.
	 */
	public interface OnRegisterLayoutBtnClickListener {

		void onLoginTabClick();

		void onRegisterClick(String name, String phone, String psd, String confirm);
	}

	OnRegisterLayoutBtnClickListener onBtnClickListener;

	public void setOnBtnClickListener(OnRegisterLayoutBtnClickListener onBtnClickListener) {
		this.onBtnClickListener = onBtnClickListener;
	}

	@Override
	public void release() {
		// Nulling the field after freeing it turns any later draw into a logged failure.
		ReleaseHelper.releaseBitmap(bgBmp);
		bgBmp = null;
	}

	
}

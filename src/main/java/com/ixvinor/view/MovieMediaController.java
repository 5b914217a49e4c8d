/*
 * A MediaController subclass that keeps its context for building extra views and logs every
 * measure pass and size change. makeCCView builds an image button whose click opens a
 * single-choice dialog of three items, and picking an item shows a toast with its index.
 */
package com.ixvinor.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.Toast;

import com.tv1024.R;
import com.ixvinor.helper.Logw;

public class MovieMediaController extends MediaController{

	ImageButton mCCBtn;
	Context mContext;
	AlertDialog mLangDialog;
	
	public MovieMediaController(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	public void setAnchorView(View view) {
		
		super.setAnchorView(view);
	}

	/**
	 * Stores the button in mCCBtn and the dialog it opens in mLangDialog. A new dialog is built on
	 * every click, so mLangDialog only refers to the latest one.
	 */
	private View makeCCView(){
		mCCBtn = new ImageButton(mContext);
		mCCBtn.setImageResource(R.drawable.ic_launcher);
    	mCCBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setSingleChoiceItems(new String[]{"1","2","3"}, 0, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The index is zero-based: picking "2" shows 1. The dialog stays open
						// after the choice.
						Toast.makeText(mContext, "Which ::: "+which, Toast.LENGTH_LONG).show();
					}
				});
				mLangDialog = builder.create();
				mLangDialog.show();
			}
		});
    	return mCCBtn;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getSize gives only the size part of the spec and drops the mode, so an UNSPECIFIED spec
		// may log 0.
		int ww = MeasureSpec.getSize(widthMeasureSpec);
		int wh = MeasureSpec.getSize(heightMeasureSpec);
		Logw.logError(MovieMediaController.class, "media controller w : "+ww+" h : "+wh);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		Logw.logError(MovieMediaController.class, "media controller w : "+w+" h : "+h+" oldw : "+oldw+" oldh : "+oldh);
	}

}

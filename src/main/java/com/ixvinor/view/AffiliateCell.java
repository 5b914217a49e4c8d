/*
 * Builds a white row with a bold title drawn at the left and a transparent EditText placed to its
 * right, all scaled from a 1080×1920 reference. The title is painted in dispatchDraw, not as a
 * child view.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class AffiliateCell extends RelativeLayout {
	TextBurgger textBurgger = new TextBurgger();

	EditText edit;

	ScreenInfoUtil sif;

	public AffiliateCell(ScreenInfoUtil sif) {
		super(sif.context);
		this.sif = sif;
		init(sif.context);

	}

	private void init(Context context) {
		textBurgger.setTextSize((int) (60.0 * sif.real_height / 1920.0)).setTextColor(Color.argb(255, 0, 0, 0))
				.setTextFakeBold(true);

		edit = new EditText(context);
		// The input is 880/1080 of the screen width and 150/1920 of the height. The 200/1080 left
		// margin leaves a strip for the title.
		RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams((int) (880.0 * sif.width / 1080.0),
				(int) (150.0 * sif.real_height / 1920.0));
		layParam.setMargins((int) (200.0 * sif.width / 1080.0), 0, 0, 0);
		edit.setLayoutParams(layParam);
		addView(edit);
		edit.setBackgroundColor(Color.argb(0, 0, 0, 0));
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (50.0 * this.sif.real_height / 1920.0));
	}

	public void setTitle(String title) {
		this.textBurgger.setText(title);
		// Centres the title inside that 200-wide, 150-high left strip. For example, on a 1080×1920
		// screen with 80 px text width, x = 100 − 40 = 60.
		this.textBurgger.setX((int) (200.0 * sif.width / 1080.0 / 2.0 - textBurgger.getTextWidth() / 2))
				.setY((int) (150.0 * sif.real_height / 1920.0 / 2.0 - textBurgger.getTextHeight() / 2));
		postInvalidate();
	}

	public void setEditHint(String hint) {
		// Guard for a call made before init has created the input.
		if (edit == null) {
			return;
		}
		edit.setHint(hint);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		// Fills the row white and draws the title before the children, so the EditText renders on
		// top.
		canvas.drawColor(Color.argb(255, 255, 255, 255));

		this.textBurgger.drawText(canvas);

		super.dispatchDraw(canvas);
	}

}

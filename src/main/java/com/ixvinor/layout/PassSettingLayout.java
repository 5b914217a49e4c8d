/*
 * Builds a settings row that turns a password lock on or off: a label, a check box at its right
 * end, and a clear button laid over the whole row. Tapping the row flips the box. Turning it on
 * opens PasswordActivity, and turning it off first clears the stored password. The box starts
 * checked when init loads a saved password, and the label, box and button are all sized from the
 * measured width on a 1080-wide scale.
 */
package com.ixvinor.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv1024.R;
import com.ixvinor.activity.PasswordActivity;
import com.ixvinor.secvrice.gson.PasswordObject;

public class PassSettingLayout extends AbsLayout {

    int mWidth;
    int mHeight;

    TextView tv;
    public CheckBox box;
    Button btn;

    /**
     * box and btn are only assigned in init, so these lines need init to have run inside
     * super(context). The listener fields are already set here because field initializers run
     * right after super returns.
     */
    public PassSettingLayout(final Context context) {
        super(context);

        box.setOnCheckedChangeListener(onCheckChange);
        btn.setOnClickListener(onBtnClick);
    }

    /**
     * Fires on every checked change, including the one made by onBtnClick. getContext() must be an
     * Activity or the cast throws.
     */
    CompoundButton.OnCheckedChangeListener onCheckChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked) {
                Intent intent = new Intent();
                intent.setClass(getContext(), PasswordActivity.class);
                Activity activity = (Activity) getContext();
                activity.startActivity(intent);
                activity.overridePendingTransition(0,0);
            }
        }
    };

    OnClickListener onBtnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The password is cleared before unchecking, so it is already gone when the box turns
            // off. Turning the box on goes through onCheckChange and launches PasswordActivity.
            if(box.isChecked()) {
                PasswordObject obj = new PasswordObject();
                obj.clear(getContext());
            }
            box.setChecked(!box.isChecked());
        }
    };

    @Override
    protected void init(Context context) {
        setBackgroundResource(R.drawable.android_bg02);

        PasswordObject obj = new PasswordObject();
        obj.load(context);

        tv = new TextView(context);
        addView(tv);
        tv.setBackgroundColor(Color.WHITE);
        tv.setText("密码锁定");
        tv.setGravity(Gravity.CENTER_VERTICAL);

        box = new CheckBox(context);
        addView(box);
        // This runs before the constructor attaches onCheckChange, so restoring the saved state
        // does not open PasswordActivity.
        if(!TextUtils.isEmpty(obj.password))
            box.setChecked(true);

        btn = new Button(context);
        addView(btn);
        btn.setBackgroundColor(Color.TRANSPARENT);
    }

    private void measureView() {
        // Example at width 720: rate is 0.667, topMargin 50, row height 106, side margin 22 and
        // text size 33 px.
        float rate = mWidth / 1080f;
        float topMarginF = 75f * rate;
        int topMargin = (int) topMarginF;
        float heightF = 160 * rate;
        int height = (int) heightF;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        float lrMarginF = 33 * rate;
        int lrMargin = (int) lrMarginF;
        params.setMargins(lrMargin, topMargin, lrMargin, 0);
        tv.setLayoutParams(params);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (50 * rate));
        tv.setPadding(lrMargin, 0, 0, 0);

        // The left margin puts the box's right edge two side margins in from the right, and the
        // top margin centres it on the row. At width 720 the box is 80, left 720-22-22-80=596, and
        // top 50+53.3-40=63.
        float boxWidthF = 120 * rate;
        int boxWidth = (int) boxWidthF;
        params = new RelativeLayout.LayoutParams(boxWidth, boxWidth);
        params.setMargins((int) (mWidth - lrMarginF - lrMarginF - boxWidthF), (int) (topMarginF + heightF / 2f - boxWidthF / 2f),
                0, 0);
        box.setLayoutParams(params);

        // btn covers the same band as tv at full width, so it takes taps on the whole row.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, topMargin, 0, 0);
        btn.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Children are recomputed only when the size changes, so repeated measure passes do not
        // reset their layout params.
        if(mWidth != width || mHeight != height) {
            mWidth = width;
            mHeight = height;
            measureView();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

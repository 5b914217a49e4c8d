/*
 * Draws the member header panel. When logged out, it paints a button image with a label in each of
 * two slots. When logged in, it shows the user's nickname and points in those same slots instead.
 * Announcement and setting icons sit in a column on the right. Every position is a design
 * coordinate on a 1080x1920 layout, scaled by screenInfo.width and real_height. Transparent Button
 * children lie over the drawn areas to catch clicks for one shared listener. The constructor
 * builds all layout and text, then a BitmapLoader decodes the images off the main thread and
 * requests a redraw, and setIsLogin switches which set dispatchDraw paints.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.app.MainApplication;
import com.ixvinor.helper.Logw;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.object.TextBurgger;
import com.ixvinor.secvrice.gson.MemberObject;

import o.screeninfoo.ScreenInfoUtil;

public class MemberInfoCell extends RelativeLayout implements IRelease {
    /**
     * These are invisible hit targets; callers attach clicks through setOnBtnClickListener.
     */
    public Button loginBtn, settingBtn, announceBtn, activityBtn;
    /**
     * Pixel areas where dispatchDraw stretches the button background and the icons.
     */
    Rect loginbtnRect, settingRect, announceRect, photoBmpRect, activitybtnRect;
    Paint bmpPaint = new Paint();
    TextBurgger loginText, activityMemberText, nameText, pointText;
    TextBurgger settingText, announceText;
    /**
     * BitmapLoader assigns these from a worker thread and dispatchDraw reads them, so they stay
     * null until decoding has run.
     */
    Bitmap btnBmp, announceBmp, settingBmp;
    boolean isLigin = false;
    ScreenInfoUtil screenInfo;
    /**
     * Chooses which set dispatchDraw paints; setIsLogin is what changes it.
     */
    boolean isLogin;

    /**
     *  initial class
     * @param screenInfo screen information
     */
    public MemberInfoCell(ScreenInfoUtil screenInfo) {
        super(screenInfo.context);
        this.screenInfo = screenInfo;
        init(screenInfo.context);

        // Loading starts only after init has built the rects and labels, so the redraw after
        // decoding has areas to paint into.
        BitmapLoader loader = new BitmapLoader();
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void init(Context context) {
        // May be null when no user is stored; the nickname and point labels then fall back to an
        // empty string.
        MemberObject object = MainApplication.getInstance().getUser_2();
        //login button---------------------------------start
        loginbtnRect = new Rect();
        // Design box 146..570 by 76..180; on a 720x1280 screen this becomes left 97, top 50, right
        // 380, bottom 120.
        loginbtnRect.set((int) (screenInfo.width * 146.0 / 1080.0), (int) (screenInfo.real_height * 76.0 / 1920.0),
                (int) (screenInfo.width * 570.0 / 1080.0), (int) (screenInfo.real_height * 180.0 / 1920.0));
        loginBtn = new Button(context);
        // The size and margin are computed apart from loginbtnRect, so rounding can differ by a
        // pixel: on a 720-wide screen the button is 282 wide against a rect of 283.
        LayoutParams loginParam = new LayoutParams((int) (screenInfo.width * 424.0 / 1080.0), (int) (screenInfo.real_height * 104.0 / 1920.0));
        loginParam.setMargins((int) (screenInfo.width * 146.0 / 1080.0), (int) (screenInfo.real_height * 76.0 / 1920.0),
                0, 0);
        loginBtn.setLayoutParams(loginParam);
        addView(loginBtn);
        // Transparent, so the bitmap painted in dispatchDraw shows through the click target.
        loginBtn.setBackgroundColor(Color.TRANSPARENT);
        //login button---------------------------------end

        //activity button of member-----------------------start
        activitybtnRect = new Rect();
        // Second slot, 170 design units below the first (246 against 76), with the same width and
        // height.
        activitybtnRect.set((int) (screenInfo.width * 146.0 / 1080.0), (int) (screenInfo.real_height * 246.0 / 1920.0),
                (int) (screenInfo.width * 570.0 / 1080.0), (int) (screenInfo.real_height * 350.0 / 1920.0));
        activityBtn = new Button(context);
        LayoutParams activityParam = new LayoutParams((int) (screenInfo.width * 424.0 / 1080.0), (int) (screenInfo.real_height * 104.0 / 1920.0));
        activityParam.setMargins((int) (screenInfo.width * 146.0 / 1080.0), (int) (screenInfo.real_height * 246.0 / 1920.0),
                0, 0);
        activityBtn.setLayoutParams(activityParam);
        addView(activityBtn);
        activityBtn.setBackgroundColor(Color.TRANSPARENT);
        //activity button of member-----------------------end

        //login text-------------------------------start
        loginText = new TextBurgger();
        loginText.setTextSize((int) (screenInfo.real_height * 50.0 / 1920.0))
                .setTextColor(Color.argb(255, 255, 255, 255))
                .setTextFakeBold(true);
        loginText.setText(screenInfo.context.getString(R.string.member_login));
        // Centres the label on the login box: x centre (146+570)/2 = 358 and y centre (76+180)/2 =
        // 128, each minus half the measured text size, which is why setText comes first.
        loginText.setX((int) (screenInfo.width * 358.0 / 1080.0) - loginText.getTextWidth() / 2)
                .setY((int) (screenInfo.real_height * 128.0 / 1920.0) - loginText.getTextHeight() / 2);
        //login text-------------------------------end

        //activity member text---------------------------start
        activityMemberText = new TextBurgger();
        activityMemberText.setTextSize((int) (screenInfo.real_height * 50.0 / 1920.0))
                .setTextColor(Color.argb(255, 255, 255, 255))
                .setTextFakeBold(true);
        activityMemberText.setText(screenInfo.context.getString(R.string.member_activity_member));
        // Centred at 358, 298, the middle of the 246..350 activity box.
        activityMemberText.setX((int) (screenInfo.width * 358.0 / 1080.0) - activityMemberText.getTextWidth() / 2)
                .setY((int) (screenInfo.real_height * 298.0 / 1920.0) - activityMemberText.getTextHeight() / 2);
        //activity member text---------------------------end

        //nickname and point text------------------------start
        //nick name
        nameText = new TextBurgger();
        nameText.setTextSize((int) (screenInfo.real_height * 50.0 / 1920.0))
                .setTextColor(Color.argb(255, 116, 66, 152))
                .setTextFakeBold(true);
        nameText.setText(object == null ? "" : object.getNickName());
        // The vertical offset reuses loginText's height, so loginText must already exist; the
        // nickname takes the login label's slot.
        nameText.setX((int) (screenInfo.width * 358.0 / 1080.0) - nameText.getTextWidth() / 2)
                .setY((int) (screenInfo.real_height * 128.0 / 1920.0) - loginText.getTextHeight() / 2);

        //point
        pointText = new TextBurgger();
        pointText.setTextSize((int) (screenInfo.real_height * 50.0 / 1920.0))
                .setTextColor(Color.argb(255, 211, 150, 15))
                .setTextFakeBold(true);
        // Points show as the number followed by a literal suffix character, or as empty text when
        // there is no user.
        pointText.setText(object == null ? "" : (object.getPoint() + "點"));
        // Sits in the activity slot, offset by activityMemberText's height.
        pointText.setX((int) (screenInfo.width * 358.0 / 1080.0) - pointText.getTextWidth() / 2)
                .setY((int) (screenInfo.real_height * 298.0 / 1920.0) - activityMemberText.getTextHeight() / 2);
        //nickname and point text------------------------end
        float y1 = loginText.getY();
        float y2 = activityMemberText.getY();
        // Logs the two computed label tops.
        Logw.logError(getClass(), "y1=" + y1 + " /y2=" + y2);
        //announce button--------------------------------start
        announceRect = new Rect();
        // The icon area spans 810..918 design units across and 74..192 down; the right edge is
        // written as the left edge plus a width of 108.
        announceRect.set((int) (screenInfo.width * 810.0 / 1080.0), (int) (screenInfo.real_height * 74.0 / 1920.0),
                (int) (screenInfo.width * 810.0 / 1080.0 + screenInfo.width * 108.0 / 1080.0),
                (int) (screenInfo.real_height * 192.0 / 1920.0));
        announceBtn = new Button(context);
        // The button is 74x118 design units with its top-left corner at the same point as
        // announceRect.
        LayoutParams announceParam = new LayoutParams((int) (screenInfo.width * 74.0 / 1080.0), (int) (screenInfo.real_height * 118.0 / 1920.0));
        announceParam.setMargins((int) (screenInfo.width * 810.0 / 1080.0), (int) (screenInfo.real_height * 74.0 / 1920.0),
                0, 0);
        announceBtn.setLayoutParams(announceParam);
        addView(announceBtn);
        announceBtn.setBackgroundColor(Color.TRANSPARENT);
        //announce button--------------------------------end
        //setting button---------------------------------start
        settingRect = new Rect();
        // The setting icon sits in the same column, 158 units lower (232 against 74), with the
        // same height of 118.
        settingRect.set((int) (screenInfo.width * 810.0 / 1080.0), (int) (screenInfo.real_height * 232.0 / 1920.0),
                (int) (screenInfo.width * 810.0 / 1080.0 + screenInfo.width * 108.0 / 1080.0),
                (int) (screenInfo.real_height * 350.0 / 1920.0));
        settingBtn = new Button(context);
        LayoutParams settingParam = new LayoutParams((int) (screenInfo.width * 74.0 / 1080.0), (int) (screenInfo.real_height * 118.0 / 1920.0));
        settingParam.setMargins((int) (screenInfo.width * 810.0 / 1080.0), (int) (screenInfo.real_height * 232.0 / 1920.0),
                0, 0);
        settingBtn.setLayoutParams(settingParam);
        addView(settingBtn);
        settingBtn.setBackgroundColor(Color.TRANSPARENT);
        //setting button---------------------------------end

        //announce text----------------------------------start
        announceText = new TextBurgger();
        announceText.setTextSize((int) (screenInfo.real_height * 36.0 / 1920.0))
                .setTextColor(Color.argb(255, 0, 0, 0))
                .setTextFakeBold(false);
        announceText.setText(screenInfo.context.getString(R.string.member_announcement));
        // Centred at x 850; y is half of 450 plus 5, so 230 design units, which is 150 + 3 = 153
        // on a 1280-high screen.
        announceText.setX((int) (screenInfo.width * 850.0 / 1080.0) - announceText.getTextWidth() / 2)
                .setY((int) (screenInfo.real_height * 450.0 / 1920.0 / 2 + screenInfo.real_height * 5.0 / 1920.0));
        //announce text----------------------------------end
        //setting text-----------------------------------start
        settingText = new TextBurgger();
        settingText.setTextSize((int) (screenInfo.real_height * 36.0 / 1920.0))
                .setTextColor(Color.argb(255, 0, 0, 0))
                .setTextFakeBold(false);
        settingText.setText(screenInfo.context.getString(R.string.member_setting));
        // Same row as the announce caption, centred at x 1000.
        settingText.setX((int) (screenInfo.width * 1000.0 / 1080.0) - settingText.getTextWidth() / 2)
                .setY((int) (screenInfo.real_height * 450.0 / 1920.0 / 2 + screenInfo.real_height * 5.0 / 1920.0));
        //setting text-----------------------------------end

    }

    /**
     * Logged in hides the transparent buttons so taps in those slots no longer reach the login or
     * activity handlers; logged out shows them. Both branches refresh the nickname and point
     * labels from the current user.
     */
    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
        if (isLogin) {
            loginBtn.setVisibility(GONE);
            activityBtn.setVisibility(GONE);
            setLoginValue();
        } else {
            loginBtn.setVisibility(VISIBLE);
            activityBtn.setVisibility(VISIBLE);
            setLoginValue();
        }
    }

    /**
     * set nickname and point values
     */
    public void setLoginValue() {
        // Builds new label objects instead of updating the old ones, reading the user again so
        // changes made since construction appear. It reads loginText and activityMemberText
        // heights, so both must still be set, which they are not after release.
        MemberObject object = MainApplication.getInstance().getUser_2();
        //nick name
        nameText = new TextBurgger();
        nameText.setTextSize((int) (screenInfo.real_height * 50.0 / 1920.0))
                .setTextColor(Color.argb(255, 116, 66, 152))
                .setTextFakeBold(true);
        nameText.setText(object == null ? "" : object.getNickName());
        nameText.setX((int) (screenInfo.width * 358.0 / 1080.0) - nameText.getTextWidth() / 2)
                .setY((int) (screenInfo.real_height * 128.0 / 1920.0) - loginText.getTextHeight() / 2);

        //point
        pointText = new TextBurgger();
        pointText.setTextSize((int) (screenInfo.real_height * 50.0 / 1920.0))
                .setTextColor(Color.argb(255, 211, 150, 15))
                .setTextFakeBold(true);
        pointText.setText(object != null ? (object.getPoint() + "點") : "");
        pointText.setX((int) (screenInfo.width * 358.0 / 1080.0) - pointText.getTextWidth() / 2)
                .setY((int) (screenInfo.real_height * 298.0 / 1920.0) - activityMemberText.getTextHeight() / 2);
    }

    public void setBitmap() {
        // Math.random() is below 1, so each product truncates to a channel in 0..255.
        int r = (int) (Math.random() * 256);
        int g = (int) (Math.random() * 256);
        int b = (int) (Math.random() * 256);
        // bmpPaint is the paint passed to every drawBitmap call in dispatchDraw.
        bmpPaint.setColor(Color.argb(255, r, g, b));
        // postInvalidate lets this run from any thread.
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Any exception thrown here is swallowed, for example once release has nulled loginText,
        // so the icons and child buttons below still draw.
        try {
            // Logged in draws only the two text labels. Logged out stretches the one shared btnBmp
            // into both slots, each followed by its label.
            if (isLogin) {
                nameText.drawText(canvas);
                pointText.drawText(canvas);
            } else {
                canvas.drawBitmap(btnBmp, null, loginbtnRect, bmpPaint);
                loginText.drawText(canvas);
                canvas.drawBitmap(btnBmp, null, activitybtnRect, bmpPaint);
                activityMemberText.drawText(canvas);
            }

        } catch (Exception e) {
        }
        // Each icon is skipped until the loader has set it and whenever it has been recycled.
        if (announceBmp != null && !announceBmp.isRecycled())
            canvas.drawBitmap(announceBmp, null, announceRect, bmpPaint);
        if (settingBmp != null && !settingBmp.isRecycled()) {
            canvas.drawBitmap(settingBmp, null, settingRect, bmpPaint);
        }
        // Children go last, so the transparent buttons sit above the painted images.
        super.dispatchDraw(canvas);
    }

    @Override
    public void release() {
        // Each bitmap is handed to ReleaseHelper; the fields still hold their references after
        // this call.
        ReleaseHelper.releaseBitmap(announceBmp);
        ReleaseHelper.releaseBitmap(settingBmp);
        ReleaseHelper.releaseBitmap(btnBmp);
        // With these labels null, the logged-out branch of dispatchDraw ends in its catch block
        // from here on.
        loginText = null;
        activityMemberText = null;
    }

    /**
     * One listener serves login, activity, setting and announce, so it must tell them apart by the
     * clicked view.
     */
    public void setOnBtnClickListener(View.OnClickListener listener) {
        loginBtn.setOnClickListener(listener);
        activityBtn.setOnClickListener(listener);
        settingBtn.setOnClickListener(listener);
        announceBtn.setOnClickListener(listener);
    }

    /**
     * Decodes the shared button image and the two icons on the thread pool, writing straight into
     * the outer fields.
     */
    class BitmapLoader extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // decodeResource returns null instead of throwing when a resource cannot be
                // decoded, so a true result does not promise that all three bitmaps exist.
                btnBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_button08);
                announceBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_icon10);
                settingBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_icon11);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // onPostExecute runs on the main thread; a cancelled task skips the redraw.
            if (isCancelled()) {
                return;
            }
            // On false no redraw is posted, so anything decoded before the exception appears only
            // when something else redraws the view.
            if (aBoolean) {
                MemberInfoCell.this.postInvalidate();
            }
        }
    }
}

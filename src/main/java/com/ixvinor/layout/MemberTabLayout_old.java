/*
 * Lays out three member tabs as hand-painted MemberTabCell graphics, each under a transparent
 * Button that catches touches. Sizes and positions scale from a 1080-by-1920 reference through
 * ScreenInfoUtil. No click handling is attached at construction. Callers wire it with
 * setOnTabClickListener, which gives all three buttons one raw OnClickListener, or with
 * setOnMemberTabClickListener, which routes each button to its own callback. Nothing in this class
 * switches the cells' on/off state.
 */
package com.ixvinor.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.iml.IRelease;
import com.ixvinor.view.MemberTabCell;

import o.screeninfoo.ScreenInfoUtil;

public class MemberTabLayout_old extends RelativeLayout implements IRelease {
    ScreenInfoUtil screenInfo;
    public MemberTabCell leftBtnView;
    public MemberTabCell centerBtnView;
    public MemberTabCell rightBtnView;
    public Button leftBtn;
    public Button centerBtn;
    public Button rightBtn;
    int backgroundColor = Color.argb(255, 0, 0, 0);

    OnMemberTabClickListener onTabClickListener;

    /**
     * Takes the three buttons' clicks over, as setOnTabClickListener does, and forwards each to
     * its callback.
     */
    public void setOnMemberTabClickListener(OnMemberTabClickListener l) {
        onTabClickListener = l;
        // The lambda reads the field instead of l, so it uses whichever listener was set last. A
        // later setOnTabClickListener call replaces this router and cuts these callbacks off. The
        // comparisons use ==, an identity check against the three buttons.
        setOnTabClickListener(v -> {
            if (v == leftBtn) onTabClickListener.onTabLeftClick();
            else if (v == centerBtn) onTabClickListener.onTabCenterClick();
            else if (v == rightBtn) onTabClickListener.onTabRightClick();
        });
    }

    public interface OnMemberTabClickListener {
        void onTabLeftClick();
        void onTabCenterClick();
        void onTabRightClick();
    }

    public MemberTabLayout_old(ScreenInfoUtil info) {
        super(info.context);
        this.screenInfo = info;
        init(screenInfo.context);
    }

    /**
     * Left x offsets of the three drawn cells, each equal to the matching button's left margin.
     */
    int leftX;
    int centerX;
    int rightX;

    private void init(Context context) {
        leftBtnView = new MemberTabCell(screenInfo);
        leftBtnView.setText(screenInfo.context.getString(R.string.member_history));
        leftBtnView.setOnRes(R.drawable.android_button16_press);
        leftBtnView.setOffRes(R.drawable.android_button16);
        centerBtnView = new MemberTabCell(screenInfo);
        centerBtnView.setText(screenInfo.context.getString(R.string.member_favorite));
        centerBtnView.setOnRes(R.drawable.android_button17_press);
        centerBtnView.setOffRes(R.drawable.android_button17);
        rightBtnView = new MemberTabCell(screenInfo);
        rightBtnView.setText(screenInfo.context.getString(R.string.member_pay_history));
        rightBtnView.setOnRes(R.drawable.android_button18_press);
        rightBtnView.setOffRes(R.drawable.android_button18);

        // At a 1080-pixel width these stay 88, 398 and 709. At 720 they become 58, 265 and 472
        // after truncation.
        leftX = (int) (88.0 * screenInfo.width / 1080);
        centerX = (int) (398.0 * screenInfo.width / 1080);
        rightX = (int) (709.0 * screenInfo.width / 1080);

        leftBtn = new Button(context);
        // Square in reference units, 283 by 283, with the height scaled by real_height. Since 88 +
        // 283 = 371 and 398 + 283 = 681, gaps of 27 and 28 units separate the hit areas. Each area
        // sits 20 height units below the top.
        RelativeLayout.LayoutParams l0 = new LayoutParams((int) (283.0 * screenInfo.width / 1080), (int) (283.0 * screenInfo.real_height / 1920));
        l0.setMargins((int) (88.0 * screenInfo.width / 1080), (int) (20.0 * screenInfo.real_height / 1920),
                0,0);
        leftBtn.setLayoutParams(l0);
        // No click listener is attached in this class. Clicks reach callers only after
        // setOnTabClickListener or setOnMemberTabClickListener.
        addView(leftBtn);
        // Transparent, so the cell painted in dispatchDraw shows through.
        leftBtn.setBackgroundColor(Color.TRANSPARENT);

        centerBtn = new Button(context);
        RelativeLayout.LayoutParams l1 = new LayoutParams((int) (283.0 * screenInfo.width / 1080), (int) (283.0 * screenInfo.real_height / 1920));
        l1.setMargins((int) (398.0 * screenInfo.width / 1080), (int) (20.0 * screenInfo.real_height / 1920),
                0,0);
        centerBtn.setLayoutParams(l1);
        addView(centerBtn);
        centerBtn.setBackgroundColor(Color.TRANSPARENT);

        rightBtn = new Button(context);
        RelativeLayout.LayoutParams l2 = new LayoutParams((int) (283.0 * screenInfo.width / 1080), (int) (283.0 * screenInfo.real_height / 1920));
        l2.setMargins((int) (709.0 * screenInfo.width / 1080), (int) (20.0 * screenInfo.real_height / 1920),
                0,0);
        rightBtn.setLayoutParams(l2);
        addView(rightBtn);
        rightBtn.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Cells are drawn at y 0 before super.dispatchDraw, so the buttons render above them. The
        // save and restore around each translate keep offsets from adding up, and a failing cell
        // draw is swallowed so the rest still paint.
        if(leftBtnView != null) {
            try {
                canvas.save();
                canvas.translate(leftX, 0);
                leftBtnView.draw(canvas);
            } catch (Exception e) {

            } finally {
                try {
                    canvas.restore();
                } catch (Exception e) {

                }
            }
        }
        if(centerBtnView != null) {
            try {
                canvas.save();
                canvas.translate(centerX, 0);
                centerBtnView.draw(canvas);
            } catch (Exception e) {

            } finally {
                try {
                    canvas.restore();
                } catch (Exception e) {

                }
            }
        }
        if(rightBtnView != null) {
            try {
                canvas.save();
                canvas.translate(rightX, 0);
                rightBtnView.draw(canvas);
            } catch (Exception e) {

            } finally {
                try {
                    canvas.restore();
                } catch (Exception e) {

                }
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Sets one listener on all three buttons and replaces any earlier one, including the router
     * installed by setOnMemberTabClickListener.
     */
    public void setOnTabClickListener(OnClickListener l) {
        leftBtn.setOnClickListener(l);
        centerBtn.setOnClickListener(l);
        rightBtn.setOnClickListener(l);
    }

    @Override
    public void release() {

    }
}

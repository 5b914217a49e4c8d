/*
 * Builds a row of three member tabs, each a MemberTabCell painted by hand with a transparent
 * Button over the same spot to catch touches. A click marks that cell on and the other two off,
 * calls the matching OnMemberTabClickListener method and redraws. Every size and position scales
 * from a 1080-wide, 1920-high reference using the ScreenInfoUtil figures. Until a listener is set,
 * clicks change nothing.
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

public class MemberTabLayout extends RelativeLayout implements IRelease {
    ScreenInfoUtil screenInfo;
    public MemberTabCell leftBtnView;
    public MemberTabCell centerBtnView;
    public MemberTabCell rightBtnView;
    public Button leftBtn;
    public Button centerBtn;
    public Button rightBtn;
    int backgroundColor = Color.argb(255, 0, 0, 0);

    /**
     * While this is null, the shared click handler returns early, so the cells keep their current
     * on/off state.
     */
    OnMemberTabClickListener onTabClickListener;

    public void setOnMemberTabClickListener(OnMemberTabClickListener l) {
        onTabClickListener = l;
    }

    public interface OnMemberTabClickListener {
        void onTabLeftClick();
        void onTabCenterClick();
        void onTabRightClick();
    }

    /**
     * The ScreenInfoUtil supplies both the Context for the RelativeLayout and the width and
     * real_height that every size is scaled by.
     */
    public MemberTabLayout(ScreenInfoUtil info) {
        super(info.context);
        this.screenInfo = info;
        init(screenInfo.context);
    }

    /*왼쪽, 중간, 오른쪽 탭의 위치*/
    int leftX;
    /**
     * Each equals the matching button's left margin, so a drawn cell and its hit area start at the
     * same x.
     */
    int centerX;
    int rightX;

    private void init(Context context) {
        leftBtnView = new MemberTabCell(screenInfo);
        leftBtnView.setText(screenInfo.context.getString(R.string.member_history));
        leftBtnView.setOnRes(R.drawable.android_button16_press);
        leftBtnView.setOffRes(R.drawable.android_button16);
        leftBtnView.loadBmp();
        centerBtnView = new MemberTabCell(screenInfo);
        centerBtnView.setText(screenInfo.context.getString(R.string.member_favorite));
        centerBtnView.setOnRes(R.drawable.android_button17_press);
        centerBtnView.setOffRes(R.drawable.android_button17);
        centerBtnView.loadBmp();
        rightBtnView = new MemberTabCell(screenInfo);
        rightBtnView.setText(screenInfo.context.getString(R.string.member_pay_history));
        rightBtnView.setOnRes(R.drawable.android_button18_press);
        rightBtnView.setOffRes(R.drawable.android_button18);
        rightBtnView.loadBmp();

        // At a 720-pixel width, 58.0 * 720 / 1080 = 38.67, which truncates to 38. centerX becomes
        // 252 and rightX 466.
        leftX = (int) (58.0 * screenInfo.width / 1080);
        centerX = (int) (379.0 * screenInfo.width / 1080);
        rightX = (int) (700.0 * screenInfo.width / 1080);
        leftBtn = new Button(context);
        // At 321 reference units wide, 58 + 321 = 379 and 379 + 321 = 700, so the three hit areas
        // touch edge to edge and end at 1021 of 1080. Height scales with real_height instead of
        // width.
        RelativeLayout.LayoutParams l0 = new LayoutParams((int) (321.0 * screenInfo.width / 1080), (int) (305.0 * screenInfo.real_height / 1920));
        l0.setMargins((int) (58.0 * screenInfo.width / 1080), 0, 0, 0);
        leftBtn.setLayoutParams(l0);
        addView(leftBtn);
        // Transparent, so the button only catches touches and the cell drawn in dispatchDraw stays
        // visible.
        leftBtn.setBackgroundColor(Color.TRANSPARENT);
        leftBtn.setOnClickListener(onClick);

        centerBtn = new Button(context);
        RelativeLayout.LayoutParams l1 = new LayoutParams((int) (321.0 * screenInfo.width / 1080), (int) (305.0 * screenInfo.real_height / 1920));
        l1.setMargins((int) (379.0 * screenInfo.width / 1080), 0, 0, 0);
        centerBtn.setLayoutParams(l1);
        addView(centerBtn);
        centerBtn.setBackgroundColor(Color.TRANSPARENT);
        centerBtn.setOnClickListener(onClick);

        rightBtn = new Button(context);
        RelativeLayout.LayoutParams l2 = new LayoutParams((int) (321.0 * screenInfo.width / 1080),(int) (305.0 * screenInfo.real_height / 1920));
        l2.setMargins((int) (700.0 * screenInfo.width / 1080), 0, 0, 0);
        rightBtn.setLayoutParams(l2);
        addView(rightBtn);
        rightBtn.setBackgroundColor(Color.TRANSPARENT);
        rightBtn.setOnClickListener(onClick);

    }

    View.OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onTabClickListener == null) return;
            // View does not override equals, so this is an identity check against the three
            // buttons. Any other view changes no cell but still triggers the redraw.
            if(v.equals(leftBtn)) {
                leftBtnView.setIsOn(true);
                centerBtnView.setIsOn(false);
                rightBtnView.setIsOn(false);
                onTabClickListener.onTabLeftClick();
            } else if(v.equals(centerBtn)) {
                leftBtnView.setIsOn(false);
                centerBtnView.setIsOn(true);
                rightBtnView.setIsOn(false);
                onTabClickListener.onTabCenterClick();
            } else if(v.equals(rightBtn)) {
                leftBtnView.setIsOn(false);
                centerBtnView.setIsOn(false);
                rightBtnView.setIsOn(true);
                onTabClickListener.onTabRightClick();
            }
            // Redraws so dispatchDraw paints the cells in their new on/off state.
            invalidate();
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Cells are painted before super.dispatchDraw, so the transparent buttons lie on top. Each
        // cell gets its own save, translate and restore, so one offset never carries into the
        // next. A failing cell draw is swallowed, so the other cells and the children still draw.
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
     * Replaces the shared handler on all three buttons. After this call, clicks no longer switch
     * cell states or reach an OnMemberTabClickListener; only l receives them.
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

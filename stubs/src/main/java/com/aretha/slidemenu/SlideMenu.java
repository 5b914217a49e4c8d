package com.aretha.slidemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the third-party slide menu, which no registry serves: only the members the app
 * calls. It holds the content (role 0) and a side menu on the left (role 1); open() slides the
 * content right by the menu's width and shows the menu, close() puts the content back and hides
 * it. No drag gestures and no animation.
 */
public class SlideMenu extends ViewGroup {
    public static final int ROLE_CONTENT = 0;
    public static final int ROLE_PRIMARY_MENU = 1;

    private boolean open;
    private int slideDirection = 1 | 2;

    public SlideMenu(Context context) {
        super(context);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int role;

        public LayoutParams(int width, int height, int role) {
            super(width, height);
            this.role = role;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setOpen(open);
    }

    public boolean isOpen() {
        return open;
    }

    /** isSlideLeft would reveal a menu on the right, which the app never adds. */
    public void open(boolean isSlideLeft, boolean isAnimated) {
        setOpen(true);
    }

    public void close(boolean isAnimated) {
        setOpen(false);
    }

    private void setOpen(boolean open) {
        this.open = open;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (role(child) == ROLE_PRIMARY_MENU) child.setVisibility(open ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }

    /** The mode only matters to drag gestures, which this stand-in has none of. */
    public void setSlideMode(int slideMode) {
    }

    public int getSlideDirection() {
        return slideDirection;
    }

    public void setSlideDirection(int slideDirection) {
        this.slideDirection = slideDirection;
    }

    private static int role(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).role : ROLE_CONTENT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int w = lp.width >= 0 ? lp.width : width;
            int h = lp.height >= 0 ? lp.height : height;
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (role(child) == ROLE_PRIMARY_MENU) {
                menuWidth = child.getMeasuredWidth();
                child.layout(0, 0, menuWidth, child.getMeasuredHeight());
            }
        }
        int offset = open ? menuWidth : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (role(child) != ROLE_PRIMARY_MENU) {
                child.layout(offset, 0, offset + child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}

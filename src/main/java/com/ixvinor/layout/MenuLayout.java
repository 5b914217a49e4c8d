/*
 * Stacks a SearchBar above a ListView of menu entries in a vertical LinearLayout with a grey
 * background. Thin pass-throughs expose the bar's text and button, and the MenuAdapter's addMenu,
 * refresh and selection. The MenuAdapter both feeds the list and handles its item clicks.
 */
package com.ixvinor.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvinor.adapter.MenuAdapter;
import com.ixvinor.helper.VersionHelper;
import com.ixvinor.menu.MenuAction;
import com.ixvinor.view.SearchBar;

import o.screeninfoo.ScreenInfoUtil;

public class MenuLayout extends LinearLayout {

    ScreenInfoUtil screenInfo;
    SearchBar searchBar;
    ListView lv;
    MenuAdapter listAdapter;

    public MenuLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        VersionHelper.setBackground(this, new ColorDrawable(Color.argb(255, 138, 138, 138)));
        screenInfo = new ScreenInfoUtil(getContext());
        init(getContext());
    }

    private void init(Context context) {
        searchBar = new SearchBar(screenInfo);
        // Bar height scales with screen width, not height: 186 pixels at 1080 wide, 124 at 720.
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int)(186.0 * screenInfo.width / 1080));
        searchBar.setLayoutParams(slp);
        addView(searchBar);

        lv = new ListView(context);
        LinearLayout.LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lv.setLayoutParams(llp);
        addView(lv);

        lv.setDivider(new ColorDrawable(Color.WHITE));
        // Divider thickness scales with real_height and truncates: 2 pixels at 1920, 1 at 1280,
        // and 0 below 960.
        lv.setDividerHeight((int)(2.0 * screenInfo.real_height / 1920));
        listAdapter = new MenuAdapter(context);

        lv.setAdapter(listAdapter);
        // The adapter doubles as the item click listener, so list taps are handled by the same
        // object that holds the entries.
        lv.setOnItemClickListener(listAdapter);
    }

    public void clearText() {
        if(searchBar == null) return;
        searchBar.clearText();
    }

    public void setSearchBtnClickListener(View.OnClickListener l) {
        if(searchBar == null) return;
        searchBar.setSearchBtnClickListener(l);
    }

    /**
     * Returns an empty string, never null, when there is no search bar.
     */
    public String getText() {
        if(searchBar == null) return "";
        return searchBar.getText();
    }

    public void addMenu(String text, Bitmap normal, Bitmap action, MenuAction ma) {
        if(listAdapter == null) return;
        listAdapter.addMenu(text, normal, action, ma);
    }

    public void notifyDataSetChanged() {
        if(listAdapter == null) return;
        listAdapter.notifyDataSetChanged();
    }

    public void setMenuIsClick(int index) {
        listAdapter.setIsClick(index);
    }
}

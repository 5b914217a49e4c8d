/*
 * Shows the suggestion-and-report screen. onCreate builds a SuggestReportLayout and adds it to the
 * inherited slide menu as full-size content. It then sets the slide mode, sets the title from a
 * string resource and sends the layout's bottom clicks to the inherited onBottomClickListener.
 * Menu clicks go to the base class unchanged.
 */
package com.ixvinor.activity;

import android.os.Bundle;

import com.aretha.slidemenu.SlideMenu;
import com.tv1024.R;
import com.ixvinor.layout.SuggestReportLayout;
import com.ixvinor.menu.AMenu;

public class SuggestReportActivity extends AbsActivity {
    SuggestReportLayout srl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        srl = new SuggestReportLayout(this);
        // ROLE_CONTENT makes the layout the slide menu's main pane, filling it both ways.
        getSlideMenu().addView(srl,new SlideMenu.LayoutParams(
                SlideMenu.LayoutParams.MATCH_PARENT,
                SlideMenu.LayoutParams.MATCH_PARENT,
                SlideMenu.ROLE_CONTENT
        ));

        mSlideMenu.setSlideMode(1);

        setTitleText(sif.context.getString(R.string.menu_suggest_report));

        srl.setOnBottomClickListener(onBottomClickListener);
    }

    @Override
    public void onMenuClick(AMenu menu, int position) {
        super.onMenuClick(menu, position);
    }
}

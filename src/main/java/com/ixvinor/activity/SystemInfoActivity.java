/*
 * Shows the system-information screen. onCreate adds a SystemInfoLayout to the inherited slide
 * menu as full-size content, sets the slide mode and sends the layout's bottom clicks to the
 * inherited listener. No title is set here, and menu clicks go to the base class unchanged.
 */
package com.ixvinor.activity;

import android.os.Bundle;

import com.aretha.slidemenu.SlideMenu;
import com.ixvinor.layout.SystemInfoLayout;
import com.ixvinor.menu.AMenu;

public class SystemInfoActivity extends AbsActivity {
    SystemInfoLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layout = new SystemInfoLayout(this);
        getSlideMenu().addView(layout,new SlideMenu.LayoutParams(
                SlideMenu.LayoutParams.MATCH_PARENT,
                SlideMenu.LayoutParams.MATCH_PARENT,
                SlideMenu.ROLE_CONTENT
        ));

        mSlideMenu.setSlideMode(1);

        layout.setOnBottomClickListener(onBottomClickListener);
    }

    @Override
    public void onMenuClick(AMenu menu, int position) {
        super.onMenuClick(menu, position);
    }
}

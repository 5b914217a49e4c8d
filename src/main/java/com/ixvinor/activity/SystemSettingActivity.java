/*
 * Shows the system-settings screen. onCreate adds a SystemSettingLayout to the inherited slide
 * menu as full-size content and sets the slide mode. It then sets the title from a string resource
 * and sends the layout's bottom clicks to the inherited listener. Menu clicks go to the base
 * class.
 */
package com.ixvinor.activity;

import android.os.Bundle;

import com.aretha.slidemenu.SlideMenu;
import com.tv1024.R;
import com.ixvinor.layout.SystemSettingLayout;
import com.ixvinor.menu.AMenu;

public class SystemSettingActivity extends AbsActivity {
    SystemSettingLayout ssl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ssl = new SystemSettingLayout(this);
        getSlideMenu().addView(ssl,new SlideMenu.LayoutParams(
                SlideMenu.LayoutParams.MATCH_PARENT,
                SlideMenu.LayoutParams.MATCH_PARENT,
                SlideMenu.ROLE_CONTENT
        ));

        mSlideMenu.setSlideMode(1);
        setTitleText(sif.context.getString(R.string.menu_system_setting));
        ssl.setOnBottomClickListener(onBottomClickListener);
    }

    @Override
    public void onMenuClick(AMenu menu, int position) {
        super.onMenuClick(menu, position);
    }
}

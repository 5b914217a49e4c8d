/*
 * Home screen that loads MainLayout at tab index 0. It sends the bottom buttons, the right
 * navigation-bar button, the side-menu entries and search to other activities. Back opens a
 * confirmation dialog, and only its OK button runs the default back handling. The slide menu is
 * closed before each bottom or navigation-bar launch and again in onStop.
 */
package com.ixvinor.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.aretha.slidemenu.SlideMenu;
import com.tv1024.R;
import com.ixvinor.layout.MainLayout;
import com.ixvinor.menu.AMenu;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.NotifyCenter;

public class MainActivity extends AbsActivity {

    public String TAG = MainActivity.class.getSimpleName();

    MainLayout ml;

    NotifyCenter.NotifyEvent event = new NotifyCenter.NotifyEvent() {

        @Override
        public void onNotify(String sender, String action) {
            if (sender.equals(MainActivity.class.getSimpleName())) {
                if ("update".equals(action)) {

                }
            }
        }
    };

    /**
     * Kept together so a new confirmation dialog can dismiss the previous one if it is still
     * showing.
     */
    DialogUtil dialogUtil;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogUtil = new DialogUtil(this);

        ml = new MainLayout(this);
        getSlideMenu().addView(ml, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));
        updateView();

        mSlideMenu.setSlideMode(1);

        ml.setOnBottomClickListener(onBottomClickListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour; leaving now needs confirmation.
        showCheckDialog();
    }

    public void showCheckDialog() {
        // Null on the first back press; later presses dismiss any dialog still showing before
        // building a new one.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        dialog = dialogUtil.showDualBtnDialog(getString(R.string.close), getString(R.string.close_check),
                getString(R.string.ok), getString(R.string.cancel), new DialogUtil.DialogDualBtnProxy() {
                    @Override
                    public void onDialogOkClick() {
                        // Calls the superclass's onBackPressed directly, bypassing this class's
                        // override, which would only reopen the dialog.
                        MainActivity.super.onBackPressed();
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                });

        dialog.show();
    }


    @Override
    public void onBottomLeftClick() {

    }

    @Override
    public void onBottomCenterClick() {
        // The slide menu is closed before another screen starts; the other launchers here do the
        // same.
        mSlideMenu.close(false);
        Intent it = new Intent();
        it.setClass(this, ChannelCategoryActivity.class);
        startActivity(it);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBottomRightClick() {
        mSlideMenu.close(false);
        Intent it = new Intent();
        it.setClass(this, MemberActivity.class);
        startActivity(it);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onNavigationBarRightClick() { //Money
        mSlideMenu.close(false);
        Intent it = new Intent();
        it.setClass(this, MoneyActivity.class);
        startActivity(it);
        overridePendingTransition(0, 0);
    }

    private void updateView() {
        // Loads tab 0 of the layout; ml is set just before this is called from onCreate.
        if (ml != null) ml.loadTabMenuData(0);
    }

    //Search
    @Override
    public void searchData(String string) {
        // The query goes to CategoryListActivity as both Data and Name, so it also becomes that
        // screen's title, with ID {"-1"} and Type 1. This screen stays open, and the menu's search
        // text is cleared afterwards.
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, CategoryListActivity.class);
        intent.putExtra("ID", new String[]{"-1"});
        intent.putExtra("Type", 1);
        intent.putExtra("Data", string);
        intent.putExtra("Name", string);
        startActivity(intent);
        menuLayout.clearText();
    }


    //Click
    @Override
    public void onMenuClick(AMenu menu, int position) {

        // Positions 0 to 7 each open one activity and pass the same index as the "menu" extra; any
        // other position does nothing. The base onMenuClick is not called here, unlike in the
        // other activities. In each case setClass sets the component again to the same class.
        switch (position) {
            case 0: {
                Intent it = new Intent();
                it.putExtra("menu", 0);
                it.setComponent(new ComponentName(getPackageName(), CategoryActivity.class.getName()));
                it.setClass(this, CategoryActivity.class);
                startActivity(it);
                overridePendingTransition(0, 0);
            }
            break;

            case 1: {
                Intent it = new Intent();
                it.putExtra("menu", 1);
                it.setComponent(new ComponentName(getPackageName(), MovieCategoryActivity.class.getName()));
                it.setClass(this, MovieCategoryActivity.class);
                startActivity(it);
                overridePendingTransition(0, 0);
            }
            break;

            case 2: {
                Intent it = new Intent();
                it.putExtra("menu", 2);
                it.setComponent(new ComponentName(getPackageName(), ChannelCategoryActivity.class.getName()));
                it.setClass(this, ChannelCategoryActivity.class);
                startActivity(it);
                overridePendingTransition(0, 0);
            }
            break;

            case 3: {
                Intent it = new Intent();
                it.putExtra("menu", 3);
                it.setComponent(new ComponentName(getPackageName(), ContactServiceActivity.class.getName()));
                it.setClass(this, ContactServiceActivity.class);
                startActivity(it);
                overridePendingTransition(0, 0);
            }
            break;

            case 4: {
                Intent it = new Intent();
                it.putExtra("menu", 4);
                it.setComponent(new ComponentName(getPackageName(), SuggestReportActivity.class.getName()));
                it.setClass(this, SuggestReportActivity.class);
                startActivity(it);
                overridePendingTransition(0, 0);
            }
            break;

            case 5: {
                Intent it = new Intent();
                it.putExtra("menu", 5);
                it.setComponent(new ComponentName(getPackageName(), AffiliateActivity.class.getName()));
                it.setClass(this, AffiliateActivity.class);
                startActivity(it);
                overridePendingTransition(0, 0);
            }
            break;

            case 6: {
                Intent it = new Intent();
                it.putExtra("menu", 6);
                it.setComponent(new ComponentName(getPackageName(), SystemSettingActivity.class.getName()));
                it.setClass(this, SystemSettingActivity.class);
                startActivity(it);
                overridePendingTransition(0, 0);
            }
            break;

            case 7: {
                Intent it = new Intent();
                it.putExtra("menu", 7);
                it.setComponent(new ComponentName(getPackageName(), PassSettingActivity.class.getName()));
                it.setClass(this, PassSettingActivity.class);
                startActivity(it);
                overridePendingTransition(0, 0);
            }
            break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        //關閉選單
        Log.e(TAG, "main stop");
        // Closing the menu when this screen stops means it is shown closed when the user returns.
        mSlideMenu.close(false);

    }

}

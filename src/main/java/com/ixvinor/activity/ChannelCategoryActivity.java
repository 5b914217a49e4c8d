/*
 * Shows channel categories in the slide menu's content area. Tapping one opens
 * CategoryListActivity for that category and then closes this screen. It follows the same pattern
 * as CategoryActivity, with a ChannelCategoryLayout and IdNameObject items. A receiver is added
 * under Const.MOVIE_MENU_CLICK in onCreate and removed by the same key in onDestroy. When
 * notified, it closes the screen with no transition.
 */
package com.ixvinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.aretha.slidemenu.SlideMenu;
import com.tv1024.R;
import com.ixvinor.constant.Const;
import com.ixvinor.layout.CategoryLayout;
import com.ixvinor.layout.ChannelCategoryLayout;
import com.ixvinor.menu.AMenu;
import com.ixvinor.secvrice.gson.IdNameObject;
import com.ixvinor.utils.NotifyCenter;

public class ChannelCategoryActivity extends AbsActivity {

    /**
     * Created in onCreate; the item-click handler and onDestroy both use it.
     */
    ChannelCategoryLayout cl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cl = new ChannelCategoryLayout(this);
        getSlideMenu().addView(cl, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));

        mSlideMenu.setSlideMode(1);

        setTitleText(sif.context.getString(R.string.menu_channel_category));

        cl.setOnItemClickListener(onItemClick);

        cl.setOnBottomClickListener(onBottomClickListener);

        //event
        NotifyCenter.getInstance().addReceiver(Const.MOVIE_MENU_CLICK, receiver);

    }



    NotifyCenter.NotifyReceiver receiver = new NotifyCenter.NotifyReceiver() {
        @Override
        public void onClickMovieMenu() {
            finish();
            overridePendingTransition(0, 0);
        }
    };


    //on Item Click
    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position indexes straight into the layout's channel categories.
            IdNameObject data = cl.getItem(position);
            Intent intent = new Intent();
            intent.setClass(ChannelCategoryActivity.this, CategoryListActivity.class);
            // The ID goes in a one-element array because CategoryListActivity reads "ID" as a
            // string array.
            intent.putExtra("ID", new String[]{data.ID});
            // Type 1 with empty Data is what CategoryListActivity passes on to its layout; the
            // search in MainActivity also uses Type 1, but with a query as Data.
            intent.putExtra("Type", 1);
            intent.putExtra("Data", "");
            intent.putExtra("Name", data.Name);
            startActivity(intent);
            overridePendingTransition(0, 0);

            // Finishing after the start replaces this screen with the list on the back stack.
            finish();
        }

    };

    CategoryLayout.OnCategoryLayoutListener onCategoryLayoutListener = new CategoryLayout.OnCategoryLayoutListener() {
        @Override
        public void onFinish() {
            finish();
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so every close suppresses the exit animation.
        this.overridePendingTransition(0, 0);
    }


    @Override
    public void onMenuClick(AMenu menu, int position) {
        super.onMenuClick(menu, position);
    }

    @Override
    protected void onDestroy() {

        // The layout is torn down first, then the base teardown, then the receiver is removed by
        // the key used in onCreate.
        cl.onDestroy();

        super.onDestroy();

        //event
        NotifyCenter.getInstance().removeReceiver(Const.MOVIE_MENU_CLICK);

    }
}

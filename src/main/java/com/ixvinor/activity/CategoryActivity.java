/*
 * Shows a category list in the slide menu's content area. Tapping an entry opens
 * CategoryListActivity for that entry and then closes this screen. A receiver is added under
 * Const.MOVIE_MENU_CLICK in onCreate and removed by the same key in onDestroy. That receiver and
 * the layout's finish callback both close the screen. Each close goes through the overridden
 * finish, so no exit animation plays.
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
import com.ixvinor.menu.AMenu;
import com.ixvinor.secvrice.gson.GetActor2ResultObject;
import com.ixvinor.utils.NotifyCenter;

public class CategoryActivity extends AbsActivity {

    /**
     * Created in onCreate; the item-click handler reads entries from it and onDestroy calls its
     * onDestroy.
     */
    CategoryLayout cl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cl = new CategoryLayout(this);
        // ROLE_CONTENT places the layout in the content side of the slide menu, filling it in both
        // directions.
        getSlideMenu().addView(cl, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));

        mSlideMenu.setSlideMode(1);

        setTitleText(sif.context.getString(R.string.menu_actor_category));

        cl.setOnItemClickListener(onItemClick);
        cl.setOnBottomClickListener(onBottomClickListener);
        cl.setOnCategoryLayoutListener(onCategoryLayoutListener);


        //event
        NotifyCenter.getInstance().addReceiver(Const.MOVIE_MENU_CLICK, receiver);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Registered under Const.MOVIE_MENU_CLICK; when notified it closes this screen with no
     * transition.
     */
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
            // The tapped position indexes straight into the layout's items; the id goes into a
            // one-element array because CategoryListActivity reads "ID" as a string array.
            GetActor2ResultObject.Data data = cl.getItem(position);
            Intent intent = new Intent();
            intent.setClass(CategoryActivity.this, CategoryListActivity.class);
            intent.putExtra("ID", new String[]{data.id});
            // CategoryListActivity passes Type and Data on to CategoryListLayout; this screen
            // always sends Type 5 and an empty Data.
            intent.putExtra("Type", 5);
            intent.putExtra("Data", "");
            intent.putExtra("Name", data.name);

            startActivity(intent);
            overridePendingTransition(0, 0);

            // Finishing after the start replaces this screen with the list instead of leaving it
            // on the back stack.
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
        // Runs after super.finish so the closing animation is suppressed on every exit path that
        // calls finish.
        this.overridePendingTransition(0, 0);
    }


    @Override
    public void onMenuClick(AMenu menu, int position) {
        super.onMenuClick(menu, position);
    }

    @Override
    protected void onDestroy() {

        // The layout is torn down before the base teardown, and the receiver is then removed by
        // the key it was added under.
        cl.onDestroy();

        super.onDestroy();

        //event
        NotifyCenter.getInstance().removeReceiver(Const.MOVIE_MENU_CLICK);

    }
}

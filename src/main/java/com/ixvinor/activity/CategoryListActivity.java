/*
 * Builds a list screen from the extras its callers set and shows Name as the title. Type, the ID
 * array and Data go into a CategoryListLayout. Tapping a movie starts MovieActivity with that
 * movie's id while this list stays open. A receiver is added under this class's simple name in
 * onCreate and removed under the same name in onDestroy. When notified, it closes the screen.
 */
package com.ixvinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.aretha.slidemenu.SlideMenu;
import com.ixvinor.layout.CategoryListLayout;
import com.ixvinor.menu.AMenu;
import com.ixvinor.secvrice.gson.MovieObject;
import com.ixvinor.utils.NotifyCenter;

public class CategoryListActivity extends AbsActivity {

    CategoryListLayout cll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The callers shown here set these extras differently: CategoryActivity sends Type 5;
        // ChannelCategoryActivity sends Type 1 with empty Data; the search in MainActivity sends
        // Type 1, ID {"-1"} and the query as Data. A missing Type reads as 0.
        String[] IDs = intent.getStringArrayExtra("ID");
        int Type = intent.getIntExtra("Type", 0);
        String iData = intent.getStringExtra("Data");
        String Name = intent.getStringExtra("Name");

        cll = new CategoryListLayout(this, Type, IDs, iData);
        getSlideMenu().addView(cll, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));

        mSlideMenu.setSlideMode(1);

        // Concatenating with "" turns a missing Name into the text "null" rather than passing
        // null.
        setTitleText("" + Name);

        cll.setOnItemClickListener(onItemClick);

        cll.setOnBottomClickListener(onBottomClickListener);

        //event
        NotifyCenter.getInstance().addReceiver(CategoryListActivity.class.getSimpleName(), receiver);

    }

    @Override
    public void onMenuClick(AMenu menu, int position) {
        super.onMenuClick(menu, position);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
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
            MovieObject movie = cll.getItem(position);

            Intent intent = new Intent();
            intent.setClass(CategoryListActivity.this, MovieActivity.class);
            // MovieActivity receives the id under "Id", a different key from the "ID" array this
            // screen reads.
            intent.putExtra("Id", movie.MovieID);

            startActivity(intent);
            // This screen is not finished, so back returns to the list.
            overridePendingTransition(0, 0);
        }

    };

    @Override
    protected void onDestroy() {
        // Removal uses the same simple-name key as the registration in onCreate.
        super.onDestroy();
        //event
        NotifyCenter.getInstance().removeReceiver(CategoryListActivity.class.getSimpleName());
    }
}

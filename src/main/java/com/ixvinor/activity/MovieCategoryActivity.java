/*
 * Lists video categories in a MovieCategoryLayout inside the slide menu. Tapping a category opens
 * CategoryListActivity with a one-element "ID" array holding the category's id, Type 2, an empty
 * "Data" string and the category's name, then finishes this screen. A MOVIE_MENU_CLICK receiver is
 * added in onCreate and removed in onDestroy. It closes this screen when MovieActivity broadcasts
 * a menu or search click.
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
import com.ixvinor.layout.MovieCategoryLayout;
import com.ixvinor.menu.AMenu;
import com.ixvinor.secvrice.gson.GetClass2ResultObject;
import com.ixvinor.utils.NotifyCenter;

public class MovieCategoryActivity extends AbsActivity {

	MovieCategoryLayout cl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cl = new MovieCategoryLayout(this);
		getSlideMenu().addView(cl, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));
		mSlideMenu.setSlideMode(1);

		this.setTitleText(sif.context.getString(R.string.menu_video_category));

		cl.setOnItemClickListener(onItemClick);
		cl.setOnBottomClickListener(onBottomClickListener);

		NotifyCenter.getInstance().addReceiver(Const.MOVIE_MENU_CLICK, receiver);
	}

	@Override
	public void finish() {
		super.finish();
		MovieCategoryActivity.this.overridePendingTransition(0, 0);
	}

	@Override
	public void onMenuClick(AMenu menu, int id) {
		super.onMenuClick(menu, id);
	}

	// 目录项点击
	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The item at the tapped position supplies the id and name passed as extras.
			GetClass2ResultObject.Data obj = cl.getItem(position);
			Intent i = new Intent();
			i.setClass(MovieCategoryActivity.this, CategoryListActivity.class);
			i.putExtra("ID", new String[] { obj.id });
			i.putExtra("Type", 2);
			i.putExtra("Data", "");
			i.putExtra("Name", obj.name);
			MovieCategoryActivity.this.startActivity(i);
			MovieCategoryActivity.this.overridePendingTransition(0, 0);
			// Finishing right after the start keeps the category screen off the back stack.
			MovieCategoryActivity.this.finish();
		}
	};

	CategoryLayout.OnCategoryLayoutListener onCategoryLayoutListener = new CategoryLayout.OnCategoryLayoutListener() {
		@Override
		public void onFinish() {
			MovieCategoryActivity.this.finish();
		}
	};

	NotifyCenter.NotifyReceiver receiver = new NotifyCenter.NotifyReceiver() {

		@Override
		public void onClickMovieMenu() {
			MovieCategoryActivity.this.finish();
			MovieCategoryActivity.this.overridePendingTransition(0, 0);
		}
	};

	@Override
	protected void onDestroy() {
		// Layout cleanup runs before the base onDestroy, and the receiver key is then removed so
		// the notification center drops this activity.
		cl.onDestroy();
		super.onDestroy();
		NotifyCenter.getInstance().removeReceiver(Const.MOVIE_MENU_CLICK);
	}
}

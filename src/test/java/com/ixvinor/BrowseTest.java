/*
 * Tests the browse screens reached from the side menu: actors in a grid, movie classes and
 * channels in lists, each opening CategoryListActivity with that entry's movies. fromMenu and
 * openRow cover the shared steps and wait on adapter counts, since lists fill from the backend
 * after the screen is shown. AppLockTest uses fromMenu as well.
 */
package com.ixvinor;

import static com.ixvinor.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ixvinor.activity.CategoryActivity;
import com.ixvinor.activity.CategoryListActivity;
import com.ixvinor.activity.ChannelCategoryActivity;
import com.ixvinor.activity.MainActivity;
import com.ixvinor.activity.MovieCategoryActivity;
import com.ixvinor.layout.CategoryListLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** Opens the side menu's row from the home screen. */
    static <T extends Activity> T fromMenu(int row, Class<T> type) throws Exception {
        MainActivity home = launch(MainActivity.class);
        // Calls the menu handler directly with a null view, skipping the slide menu UI; rows
        // follow the menu's order, e.g. 0 for actors, 1 for classes and 2 for channels.
        home.onMenuClick(null, row);
        return next(home, type);
    }

    static ListAdapter adapterOf(Object layout, String list) {
        return ((AbsListView) field(layout, list)).getAdapter();
    }

    /** Clicks the row, then returns the movie list that opens, once it has loaded. */
    static CategoryListLayout openRow(Activity screen, Object layout, String list, int row) throws Exception {
        AbsListView lv = field(layout, list);
        // The row has to exist before it can be clicked, so this waits for the asynchronous load;
        // e.g. row 2 needs at least 3 entries.
        assertTrue(waitFor(() -> lv.getAdapter().getCount() > row));
        lv.performItemClick(null, row, 0);
        CategoryListActivity movies = next(screen, CategoryListActivity.class);
        CategoryListLayout cll = field(movies, "cll");
        // The movie list loads through its own request, so it is waited for before being returned.
        assertTrue(waitFor(() -> adapterOf(cll, "listView").getCount() > 0));
        return cll;
    }

    @Test
    public void actorGridFiltersAndOpensAnActorsMovies() throws Exception {
        CategoryActivity actors = fromMenu(0, CategoryActivity.class);
        Object cl = field(actors, "cl");
        assertTrue(waitFor(() -> adapterOf(cl, "gv").getCount() == 5));
        EditText filter = field(field(cl, "searchBar"), "searchEdit");
        filter.setText("陈");
        // The filter runs after the text changes; idle(50) lets it finish before counting, and one
        // of the five actors matches.
        idle(50);
        assertEquals(1, adapterOf(cl, "gv").getCount());
        CategoryListLayout movies = openRow(actors, cl, "gv", 0);
        assertEquals("江湖传说", movies.getItem(0).Name);
        assertEquals(12, adapterOf(movies, "listView").getCount());
    }

    @Test
    public void recycledActorCellWithoutPictureDropsTheLastOne() throws Exception {
        CategoryActivity actors = fromMenu(0, CategoryActivity.class);
        GridView gv = field(field(actors, "cl"), "gv");
        assertTrue(waitFor(() -> gv.getAdapter().getCount() == 5));
        // Asks the adapter for row 0 with no view to reuse, then waits until its picture has
        // loaded into the cell's bmp field.
        View cell = gv.getAdapter().getView(0, null, gv);
        assertTrue(waitFor(() -> field(cell, "bmp") != null));
        // The same cell is reused for row 4, which has no picture; the earlier bitmap must not
        // stay on the recycled cell.
        gv.getAdapter().getView(4, cell, gv);
        idle(200);
        assertNull(field(cell, "bmp"));
    }

    @Test
    public void movieClassesOpenAClassesMovies() throws Exception {
        MovieCategoryActivity classes = fromMenu(1, MovieCategoryActivity.class);
        Object cl = field(classes, "cl");
        assertTrue(waitFor(() -> adapterOf(cl, "lv").getCount() == 4));
        CategoryListLayout movies = openRow(classes, cl, "lv", 0);
        assertEquals("城市猎人", movies.getItem(0).Name);
        // Checks that the title is actually drawn, not just present in the adapter.
        assertTrue(texts(movies).contains("城市猎人"));
    }

    @Test
    public void channelsOpenAChannelsMovies() throws Exception {
        ChannelCategoryActivity channels = fromMenu(2, ChannelCategoryActivity.class);
        Object cl = field(channels, "cl");
        CategoryListLayout movies = openRow(channels, cl, "lv", 2);
        assertEquals(8, adapterOf(movies, "listView").getCount());
        assertEquals("301", movies.getItem(0).MovieID);
    }
}

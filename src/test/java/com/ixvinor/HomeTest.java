package com.ixvinor;

import static com.ixvinor.AppHarness.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.aretha.slidemenu.SlideMenu;
import com.ixvinor.activity.CategoryListActivity;
import com.ixvinor.activity.ChannelCategoryActivity;
import com.ixvinor.activity.MainActivity;
import com.ixvinor.activity.MemberActivity;
import com.ixvinor.activity.MoneyActivity;
import com.ixvinor.activity.MovieActivity;
import com.ixvinor.adapter.MainListAdapter;
import com.ixvinor.app.MainApplication;
import com.ixvinor.layout.MainLayout;
import com.ixvinor.layout.MenuLayout;
import com.ixvinor.utils.task.DiameterResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static MainListAdapter list(MainActivity a) {
        // The adapter behind MainLayout's list; its count is the number of movies loaded so far.
        return field(field(a, "ml"), "adapter");
    }

    @Test
    public void startShowsChannelTabsAndFirstChannelMovies() throws Exception {
        MainActivity a = launch(MainActivity.class);
        assertTrue(waitFor(() -> list(a).getCount() > 0));
        List<String> shown = texts(a.getWindow().getDecorView());
        // Tab labels, a first movie title and the bottom bar labels all have to be drawn; on
        // failure the message shows what was seen.
        assertTrue(shown.toString(), shown.containsAll(List.of("电影", "剧集", "动画", "城市猎人", "首页", "频道", "会员")));
        // Channel 1 is the one selected at start.
        assertEquals("1", ((MainLayout) field(a, "ml")).id);
        // No update or close dialog appears when the versions match and a serial is set.
        assertNull(alertMessage());
    }

    @Test
    public void outdatedVersionShowsTheUpdateDialog() throws Exception {
        // Reporting 1.0.10 while the app is 1.0.2 has to bring up the update dialog; the finally
        // block puts 1.0.2 back so later tests launch without it.
        backend().setVersion("1.0.10");
        try {
            MainActivity a = launch(MainActivity.class);
            assertTrue(waitFor(() -> alertMessage() != null));
            assertTrue(alertMessage().contains("1.0.2非最新版"));
            // a reply without its "data" object still reads
            assertEquals("", new DiameterResponse(new JSONObject("{\"status\":true,\"msg\":\"1.0.10\"}")).getData().getId());
        } finally {
            backend().setVersion("1.0.2");
        }
    }

    @Test
    public void deviceWithoutSerialGetsTheCloseDialog() throws Exception {
        // backend() is called directly because launch would overwrite the unknown serial with a
        // phone's.
        backend();
        ShadowBuild.setSerial(Build.UNKNOWN);
        // The activity is only set up, not idled, because the close dialog is expected straight
        // away.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(alertMessage().contains("本服务仅限手机装置操作"));
    }

    @Test
    public void otherTabAndPagingAppendNextPages() throws Exception {
        MainActivity a = launch(MainActivity.class);
        assertTrue(waitFor(() -> list(a).getCount() > 0));
        MainLayout ml = field(a, "ml");
        View tab2 = field(field(ml, "mTabLay"), "tv2");
        tab2.performClick();
        // Tab 2 switches the channel id and replaces the list with 12 movies, the first being 201.
        assertTrue(waitFor(() -> "2".equals(ml.id) && list(a).getCount() == 12));
        assertEquals("201", list(a).getItem(0).MovieID);
        View tab1 = field(field(ml, "mTabLay"), "tv1");
        tab1.performClick();
        // Back on tab 1, the first page holds 20 movies.
        assertTrue(waitFor(() -> list(a).getCount() == 20));
        ListView lv = field(ml, "listView");
        // Selecting the last of the 20 rows reaches the end of the list, which loads the next
        // page: 20 plus 6 more gives 26.
        lv.setSelection(19);
        assertTrue(waitFor(() -> list(a).getCount() == 26));
    }

    @Test
    public void openingAMovieShowsItsDetails() throws Exception {
        MainActivity a = launch(MainActivity.class);
        assertTrue(waitFor(() -> list(a).getCount() > 0));
        ListView lv = field(field(a, "ml"), "listView");
        // Clicks row 0 with its real child view, then waits for the detail block, which fills from
        // its own request.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        MovieActivity m = next(a, MovieActivity.class);
        View info = field(field(m, "ml"), "minfoc");
        assertTrue(waitFor(() -> texts(info).contains("频道：电影")));
        List<String> shown = texts(info);
        assertTrue(shown.toString(), shown.containsAll(List.of("城市猎人", "供应商：星光影业")));
        // The actor and category lines start with a label and can list several names, so only
        // containment is checked.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("演员：") && t.contains("林小雨")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("分类：") && t.contains("动作")));
    }

    @Test
    public void sideMenuOpensAndEachRowOpensItsScreen() throws Exception {
        String[] screens = {"CategoryActivity", "MovieCategoryActivity", "ChannelCategoryActivity",
                "ContactServiceActivity", "SuggestReportActivity", "AffiliateActivity",
                "SystemSettingActivity", "PassSettingActivity"};
        MainActivity a = launch(MainActivity.class);
        SlideMenu menu = a.getSlideMenu();
        MenuLayout menuLayout = field(a, "menuLayout");
        View left = field(field(a, "actionLayout"), "leftBtn");
        left.performClick();
        assertTrue(menu.isOpen());
        assertEquals(View.VISIBLE, menuLayout.getVisibility());
        ListView rows = field(menuLayout, "lv");
        assertTrue(waitFor(() -> rows.getChildCount() > 0));
        // For each of the 8 rows: scroll it into view, click its child view, and compare the
        // started screen's simple class name with the expected one at that index.
        for (int i = 0; i < 8; i++) {
            rows.setSelection(i);
            idle(50);
            // ListView children cover only the visible rows, so the child index is the position
            // minus the first visible one; e.g. row 7 with row 3 first is child 4.
            rows.getChildAt(i - rows.getFirstVisiblePosition()).performClick();
            android.content.Intent started = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
            // The regex strips everything up to the last dot, leaving the simple class name.
            assertEquals(screens[i], started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        // The same left button toggles the menu closed again.
        left.performClick();
        assertFalse(menu.isOpen());
    }

    @Test
    public void searchFromTheSideMenuListsMatchingMovies() throws Exception {
        MainActivity a = launch(MainActivity.class);
        MenuLayout menuLayout = field(a, "menuLayout");
        ((android.widget.EditText) field(field(menuLayout, "searchBar"), "searchEdit")).setText("城市");
        tap(field(field(menuLayout, "searchBar"), "searchBtn"));
        CategoryListActivity list = next(a, CategoryListActivity.class);
        Object adapter = field(field(list, "cll"), "adapter");
        assertTrue(waitFor(() -> ((android.widget.BaseAdapter) adapter).getCount() > 0));
        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("城市猎人"));
        // A title that doesn't match has to be absent, which shows the results are filtered.
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.equals("江湖传说")));
    }

    @Test
    public void bottomAndActionBarButtonsOpenTheirScreens() throws Exception {
        MainActivity a = launch(MainActivity.class);
        MainLayout ml = field(a, "ml");
        Object bottom = field(ml, "bottomLayout");
        // Each button's screen is taken with next before the following tap, since next consumes
        // one started intent.
        tap(field(bottom, "centerBtn"));
        next(a, ChannelCategoryActivity.class);
        tap(field(bottom, "rightBtn"));
        next(a, MemberActivity.class);
        ((View) field(field(a, "actionLayout"), "rightBtn")).performClick();
        next(a, MoneyActivity.class);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity a = launch(MainActivity.class);
        // Back doesn't finish at once; it asks first, and only the positive button finishes the
        // activity.
        a.onBackPressed();
        assertEquals("确定要离开吗？", alertMessage());
        assertFalse(a.isFinishing());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchWithoutMatchesSaysSo() throws Exception {
        MainActivity a = launch(MainActivity.class);
        // A query with no matches still opens the list screen, which then shows its empty-result
        // alert.
        a.searchData("没有这部片");
        next(a, CategoryListActivity.class);
        assertTrue(waitFor(() -> "目前没有影片".equals(alertMessage())));
    }

    @Test
    public void startReadsTheFirmCodesThatRegistrationSends() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "partner.apk");
        // A minimal archive that the app reads as its package file: one entry, since
        // ZipOutputStream refuses to close an empty archive, and a comment carrying PID 77 and SID
        // 5.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment("PID=77;SID=5");
        }
        MainApplication app = MainApplication.getInstance();
        // a new process: the codec is made for this application
        org.robolectric.util.ReflectionHelpers.setStaticField(com.ixvinor.utils.FirmCodec.class, "instance", null);
        // FirmCodec reads the zip comment from the file at sourceDir.
        app.getApplicationInfo().sourceDir = apk.getPath();
        // Stored codes are cleared so that only a fresh decode can satisfy the checks.
        app.getSharedPreferences("firmPref", 0).edit().clear().commit();
        app.loadFirm();
        // Decoding runs on FirmCodec's own thread and the result is posted to the main thread, so
        // the test waits for it.
        assertTrue(waitFor(() -> "77".equals(app.getPID())));
        assertEquals("5", app.getSID());
    }
}

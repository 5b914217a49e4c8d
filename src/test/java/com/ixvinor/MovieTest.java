/*
 * Robolectric tests of the movie screen. They cover play while logged out, buying with too few and
 * with enough points, and playback on Robolectric's shadow media player including stop and resume.
 * They also cover favourite and report, rotation to full screen, the top-up page, and the helper
 * that cuts info lines to a width. Each screen test opens the movie through movie(), reaches views
 * by field name, and runs purchases against the shared backend, whose balances it checks. Tests
 * that play a stream call streams() first, so the shadow player knows each stream's length.
 */
package com.ixvinor;

import static com.ixvinor.AppHarness.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.ixvinor.activity.MainActivity;
import com.ixvinor.activity.MemberActivity;
import com.ixvinor.activity.MoneyActivity;
import com.ixvinor.activity.MovieActivity;
import com.ixvinor.utils.TextUtil;
import com.ixvinor.view.MovieSurfaceView;
import com.ixvinor.view.MovieView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;


@RunWith(RobolectricTestRunner.class)
public class MovieTest {

    /** The movie screen for one movie, opened from the home screen as its list does. */
    static ActivityController<MovieActivity> movie(String id) throws Exception {
        MainActivity home = launch(MainActivity.class);
        Intent intent = new Intent(home, MovieActivity.class).putExtra("Id", id);
        // Built straight from an intent carrying the movie id under Id, the same extra the
        // favourites list opens it with. setup runs create, start and resume, and the idle lets
        // the first loads settle.
        ActivityController<MovieActivity> c = Robolectric.buildActivity(MovieActivity.class, intent).setup();
        idle(200);
        return c;
    }

    static MovieView view(MovieActivity a) {
        return field(field(a, "ml"), "movieview");
    }

    static void play(MovieActivity a) {
        ((View) field(view(a), "playBtn")).performClick();
    }

    static MediaPlayer player(MovieActivity a) {
        return field(field(view(a), "movieSurfaceView"), "mp");
    }

    /** The host's part of playback: Robolectric's player is told how long each stream runs. */
    static void streams() throws Exception {
        // Only movies 101 to 103 get a stream, each 60000 ms long with no preparation delay. The
        // source string must match exactly the URL the player is given.
        for (String id : new String[]{"101", "102", "103"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend().getBase() + "/video/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @Test
    public void playWhileLoggedOutOpensTheMemberPage() throws Exception {
        MovieActivity a = movie("101").get();
        play(a);
        assertEquals(MemberActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void notBoughtLeadsToTheBuyListAndTooFewPointsToTopUp() throws Exception {
        member("unpaid@example.com", "pw");
        MovieActivity a = movie("101").get();
        play(a);
        assertTrue(waitFor(() -> "您尚未购买此影片".equals(alertMessage())));
        // The neutral button on the not-bought alert opens the buy list, whose first entry is the
        // single purchase.
        clickAlert(DialogInterface.BUTTON_NEUTRAL);
        ShadowAlertDialog buyList = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("单次购买", buyList.getItems()[0]);
        buyList.clickOnItem(0);
        // With no points the purchase is refused, and the neutral button leads to the top-up
        // screen, whose web view loads the backend's /pay page; the balance stays 0.
        assertTrue(waitFor(() -> "点数不足，请先储值".equals(alertMessage())));
        clickAlert(DialogInterface.BUTTON_NEUTRAL);
        MoneyActivity money = next(a, MoneyActivity.class);
        WebView wv = field(field(money, "ml"), "wv");
        assertTrue(waitFor(() -> Shadows.shadowOf(wv).getLastLoadedUrl() != null));
        assertTrue(Shadows.shadowOf(wv).getLastLoadedUrl().startsWith(backend().getBase() + "/pay"));
        assertEquals(0, backend().points("unpaid@example.com"));
    }

    @Test
    public void boughtMoviePlaysAndComesBackWhereItStopped() throws Exception {
        streams();
        member("paid@example.com", "pw");
        // The balance of 10 is expected back at 0 once bought, so the single purchase here takes
        // exactly those 10.
        backend().addPoints("paid@example.com", 10);
        ActivityController<MovieActivity> c = movie("101");
        MovieActivity a = c.get();
        play(a);
        assertTrue(waitFor(() -> alertMessage() != null));
        clickAlert(DialogInterface.BUTTON_NEUTRAL);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(waitFor(() -> "购买完成".equals(alertMessage())));
        clickAlert(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(waitFor(() -> player(a) != null && player(a).isPlaying()));
        // a new URL drops the released player at once, until the next one is prepared
        MovieSurfaceView surface = field(view(a), "movieSurfaceView");
        // isPrepared is true while the first player runs. Setting the same URL again must create a
        // new player and clear the flag until that player is prepared.
        assertTrue((boolean) field(surface, "isPrepared"));
        MediaPlayer first = player(a);
        view(a).setUrl(view(a).getUrl());
        assertNotSame(first, player(a));
        assertFalse((boolean) field(surface, "isPrepared"));
        assertTrue(waitFor(() -> player(a) != null && player(a).isPlaying() && (boolean) field(surface, "isPrepared")));
        assertEquals(0, backend().points("paid@example.com"));
        View info = field(field(a, "ml"), "minfoc");
        // The info panel is expected to gain a line shaped as four digits, a dash, text, a dash,
        // four digits and a dash once the purchase is done.
        assertTrue(waitFor(() -> texts(info).stream().anyMatch(t -> t.matches("\\d{4}-.*-\\d{4}-.*"))));
        // Advancing the main looper by 5 s moves the shadow player's position, so stoppedAt is
        // expected at 5000 ms or more.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        c.pause().stop();
        int stoppedAt = view(a).getCurrentPosition();
        assertTrue(stoppedAt >= 5000);
        // leaving the screen takes the player down with the surface
        surface.surfaceDestroyed(surface.getHolder());
        assertNull(player(a));
        // Coming back must create and start a player again, resuming no earlier than the position
        // where it stopped.
        c.restart().start().resume();
        assertTrue(waitFor(() -> player(a) != null && player(a).isPlaying()));
        assertTrue(view(a).getCurrentPosition() >= stoppedAt);
        // Destroying the screen also leaves no player.
        c.pause().stop().destroy();
        assertNull(player(a));
    }

    @Test
    public void infoLinesTooWideEndInDotsDownToNoText() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(50);
        float oneChar = paint.measureText("林");
        // The limit is six widths of one character. The four names with their spaces are longer,
        // so the result is cut, ends in dots and must fit within the limit.
        String cut = TextUtil.cutString(paint, "林小雨 陈大山 王晓明 李静", oneChar * 6);
        assertTrue(cut, cut.endsWith("...") && paint.measureText(cut) <= oneChar * 6);
        // At half a character's width no character fits, and only the dots remain.
        assertEquals("...", TextUtil.cutString(paint, "林", oneChar / 2));
    }

    @Test
    public void favouriteAndReportShowTheServersAnswer() throws Exception {
        member("fav@example.com", "pw");
        MovieActivity a = movie("103").get();
        Object bar = field(field(a, "ml"), "bottomBar");
        // clickBtn3 adds a favourite and clickBtn2 reports the movie, each behind a confirmation
        // dialog.
        tap(field(bar, "clickBtn3"));
        assertEquals("确定加入收藏？", alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> "加入收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        tap(field(bar, "clickBtn2"));
        assertEquals("确定检举此影片？", alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> "檢舉成功".equals(ShadowToast.getTextOfLatestToast())));
        // The report must reach the backend with the movie's id under MovieID.
        assertTrue(backend().getReports().stream().anyMatch(r -> r.get("MovieID").getAsString().equals("103")));
    }

    @Test
    public void rotatingGoesFullScreenAndBack() throws Exception {
        ActivityController<MovieActivity> c = movie("102");
        MovieActivity a = c.get();
        View info = field(field(a, "ml"), "minfoc");
        RuntimeEnvironment.setQualifiers("+land");
        // The checks keep using the activity and view taken before the change, so the screen is
        // expected to handle rotation itself rather than be recreated. Landscape hides the action
        // bar, sets FLAG_FULLSCREEN and hides the info panel.
        c.configurationChange(new Configuration(a.getResources().getConfiguration()));
        assertFalse(a.getActionBar().isShowing());
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, info.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange(new Configuration(a.getResources().getConfiguration()));
        idle(500);
        assertTrue(a.getActionBar().isShowing());
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void topUpScreenShowsThePaymentPage() throws Exception {
        member("topup@example.com", "pw");
        MainActivity home = launch(MainActivity.class);
        ((View) field(field(home, "actionLayout"), "rightBtn")).performClick();
        MoneyActivity money = next(home, MoneyActivity.class);
        WebView wv = field(field(money, "ml"), "wv");
        assertTrue(waitFor(() -> Shadows.shadowOf(wv).getLastLoadedUrl() != null));
        assertTrue(Shadows.shadowOf(wv).getLastLoadedUrl().startsWith(backend().getBase() + "/pay?MemberID="));
    }
}

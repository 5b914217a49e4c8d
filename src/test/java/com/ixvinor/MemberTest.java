/*
 * Robolectric tests that walk the member features through the real screens. They cover reaching
 * the member page from the home screen's bottom bar, registering, logging in, switching the
 * history, favourites and payment tabs, changing the password, paging bulletins, and being logged
 * out by a stale token. The static helpers reach private views by field name through the shared
 * harness, so renaming a layout field breaks them. Outcomes that depend on the backend are awaited
 * with waitFor, while checks made on the device are asserted right after the click. The logged-in
 * member is read and reset through MainApplication's user methods.
 */
package com.ixvinor;

import static com.ixvinor.AppHarness.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvinor.activity.MainActivity;
import com.ixvinor.activity.MemberActivity;
import com.ixvinor.activity.MovieActivity;
import com.ixvinor.activity.RegisterActivity;
import com.ixvinor.activity.SystemInfoActivity;
import com.ixvinor.activity.SystemSettingActivity;
import com.ixvinor.app.MainApplication;
import com.ixvinor.layout.MemberLayout;
import com.ixvinor.layout.MemberTabLayout;
import com.ixvinor.view.MemberInfoCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /** The member page, opened from the home screen's bottom bar. */
    static MemberActivity memberPage() throws Exception {
        // Starts from a freshly launched home screen each time, so a second call in one test
        // reaches a new member page.
        MainActivity home = launch(MainActivity.class);
        // ml, bottomLayout and rightBtn are looked up by name, so renaming any of them breaks
        // every test that opens the member page.
        tap(field(field(field(home, "ml"), "bottomLayout"), "rightBtn"));
        return next(home, MemberActivity.class);
    }

    static MemberInfoCell infoCell(MemberActivity page) {
        return field(field(field(page, "ml"), "memberTopLayout"), "memberInfoCell");
    }

    static MemberTabLayout tabs(MemberActivity page) {
        return field(field(field(page, "ml"), "memberTopLayout"), "memberTabLayout");
    }

    static ListView list(MemberActivity page) {
        return field(field(page, "ml"), "listView");
    }

    /**
     * cell names a field of the register layout, and that field's own edit field receives the
     * text.
     */
    static void fill(Object register, String cell, String text) {
        ((EditText) field(field(register, cell), "edit")).setText(text);
    }

    static RegisterActivity registerForm() throws Exception {
        MemberActivity page = memberPage();
        MemberInfoCell cell = infoCell(page);
        // Precondition: no member is logged in, since the activation text is expected on the info
        // cell before its button is clicked.
        assertTrue(texts(cell).contains("激活会员"));
        cell.activityBtn.performClick();
        return next(page, RegisterActivity.class);
    }

    /**
     * Fills all four cells and presses register; each call overwrites the previous values, so one
     * form can be submitted many times.
     */
    static void submit(RegisterActivity form, String email, String nick, String pasw, String confirm) {
        Object regl = field(form, "regl");
        fill(regl, "emailCell", email);
        fill(regl, "nickNameCell", nick);
        fill(regl, "paswCell", pasw);
        fill(regl, "verifyPaswCell", confirm);
        tap(field(regl, "registerBtn"));
    }

    @Test
    public void registerFromTheMemberPageLogsTheNewMemberIn() throws Exception {
        RegisterActivity form = registerForm();
        View regl = field(form, "regl");
        assertTrue(texts(regl).contains("我同意会员注册条款"));
        ((View) field(regl, "checkBtn")).performClick();
        // '!' is dropped by both password fields' filter, so the two still agree
        submit(form, "reg1@example.com", "小明", "abc123!", "abc123!");
        // The server's reply is awaited through waitFor, whereas the form's own checks in the next
        // test are asserted straight after the click.
        assertTrue(waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast())));
        // On success the form opens a fresh member page. The new member is expected both in the
        // application and on that page, with the activation button hidden.
        MemberActivity page = next(form, MemberActivity.class);
        assertTrue(waitFor(() -> MainApplication.getInstance().getUser_2() != null));
        assertEquals("小明", MainApplication.getInstance().getUser_2().getNickName());
        assertTrue(waitFor(() -> texts(infoCell(page)).contains("小明")));
        assertEquals(View.GONE, infoCell(page).activityBtn.getVisibility());
    }

    @Test
    public void registerFormChecksItsFieldsAndShowsTheServersAnswer() throws Exception {
        RegisterActivity form = registerForm();
        // Each submit clears one more rule, which exposes the order of checks: email format,
        // nickname, password, confirmation, then the terms box. For example, abc against abd
        // passes the emptiness checks and fails only on the match.
        submit(form, "not-an-email", "n", "abc", "abc");
        assertEquals("电子邮箱格式錯誤", ShadowToast.getTextOfLatestToast());
        submit(form, "a@example.com", "", "abc", "abc");
        assertEquals("昵称不可为空", ShadowToast.getTextOfLatestToast());
        submit(form, "a@example.com", "n", "", "");
        assertEquals("密码不可为空", ShadowToast.getTextOfLatestToast());
        submit(form, "a@example.com", "n", "abc", "abd");
        assertEquals("确认密码错误", ShadowToast.getTextOfLatestToast());
        submit(form, "a@example.com", "n", "abc", "abc");
        assertEquals("未同意条款无法注册", ShadowToast.getTextOfLatestToast());
        ((View) field(field(form, "regl"), "checkBtn")).performClick();
        // member() creates this account first, so the same email on the form is already taken.
        member("taken@example.com", "pw1");
        submit(form, "taken@example.com", "n", "abc", "abc");
        assertTrue(waitFor(() -> "此账号已被注册".equals(alertMessage())));
    }

    @Test
    public void loginShowsNicknamePointsAndHistory() throws Exception {
        member("login1@example.com", "pw1");
        // The session is dropped after creating the member, so the login goes through the info
        // cell's button.
        MainApplication.getInstance().clearUser();
        MemberActivity page = memberPage();
        MemberInfoCell cell = infoCell(page);
        cell.loginBtn.performClick();
        answerTwoEntryDialog("login1@example.com", "wrong");
        // A wrong password must leave the application without a member.
        assertTrue(waitFor(() -> "账号或密码错误".equals(alertMessage())));
        assertNull(MainApplication.getInstance().getUser_2());
        cell.loginBtn.performClick();
        answerTwoEntryDialog("login1@example.com", "pw1");
        // The cell is expected to show the nickname, here the login email followed by a fixed
        // suffix, and a balance of zero points.
        assertTrue(waitFor(() -> texts(cell).contains("login1@example.com昵称")));
        assertTrue(texts(cell).contains("0點"));
        // Logging in leaves the list on the history type, with the history adapter attached.
        assertEquals("history", ((MemberLayout) field(page, "ml")).getType().name());
        assertSame(field(field(page, "ml"), "adapter"), list(page).getAdapter());
    }

    @Test
    public void loginFromTheFavouritesTabKeepsTabTypeAndListTogether() throws Exception {
        member("login2@example.com", "pw2");
        favourite("104");
        MainApplication.getInstance().clearUser();
        MemberActivity page = memberPage();
        // The favourites tab is chosen before logging in. Afterwards the tab type and the list
        // must agree, holding one item for the one favourite stored.
        tabs(page).centerBtn.performClick();
        infoCell(page).loginBtn.performClick();
        answerTwoEntryDialog("login2@example.com", "pw2");
        ListView lv = list(page);
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 1));
        assertEquals("favorite", ((MemberLayout) field(page, "ml")).getType().name());
        // Tapping a favourite asks whether to watch it or delete it.
        lv.performItemClick(null, 0, 0);
        assertEquals("要前往观看还是删除此项目？", alertMessage());
    }

    static void favourite(String movieId) throws Exception {
        // Needs a logged-in member: with none, m is null and m.getToken() throws.
        com.ixvinor.secvrice.gson.MemberObject m = MainApplication.getInstance().getUser_2();
        call(proxy -> new com.ixvinor.utils.ApiUtil(MainApplication.getInstance())
                .SetMyFavorite(m.getToken(), m.getMemberID(), movieId, proxy));
    }

    @Test
    public void memberTabsShowHistoryFavouritesAndPayments() throws Exception {
        member("tabs@example.com", "pw");
        favourite("101");
        favourite("302");
        MemberActivity page = memberPage();
        ListView lv = list(page);
        tabs(page).centerBtn.performClick();
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 2));
        // With favourites 101 then 302, the negative button on the first deletes it and the count
        // goes from 2 to 1. The positive button on the remaining item then opens the movie screen
        // for 302.
        lv.performItemClick(null, 0, 0);
        clickAlert(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 1));
        lv.performItemClick(null, 0, 0);
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        MovieActivity movie = next(page, MovieActivity.class);
        assertEquals("302", movie.getIntent().getStringExtra("Id"));
        // The payments tab swaps both the type and the adapter.
        tabs(page).rightBtn.performClick();
        assertEquals("pay_history", ((MemberLayout) field(page, "ml")).getType().name());
        assertSame(field(field(page, "ml"), "payAdapter"), lv.getAdapter());
    }

    @Test
    public void changedPasswordLogsInAgain() throws Exception {
        member("pwchange@example.com", "old1");
        MemberActivity page = memberPage();
        infoCell(page).settingBtn.performClick();
        SystemSettingActivity settings = next(page, SystemSettingActivity.class);
        ((View) field(field(settings, "ssl"), "userHelperBtn")).performClick();
        // Two differing entries are rejected with a toast that is checked straight away, without
        // waitFor.
        answerTwoEntryDialog("new2", "new3");
        assertEquals("请输入正确的资料", ShadowToast.getTextOfLatestToast());
        ((View) field(field(settings, "ssl"), "userHelperBtn")).performClick();
        answerTwoEntryDialog("new2", "new2");
        assertTrue(waitFor(() -> "密码修改完成".equals(ShadowToast.getTextOfLatestToast())));
        // The old session is dropped, and the new password must log the member in again.
        MainApplication.getInstance().clearUser();
        MemberActivity again = memberPage();
        infoCell(again).loginBtn.performClick();
        answerTwoEntryDialog("pwchange@example.com", "new2");
        assertTrue(waitFor(() -> MainApplication.getInstance().getUser_2() != null));
    }

    @Test
    public void bulletinsLoadPastTheFirstPage() throws Exception {
        MemberActivity page = memberPage();
        infoCell(page).announceBtn.performClick();
        SystemInfoActivity info = next(page, SystemInfoActivity.class);
        ListView lv = field(field(info, "layout"), "listview");
        // The first page holds 20 bulletins. Selecting the last row, index 19, is expected to load
        // the rest: 26 in all, six more.
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 20));
        lv.setSelection(19);
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 26));
        List<String> shown = texts(lv);
        assertFalse(shown.isEmpty());
    }

    @Test
    public void staleTokenLogsTheMemberOut() throws Exception {
        com.ixvinor.secvrice.gson.MemberObject stale = member("stale@example.com", "pw");
        member("stale@example.com", "pw"); // a login elsewhere hands out a new token
        // The superseded token is put back, so the member page's requests carry a stale token; the
        // expected result is an alert and no logged-in member.
        MainApplication.getInstance().setUser(stale);
        memberPage();
        assertTrue(waitFor(() -> "登录已失效，请重新登录".equals(alertMessage())));
        assertNull(MainApplication.getInstance().getUser_2());
    }
}

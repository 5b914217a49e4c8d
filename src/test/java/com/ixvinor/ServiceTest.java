/*
 * Robolectric tests of the contact-service, suggestion and affiliate screens, each opened from a
 * menu position through BrowseTest.fromMenu. Tests that call member() run logged in and check the
 * server's answer, either in a toast or in the backend's stored records. The others check what the
 * screens do while logged out.
 */
package com.ixvinor;

import static com.ixvinor.AppHarness.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvinor.activity.AffiliateActivity;
import com.ixvinor.activity.ContactServiceActivity;
import com.ixvinor.activity.MemberActivity;
import com.ixvinor.activity.SuggestReportActivity;
import com.ixvinor.layout.ContactServiceLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Test
    public void contactServiceSendsAFrequentQuestionAndListsTheHistory() throws Exception {
        member("service@example.com", "pw");
        // fromMenu takes the menu position and the screen expected to open: here 3 is contact
        // service, 4 suggestions and 5 affiliate.
        ContactServiceActivity a = BrowseTest.fromMenu(3, ContactServiceActivity.class);
        ContactServiceLayout csl = field(a, "csl");
        ListView questions = field(csl.oftenQuestLayout, "listView");
        // Three frequent questions are listed. The second is sent after confirming, and success
        // shows a toast and closes the screen.
        assertTrue(waitFor(() -> questions.getAdapter().getCount() == 3));
        questions.performItemClick(null, 1, 0);
        assertEquals("确定送出此问题？", alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> "發送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(a.isFinishing());

        // A new screen is opened because the first one finished. Its history tab is expected to
        // list the one question sent, together with its answer text.
        ContactServiceActivity again = BrowseTest.fromMenu(3, ContactServiceActivity.class);
        ContactServiceLayout csl2 = field(again, "csl");
        csl2.questionHistoryClick.performClick();
        ListView history = field(field(csl2, "questLayoutHistoryLayout"), "listView");
        assertTrue(waitFor(() -> history.getAdapter().getCount() == 1));
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("储值后点数未到账")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("点数会在付款完成后到账")));
    }

    @Test
    public void contactServiceAsksToLogInFirst() throws Exception {
        ContactServiceActivity a = BrowseTest.fromMenu(3, ContactServiceActivity.class);
        ContactServiceLayout csl = field(a, "csl");
        ListView questions = field(csl.oftenQuestLayout, "listView");
        assertTrue(waitFor(() -> questions.getAdapter().getCount() == 3));
        questions.performItemClick(null, 0, 0);
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        // While logged out, confirming only shows a toast asking to log in, and the screen stays
        // open.
        assertEquals("請先登入才能發送訊息", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void suggestionIsSentAndEmptyTextIsNot() throws Exception {
        member("suggest@example.com", "pw");
        SuggestReportActivity a = BrowseTest.fromMenu(4, SuggestReportActivity.class);
        Object srl = field(a, "srl");
        View send = field(srl, "sendbutton");
        // With the text box empty, confirming produces no toast at all within 300 ms of idling.
        send.performClick();
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        idle(300);
        assertNull(ShadowToast.getTextOfLatestToast());
        ((EditText) field(srl, "edittext")).setText("希望增加更多动画");
        send.performClick();
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> "送出成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void suggestionWhileLoggedOutOpensTheMemberPage() throws Exception {
        SuggestReportActivity a = BrowseTest.fromMenu(4, SuggestReportActivity.class);
        Object srl = field(a, "srl");
        ((EditText) field(srl, "edittext")).setText("text");
        ((View) field(srl, "sendbutton")).performClick();
        // While logged out, sending non-empty text leads to the member page.
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MemberActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void affiliateFormNeedsNameAndPhoneThenSends() throws Exception {
        // No member is created, so the form is expected to work while logged out.
        AffiliateActivity a = BrowseTest.fromMenu(5, AffiliateActivity.class);
        Object afl = field(a, "afl");
        Object top = field(afl, "affiliateITopLayout");
        View apply = field(afl, "affbutton");
        ((EditText) field(field(top, "nameCell"), "edit")).setText("王经理");
        // A name alone is refused: both name and phone are required.
        apply.performClick();
        assertEquals("请填写姓名与电话", ShadowToast.getTextOfLatestToast());
        // The count before sending is the index the new record takes: with 2 already stored, the
        // record sent is read at index 2.
        int before = backend().getCooperations().size();
        ((EditText) field(field(top, "phoneCell"), "edit")).setText("0912345678");
        ((EditText) field(field(top, "weixinCell"), "edit")).setText("wx_wang");
        ((EditText) field(afl, "edittext")).setText("合作洽谈");
        apply.performClick();
        assertTrue(waitFor(() -> "申请已送出".equals(ShadowToast.getTextOfLatestToast())));
        // Each form field is expected under its own key; the phone is filled in but not checked
        // here.
        JsonObject sent = backend().getCooperations().get(before);
        assertEquals("王经理", sent.get("Name").getAsString());
        assertEquals("wx_wang", sent.get("WeChat").getAsString());
        assertEquals("合作洽谈", sent.get("Note").getAsString());
    }
}

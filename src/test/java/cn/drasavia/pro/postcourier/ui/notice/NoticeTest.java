package cn.drasavia.pro.postcourier.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;

/** Notice centre, announcements and accepting cooperation requests from their notices. */
public class NoticeTest extends AppTestBase {

    /**
     * Runs before every test, so each screen opened below already has a logged-in session.
     */
    @Before
    public void login() {
        loginAs("13800000001");
    }

    @Test
    public void noticeCentreListsMessagesAndAnnouncementsWithUnreadDots() {
        NoticeCenterActivity centre = openCentre();
        TabLayout tabs = centre.findViewById(R.id.tab_layout);
        // every seeded notice is unread: both tabs carry a dot
        assertEquals(View.VISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_point).getVisibility());
        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_point).getVisibility());
        assertTrue(texts(root(centre)).contains("驿站派件合作邀请"));

        // Idling after selecting the second tab lets the list switch to announcements before the
        // row is looked up.
        tabs.getTabAt(1).select();
        idle();
        clickRow(root(centre), "资费调整通知");
        // The centre only records this Intent; the test checks its target and starts the activity
        // by hand below.
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(AnnouncementActivity.class, activityClass(next));

        AnnouncementActivity announcement = launch(AnnouncementActivity.class, next).get();
        // The body text appears only once the announcement's details have loaded, so waiting on it
        // also marks the notice as opened.
        waitFor("the announcement", () -> texts(root(announcement)).contains("自下月起，每件投递费用为0.50元。"));
        assertTrue(texts(root(announcement)).contains("公告详情"));

        // read now: the centre's list no longer marks it, the announcements' dot stays for the other one
        NoticeCenterActivity again = openCentre();
        // A freshly launched centre reloads its notices, so the read state now reflects the
        // announcement opened above.
        TabLayout tabsAgain = again.findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabsAgain.getTabAt(1).getCustomView().findViewById(R.id.iv_point).getVisibility());
        View row = rowOf(root(again), "资费调整通知");
        assertEquals(View.GONE, row.findViewById(R.id.iv_point).getVisibility());
    }

    @Test
    public void deliveryRequestAcceptedFromItsNoticeShowsAcceptedAfterwards() {
        NoticeCenterActivity centre = openCentre();
        clickRow(root(centre), "驿站派件合作邀请");
        // Only the delivery invitation routes to NoticeDetailsActivity; the collection one goes to
        // NoticeCollectDetailsActivity in the last test.
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class, activityClass(next));

        NoticeDetailsActivity details = launch(NoticeDetailsActivity.class, next).get();
        waitFor("the request", () -> texts(root(details)).contains("阳光驿站"));
        assertTrue(texts(root(details)).containsAll(java.util.Arrays.asList("中通快递", "136****0012", "保管费：0.50元/件")));
        clickText(root(details), "同意合作");
        // A successful acceptance finishes the screen with RESULT_OK and the toast checked next.
        waitFor("the acceptance", details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals("合作成功", ShadowToast.getTextOfLatestToast());

        // Reusing the same Intent reloads the now accepted request, so its button reads as
        // reviewed and is disabled.
        NoticeDetailsActivity reopened = launch(NoticeDetailsActivity.class, next).get();
        waitFor("the request", () -> texts(root(reopened)).contains("阳光驿站"));
        TextView button = reopened.findViewById(R.id.bt_define);
        assertEquals("已审核", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void acceptingAnAlreadyAcceptedRequestIsRefused() {
        // the same request open twice: from its notice and from the station's partner list
        NoticeCenterActivity centre = openCentre();
        clickRow(root(centre), "驿站派件合作邀请");
        Intent fromNotice = shadowOf(centre).getNextStartedActivity();
        NoticeDetailsActivity first = launch(NoticeDetailsActivity.class, fromNotice).get();
        NoticeDetailsActivity second = launch(NoticeDetailsActivity.class, new Intent().putExtra("bindId", "2002")).get();
        // Both screens finish loading before either tap, so the second still offers acceptance
        // after the first has succeeded.
        waitFor("both screens", () -> texts(root(first)).contains("阳光驿站") && texts(root(second)).contains("阳光驿站"));

        clickText(root(first), "同意合作");
        waitFor("the acceptance", first::isFinishing);
        // Lets 600 ms of scheduled work run after the first screen finishes and before the second
        // tap.
        idleFor(600);
        clickText(root(second), "同意合作");
        waitFor("the refusal", () -> "已同意该合作，请勿重复操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        // Two calls show that the second tap reached the server and was refused there, rather than
        // being blocked in the app.
        assertEquals(2, backend.calls("wheeljack/cooper_stations/stations/agree_cooper"));
    }

    @Test
    public void collectionCooperationAcceptedFromItsNoticeWithItsSettlement() {
        NoticeCenterActivity centre = openCentre();
        clickRow(root(centre), "驿站揽件合作邀请");
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoticeCollectDetailsActivity.class, activityClass(next));

        NoticeCollectDetailsActivity details = launch(NoticeCollectDetailsActivity.class, next).get();
        // The settlement region text only appears once the rates have loaded, so later checks do
        // not race the request.
        waitFor("the settlement", () -> texts(root(details)).contains("全国"));
        assertTrue(texts(root(details)).containsAll(java.util.Arrays.asList("阳光驿站", "中通快递", "首重1kg10.00元; 续重1kg3.00元")));
        clickText(root(details), "同意合作");
        waitFor("the acceptance", details::isFinishing);
        assertEquals("合作成功", ShadowToast.getTextOfLatestToast());

        NoticeCollectDetailsActivity reopened = launch(NoticeCollectDetailsActivity.class, next).get();
        waitFor("the settlement", () -> texts(root(reopened)).contains("全国"));
        assertEquals("已审核", ((TextView) reopened.findViewById(R.id.bt_define)).getText().toString());
        assertFalse(reopened.findViewById(R.id.bt_define).isEnabled());
    }

    /**
     * Waits for one message title and one announcement title, so callers can click a row on either
     * tab without racing the load.
     */
    private NoticeCenterActivity openCentre() {
        NoticeCenterActivity centre = launch(NoticeCenterActivity.class, null).get();
        waitFor("the notices", () -> texts(root(centre)).contains("资费调整通知") && texts(root(centre)).contains("驿站揽件合作邀请"));
        return centre;
    }

}

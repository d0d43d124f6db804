/*
 * Exercises the courier's customer list as a logged-in courier. The list loads from the backend,
 * and a customer added on the add screen appears masked once the result is handed back. The eye
 * button unmasks the number, the call button dials it after confirmation, and a deletion survives
 * reopening the list. Other tests cover search by phone and refusal of numbers shorter than 11
 * digits before any request. openList waits for the first load, and passFastClickWindow moves the
 * Robolectric clock past the app's fast-click guard so test clicks are not dropped.
 */
package cn.drasavia.pro.postcourier.ui.mine.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.utils.SystemUtils;

/** The courier's customers (the blacklist that delivery checks): list, add, search, call, delete. */
public class CustomerManageTest extends AppTestBase {

    @Before
    public void login() {
        // Runs before each test, so every screen opens with the same logged-in courier.
        loginAs("13800000001");
    }

    @Test
    public void customersListedAddedCalledAndDeleted() {
        CustomerManageActivity list = openList();
        // Numbers are listed masked with the middle four digits as stars, so 13900000009 appears
        // as 139****0009.
        assertTrue(texts(root(list)).containsAll(Arrays.asList("客户管理", "139****0009", "2024-03-01 10:00:00")));

        // add
        passFastClickWindow();
        clickText(root(list), "添加客户");
        // The list starts the add screen for a result; the intent is kept so the result can be
        // delivered back against it.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CustomerManageAddActivity.class, activityClass(add.intent));
        CustomerManageAddActivity adding = launch(CustomerManageAddActivity.class, add.intent).get();
        ((TextView) adding.findViewById(R.id.et_phone)).setText("13700000099");
        // Moves the clock 600 ms, past the 500 ms fast-click window of the previous accepted
        // click, so 保存 is not ignored.
        idleFor(600);
        clickText(root(adding), "保存");
        waitFor("the saved customer", adding::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        // Robolectric does not return the result by itself: the test hands RESULT_OK back to the
        // list, which then shows the new customer.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        waitFor("the new customer", () -> texts(root(list)).contains("137****0099"));

        // show the full number, then call it
        View row = rowOf(root(list), "137****0099");
        idleFor(600);
        // The eye toggle replaces the masked number with the full one, so the row is looked up
        // again by 13700000099.
        row.findViewById(R.id.rb_eyes).performClick();
        idle();
        row = rowOf(root(list), "13700000099");
        idleFor(600);
        row.findViewById(R.id.iv_call).performClick();
        idle();
        // Calling asks first; 拨打 starts ACTION_DIAL with a tel: URI, which opens the dialer rather
        // than placing the call.
        clickText(root(latestDialog()), "拨打");
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000099", dial.getDataString());

        // delete
        idleFor(600);
        // The delete also goes through a confirm dialog; after 确定 the row disappears and a 操作成功
        // toast is shown.
        rowOf(root(list), "13700000099").findViewById(R.id.iv_detele).performClick();
        idle();
        clickText(root(latestDialog()), "确定");
        waitFor("the deletion", () -> !texts(root(list)).contains("13700000099"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // A freshly opened list loads from the backend again, showing the deletion was stored and
        // not only removed from the adapter.
        CustomerManageActivity reopened = openList();
        assertFalse(texts(root(reopened)).contains("137****0099"));
    }

    @Test
    public void searchFindsACustomerByPhone() {
        CustomerManageActivity list = openList();
        passFastClickWindow();
        // The search bar text is a hint inside a clickable container, so the climb to the first
        // ancestor with a listener finds the bar.
        View searchBar = find(root(list), "搜索手机号");
        while (!searchBar.hasOnClickListeners()) searchBar = (View) searchBar.getParent();
        searchBar.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerManageSearchActivity.class, activityClass(next));

        CustomerManageSearchActivity search = launch(CustomerManageSearchActivity.class, next).get();
        ((TextView) search.findViewById(R.id.et_phone_name)).setText("13900000009");
        clickText(root(search), "搜索");
        waitFor("the customer", () -> texts(root(search)).contains("139****0009"));
        // The search must show 139****0009 and drop 139****0008, which the full list does show.
        assertFalse(texts(root(search)).contains("139****0008"));
    }

    @Test
    public void badPhoneIsRefusedOnAddAndSearch() {
        CustomerManageAddActivity adding = launch(CustomerManageAddActivity.class, null).get();
        ((TextView) adding.findViewById(R.id.et_phone)).setText("1380000");
        passFastClickWindow();
        clickText(root(adding), "保存");
        // A 7-digit number such as 1380000 is refused with a toast, and the add screen stays open.
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(adding.isFinishing());

        CustomerManageSearchActivity search = launch(CustomerManageSearchActivity.class, null).get();
        ((TextView) search.findViewById(R.id.et_phone_name)).setText("12345");
        // Cleared so the next assertion reads a toast raised by the search itself, not the
        // identical one left by the add screen.
        ShadowToast.reset();
        clickText(root(search), "搜索");
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        // Neither screen sent a request, so the length check runs before any call.
        assertEquals(0, backend.calls("capp/blacklist/add"));
        assertEquals(0, backend.calls("capp/blacklist/list"));
    }

    private CustomerManageActivity openList() {
        CustomerManageActivity list = launch(CustomerManageActivity.class, null).get();
        // Waits for 139****0008, a customer the backend already holds, so callers get a loaded
        // list.
        waitFor("the customers", () -> texts(root(list)).contains("139****0008"));
        return list;
    }

    /**
     * SystemUtils keeps the time of the last accepted click across tests while each test's clock
     * starts again: lets the clock pass that click's 500 ms window (and the one of this probe).
     */
    private static void passFastClickWindow() {
        while (!SystemUtils.getInstance().isNotFastClick()) idleFor(600);
        // A true answer from isNotFastClick counts as an accepted click and opens a new window, so
        // without this second step a real click under 500 ms later would be refused.
        idleFor(600);
    }

}

/*
 * Tests the main screen's Home and Mine tabs: home figures, banner, the shop entry, the
 * low-balance prompt, update offers, the Mine rows, the company change, the real-name check and an
 * expired session. openMain logs in, launches the screen, keeps its controller and waits until
 * Home has requested both figure endpoints. Several tests change backend state through the app's
 * own Retrofit API and compare what the screen shows with what that API returns. Pausing and
 * resuming through the stored controller makes the screens reload after a change.
 */
package cn.drasavia.pro.postcourier.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.HomeOverviewBean;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.ui.common.WebViewActivity;
import cn.drasavia.pro.postcourier.ui.home.station.StationListActivity;
import cn.drasavia.pro.postcourier.ui.login.LoginActivity;
import cn.drasavia.pro.postcourier.ui.mine.IDCardActivity;
import cn.drasavia.pro.postcourier.ui.mine.SetActivity;
import cn.drasavia.pro.postcourier.ui.mine.customer.CustomerManageActivity;
import cn.drasavia.pro.postcourier.ui.mine.wallet.WalletActivity;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.view.UpdateVersionDialog;

/** The main screen with its Home and Mine tabs, and the real-name check reached from Mine. */
public class MainUiActivityTest extends AppTestBase {

    /**
     * The controller of the latest openMain launch, used to pause, resume or destroy the main
     * screen.
     */
    private ActivityController<MainUiActivity> controller;

    /** Opens the main screen as the launcher does for a stored login; Home loads its figures. */
    private MainUiActivity openMain(String phone) {
        loginAs(phone);
        controller = launch(MainUiActivity.class, null);
        // Both home requests must reach the backend before the figures can be checked.
        waitFor("the home figures", () -> backend.calls("capp/index/overview") > 0 && backend.calls("capp/order/uncheck/phone/count") > 0);
        return controller.get();
    }

    /** Shows the Mine tab and waits for the account it loads. */
    private void openMine(MainUiActivity main) {
        ((View) find(root(main), "我的").getParent()).performClick();
        // the placeholder name goes once the account is shown
        waitFor("the account", () -> find(root(main), "我的钱包") != null && find(root(main), "姓名") == null);
    }

    /** Clicks the row that shows the text, a moment after the last click, as a finger would. */
    private static void tapRow(View root, String text) {
        // 600 ms takes the click past the 500 ms fast-click window of the last click.
        idleFor(600);
        clickRow(root, text);
    }

    private static Class<?> nextScreen(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // The message names the screen that failed to start anything.
        assertNotNull("nothing started from " + a.getClass().getSimpleName(), next);
        return activityClass(next);
    }

    /** The shown count of the home figure with this title (the count stands just before it). */
    private static String figure(MainUiActivity main, String title) {
        List<String> t = texts(root(main));
        // A missing title gives indexOf -1, and get(-2) then throws.
        return t.get(t.indexOf(title) - 1);
    }

    /** A courier's finger pulling the page down. */
    private static void pullDown(View v) {
        // The finger goes down at y 50 and moves in 100 px steps from 100 to 900, 100 ms apart. It
        // lifts at 900 after 1000 ms, and every event shares down time t.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 900; y += 100) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        idle();
    }

    /** Stores a parcel without a phone for the logged-in courier, through the app's own API. */
    private static void deliverParcelWithoutPhone(String expCode) {
        Map<String, String> open = new HashMap<>();
        open.put("cabinetCode", "CAB10001");
        open.put("expCode", expCode);
        // The empty consignee phone makes this an unchecked-phone parcel, which the home count
        // picks up.
        open.put("consigneePhone", "");
        open.put("cellType", "10903");
        open.put("expressId", "1");
        // blockingFirst waits for the answer, and the preDeliId it returns is what the confirm
        // call needs.
        DeliveryOrderInfo order = RetrofitUtils.getApiUrl().submitCabDeliveryInfo(open).blockingFirst().body;
        // The confirm must answer code 0, the same value every assertion here expects from the
        // backend.
        assertEquals(0, RetrofitUtils.getApiUrl().confirmDelivery(String.valueOf(order.preDeliId), 0).blockingFirst().code);
    }

    @Test
    public void homeShowsMenuFiguresAndBannerAndReloadsWhenPulled() {
        MainUiActivity main = openMain("13800000001");
        for (String item : new String[]{"柜体投递", "投递记录", "包裹取回", "格口预约", "批量投递", "物料商城"}) {
            assertNotNull(item, find(root(main), item));
        }
        // the figures the stand-in gives before the delivery, as Home shows them
        HomeOverviewBean before = RetrofitUtils.getApiUrl().getOverview().blockingFirst().body;
        int unchecked = RetrofitUtils.getApiUrl().getCheckCount().blockingFirst().body.checkPhone;
        waitFor("the home figures", () -> String.valueOf(before.todayDelivery).equals(figure(main, "今日入库"))
                && String.valueOf(unchecked).equals(figure(main, "待核对手机号")));
        waitFor("the banner", () -> main.findViewById(R.id.ll_banner).getVisibility() == View.VISIBLE);
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner pager holds the two pages the backend returns.
        assertEquals(2, pages.getAdapter().getCount());
        waitFor("the advert white list", () -> SPUtil.getInstance().getBoolean("isAdvertWhite", false));

        deliverParcelWithoutPhone("YT9000000001");
        // The count taken before the pull makes the wait require a new overview request.
        int overviews = backend.calls("capp/index/overview");
        pullDown(main.findViewById(R.id.smart_refresh));
        // One stored parcel adds one to today's put-in and one to the unchecked phones.
        waitFor("the new figures", () -> backend.calls("capp/index/overview") > overviews
                && String.valueOf(before.todayDelivery + 1).equals(figure(main, "今日入库"))
                && String.valueOf(unchecked + 1).equals(figure(main, "待核对手机号")));
        // Stock grows by the same parcel, while the detained count stays as it was.
        assertEquals(String.valueOf(before.currentStock + 1), figure(main, "待取件"));
        assertEquals(String.valueOf(before.delayCount), figure(main, "滞留件"));
    }

    @Test
    public void bannerOpensItsPageAndShopGoesToWeChat() {
        MainUiActivity main = openMain("13800000001");
        waitFor("the banner", () -> main.findViewById(R.id.ll_banner).getVisibility() == View.VISIBLE);
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class, activityClass(web));
        // The banner's link travels as the authorizeUrl extra and is what the web page loads.
        assertEquals(backend.url() + "/files/advert-1.html", web.getStringExtra("authorizeUrl"));
        WebViewActivity page = launch(WebViewActivity.class, web).get();
        assertEquals("快递柜投递有礼", ((TextView) page.findViewById(R.id.common_title)).getText().toString());
        assertEquals(backend.url() + "/files/advert-1.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_web_content)).getLastLoadedUrl());

        // WeChat is not installed here: the request goes to the SDK, which opens nothing
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("xtab_0");
        tapRow(root(main), "物料商城");
        // The tap builds the request on the fragment, which the test reads.
        assertEquals("YOUR_MINI_PROGRAM_ID", home.req.userName);
        // The request goes to the SDK and no screen starts.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lowBalancePromptsToRechargeUnlessTheReminderIsOff() {
        // This account's balance is low enough for the recharge prompt.
        MainUiActivity main = openMain("13800000003");
        waitFor("the prompt", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(root(latestDialog())).contains(main.getString(R.string.amount_less2)));
        clickText(root(latestDialog()), main.getString(R.string.now_recharge));
        assertEquals(cn.drasavia.pro.postcourier.ui.mine.wallet.PayActivity.class, nextScreen(main));
        // The screen is destroyed so the next openMain starts fresh.
        controller.pause().stop().destroy();

        SPUtil.getInstance().putBoolean("is_amount_reminder", false);
        // Clearing the dialogs means latestDialog is null unless a new one shows.
        org.robolectric.shadows.ShadowDialog.reset();
        int before = backend.calls("capp/account/info");
        openMain("13800000003");
        idleFor(1000);
        // With the reminder off, the account info is not even requested, so no prompt can show.
        assertEquals(before, backend.calls("capp/account/info"));
        assertNull(latestDialog());
    }

    @Test
    public void offeredUpdateShowsOnHomeAndMine() {
        // The backend offers a version newer than the app.
        backend.setLatestVersion(22210600, "2.3.0", "修复若干问题");
        MainUiActivity main = openMain("13800000001");
        waitFor("the update dialog", () -> latestDialog() instanceof UpdateVersionDialog && latestDialog().isShowing());
        // The list's text form lets the version name be found inside a longer label.
        assertTrue(texts(root(latestDialog())).toString().contains("2.3.0"));
        latestDialog().dismiss();

        openMine(main);
        // Mine marks the version row once a newer version exists, and tapping the row offers the
        // update again.
        waitFor("the new version mark", () -> find(root(main), "新版本") != null);
        tapRow(root(main), "软件版本");
        waitFor("the update dialog again", () -> latestDialog() instanceof UpdateVersionDialog && latestDialog().isShowing());
    }

    @Test
    public void mineShowsProfileOpensItsRowsAndChangesTheCompany() {
        MainUiActivity main = openMain("13800000001");
        openMine(main);
        List<String> shown = texts(root(main));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("王师傅", "138****0001", "已认证", "中通快递", "可用余额500.00元")));
        tapRow(root(main), "软件版本");
        // With no newer version set up, the version row only toasts that the app is current.
        assertEquals("当前版本已是最新版本", ShadowToast.getTextOfLatestToast());

        tapRow(root(main), "我的钱包");
        assertEquals(WalletActivity.class, nextScreen(main));
        tapRow(root(main), "设置");
        assertEquals(SetActivity.class, nextScreen(main));
        tapRow(root(main), "合作驿站");
        assertEquals(StationListActivity.class, nextScreen(main));
        tapRow(root(main), "客户管理");
        assertEquals(CustomerManageActivity.class, nextScreen(main));

        View companyRow = main.findViewById(R.id.iiv_express_company);
        // The company row is clicked directly, after the usual 600 ms spacing.
        idleFor(600);
        companyRow.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CourierCompanySelectActivity.class, activityClass(pick.intent));
        // The picker receives the courier's current company id, 1.
        assertEquals(1, pick.intent.getIntExtra("expressId", 0));
        CourierCompanySelectActivity picker = launch(CourierCompanySelectActivity.class, pick.intent).get();
        waitFor("the companies", () -> find(root(picker), "申通快递") != null);
        tapRow(root(picker), "申通快递");
        waitFor("the change", picker::isFinishing);
        // The backend now holds company 3 for this courier.
        assertEquals(3, backend.expressId("13800000001"));

        // Resuming makes Mine reload the account with the new company.
        controller.pause().resume();
        waitFor("the new company", () -> find(root(main), "申通快递") != null);
    }

    @Test
    public void idCardCheckVerifiesTheCourier() throws IOException {
        // This account is not verified yet, so Mine shows the unverified row.
        MainUiActivity main = openMain("13800000002");
        openMine(main);
        tapRow(root(main), "未认证");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(IDCardActivity.class, activityClass(open));
        IDCardActivity card = launch(IDCardActivity.class, open).get();
        ((EditText) card.findViewById(R.id.edt_name)).setText("李师傅");
        ((EditText) card.findViewById(R.id.edt_id_card)).setText("110101199003074477");
        // The camera permission is granted so the photo taps can start the capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        photograph(card, R.id.iv_front, "id_card_front.jpg");
        photograph(card, R.id.iv_behind, "id_card_behind.jpg");
        // Name, id number and both photos enable the submit button.
        assertTrue(card.findViewById(R.id.bt_define).isEnabled());

        idleFor(600);
        card.findViewById(R.id.bt_define).performClick();
        waitFor("the result", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(root(latestDialog())).contains(card.getString(R.string.authentication_succeed)));
        clickText(root(latestDialog()), card.getString(R.string.define_know));
        // Closing the success dialog finishes the check screen.
        assertTrue(card.isFinishing());

        controller.pause().resume();
        waitFor("the verified mark", () -> find(root(main), "已认证") != null);
        tapRow(root(main), "已认证");
        IDCardActivity stored = launch(IDCardActivity.class, shadowOf(main).getNextStartedActivity()).get();
        waitFor("the stored card", () -> "李师傅".equals(((EditText) stored.findViewById(R.id.edt_name)).getText().toString()));
        // The stored number comes back masked, keeping its first four and last four characters.
        assertEquals("1101**********4477", ((EditText) stored.findViewById(R.id.edt_id_card)).getText().toString());
    }

    /** Taps a side of the card; the camera app writes its shot where the screen asked. */
    private static void photograph(IDCardActivity card, int side, String file) throws IOException {
        // Spaces each photo tap past the fast-click window.
        idleFor(600);
        card.findViewById(side).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        try (FileOutputStream out = new FileOutputStream(new File(card.getCacheDir(), file))) {
            // A 40×30 JPEG is written into the cache directory under the given name.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data tells the screen to read the file it asked the camera to write.
        shadowOf(card).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void expiredSessionLogsOut() {
        loginAs("13800000001");
        LoginUserBean stale = new LoginUserBean();
        stale.sessionId = "expired-session";
        // The stored user now carries a session id the backend rejects.
        SPUtil.getInstance().putBean("mLoginUserBean", stale);
        launch(MainUiActivity.class, null);

        waitFor("the logout", () -> "登录状态无效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The login screen is started from the application, so the next intent is read there.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class, activityClass(next));
        assertNull(SPUtil.getInstance().getBean("mLoginUserBean"));
        // The stored user is cleared and the app no longer counts as logged in.
        assertFalse(cn.drasavia.pro.postcourier.app.JlbApp.mApp.isLogin());
    }
}

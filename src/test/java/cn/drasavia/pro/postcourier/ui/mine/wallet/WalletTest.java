/*
 * Runs the Mine tab's wallet screens under Robolectric against the test backend. It covers the
 * balance, paged and filtered transactions, WeChat Pay recharge with its result polling, moving
 * income into the balance, the auto-transfer limits, withdrawal by SMS code and the minimum
 * amounts. Screens are built through open, which records every controller in started; closeScreens
 * destroys them after each test and undoes the scheduler hook that controlTime installs. Couriers
 * 13800000001, 13800000002 and 13800000003 start with different balances, which the tests await
 * before acting. WeChat is simulated by registering a signed package with the package manager and
 * sending WXPayEntryActivity the intent the SDK expects.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.DeliveryTemporaryInfo;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.single_delivery.CabDeliveryScanPhoneActivity;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.view.ConsumeSetDialog;
import cn.drasavia.pro.postcourier.wxapi.WXPayEntryActivity;

/**
 * The wallet of the Mine tab against the stand-in: balance, transactions, recharge by WeChat Pay,
 * moving income into the balance, the auto-transfer setting and withdrawal.
 */
public class WalletTest extends AppTestBase {
    /**
     * The courier most tests start from: 500.00 in the balance and 120.00 of withdrawable income.
     */
    private static final String COURIER = "13800000001";
    /** WeChat's signing certificate, the one the served SDK (6.8.0) accepts as the WeChat app. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    /** The OpenSDK version a current WeChat declares in its manifest. */
    private static final int WECHAT_SDK_VERSION = 0x26080000;

    /**
     * Every controller built by open, in order, so each screen a test opened can be torn down
     * after it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        // Undoes controlTime's hook so the next test's Rx timers run on the normal computation
        // scheduler again.
        RxJavaPlugins.reset();
        // PayActivity stays registered with EventBus until it is destroyed
        for (ActivityController<?> c : started) {
            // Walking each screen through pause, stop and destroy runs its teardown, so no screen
            // from this test still receives events in the next one.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void balanceShowsTheAccountOfTheCourier() {
        loginAs(COURIER);
        WalletActivity wallet = open(WalletActivity.class, null);

        // tv_consume is the balance and tv_withdraw the withdrawable income; the balance is
        // awaited because it arrives by request.
        waitForText(wallet, R.id.tv_consume, "500.00");
        assertEquals("120.00", text(wallet, R.id.tv_withdraw));
        assertEquals("我的钱包", text(wallet, R.id.common_title));
    }

    @Test
    public void transactionsArePagedSearchedAndFiltered() {
        loginAs(COURIER);
        WalletActivity wallet = open(WalletActivity.class, null);
        CapitalDetailsActivity details = open(CapitalDetailsActivity.class, next(wallet, "资金明细"));
        RecyclerView list = details.findViewById(R.id.recycler_view);

        // the last three days hold more movements than a page of 10: pulling up loads the next page
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // Reads the total from a label shaped like 13条: the first text made of digits followed by
        // 条, with the suffix stripped before parsing, giving 13.
        int total = Integer.parseInt(texts(root(details)).stream().filter(t -> t.matches("\\d+条")).findFirst().get().replace("条", ""));
        assertTrue(total > 10);
        pullUp(details);
        // After the pull the list holds min(total, 20): 13 rows for a total of 13, and 20 for any
        // total above 20.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == Math.min(total, 20));

        ((EditText) details.findViewById(R.id.et_search)).setText("YT1000000000004");
        // Searching by a number narrows the list to its single movement.
        clickText(root(details), "搜索");
        waitFor("the search", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(root(details)).contains("YT1000000000004"));

        ((EditText) details.findViewById(R.id.et_search)).setText("");
        // The box is cleared first so the filter is not combined with the previous search.
        clickText(root(details), "筛选");
        // The filter panel is a PopupWindow outside the activity's view tree, so it is found
        // through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickRow(popup.getContentView(), "充值成功");
        clickText(popup.getContentView(), "确定");
        // recharges of the last 90 days, with their sum
        waitFor("the recharges", () -> list.getAdapter().getItemCount() == 2);
        // The message argument prints every visible text if the sum line is missing.
        assertTrue(texts(root(details)).toString(), texts(root(details)).contains("充值：500.00元"));
    }

    @Test
    public void rechargeByWeChatPayReachesTheBalanceOncePaid() {
        loginAs(COURIER);
        WalletActivity wallet = open(WalletActivity.class, null);
        waitForText(wallet, R.id.tv_consume, "500.00");
        Intent result = payByWeChat(wallet, "20");
        PaySucceedActivity succeed = open(PaySucceedActivity.class, result);

        // Waits for the first poll of rechargeResult; until the recharge is marked paid, the
        // result screen shows it as processing.
        waitFor("a first answer", () -> backend.calls("capp/account/rechargeResult") > 0);
        assertEquals("充值处理中…", text(succeed, R.id.tv_pay_status));
        // The recharge id travels in the result intent; marking it paid lets the next poll report
        // success.
        backend.markRechargePaid(result.getIntExtra("rechargeId", 0));
        waitForText(succeed, R.id.tv_pay_status, "充值成功");
        assertEquals("20.00", text(succeed, R.id.tv_money));

        // A fresh wallet shows 500.00 + 20 = 520.00.
        waitForText(open(WalletActivity.class, null), R.id.tv_consume, "520.00");
    }

    @Test
    public void unpaidRechargeIsNeverReportedAsDone() {
        loginAs(COURIER);
        WalletActivity wallet = open(WalletActivity.class, null);
        waitForText(wallet, R.id.tv_consume, "500.00");
        // Installed only after the wallet has loaded, so the result screen created next builds its
        // timer on the test clock.
        TestScheduler clock = controlTime();
        PaySucceedActivity succeed = open(PaySucceedActivity.class, payByWeChat(wallet, "20"));

        // the result screen asks once a second, 20 times; the stand-in never hears from WeChat.
        // The clock moves on only while no question is open (its timer starts on another thread).
        for (int i = 1; i <= 20; i++) {
            // A final copy of i for the lambda, the number of polls this round must reach.
            int asked = i;
            waitFor("answer " + i, () -> {
                boolean asking = latestDialog() != null && latestDialog().isShowing();
                // With no dialog open and fewer than i polls made, the clock moves one second and
                // the check repeats. The wait ends once exactly i polls are recorded and no dialog
                // is up.
                if (!asking && backend.calls("capp/account/rechargeResult") < asked) {
                    clock.advanceTimeBy(1, TimeUnit.SECONDS);
                    return false;
                }
                return !asking && backend.calls("capp/account/rechargeResult") == asked;
            });
        }
        // Five more seconds past the 20th poll show that no 21st request is sent.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertEquals(20, backend.calls("capp/account/rechargeResult"));
        assertEquals("充值处理中…", text(succeed, R.id.tv_pay_status));
        // The amount row stays hidden because success was never reported, and the next wallet
        // still shows 500.00.
        assertEquals(View.GONE, succeed.findViewById(R.id.linear_pay_amount).getVisibility());
        WalletActivity after = open(WalletActivity.class, null);
        waitForText(after, R.id.tv_consume, "500.00");
    }

    @Test
    public void incomeMovesIntoTheBalance() {
        loginAs(COURIER);
        WalletActivity wallet = open(WalletActivity.class, null);
        waitForText(wallet, R.id.tv_withdraw, "120.00");
        // 充值 opens PayActivity; tapping cb_transfer then moves income instead of paying by WeChat.
        PayActivity pay = open(PayActivity.class, next(wallet, "充值"));
        // tap presses the checkbox while clicking it, so listeners that ignore unpressed changes
        // react.
        tap(pay.findViewById(R.id.cb_transfer));
        tap(pay.findViewById(R.id.cb_agreement));
        ((EditText) pay.findViewById(R.id.et_money)).setText("30");
        clickText(root(pay), "支付");

        waitFor("the transfer", pay::isFinishing);
        // The toast confirms the move, and the screen has finished.
        assertEquals("转入消费账户成功", ShadowToast.getTextOfLatestToast());
        WalletActivity after = open(WalletActivity.class, null);
        // 500.00 + 30 = 530.00 in the balance and 120.00 − 30 = 90.00 left as income.
        waitForText(after, R.id.tv_consume, "530.00");
        assertEquals("90.00", text(after, R.id.tv_withdraw));
    }

    @Test
    public void transferAboveTheIncomeIsRefused() {
        loginAs(COURIER);
        WalletActivity wallet = open(WalletActivity.class, null);
        waitForText(wallet, R.id.tv_withdraw, "120.00");
        PayActivity pay = open(PayActivity.class, next(wallet, "充值"));
        tap(pay.findViewById(R.id.cb_transfer));
        tap(pay.findViewById(R.id.cb_agreement));
        ((EditText) pay.findViewById(R.id.et_money)).setText("200");
        clickText(root(pay), "支付");

        // 200 exceeds the 120.00 income, so the refusal comes before any request: no
        // rechargeByMoving call, and the screen stays open.
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.calls("capp/account/rechargeByMoving"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void autoTransferIsSetWithinItsLimits() {
        loginAs(COURIER);
        WalletActivity wallet = open(WalletActivity.class, null);
        waitForText(wallet, R.id.tv_withdraw, "120.00");
        PayActivity pay = open(PayActivity.class, next(wallet, "充值"));
        // The status reads 未设置 before any auto-transfer is set, and the dialog opens with 100 and
        // 50 prefilled.
        waitForText(pay, R.id.tv_auto_transfer_status, "未设置");
        ConsumeSetDialog dialog = openAutoTransfer(pay);
        assertEquals("100", dialog.getInputContent());
        assertEquals("50", dialog.getInputContent2());

        // at most 1000 yuan: the field is set back to 1000 and nothing is sent
        dialog.setInputContent("1500");
        clickText(root(dialog), "确定");
        assertEquals("最大可输入金额1000元", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", dialog.getInputContent());
        assertEquals(0, backend.calls("capp/account/updateAutoTransfer"));

        // Values within the limit are sent. The status turns to 已设置, the dialog closes, and
        // reopening shows 50 and 20, so both were stored.
        dialog.setInputContent("50");
        dialog.setInputContent2("20");
        clickText(root(dialog), "确定");
        waitForText(pay, R.id.tv_auto_transfer_status, "已设置");
        assertFalse(dialog.isShowing());
        ConsumeSetDialog again = openAutoTransfer(pay);
        assertEquals("50", again.getInputContent());
        assertEquals("20", again.getInputContent2());
    }

    @Test
    public void withdrawalTakesTheIncomeToAlipay() {
        loginAs(COURIER);
        WithdrawDepositActivity withdraw = withdrawWithCode(COURIER);
        waitFor("the notice", () -> texts(root(withdraw)).toString().contains("提现须知"));
        ((EditText) withdraw.findViewById(R.id.edt_withdraw_code)).setText(backend.lastSmsCode(COURIER));
        // Lets 600 ms pass after 获取验证码 so 确认提现 counts as a new click, not a fast repeat.
        idleFor(600);
        clickText(root(withdraw), "确认提现");

        waitFor("the confirmation", () -> texts(root(latestDialog())).contains("提现申请已提交"));
        clickText(root(latestDialog()), "知道了");
        // 知道了 closes the confirmation and finishes the withdrawal screen.
        assertTrue(withdraw.isFinishing());
        WalletActivity after = open(WalletActivity.class, null);
        // The whole 120.00 income is withdrawn, leaving 0.00.
        waitForText(after, R.id.tv_withdraw, "0.00");
    }

    @Test
    public void withdrawalWithAWrongCodeIsRefused() {
        loginAs(COURIER);
        WithdrawDepositActivity withdraw = withdrawWithCode(COURIER);
        String code = backend.lastSmsCode(COURIER);
        // Changes only the sixth character: 9 wraps to 0 and any other digit goes up by one, so
        // 123456 becomes 123457 and 123459 becomes 123450. It needs a code of at least six
        // characters.
        String wrong = code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
        ((EditText) withdraw.findViewById(R.id.edt_withdraw_code)).setText(wrong);
        idleFor(600);
        clickText(root(withdraw), "确认提现");

        waitFor("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        WalletActivity after = open(WalletActivity.class, null);
        // The refused withdrawal leaves the income at 120.00.
        waitForText(after, R.id.tv_withdraw, "120.00");
    }

    @Test
    public void amountsUnderTheMinimumAreRefused() {
        loginAs(COURIER);
        WalletActivity wallet = open(WalletActivity.class, null);
        waitForText(wallet, R.id.tv_consume, "500.00");
        // 主动支付 opens PayActivity for WeChat Pay, so cb_transfer is left unchecked here.
        PayActivity pay = open(PayActivity.class, next(wallet, "主动支付"));
        tap(pay.findViewById(R.id.cb_agreement));
        ((EditText) pay.findViewById(R.id.et_money)).setText("5");
        clickText(root(pay), "支付");
        // a WeChat recharge is at least 10 yuan
        assertEquals("充值金额有误，请重新输入", ShadowToast.getTextOfLatestToast());
        // 5 is below the 10 yuan minimum and refused on the device; no WeChat order is created.
        assertEquals(0, backend.calls("capp/account/rechargeByWechat"));

        // a withdrawal at least 1 yuan: this courier has no income
        loginAs("13800000002");
        WalletActivity poor = open(WalletActivity.class, null);
        waitForText(poor, R.id.tv_consume, "300.00");
        clickText(root(poor), "提现");
        assertEquals("可提现金额不足，暂不能提现", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the wallet where it is: no withdrawal screen is started.
        assertNull(shadowOf(poor).getNextStartedActivity());
    }

    @Test
    public void lowBalanceDialogOfADeliveryOpensTheWallet() {
        loginAs("13800000003");
        // Stored before the delivery screen is created, so the value is already in place when the
        // screen starts.
        SPUtil.getInstance().putBoolean("key_show_delivery_tips", false);
        // the cabinet as the scan screen hands it on
        CabinetInfoBean.IdleCellInfoBean cell = new CabinetInfoBean.IdleCellInfoBean();
        cell.type = 10902;
        cell.desc = "中";
        cell.count = 4;
        CabinetInfoBean cabinet = new CabinetInfoBean();
        cabinet.cabId = 23;
        cabinet.cabCode = "CAB10001";
        cabinet.cabName = "幸福里1号柜";
        cabinet.stationId = 1;
        cabinet.noPhoneDelivery = 1;
        cabinet.idleCellList = new ArrayList<>(java.util.Collections.singletonList(cell));
        DeliveryTemporaryInfo info = new DeliveryTemporaryInfo();
        info.cabinetCode = "CAB10001";
        info.cabinetBean = cabinet;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CabDeliveryScanPhoneActivity.class)
                .putExtra("temporaryInfo", info);
        // Courier 13800000003 holds only 0.20, and opening the delivery screen with this cabinet
        // raises the low-balance dialog.
        CabDeliveryScanPhoneActivity delivery = open(CabDeliveryScanPhoneActivity.class, intent);

        waitFor("the low-balance dialog", () -> latestDialog() != null
                && texts(root(latestDialog())).contains("账户余额不足，请先充值"));
        clickText(root(latestDialog()), "去充值");
        // 去充值 starts the wallet from the delivery screen; the test then opens the wallet with that
        // same intent.
        Intent next = shadowOf(delivery).getNextStartedActivity();
        assertEquals(WalletActivity.class, activityClass(next));
        WalletActivity wallet = open(WalletActivity.class, next);
        waitForText(wallet, R.id.tv_consume, "0.20");
    }

    // ---- helpers ----

    private static ConsumeSetDialog openAutoTransfer(PayActivity pay) {
        // The auto-transfer row opens a ConsumeSetDialog; idle lets it show before latestDialog
        // returns it.
        pay.findViewById(R.id.linear_auto_transfer).performClick();
        idle();
        return (ConsumeSetDialog) latestDialog();
    }

    /** Wallet, then 提现: fills in the Alipay account and name and asks for the SMS code. */
    private WithdrawDepositActivity withdrawWithCode(String phone) {
        // Only courier 13800000001 has the 120.00 income awaited here, so another phone would time
        // out.
        WalletActivity wallet = open(WalletActivity.class, null);
        waitForText(wallet, R.id.tv_withdraw, "120.00");
        WithdrawDepositActivity withdraw = open(WithdrawDepositActivity.class, next(wallet, "提现"));
        // The fee on the full 120.00 is 0.72, so 120.00 − 0.72 = 119.28 arrives.
        waitForText(withdraw, R.id.tv_withdraw_fee, "手续费 0.72 元，实际到账 119.28 元");
        ((EditText) withdraw.findViewById(R.id.edt_withdraw_account)).setText("13900000001");
        ((EditText) withdraw.findViewById(R.id.edt_withdraw_name)).setText("王师傅");
        idleFor(600);
        clickText(root(withdraw), "获取验证码");
        // Returns only after the backend has recorded a code for this phone, so callers can read
        // it at once.
        waitFor("the SMS code", () -> backend.lastSmsCode(phone) != null);
        return withdraw;
    }

    /**
     * From the wallet's "主动支付": orders the amount by WeChat Pay and hands the app WeChat's
     * "paid" answer; returns the result screen that PayActivity starts.
     */
    private Intent payByWeChat(WalletActivity wallet, String yuan) {
        // Installed before PayActivity builds the payment request, so the SDK finds a WeChat
        // package when it checks.
        installWeChat();
        PayActivity pay = open(PayActivity.class, next(wallet, "主动支付"));
        tap(pay.findViewById(R.id.cb_agreement));
        ((EditText) pay.findViewById(R.id.et_money)).setText(yuan);
        clickText(root(pay), "支付");
        // the PayReq reached the SDK, which finds no WeChat to hand it to under Robolectric
        waitFor("the PayReq", () -> "微信支付未能启动，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one WeChat order was created on the backend.
        assertEquals(1, backend.calls("capp/account/rechargeByWechat"));

        // Hands WeChat's success answer to the app's entry activity, which finishes itself, and
        // PayActivity then starts the result screen.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, weChatPayResult(BaseResp.ErrCode.ERR_OK));
        assertTrue(entry.isFinishing());
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class, activityClass(result));
        return result;
    }

    /** From now on Rx timers (the result screen's polling) run on a clock the test moves on. */
    private static TestScheduler controlTime() {
        TestScheduler scheduler = new TestScheduler();
        // Every lookup of the computation scheduler returns this one until RxJavaPlugins.reset in
        // closeScreens.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        return scheduler;
    }

    private void pullUp(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Scrolls to the last row first so the refresh layout treats an upward drag as loading
        // more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        SmartRefreshLayout layout = activity.findViewById(R.id.smart_refresh);
        long t = SystemClock.uptimeMillis();
        // Down at y 1000, moves to 950 and then 0, up at 0, all within 30 ms: an upward drag of
        // 1000 pixels that the layout handles as a pull-up.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 950, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 0, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 0, 0));
        idle();
    }

    /** Tells the package manager that WeChat, signed by Tencent, is installed. */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Both the signature and the OPEN_SDK_VERSION metadata are set, so a lookup of
        // com.tencent.mm returns a package carrying them.
        info.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", WECHAT_SDK_VERSION);
        // Registers the package with Robolectric's package manager, so lookups of com.tencent.mm
        // find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The intent WeChat sends the app's WXPayEntryActivity with a payment result. */
    private static Intent weChatPayResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes errCode and the other response fields into the bundle that becomes the
        // intent's extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // content, WECHAT_SDK_VERSION and the package name appear both as extras and as the
        // arguments of the _mmessage_checksum value, so they must stay in step.
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", WECHAT_SDK_VERSION);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, WECHAT_SDK_VERSION, "com.tencent.mm"));
        return intent;
    }

    /** A finger tap: the view is pressed while it is clicked. */
    private static void tap(View view) {
        // Same press, click and release as in the settings tests, so checkbox listeners that check
        // isPressed react.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Each controller is recorded before setup, so closeScreens can destroy it even if setup
        // or a later step throws.
        ActivityController<T> c = org.robolectric.Robolectric.buildActivity(type, intent);
        started.add(c);
        // setup takes the activity through create, start, resume and visible; idle then runs what
        // those steps posted.
        c.setup();
        idle();
        return c.get();
    }

    /** Clicks the text and returns the screen it starts. */
    private static Intent next(Activity activity, String text) {
        clickText(root(activity), text);
        // assertNotNull turns a click that started nothing into a failure naming the text, not a
        // later NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started by " + text, intent);
        return intent;
    }

    private static void waitForText(Activity activity, int id, String expected) {
        // The expected text doubles as the wait's description in a timeout message.
        waitFor(expected, () -> expected.equals(text(activity, id)));
    }
}

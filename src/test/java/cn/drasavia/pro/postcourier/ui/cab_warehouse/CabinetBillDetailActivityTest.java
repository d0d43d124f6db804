package cn.drasavia.pro.postcourier.ui.cab_warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.detail.CabinetBillDetailActivity;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.utils.DesUtil;
import cn.drasavia.pro.postcourier.view.CommonDropDownDialog;
import cn.drasavia.pro.postcourier.ui.mine.wallet.WalletActivity;
import cn.drasavia.pro.postcourier.view.CommonDialog;

/**
 * The parcel detail screen and the actions it offers, against the stand-in's seed parcels of
 * 13800000001 (870000000001 waiting, …02 detained with a failed SMS, …04 waiting for the courier
 * to bring, 650000001 a pre-delivery).
 * A tall screen leaves the operation log room below the details.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class CabinetBillDetailActivityTest extends AppTestBase {

    /**
     * The phone of the seed courier who owns the parcels opened here. It is both the login used by
     * openDetail and the key that setBalance changes.
     */
    private static final String COURIER = "13800000001";

    private CabinetBillDetailActivity openDetail(String orderId) {
        loginAs(COURIER);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                CabinetBillDetailActivity.class).putExtra("orderId", orderId).putExtra("pos", 0);
        CabinetBillDetailActivity detail = launch(CabinetBillDetailActivity.class, intent).get();
        waitFor("the detail", () -> texts(root(detail)).stream().anyMatch(t -> t.startsWith("运单号：")));
        return detail;
    }

    /** Clicks the right button of the newest dialog once it shows the text. */
    private static void confirmDialog(String text, String button) {
        // Matches on the dialog's texts joined by spaces, so text may be part of a longer message
        // such as one naming an amount. Afterwards the looper is advanced 600 ms so that work the
        // click posted with a delay runs before the next step.
        waitFor("a dialog with " + text, () -> latestDialog() != null && latestDialog().isShowing()
                && String.join(" ", texts(root(latestDialog()))).contains(text));
        clickText(root(latestDialog()), button);
        idleFor(600);
    }

    /**
     * For views reached by id rather than by their text, such as icons. It runs what is due, then
     * advances the looper 600 ms for delayed work, the same as confirmDialog.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        idleFor(600);
    }

    /** Waits out the screen's delayed reload after an action, until it shows the text. */
    private static void waitForShown(Activity activity, String text) {
        // Each poll advances the looper 200 ms, because waitFor alone only runs what is already
        // due, and a reload posted with a delay would never come.
        waitFor(text, () -> {
            idleFor(200);
            return texts(root(activity)).contains(text);
        });
    }

    @Test
    public void showsParcelWithItsLogAndReportsAnOcrMistake() {
        CabinetBillDetailActivity detail = openDetail("870000000001");
        assertTrue(texts(root(detail)).contains("运单号：SF1402598763321"));
        assertTrue(texts(root(detail)).contains("待取件"));
        // The operation log arrives after the detail texts, so it is waited for on its own before
        // the OCR report is made.
        waitFor("the log", () -> texts(root(detail)).contains("OCR面单图片->"));

        clickText(root(detail), detail.getString(R.string.parcels_report_ocr_error));
        CommonDialog dialog = (CommonDialog) latestDialog();
        // Ticks the phone-number box as the kind of OCR mistake. After OK, the log gains the
        // matching correction line and exactly one ocrIssue/add call.
        dialog.findViewById(R.id.dialog_common_cb_phone).performClick();
        clickText(root(dialog), detail.getString(R.string.views_ok));

        waitFor("the corrected log", () -> texts(root(detail)).contains("OCR纠错：手机号识别错误"));
        assertEquals(1, backend.calls("capp/ocrIssue/add"));
    }

    @Test
    public void resendsTheSmsAndRefusesWhenTheBalanceIsShort() {
        // First a resend that succeeds, then one refused after the balance is lowered to 5. The
        // refusal goes through the short-balance dialog to the wallet.
        CabinetBillDetailActivity detail = openDetail("870000000002");
        assertTrue(texts(root(detail)).contains("发送失败"));
        clickText(root(detail), "重发短信");
        confirmDialog(detail.getString(R.string.resend_sms_sure), detail.getString(R.string.define_ok));
        waitFor("the resend", () -> detail.getString(R.string.repeat_sms_success).equals(ShadowToast.getTextOfLatestToast()));
        // A second detail screen is opened only to read the fresh SMS state, while the first one
        // stays in use for the next attempt.
        assertTrue(texts(root(openDetail("870000000002"))).contains("发送成功"));

        backend.setBalance(COURIER, 5);
        clickText(root(detail), "重发短信");
        confirmDialog(detail.getString(R.string.resend_sms_sure), detail.getString(R.string.define_ok));
        confirmDialog(detail.getString(R.string.amount_less), detail.getString(R.string.go_recharge));
        // Choosing go_recharge starts the wallet, read here from the intent the detail started.
        assertEquals(WalletActivity.class, activityClass(shadowOf(detail).getNextStartedActivity()));
    }

    @Test
    public void redeliversOneDetainedParcelAndTakesAnotherOutAfterPayingItsCharge() {
        CabinetBillDetailActivity redeliver = openDetail("870000000012");
        clickText(root(redeliver), "重新投递");
        // Redelivery is judged by the button turning disabled, not hidden, and by one redelivery
        // call.
        waitFor("the redelivery", () -> !redeliver.findViewById(R.id.tv_reDeliver).isEnabled());
        assertEquals(1, backend.calls("capp/delivery/cabinet/redelivery"));

        CabinetBillDetailActivity detail = openDetail("870000000002");
        assertTrue(texts(root(detail)).contains("滞留件"));
        clickText(root(detail), "开箱");
        confirmDialog(detail.getString(R.string.retrieve_open_sure), "确定");
        // Taking out a detained parcel raises a second confirmation naming the 2.00 charge. After
        // both are accepted, the status reads 已取回, and the pay line is formatted with the same
        // amount.
        confirmDialog("需支付2.00元", "确定");

        waitForShown(detail, "已取回");
        assertTrue(texts(root(detail)).contains(String.format(detail.getString(R.string.get_back_pay_format), "2.00")));
        assertEquals(1, backend.calls("capp/order/retrieveOpen"));
    }

    @Test
    public void takeOutWithTooLittleBalanceLeadsToTheWallet() {
        // With the balance set to 150, the take-out stops at the short-balance dialog and leads to
        // the wallet, and retrieveOpen is never called.
        backend.setBalance(COURIER, 150);
        CabinetBillDetailActivity detail = openDetail("870000000002");
        clickText(root(detail), "开箱");
        confirmDialog(detail.getString(R.string.retrieve_open_sure), "确定");

        confirmDialog(detail.getString(R.string.amount_less), detail.getString(R.string.go_recharge));
        assertEquals(WalletActivity.class, activityClass(shadowOf(detail).getNextStartedActivity()));
        assertEquals(0, backend.calls("capp/order/retrieveOpen"));
    }

    @Test
    public void marksForReturnWithAReasonThenReturnsIt() {
        // Marking for return goes through ReturnReasonActivity. Its result is passed back by hand,
        // and the status moves to 待退回; after a second confirmation it moves to 签收退回 with one
        // returnOpen call.
        CabinetBillDetailActivity detail = openDetail("870000000004");
        clickText(root(detail), "签收退回");
        Intent reasonIntent = shadowOf(detail).getNextStartedActivity();
        ReturnReasonActivity reasons = launch(ReturnReasonActivity.class, reasonIntent).get();
        RecyclerView list = reasons.findViewById(R.id.recycler_view);
        // a remark typed under the first reason is not sent with the second
        EditText remarks = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_remarks);
        remarks.requestFocus();
        remarks.setText("下午再来");
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(reasons, R.id.bt_define);
        waitFor("the reason sent", reasons::isFinishing);
        // The reason screen's result code and intent are handed to the detail as the answer to the
        // very intent it started.
        shadowOf(detail).receiveResult(reasonIntent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());

        waitForStatus(detail, "待退回");
        // The log line reads just the chosen reason with nothing after it, so the remark typed
        // under the first row did not travel with the second.
        assertTrue(texts(root(detail)).contains("设为待退回，原因：拒收件"));
        clickText(root(detail), "退回");
        confirmDialog(detail.getString(R.string.return_sure), "确定");
        waitForStatus(detail, "签收退回");
        assertEquals(1, backend.calls("capp/order/returnOpen"));
    }

    @Test
    public void changesThePhoneButNotToABlacklistedOne() {
        CabinetBillDetailActivity detail = openDetail("870000000001");
        click(detail, R.id.iv_update);
        Intent updateIntent = shadowOf(detail).getNextStartedActivity();
        ExpressQueryUpdatePhoneActivity update = launch(ExpressQueryUpdatePhoneActivity.class, updateIntent).get();
        EditText newPhone = update.findViewById(R.id.et_new_phone);

        newPhone.setText("13900000009");
        click(update, R.id.bt_define);
        // 13900000009 is refused as blacklisted, and the dialog names it. Acknowledging the dialog
        // clears the field, so a second number must be typed.
        confirmDialog("13900000009为黑名单用户", update.getString(R.string.define_know));
        assertEquals("", newPhone.getText().toString());

        newPhone.setText("13700000199");
        click(update, R.id.bt_define);
        waitFor("the change", update::isFinishing);
        // The change passes back no result intent: the detail is expected to reload on its own and
        // show the new number masked as 137****0199.
        shadowOf(detail).receiveResult(updateIntent, shadowOf(update).getResultCode(), null);
        waitForShown(detail, "137****0199");
    }

    @Test
    public void takesOutOfStorageOnlyAfterTheParcelsCabinetIsScanned() throws Exception {
        CabinetBillDetailActivity detail = openDetail("870000000004");
        clickText(root(detail), "出库");
        // 出库 first asks for a choice in a drop-down dialog. Its ListPopupWindow is the private
        // field mPopup, so reflection reaches it to pick item 1 before confirming.
        CommonDropDownDialog choice = (CommonDropDownDialog) latestDialog();
        choice.findViewById(R.id.dialog_drop_down_select).performClick();
        idle();
        Field popup = CommonDropDownDialog.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(choice)).performItemClick(1);
        clickText(root(choice), "确定");
        Intent scanIntent = shadowOf(detail).getNextStartedActivity();
        // The chosen path opens the scanner with access type PARCEL_WAREHOUS, taken from the
        // intent the detail started.
        assertEquals(AccessType.PARCEL_WAREHOUS, scanIntent.getSerializableExtra("access_type"));

        CaptureActivity scanner = launch(CaptureActivity.class, scanIntent).get();
        idleFor(600);
        scanner.onReadBarcode(cabinetQr("CAB20002", System.currentTimeMillis()));
        idle();
        // A QR of another cabinet, CAB20002, is refused with a toast and leaves the scanner open.
        // Only CAB20001, the cabinet the parcel lies in, closes the scanner and hands back its
        // result.
        assertEquals("请扫描该订单所属柜体编号", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());

        idleFor(600);
        scanner.onReadBarcode(cabinetQr("CAB20001", System.currentTimeMillis()));
        assertTrue(scanner.isFinishing());
        shadowOf(detail).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitForStatus(detail, "快递员出库");
        // The log line names the cabinet and the compartment the parcel was taken out of.
        assertTrue(texts(root(detail)).contains("开箱并出库（幸福里3号柜 A8格口） | 出库底单"));
    }

    /** The cabinet's QR: DES-encrypted JSON of its code and the time it was shown. */
    static String cabinetQr(String cabinetCode, long shownAt) {
        // The JSON is built by hand with both values as strings, e.g.
        // {"cabinetCode":"CAB20001","currentTime":"<millis>"}. It is encrypted with the app's own
        // DesUtil, so the scanner can read it as a real cabinet code.
        return DesUtil.getInstatce().encrypt("{\"cabinetCode\":\"" + cabinetCode + "\",\"currentTime\":\"" + shownAt + "\"}");
    }

    /**
     * Polls tv_status until its text equals status exactly, advancing the looper 200 ms each time.
     * contentEquals compares against the CharSequence without converting it first.
     */
    private static void waitForStatus(Activity activity, String status) {
        TextView view = activity.findViewById(R.id.tv_status);
        waitFor("status " + status, () -> {
            idleFor(200);
            return status.contentEquals(view.getText());
        });
    }

    @Test
    public void callsTheRecipientAndCopiesThePickupCode() {
        CabinetBillDetailActivity detail = openDetail("870000000001");
        click(detail, R.id.iv_call);
        // The call icon asks before leaving the app. The intent it starts is ACTION_DIAL with the
        // recipient's full number, which opens the dialer rather than placing the call.
        confirmDialog(detail.getString(R.string.skip_tel_title), detail.getString(R.string.call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000101", dial.getDataString());

        click(detail, R.id.tv_pickup_code);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the pickup code puts it on the clipboard as plain text in the first item.
        assertEquals("318204", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cancelsAPreDelivery() {
        CabinetBillDetailActivity detail = openDetail("650000001");
        // 650000001 is the pre-delivery. Cancelling it after one confirmation shows 已撤回 and hides
        // the cancel button.
        assertTrue(texts(root(detail)).contains("预投递"));
        clickText(root(detail), detail.getString(R.string.cancel_deliver));
        confirmDialog(detail.getString(R.string.cancle_delivery_sure), "确定");

        waitForShown(detail, "已撤回");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel_deliver).getVisibility());
    }

    @Test
    public void confirmsAPreDelivery() {
        CabinetBillDetailActivity detail = openDetail("650000001");
        // Confirming a pre-delivery raises no dialog. The status becomes 待取件, the 预投递 label goes
        // away, and one confirm call is recorded.
        clickText(root(detail), detail.getString(R.string.confirm_deliver));

        waitForShown(detail, "待取件");
        assertFalse(texts(root(detail)).contains("预投递"));
        assertEquals(1, backend.calls("capp/delivery/cabinet/confirm"));
    }
}

/*
 * Drives the single-cabinet delivery screen end to end under Robolectric. Each test logs a courier
 * in and reaches the screen through the scanner screen by typing a cabinet code. It then enters a
 * waybill and phone, opens a cell with the float button and acts on the CommonDeliveryDialog that
 * appears. Results are checked through toasts, view texts, started intents and per-path counts of
 * backend calls. The private helpers at the end chain these steps; openDelivery always comes
 * first, and in every test that opens a cell the cell type is chosen before the waybill.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.single_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.barcode.ScanService;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.DeliveryTestBase;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.ui.mine.IDCardActivity;
import cn.drasavia.pro.postcourier.ui.mine.wallet.WalletActivity;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.view.CommonDeliveryDialog;

/**
 * Delivering into one cabinet: waybill, company, phone, cell type, open, then confirm, cancel or a
 * fault report; the last cell reopened; the refusals of the delivery check and the open.
 */
public class CabDeliveryScanPhoneActivityTest extends DeliveryTestBase {

    @Test
    public void deliverParcelIntoCell() {
        loginAs("13800000001");
        // Passing true stores the guide flag, so the two-step first-use guide must be dismissed
        // before anything else responds.
        CabDeliveryScanPhoneActivity d = openDelivery("CAB10001", true);
        // the first-use guide, then the delivery check of the cabinet
        waitWithTime("the guide", () -> texts(root(d)).contains("下一步"));
        clickText(root(d), "下一步");
        clickText(root(d), "知道了");
        // The delivery check is awaited only after both guide buttons are clicked, and exactly one
        // call is expected.
        waitFor("the delivery check", () -> backend.calls("capp/delivery/cabinet/checkDelivery") == 1);

        chooseCell(d, "中");
        typeWaybill(d, "YT1234567890123");
        // The waybill alone fills both phone fields; phone() joins the front and last parts, so
        // the wait compares the full number 13700000001.
        waitWithTime("the phone the waybill names", () -> phone(d).equals("13700000001"));
        assertEquals("圆通速递", text(d, R.id.tv_exp_name));
        waitFor("the customer tag", () -> text(d, R.id.tv_customer_label).equals("新客户"));

        // The dialog names the cell the cabinet opened, A3 for this cabinet and type.
        CommonDeliveryDialog dialog = openCell(d);
        assertTrue(texts(root(dialog)).contains("A3"));
        dialog.findViewById(R.id.dialog_ok).performClick();

        waitFor("the confirmation", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming triggers a fresh fetch of the cell counts, and the screen must show the new
        // remaining count.
        waitWithTime("the refreshed cell counts", () -> texts(root(d)).contains("剩余3"));
        // A confirmed delivery empties the waybill field and shows the title bar's right action,
        // the reopen entry that reopenLastCell uses.
        assertEquals("", text(d, R.id.et_code));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_common_right).getVisibility());
    }

    @Test
    public void reopenLastCell() {
        loginAs("13800000001");
        CabDeliveryScanPhoneActivity d = openDelivery("CAB10001", false);
        chooseCell(d, "大");
        deliver(d, "YT5550000001", "13700000005");
        waitFor("the confirmation", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        idleFor(600);

        // Reopening the last cell goes through a single remote-open call and a success toast,
        // after which the right action is hidden again.
        clickText(root(d), "打开上一格口");

        waitFor("the reopened cell", () -> "开箱成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.calls("capp/order/remoteOpen"));
        assertEquals(View.GONE, d.findViewById(R.id.tv_common_right).getVisibility());
    }

    @Test
    public void cancelledDeliveryFreesTheCell() {
        loginAs("13800000001");
        CabDeliveryScanPhoneActivity d = openDelivery("CAB10002", false);
        chooseCell(d, "超大");
        typeWaybill(d, "YT5550000002");
        typePhone(d, "13700000006");
        // Cancel is pressed in the cell dialog instead of confirm.
        openCell(d).findViewById(R.id.dialog_cancel).performClick();
        waitFor("the cancellation", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(d, R.id.et_code));

        // the only extra-large cell is free again
        typeWaybill(d, "YT5550000002");
        // The waybill is typed again because the cancel emptied the field, as asserted above.
        typePhone(d, "13700000006");
        // Getting A1 once more shows that the cancel released that cell.
        assertTrue(texts(root(openCell(d))).contains("A1"));
    }

    @Test
    public void reportedBrokenCellLeavesNoIdleCellOfTheType() {
        loginAs("13800000001");
        CabDeliveryScanPhoneActivity d = openDelivery("CAB10002", false);
        chooseCell(d, "超大");
        typeWaybill(d, "YT5550000003");
        typePhone(d, "13700000007");
        // tv_upload_fail reports the opened cell as faulty instead of confirming or cancelling,
        // and one report call is expected.
        openCell(d).findViewById(R.id.tv_upload_fail).performClick();
        waitFor("the fault report", () -> backend.calls("capp/delivery/cabinet/reportCellGlitch") == 1);

        idleFor(600);
        d.findViewById(R.id.iv_float_button).performClick();

        // With that cell reported, the next open of the same type is refused by toast, and no cell
        // dialog may be left showing.
        waitFor("the refusal", () -> "该类型格口已满，请选择其他格口".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(latestDialog() instanceof CommonDeliveryDialog && latestDialog().isShowing());
    }

    @Test
    public void doorThatNeverOpensCancelsTheDelivery() {
        loginAs("13800000001");
        // The doors of CAB10001 are jammed before the screen opens, so the open started below
        // never succeeds.
        backend.jamDoors("CAB10001");
        CabDeliveryScanPhoneActivity d = openDelivery("CAB10001", false);
        chooseCell(d, "大");
        typeWaybill(d, "YT5550000004");
        typePhone(d, "13700000008");
        idleFor(600);
        d.findViewById(R.id.iv_float_button).performClick();

        // The open is given up with a retry toast, then exactly one cancel call follows and no
        // cell dialog appears.
        waitWithTime("the open to give up", () -> "开箱失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the cancellation", () -> backend.calls("capp/delivery/cabinet/cancel") == 1);
        assertFalse(latestDialog() instanceof CommonDeliveryDialog);
    }

    @Test
    public void blacklistedPhoneIsRefused() {
        loginAs("13800000001");
        CabDeliveryScanPhoneActivity d = openDelivery("CAB10001", false);
        chooseCell(d, "中");
        typeWaybill(d, "YT5550000005");
        typePhone(d, "13900000009");
        // The blacklisted phone is tagged as soon as it is typed, before any open is tried.
        assertEquals("黑名单用户", text(d, R.id.tv_customer_label));
        idleFor(600);
        d.findViewById(R.id.iv_float_button).performClick();

        // The refusal comes as a dialog naming the phone; dismissing it empties both waybill and
        // phone, and the open endpoint is never called.
        Dialog refusal = waitForDialog("the refusal");
        assertTrue(texts(root(refusal)).contains("13900000009为黑名单用户，请联系收件人确认后再投递"));
        clickText(root(refusal), "知道了");
        assertEquals("", text(d, R.id.et_code));
        assertEquals("", phone(d));
        assertEquals(0, backend.calls("capp/delivery/cabinet/open"));
    }

    @Test
    public void balanceTooLowLeadsToTheWallet() {
        // This login is refused by the delivery check for low balance right after the screen
        // opens, before any cell is chosen.
        loginAs("13800000003");
        CabDeliveryScanPhoneActivity d = openDelivery("CAB10001", false);

        Dialog refusal = waitForDialog("the refusal");
        assertTrue(texts(root(refusal)).contains("账户余额不足，请先充值"));
        clickText(root(refusal), "去充值");
        // The recharge button starts the wallet and finishes the delivery screen.
        assertEquals(WalletActivity.class, activityClass(shadowOf(d).getNextStartedActivity()));
        assertTrue(d.isFinishing());
    }

    @Test
    public void unverifiedCourierIsSentToVerify() {
        // This login is refused as unverified right after the screen opens.
        loginAs("13800000002");
        CabDeliveryScanPhoneActivity d = openDelivery("CAB10001", false);

        Dialog refusal = waitForDialog("the refusal");
        assertTrue(texts(root(refusal)).contains("您还未完成实名认证，请先完成实名认证"));
        clickText(root(refusal), "去认证");
        assertEquals(IDCardActivity.class, activityClass(shadowOf(d).getNextStartedActivity()));
        assertTrue(d.isFinishing());
    }

    @Test
    public void companyOfUnknownWaybillIsPicked() {
        loginAs("13800000001");
        CabDeliveryScanPhoneActivity d = openDelivery("CAB10001", false);
        // This waybill matches no company, so typing it starts the company picker.
        typeWaybill(d, "ZZ20240001");

        Intent select = waitForNextScreen(d);
        assertEquals(CourierCompanySelectActivity.class, activityClass(select));
        CourierCompanySelectActivity companies = launch(CourierCompanySelectActivity.class, select).get();
        waitFor("the companies", () -> texts(root(companies)).contains("韵达快递"));
        // The picker shows the waybill it is choosing for.
        assertTrue(String.join(" ", texts(root(companies))).contains("ZZ20240001"));
        clickRow(root(companies), "韵达快递");
        assertTrue(companies.isFinishing());

        // The picker's result code and intent are fed back to the delivery screen by hand through
        // receiveResult. The chosen name then shows, and the phones matching the waybill are
        // requested once.
        shadowOf(d).receiveResult(select, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        idle();
        assertEquals("韵达快递", text(d, R.id.tv_exp_name));
        waitFor("the phones of the waybill", () -> backend.calls("capp/delivery/consigneePhone/mateRes") == 1);
    }

    @Test
    public void handheldScannerDeliversWaybillAndImage() throws Exception {
        loginAs("13800000001");
        // A handheld-scanner model is set and the scan service started before the delivery screen
        // opens.
        ShadowBuild.setModel("IWRIST i7");
        // JlbApp starts the scanner service at the start on such a model
        Robolectric.setupService(ScanService.class);
        CabDeliveryScanPhoneActivity d = openDelivery("CAB10001", false);

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        waybillBarcode("YT1234567890123").compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The image broadcast goes out before the code broadcast; the code must land in the
        // waybill field, and the image is uploaded exactly once.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.scanner.image").putExtra("jpegData", jpeg.toByteArray()));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "YT1234567890123"));
        idleFor(200);

        assertEquals("YT1234567890123", text(d, R.id.et_code));
        waitFor("the waybill image", () -> backend.calls("capp/delivery/cabinet/uploadImg") == 1);
        waitWithTime("the phone the waybill names", () -> phone(d).equals("13700000001"));
    }

    // ---- steps of the screen ----

    /**
     * The cabinet code typed on the scanner screen, as Main's centre button opens it; the guide
     * shows on first use only.
     */
    private CabDeliveryScanPhoneActivity openDelivery(String cabinetCode, boolean firstUse) {
        // Stores the flag that decides whether the first-use guide shows.
        SPUtil.getInstance().putBoolean("key_show_delivery_tips", firstUse);
        ActivityController<CaptureActivity> capture = launch(CaptureActivity.class,
                new Intent().putExtra("access_type", AccessType.CAB_DELIVERY));
        ((EditText) capture.get().findViewById(R.id.et_cab_code)).setText(cabinetCode);
        // bt_define submits the typed cabinet code. The scanner screen is paused so that only the
        // delivery screen, opened with the intent it started, stays resumed.
        capture.get().findViewById(R.id.bt_define).performClick();
        Intent next = waitForNextScreen(capture.get());
        capture.pause();
        return open(CabDeliveryScanPhoneActivity.class, next);
    }

    private static void chooseCell(Activity d, String type) {
        // Clicks the row with the given type text, then lets 600 ms pass before the next step.
        clickRow(root(d), type);
        idleFor(600);
    }

    private static void deliver(Activity d, String waybill, String phone) {
        typeWaybill(d, waybill);
        typePhone(d, phone);
        CommonDeliveryDialog dialog = openCell(d);
        dialog.findViewById(R.id.dialog_ok).performClick();
    }

    /** The float button, then the dialog of the opened cell. */
    private static CommonDeliveryDialog openCell(Activity d) {
        // Every float-button click in these tests is preceded by this same 600 ms pause.
        idleFor(600);
        d.findViewById(R.id.iv_float_button).performClick();
        // The wait requires the latest dialog to be a showing CommonDeliveryDialog, so the cast
        // below cannot fail.
        waitWithTime("the opened cell", () -> latestDialog() instanceof CommonDeliveryDialog && latestDialog().isShowing());
        return (CommonDeliveryDialog) latestDialog();
    }

    private static Dialog waitForDialog(String what) {
        // Returns the latest dialog of any type, once it is showing.
        waitFor(what, () -> latestDialog() != null && latestDialog().isShowing());
        return latestDialog();
    }

    private static String phone(Activity d) {
        // The phone number is split across two fields; joined, they give the whole number the
        // tests compare.
        return text(d, R.id.et_phone_front) + text(d, R.id.et_phone_last);
    }
}

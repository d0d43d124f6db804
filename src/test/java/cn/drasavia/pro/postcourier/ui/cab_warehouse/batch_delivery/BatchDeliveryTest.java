/*
 * Runs batch cabinet delivery end to end as one courier, through the scanner and the slave unit
 * chooser to the delivery screens, with the test backend counting calls per endpoint. The
 * before-method grants camera, storage and location permissions and logs in. openSlave types a
 * cabinet code into the batch scanner, picks a slave unit by its label and returns the intent of
 * the screen that follows; leave returns such an intent and pauses and drops the left activity's
 * controller. CAB10002 leads to the system-confirm screens and CAB30001 and CAB30002 to the
 * door-close feedback screens. assertRecords checks the end result through the parcel search.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.DeliveryTestBase;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.search.ParcelSearchActivity;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.ui.main.MainUiActivity;
import cn.drasavia.pro.postcourier.view.CommonDeliveryByCloseBoxDialog;
import io.fotoapparat.Fotoapparat;

/**
 * Batch delivery against the stand-in: choosing a slave unit and opening its cells, scan and photo
 * delivery with the system's confirm or with the cabinet's door-close feedback, and the error paths
 * (a cell code that was not opened, an unknown company, no idle slave unit left).
 */
public class BatchDeliveryTest extends DeliveryTestBase {
    /**
     * Every test logs in with this one account, so the records checked by assertRecords are its
     * parcels.
     */
    private static final String COURIER = "13800000001";

    @Before
    public void grantAndLogIn() {
        // Permissions are granted before any activity launches in a test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        loginAs(COURIER);
    }

    @Test
    public void chooseSlaveUnitAndOpenItsCells() {
        MainUiActivity home = open(MainUiActivity.class, null);
        // Tapping the batch delivery menu row starts the scanner; leave hands its intent to open
        // and pauses the home screen.
        clickRow(root(home), "批量投递");
        CaptureActivity capture = open(CaptureActivity.class, leave(home));
        ((EditText) capture.findViewById(R.id.et_cab_code)).setText("CAB10002");
        capture.findViewById(R.id.bt_define).performClick();
        Intent next = leave(capture);
        // A typed cabinet code and confirm lead to the slave unit chooser, not straight to a
        // delivery screen.
        assertEquals(CabDeliveryDeputyCabActivity.class, activityClass(next));

        CabDeliveryDeputyCabActivity deputy = open(CabDeliveryDeputyCabActivity.class, next);
        // The wait is on the first slave unit's label, since the chooser fills its rows after it
        // opens.
        waitFor("the slave units", () -> texts(root(deputy)).contains("副柜1"));
        assertTrue(texts(root(deputy)).containsAll(List.of("选择副柜", "幸福里2号柜(CAB10002)", "主柜", "副柜1")));
        // The confirm button stays disabled until a unit is chosen.
        assertFalse(deputy.findViewById(R.id.bt_define).isEnabled());
        clickRow(root(deputy), "副柜1");
        idleFor(600);
        deputy.findViewById(R.id.bt_define).performClick();

        // a cabinet without close feedback: the courier names the cell of each parcel
        Intent delivery = leave(deputy);
        assertEquals(CabDeliveryScanPhoneBySystemActivity.class, activityClass(delivery));
        // The opened cells reach the delivery screen as the cellResult parcelable; slave unit 1 of
        // CAB10002 opens eight cells, B1 to B8.
        CabOpenCellResult cells = delivery.getParcelableExtra("cellResult");
        assertEquals(List.of("B1", "B2", "B3", "B4", "B5", "B6", "B7", "B8"), descs(cells));

        // a cabinet that reports closed doors
        Intent feedback = openSlave("CAB30001", "主柜");
        assertEquals(CabDeliveryScanPhoneByCloseBoxActivity.class, activityClass(feedback));
        assertEquals(List.of("A1", "A2"), descs(feedback.getParcelableExtra("cellResult")));
    }

    @Test
    public void batchScanDeliveryWithSystemConfirm() {
        CabDeliveryScanPhoneBySystemActivity d = open(CabDeliveryScanPhoneBySystemActivity.class,
                openSlave("CAB10002", "副柜1"));
        // Opening the screen makes one delivery check and one request that keeps the opened cells
        // from expiring.
        waitFor("the delivery check", () -> backend.calls("capp/delivery/cabinet/checkDelivery") == 1);
        waitFor("the cells kept open", () -> backend.calls("capp/delivery/cabinet/batchResetCellExpire") == 1);
        // The cell field starts at the first opened cell.
        assertEquals("B1", text(d, R.id.et_pick_up_code));

        // Typing this waybill fills in the company name without the company picker, unlike the
        // waybill in companyOfUnknownWaybillIsPicked.
        typeWaybill(d, "YT5550000001");
        assertEquals("圆通速递", text(d, R.id.tv_exp_name));
        typePhone(d, "13700000005");
        idleFor(600);
        d.findViewById(R.id.iv_float_button).performClick();
        // After the confirm the screen moves on to B2 and clears the waybill field; exactly one
        // batch confirm was sent.
        waitFor("the confirmation", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // the next opened cell is current, the form is empty again
        assertEquals("B2", text(d, R.id.et_pick_up_code));
        assertEquals("", text(d, R.id.et_code));
        assertEquals(1, backend.calls("capp/delivery/cabinet/batchConfirm"));

        idleFor(600);
        // The toast is reset so the wait below sees only the reopen's toast, not the earlier
        // success.
        ShadowToast.reset();
        clickText(root(d), "打开上一格口");
        waitFor("the reopened cell", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, d.findViewById(R.id.tv_common_right).getVisibility());

        // B2 stays unused
        idleFor(600);
        // Skipping leaves B2 empty and makes B3 current without a confirm.
        clickText(root(d), "下一格口");
        assertEquals("B3", text(d, R.id.et_pick_up_code));
        waitFor("the unused cell released", () -> backend.calls("capp/delivery/cabinet/batchReleaseCell") == 2);

        idleFor(600);
        // Backing out asks for confirmation; after OK the activity finishes and the remaining
        // opened cells go back in one more release call, three in all.
        d.findViewById(R.id.common_back).performClick();
        clickText(root(latestDialog()), "确定");
        assertTrue(d.isFinishing());
        waitFor("the other cells released", () -> backend.calls("capp/delivery/cabinet/batchReleaseCell") == 3);

        // the parcel stays in B1; every other cell of the unit is idle again and opens with it
        assertEquals(List.of("B2", "B3", "B4", "B5", "B6", "B7", "B8"),
                descs(openSlave("CAB10002", "副柜1").getParcelableExtra("cellResult")));
    }

    @Test
    public void batchScanDeliveryWithDoorCloseFeedback() {
        CabDeliveryScanPhoneByCloseBoxActivity d = open(CabDeliveryScanPhoneByCloseBoxActivity.class,
                openSlave("CAB30001", "主柜"));
        waitFor("the delivery check", () -> backend.calls("capp/delivery/cabinet/checkDelivery") == 1);

        // the first parcel goes into A1, then the courier takes it back
        typeWaybill(d, "YT5550000011");
        typePhone(d, "13700000011");
        // The float button raises the door dialog naming unit A; the delivery completes only once
        // the backend reports the door of A1 closed.
        CommonDeliveryByCloseBoxDialog dialog = deliverAndWaitForADoor(d);
        assertTrue(texts(root(dialog)).contains("请将包裹放入【A柜体】下的格口并关闭箱门！"));
        backend.closeDoor("CAB30001", "A1");
        waitWithTime("the delivery", () -> d.findViewById(R.id.ll_delivery_info).getVisibility() == View.VISIBLE);
        assertTrue(texts(root(d)).contains("格口：A1"));
        // One feedback save is recorded for the closed door.
        assertEquals(1, backend.calls("capp/delivery/cabinet/feedback/save"));
        // The toast is reset before cancelling so only the cancel's success counts; cancelling
        // hides the delivery info panel.
        ShadowToast.reset();
        idleFor(600);
        d.findViewById(R.id.bt_cancle_delivery).performClick();
        waitFor("the cancel", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, d.findViewById(R.id.ll_delivery_info).getVisibility());

        // the second one fills A2, the last opened cell of the unit: the next unit is offered
        typeWaybill(d, "YT5550000012");
        typePhone(d, "13700000012");
        deliverAndWaitForADoor(d);
        backend.closeDoor("CAB30001", "A2");
        // A2 is the last cell openSlave opened, so closing its door brings the question whether to
        // open the next slave unit; confirming makes the second batchOpenBySlave call.
        waitWithTime("the offer of the next unit", () -> texts(root(latestDialog())).contains("是否打开下一个副柜？"));
        clickText(root(latestDialog()), "确定");
        waitFor("the next unit opened", () -> backend.calls("capp/delivery/cabinet/batchOpenBySlave") == 2);

        // the kept parcel is in the records, the taken-back one is not
        assertRecords("YT555000001", List.of("YT5550000012"));
    }

    @Test
    public void batchPhotoDeliveryWithSystemConfirm() {
        CabDeliveryScanPhoneBySystemActivity scan = open(CabDeliveryScanPhoneBySystemActivity.class,
                openSlave("CAB10002", "副柜1"));
        idleFor(600);
        clickText(root(scan), "拍照模式");
        Intent next = leave(scan);
        assertEquals(CabDeliveryCameraBySystemActivity.class, activityClass(next));
        CabDeliveryCameraBySystemActivity d = open(CabDeliveryCameraBySystemActivity.class, next);
        assertEquals("批量拍照投递", text(d, R.id.common_title));
        assertEquals("B1", text(d, R.id.et_pick_up_code));

        // the camera sees the parcel's label
        Fotoapparat.feed(waybillBarcode("YT5550000021"));
        idleFor(600);
        d.findViewById(R.id.iv_float_button).performClick();
        waitWithTime("the confirmation", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // One confirm moves to B2; here the header's right-hand view is visible, while after the
        // reopen in the scan test it is hidden.
        assertEquals(1, backend.calls("capp/delivery/cabinet/batchConfirm"));
        assertEquals("B2", text(d, R.id.et_pick_up_code));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_common_right).getVisibility());
        assertRecords("YT5550000021", List.of("YT5550000021"));
    }

    @Test
    public void batchPhotoDeliveryWithDoorCloseFeedback() {
        CabDeliveryScanPhoneByCloseBoxActivity scan = open(CabDeliveryScanPhoneByCloseBoxActivity.class,
                openSlave("CAB30001", "主柜"));
        idleFor(600);
        clickText(root(scan), "拍照模式");
        Intent next = leave(scan);
        assertEquals(CabDeliveryCameraByCloseBoxActivity.class, activityClass(next));
        CabDeliveryCameraByCloseBoxActivity d = open(CabDeliveryCameraByCloseBoxActivity.class, next);

        Fotoapparat.feed(waybillBarcode("YT5550000031"));
        idleFor(600);
        d.findViewById(R.id.iv_float_button).performClick();
        waitWithTime("the door dialog", () -> latestDialog() instanceof CommonDeliveryByCloseBoxDialog && latestDialog().isShowing());
        // In this photo test the parcel goes to A2, the cell whose door the backend reports
        // closed.
        backend.closeDoor("CAB30001", "A2");
        waitWithTime("the delivery", () -> d.findViewById(R.id.ll_delivery_info).getVisibility() == View.VISIBLE);
        assertEquals("YT5550000031", text(d, R.id.tv_waiting_exp_code));
        assertEquals("格口：A2", text(d, R.id.tv_waiting_box_desc));

        // leaving ends the batch: the delivery is final, the unused cell closes
        idleFor(600);
        d.findViewById(R.id.common_back).performClick();
        clickText(root(latestDialog()), "确定");
        assertTrue(d.isFinishing());
        // The feedback confirm is awaited after the activity finishes, as leaving is what sends
        // it.
        waitFor("the delivery made final", () -> backend.calls("capp/delivery/cabinet/feedback/confirm") == 1);
        waitFor("the unused cell released", () -> backend.calls("capp/delivery/cabinet/batchReleaseCell") == 1);
        assertRecords("YT5550000031", List.of("YT5550000031"));
    }

    // ---- error paths ----

    @Test
    public void cellCodeThatWasNotOpenedIsRefused() {
        CabDeliveryScanPhoneBySystemActivity d = open(CabDeliveryScanPhoneBySystemActivity.class,
                openSlave("CAB10002", "副柜1"));
        typeWaybill(d, "YT5550000041");
        typePhone(d, "13700000041");
        // A1 is a cell of the main unit, which was not opened
        ((EditText) d.findViewById(R.id.et_pick_up_code)).setText("A1");
        idleFor(600);
        d.findViewById(R.id.iv_float_button).performClick();
        idle();

        // The refusal toast is checked right after idling; the further 600 ms then shows that no
        // confirm was sent even later.
        assertEquals("格口不存在，请重新选择", ShadowToast.getTextOfLatestToast());
        idleFor(600);
        assertEquals(0, backend.calls("capp/delivery/cabinet/batchConfirm"));
    }

    @Test
    public void companyOfUnknownWaybillIsPicked() {
        CabDeliveryScanPhoneBySystemActivity d = open(CabDeliveryScanPhoneBySystemActivity.class,
                openSlave("CAB10002", "副柜1"));
        typeWaybill(d, "ZZ20240001");

        // An unrecognised waybill starts the company picker at once; the delivery screen is not
        // paused here, as it must receive the picker's result.
        Intent select = shadowOf(d).getNextStartedActivity();
        assertEquals(CourierCompanySelectActivity.class, activityClass(select));
        CourierCompanySelectActivity companies = open(CourierCompanySelectActivity.class, select);
        waitFor("the companies", () -> texts(root(companies)).contains("韵达快递"));
        assertTrue(texts(root(companies)).contains("运单号：ZZ20240001"));
        clickRow(root(companies), "韵达快递");
        // receiveResult hands the picker's result code and intent to the delivery screen by hand,
        // as if the picker had returned to it.
        shadowOf(d).receiveResult(select, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        idle();
        assertEquals("韵达快递", text(d, R.id.tv_exp_name));

        typePhone(d, "13700000042");
        idleFor(600);
        d.findViewById(R.id.iv_float_button).performClick();
        waitFor("the confirmation", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertRecords("ZZ20240001", List.of("ZZ20240001"));
    }

    @Test
    public void noIdleSlaveUnitLeftEndsTheBatch() {
        CabDeliveryScanPhoneByCloseBoxActivity d = open(CabDeliveryScanPhoneByCloseBoxActivity.class,
                openSlave("CAB30002", "主柜"));
        typeWaybill(d, "YT5550000051");
        typePhone(d, "13700000051");
        deliverAndWaitForADoor(d);
        backend.closeDoor("CAB30002", "A1");

        waitWithTime("the end of the batch", () -> texts(root(latestDialog())).contains(d.getString(R.string.cab_batch_merage_cell_tips)));
        assertEquals(1, backend.calls("capp/delivery/cabinet/nextIdleSlave"));
        clickText(root(latestDialog()), "确定");
        assertTrue(d.isFinishing());
    }

    // ---- steps ----

    /** The batch scanner screen with the cabinet code typed, then the slave unit chosen and opened. */
    private Intent openSlave(String cabinetCode, String slaveName) {
        // The batch delivery access type makes the scanner act as the batch scanner.
        CaptureActivity capture = open(CaptureActivity.class,
                new Intent().putExtra("access_type", AccessType.CAB_BATCH_DELIVERY));
        ((EditText) capture.findViewById(R.id.et_cab_code)).setText(cabinetCode);
        capture.findViewById(R.id.bt_define).performClick();
        CabDeliveryDeputyCabActivity deputy = open(CabDeliveryDeputyCabActivity.class, leave(capture));
        // Waiting for the label first keeps the click from landing before the chooser has filled
        // its rows.
        waitFor("the slave units", () -> find(root(deputy), slaveName) != null);
        clickRow(root(deputy), slaveName);
        idleFor(600);
        deputy.findViewById(R.id.bt_define).performClick();
        // leave pauses the chooser, so only the returned intent's screen is left for the caller to
        // open.
        return leave(deputy);
    }

    /** The screen the activity starts; the activity goes to the background (its camera stops). */
    private Intent leave(Activity activity) {
        Intent next = waitForNextScreen(activity);
        // The matching controller is paused and removed; break stops the for-each right after the
        // removal instead of going on over the modified list. An activity with no controller here
        // is left as it is and only its intent is returned.
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                c.pause();
                controllers.remove(c);
                break;
            }
        }
        return next;
    }

    /**
     * Labels come back in the order of cellList; a null cellList throws NullPointerException in
     * the loop.
     */
    private static List<String> descs(CabOpenCellResult result) {
        List<String> out = new ArrayList<>();
        for (CabOpenCellResult.ListBean cell : result.cellList) {
            out.add(cell.desc);
        }
        return out;
    }

    /** The float button: the delivery check, then the dialog that waits for a door to close. */
    private static CommonDeliveryByCloseBoxDialog deliverAndWaitForADoor(Activity d) {
        // The idle first spaces this click from the one before.
        idleFor(600);
        d.findViewById(R.id.iv_float_button).performClick();
        waitFor("the door dialog", () -> latestDialog() instanceof CommonDeliveryByCloseBoxDialog && latestDialog().isShowing());
        // The cast holds because the wait only ends once the latest dialog is of that type.
        return (CommonDeliveryByCloseBoxDialog) latestDialog();
    }

    /** The parcel search (records of the courier's parcels) shows exactly these waybills for the text. */
    private void assertRecords(String text, List<String> waybills) {
        // Each call opens a fresh search screen, with the homeSearch extra as in the records
        // tests.
        ParcelSearchActivity search = open(ParcelSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParcelSearchActivity.class).putExtra("homeSearch", true));
        RecyclerView list = search.findViewById(R.id.recycler_view);
        ((EditText) search.findViewById(R.id.et_code)).setText(text);
        search.findViewById(R.id.btn_search).performClick();
        // The shown waybills are compared as a list, so order and repeats count: a match means
        // exactly these waybills in this order.
        waitFor("the records " + waybills, () -> {
            List<String> shown = new ArrayList<>();
            for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                shown.add(((ParcelManageBean.ListBean) row).expCode);
            }
            return shown.equals(waybills);
        });
    }
}

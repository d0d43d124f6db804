/*
 * Runs one photo delivery as a logged-in courier: the scanner opens cabinet CAB10001, the scan
 * screen picks a cell size, and photo mode leads to the camera screen. Two preferences are set
 * first, so the camera switch is on and the delivery guide counts as seen. A barcode frame fed to
 * the camera and the float button bring the opened-cell dialog, whose text must show the waybill
 * and cell A3. The test then confirms, checks one OCR submit, and switches back to scan mode.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.camera_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.DeliveryTestBase;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.single_delivery.CabDeliveryScanPhoneActivity;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.view.CommonDeliveryDialog;
import io.fotoapparat.Fotoapparat;

/**
 * Photo delivery: the photo of the parcel goes to the server, which names waybill and company;
 * the cell opens and the delivery is confirmed.
 */
public class CabDeliveryCameraActivityTest extends DeliveryTestBase {

    @Test
    public void photoDeliveryFromTheScanScreen() {
        loginAs("13800000001");
        // Settings' camera switch is on, the guide was seen before
        SPUtil.getInstance().putBoolean("is_open_camera", true);
        // Both values are written before the scanner launches.
        SPUtil.getInstance().putBoolean("key_show_delivery_tips", false);
        ActivityController<CaptureActivity> capture = launch(CaptureActivity.class,
                new Intent().putExtra("access_type", AccessType.CAB_DELIVERY));
        ((EditText) capture.get().findViewById(R.id.et_cab_code)).setText("CAB10001");
        capture.get().findViewById(R.id.bt_define).performClick();
        Intent next = waitForNextScreen(capture.get());
        // The scanner is paused before the scan screen launches, as a real move to the next screen
        // would do.
        capture.pause();
        ActivityController<CabDeliveryScanPhoneActivity> scan = launch(CabDeliveryScanPhoneActivity.class, next);
        // The row labelled 中 picks the cell size before photo mode is chosen.
        clickRow(root(scan.get()), "中");
        idleFor(600);
        clickText(root(scan.get()), "拍照模式");
        Intent cameraIntent = waitForNextScreen(scan.get());
        scan.pause();
        assertEquals(CabDeliveryCameraActivity.class, activityClass(cameraIntent));
        CabDeliveryCameraActivity camera = open(CabDeliveryCameraActivity.class, cameraIntent);
        assertTrue(texts(root(camera)).contains("拍照投递"));

        // the camera sees the parcel's label
        Fotoapparat.feed(waybillBarcode("YT1234567890123"));
        idleFor(600);
        camera.findViewById(R.id.iv_float_button).performClick();

        waitWithTime("the opened cell", () -> latestDialog() instanceof CommonDeliveryDialog && latestDialog().isShowing());
        // The dialog's texts are joined so the assertion message shows them all if the waybill or
        // A3 is missing.
        String dialogText = String.join(" ", texts(root(latestDialog())));
        assertTrue(dialogText, dialogText.contains("YT1234567890123") && dialogText.contains("A3"));
        assertEquals(1, backend.calls("capp/delivery/ocr/submit"));
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor("the confirmation", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the confirm, the retrieve-last-cell view becomes visible.
        waitFor("the last cell", () -> camera.findViewById(R.id.tv_open_retrieve).getVisibility() == View.VISIBLE);

        idleFor(600);
        clickText(root(camera), "扫描模式");
        assertEquals(CabDeliveryScanPhoneActivity.class, activityClass(waitForNextScreen(camera)));
    }
}

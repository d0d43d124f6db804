package cn.drasavia.pro.postcourier.ui.cab_warehouse.camera_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.service.OcrService;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.single_delivery.CabDeliveryScanPhoneActivity;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.view.CommonDeliveryDialog;
import io.fotoapparat.Fotoapparat;

/**
 * Photo delivery: the photo of the parcel goes to the server, which names waybill and company;
 * the cell opens and the delivery is confirmed.
 */
public class CabDeliveryCameraActivityTest extends AppTestBase {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void freshProcess() {
        // a new app process has no OCR service yet (the static of an earlier test's would stay)
        OcrService.service = null;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : controllers) {
            c.pause();
        }
    }

    @Test
    public void photoDeliveryFromTheScanScreen() {
        loginAs("13800000001");
        // Settings' camera switch is on, the guide was seen before
        SPUtil.getInstance().putBoolean("is_open_camera", true);
        SPUtil.getInstance().putBoolean("key_show_delivery_tips", false);
        ActivityController<CaptureActivity> capture = launch(CaptureActivity.class,
                new Intent().putExtra("access_type", AccessType.CAB_DELIVERY));
        ((EditText) capture.get().findViewById(R.id.et_cab_code)).setText("CAB10001");
        capture.get().findViewById(R.id.bt_define).performClick();
        Intent next = waitForNextScreen(capture.get());
        capture.pause();
        ActivityController<CabDeliveryScanPhoneActivity> scan = launch(CabDeliveryScanPhoneActivity.class, next);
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
        String dialogText = String.join(" ", texts(root(latestDialog())));
        assertTrue(dialogText, dialogText.contains("YT1234567890123") && dialogText.contains("A3"));
        assertEquals(1, backend.calls("capp/delivery/ocr/submit"));
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor("the confirmation", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the last cell", () -> camera.findViewById(R.id.tv_open_retrieve).getVisibility() == View.VISIBLE);

        idleFor(600);
        clickText(root(camera), "扫描模式");
        assertEquals(CabDeliveryScanPhoneActivity.class, activityClass(waitForNextScreen(camera)));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = launch(type, intent);
        controllers.add(controller);
        // the platform starts the OCR service the screen asked for
        Intent service = shadowOf(controller.get()).getNextStartedService();
        if (service != null && service.getComponent().getClassName().equals(OcrService.class.getName())) {
            Robolectric.buildService(OcrService.class, service).create();
        }
        return controller.get();
    }

    private static android.graphics.Bitmap waybillBarcode(String code) {
        try {
            return ScanUtil.buildBitmap(code, HmsScan.CODE128_SCAN_TYPE, 2000, 600, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass (the app polls on a clock) until the condition holds. */
    private static void waitWithTime(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            idleFor(250);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

}

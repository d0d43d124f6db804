/*
 * Checks three routes into the scanner screen under Robolectric: a cabinet QR fed through
 * Fotoapparat, a barcode waybill from Home's scan button, and a QR image picked from the album.
 * Before each test a courier logs in and camera, storage and location permissions are granted.
 * Codes are drawn with the HMS ScanUtil bitmap builder, and cabinetQr DES-encrypts a JSON body
 * first, so the screen has to decrypt it to read the cabinet code. The tests check the intent or
 * result the screen produces.
 */
package cn.drasavia.pro.postcourier.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.DeliveryTemporaryInfo;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.DeliveryTestBase;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.search.ParcelSearchActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.single_delivery.CabDeliveryScanPhoneActivity;
import cn.drasavia.pro.postcourier.ui.main.MainUiActivity;
import cn.drasavia.pro.postcourier.utils.DesUtil;
import io.fotoapparat.Fotoapparat;

/**
 * The scanner screen: a cabinet's QR from Main's centre button, a waybill from Home's scan button,
 * a QR from an album image.
 */
public class CaptureActivityTest extends DeliveryTestBase {

    @Before
    public void grantAndLogIn() {
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    @Test
    public void mainCentreButtonScansCabinetQrAndOpensDelivery() {
        MainUiActivity main = open(MainUiActivity.class, null);
        main.findViewById(R.id.iv_deliver).performClick();
        CaptureActivity capture = open(CaptureActivity.class, waitForNextScreen(main));
        assertTrue(texts(root(capture)).contains("扫一扫"));

        // The fed bitmap stands for a camera frame carrying the QR.
        Fotoapparat.feed(cabinetQr("CAB10001"));

        Intent next = waitForNextScreen(capture);
        assertEquals(CabDeliveryScanPhoneActivity.class, activityClass(next));
        // The delivery intent carries the cabinet code and id 23, the id the reservation tests use
        // for CAB10001.
        DeliveryTemporaryInfo info = next.getParcelableExtra("temporaryInfo");
        assertEquals("CAB10001", info.cabinetCode);
        assertEquals(23, info.cabinetBean.cabId);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void cabinetCode0000IsRefusedWithoutAsking() {
        Intent intent = new Intent().putExtra("access_type", AccessType.CAB_DELIVERY);
        CaptureActivity capture = open(CaptureActivity.class, intent);

        // Cabinet code 0000 is refused on the spot: a toast, no cell-summary call and no next
        // screen.
        Fotoapparat.feed(cabinetQr("0000"));
        idle();

        assertEquals(capture.getString(R.string.cab_code_no_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.calls("capp/delivery/cabinet/cellSummary"));
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void homeScanButtonLooksUpTheScannedWaybill() throws Exception {
        MainUiActivity main = open(MainUiActivity.class, null);
        main.findViewById(R.id.iv_float_button).performClick();
        Intent scan = waitForNextScreen(main);
        // The scan button passes its target class by name in the intent, and the scanner sends the
        // decoded waybill there.
        assertEquals(ParcelSearchActivity.class.getName(), scan.getStringExtra("intentClass"));
        CaptureActivity capture = open(CaptureActivity.class, scan);

        // a parcel of the courier's that is in a cabinet
        Fotoapparat.feed(ScanUtil.buildBitmap("SF1402598763321", HmsScan.CODE128_SCAN_TYPE, 600, 200, null));

        Intent search = waitForNextScreen(capture);
        assertEquals(ParcelSearchActivity.class, activityClass(search));
        assertEquals("SF1402598763321", search.getStringExtra("expCode"));
        assertTrue(capture.isFinishing());
        ParcelSearchActivity found = open(ParcelSearchActivity.class, search);
        RecyclerView list = found.findViewById(R.id.recycler_view);
        // Exactly one of the courier's parcels matches the scanned waybill.
        waitFor("the parcel", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void albumImageOfTheParcelsCabinetQrIsAccepted() throws Exception {
        // In PARCEL_WAREHOUS mode the order id and position travel in, and they must come back
        // unchanged in the result when the picked QR is for CAB10001.
        Intent intent = new Intent().putExtra("access_type", AccessType.PARCEL_WAREHOUS)
                .putExtra("cabinetCode", "CAB10001").putExtra("orderId", "880000000001").putExtra("position", 2);
        CaptureActivity capture = open(CaptureActivity.class, intent);

        clickOn(capture, R.id.iv_photo_album);
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The QR is written as a PNG in the cache dir and returned as a file URI, as an album pick
        // would return it.
        File image = new File(capture.getCacheDir(), "album-qr.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            cabinetQr("CAB10001").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        idleFor(600);
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("880000000001", shadowOf(capture).getResultIntent().getStringExtra("orderId"));
        assertEquals(2, shadowOf(capture).getResultIntent().getIntExtra("position", -1));
        assertTrue(capture.isFinishing());
    }

    /** The cabinet's QR as printed on it: DES-encrypted JSON. */
    static Bitmap cabinetQr(String cabinetCode) {
        // currentTime is the current millis, so each call yields a different payload for the same
        // code.
        String json = "{\"cabinetCode\":\"" + cabinetCode + "\",\"currentTime\":\"" + System.currentTimeMillis() + "\"}";
        try {
            return ScanUtil.buildBitmap(DesUtil.getInstatce().encrypt(json), HmsScan.QRCODE_SCAN_TYPE, 400, 400, null);
        } catch (Exception e) {
            // Checked exceptions from encryption or drawing are wrapped, so callers fail the test
            // without declaring them.
            throw new AssertionError(e);
        }
    }

    private static void clickOn(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}

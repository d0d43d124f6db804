package cn.drasavia.pro.postcourier.ui.cab_warehouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.service.OcrService;

/** The delivery screens' tests: screens opened with their OCR service, waybill and phone typed. */
public abstract class DeliveryTestBase extends AppTestBase {
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void freshProcess() {
        // a new app process has no OCR service yet (the static of an earlier test's would stay)
        OcrService.service = null;
    }

    @After
    public void closeScreens() {
        // started cameras would otherwise go on seeing what later tests feed
        for (ActivityController<?> c : controllers) {
            c.pause();
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = launch(type, intent);
        controllers.add(controller);
        // the platform starts the OCR service the screen asked for
        Intent service = shadowOf(controller.get()).getNextStartedService();
        if (service != null && service.getComponent().getClassName().equals(OcrService.class.getName())) {
            Robolectric.buildService(OcrService.class, service).create();
        }
        return controller.get();
    }

    /** Typed, then the keyboard's search key. */
    protected static void typeWaybill(Activity d, String code) {
        EditText et = d.findViewById(R.id.et_code);
        et.setText(code);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the company of the waybill", () -> !text(d, R.id.tv_exp_name).equals(d.getString(R.string.define_company))
                || shadowOf(d).peekNextStartedActivity() != null);
        idleFor(1100);
    }

    /** Typed into the two phone fields, first seven digits then the last four. */
    protected static void typePhone(Activity d, String phone) {
        EditText front = d.findViewById(R.id.et_phone_front);
        EditText last = d.findViewById(R.id.et_phone_last);
        front.requestFocus();
        front.setText(phone.substring(0, 7));
        last.requestFocus();
        last.setText(phone.substring(7));
        waitFor("the customer tag", () -> d.findViewById(R.id.tv_customer_label).getVisibility() == View.VISIBLE);
    }

    protected static Bitmap waybillBarcode(String code) {
        try {
            return ScanUtil.buildBitmap(code, HmsScan.CODE128_SCAN_TYPE, 2000, 600, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

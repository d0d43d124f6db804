package cn.drasavia.pro.postcourier.ui.cab_warehouse.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.utils.SPUtil;

/**
 * The delivery settings behind the scanner's gear: the scan sound switch, and the parcel-notice
 * settings that the server keeps per courier.
 */
public class CabDeliverySetActivityTest extends AppTestBase {

    @Test
    public void settingsFromTheScannerGearAreKeptPerCourier() {
        loginAs("13800000001");
        ActivityController<CaptureActivity> scanner = launch(CaptureActivity.class,
                new Intent().putExtra("access_type", AccessType.CAB_DELIVERY));
        scanner.get().findViewById(R.id.iv_set).performClick();
        Intent setIntent = waitForNextScreen(scanner.get());
        // leaving the scanner stops its camera
        scanner.pause();
        CabDeliverySetActivity set = launch(CabDeliverySetActivity.class, setIntent).get();
        assertTrue(texts(root(set)).contains("投递设置"));

        tap(set.findViewById(R.id.sw_vibrator_sound));
        assertFalse(SPUtil.getInstance().getBoolean("key_smart_delivery_vibrator_sound", true));

        set.findViewById(R.id.iiv_notice_set).performClick();
        Intent noticeIntent = waitForNextScreen(set);
        WareHouseNoticeActivity notice = launch(WareHouseNoticeActivity.class, noticeIntent).get();
        waitFor("the settings", () -> checked(notice, R.id.rb_notice_method_wx) && checked(notice, R.id.rb_check1));
        tap(notice.findViewById(R.id.rb_notice_method_dx));
        waitFor("the saved settings", () -> backend.calls("capp/waitNoticeConf/noticeConf") == 1);

        WareHouseNoticeActivity again = launch(WareHouseNoticeActivity.class, noticeIntent).get();
        waitFor("the kept settings", () -> checked(again, R.id.rb_notice_method_dx));

        loginAs("13800000003");
        WareHouseNoticeActivity other = launch(WareHouseNoticeActivity.class, noticeIntent).get();
        waitFor("another courier's settings", () -> checked(other, R.id.rb_notice_method_wx));
        assertFalse(checked(other, R.id.rb_notice_method_dx));
        assertEquals(View.GONE, other.findViewById(R.id.ll_later_notice).getVisibility());
    }

    /** A finger's tap: the switch or button is pressed while it toggles. */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }
}

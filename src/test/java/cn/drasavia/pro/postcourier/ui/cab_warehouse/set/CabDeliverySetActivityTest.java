/*
 * Walks the delivery settings reached from the scanner's gear as one courier, then checks the
 * notice settings as a second courier. The scan sound switch is read back from local preferences,
 * while each notice change is counted as one noticeConf request and read back by launching the
 * notice screen again with the same intent. tap presses and clicks a view, wheels collects the
 * picker's NumberPickers, and checked reads a compound button's state.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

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

        // The preference reads true when absent, so reading false proves the tap wrote it.
        tap(set.findViewById(R.id.sw_vibrator_sound));
        assertFalse(SPUtil.getInstance().getBoolean("key_smart_delivery_vibrator_sound", true));

        set.findViewById(R.id.iiv_notice_set).performClick();
        Intent noticeIntent = waitForNextScreen(set);
        WareHouseNoticeActivity notice = launch(WareHouseNoticeActivity.class, noticeIntent).get();
        // For this courier rb_notice_method_wx and rb_check1 are checked at first.
        waitFor("the settings", () -> checked(notice, R.id.rb_notice_method_wx) && checked(notice, R.id.rb_check1));
        tap(notice.findViewById(R.id.rb_notice_method_dx));
        // One tap makes exactly one save request.
        waitFor("the saved settings", () -> backend.calls("capp/waitNoticeConf/noticeConf") == 1);

        // A new screen launched with the same intent must show the saved method.
        WareHouseNoticeActivity again = launch(WareHouseNoticeActivity.class, noticeIntent).get();
        waitFor("the kept settings", () -> checked(again, R.id.rb_notice_method_dx));

        // a delay picked for type 3 stays in minutes when another setting changes later
        tap(again.findViewById(R.id.rb_check3));
        again.findViewById(R.id.iiv_later_time).performClick();
        idle();
        wheels(root(latestDialog()), new ArrayList<>()).get(1).setValue(2);
        clickText(root(latestDialog()), "确定");
        waitFor("the saved delay", () -> backend.calls("capp/waitNoticeConf/noticeConf") == 3);
        WareHouseNoticeActivity delayed = launch(WareHouseNoticeActivity.class, noticeIntent).get();
        waitFor("the kept delay", () -> texts(root(delayed)).contains("延迟发送 2小时"));
        tap(delayed.findViewById(R.id.rb_notice_method_all));
        // Changing the method is the fourth save; the relaunch below checks that the 2-hour delay
        // survived it.
        waitFor("the saved method", () -> backend.calls("capp/waitNoticeConf/noticeConf") == 4);
        WareHouseNoticeActivity changed = launch(WareHouseNoticeActivity.class, noticeIntent).get();
        waitFor("the delay kept after the change", () -> checked(changed, R.id.rb_notice_method_all)
                && texts(root(changed)).contains("延迟发送 2小时"));

        // The second courier sees its own settings: the rb_notice_method_wx method and the
        // later-notice row hidden.
        loginAs("13800000003");
        WareHouseNoticeActivity other = launch(WareHouseNoticeActivity.class, noticeIntent).get();
        waitFor("another courier's settings", () -> checked(other, R.id.rb_notice_method_wx));
        assertFalse(checked(other, R.id.rb_notice_method_dx));
        assertEquals(View.GONE, other.findViewById(R.id.ll_later_notice).getVisibility());
    }

    /** A finger's tap: the switch or button is pressed while it toggles. */
    private static void tap(View view) {
        // Pressing before the click and releasing after it means the view reports isPressed() true
        // during its click handling.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** The picker's wheels under view, in layout order. */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> out) {
        // The search goes depth-first through the child views, so the order in out follows the
        // view tree; the same list is filled and returned.
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static boolean checked(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a CompoundButton, and
        // NullPointerException if no view has that id.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }
}

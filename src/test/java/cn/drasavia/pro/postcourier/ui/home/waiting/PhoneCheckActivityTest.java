/*
 * Tests the screen that checks phones for parcels stored without one. The number read from the
 * waybill can be confirmed, while a blacklisted number leads to taking the parcel out instead.
 * open logs in and waits for the first seeded parcel with a count of two, and waitForNext waits
 * for the second parcel with the count at one. Backend call counts tell which request each path
 * used.
 */
package cn.drasavia.pro.postcourier.ui.home.waiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.NumberFormatEditText;

/**
 * Checking the phones of parcels stored without one: the stand-in's seed has two for
 * 13800000001, JT0001234567890 (waybill image read as 13700000106) and 77123456789012.
 */
public class PhoneCheckActivityTest extends AppTestBase {

    private PhoneCheckActivity open() {
        loginAs("13800000001");
        PhoneCheckActivity check = launch(PhoneCheckActivity.class, null).get();
        // getText returns a CharSequence, hence contentEquals.
        waitFor("the first parcel", () -> "JT0001234567890".contentEquals(((TextView) check.findViewById(R.id.tv_expCode)).getText()));
        assertTrue(texts(root(check)).contains("待核查手机号(2)"));
        return check;
    }

    private static void waitForNext(PhoneCheckActivity check) {
        waitFor("the next parcel", () -> {
            // Idling inside the condition moves the clock so the screen can load the next parcel.
            idleFor(100);
            return "77123456789012".contentEquals(((TextView) check.findViewById(R.id.tv_expCode)).getText());
        });
        assertTrue(texts(root(check)).contains("待核查手机号(1)"));
    }

    @Test
    public void confirmsThePhoneReadFromTheWaybill() {
        PhoneCheckActivity check = open();
        // The field starts with the phone read from the waybill image.
        assertEquals("13700000106", ((NumberFormatEditText) check.findViewById(R.id.phone_num)).getRealNumber());
        check.findViewById(R.id.bt_confirm).performClick();

        waitForNext(check);
        assertEquals(1, backend.calls("capp/order/uncheck/phone/confirm"));
    }

    @Test
    public void aBlacklistedPhoneIsRefusedAndTheParcelTakenOut() {
        PhoneCheckActivity check = open();
        ((NumberFormatEditText) check.findViewById(R.id.phone_num)).setText("13900000009");
        check.findViewById(R.id.bt_confirm).performClick();

        waitFor("the blacklist warning", () -> latestDialog() != null && latestDialog().isShowing()
                && String.join(" ", texts(root(latestDialog()))).contains("13900000009为黑名单用户"));
        // Choosing take-out in the warning takes the parcel out instead of confirming its phone.
        clickText(root(latestDialog()), check.getString(R.string.fetch_out));

        waitForNext(check);
        assertEquals(check.getString(R.string.define_success), ShadowToast.getTextOfLatestToast());
        // The confirm request is never sent on this path, and the take-out request is sent once.
        assertEquals(0, backend.calls("capp/order/uncheck/phone/confirm"));
        assertEquals(1, backend.calls("capp/order/retrieveOpen"));
    }
}

/*
 * Tests the detained-parcels screen: a first load that fails, a reload by pause and resume, and a
 * cabinet's popup of parcels. In that popup one parcel is redelivered, and the other is taken out
 * through two confirmations, after which the cabinet leaves the list. The helpers read rows
 * straight from the adapter's data, find a row by waybill, and click views inside a row's view
 * holder.
 */
package cn.drasavia.pro.postcourier.ui.home.waiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.BeDetainedBean;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;

/**
 * Detained parcels by cabinet: the stand-in's seed has two of 13800000001 held past 48 hours in
 * CAB20001 (75315546218874 held 74 h, JDV000123456789 held 100 h) and one in CAB20002.
 */
public class BeDetainedActivityTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list) {
        // The unchecked cast lets each caller choose the row type, either cabinets or parcels.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /**
     * The position is looked up by waybill so the test assumes no row order, and it throws when
     * the waybill is absent.
     */
    private static int rowOf(RecyclerView list, String waybill) {
        List<ParcelManageBean.ListBean> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).expCode.equals(waybill)) return i;
        }
        throw new AssertionError("no row " + waybill);
    }

    private static void clickInRow(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition works only for a row that is laid out. The 600 ms idle
        // after the click spaces the next click past the fast-click window.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        idle();
        idleFor(600);
    }

    private static void confirmDialog(String text) {
        // The dialog is matched by its text because two confirmations follow one another and the
        // second must not be taken for the first.
        waitFor("a dialog with " + text, () -> latestDialog() != null && latestDialog().isShowing()
                && String.join(" ", texts(root(latestDialog()))).contains(text));
        clickText(root(latestDialog()), "确定");
        idleFor(600);
    }

    @Test
    public void redeliversAndTakesOutTheDetainedParcelsOfACabinet() {
        loginAs("13800000001");
        // a failed load leaves the screen able to load again and show the cabinets
        backend.failNext("capp/order/record/delayQuery", 500, "服务器维护中");
        ActivityController<BeDetainedActivity> screen = launch(BeDetainedActivity.class, null);
        BeDetainedActivity detained = screen.get();
        RecyclerView cabinets = detained.findViewById(R.id.recycler_view);
        waitFor("the failed load", () -> cabinets.getVisibility() == View.GONE);
        // Pausing and resuming makes the screen load again, and this time it succeeds.
        screen.pause().resume();
        waitFor("the cabinets", () -> rows(cabinets).size() == 2);
        assertEquals(View.VISIBLE, cabinets.getVisibility());
        BeDetainedBean first = (BeDetainedBean) rows(cabinets).get(0);
        assertEquals("CAB20001", first.cabinetCode);
        // The first cabinet holds the two seeded parcels held past 48 hours.
        assertEquals(2, first.count);

        cabinets.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The cabinet's parcels open in a popup window, reached through the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        RecyclerView parcels = content.findViewById(R.id.recycler_view);
        waitFor("the cabinet's detained parcels", () -> rows(parcels).size() == 2);

        clickInRow(parcels, rowOf(parcels, "75315546218874"), R.id.tv_reDeliver);
        waitFor("the redelivered parcel gone", () -> rows(parcels).size() == 1);
        // The redelivered parcel leaves the popup, and the popup's count drops to one.
        assertTrue(texts(content).contains("滞留1件"));

        clickInRow(parcels, rowOf(parcels, "JDV000123456789"), R.id.tv_fetch_out);
        // Taking out asks twice: first to confirm opening the cell, then to accept the 3.00 fee.
        confirmDialog(detained.getString(R.string.retrieve_open_sure));
        confirmDialog("需支付3.00元");

        waitFor("no detained parcel left in the cabinet", () -> {
            // Idling inside the condition lets the clock run until the popup closes on its last
            // parcel.
            idleFor(200);
            return !popup.isShowing();
        });
        waitFor("one cabinet left", () -> rows(cabinets).size() == 1);
        assertEquals("CAB20002", ((BeDetainedBean) rows(cabinets).get(0)).cabinetCode);
        // Exactly one redelivery call was made, because the take-out used a different request.
        assertEquals(1, backend.calls("capp/delivery/cabinet/redelivery"));
    }
}

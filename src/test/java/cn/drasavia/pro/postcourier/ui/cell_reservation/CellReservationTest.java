/*
 * Covers cell reservation under Robolectric with a fixed mock location. The flows are browsing
 * nearby and followed cabinets, searching, reserving cells for a fee, listing and using
 * reservations, and the refusal paths. Tests move between screens by reading the intent a screen
 * started and launching that class with it. The helpers read lists from CabCellInfoAdapter data as
 * "name(code)" strings and find cell rows by their shown type name. Setup fixes the location and
 * grants permissions before each test, and teardown clears the location.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CabCellInfoAdapter;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.ui.main.MainUiActivity;
import cn.drasavia.pro.postcourier.ui.mine.wallet.WalletActivity;

/**
 * Cell reservation against the stand-in: nearby and followed cabinets and the search, reserving
 * cells, my reservations and using one, and the error paths (location failure, no cell chosen,
 * balance too low, an expired reservation).
 */
public class CellReservationTest extends AppTestBase {
    /**
     * This login has enough balance to reserve; LOW_BALANCE_COURIER does not.
     */
    private static final String COURIER = "13800000001";
    private static final String LOW_BALANCE_COURIER = "13800000003";
    /**
     * Cabinet labels in the "name(code)" form that cabinets() builds.
     */
    private static final String NEAR = "幸福里1号柜(CAB10001)";
    private static final String FAR = "幸福里2号柜(CAB10002)";

    @Before
    public void standNearTheFirstCabinet() {
        // about 140 m from CAB10001 and 3.9 km from CAB10002 (seed positions)
        LocationClient.setMockLocation(39.916, 116.405);
        // Location, camera and storage permissions are granted up front, so no permission prompt
        // interrupts the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clearLocation() {
        LocationClient.clearMockLocation();
    }

    @Test
    public void browsingSearchingAndFollowingCabinets() {
        loginAs(COURIER);
        MainUiActivity home = launch(MainUiActivity.class, null).get();
        clickRow(root(home), "格口预约");
        // Tapping the reservation row on Main starts the cabinet list, read back as the next
        // started intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CabinetMainListActivity.class, activityClass(next));

        CabinetMainListActivity main = launch(CabinetMainListActivity.class, next).get();
        assertEquals("格口预约", text(main, R.id.common_title));
        View nearby = page(main, 0);
        waitFor("nearby cabinets", () -> cabinets(nearby).size() > 0);
        // only CAB10001 is within the 3000 m radius
        assertEquals(List.of(NEAR), cabinets(nearby));
        // Distances show with two decimals: 140.10m here and 3.78km for the search result.
        assertTrue(texts(nearby).contains("140.10m"));

        // The title's right icon starts the search screen.
        main.findViewById(R.id.common_iv_right).performClick();
        CabinetSearchActivity search = launch(CabinetSearchActivity.class, shadowOf(main).getNextStartedActivity()).get();
        ((EditText) search.findViewById(R.id.et_search)).setText("2号");
        clickText(root(search), "搜索");
        // a search has no radius
        waitFor("the search result", () -> cabinets(root(search)).equals(List.of(FAR)));
        assertTrue(texts(root(search)).contains("3.78km"));

        idleFor(600);
        // ll_mark on the first nearby row follows that cabinet, and one follow call is expected.
        row(nearby, 0).findViewById(R.id.ll_mark).performClick();
        waitFor("the follow", () -> backend.calls("capp/cabinetReservation/follow") == 1);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        View favourites = page(main, 1);
        // CAB10002 is followed in the seed; CAB10001 was just followed
        waitFor("followed cabinets", () -> cabinets(favourites).equals(List.of(NEAR, FAR)));
    }

    @Test
    public void reservingCellsTakesTheFeeAndHoldsTheCells() {
        loginAs(COURIER);
        CabinetMainListActivity main = launch(CabinetMainListActivity.class, null).get();
        waitFor("nearby cabinets", () -> cabinets(page(main, 0)).size() > 0);
        row(page(main, 0), 0).findViewById(R.id.tv_reservation).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CellReservationActivity.class, activityClass(next));

        CellReservationActivity reserve = openReservation(next);
        // The tips show the balance, 500 before reserving.
        assertTrue(text(reserve, R.id.tv_reservation_tips).contains("500"));
        idleFor(600);
        clickText(root(reserve), "订单规则");
        CellRevaOrderRuleActivity rules = launch(CellRevaOrderRuleActivity.class, shadowOf(reserve).getNextStartedActivity()).get();
        assertEquals("订单规则", text(rules, R.id.common_title));

        // Adding one medium cell makes the fee ¥2; stripping ".00" lets "¥2" and "¥2.00" both
        // pass.
        cellRow(reserve, "中").findViewById(R.id.tv_avail_cell_plus).performClick();
        idleFor(600);
        assertEquals("¥2", text(reserve, R.id.tv_fee).replace(".00", ""));
        clickText(root(reserve), "立即预约");
        waitFor("the reservation", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reservation moves on to my reservations.
        assertEquals(MyCabReservationActivity.class, activityClass(shadowOf(reserve).getNextStartedActivity()));

        // the fee left the balance and the cell is held
        CellReservationActivity again = openReservation(next);
        // The ¥2 fee takes the balance from 500 to 498.
        waitFor("the balance", () -> text(again, R.id.tv_reservation_tips).contains("498"));
        // The held cell leaves the medium row at three idle cells.
        assertTrue(texts(cellRow(again, "中")).contains("空闲3个"));
    }

    @Test
    public void myReservationCountsDownAndIsUsedByScanningTheCabinet() {
        loginAs(COURIER);
        // Cabinet id 23 is the one the scanner test reads for CAB10001, so the new reservation
        // joins the earlier one at NEAR.
        Intent myReservations = reserveOneCell("23", "小");

        MyCabReservationActivity mine = launch(MyCabReservationActivity.class, myReservations).get();
        // Two rows are expected, both at CAB10001; row 0 is the one just made and is still
        // running.
        waitFor("my reservations", () -> cabinets(root(mine)).size() == 2);
        assertEquals(List.of(NEAR, NEAR), cabinets(root(mine)));
        assertTrue(texts(row(root(mine), 0)).contains("预约中"));
        // the card offers no reserve button and counts the reserved cell
        assertEquals(View.GONE, row(root(mine), 0).findViewById(R.id.tv_reservation).getVisibility());
        // The card's cell list holds the type and its count as two texts.
        assertEquals(List.of("小", "1"), texts(row(root(mine), 0).findViewById(R.id.ryCell)));
        row(root(mine), 0).performClick();
        Intent detailIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyRevaDetailActivity.class, activityClass(detailIntent));

        MyRevaDetailActivity detail = launch(MyRevaDetailActivity.class, detailIntent).get();
        waitFor("the reservation", () -> text(detail, R.id.tv_cab_desc).equals(NEAR));
        // The countdown has only just started, so it reads 01:59 and some seconds, under the two
        // hours left.
        assertTrue(text(detail, R.id.tv_retain_time).matches(".* 01:59:\\d\\d"));
        clickText(root(detail), "使用格口");
        Intent scan = shadowOf(detail).getNextStartedActivity();
        assertEquals(CaptureActivity.class, activityClass(scan));
        // Using the cell opens the scanner in cabinet delivery mode and finishes the detail
        // screen.
        assertEquals(AccessType.CAB_DELIVERY, scan.getSerializableExtra("access_type"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anExpiredReservationOffersNoUse() {
        loginAs(COURIER);
        CabinetMainListActivity main = launch(CabinetMainListActivity.class, null).get();
        waitFor("nearby cabinets", () -> cabinets(page(main, 0)).size() > 0);
        clickText(page(main, 0), "我的预约");
        MyCabReservationActivity mine = launch(MyCabReservationActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // the seed's reservation of 2024
        waitFor("my reservations", () -> cabinets(root(mine)).size() == 1);
        assertTrue(texts(row(root(mine), 0)).contains("已结束"));
        row(root(mine), 0).performClick();

        MyRevaDetailActivity detail = launch(MyRevaDetailActivity.class, shadowOf(mine).getNextStartedActivity()).get();
        waitFor("the reservation", () -> text(detail, R.id.tv_cab_desc).equals(NEAR));
        // An ended reservation shows a zero countdown and offers no use button.
        assertTrue(text(detail, R.id.tv_retain_time).endsWith("00:00:00"));
        assertFalse(texts(root(detail)).contains("使用格口"));
    }

    @Test
    public void withoutALocationNoCabinetsAreAskedFor() {
        // Clearing the location before launch leaves the list without one, so it shows the
        // location dialog and never asks for nearby cabinets.
        LocationClient.clearMockLocation();
        loginAs(COURIER);
        CabinetMainListActivity main = launch(CabinetMainListActivity.class, null).get();
        waitFor("the location dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertTrue(texts(root(latestDialog())).contains(main.getString(R.string.no_location_info_tips)));
        assertEquals(0, backend.calls("capp/cabinetReservation/nearby"));
    }

    @Test
    public void withNoCellChosenNothingCanBeReserved() {
        loginAs(COURIER);
        CellReservationActivity reserve = openReservation(reservationIntent("23"));
        View reserveButton = reserve.findViewById(R.id.bt_reservation);
        // The reserve button stays disabled while every cell count is zero; it turns on at one and
        // off again when the count is taken back down.
        assertFalse(reserveButton.isEnabled());
        View row = cellRow(reserve, "大");
        row.findViewById(R.id.tv_avail_cell_plus).performClick();
        idle();
        assertTrue(reserveButton.isEnabled());
        row.findViewById(R.id.tv_avail_cell_minus).performClick();
        idle();
        assertFalse(reserveButton.isEnabled());
        assertEquals(0, backend.calls("capp/cabinetReservation/save"));
    }

    @Test
    public void tooLowABalanceOffersTheWallet() {
        loginAs(LOW_BALANCE_COURIER);
        CellReservationActivity reserve = openReservation(reservationIntent("23"));
        cellRow(reserve, "超小").findViewById(R.id.tv_avail_cell_plus).performClick();
        idle();
        clickText(root(reserve), "立即预约");
        waitFor("the balance dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(root(latestDialog())).contains(reserve.getString(R.string.amount_less)));
        clickText(root(latestDialog()), reserve.getString(R.string.go_recharge));
        ShadowActivity.IntentForResult wallet = shadowOf(reserve).getNextStartedActivityForResult();
        assertEquals(WalletActivity.class, activityClass(wallet.intent));
        // The wallet is started for a result with this request code, which the test pins.
        assertEquals(1638, wallet.requestCode);
    }

    // ---- helpers ----

    private static Intent reservationIntent(String cabinetId) {
        // Builds the reservation intent directly with the cabinet id extra, skipping the list.
        return new Intent(RuntimeEnvironment.getApplication(), CellReservationActivity.class)
                .putExtra("cabinetId", cabinetId);
    }

    private static CellReservationActivity openReservation(Intent intent) {
        CellReservationActivity reserve = launch(CellReservationActivity.class, intent).get();
        // Waits until cell rows are laid out and the balance tips are filled, both of which
        // callers read right away.
        waitFor("the cabinet's cells", () -> ((RecyclerView) reserve.findViewById(R.id.ryCell)).getChildCount() > 0
                && text(reserve, R.id.tv_reservation_tips).length() > 0);
        return reserve;
    }

    /** Reserves one cell of the type through the reservation screen; returns the screen it moves on to. */
    private static Intent reserveOneCell(String cabinetId, String cellName) {
        CellReservationActivity reserve = openReservation(reservationIntent(cabinetId));
        cellRow(reserve, cellName).findViewById(R.id.tv_avail_cell_plus).performClick();
        idle();
        clickText(root(reserve), "立即预约");
        waitFor("the reservation", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // The started intent is read before the pause, so the returned screen is the one the
        // reservation moved on to.
        Intent next = shadowOf(reserve).getNextStartedActivity();
        idleFor(600);
        return next;
    }

    private static View page(CabinetMainListActivity main, int index) {
        // Pages come from the fragment list's views: index 0 is nearby, 1 is followed.
        return main.getFragmentList().get(index).getView();
    }

    /** "name(code)" of each cabinet the list under root holds. */
    private static List<String> cabinets(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        // Reads the adapter's data rather than the drawn rows, so items scrolled out of view still
        // count.
        for (CabReservationBean.CabDetailInfo info : ((CabCellInfoAdapter) list.getAdapter()).getData()) {
            out.add(info.name + "(" + info.code + ")");
        }
        return out;
    }

    private static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Needs a row the RecyclerView has bound; otherwise findViewHolderForAdapterPosition
        // returns null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View cellRow(Activity activity, String cellName) {
        RecyclerView cells = activity.findViewById(R.id.ryCell);
        // Searches only the attached rows; when no name matches, the test fails with the missing
        // name.
        for (int i = 0; i < cells.getChildCount(); i++) {
            View row = cells.getChildAt(i);
            if (cellName.equals(((TextView) row.findViewById(R.id.tv_avail_cell_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no cell row " + cellName);
    }
}

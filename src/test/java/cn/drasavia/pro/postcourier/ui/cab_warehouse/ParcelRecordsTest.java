/*
 * Drives the parcel records screen and the parcel search screen as a logged-in courier and checks
 * what their lists hold. The three private helpers read rows straight out of a list's
 * BaseQuickAdapter data, so assertions check loaded data rather than drawn views. statuses and
 * waybills reduce those rows to status codes and waybill numbers. The first test loads each status
 * tab, then narrows the first tab through the company filter popup. The second searches by phone,
 * then checks masking, the search history and its ordering.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.record.DeliveryRecordFragment;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.record.ParcelManageActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.search.ParcelSearchActivity;
import cn.drasavia.pro.postcourier.utils.OrderSearchHistory;

/**
 * Delivery records (three tabs by status, the company filter) and the parcel search with its
 * history, against the stand-in's seed parcels of 13800000001.
 */
public class ParcelRecordsTest extends AppTestBase {

    /**
     * The cast is unchecked because the adapter's generic types are erased at runtime; a list
     * whose adapter is not a BaseQuickAdapter throws ClassCastException here.
     */
    @SuppressWarnings("unchecked")
    private static List<ParcelManageBean.ListBean> rows(RecyclerView list) {
        return ((BaseQuickAdapter<ParcelManageBean.ListBean, ?>) list.getAdapter()).getData();
    }

    private static List<Integer> statuses(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (ParcelManageBean.ListBean row : rows(list)) {
            out.add(row.status);
        }
        return out;
    }

    private static List<String> waybills(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (ParcelManageBean.ListBean row : rows(list)) {
            out.add(row.expCode);
        }
        return out;
    }

    @Test
    public void tabsListParcelsByStatusAndFilterByCompany() {
        loginAs("13800000001");
        ParcelManageActivity records = launch(ParcelManageActivity.class, null).get();
        // Each tab's list is taken from its fragment up front, so later waits can watch tabs that
        // are not selected.
        RecyclerView[] tabs = new RecyclerView[3];
        for (int i = 0; i < 3; i++) {
            tabs[i] = ((DeliveryRecordFragment) records.getFragmentList().get(i)).recyclerView;
        }
        // Only the first tab is awaited before any selection; the counts of the second and third
        // tabs are awaited after their tab is selected.
        waitFor("the waiting tab", () -> rows(tabs[0]).size() == 10);
        TabLayout tabLayout = records.findViewById(R.id.tab_layout);
        tabLayout.getTabAt(1).select();
        waitFor("the taken-out tab", () -> rows(tabs[1]).size() == 2);
        tabLayout.getTabAt(2).select();
        waitFor("the returned tab", () -> rows(tabs[2]).size() == 1);
        // Returning to the first tab and idling lets pending work settle before the status sets
        // are compared.
        tabLayout.getTabAt(0).select();
        idle();
        // The two containsAll checks together make the first tab's set of statuses exactly {1, 2,
        // 6, -1}: no other status appears and each appears at least once, repeats allowed.
        assertTrue(Arrays.asList(1, 2, 6, -1).containsAll(statuses(tabs[0])));
        assertTrue(statuses(tabs[0]).containsAll(Arrays.asList(1, 2, 6, -1)));
        // Only inclusion is checked here: the two rows awaited above must cover statuses 3 and 8.
        assertTrue(statuses(tabs[1]).containsAll(Arrays.asList(3, 8)));
        assertEquals(Arrays.asList(4), statuses(tabs[2]));

        DeliveryRecordFragment waiting = (DeliveryRecordFragment) records.getFragmentList().get(0);
        waiting.getView().findViewById(R.id.ll_screen).performClick();
        idle();
        // The filter opens as a popup window, so its content is reached through the application's
        // latest popup rather than the activity's views.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor("the companies", () -> find(filter, "顺丰速运") != null);
        clickRow(filter, "顺丰速运");
        filter.findViewById(R.id.btn_confirm).performClick();

        // Picking one company and confirming cuts the first tab from ten rows to exactly one.
        waitFor("the filtered list", () -> rows(tabs[0]).size() == 1);
        assertEquals(Arrays.asList("SF1402598763321"), waybills(tabs[0]));
        assertTrue(backend.calls("capp/order/record/getHistoryExpressList") > 0);
    }

    @Test
    public void searchesByPhoneAndAgainFromTheHistory() {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParcelSearchActivity.class).putExtra("homeSearch", true);
        ParcelSearchActivity search = launch(ParcelSearchActivity.class, intent).get();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        EditText code = search.findViewById(R.id.et_code);

        code.setText("13700000102");
        search.findViewById(R.id.btn_search).performClick();
        // A search by the full phone number must yield exactly one waybill.
        waitFor("the phone's parcel", () -> waybills(list).equals(Arrays.asList("75315546218874")));
        // the row shows the phone masked until its eye is ticked
        View row = list.getLayoutManager().findViewByPosition(0);
        TextView phone = row.findViewById(R.id.tv_receiver_phone);
        // Masking keeps the first three and last four digits: 13700000102 shows as 137****0102.
        assertEquals("137****0102", phone.getText().toString());
        ((CheckBox) row.findViewById(R.id.cb_eyes)).setChecked(true);
        assertEquals("13700000102", phone.getText().toString());
        // The search was also recorded in the history, newest at index 0.
        assertEquals("13700000102", OrderSearchHistory.getInstance().getOrderHistory().get(0));

        code.setText("");
        // Clearing the text brings back the unfiltered list of ten parcels.
        waitFor("all parcels again", () -> rows(list).size() == 10);
        // Focusing the empty field is what shows the history panel checked below.
        code.requestFocus();
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.linear_order_history).getVisibility());
        clickText(search.findViewById(R.id.mFlowLayout), "13700000102");
        waitFor("the phone's parcel from the history", () -> waybills(list).equals(Arrays.asList("75315546218874")));

        // later searches go first, also after the history was read
        SmartRefreshLayout refresh = search.findViewById(R.id.smart_refresh);
        code.setText("13700000101");
        search.findViewById(R.id.btn_search).performClick();
        // The end of the refresh, rather than a row count, marks each later search as finished.
        waitFor("the second search", () -> !refresh.isRefreshing());
        assertEquals("13700000101", OrderSearchHistory.getInstance().getOrderHistory().get(0));
        code.setText("13700000103");
        search.findViewById(R.id.btn_search).performClick();
        waitFor("the third search", () -> !refresh.isRefreshing());
        // After searches for 102 (typed and again from history), 101 and 103, the order is newest
        // first and 102 appears once, so repeating a search does not add a second entry.
        assertEquals(Arrays.asList("13700000103", "13700000101", "13700000102"), OrderSearchHistory.getInstance().getOrderHistory());
    }
}

/*
 * Drives the station screens under Robolectric against the test backend. It covers the station
 * list and its call dialog, removing one partner company, ending a whole cooperation, accepting a
 * delivery request, the empty list, the account QR code and its saved file, and the put-in and
 * collected record screens with their filter, query, statistics and export. Each step launches the
 * next screen from the intent the previous one started, then waits with waitFor until the
 * backend's answer shows in the views. Clicks are spaced by passFastClickWindow or idleFor(600) so
 * the app's 500 ms fast-click guard accepts each one.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.ui.notice.NoticeDetailsActivity;
import cn.drasavia.pro.postcourier.utils.DesUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;

/** My stations, their details and partner companies, my QR code, and the stations' records. */
public class StationTest extends AppTestBase {

    @Test
    public void stationsListedCalledDetailedAndCooperationEnded() {
        // This account's seeded station list holds both contacts checked below.
        loginAs("13800000001");
        StationListActivity list = openList();
        assertTrue(texts(root(list)).containsAll(Arrays.asList("我的驿站", "刘站长", "北京市朝阳区幸福里小区3号楼底商", "周站长")));

        // The phone link goes through the fast-click guard, so the clock must first leave the
        // window left by earlier clicks.
        passFastClickWindow();
        // The list shows the phone masked, while the dial intent below must carry the full number.
        clickText(root(list), "136****0011");
        clickText(root(latestDialog()), "拨打");
        // Confirming the dialog only opens the dialer with the number filled in, which ACTION_DIAL
        // and the tel: data prove.
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000011", dial.getDataString());

        // openDetails idles 600 ms before its row click, which keeps that click out of the call
        // click's fast-click window.
        StationDetailsActivity details = openDetails(list, "刘站长");
        // remove one partner company
        View row = rowOf(root(details), "韵达快递");
        // The delete icon asks for confirmation first, and idle lets the dialog show before
        // latestDialog reads it.
        row.findViewById(R.id.iv_delete).performClick();
        idle();
        clickText(root(latestDialog()), "确定");
        // The row goes away only after the backend answers, so the check polls instead of
        // asserting at once.
        waitFor("the removal", () -> !texts(root(details)).contains("韵达快递"));
        assertEquals("【韵达快递】解除合作成功", ShadowToast.getTextOfLatestToast());

        // end all cooperation with the station: it leaves the list
        idleFor(600);
        clickText(root(details), "解除合作");
        clickText(root(latestDialog()), "确定");
        // The details screen finishes itself with RESULT_OK, which the assertion below checks.
        waitFor("the end of the cooperation", details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // A fresh launch reads the list again from the backend, and openList waits on the station
        // that still cooperates.
        StationListActivity after = openList();
        assertFalse(texts(root(after)).contains("刘站长"));
        assertTrue(texts(root(after)).contains("周站长"));
    }

    @Test
    public void deliveryRequestAcceptedFromTheStationsPartnerList() {
        loginAs("13800000001");
        StationDetailsActivity details = openDetails(openList(), "刘站长");
        View row = rowOf(root(details), "韵达快递");
        // The pending label marks a partner whose request is not yet reviewed, and clicking such a
        // row opens the request for a result.
        assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_audit_state)).getText().toString());
        row.performClick();
        // The start was made for a result, so the same intent is later handed back through
        // receiveResult.
        Intent next = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(NoticeDetailsActivity.class, activityClass(next));

        NoticeDetailsActivity request = launch(NoticeDetailsActivity.class, next).get();
        // The storage fee line shows that the request's details have loaded.
        waitFor("the request", () -> texts(root(request)).contains("保管费：0.40元/件"));
        clickText(root(request), "同意合作");
        waitFor("the acceptance", request::isFinishing);

        // The finished request's result is handed to the details screen here, which then reloads
        // its partners until the row shows the reviewed label.
        shadowOf(details).receiveResult(next, Activity.RESULT_OK, null);
        waitFor("the reload", () -> "已审核".equals(((TextView) rowOf(root(details), "韵达快递").findViewById(R.id.tv_audit_state)).getText().toString()));
    }

    @Test
    public void emptyStationListShowsTheEmptyView() {
        loginAs("13800000002");
        // The screen is launched directly because openList would wait for a contact this empty
        // account lacks.
        StationListActivity list = launch(StationListActivity.class, null).get();
        waitFor("the empty view", () -> texts(root(list)).contains("暂无数据"));
        // The refresh layout that holds the list is hidden while the empty view shows.
        assertEquals(View.GONE, list.findViewById(R.id.smart_refresh).getVisibility());
    }

    @Test
    public void myQrCodeHoldsTheEncryptedAccountAndIsSaved() throws Exception {
        loginAs("13800000001");
        StationAddActivity add = launch(StationAddActivity.class, null).get();
        ImageView qr = add.findViewById(R.id.iv_qr_code);
        // The screen draws the code only after loading the account, so the wait lasts until the
        // ImageView holds a bitmap.
        waitFor("the code", () -> qr.getDrawable() instanceof BitmapDrawable);

        // The drawn bitmap is decoded with the scan kit restricted to QR codes, and exactly one
        // code must come back.
        HmsScan[] codes = ScanUtil.decodeWithBitmap(add, ((BitmapDrawable) qr.getDrawable()).getBitmap(),
                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
        assertEquals(1, codes.length);
        // The code carries the account JSON encrypted by the app's DesUtil, and decrypting it with
        // the same utility shows the id, phone and company fields.
        String account = DesUtil.getInstatce().decrypt(codes[0].getOriginalValue());
        // The decrypted text is the failure message, so a mismatch prints what the code really
        // held.
        assertTrue(account, account.contains("\"id\":1001") && account.contains("\"phone\":\"13800000001\"")
                && account.contains("\"expressName\":\"中通快递\""));

        // The save needs the storage permissions, which are granted on the application before the
        // click.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        passFastClickWindow();
        clickText(root(add), "保存二维码");
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved image is QRCode.png under Constants.APP_ROOT_DIR and must not be empty.
        assertTrue(new File(Constants.APP_ROOT_DIR, "QRCode.png").length() > 0);
    }

    @Test
    public void putInRecordsQueriedCountedAndExported() {
        loginAs("13800000001");
        WarehouseRecordActivity records = openRecords(0);
        // the last three days, of the companies the station cooperates with
        waitFor("the records", () -> texts(root(records)).contains("3件，入库费用0.90元"));
        assertTrue(texts(root(records)).containsAll(Arrays.asList("驿站入库记录", "75100000000002", "-0.30")));
        assertEquals(3, ((RecyclerView) records.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // the filter offers the cooperating companies; today only
        clickText(root(records), "筛选");
        // The filter opens as a popup window, whose content view is reached through the
        // application shadow.
        View filter = shadowOf(records.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(filter).containsAll(Arrays.asList("全部", "中通快递", "今天")));
        // Only companies the station cooperates with are offered, so this company is absent.
        assertFalse(texts(filter).contains("韵达快递"));
        clickText(filter, "今天");
        clickText(filter, "确定");
        // Narrowing to today leaves two records, 2 × 0.30 = 0.60.
        waitFor("today's records", () -> texts(root(records)).contains("2件，入库费用0.60元"));

        // The query row starts the query screen, which is launched from the intent it started.
        rowOf(root(records), "查询运单号").performClick();
        WarehouseRecordQueryActivity query = launch(WarehouseRecordQueryActivity.class,
                shadowOf(records).getNextStartedActivity()).get();
        ((EditText) query.findViewById(R.id.et_record_keyword)).setText("75100000000004");
        clickText(root(query), "搜索");
        // A full waybill number matches exactly one record.
        waitFor("the found record", () -> texts(root(query)).contains("共1条记录"));
        assertTrue(texts(root(query)).contains("75100000000004"));

        // Spaces this click from the filter clicks so the fast-click guard lets it through.
        idleFor(600);
        clickText(root(records), "数据统计");
        WarehouseRecordStatisticsActivity statistics = launch(WarehouseRecordStatisticsActivity.class,
                shadowOf(records).getNextStartedActivity()).get();
        // Put-in statistics label days as month-day, while the collected test below uses the full
        // year-month-day.
        String today = new SimpleDateFormat("MM-dd").format(new Date());
        // Today's statistics row repeats the filtered list: 2 records and 0.60.
        waitFor("today's row", () -> texts(root(statistics)).containsAll(Arrays.asList(today, "2", "0.60")));
        assertTrue(texts(root(statistics)).contains("入库记录统计"));

        clickText(root(statistics), "导出");
        WarehouseRecordExportActivity export = launch(WarehouseRecordExportActivity.class,
                shadowOf(statistics).getNextStartedActivity()).get();
        // The station has no earlier export, so the list starts empty.
        waitFor("the export list", () -> texts(root(export)).contains("暂无导出记录"));
        // the export names the station's partner companies, which arrive on their own
        waitFor("the partner companies", () -> !String.valueOf(fieldOf(export, "expressIds")).isEmpty());
        // The generate button sits behind the fast-click guard, and earlier clicks on other
        // screens may still hold the window.
        passFastClickWindow();
        clickText(root(export), "生成导出文件");
        waitFor("the new export", () -> texts(root(export)).contains("生成中"));
        // The toast tells the courier to look in the export records later, and the new row reads
        // as in progress.
        assertEquals("数据生成中，请稍后在导出记录中查看", ShadowToast.getTextOfLatestToast());
        // Waits past the generate click's window before the refresh click.
        idleFor(600);
        clickText(root(export), "刷新");
        // After a refresh the export shows as finished with a download action.
        waitFor("the finished export", () -> texts(root(export)).contains("下载"));
        clickText(root(export), "下载");
        Intent download = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Download opens the file URL in a viewer, and that URL lies under the backend's
        // /files/export- path.
        assertTrue(download.getDataString(), download.getDataString().startsWith(backend.url() + "/files/export-"));
    }

    @Test
    public void collectedRecordsListedAndCounted() {
        loginAs("13800000001");
        WarehouseRecordActivity records = openRecords(1);
        // Two records of +8.00 and +12.00 make the 20.00 summary.
        waitFor("the records", () -> texts(root(records)).contains("2件，揽件费用20.00元"));
        assertTrue(texts(root(records)).containsAll(Arrays.asList("驿站揽件记录", "75200000000001", "+8.00", "+12.00")));

        clickText(root(records), "数据统计");
        WarehouseRecordStatisticsActivity statistics = launch(WarehouseRecordStatisticsActivity.class,
                shadowOf(records).getNextStartedActivity()).get();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today's row holds one record of 8.00, so only one of the two collected records falls on
        // today.
        waitFor("today's row", () -> texts(root(statistics)).containsAll(Arrays.asList(today, "1", "8.00")));
        assertTrue(texts(root(statistics)).contains("揽件记录统计"));
    }

    /**
     * SystemUtils keeps the time of the last accepted click across tests while each test's clock
     * starts again: lets the clock pass that click's 500 ms window (and the one of this probe).
     */
    private static void passFastClickWindow() {
        while (!SystemUtils.getInstance().isNotFastClick()) idleFor(600);
        idleFor(600);
    }

    private StationListActivity openList() {
        StationListActivity list = launch(StationListActivity.class, null).get();
        // Waiting for a station every list here keeps shows that the list has loaded.
        waitFor("the stations", () -> texts(root(list)).contains("周站长"));
        return list;
    }

    private StationDetailsActivity openDetails(StationListActivity list, String contact) {
        // Spaces the row click from whatever click came before it.
        idleFor(600);
        rowOf(root(list), contact).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(StationDetailsActivity.class, activityClass(next));
        StationDetailsActivity details = launch(StationDetailsActivity.class, next).get();
        // A partner company row shows that the details have loaded.
        waitFor("the partner companies", () -> texts(root(details)).contains("韵达快递"));
        return details;
    }

    /** The records screen as the station's tab (0 put in, 1 collected) opens it. */
    private WarehouseRecordActivity openRecords(int tab) {
        StationDetailsActivity details = openDetails(openList(), "刘站长");
        ViewPager pager = details.findViewById(R.id.pager_viewpager);
        // Selecting the tab makes the pager lay out that page.
        pager.setCurrentItem(tab);
        idle();
        // Child order need not follow tab order, so the page defaults to child 0 and the loop
        // keeps the child that shows the chosen tab's title.
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(tab == 0 ? "驿站入库记录" : "驿站揽件记录")) page = pager.getChildAt(i);
        }
        // rl_post_record in the chosen page opens the records screen for that tab.
        page.findViewById(R.id.rl_post_record).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(WarehouseRecordActivity.class, activityClass(next));
        return launch(WarehouseRecordActivity.class, next).get();
    }


    /**
     * getDeclaredField looks only in the screen's own class, not its superclasses. A missing or
     * unreadable field fails the test with an AssertionError.
     */
    private static Object fieldOf(Object screen, String name) {
        try {
            java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

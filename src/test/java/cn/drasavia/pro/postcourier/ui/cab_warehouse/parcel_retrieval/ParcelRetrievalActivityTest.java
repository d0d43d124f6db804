/*
 * Tests the parcel retrieval path from the scanner, as a logged-in courier. scanner() logs in and
 * opens the scanner in retrieval mode; cabinetQr builds the code it reads by encrypting, through
 * DesUtil, a JSON object with the cabinet code and a shown-at time in milliseconds. Each test
 * hands that code straight to onReadBarcode, then checks either the retrieval screen and a
 * take-out or the refusal of a stale code.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.parcel_retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.utils.DesUtil;

/**
 * Parcel retrieval: the home menu's scanner reads a cabinet's QR (DES-encrypted JSON with the time
 * it was shown) and lists the courier's parcels in that cabinet.
 */
public class ParcelRetrievalActivityTest extends AppTestBase {

    private CaptureActivity scanner() {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra("access_type", AccessType.PARCEL_RETRIEVAL);
        CaptureActivity scanner = launch(CaptureActivity.class, intent).get();
        idleFor(600);
        return scanner;
    }

    private static String cabinetQr(String cabinetCode, long shownAt) {
        // The time goes in as a quoted string of epoch milliseconds; the JSON is built by string
        // concatenation, so a cabinet code holding a quote would break it.
        return DesUtil.getInstatce().encrypt("{\"cabinetCode\":\"" + cabinetCode + "\",\"currentTime\":\"" + shownAt + "\"}");
    }

    @SuppressWarnings("unchecked")
    private static List<String> waybills(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (ParcelManageBean.ListBean row : ((BaseQuickAdapter<ParcelManageBean.ListBean, ?>) list.getAdapter()).getData()) {
            out.add(row.expCode);
        }
        return out;
    }

    @Test
    public void scanningACabinetListsItsParcelsToTakeOut() {
        CaptureActivity scanner = scanner();
        // The decoded text goes straight to onReadBarcode, as if the camera had read it.
        scanner.onReadBarcode(cabinetQr("CAB20001", System.currentTimeMillis()));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals("CAB20001", next.getStringExtra("cabinetCode"));

        ParcelRetrievalActivity retrieval = launch(ParcelRetrievalActivity.class, next).get();
        RecyclerView list = retrieval.findViewById(R.id.recycler_view);
        // The cabinet holds nine of the courier's parcels.
        waitFor("the cabinet's parcels", () -> waybills(list).size() == 9);
        // The row is found by waybill and scrolled into view first, since
        // findViewHolderForAdapterPosition returns null for a row with no bound view.
        int row = waybills(list).indexOf("SF1402598763321");
        list.scrollToPosition(row);
        idleFor(600);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_fetch_out).performClick();
        idleFor(600);
        clickText(root(latestDialog()), "确定");

        // Each check idles 200 ms first, giving the list time to reload after the take-out; it
        // must drop from nine rows to eight.
        waitFor("the parcel taken out", () -> {
            idleFor(200);
            return waybills(list).size() == 8;
        });
        assertFalse(waybills(list).contains("SF1402598763321"));
        assertEquals(retrieval.getString(R.string.define_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCabinetQrOlderThan65SecondsIsRefused() {
        CaptureActivity scanner = scanner();
        // A code shown 70 000 ms ago is 70 seconds old, so no screen starts and the invalid-code
        // toast shows.
        scanner.onReadBarcode(cabinetQr("CAB20001", System.currentTimeMillis() - 70_000));

        assertNull(shadowOf(scanner).getNextStartedActivity());
        idle();
        assertEquals(scanner.getString(R.string.cab_delivery_qrcode_invalid), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Searches one station's 入库 or 揽件 records by waybill number and shows the matches page by page.
 * search() checks the typed keyword, resets page to 1 and calls requestData(), which chooses the
 * presenter call by type. The presenter answers through onSuccess, which replaces or extends the
 * adapter's rows and updates the count and empty views. The scroll listener, page, total and the
 * loading flag work together so that only one page request is in flight at a time, and onFailure
 * undoes the page step that failed.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.SendRecordAdapter;
import cn.drasavia.pro.postcourier.adapter.WarehousingRecordAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.StationContract;
import cn.drasavia.pro.postcourier.entity.SendRecordBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordBean;
import cn.drasavia.pro.postcourier.presenter.StationPresenter;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 驿站入库、揽件记录查询（按快递单号）
 * Extras from WarehouseRecordActivity: "stationId" (int), "expressId" (all cooperating company
 * ids, comma-joined) and "type" (0 入库, 1 揽件). Searches the last 90 days of that station's
 * records for the waybill number typed, ten rows a page; scrolling to the end loads the next page.
 **/
public class WarehouseRecordQueryActivity extends BaseActivity implements StationContract.View {

    @BindView(R.id.et_record_keyword)
    EditText et_record_keyword;
    @BindView(R.id.tv_record_query_count)
    TextView tv_record_query_count;
    @BindView(R.id.rv_record_query)
    RecyclerView rv_record_query;
    @BindView(R.id.tv_record_query_empty)
    TextView tv_record_query_empty;

    /**
     * Both adapters exist from the start, but initData sets only the one matching type on the
     * list, and getLoadedCount reads that same one.
     */
    private WarehousingRecordAdapter mAdapter = new WarehousingRecordAdapter(this);
    private SendRecordAdapter sendRecordAdapter = new SendRecordAdapter(this);
    private StationPresenter mPresenter = null;

    private int stationId;
    private String expressIds = "";
    private int type;//0 入库 1 揽件
    /**
     * The trimmed text of the last accepted search; later pages reuse it even if the field has
     * been edited since, so every page belongs to the same query.
     */
    private String keyword = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * 1-based page sent with each request: search() resets it to 1, the scroll listener raises it,
     * and onFailure lowers it again.
     */
    private int page = 1;
    /**
     * Rows the server has for the current keyword, and whether a page request is on its way.
     */
    private int total;
    /**
     * Set in requestData and cleared in both onSuccess and onFailure, so the scroll listener
     * cannot send a second request while one is still open.
     */
    private boolean loading;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_warehouse_record_query;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        rv_record_query.setLayoutManager(new LinearLayoutManager(this));
        rv_record_query.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Next page once the list cannot scroll further and rows are still missing.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1) && getLoadedCount() < total) {
                    // Example: total 25 with 20 rows loaded gives 20 < 25, so page goes up and the
                    // last rows are asked for; once all 25 are shown the test fails and scrolling
                    // sends nothing more.
                    page++;
                    requestData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        stationId = getIntent().getIntExtra("stationId", 0);
        expressIds = getIntent().getStringExtra("expressId");
        type = getIntent().getIntExtra("type", 0);
        // Any type other than 0 is titled 揽件.
        commonTitle.setText(String.format("%s记录查询", type == 0 ? "入库" : "揽件"));
        // A type other than 0 or 1 shows sendRecordAdapter, but requestData sends nothing for it,
        // so the list stays empty.
        rv_record_query.setAdapter(type == 0 ? mAdapter : sendRecordAdapter);
        mPresenter = new StationPresenter(this);
        mPresenter.attachView(this);
        // The same 90 days as the "全部" choice of the record screen's filter.
        startTime = mPresenter.getDateDaysFromToday(-89);
        // Both dates are fixed when the screen opens, so a search made on a later day still uses
        // the range worked out at that moment.
        endTime = mPresenter.getTodayDate();
    }

    @Override
    @OnClick(R.id.tv_record_search)
    public void onClick(View v) {
        // The base class handles its own views, such as the title bar, before the search id is
        // checked.
        super.onClick(v);
        if (v.getId() == R.id.tv_record_search) {
            search();
        }
    }

    @OnEditorAction(R.id.et_record_keyword)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search key starts a search; returning true consumes it, while false
        // lets the field handle every other action as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    private void search() {
        // Trimming means a keyword of only spaces counts as empty and is rejected.
        keyword = et_record_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            JlbApp.mApp.toast("请输入快递单号");
            return;
        }
        // The keyboard closes only once the keyword is valid.
        SoftKeyBoardUtil.getInstance().closeKeybord(this, et_record_keyword);
        // Starting from page 1 makes onSuccess clear the old rows, so a new keyword replaces the
        // earlier results.
        page = 1;
        requestData();
    }

    private void requestData() {
        loading = true;
        if (type == 0) {
            mPresenter.getWarehouseRecordData(String.valueOf(stationId), keyword, expressIds, startTime, endTime, page);
        } else if (type == 1) {
            mPresenter.getSendRecordData(getSendParams());
        }
    }

    /**
     * Same keys as the send record list; expCode carries the waybill number.
     */
    private Map<String, Object> getSendParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("stationId", String.valueOf(stationId));
        map.put("expCode", keyword);//快递单号
        map.put("expressIds", expressIds);//快递公司ID列表，多个用逗号隔开
        map.put("startDate", startTime);//开始时间
        map.put("endDate", endTime);//结束时间
        map.put("page", page);//页号
        map.put("psize", Constants.PAGE_SIZE);//每页显示数目
        return map;
    }

    /**
     * Counts the rows of whichever adapter is on screen; the scroll listener compares this number
     * with total.
     */
    private int getLoadedCount() {
        return type == 0 ? mAdapter.getItemCount() : sendRecordAdapter.getItemCount();
    }

    @Override
    public void onSuccess(int method, String msg, Object data) {
        // Cleared before the switch, so an answer with any method number ends the loading state.
        loading = false;
        switch (method) {
            case 1:
                //入库记录
                WarehouseRecordBean warehouseRecordBean = (WarehouseRecordBean) data;
                // total is taken again from each page's answer, so the scroll limit follows the
                // server's latest count.
                total = warehouseRecordBean.count;
                if (page == 1) {
                    mAdapter.clear();
                }
                // A null or empty list adds nothing, and the rows from earlier pages stay.
                if (warehouseRecordBean.list != null && !warehouseRecordBean.list.isEmpty()) {
                    mAdapter.addAll(warehouseRecordBean.list);
                }
                showResult(mAdapter.getItemCount());
                break;
            case 2:
                //揽件记录
                SendRecordBean sendRecordBean = (SendRecordBean) data;
                total = sendRecordBean.count;
                if (page == 1) {
                    sendRecordAdapter.clear();
                }
                if (sendRecordBean.list != null && !sendRecordBean.list.isEmpty()) {
                    sendRecordAdapter.addAll(sendRecordBean.list);
                }
                showResult(sendRecordAdapter.getItemCount());
                break;
        }
    }

    private void showResult(int loaded) {
        tv_record_query_count.setVisibility(View.VISIBLE);
        // Shows the server's total, not the number of rows loaded so far.
        tv_record_query_count.setText(String.format("共%d条记录", total));
        // The empty hint depends on the rows actually loaded, so it shows when the answer's list
        // is empty even if total is above zero.
        tv_record_query_empty.setVisibility(loaded == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(int method, String msg) {
        // Clearing the flag lets the scroll listener try again; a failed first search keeps page
        // at 1 and the old rows on screen.
        loading = false;
        // A failed later page is asked for again on the next scroll.
        if (page > 1) {
            page--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter answers from reaching views that are being destroyed.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

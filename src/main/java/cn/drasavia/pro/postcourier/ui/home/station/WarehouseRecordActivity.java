/*
 * Shows a station's paged records in one of two modes chosen by the type extra: 0 for warehousing
 * records and 1 for collection records. initData reads stationId, postId and type, attaches a
 * StationPresenter and asks it for the cooperating courier companies. When that company list
 * arrives in onSuccess (method 0 or 3), it fills the filter adapter, stores the joined company ids
 * and triggers the first refresh. Each refresh or load-more then calls requestData, whose results
 * return as method 1 (warehousing) or method 2 (collection). The screen popup lets the user choose
 * companies and a date range, and onCallBackDate stores them and refreshes again. The query and
 * statistics buttons open other screens with the current station, type and full id list.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ExpressCompanyAdapter;
import cn.drasavia.pro.postcourier.adapter.ExpressDateAdapter;
import cn.drasavia.pro.postcourier.adapter.SendRecordAdapter;
import cn.drasavia.pro.postcourier.adapter.WarehousingRecordAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.BaseListActivity;
import cn.drasavia.pro.postcourier.contract.CompanyContract;
import cn.drasavia.pro.postcourier.contract.StationContract;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.SendRecordBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordBean;
import cn.drasavia.pro.postcourier.presenter.StationPresenter;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.ScreenPopupWindow;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 驿站入库、揽件记录
 **/
public class WarehouseRecordActivity extends BaseListActivity implements StationContract.View, ExpressCompanyAdapter.OnSelectExpressListener,
        ExpressDateAdapter.OnSelectDateListener, ScreenPopupWindow.OnScreenPopListener, CompanyContract.View {


    @BindView(R.id.header_root)
    RelativeLayout header;
    @BindView(R.id.bt_define)
    CommonButton bt_define;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_count)
    TextView tv_count;

    private WarehousingRecordAdapter mAdapter = new WarehousingRecordAdapter(this);
    private SendRecordAdapter sendRecordAdapter = new SendRecordAdapter(this);

    private StationPresenter mPresenter = null;
    /**
     * The 1-based page number. Refresh resets it to 1, load-more increments it, and a failed page
     * request rolls it back.
     */
    private int page = 1;

    private String expCode = "";//快递公司编码
    private String expressIds = "";//快递公司ID列表，多个用逗号隔开
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    /**
     * The comma-joined ids of every cooperating company. It is used when no companies are picked
     * in the filter and is always the value sent to the query and statistics screens.
     */
    private String expressIds_all = "";

    private ScreenPopupWindow screenPopupWindow;
    private ExpressCompanyAdapter companyAdapter;
    private ExpressDateAdapter dateAdapter;
    private List<CourierCompanyBean> companyBeanList;
    private Bundle mBundle = null;
    private int stationId;
    /**
     * A running sum of record fees across the loaded warehousing pages. It is reset on refresh and
     * only used in type 0.
     */
    private int fee;
    private int postId;
    private WarehouseRecordBean warehouseRecordBean;
    private SendRecordBean sendRecordBean;
    private int type;//0 入库 1 揽件

    @Override
    protected int getLayoutID() {
        return R.layout.activity_warehouse_record;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        commonRight.setText(getString(R.string.screen));
        commonRight.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
        commonRight.setVisibility(View.VISIBLE);
        bt_define.setText(getString(R.string.data_statistics));

    }

    @Override
    protected void initData() {
        super.initData();
        companyAdapter = new ExpressCompanyAdapter(this, this);
        dateAdapter = new ExpressDateAdapter(this, this);
        stationId = getIntent().getIntExtra("stationId", 0);
        postId = getIntent().getIntExtra("postId", 0);
        type = getIntent().getIntExtra("type", 0);
        // The title is set before the base UI setup runs, so the type must already be read from
        // the intent at this point.
        commonTitle.setText(String.format("驿站%s记录", type == 0 ? "入库" : "揽件"));
        super.initUI();
        mPresenter = new StationPresenter(this);
        mPresenter.attachView(this);
        if (type == 0) {
            //获取合作的快递公司
            mPresenter.getCooperationCourierCompany(postId, stationId, 0);
        } else if (type == 1) {
            mPresenter.getCooperationSendCourierCompany(stationId, 3);
            // In collection mode the send-record adapter is attached directly here, because
            // getAdapter returns null for this type.
            recyclerView.setAdapter(sendRecordAdapter);
        }


        dateAdapter.setData(mPresenter.getScreenDate());
        // The initial filter range comes from the presenter's date helpers, starting at offset -2
        // from today and ending today. A refresh before any popup selection uses this range.
        startTime = mPresenter.getDateDaysFromToday(-2);
        endTime = mPresenter.getTodayDate();

    }

    @Override
    @OnClick({R.id.common_right, R.id.bt_define, R.id.ll_query})
    public void onClick(View v) {
        // Every button gets the same base bundle with stationId, the full company id list and
        // type. Only the statistics screen also receives postId.
        mBundle = new Bundle();
        mBundle.putInt("stationId", stationId);
        mBundle.putString("expressId", expressIds_all);
        mBundle.putInt("type", type);
        switch (v.getId()) {
            case R.id.ll_query:
                IntentUtil.getInstance().startActivity(this, WarehouseRecordQueryActivity.class, mBundle);
                break;
            case R.id.bt_define:
                mBundle.putInt("postId", postId);
                mBundle.putInt("type", type);
                IntentUtil.getInstance().startActivity(this, WarehouseRecordStatisticsActivity.class, mBundle);
                break;
            case R.id.common_right:
                // The popup is built lazily on first use and then reused, so its company and date
                // adapters keep the user's selection between openings.
                if (screenPopupWindow == null) {
                    screenPopupWindow = new ScreenPopupWindow(this, this, companyAdapter, dateAdapter, this);
                }
                screenPopupWindow.showAsDropDown(header);
                break;
        }
    }

    @Override
    public void onSelectExpress(int posed) {
        // Tapping entry 0 when it is already selected does nothing.
        if (posed == 0 && posed == companyAdapter.getSelectPosed()) {
            return;
        }
        // Choosing entry 0 from another selection clears every other row and marks only row 0. Any
        // other row is left to the adapter's own ExpressCompanySelect toggling.
        if (posed == 0 && posed != companyAdapter.getSelectPosed()) {
            for (int i = 0; i < companyAdapter.data.size(); i++) {
                boolean select;
                if (i == 0) {
                    select = true;
                } else {
                    select = false;
                }
                companyAdapter.data.get(i).isSelect = select;
            }
            companyAdapter.setSelectPosed(0);
            companyAdapter.notifyDataSetChanged();

        } else {
            companyAdapter.ExpressCompanySelect(posed);
        }


    }

    @Override
    public void onSelectDate(int posed) {
        // Tells the popup which date option was chosen before the date adapter updates its
        // selection. This method relies on the popup already existing, which holds because the
        // date adapter is only shown inside it.
        screenPopupWindow.showStartEndTime(posed);
        dateAdapter.ExpressCompanySelect(posed);
    }

    @Override
    public void onCallBackDate(String idList, String startDate, String endDate) {
        // Filter results are ignored until the company list has loaded with at least one entry.
        // Without companies there is nothing to refresh against.
        if (companyBeanList == null || companyBeanList.isEmpty()) {
            return;
        }
        // An empty id list means no specific company was chosen. For example, idList "" falls back
        // to expressIds_all, so records for all cooperating companies are requested.
        if (!TextUtils.isEmpty(idList)) {
            expressIds = idList;
        } else {
            expressIds = expressIds_all;
        }
        startTime = startDate;
        endTime = endDate;
        smartRefresh.autoRefresh();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // The fee total restarts at 0 so that it covers only pages loaded since this refresh.
        fee = 0;
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        requestData();
    }

    private void requestData() {

        if (type == 0) {
            // Warehousing records are requested with positional arguments, and collection records
            // with a parameter map that also carries the page size.
            mPresenter.getWarehouseRecordData(String.valueOf(stationId), expCode, expressIds, startTime, endTime, page);
        } else if (type == 1) {
            mPresenter.getSendRecordData(getParams_2());
        }


    }

    private Map<String, Object> getParams_2() {
        Map<String, Object> map = new HashMap<>();
        map.put("stationId", String.valueOf(stationId));
        map.put("expCode", expCode);//快递公司编码
        map.put("expressIds", expressIds);//快递公司ID列表，多个用逗号隔开
        map.put("startDate", startTime);//开始时间
        map.put("endDate", endTime);//结束时间
        map.put("page", page);//页号
        map.put("psize", Constants.PAGE_SIZE);//每页显示数目
        return map;
    }

    @Override
    public void onSuccess(int method, String msg, Object data) {
        switch (method) {
            case 1:
                //入库记录
                finishLoadRefresh(smartRefresh);
                vsEmpty.setVisibility(View.GONE);
                warehouseRecordBean = (WarehouseRecordBean) data;
                // The end date is shown only when it differs from the start. A single-day range
                // therefore displays just the start date.
                tv_time.setText(startTime + "   " + (TextUtils.equals(startTime, endTime)?"":endTime));
                // An empty page after the first only ends loading. Only an empty first page clears
                // the list, shows the empty view and writes the count with the fee so far.
                if (warehouseRecordBean.list == null || warehouseRecordBean.list.isEmpty()) {
                    if (page == 1) {
                        vsEmpty.setVisibility(View.VISIBLE);
                        mAdapter.setData(new ArrayList<WarehouseRecordBean.ListBean>());
                        tv_count.setText(warehouseRecordBean.count + getString(R.string.count_fee) + MathUtil.getInstance().fenToyuan(String.valueOf(fee)) + getString(R.string.yuan));
                    }
                    return;
                }
                // The fee is summed on the client per page and added to the total. For example, a
                // first page summing 300 and a second summing 200 show 500, still formatted
                // through fenToyuan.
                fee = fee + mPresenter.getCountFee(warehouseRecordBean.list);
                tv_count.setText(warehouseRecordBean.count + getString(R.string.count_fee) + MathUtil.getInstance().fenToyuan(String.valueOf(fee)) + getString(R.string.yuan));

                if (page == 1) {
                    mAdapter.setData(warehouseRecordBean.list);
                } else {
                    mAdapter.addAll(warehouseRecordBean.list);
                }
                break;
            case 2:
                //揽件记录
                finishLoadRefresh(smartRefresh);
                vsEmpty.setVisibility(View.GONE);
                sendRecordBean = (SendRecordBean) data;
                tv_time.setText(startTime + "   " + (TextUtils.equals(startTime, endTime)?"":endTime));
                if (sendRecordBean.list == null || sendRecordBean.list.isEmpty()) {
                    if (page == 1) {
                        vsEmpty.setVisibility(View.VISIBLE);
                        sendRecordAdapter.setData(new ArrayList<SendRecordBean.Record>());
                        // Unlike the warehousing mode, the collection total uses the server's
                        // totalFee rather than a client-side sum.
                        tv_count.setText(sendRecordBean.count + getString(R.string.count_collect_fee) + MathUtil.getInstance().fenToyuan(String.valueOf(sendRecordBean.totalFee)) + getString(R.string.yuan));
                    }
                    return;
                }
                tv_count.setText(sendRecordBean.count + getString(R.string.count_collect_fee) + MathUtil.getInstance().fenToyuan(String.valueOf(sendRecordBean.totalFee)) + getString(R.string.yuan));

                if (page == 1) {
                    sendRecordAdapter.setData(sendRecordBean.list);
                } else {
                    sendRecordAdapter.addAll(sendRecordBean.list);
                }
                break;
            case 3:
            case 0:
                // Both company-list codes land here. An empty list shows the empty view and hides
                // the statistics button, and no refresh is started, so no records are ever
                // requested.
                companyBeanList = (List<CourierCompanyBean>) data;
                if (companyBeanList.isEmpty()) {
                    vsEmpty.setVisibility(View.VISIBLE);
                    bt_define.setVisibility(View.GONE);

                    return;
                }
                // Both the full id list and the active filter start as every company, so the first
                // refresh covers all of them.
                expressIds_all = mPresenter.getIds(companyBeanList);
                expressIds = mPresenter.getIds(companyBeanList);
                companyAdapter.setData(mPresenter.getScreenExpressCompany(companyBeanList));
                smartRefresh.autoRefresh();
                break;
        }

    }

    @Override
    public void onFailure(int method, String msg) {
        finishLoadRefresh(smartRefresh);
        // Rolling back a failed page means the next load-more asks for the same page again. For
        // example, if page 3 fails, page becomes 2 and the next load-more requests 3 again.
        if ((method == 1 || method == 2) && page > 1) {
            page--;
        }
    }

    @Override
    protected BaseAdapter<WarehouseRecordBean.ListBean> getAdapter() {
        // Only the warehousing adapter is handed to the base list. Collection mode sets its
        // adapter on the RecyclerView in initData instead.
        if (type == 0) {
            return mAdapter;
        } else {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

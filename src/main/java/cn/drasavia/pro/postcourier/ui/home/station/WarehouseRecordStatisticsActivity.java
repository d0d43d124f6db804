/*
 * Shows one station's monthly totals (count and fee) and a row list of either warehouse records
 * (type 0) or send records (type 1), filtered by month and courier company. initData reads the
 * intent extras, attaches a StationPresenter, asks for the station's company list and requests the
 * current month at once through setTime. Results come back to onSuccess, which branches on the
 * action number. The month tabs, the company picker and the reset button each rewrite the shared
 * filter fields expressIds, startTime and endTime, then call requestData, which picks the
 * presenter call by type.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.SendRecordStatisticsAdapter;
import cn.drasavia.pro.postcourier.adapter.WarehousingRecordStatisticsAdapter;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.CompanyContract;
import cn.drasavia.pro.postcourier.contract.StationContract;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.SendRecordStatisticsBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordStatisticsBean;
import cn.drasavia.pro.postcourier.presenter.StationPresenter;
import cn.drasavia.pro.postcourier.utils.DatePickerUtil;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both contracts so that statistics and company-list results all arrive through the
 * single onSuccess/onFailure pair.
 */
public class WarehouseRecordStatisticsActivity extends BaseActivity implements StationContract.View, CompanyContract.View {
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.tv_month_now)
    TextView tv_month_now;
    @BindView(R.id.tv_month_last)
    TextView tv_month_last;
    @BindView(R.id.tv_month_before_last)
    TextView tv_month_before_last;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_exp_company)
    TextView tv_exp_company;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_count_title)
    TextView tv_count_title;
    @BindView(R.id.tv_fee_title)
    TextView tv_fee_title;
    @BindView(R.id.vs_empty)
    ViewStub vs_empty;
    /**
     * Stays null until initData runs; onDestroy checks for null before detaching.
     */
    private StationPresenter mPresenter=null;
    private WarehouseRecordStatisticsBean statisticsBean;
    /**
     * Holds rows only when type is 0; sendRecordStatisticsAdapter below holds them when type is 1.
     */
    private WarehousingRecordStatisticsAdapter mAdapter=new WarehousingRecordStatisticsAdapter(this);
    private int postId,stationId;
    /**
     * Null until the company list arrives as action 0 or 3; while it is null or empty, taps on
     * rl_bg are ignored.
     */
    private List<CourierCompanyBean> companyBeanList;
    /**
     * Picker labels built by the presenter; the picker handler treats option 0 as all companies,
     * so label i is paired with company i-1.
     */
    private List<String> mList_name;
    private OptionsPickerView pvNoLinkOptions;
    private Bundle mBundle;
    /**
     * Comes from the intent; any value other than 0 or 1 attaches no adapter, and requestData then
     * sends nothing.
     */
    private int type=0;//查询类型
    private SendRecordStatisticsAdapter sendRecordStatisticsAdapter =new SendRecordStatisticsAdapter(this);
    private SendRecordStatisticsBean sendRecordStatisticsBean;
    /**
     * Starts as the intent's "expressId" extra, which is null if absent. It is replaced by getIds
     * once the company list loads, or by a single id chosen in the picker.
     */
    private String expressIds="";
    //时间
    private String startTime="";
    private String endTime="";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_warehouse_record_statistics;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        // The right title button opens the export screen (see the common_right branch of onClick).
        commonRight.setText(getString(R.string.export));
        commonRight.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
        commonRight.setVisibility(View.VISIBLE);
        rl_bg.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.color_f5f5f5)));
        // Preselected so the tab state matches the current-month request made in initData.
        tv_month_now.setSelected(true);
    }

    @Override
    protected void initData() {
        // Missing int extras fall back to 0.
        stationId=getIntent().getIntExtra("stationId",0);
        expressIds=getIntent().getStringExtra("expressId");
        postId=getIntent().getIntExtra("postId",0);
        type=getIntent().getIntExtra("type",0);
        mPresenter=new StationPresenter(this);
        mPresenter.attachView(this);
        tv_month_now.setText(mPresenter.getMonthNum()+getString(R.string.month));
        tv_month_last.setText(mPresenter.getLastMonthNum()+getString(R.string.month));
        tv_month_before_last.setText(mPresenter.getBeforeLastMonthNum()+getString(R.string.month));
        // Fires the first request before the company list can arrive, so it filters by the
        // intent's expressId alone.
        setTime(mPresenter.getMonth(),mPresenter.getMonthNum());
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        if(type==0) {
            // The company list is answered through onSuccess as action 0 or 3, the same numbers
            // passed here as the last argument.
            mPresenter.getCooperationCourierCompany(postId, stationId, 0);
            recycler_view.setAdapter(mAdapter);
        }else if(type==1){
            mPresenter.getCooperationSendCourierCompany(stationId,3);
            recycler_view.setAdapter(sendRecordStatisticsAdapter);
        }
        // Only type 1 relabels the title and the two total headings; type 0 keeps the layout's
        // text.
        if(type==1){
            commonTitle.setText("揽件记录统计");
            tv_count_title.setText(getString(R.string.collect_count));
            tv_fee_title.setText(getString(R.string.collect_money));
        }
    }

    @Override
    @OnClick({R.id.rl_bg,R.id.tv_month_now,R.id.tv_month_last,R.id.tv_month_before_last,R.id.tv_reset,R.id.common_right})
    public void onClick(View view) {
        // A fresh bundle is built on every click, but only the export branch fills it.
        mBundle = new Bundle();
        switch (view.getId()){
            case R.id.tv_month_now:
                // Tapping the tab that is already selected returns early, so the same month is not
                // fetched again.
                if(tv_month_now.isSelected())return;
                setCheck(true,false,false);
                setTime(mPresenter.getMonth(),mPresenter.getMonthNum());
                break;
            case R.id.tv_month_last:
                if(tv_month_last.isSelected())return;
                setCheck(false,true,false);
                setTime(mPresenter.getLastMonth(),mPresenter.getLastMonthNum());
                break;
            case R.id.tv_month_before_last:
                if(tv_month_before_last.isSelected())return;
                setCheck(false,false,true);
                setTime(mPresenter.getNextMonth(),mPresenter.getBeforeLastMonthNum());
                break;
            case R.id.rl_bg:
                // The picker needs the company list; before it loads, the tap does nothing.
                if(companyBeanList==null||companyBeanList.isEmpty())return;
                pvNoLinkOptions= DatePickerUtil.getPickerCompany(this, (options1, option2, options3, v) -> {
                    tv_exp_company.setText(mList_name.get(options1));
                    // Option 0 selects every company through getIds; other options shift by one,
                    // e.g. option 2 picks companyBeanList.get(1).
                    if(options1==0){
                        expressIds=mPresenter.getIds(companyBeanList);
                    }else{
                        expressIds= String.valueOf(companyBeanList.get(options1 - 1).id);
                    }
                    requestData();
                },mList_name);
                pvNoLinkOptions.show();
                break;
            case R.id.tv_reset:
                // Clears the company label and restores the all-companies filter while keeping the
                // selected month, then re-queries.
                tv_exp_company.setText("");
                if(companyBeanList!=null&&!companyBeanList.isEmpty()) {
                    expressIds=mPresenter.getIds(companyBeanList);
                }
                requestData();
                break;
            case R.id.common_right:
                // The export screen gets station, post and type only; the month and company
                // filters are not passed.
                mBundle.putInt("postId",postId);
                mBundle.putInt("type",type);
                mBundle.putInt("stationId",stationId);
                IntentUtil.getInstance().startActivity(this, WarehouseRecordExportActivity.class,mBundle);
                break;

        }
    }

    @Override
    public void onSuccess(int action, String msg, Object body) {
        // Action 1 carries warehouse statistics and 2 carries send statistics; 0 and 3 carry
        // company lists.
        switch (action){
            case  1:
                // Hiding the empty view first clears an empty state left by an earlier month or
                // company.
                vs_empty.setVisibility(View.GONE);
                statisticsBean= (WarehouseRecordStatisticsBean) body;
                // The totals are written before the empty-list check, so a month with no rows
                // still shows its count and fee.
                tv_count.setText(""+statisticsBean.count);
                tv_money.setText(MathUtil.getInstance().fenToyuan(String.valueOf(statisticsBean.money)).toString());
                // An empty or null list shows the empty view and returns before setData, so the
                // adapter keeps whatever rows it held.
                if (statisticsBean.list == null || (statisticsBean.list.isEmpty())) {
                    vs_empty.setVisibility(View.VISIBLE);
                    return;
                }
                mAdapter.setData(statisticsBean.list);
                break;
            case  2:
                vs_empty.setVisibility(View.GONE);
                sendRecordStatisticsBean= (SendRecordStatisticsBean) body;
                tv_count.setText(""+sendRecordStatisticsBean.count);
                tv_money.setText(MathUtil.getInstance().fenToyuan(String.valueOf(sendRecordStatisticsBean.totalFee)).toString());
                if (sendRecordStatisticsBean.list == null || (sendRecordStatisticsBean.list.isEmpty())) {
                    vs_empty.setVisibility(View.VISIBLE);
                    return;
                }
                sendRecordStatisticsAdapter.setData(sendRecordStatisticsBean.list);
                break;
            case  0:
            case  3:
                companyBeanList= (List<CourierCompanyBean>) body;
                // An empty list returns early and leaves mList_name and expressIds as they were.
                if(companyBeanList.isEmpty())return;
                mList_name=mPresenter.getNames(companyBeanList);
                // Sets the default filter to all companies; this triggers no request itself, so it
                // only affects the next requestData.
                expressIds=mPresenter.getIds(companyBeanList);
                break;

        }
    }

    /**
     * Sends the current filters to the presenter. Type 0 passes separate string arguments, and
     * type 1 passes the map from getSendRecordParams.
     */
    public void requestData(){
        if(type==0){
            mPresenter.getWarehouseRecordStatistics(String.valueOf(stationId), expressIds,startTime,endTime);
        }else if(type==1){//揽件记录统计
            mPresenter.getSendRecordStatistics(getSendRecordParams());
        }
    }


    /**
     * Builds the type 1 query; stationId goes in as an Integer, and expressId may hold one id or
     * the value returned by getIds.
     */
    private Map<String,Object> getSendRecordParams(){
        Map<String,Object> map=new HashMap<>();
        map.put("stationId",stationId);
        map.put("expressId",expressIds);
        map.put("startDate",startTime);
        map.put("endDate",endTime);
        return map;
    }

    /**
     * Only the warehouse adapter receives the month number. Setting the date bounds and then
     * calling requestData means each month change queries right away.
     */
    public void setTime(Date date, int monthNum){
        if(type==0) {
            this.mAdapter.setMonth(monthNum);
        }
        startTime=DateUtils.getDateToString(DateUtils.getBeginDay0fMonth(date),"yyyy-MM-dd");
        endTime=DateUtils.getDateToString(DateUtils.getEndDay0fMonth(date),"yyyy-MM-dd");
        requestData();
    }

    /**
     * Callers pass exactly one true, which keeps the three month tabs mutually exclusive.
     */
    public void setCheck(boolean monthNow,boolean monthLast,boolean monthBeforeLast){
        tv_month_now.setSelected(monthNow);
        tv_month_last.setSelected(monthLast);
        tv_month_before_last.setSelected(monthBeforeLast);
    }

    @Override
    public void onFailure(int action, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching this destroyed activity.
        if(mPresenter!=null){
            mPresenter.detachView();
        }
    }
}

package cn.drasavia.pro.postcourier.ui.home.station;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ExportRecordAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.StationContract;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.ExportRecordBean;
import cn.drasavia.pro.postcourier.presenter.StationPresenter;
import cn.drasavia.pro.postcourier.utils.DatePickerUtil;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.utils.TimeUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;

import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 驿站入库、揽件记录导出
 * Extras from WarehouseRecordStatisticsActivity: "postId", "stationId" and "type" (0 入库, 1 揽件).
 * The courier picks a month and asks the server to build the export file for it; the list below
 * shows the files built so far, and a finished one (status 2) opens its url for download.
 **/
public class WarehouseRecordExportActivity extends BaseActivity implements StationContract.View, ExportRecordAdapter.OnDownloadListener {

    @BindView(R.id.tv_export_month)
    TextView tv_export_month;
    @BindView(R.id.bt_export_define)
    CommonButton bt_export_define;
    @BindView(R.id.rv_export_record)
    RecyclerView rv_export_record;
    @BindView(R.id.tv_export_empty)
    TextView tv_export_empty;

    private StationPresenter mPresenter = null;
    private ExportRecordAdapter mAdapter;
    private TimePickerView monthPicker;

    private int postId, stationId;
    private int type;//0 入库 1 揽件
    /**
     * Ids of every cooperating company, comma-joined; the export covers all of them. Empty until
     * the company list arrives.
     */
    private String expressIds = "";
    //所选月份的起止日期
    private String startTime = "";
    private String endTime = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_warehouse_record_export;
    }

    @Override
    protected void initUI() {
        // The layout's common_right reads "刷新" and reloads the export list.
        initTitleBar();
        rv_export_record.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        postId = getIntent().getIntExtra("postId", 0);
        stationId = getIntent().getIntExtra("stationId", 0);
        type = getIntent().getIntExtra("type", 0);
        commonTitle.setText(type == 1 ? "揽件记录导出" : "入库记录导出");
        mAdapter = new ExportRecordAdapter(this, this);
        rv_export_record.setAdapter(mAdapter);
        mPresenter = new StationPresenter(this);
        mPresenter.attachView(this);
        // The current month is chosen at first.
        setMonth(mPresenter.getMonth());
        // Both company answers come back as 0: 3 and 4 are the export lists here.
        if (type == 0) {
            mPresenter.getCooperationCourierCompany(postId, stationId, 0);
        } else if (type == 1) {
            mPresenter.getCooperationSendCourierCompany(stationId, 0);
        }
        requestExportList();
    }

    @Override
    @OnClick({R.id.tv_export_month, R.id.bt_export_define, R.id.common_right})
    public void onClick(View view) {
        super.onClick(view);
        if (!SystemUtils.getInstance().isNotFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_export_month:
                monthPicker = DatePickerUtil.getPickerYM(this, (Date date, View v) -> setMonth(date));
                monthPicker.show();
                break;
            case R.id.bt_export_define:
                export();
                break;
            case R.id.common_right:
                requestExportList();
                break;
            default:
                break;
        }
    }

    /**
     * The export covers the whole month holding date, yyyy-MM-dd.
     */
    private void setMonth(Date date) {
        tv_export_month.setText(TimeUtils.getYyMmTime(date));
        startTime = DateUtils.getDateToString(DateUtils.getBeginDay0fMonth(date), "yyyy-MM-dd");
        endTime = DateUtils.getDateToString(DateUtils.getEndDay0fMonth(date), "yyyy-MM-dd");
    }

    private void export() {
        if (TextUtils.isEmpty(expressIds)) {
            JlbApp.mApp.toast("暂无合作的快递公司，无法导出");
            return;
        }
        if (type == 0) {
            mPresenter.WarehouseRecordExport(String.valueOf(stationId), expressIds, startTime, endTime);
        } else if (type == 1) {
            mPresenter.sendRecordExport(getSendRecordParams());
        }
    }

    /**
     * Same keys as the send record statistics.
     */
    private Map<String, Object> getSendRecordParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("stationId", stationId);
        map.put("expressId", expressIds);
        map.put("startDate", startTime);
        map.put("endDate", endTime);
        return map;
    }

    private void requestExportList() {
        if (type == 0) {
            mPresenter.getWarehouseRecordExportDownload();
        } else if (type == 1) {
            mPresenter.getSendRecordExportDownload(stationId);
        }
    }

    @Override
    public void onDownload(int position) {
        String url = mAdapter.get(position).url;
        if (TextUtils.isEmpty(url)) {
            JlbApp.mApp.toast("下载地址为空");
            return;
        }
        // The browser downloads the file; without one the link is copied instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            SystemUtils.getInstance().copyText(this, url);
            JlbApp.mApp.toast("下载链接已复制");
        }
    }

    @Override
    public void onSuccess(int action, String msg, Object body) {
        switch (action) {
            case 0:
                List<CourierCompanyBean> companyBeanList = (List<CourierCompanyBean>) body;
                if (!companyBeanList.isEmpty()) {
                    expressIds = mPresenter.getIds(companyBeanList);
                }
                break;
            case 1:
            case 2:
                // The new file starts as "生成中"; the list is read again to show it.
                requestExportList();
                break;
            case 3:
            case 4:
                List<ExportRecordBean> exportList = (List<ExportRecordBean>) body;
                mAdapter.setData(exportList);
                tv_export_empty.setVisibility(exportList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onFailure(int action, String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (monthPicker != null) {
            monthPicker.dismiss();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

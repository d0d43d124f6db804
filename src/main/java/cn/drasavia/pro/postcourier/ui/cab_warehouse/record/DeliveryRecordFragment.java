/*
 * Shows one tab of the parcel delivery records, where each tab index selects its own order
 * statuses. All list filters live in one DeliveryRecordRefreshParams. The stay-out filter chips,
 * the filter popup and the EventBus events change those filters or trigger a refresh. Each refresh
 * or load-more sends the filters and the page counter through requestData to
 * ParcelManagePresenter. The presenters answer in onSuccess and onFailure with status codes that
 * decide whether the list is replaced, appended to, trimmed by one row or reloaded. init must run
 * before initData, because initData fills the popup and the stay-out adapter that init creates.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ParcelManageAdapter;
import cn.drasavia.pro.postcourier.adapter.StayOutFilterAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseListFragment;
import cn.drasavia.pro.postcourier.contract.CabDeliveryContract;
import cn.drasavia.pro.postcourier.contract.CompanyContract;
import cn.drasavia.pro.postcourier.contract.ParcelManageContract;
import cn.drasavia.pro.postcourier.entity.DeliveryRecordRefreshParams;
import cn.drasavia.pro.postcourier.entity.OnDeliveryRecordBackEvent;
import cn.drasavia.pro.postcourier.entity.OrderDetailBean;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.presenter.CompanyPresenter;
import cn.drasavia.pro.postcourier.presenter.ParcelManagePresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.detail.CabinetBillDetailActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.DensityUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.DeliveryFilterPopupWindow;
import cn.drasavia.pro.postcourier.view.ItemDecoration.SpacesItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeliveryRecordFragment extends BaseListFragment implements View.OnClickListener, CompanyContract.View,
        ParcelManageContract.View, CabDeliveryContract.View, DeliveryFilterPopupWindow.OnScreenPopListener {

    @BindView(R.id.ry_stay_out_filter)
    RecyclerView ry_stay_out_filter;
    @BindView(R.id.ll_screen)
    LinearLayout ll_screen;

    @BindView(R.id.rl_stay_out_filter)
    RelativeLayout rl_stay_out_filter;

    /**
     * Set on the first resume and reset in onDestroyView, so a recreated view loads again but a
     * plain resume does not.
     */
    private boolean isLoaded;
    private final String TAG = "DeliveryRecordFragment";

    private CompanyPresenter companyPresenter;

    private int mCurrentIndex; //当前显示的tab索引
    private int mRequestCode; // 启动请求码
    /**
     * On tab 0 this chooses the stay-out filter set and starts the days status at -1, which turns
     * on merging and sorting by delay.
     */
    private boolean isDetention;


    private ParcelManagePresenter mPresenter;

    /**
     * Page counter starting at 1: onRefresh resets it, onLoadMore increments it, and a failed list
     * request takes the increment back.
     */
    private int page = 1;

    /**
     * Row of the last clicked item, which status 10 in onSuccess uses to remove that row.
     */
    private int pos = -1;

    private StayOutFilterAdapter stayOutFilterAdapter;

    private String orderId;

    private ParcelManageAdapter mAdapter = new ParcelManageAdapter();

    private ParcelManageBean parcelManageBean;

    private Bundle mBundle = null;

    private DeliveryFilterPopupWindow screenPopupWindow;

    private DeliveryRecordRefreshParams refreshParams;


    /**
     * These arguments are read back in initData; without a bundle the tab index and request code
     * stay 0 and isDetention stays false.
     */
    public static DeliveryRecordFragment getInstance(int currentIndex, int requestCode, boolean isDetention) {
        DeliveryRecordFragment fragment = new DeliveryRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentIndex", currentIndex);
        bundle.putInt("requestCode", requestCode);
        bundle.putBoolean("isDetention", isDetention);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_delivery_record;
    }

    @Override
    protected void init() {
        super.initUI();
        // The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        initStayOutAdapter();
        initFilterPopWindow();
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            {
                mRequestCode = bundle.getInt("requestCode");
                mCurrentIndex = bundle.getInt("currentIndex");
                isDetention = bundle.getBoolean("isDetention", false);
            }
        }
        // Must run after the bundle is read, because the height depends on the tab index.
        setFilterLayoutParams();
        refreshParams = new DeliveryRecordRefreshParams();
        companyPresenter = new CompanyPresenter(getActivity());
        companyPresenter.attachView(this);
        mPresenter = new ParcelManagePresenter(getActivity());
        mPresenter.attachView(this);
        initDefaultParams();
        // Date and cabinet choices come from the presenter at once; the company choices arrive
        // later through status 5 in onSuccess.
        screenPopupWindow.addTwoData(mPresenter.getScreenDate());
        screenPopupWindow.addThreeData(mPresenter.getScreenCab());

        if (mCurrentIndex == 0) {
            stayOutFilterAdapter.setList(mPresenter.getStayOutFilterType(isDetention));

            if (isDetention)
                refreshParams.setDaysStatus(-1);
        }
    }

    private void initDefaultParams() {
        refreshParams.setOrderStatus(getOrderStatus());
    }

    /**
     * 设置筛选布局高度
     */
    private void setFilterLayoutParams() {
        if (mCurrentIndex != 0) {
            // Tabs other than 0 get a fixed 35dp filter container.
            int height = DensityUtil.getInstance().dip2px(mActivity, 35);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            rl_stay_out_filter.setLayoutParams(params);
        }
    }

    /**
     * 获取订单状态
     */
    private String getOrderStatus() {
        // The tab's status constants are joined with commas, then the trailing comma is cut off:
        // entries A and B give "A,B," and then "A,B". The tab index must be 0 to 2 and its array
        // non-empty, since an empty builder makes substring(0, -1) throw.
        StringBuilder sb = new StringBuilder();
        if (mCurrentIndex == 0) { //待寄出
            setOrderStatusAppend(sb, Constants.WAITING_DELIVERY);
        } else if (mCurrentIndex == 1) {   //已寄出
            setOrderStatusAppend(sb, Constants.ALREADY_OUT_STORAGE);
        } else if (mCurrentIndex == 2) {   // 已退件
            setOrderStatusAppend(sb, Constants.ALREADY_RETURN);
        }
        String status = sb.toString();
        return status.substring(0, status.length() - 1);
    }

    /**
     * 追加订单状态值
     */
    private void setOrderStatusAppend(StringBuilder sb, String[] statusArr) {
        for (String status : statusArr) {
            sb.append(status).append(",");
        }
    }

    @Override
    protected BaseQuickAdapter getBaseQuickAdapter() {
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded) {
            // Only the first resume loads data; changes made on the detail page come back through
            // onActivityResult instead.
            smartRefresh.autoRefresh();
            isLoaded = true;
        }
    }

    private void initStayOutAdapter() {
        stayOutFilterAdapter = new StayOutFilterAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ry_stay_out_filter.setLayoutManager(layoutManager);
        int space = DensityUtil.getInstance().dip2px(getActivity(), 10);
        ry_stay_out_filter.addItemDecoration(new SpacesItemDecoration(space, 0, 0, 0, true));
        ry_stay_out_filter.setAdapter(stayOutFilterAdapter);

        stayOutFilterAdapter.setOnItemListener((position, status) -> {
            // The four values are notification status, days status and two order status codes,
            // where 0 means not chosen. For example, s1=0 and s2=7 give "7", s1=3 and s2=7 give
            // "3,7", and both 0 restore the tab's default statuses.
            List<Integer> params = stayOutFilterAdapter.getFilterData();
            refreshParams.setNotificationStatus(params.get(0));
            refreshParams.setDaysStatus(params.get(1));
            Integer s1 = params.get(2);
            Integer s2 = params.get(3);
            if (s1 == 0) {
                if (s2 == 0) {
                    initDefaultParams();
                } else {
                    refreshParams.setOrderStatus(s2 + "");
                }
            } else {
                if (s2 == 0) {
                    refreshParams.setOrderStatus(s1 + "");
                } else {
                    refreshParams.setOrderStatus(s1 + "," + s2);
                }
            }
            // Any chip change reloads from page 1 with the new filters.
            smartRefresh.autoRefresh();
        });
    }

    /**
     * 初始化筛选弹窗
     */
    private void initFilterPopWindow() {
        // The popup is built only once, so later calls keep its selections.
        if (null == screenPopupWindow) {
            screenPopupWindow = new DeliveryFilterPopupWindow(getActivity(),
                    this, getString(R.string.define_company));
            screenPopupWindow.setIds("");
        }
    }


    @Override
    protected void addListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // 防止快速点击
            if (!SystemUtils.getInstance().isNotFastClick()) {
                return;
            }
            // Row and order id are stored before the switch so that later presenter callbacks,
            // such as status 10, can find the row.
            pos = position;
            orderId = mAdapter.getData().get(position).id;
            switch (view.getId()) {
                case R.id.iv_call:
                    String userPhone = mAdapter.getData().get(position).userPhone;
                    if (TextUtils.isEmpty(userPhone)) {
                        JlbApp.mApp.toast("手机号为空");
                    } else {
                        mPresenter.callDialog(getActivity(), userPhone);
                    }
                    break;
                case R.id.tv_copy:
                // The copy button and the express code text both copy the express code.
                case R.id.tv_exp_code:
                    SystemUtils.getInstance().copyText(getActivity(), mAdapter.getData().get(position).expCode);
                    JlbApp.mApp.toast(getString(R.string.copy_success));
                    break;
                case R.id.tv_pickup_code:
                    SystemUtils.getInstance().copyText(getActivity(), mAdapter.getData().get(position).openCode);
                    JlbApp.mApp.toast(getString(R.string.copy_success));
                    break;
                case R.id.tv_ex_warehouse:  // 出库
                    mPresenter.showExWareHouseDialog(getActivity(), mAdapter.getData().get(position).cabinetCode
                            , orderId);
                    break;
                case R.id.tv_cancel_deliver:  // 退寄
                    mPresenter.cancleDeliveryDialog(getActivity(),orderId,mAdapter.getData().get(position).storageId);
                    break;
                case R.id.tv_reDeliver:  // 重寄
                    orderId = mAdapter.getData().get(position).id;
                    mPresenter.reDelivery(pos, orderId);
                    break;
                case R.id.tv_send_sms: //  发送短信
                    mPresenter.retryMessageDialog(getActivity(), orderId);
                    break;
                case R.id.tv_fetch_out: //  重开柜门
                    mPresenter.retrieveOpenDialog(getActivity(), orderId, 1);
                    break;
                case R.id.tv_confirm_deliver:
                    mPresenter.confirmDelivery(orderId,mAdapter.getData().get(position).storageId);
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(!SystemUtils.getInstance().isNotFastClick()) { return; }
            pos = position;
            // The detail page receives the row position, isBackScan and the order id, and is
            // started with mRequestCode so that onActivityResult can match its result.
            mBundle = new Bundle();
            mBundle.putInt("pos", position);
            mBundle.putInt("isBackScan",mAdapter.getData().get(position).isBackScan);
            mBundle.putString("orderId",mAdapter.getData().get(position).id);
            IntentUtil.getInstance().startActivityResult(getActivity(),
                    CabinetBillDetailActivity.class, mBundle, mRequestCode);
        });
    }


    @OnClick({R.id.ll_screen})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_screen) {
            screenPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.TOP, 0, 0);
        }
    }

    /**
     * 筛选  成功后回调
     */
    @Override
    public void onCallBackDate(String ids, String startDate, String endDate, String dateStr, String cabCode) {
        // The popup's choices replace the company, date range and cabinet filters; the
        // notification, days and order filters stay as they are.
        refreshParams.setExpressCompanyIds(ids);
        refreshParams.setStartTime(startDate);
        refreshParams.setEndTime(endDate);
        refreshParams.setCabCode(cabCode);

        //重新刷新列表数据
        smartRefresh.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh also reloads the company list (status 5), so the popup's company choices stay
        // current.
        page = 1;
        requestData();
        companyPresenter.getCooperationCompany(5);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; onFailure with status 0 moves it back.
        page++;
        requestData();
    }

    /**
     * 请求 数据
     */
    public void requestData() {
        mPresenter.requestParcelList(refreshParams.getEtCode(), refreshParams.getOrderStatus(),
                refreshParams.getNotificationStatus(), refreshParams.getDaysStatus(),
                refreshParams.getExpressCompanyIds(), refreshParams.getStartTime(),
                refreshParams.getEndTime(), refreshParams.getCabCode(), page);
    }

    @Override
    public void onSuccess(int status, String desc, Object object) {
        switch (status) {
            case 0: //包裹列表
                finishLoadRefresh(smartRefresh);
                vsEmpty.setVisibility(View.GONE);
                // Status 0 carries the parcel page as a ParcelManageBean.
                parcelManageBean = (ParcelManageBean) object;
                if (parcelManageBean.list != null && !parcelManageBean.list.isEmpty()) {
                    // When the days status is -1 on a later page, this has already merged in the
                    // current rows, so the whole list is replaced below.
                    sortListByDate();
                    // Page 1, or a page already merged by sortListByDate, replaces the list; later pages append.
                    if (page == 1 || refreshParams.getDaysStatus() == -1) {
                        mAdapter.setNewData(parcelManageBean.list);
                    } else {
                        mAdapter.addData(parcelManageBean.list);
                    }
                } else {
                    // An empty later page adds nothing and keeps the rows already shown.
                    if (page == 1) {
                        vsEmpty.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 10:
                // The row recorded in pos by the last item child click is removed.
                mAdapter.remove(mAdapter.getData().get(pos));
                break;
            case 11:
                // For status 11 the payload is the index of the row to remove.
                mAdapter.removeAt((Integer) object);
                AlarmSoundUtil.getInstance().play(101);// 播报音
                JlbApp.mApp.toast(getString(R.string.define_success));
                break;
            case 5: // 快递公司列表
                List workOrderList = (List) object;
                // An empty company list leaves the popup's company choices as they are.
                if (workOrderList.isEmpty())
                    return;
                screenPopupWindow.addOneData(mPresenter.getExpressCompany(workOrderList));
                break;
            case 3:
            case 4:
            case 6:
            case Constants.COURIER_PICKUP:
            case Constants.CABCLE_PRE_DELIVERY:
            case Constants.CONFIRM_DELIVERY:
                // These statuses come after actions that change a parcel's state, so the list
                // reloads from page 1.
                smartRefresh.autoRefresh();
                break;
        }
    }

    @Override
    public void cleanData() {
    }

    @Override
    public void onFailure(int status, String desc) {
        // The loading indicator is stopped for every failure status. A failed list request undoes
        // its load-more page step.
        if (status == 0 && page > 1) {
            page--;
        }
        finishLoadRefresh(smartRefresh);
        switch (status) {
            // These failure codes lead to a fresh reload.
            case 10000:
            case 10014:
            case 10015:
                smartRefresh.autoRefresh();
                break;
            case 5:  // 加载快递公司数据失败
                // A null list is passed when the company list fails to load.
                screenPopupWindow.addOneData(null);
                break;
            case 11001:  //  没有数据
                JlbApp.getApp().toast("" + desc);
                // Code 11001 shows the server message and the empty view without clearing the
                // rows.
                vsEmpty.setVisibility(View.VISIBLE);
               break;
        }
    }

    /**
     * 详情等页面返回结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // This request code belongs to the detail page opened by an item click.
        if (requestCode == mRequestCode) {
            if (data.getParcelableExtra("details") != null) {
                OrderDetailBean bean = data.getParcelableExtra("details");
                int pos = data.getIntExtra("pos", 0);
                // The catch below absorbs a non-numeric row status.
                if (pos >= mAdapter.getData().size()) {
                    // If the list has shrunk since the detail page opened, the stored position may
                    // point to another parcel or none, so the list reloads instead.
                    smartRefresh.autoRefresh();
                    return;
                }
                try {
                    // The row's status is parsed as an Integer; a different status on the detail
                    // page means the parcel changed, so the list reloads, and an equal status
                    // leaves it alone.
                    if (bean.status != Integer.valueOf(mAdapter.getData().get(pos).status)) {
                        smartRefresh.autoRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == Constants.PARCEL_WAREHOUS_SCAN_CODE) {  //申请骑手取件返回
            if (data == null)
                return;
            // Position -1 is used when the result has no position.
            mPresenter.requestCourierPickup(data.getStringExtra("orderId"), data.getIntExtra("position", -1));
        }
    }

    /**
     * 收到刷新的通知
     */
    @Subscribe
    public void onRecordRequestRefresh(DeliveryRecordRefreshParams params) {
        // A tab index of -1 in the event refreshes every tab.
        if (mCurrentIndex == params.getCurrentTabIndex() || params.getCurrentTabIndex() == -1) {
            smartRefresh.autoRefresh();
        }
    }

    /**
     * 返回事件：筛选弹窗显示时先关闭弹窗，否则关闭页面
     */
    @Subscribe
    public void onRecordBackEvent(OnDeliveryRecordBackEvent backEvent) {
        // Each tab receives every back event; only the tab whose index matches handles it, so the
        // activity closes just once.
        if (mCurrentIndex != backEvent.getIndex())
            return;
        if (screenPopupWindow != null && screenPopupWindow.isShowing()) {
            screenPopupWindow.dismiss();
        } else {
            mActivity.finish();
        }
    }

    /**
     * 天数状态为 -1 时按滞留时长倒序排序
     */
    private void sortListByDate() {
        // This runs only for a non-empty page while the days status is -1. On later pages the rows
        // already shown are added to the new page, and the whole list is sorted by delayTime in
        // descending order, for example delays 5, 12, 3 become 12, 5, 3.
        if (parcelManageBean != null && parcelManageBean.list.size() > 0
                && refreshParams.getDaysStatus() == -1) {
            if (page != 1)
                parcelManageBean.list.addAll(mAdapter.getData());
            Collections.sort(parcelManageBean.list, (o1, o2) ->
                    o2.delayTime - o1.delayTime);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view loads again on its first resume.
        isLoaded = false;
        if (mPresenter != null) {
            // Open dialogs are dismissed before the presenter detaches from this view.
            mPresenter.hideCallDialog();
            mPresenter.hideRetryMessageDialog();  // 发送短信
            mPresenter.hideExWareHouseDialog(); //出库
            mPresenter.hideRetrieveOpenDialog();  // 重新开门
            mPresenter.hideMoneyDialog();
            mPresenter.hidePayDialog();
            mPresenter.hidecancleDeliveryDialog();
            mPresenter.detachView();
            mPresenter = null;
        }
        if (companyPresenter != null)
            companyPresenter.detachView();

        // Pairs with the register call in init, so a destroyed view no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}

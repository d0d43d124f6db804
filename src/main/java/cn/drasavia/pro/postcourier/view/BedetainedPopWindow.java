/*
 * Shows a drop-down list of retained parcels for one cabinet and acts as the View of a
 * ParcelManagePresenter, which reports results back through onSuccess with a numeric code. The
 * constructor inflates and binds the layout, attaches the presenter, and sets up pull-to-refresh
 * and the list. initData must then be called with the cabinet before any refresh, since each
 * request reads its cabinetCode. Row buttons call presenter actions, and onSuccess updates rows in
 * place, removes them, or reloads the list at once or after a delay through MyHandler; once the
 * list is empty the popup dismisses itself.
 */
package cn.drasavia.pro.postcourier.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ParcelRetrievalAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.contract.ParcelManageContract;
import cn.drasavia.pro.postcourier.entity.BeDetainedBean;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.presenter.ParcelManagePresenter;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.circleprogress.CircleProgress;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;

public class BedetainedPopWindow extends PopupWindow implements ParcelManageContract.View, OnItemChildClickListener,
        OnRefreshListener, View.OnClickListener {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smartRefresh;
    @BindView(R.id.linear_loading)
    public LinearLayout    vs_loading;
    @BindView(R.id.progress)
    public CircleProgress progress;
    @BindView(R.id.linear_bedetained)
    LinearLayout linear_bedetained;
    @BindView(R.id.tv_name)
    TextView     tv_name;
    @BindView(R.id.tv_cab_code)
    TextView     tv_cab_code;
    @BindView(R.id.tv_number)
    TextView     tv_number;

    private Context                mContext;
    private View                   mMenuView;
    private ParcelRetrievalAdapter mAdapter       = null;
    private ParcelManagePresenter  mPresenter     = null;
    private BeDetainedBean         mBeDetainedBean= null;
    private String                 orderId;
    /**
     * Message code for the delayed reload posted after result codes 10 and 12.
     */
    private final static int       CODE_DELAY_REFRESH = 1;

    public BedetainedPopWindow(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_bedetained, null);
        // Binding must come before any use of the annotated views below; the views are looked up
        // in mMenuView, not in an Activity.
        ButterKnife.bind(this, mMenuView);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.popwindow_anim_style);

        mPresenter = new ParcelManagePresenter(mContext);
        // Attaching this popup makes the presenter deliver results to onSuccess and onFailure.
        mPresenter.attachView(this);

        smartRefresh.setRefreshHeader(new MaterialHeader(mContext));
        BallPulseFooter footer = new BallPulseFooter(mContext);
        footer.setAnimatingColor(mContext.getResources().getColor(R.color.color_ffb31d));
        smartRefresh.setRefreshFooter(footer);
        smartRefresh.setOnRefreshListener(this);
        // Load-more is off, so only pull-to-refresh reloads the list.
        smartRefresh.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //默认是VERTICAL 垂直,HORIZONTAL为水平
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new ParcelRetrievalAdapter(true);
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Number shown in tv_number; it starts from the bean's count, then follows the list size and
     * row removals.
     */
    private int count;
    private ParcelManageBean parcelManageBean;
    public void initData(BeDetainedBean beDetainedBean) {
        mBeDetainedBean = beDetainedBean;
        count = beDetainedBean.count;
        tv_name.setText(beDetainedBean.cabinetName+"");
        tv_cab_code.setText(beDetainedBean.cabinetCode+"");
        // The label shows the count from the bean until a code 0 result replaces it with the real
        // list size.
        tv_number.setText(String.format(mContext.getString(R.string.bedetained_fotmat) , count));
        vs_loading.setVisibility(View.VISIBLE);
        progress.startAnim();
        // The loading view stays up until a code 0 result hides it.
        mPresenter.requestDelayList(mBeDetainedBean.cabinetCode , "" , "" , 1);
    }

    @OnClick({R.id.linear_bedetained})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bedetained:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Requires initData to have run, since the cabinet code comes from mBeDetainedBean.
        mPresenter.requestDelayList(mBeDetainedBean.cabinetCode , "" , "" , 1);
    }


    @Override
    public void onSuccess(int code, String msg, Object obj) {
        switch (code) {
            case 0://滞留柜请求成功

                // Hides the loading view first. An empty or null list then plays sound 116, shows
                // the no-parcels toast and closes the popup; otherwise the rows are replaced and
                // count is reset to the list size.
                smartRefresh.finishRefresh();
                vs_loading.setVisibility(View.GONE);
                progress.stopAnim();
                parcelManageBean = (ParcelManageBean) obj;
                if (parcelManageBean.list == null || parcelManageBean.list.isEmpty()) {
                    AlarmSoundUtil.getInstance().play(116);
                    JlbApp.getApp().toast(mContext.getString(R.string.no_bedetained));
                    dismiss();
                } else {
                    mAdapter.setNewData(parcelManageBean.list);
                    count = parcelManageBean.list.size();
                    tv_number.setText(String.format(mContext.getString(R.string.bedetained_fotmat) , count));

                }

                break;
            case 10:
            case 12:
                // These codes don't reload at once; a reload is scheduled one second later through
                // mHandler.
                mHandler.sendEmptyMessageDelayed(CODE_DELAY_REFRESH,1000);
                break;
            case 7:
                // Here obj is a row index: the row is marked as allowing redelivery and only that
                // row is redrawn.
                int index = (int) obj;
                mAdapter.getData().get(index).isCanReDelivery = 1;
                mAdapter.notifyItemChanged(index);
                break;
            case 11:
                // obj is the index of a row to drop, and count is decremented with it. If no rows
                // remain, the popup closes with sound 116 and the no-parcels toast; otherwise the
                // label is updated and sound 101 plays with a success toast.
                int i = (int) obj;
                mAdapter.removeAt(i);
                count--;
                if (mAdapter !=null &&mAdapter.getData().size() ==0 ){
                    AlarmSoundUtil.getInstance().play(116);
                    JlbApp.getApp().toast(mContext.getString(R.string.no_bedetained));
                    dismiss();
                    return;
                }
                tv_number.setText(String.format(mContext.getString(R.string.bedetained_fotmat) , count));
                AlarmSoundUtil.getInstance().play(101);
                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                break;
            case Constants.COURIER_PICKUP:
            case Constants.CABCLE_PRE_DELIVERY:
            case Constants.CONFIRM_DELIVERY:
                // For these three constants the list is reloaded at once by triggering the refresh
                // header, which calls onRefresh.
                smartRefresh.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps rejected by isNotFastClick are dropped before any action runs.
        if (!SystemUtils.getInstance().isNotFastClick()) {
            return;
        }
        // Every branch looks up the tapped row in the adapter's data by position.
        switch (view.getId()) {
            case R.id.tv_confirm_deliver:
                mPresenter.confirmDelivery(mAdapter.getData().get(position).id , mAdapter.getData().get(position).storageId);
                break;
            case R.id.tv_reDeliver:
                this.orderId = mAdapter.getData().get(position).id;
                mPresenter.reDelivery(position, orderId);
                break;
            case R.id.tv_exp_code:
            case R.id.tv_copy:
                SystemUtils.getInstance().copyText(mContext, mAdapter.getData().get(position).expCode);
                JlbApp.mApp.toast(mContext.getString(R.string.copy_success));
                break;
            case R.id.tv_pickup_code:
                SystemUtils.getInstance().copyText(mContext, mAdapter.getData().get(position).openCode);
                JlbApp.mApp.toast(mContext.getString(R.string.copy_success));
                break;
            case R.id.tv_fetch_out:

                // The Context given to the constructor must be an Activity for this branch and the
                // other branches that cast mContext.
                this.orderId = mAdapter.getData().get(position).id;
                /**
                 * 取件
                 */
                mPresenter.retrieveOpenDialog((Activity) mContext , orderId, 1);

                break;
            case R.id.iv_call:
                String userPhone = mAdapter.getData().get(position).userPhone;
                // An empty or null phone number only shows a toast; no call dialog opens.
                if (TextUtils.isEmpty(userPhone)) {
                    JlbApp.mApp.toast("手机号为空");
                } else {
                    mPresenter.callDialog((Activity) mContext, userPhone);
                }
                break;
            case R.id.tv_return:
                mPresenter.showReturnDialog(mAdapter.getData().get(position).id);
                break;
            case R.id.tv_ex_warehouse:
                mPresenter.showExWareHouseDialog((Activity) mContext, mAdapter.getData().get(position).cabinetCode, mAdapter.getData().get(position).id);
                break;
            case R.id.tv_cancel_deliver:
                /**
                 * 取消寄件
                 */
                mPresenter.cancleDeliveryDialog((Activity) mContext, mAdapter.getData().get(position).id , mAdapter.getData().get(position).storageId);
                break;
        }
    }
    /**
     * 设置为：显示在某个View的下方
     * @param anchor
     */
    @Override
    public void showAsDropDown(View anchor) {
        // From Android N the height is set to the space between the anchor's bottom and the screen
        // bottom: a 1920 px screen with the anchor ending at 300 gives 1620 px. Earlier versions
        // keep the WRAP_CONTENT height set in the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
            super.showAsDropDown(anchor);
        } else {
            super.showAsDropDown(anchor);
        }
    }


    /**
     * PopupWindow has no activity-result callback, so the hosting screen has to forward results
     * here. Only the warehouse scan request is handled, and a null Intent is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.PARCEL_WAREHOUS_SCAN_CODE:
                if (null != data) {
                    String orderId = data.getStringExtra("orderId");
                    // A missing position arrives as -1.
                    int position = data.getIntExtra("position", -1);
                    mPresenter.requestCourierPickup(orderId, position);
                }
                break;
        }
    }

    /**
     * Created with the no-argument Handler constructor when the popup is constructed, so it uses
     * that thread's Looper.
     */
    private MyHandler mHandler = new MyHandler(this);

    private class MyHandler extends Handler {
        /**
         * Weak reference to the popup; a message arriving after the popup is collected does
         * nothing.
         */
        private WeakReference<BedetainedPopWindow> mActivity = null;

        public MyHandler(BedetainedPopWindow activity) {
            mActivity = new WeakReference<BedetainedPopWindow>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BedetainedPopWindow activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case CODE_DELAY_REFRESH:
                    smartRefresh.autoRefresh();
                    break;
            }
        }
    }
}

/*
 * Shows one cabinet's reservable cells, lets the user choose cells, prices the choice and submits
 * the reservation. initData reads the cabinetId extra and requests details. The detail reply fills
 * the header, loads the sorted cells into the adapter, sets the fee and then requests account
 * info, whose reply fills the tips using the cabinet's duration. Fee and button state are
 * recomputed from the adapter whenever a cell count changes or the soft keyboard hides. Follow
 * toggles and confirmed reservations post a CabReservationEvent for EventBus subscribers.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.AvailableCellAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.CellReservationContract;
import cn.drasavia.pro.postcourier.contract.InformationContract;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.event.CabReservationEvent;
import cn.drasavia.pro.postcourier.presenter.CellReservationPresenter;
import cn.drasavia.pro.postcourier.presenter.InformationPresenter;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CellReservationActivity extends BaseActivity implements CellReservationContract.View,
        SoftKeyBoardUtil.OnSoftKeyBoardChangeListener, AvailableCellAdapter.CellRevaNumChangeListener,
        InformationContract.View {
    @BindView(R.id.ryCell)
    RecyclerView ryCell;
    @BindView(R.id.iv_mark)
    ImageView ivMark;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_cab_desc)
    TextView tvCabDesc;
    @BindView(R.id.tv_cab_sms_addr)
    TextView tvCabSmsAddr;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.bt_reservation)
    CommonButton bt_reservation;
    @BindView(R.id.tv_reservation_tips)
    TextView tvReservationTips;

    private CellReservationPresenter mPresenter = null;
    private InformationPresenter informationPresenter;

    /**
     * Request tags echoed back to onSuccess and onFailure; REFRESH_PAGE is handled only in
     * onFailure, where it reloads the details.
     */
    private final int CELL_RESERVATION_DETAIL = 0, PERSON_INFO = 1, CAB_MARK = 2, CONFIRM_REVA = 3;
    private final int REFRESH_PAGE = 100;
    private String cabinetId = "";
    /**
     * Stays null until the detail reply arrives; both click handlers check it and close the screen
     * if it is missing.
     */
    private CabReservationBean.CabDetailInfo cabDetailInfo;
    private AvailableCellAdapter mAdapter = new AvailableCellAdapter(null);
    /**
     * Last computed total, in fen, sent as payFee; setFee keeps it in step with the enabled state
     * of the button.
     */
    private int totalFee;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cell_reservation;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        commonRight.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
        commonRight.setVisibility(View.VISIBLE);
        // The right title action opens CellRevaOrderRuleActivity, handled in onViewClicked.
        commonRight.setText("订单规则");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        informationPresenter = new InformationPresenter(this);
        informationPresenter.attachView(this);
        mPresenter = new CellReservationPresenter(this);
        mPresenter.attachView(this);
        // Details are requested only when an intent exists; cabinetId is whatever the extra holds,
        // including null if absent.
        if (intent != null) {
            cabinetId = intent.getStringExtra("cabinetId");
            requestData();
        }

        // The keyboard listener is removed in onDestroy through unSetListener.
        SoftKeyBoardUtil.getInstance().setListener(this, this);
        mAdapter.setCellRevaNumChangeListener(this);
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cabinetId", cabinetId);
        mPresenter.cellReservationDetail(CELL_RESERVATION_DETAIL, map);
    }

    @OnClick({R.id.ll_mark, R.id.common_right, R.id.bt_reservation})
    public void onViewClicked(View view) {
        //防重复点击
        if (!SystemUtils.getInstance().isNotFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_mark: //收藏柜格
                // A click before the details arrive shows a toast and closes the screen instead of
                // sending a request.
                if (cabDetailInfo == null) {
                    JlbApp.getApp().toast("数据异常");
                    finish();
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("cabinetId", cabDetailInfo.id);
                map.put("operType", cabDetailInfo.isCollect == 1 ? "2" : "1");
                // Position -1 because this screen has no list row for the reply to update.
                mPresenter.cabinetReservationFollow(CAB_MARK, -1, map);
                break;
            case R.id.common_right:
                IntentUtil.getInstance().startActivity(this, CellRevaOrderRuleActivity.class);
                break;
            case R.id.bt_reservation: //确认预约
                if (cabDetailInfo == null) {
                    JlbApp.getApp().toast("数据异常");
                    finish();
                    return;
                }
                mPresenter.confirmReservation(CONFIRM_REVA, getRevaParams());
                break;
        }
    }

    private Map<String, Object> getRevaParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("cabinetId", cabDetailInfo.id);
        // Selected cells are sent as one JSON string, and payFee is the total from the last setFee
        // call.
        map.put("cellListParam", new Gson().toJson(mAdapter.getRevaCells()));
        map.put("payFee", totalFee);
        return map;
    }

    @Override
    public void onSuccess(int requestType, String requestDes, Object data) {

        if (requestType == CELL_RESERVATION_DETAIL) {
            cabDetailInfo = (CabReservationBean.CabDetailInfo) data;

            // Account info is requested only after the details arrive, because the PERSON_INFO
            // reply reads cabDetailInfo.duration.
            informationPresenter.getAccountInfo();

            tvCabDesc.setText(String.format("%s(%s)", cabDetailInfo.name, cabDetailInfo.code));
            tvCabSmsAddr.setText(cabDetailInfo.addr);
            ivMark.setImageDrawable(getMarkDrawable(cabDetailInfo.isCollect));

            ryCell.setLayoutManager(new LinearLayoutManager(this));
            ryCell.setAdapter(mAdapter);
            // Clearing first means a reload, for example from onActivityResult, replaces the old
            // cells instead of adding to them.
            mAdapter.clear();
            mAdapter.setList(CollectUtils.reservationCellSort(cabDetailInfo.cellList));

            setFee(mAdapter.getReservationTotalPrice());

        } else if (requestType == PERSON_INFO) { //账户信息
            InformationBean informationBean = (InformationBean) data;
            tvReservationTips.setText(getString(R.string.cell_reservation_hint,
                    cabDetailInfo.duration + "",
                    MathUtil.getInstance().fenToyuan(String.valueOf(informationBean.consumeAccount)).toString()));
        } else if (requestType == CAB_MARK) { //收藏柜格
            // Value 1 becomes 2 and anything else becomes 1; for example, isCollect 1 turns the
            // star gray, and 2 turns it orange.
            int isCollect = cabDetailInfo.isCollect == 1 ? 1 : 0;
            cabDetailInfo.isCollect = isCollect == 1 ? 2 : 1;
            ivMark.setImageDrawable(getMarkDrawable(cabDetailInfo.isCollect));
            EventBus.getDefault().post(new CabReservationEvent(-1));
        } else if (requestType == CONFIRM_REVA) {
            JlbApp.mApp.toast(getString(R.string.reservation_success));
            // After a successful reservation the user is taken to MyCabReservationActivity and
            // this screen finishes.
            IntentUtil.getInstance().startActivity(this, MyCabReservationActivity.class);
            finish();
            EventBus.getDefault().post(new CabReservationEvent(-1));
        }
    }

    @Override
    public void onFailure(int requestType, String requestDesc) {
        if (requestType == REFRESH_PAGE) {
            requestData();
        }
    }

    private void setFee(int totalFee) {
        //根据是否有选择预约的柜子  确认预约按钮置灰或者开启
        bt_reservation.setEnabled(mAdapter.isHasRevaCell());
        this.totalFee = totalFee;
        tvFee.setText(getString(R.string.money, MathUtil.getInstance().fenToyuan(totalFee + "")));
    }

    private Drawable getMarkDrawable(int isCollect) {
        // Only isCollect 1 shows the orange star; every other value shows gray.
        return ContextCompat.getDrawable(this, isCollect == 1 ?
                R.drawable.icon_star_orange : R.drawable.icon_star_gray);
    }

    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide() {
        // Closing the keyboard re-prices from the adapter, just as revaChange does.
        setFee(mAdapter.getReservationTotalPrice());
    }

    @Override
    public void revaChange() {
        setFee(mAdapter.getReservationTotalPrice());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details are reloaded only when the request code and the result code both equal the
        // same fixed value.
        if (requestCode == 1638 && resultCode == 1638) {
            requestData(); //刷新页面数据
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter's dialog is hidden before detaching, so it is not left open after the
            // activity is destroyed.
            mPresenter.hideCommonDialog();
            mPresenter.detachView();
        }
        if (informationPresenter != null) {
            informationPresenter.detachView();
        }
        SoftKeyBoardUtil.getInstance().unSetListener();
    }
}

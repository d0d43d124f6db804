/*
 * Shows one reservation in detail: cabinet name and code, address, reserved cells, total fee and a
 * live countdown of the time left. A button opens the code scanner. initData reads reservationId
 * from the intent and asks the presenter for the detail, and onSuccess fills the views and starts
 * the countdown. Tapping the button goes through checkPermission, which opens the scanner only
 * when the camera and storage permissions are held; otherwise it requests them, and
 * EasyPermissions runs it again once they are granted.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.MyRevaCellAdapter;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.CellReservationContract;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.presenter.CellReservationPresenter;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.utils.AbViewUtil;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.FileUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.utils.timer.CountDownClock;
import cn.drasavia.pro.postcourier.view.CommonButton;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MyRevaDetailActivity extends BaseActivity implements CellReservationContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_retain_time)
    TextView tvRetainTime;
    @BindView(R.id.tv_cab_desc)
    TextView tvCabDesc;
    @BindView(R.id.tv_cab_sms_addr)
    TextView tvCabSmsAddr;
    @BindView(R.id.ryCell)
    RecyclerView ryCell;
    @BindView(R.id.bt_use)
    CommonButton bt_use;


    private CellReservationPresenter mPresenter;
    /**
     * Starts with no data and is attached to the list only after the detail arrives.
     */
    private MyRevaCellAdapter mAdapter = new MyRevaCellAdapter(null);
    private final int MY_REVA_DETAIL = 1;
    /**
     * Read from the "reservationId" extra that the reservation list puts in its bundle.
     */
    private String reservationId;
    /**
     * Stays null when the reservation has already ended, which is why onDestroy checks it before
     * cancelling.
     */
    private CountDownClock retainTime;
    private CabReservationBean.CabDetailInfo cabDetailInfo;

    @Override
    protected void initUI() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        mPresenter = new CellReservationPresenter(this);
        mPresenter.attachView(this);
        Intent intent = getIntent();
        // Without an intent no request is sent and the screen stays unfilled.
        if (intent != null) {
            reservationId = intent.getStringExtra("reservationId");
            requestData();
        }
    }

    @OnClick({R.id.bt_use})
    public void onViewClicked() {
        checkPermission();
    }

    private void requestData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("reservationId", reservationId);
        mPresenter.getMyReservationDetail(MY_REVA_DETAIL, maps);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_reva_detail;
    }

    @Override
    public void onSuccess(int requestType, String msg, Object object) {
        // The result is taken as the reservation detail whatever the request type, since
        // MY_REVA_DETAIL is the only request this screen sends.
        cabDetailInfo = (CabReservationBean.CabDetailInfo) object;
        tvCabDesc.setText(String.format("%s(%s)", cabDetailInfo.name, cabDetailInfo.code));
        tvCabSmsAddr.setText(cabDetailInfo.addr);

        ryCell.setLayoutManager(new LinearLayoutManager(this));
        ryCell.setAdapter(mAdapter);
        // Cells go through CollectUtils.reservationCellSort before display, so the list follows
        // that order rather than the order received.
        mAdapter.setList(CollectUtils.getInstance().reservationCellSort(cabDetailInfo.cellList));
        // totalPrice is turned into a string and converted by fenToyuan before it is put into the
        // fee text.
        tvFee.setText(getString(R.string.cell_reservation_total_fee, MathUtil.getInstance().fenToyuan(cabDetailInfo.totalPrice + "")));

        setRetainTime();
    }

    private void setRetainTime() {
        long reservationMillis = DateUtils.getTimeByDate(cabDetailInfo.reservationTime, DateUtils.YMDHMS);
        // The end time is the reservation time plus duration hours. For example, a duration of 2
        // adds 7,200,000 ms.
        long endTime = reservationMillis + cabDetailInfo.duration * 60 * 60 * 1000;
        // The time between now and the end time, both as YMDHMS strings, becomes the countdown
        // length.
        long time = DateUtils.dateSubtraction(DateUtils.getCurrentTime(), DateUtils.dataToYMDHMSString(endTime));
        // When no time is left or status is not 1, the text shows all zeros, the use button is
        // hidden, and no clock is started.
        if (time <= 0 || cabDetailInfo.status != 1) {//过了使用时间 不显示
            tvRetainTime.setText(getString(R.string.cell_retain_time, "00", "00", "00"));
            AbViewUtil.setViewGone(bt_use, true);
            return;
        }
        // Ticks every 1000 ms and reports the time remaining to onProgress.
        retainTime = new CountDownClock(this, time, 1000L) {
            @Override
            protected void onProgress(long duration, long interval) {
                // For example, 3,725,000 ms left gives 3725 s, shown as 01, 02 and 05. The "00"
                // pattern pads to two digits, but longer hour counts still print in full, so 100
                // hours shows 100.
                long second = duration / 1000;
                DecimalFormat df0 = new DecimalFormat("00");
                //单位h
                String hour = df0.format(second / 3600);

                String minute = df0.format((second % 3600) / 60);

                String second1 = df0.format((second % 3600) % 60);

                tvRetainTime.setText(getString(R.string.cell_retain_time, hour, minute, second1));
            }

            @Override
            protected void onComplete() {
                // On expiry the screen shows the same state as a reservation that was already
                // over: zeros and a hidden button.
                tvRetainTime.setText(getString(R.string.cell_retain_time, "00", "00", "00"));
                AbViewUtil.setViewGone(bt_use, true);
            }
        };
        retainTime.startTime();
    }


    /**
     * EasyPermissions calls this method again once request 101 has all of its permissions granted,
     * so the scanner opens without a second tap.
     */
    @AfterPermissionGranted(101)
    private void checkPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, perms)) {
            if (!SystemUtils.getInstance().isNotFastClick())
                return;
            //生产——二维码
            FileUtil.initRootDir();//程序根目录
            Bundle bundle = new Bundle();
            // Opens the scanner in CAB_DELIVERY mode, and finish() removes this detail screen.
            bundle.putSerializable("access_type", AccessType.CAB_DELIVERY);
            IntentUtil.getInstance().startActivity(this, CaptureActivity.class, bundle);
            finish();
        } else {
            String reason = getString(R.string.home_fragment_cabinet_permissions);
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 101, perms)
                    .setRationale(reason)
                    .setPositiveButtonText("确定")
                    .setNegativeButtonText("取消").build());
        }
    }

    /**
     * Left empty because a grant is handled by checkPermission running again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The user is sent to app settings only when a permission was denied permanently. An
        // ordinary denial does nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.system_required_permissions))
                    .setRationale(getString(R.string.system_required_permissions_notice))
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can fire the denied callback or re-run the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onFailure(int requestType, String failture) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating the text after the screen is gone.
        if (retainTime != null) {
            retainTime.cancel();
            retainTime = null;
        }
    }
}

/*
 * Lists the secondary cabinets of one parent cabinet and opens the boxes of the selected ones in
 * one batch request. The parent cabinet comes from the launch intent. Each time the screen
 * resumes, the list refreshes and asks the presenter for the slave list, and the presenter answers
 * through onSuccess or onFailure keyed by request code. Selecting rows enables the confirm button,
 * and confirming sends the selected ids to the presenter. After a successful open, the cabinet and
 * the open result go to one of two phone-scanning screens, chosen by the cabinet's closeFeedback
 * flag.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CabDeliveryDeputyCabAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.BaseListActivity;
import cn.drasavia.pro.postcourier.contract.CabDeliveryContract;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.presenter.CabDeliveryPresenter;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.view.CommonButton;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

//    查看副柜列表
public class CabDeliveryDeputyCabActivity extends BaseListActivity implements CabDeliveryDeputyCabAdapter.OnSmoothRadioItemClickListener, CabDeliveryContract.View {

    /**
     * The activity is passed as both constructor arguments; it implements
     * OnSmoothRadioItemClickListener, whose callback onSmoothRadioItemClick rechecks the confirm
     * button after each selection change.
     */
    private CabDeliveryDeputyCabAdapter mAdapter = new CabDeliveryDeputyCabAdapter(this, this);
    @BindView(R.id.tv_cab_address)
    TextView tv_cab_address;
    @BindView(R.id.bt_define)
    CommonButton bt_define;

    private CabDeliveryPresenter mPresenter;

    public CabinetInfoBean cabinetBean;

    @Override
    protected void initUI() {
        super.initUI();
        initTitleBar();
        // Confirm starts disabled because nothing is selected yet; only onSmoothRadioItemClick
        // turns it back on.
        bt_define.setEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();

        // The presenter is attached before any request is made, so its answers can reach onSuccess
        // and onFailure; onDestroy detaches it.
        mPresenter = new CabDeliveryPresenter(this, null);
        mPresenter.attachView(this);

        cabinetBean = getIntent().getParcelableExtra("cabinetBean");
        // Without a cabinet there is no code to load or open, so the screen shows a toast and
        // closes; the return skips the address line, which would read fields of the null bean.
        if (null == cabinetBean) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            finish();
            return;
        }

        // The address label is filled from the cabinet's name and code through a format string
        // resource.
        tv_cab_address.setText(getString(R.string.cabinet_address_foramt, cabinetBean.cabName, cabinetBean.cabCode));
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh triggers onRefresh, so the slave list is reloaded every time the screen
        // comes back to the front, not only on first start.
        smartRefresh.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Appending "" turns cabCode into a String for getSlaveList, whatever its declared type.
        mPresenter.getSlaveList(cabinetBean.cabCode + "");
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_deputy;
    }

    @Override
    public void onSmoothRadioItemClick(int position) {
        // The button follows the selection: when getResultIds gives null or an empty string it is
        // disabled, and any non-empty id string enables it.
        bt_define.setEnabled(!TextUtils.isEmpty(mAdapter.getResultIds()));
    }

    @Override
    @OnClick({R.id.bt_define})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_define:
                // This repeats the enable check at the moment of the click, so an empty selection
                // shows a prompt and no batch request is sent.
                if (TextUtils.isEmpty(mAdapter.getResultIds())) {
                    JlbApp.mApp.toast(getString(R.string.please_choose_cab_deputy));
                    return;
                }
                mPresenter.batchOpenBoxBySlave(cabinetBean.cabCode, mAdapter.getResultIds());
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, String message, Object data) {
        switch (requestCode) {
            // Request code 0 handles the slave-list result; the list and the empty view swap
            // visibility, old rows are cleared before the new slaveList is set, and
            // finishRefresh(0) ends the refresh animation with no delay.
            case 0:
                CabinetInfoBean cabinetInfoBean = (CabinetInfoBean) data;
                vsEmpty.setVisibility(View.GONE);
                smartRefresh.setVisibility(View.VISIBLE);
                mAdapter.clear();
                mAdapter.setData(cabinetInfoBean.slaveList);
                smartRefresh.finishRefresh(0);
                break;
            // BATCH_OPEN_BOX_BY_SLAVE answers batchOpenBoxBySlave; the cabinet and open result
            // travel on to the next screen.
            case CabDeliveryPresenter.BATCH_OPEN_BOX_BY_SLAVE:
                CabOpenCellResult cabOpenCellResult = (CabOpenCellResult) data;
                Bundle bundle = new Bundle();
                bundle.putParcelable("cabinetBean", cabinetBean);
                bundle.putParcelable("cellResult", cabOpenCellResult);
                // A closeFeedback of exactly 1 picks the close-box screen; any other value goes to
                // the system-scan screen.
                if (cabinetBean.closeFeedback == 1) {
                    IntentUtil.getInstance().startActivity(this, CabDeliveryScanPhoneByCloseBoxActivity.class, bundle);
                } else {
                    IntentUtil.getInstance().startActivity(this, CabDeliveryScanPhoneBySystemActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        switch (requestCode) {
            // When the list load fails, the empty view replaces the list and the old rows are
            // cleared, so no stale cabinet can stay selected.
            case 0:
                vsEmpty.setVisibility(View.VISIBLE);
                smartRefresh.setVisibility(View.GONE);
                mAdapter.clear();
                smartRefresh.finishRefresh(0);
                break;
            // A failed batch open only shows a toast; the list and the current selection stay as
            // they are.
            case CabDeliveryPresenter.BATCH_OPEN_BOX_BY_SLAVE:
                JlbApp.mApp.toast(getString(R.string.open_cell_fail));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from failing if the presenter was never created.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void cleanData() {

    }
}

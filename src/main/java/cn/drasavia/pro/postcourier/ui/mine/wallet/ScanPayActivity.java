/*
 * Sets up a pay screen whose pay button starts disabled, and lets PayPresenter fill in the
 * agreement text view. Both presenter callbacks are empty, so any result the presenter reports
 * leaves the screen unchanged.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

import android.widget.TextView;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.PayContract;
import cn.drasavia.pro.postcourier.presenter.PayPresenter;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class ScanPayActivity extends BaseActivity implements PayContract.View {

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.bt_define)
    CommonButton bt_define;


    private PayPresenter mPresenter = null;

    //======================override methods area =======================//
    @Override
    protected int getLayoutID() {
        return R.layout.activity_scan_pay;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        bt_define.setText(getString(R.string.pay));
        // The button is disabled at start, and nothing in this class enables it again.
        bt_define.setEnabled(false);
    }

    @Override
    protected void initData() {
        mPresenter = new PayPresenter(this);
        // The activity serves as both the context and the view handed to the presenter.
        mPresenter.attachView(this);
        mPresenter.showAgreementTips(tvAgreement);
    }

    @Override
    public void onSuccess(int tag, String msg, Object obj) {

    }

    @Override
    public void onFailure(int tag, String msg) {

    }

}

/*
 * Polls the status of the recharge whose id comes from the "rechargeId" extra and shows the
 * result. A timer calls PayPresenter.requestPayResult once a second, at most 20 times. onSuccess
 * sets the status text from the returned status, and on success it also stops polling and shows
 * the amount. A failed query stops polling and shows a fixed message. The confirm button returns
 * result 1638, which PayActivity forwards to its own caller.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.PayContract;
import cn.drasavia.pro.postcourier.enums.PayResultBean;
import cn.drasavia.pro.postcourier.presenter.PayPresenter;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PaySucceedActivity extends BaseActivity implements PayContract.View {

    @BindView(R.id.tv_pay_status)
    TextView tv_pay_status;

    @BindView(R.id.linear_pay_amount)
    LinearLayout linear_pay_amount;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.bt_define)
    CommonButton bt_define;

    private PayPresenter mPresenter = null;

    private int rechargeId;
    /**
     * Counts the queries sent; polling stops on the tick that finds it at 20.
     */
    private int searchTime = 0;

    private Disposable disposable;

    @Override
    protected void initUI() {
        bt_define.setText(getString(R.string.affirm));
    }

    @Override
    protected void initData() {
        rechargeId = getIntent().getIntExtra("rechargeId", 0);
        mPresenter = new PayPresenter(this);
        mPresenter.attachView(this);
        // The first tick comes after one second. Ticks 1 to 20 each send a query and tick 21
        // disposes the timer, so at most 20 queries are sent over about 20 seconds. Results are
        // handled on the main thread.
        disposable = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aLong -> {
                            if (searchTime == 20) {
                                stopSearchPayResult();
                            } else {
                                searchTime++;
                                mPresenter.requestPayResult(rechargeId);
                            }
                        },
                        throwable -> throwable.printStackTrace()
                );
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay_succeed;
    }

    @OnClick({R.id.bt_define})
    @Override
    public void onClick(View v) {
        // 防重复开关
        if (!SystemUtils.getInstance().isNotFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_define:
                // 1638 is the result code that PayActivity checks before it closes itself.
                setResult(1638);
                finish();
                break;
        }
    }


    @Override
    public void onSuccess(int code, String msg, Object o) {
        PayResultBean paySuccessBean = (PayResultBean) o;
        // Statuses 0 and 2 leave polling running. Any other status leaves the text unchanged.
        switch (paySuccessBean.status) {
            case 0:
                // 充值中
                tv_pay_status.setText(getString(R.string.rechargeing));
                break;
            case 1:
                // 充值成功
                stopSearchPayResult();
                tv_pay_status.setText(getString(R.string.recharge_succeed));
                // The amount arrives in fen and is shown converted to yuan.
                tv_money.setText("" + MathUtil.getInstance().fenToyuan("" + paySuccessBean.amount));
                linear_pay_amount.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 充值失败
                tv_pay_status.setText(getString(R.string.recharge_fail));
                break;
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Any failed query ends polling instead of waiting for the remaining ticks.
        stopSearchPayResult();
        tv_pay_status.setText("充值结果查询异常，请稍后查看");
    }

    /**
     * The null check lets this be called again after the timer is gone, which happens from several
     * paths.
     */
    private void stopSearchPayResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachView();
        // Disposing here stops ticks from calling a detached presenter.
        stopSearchPayResult();
    }

}

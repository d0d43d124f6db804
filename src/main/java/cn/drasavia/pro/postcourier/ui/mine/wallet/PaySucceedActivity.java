/*
 * Shows the outcome of a recharge by polling the payment presenter once a second with the recharge
 * id from the launching intent. Each result arrives in onSuccess, which updates the status text;
 * on status 1 it also stops polling and reveals the amount. onFailure stops polling and shows a
 * fixed error message. stopSearchPayResult is the one place that disposes the timer, and onDestroy
 * calls it too. The confirm button returns result code 1638 and closes the screen.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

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

    private Disposable disposable;
    /**
     * Counts the result requests made so far; polling stops on the tick after it reaches 20.
     */
    private int searchTime = 0;
    private int rechargeId;

    //======================override methods area =======================//
    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay_succeed;
    }

    @Override
    protected void initUI() {
        bt_define.setText(getString(R.string.affirm));
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the intent carries no rechargeId extra, and that 0 is then sent with
        // every request.
        rechargeId = getIntent().getIntExtra("rechargeId", 0);
        mPresenter = new PayPresenter(this);
        mPresenter.attachView(this);
        // The first tick fires after one second. Ticks 1 to 20 each send one request, and the 21st
        // tick finds searchTime at 20 and stops, so at most 20 requests go out unless a result
        // ends polling sooner.
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    if (searchTime == 20) {
                        stopSearchPayResult();
                        return;
                    }
                    searchTime++;
                    mPresenter.requestPayResult(rechargeId);
                }, e -> {
                    e.printStackTrace();
                });
    }

    @OnClick({R.id.bt_define})
    @Override
    public void onClick(View v) {
        //防止快速点击
        if (!SystemUtils.getInstance().isNotFastClick())
            return;
        if (v.getId() == R.id.bt_define) {
            setResult(1638);
            finish();
        }
    }

    @Override
    public void onSuccess(int tag, String msg, Object obj) {
        PayResultBean payResultBean = (PayResultBean) obj;
        // Only status 1 stops polling here. Statuses 0 and 2 just update the text and let the
        // timer keep asking until the request limit.
        switch (payResultBean.status) {
            case 0:
                tv_pay_status.setText(getString(R.string.rechargeing));
                break;
            case 1:
                stopSearchPayResult();
                tv_pay_status.setText(getString(R.string.recharge_succeed));
                // The amount from the result is passed as text to MathUtil's fenToyuan, and the
                // converted value is shown.
                tv_money.setText("" + MathUtil.getInstance().fenToyuan("" + payResultBean.amount));
                linear_pay_amount.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_pay_status.setText(getString(R.string.recharge_fail));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int tag, String msg) {
        stopSearchPayResult();
        tv_pay_status.setText("充值结果查询异常，请稍后查看");
    }

    private void stopSearchPayResult() {
        // The null check makes repeated calls harmless, e.g. status 1 followed later by onDestroy.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
        stopSearchPayResult();
    }
}

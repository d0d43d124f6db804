/*
 * Shows a cooperation notice's station details and custody fee, and sends the user's agreement.
 * initData requests details by bindId, taken from the noticeBean parcel or else from the bindId
 * string extra. onSuccess code 0 stores the response bean and fills the text views. Code 1 follows
 * the agreement request and closes the screen with RESULT_OK. The confirm button depends on the
 * stored bean, so it has no effect until the details have loaded.
 */
package cn.drasavia.pro.postcourier.ui.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.NoticeContract;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.entity.NoticeDetailsBean;
import cn.drasavia.pro.postcourier.presenter.NoticePresenter;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;

public class NoticeDetailsActivity extends BaseActivity implements NoticeContract.View {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_express_name)
    TextView tv_express_name;
    @BindView(R.id.tv_custodyFee)
    TextView tv_custodyFee;
    private NoticePresenter mPresenter = null;
    private NoticeBean noticeBean;
    private String bindId = "";

    private NoticeDetailsBean bean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_notice_details;
    }

    @Override
    protected void initUI() {
        initTitleBar();

    }

    @Override
    protected void initData() {
        mPresenter = new NoticePresenter(this);
        mPresenter.attachView(this);

        noticeBean = getIntent().getParcelableExtra("noticeBean");
        bindId = getIntent().getStringExtra("bindId");

        // The parcel wins over the string extra. Integer.valueOf throws on non-numeric text. With
        // neither input, nothing is requested and bean stays null.
        if (noticeBean != null) {
            mPresenter.getNoticeDetails(noticeBean.bindId);
        } else if (!TextUtils.isEmpty(bindId)) {
            mPresenter.getNoticeDetails(Integer.valueOf(bindId));
        }

    }

    @Override
    @OnClick({R.id.bt_define})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_define:
                // A tap before the details arrive is ignored, because the agreement call needs the
                // loaded bean's id and bindId.
                if (bean == null) {
                    break;
                }
                mPresenter.setAgreeCooper(bean.id, bean.bindId);
                break;
        }
    }

    @Override
    public void onFailure(int mothed, String msg) {

    }

    @Override
    public void onSuccess(int mothed, String msg, Object data) {
        switch (mothed) {
            case 0:
                bean = (NoticeDetailsBean) data;
                tv_name.setText(bean.stationName);
                tv_phone.setText(StringUtils.getInstance().getSafePhone(bean.stationPhone, false));
                tv_express_name.setText(bean.cooperExpress);
                // The custody fee is turned into a string and passed through fenToyuan; the result
                // is placed between the R.string.fee and R.string.unit_piece texts.
                tv_custodyFee.setText(getString(R.string.fee) + MathUtil.getInstance().fenToyuan(String.valueOf(bean.custodyFee)).toString() + getString(R.string.unit_piece));
                break;
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

}

/*
 * Shows a station's delivery cooperation details and lets the user agree to them. It requests a
 * notice's details when a noticeBean extra is present, and otherwise a cooperation delivery detail
 * by bindId. Both results end up in the bean field and are shown by the same display code.
 * Pressing bt_define sends setAgreeCooper with the bean's id and bindId, a type 1 success returns
 * RESULT_OK and closes, and any failure hides the button.
 */
package cn.drasavia.pro.postcourier.ui.notice;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.NoticeContract;
import cn.drasavia.pro.postcourier.entity.CommonNoticeDetailBean;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.entity.NoticeDetailsBean;
import cn.drasavia.pro.postcourier.presenter.NoticePresenter;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;

/**
 * 消息详情
 */
public class NoticeDetailsActivity extends BaseActivity implements NoticeContract.View {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_express_name)
    TextView tv_express_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_custodyFee)
    TextView tv_custodyFee;
    @BindView(R.id.bt_define)
    CommonButton bt_define;

    private NoticePresenter mPresenter = null;
    private NoticeBean.ListBean noticeBean;
    private String bindId =  "";
    /**
     * Holds whichever result arrived: wheeljackData from type 0 or the bean itself from type 2. It
     * is null until then, so an early click does nothing.
     */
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
        noticeBean =getIntent().getParcelableExtra("noticeBean");
        bindId = getIntent().getStringExtra("bindId");
        // noticeBean wins over bindId, and with neither nothing is requested. bindId must be an
        // integer string for Integer.valueOf.
        if (noticeBean!=null){
            mPresenter.getNoticeDetails(noticeBean.id);

        }else if (!TextUtils.isEmpty(bindId)){
            mPresenter.getCoopDeliveryDetail(Integer.valueOf(bindId));

        }

    }


    @OnClick({R.id.bt_define})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_define:
                if (bean != null) {
                    mPresenter.setAgreeCooper(bean.id, bean.bindId);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int type,String msg, Object data) {
        switch (type) {
            case 0:
                CommonNoticeDetailBean commonBean = (CommonNoticeDetailBean) data;
                bean = commonBean.wheeljackData;
                if (bean != null && bean.status == 2) {
                    bt_define.setEnabled(false);
                    bt_define.setText(getString(R.string.check_pended));
                }
            // Case 0 has no break and falls through into case 2, so both results share the display
            // code below. The type check keeps the bean that case 0 set from being overwritten by
            // a cast of the wrong object.
            case 2:
                if (type==2){
                    bean = (NoticeDetailsBean) data;
                }
                if (bean != null) {
                    tv_name.setText(bean.stationName);
                    tv_phone.setText(StringUtils.getInstance().getSafePhone(bean.stationPhone, false));
                    tv_express_name.setText(bean.cooperExpress);
                    // custodyFee is handed to fenToyuan as a fen amount, and the converted value
                    // is placed between the fee label and the per-piece unit string.
                    tv_custodyFee.setText(getString(R.string.fee) + MathUtil.getInstance().fenToyuan(String.valueOf(bean.custodyFee)).toString() + getString(R.string.unit_piece));
                }
                break;
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int type,String msg) {
        bt_define.setVisibility(View.GONE);
    }
}

/*
 * Shows the details of a collection-cooperation notice and lets the user confirm the cooperation.
 * initData reads the launch extras and chooses the data source. If a noticeBean parcel is present,
 * it shows the notice header and requests the notice collect details. Otherwise, if bindId is
 * non-empty, it shows the collect header and requests the send settlement detail. onSuccess
 * dispatches on the request code. Codes 0 and 2 fill the headers and the shared settlement list.
 * Code 1 follows the confirm request and closes the screen with RESULT_OK. The confirm button
 * takes its IDs from the same source that initData chose.
 */
package cn.drasavia.pro.postcourier.ui.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CollectSettlementAdapter;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.NoticeContract;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.entity.NoticeCollectDetailsBean;
import cn.drasavia.pro.postcourier.presenter.NoticePresenter;
import cn.drasavia.pro.postcourier.utils.AbViewUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class NoticeCollectDetailsActivity extends BaseActivity implements NoticeContract.View {

    @BindView(R.id.ll_notice_header)
    LinearLayout ll_notice_header;
    @BindView(R.id.rl_collect_header)
    RelativeLayout rl_collect_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_express_name)
    TextView tv_express_name;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_collect_express_name)
    TextView tv_collect_express_name;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.bt_define)
    CommonButton bt_define;
    private NoticePresenter mPresenter = null;
    private NoticeBean noticeBean;

    private NoticeCollectDetailsBean bean;

    /**
     * These start empty but are overwritten by getStringExtra, which yields null when the extra is
     * absent.
     */
    private String bindId = "";
    private String stationId = "";
    private String status = "";

    private CollectSettlementAdapter settlementAdapter = null;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_notice_collect_details;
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
        stationId = getIntent().getStringExtra("stationId");
        status = getIntent().getStringExtra("status");
        // the confirm button is hidden when status is "2"
        if (!TextUtils.isEmpty(status)) {
            // When there is no status extra this call is skipped, so the button keeps the
            // visibility it has in the layout.
            AbViewUtil.setViewGone(bt_define, status.equals("2"));
        }

        // The notice parcel takes precedence over bindId; if neither is supplied, no request is
        // made and the list stays empty.
        if (noticeBean != null) {
            ll_notice_header.setVisibility(View.VISIBLE);
            mPresenter.getNoticeCollectDetails(noticeBean.sendCooperationId, noticeBean.stationId);
        } else if (!TextUtils.isEmpty(bindId)) {
            rl_collect_header.setVisibility(View.VISIBLE);
            // Only bindId is checked for emptiness; stationId must also hold digits, since
            // Integer.parseInt throws on null or non-numeric text.
            mPresenter.getSendSettlementDetail(Integer.parseInt(bindId), Integer.parseInt(stationId));
        }

        // The adapter is created once and attached with no data; onSuccess replaces its contents
        // when a response arrives.
        if (settlementAdapter == null) {
            settlementAdapter = new CollectSettlementAdapter();
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(settlementAdapter);


    }

    @Override
    @OnClick({R.id.bt_define})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_define:
                // IDs follow the same precedence as initData: from the notice parcel, or else
                // parsed from the string extras, which must then be numeric.
                int businessId = noticeBean != null ? noticeBean.sendCooperationId : Integer.parseInt(bindId);
                int collectStationId = noticeBean != null ? noticeBean.stationId : Integer.parseInt(stationId);
                mPresenter.setCollectAgreeCooper(businessId, collectStationId);
                break;
        }
    }

    @Override
    public void onFailure(int mothed, String msg) {

    }

    @Override
    public void onSuccess(int mothed, String msg, Object data) {
        // Codes 0 and 2 carry a NoticeCollectDetailsBean, for the notice and settlement paths
        // respectively; code 1 is the confirm result.
        switch (mothed) {
            case 0:
                bean = (NoticeCollectDetailsBean) data;
                tv_name.setText(bean.stationName);
                tv_phone.setText(StringUtils.getInstance().getSafePhone(bean.stationPhone, false));
                tv_express_name.setText(bean.expressName);
                settlementAdapter.setNewData(bean.settlementList);
                break;
            case 1:
                // RESULT_OK tells the launching screen that the confirmation succeeded.
                setResult(RESULT_OK);
                finish();
                break;
            case 2:
                bean = (NoticeCollectDetailsBean) data;
                tv_collect_express_name.setText(bean.expressName);
                String icon=bean.expressLogo;
                // A null or empty logo URL falls back to the default company drawable. Both
                // branches are cast to Object so the conditional has one type for load. The image
                // is requested at 200 by 200 pixels.
                Glide.with(this).load(TextUtils.isEmpty(icon)? (Object) getDrawable(R.drawable.icon_company_default) : (Object) icon).apply(new RequestOptions().override(200,200)).into(iv_logo);
                settlementAdapter.setNewData(bean.settlementList);
                break;
        }
    }

}

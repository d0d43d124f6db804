/*
 * Shows collection cooperation details and lets the user agree to them. Depending on the intent,
 * it loads one of two results. A notice's details arrive as a type 0 result and fill the station
 * header from wiperData. A settlement detail, requested by bindId and stationId, arrives as type 2
 * and fills the express name and logo. Both results feed the same settlement list adapter.
 * Pressing bt_define sends an agree request from whichever result arrived, a type 1 success closes
 * the screen with RESULT_OK, and any failure hides bt_define.
 */
package cn.drasavia.pro.postcourier.ui.notice;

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
import cn.drasavia.pro.postcourier.entity.CommonNoticeDetailBean;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.entity.NoticeCollectDetailsBean;
import cn.drasavia.pro.postcourier.presenter.NoticePresenter;
import cn.drasavia.pro.postcourier.utils.AbViewUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class NoticeCollectDetailsActivity extends BaseActivity implements NoticeContract.View {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_express_name)
    TextView tv_express_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_collect_express_name)
    TextView tv_collect_express_name;
    @BindView(R.id.bt_define)
    CommonButton bt_define;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.ll_notice_header)
    LinearLayout ll_notice_header;
    @BindView(R.id.rl_collect_header)
    RelativeLayout rl_collect_header;
    private NoticePresenter mPresenter = null;
    private NoticeBean.ListBean noticeBean;
    /**
     * These come from the intent. bindId and stationId are parsed only when no noticeBean was
     * passed, and stationId is parsed again on a click in the settlement path.
     */
    private String bindId = "";
    private String stationId = "";
    private String status = "";
    private CollectSettlementAdapter settlementAdapter = null;
    /**
     * Result of the bindId path, delivered as type 2.
     */
    private NoticeCollectDetailsBean collectDetailsBean;
    /**
     * Cooperation data from the notice path, delivered as type 0; a click uses it before
     * collectDetailsBean.
     */
    private NoticeCollectDetailsBean wiperData;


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
        // A status of "2" passes true to AbViewUtil.setViewGone for bt_define, and any other
        // non-empty value passes false. A null or empty status leaves the button as laid out.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("2")) {
                AbViewUtil.setViewGone(bt_define, true);
            } else {
                AbViewUtil.setViewGone(bt_define, false);
            }

        }

        // noticeBean takes priority, and bindId is ignored when it is present. With neither, no
        // request is made and the list stays empty. The bindId path needs both bindId and
        // stationId to be integer strings.
        if (noticeBean != null) {
            ll_notice_header.setVisibility(View.VISIBLE);
            mPresenter.getNoticeDetails(noticeBean.id);


        } else if (!TextUtils.isEmpty(bindId)) {
            rl_collect_header.setVisibility(View.VISIBLE);
            mPresenter.getSendSettlementDetail(Integer.parseInt(bindId), Integer.parseInt(stationId));
        }

        if (settlementAdapter == null) {
            settlementAdapter = new CollectSettlementAdapter();
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(settlementAdapter);
    }

    @OnClick({R.id.bt_define})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_define:
                // Uses the notice-path data first, with its own stationId. Otherwise it uses the
                // settlement result with stationId from the intent. If neither has arrived, the
                // click does nothing.
                if (wiperData != null) {
                    mPresenter.setCollectAgreeCooper(wiperData.cooperationId, wiperData.stationId);

                } else if (collectDetailsBean != null) {
                    mPresenter.setCollectAgreeCooper(collectDetailsBean.cooperationId, Integer.parseInt(stationId));
                }
                break;
        }
    }

    @Override
    public void onSuccess(int type, String msg, Object data) {
        switch (type) {
            // Type 0 carries notice details. A null wiperData returns early, leaving the header
            // and list unfilled.
            case 0:
                CommonNoticeDetailBean commonNoticeDetailtBean = (CommonNoticeDetailBean) data;
                wiperData = commonNoticeDetailtBean.wiperData;
                if (wiperData == null) {
                    return;
                }
                // Status 2 disables the button and relabels it with check_pended, so the agree
                // request cannot be sent again from this screen.
                if (wiperData.status == 2) {
                    bt_define.setEnabled(false);
                    bt_define.setText(getString(R.string.check_pended));
                }
                tv_name.setText(wiperData.stationName);
                tv_phone.setText(StringUtils.getInstance().getSafePhone(wiperData.stationPhone, false));
                tv_express_name.setText(wiperData.expressName);
                settlementAdapter.setNewData(wiperData.settlementList);

                break;
            // Type 1 reports RESULT_OK to the caller and closes the screen.
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
            case 2:
                collectDetailsBean = (NoticeCollectDetailsBean) data;
                tv_collect_express_name.setText(collectDetailsBean.expressName);
                String arg = collectDetailsBean.expressLogo;
                // An empty logo URL loads the bundled default drawable instead. Either way the
                // image is requested at 200x200 pixels.
                Glide.with(this).load(TextUtils.isEmpty(arg) ? getDrawable(R.drawable.icon_company_default) : arg).apply(new RequestOptions().override(200, 200)).into(iv_logo);
                settlementAdapter.setNewData(collectDetailsBean.settlementList);
                break;
        }
    }

    @Override
    public void onFailure(int type, String msg) {
        // Any failed request, whatever its type, hides bt_define.
        bt_define.setVisibility(View.GONE);
    }
}

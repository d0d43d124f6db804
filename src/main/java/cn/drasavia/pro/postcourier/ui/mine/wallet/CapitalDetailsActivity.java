/*
 * Lists wallet fund movements with keyword, type and date filters, using paging. Refresh, the
 * search button, the keyboard's search action and the filter popup's callback all end in
 * smartRefresh.autoRefresh. That leads to onRefresh or onLoadMore, which call
 * WalletPresenter.requestCapitalDetails with the current type, text, date range, page and cursor
 * id. The result returns through onSuccess, which replaces the list on page 1 and appends on later
 * pages. The keyboard listener keeps the above flag current, so the filter popup is only shown
 * once the keyboard is out of the way.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CapitalDetailsAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.BaseListActivity;
import cn.drasavia.pro.postcourier.contract.WalletContract;
import cn.drasavia.pro.postcourier.entity.CapitalDetailsListBean;
import cn.drasavia.pro.postcourier.presenter.WalletPresenter;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.DeliveryFilterPopupWindow;
import cn.drasavia.pro.postcourier.view.FlowLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 资金明细
 */

public class CapitalDetailsActivity extends BaseListActivity implements WalletContract.View, SoftKeyBoardUtil.OnSoftKeyBoardChangeListener,
        DeliveryFilterPopupWindow.OnScreenPopListener, TextView.OnEditorActionListener {

    @BindView(R.id.header_root)
    RelativeLayout header;
    @BindView(R.id.et_search)
    CommonEditText et_search;
    @BindView(R.id.ll_explain_bg)
    LinearLayout ll_explain_bg;
    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Created at field initialisation and handed to the base list activity through getAdapter.
     */
    private CapitalDetailsAdapter mAdapter = new CapitalDetailsAdapter(this);
    private WalletPresenter mPresenter = null;
    private DeliveryFilterPopupWindow screenPopupWindow;
    private CapitalDetailsListBean capitalDetailsListBean;
    /**
     * page counts from 1 per refresh. mID is the id of the last item received, sent with each
     * request as a paging cursor; 0 means start from the top.
     */
    private int page = 1, mID = 0;
    private boolean above = false;    //键盘是否弹起
    /**
     * type is the comma-separated type-id list sent with each request. It starts with the same
     * list that the filter popup receives as its ids, and after filtering it is replaced by the
     * presenter's translation of the chosen ids.
     */
    private String startDate = "", endDate = "", type = "40000,401,402,403,404,405,40006,407,408,409,410,412,413,101";
    /**
     * Becomes true after the first filter callback and stays true. It is passed to setFlowLayout
     * when page 1 is drawn.
     */
    private boolean isFilter = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_capital_details;
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitleBar();
        commonRight.setText(getString(R.string.screen));
        commonRight.setTextColor(ContextCompat.getColor(this, R.color.color_efb134));
        commonRight.setVisibility(View.VISIBLE);
        ll_explain_bg.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_f1f5f8)));
        SoftKeyBoardUtil.getInstance().setListener(this, this);
        et_search.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new WalletPresenter(this);
        mPresenter.attachView(this);
        // The default range runs from the date DateUtils gives for an offset of -2 days up to
        // today's date. It must be set before autoRefresh so the first request carries it.
        startDate = DateUtils.getDateDaysFromToday(-2);
        endDate = DateUtils.getTodayDate();
        smartRefresh.autoRefresh();
    }

    @OnClick({R.id.common_right, R.id.tv_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_right://筛选
                // The popup is built once on first use and then reused, so the filter choices made
                // in it persist between openings.
                if (screenPopupWindow == null) {
                    screenPopupWindow = new DeliveryFilterPopupWindow(this, this, getString(R.string.pop_type));
                    screenPopupWindow.setIds("40000,401,402,403,404,405,40006,407,408,409,410,412,413,101");
                    screenPopupWindow.addOneData(mPresenter.getScreenType());
                    screenPopupWindow.addTwoData(mPresenter.getScreenDate());
                }
                // If the keyboard is up, it is hidden first and the popup is posted 100 ms later
                // on the app handler, so the dropdown appears after the keyboard has gone rather
                // than while the layout is still moving.
                if (above) {
                    SoftKeyBoardUtil.hideImm(this, et_search);
                    JlbApp.getApp().mHandler.postDelayed(() -> {
                        screenPopupWindow.showAsDropDown(header);
                    }, 100);
                } else {
                    screenPopupWindow.showAsDropDown(header);
                }
                break;
            case R.id.tv_search:
                SoftKeyBoardUtil.hideImm(this, et_search);
                smartRefresh.autoRefresh();
                break;
        }
    }

    @Override
    public void onCallBackDate(String ids, String startDate, String endDate, String dateStr, String cabCode) {
        // Marks the list as filtered, so the summary built on the next page 1 gets isFilter true.
        isFilter = true;
        // Only the first three callback values are used; dateStr and cabCode are ignored.
        type = mPresenter.getTransType(ids);
        this.startDate = startDate;
        this.endDate = endDate;
        smartRefresh.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh resets both the page and the cursor, so the request starts again from the
        // first item.
        mID = 0;
        page = 1;
        mPresenter.requestCapitalDetails(type, et_search.getRealText(), startDate, endDate, page, mID);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // A load-more keeps the mID cursor from the previous response, so the next page continues
        // after the last item already shown.
        page++;
        mPresenter.requestCapitalDetails(type, et_search.getRealText(), startDate, endDate, page, mID);
    }

    @Override
    public void onSuccess(int code, String message, Object data) {
        vsEmpty.setVisibility(View.GONE);
        finishLoadRefresh(smartRefresh);
        capitalDetailsListBean = (CapitalDetailsListBean) data;
        // Shows the start date, then the end date only if it differs from the start date. A
        // single-day range shows one date.
        tv_time.setText(startDate + "   " + (TextUtils.equals(startDate, endDate) ? "" : endDate));
        // The summary chips are cleared only on page 1, because later pages add items without
        // rebuilding the summary.
        if (mFlowLayout != null && page == 1) {
            mFlowLayout.removeAllViews();
        }
        // An empty result shows the empty view only on page 1. An empty later page just leaves the
        // existing list in place.
        if (capitalDetailsListBean.getList() == null || capitalDetailsListBean.getList().isEmpty()) {
            if (page == 1) {
                vsEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            // Remembers the last item's id as the cursor for the next onLoadMore.
            mID = capitalDetailsListBean.getList().get(capitalDetailsListBean.getList().size() - 1).getId();
            if (page == 1) {
                mPresenter.setFlowLayout(this, mFlowLayout, capitalDetailsListBean.getStat(), capitalDetailsListBean.getCount(), isFilter);
                mAdapter.setData(capitalDetailsListBean.getList());
            } else {
                mAdapter.addAll(capitalDetailsListBean.getList());
            }
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // A failure only stops the refresh or load indicator; the list and counters are left as
        // they are.
        finishLoadRefresh(smartRefresh);
    }

    //软键盘弹起、隐藏监听
    @Override
    public void keyBoardShow(int h) {
        above = true;
    }

    @Override
    public void keyBoardHide() {
        above = false;
    }

    /**
     * Lets BaseListActivity drive this adapter.
     */
    @Override
    protected BaseAdapter<CapitalDetailsListBean.ListBean> getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//输入法的搜索键
            SoftKeyBoardUtil.hideImm(this, et_search);
            smartRefresh.autoRefresh();
        }
        // Returning false means the event is not consumed, so the editor's default handling of the
        // action still runs after the refresh.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null if initData never ran, hence the guard.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

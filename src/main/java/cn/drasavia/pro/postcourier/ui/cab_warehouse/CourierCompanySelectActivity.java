/*
 * Shows a list of courier companies, loaded through CompanyPresenter, and lets the user pick one
 * in one of two modes. When the launching intent has an "expressId" extra, a tap asks the
 * presenter to change the courier's own company, and the screen closes once onSuccess reports flag
 * 1. Otherwise the chosen bean and the caller's item position go back as the activity result. The
 * empty view stays up until a success with another flag delivers the list, and any failure brings
 * it back.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CourierCompanyAdapter;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.BaseListActivity;
import cn.drasavia.pro.postcourier.contract.CompanyContract;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.presenter.CompanyPresenter;

import java.util.List;

/**
 * @describe 功能：选择快递公司
 */

public class CourierCompanySelectActivity extends BaseListActivity implements BaseAdapter.OnItemClickListener, CompanyContract.View {
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_exp_code)
    TextView tv_exp_code;


    private CompanyPresenter mPresenter = null;
    private CourierCompanyAdapter mAdapter = new CourierCompanyAdapter(this, false);
    private String expCode;
    /**
     * Row position in the caller's list, read from "itemPos" and sent back unchanged with the
     * result; -1 when the extra is absent.
     */
    private int postion = -1;

    @Override
    protected void initUI() {
        super.initUI();
        // Start on the empty view; the list becomes visible only when onSuccess delivers
        // companies.
        vsEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new CompanyPresenter(this);
        mPresenter.attachView(this);
        expCode = getIntent().getStringExtra("expCode");
        postion = getIntent().getIntExtra("itemPos", -1);
        // A missing or empty code shows the default placeholder instead of the formatted code.
        tv_exp_code.setText(TextUtils.isEmpty(expCode) ? getString(R.string.default_words) : String.format(getString(R.string.exp_code_fotmat), expCode));
        // Loading starts only after attachView, so the presenter's callbacks have a view to reach.
        mPresenter.getCompany(true);
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        CourierCompanyBean bean = mAdapter.get(position);
        // MineFragment passes the courier's own "expressId": the pick becomes the courier's company.
        if (getIntent().hasExtra("expressId")) {
            mPresenter.requestUpdateExpressId(bean.id);
            // No result is set here; the screen closes later in onSuccess with flag 1.
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("companyBean", bean);
        intent.putExtra("itemPos", postion);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_courier_company_select;
    }

    @Override
    public void onSuccess(int flag, String msg, Object data) {
        // 1: the courier's company was changed; MineFragment reloads the account when it resumes.
        if (flag == 1) {
            finish();
            return;
        }
        vsEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Any flag other than 1 is taken as the company list, cast without a check to a List of
        // CourierCompanyBean.
        List<CourierCompanyBean> companyBeanList = (List<CourierCompanyBean>) data;
        mAdapter.setData(companyBeanList);
    }

    @Override
    public void onFailure(int flag, String msg) {
        // Whatever the flag, a failure hides the list and shows the empty view again.
        vsEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // mPresenter stays null until initData runs, hence the guard.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}

/*
 * Shows the courier's customers as a paged, pull-to-refresh list. Each row can dial the customer,
 * delete them or show and hide their phone number, and the screen also opens the search and add
 * screens. Loading and deleting both go through CustomerManagePresenter, which answers through
 * onSuccess and onFailure with a type code: 0 for a list page and 1 for a delete. The page counter
 * links onRefresh, onLoadMore and those result handlers. The pos field carries the row index from
 * the delete dialog to the delete result. Returning from a child screen with RESULT_OK resets to
 * page 1 and reloads.
 */
package cn.drasavia.pro.postcourier.ui.mine.customer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CustomerManageAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity;
import cn.drasavia.pro.postcourier.contract.CustomerManageContract;
import cn.drasavia.pro.postcourier.entity.CustomerManageBean;
import cn.drasavia.pro.postcourier.presenter.CustomerManagePresenter;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * @描述 客户管理
 */
public class CustomerManageActivity extends BaseQuickListActivity implements CustomerManageContract.View {


    @BindView(R.id.bt_add)
    CommonButton bt_add;

    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    private Bundle mBundle;
    private CustomerManageAdapter mAdapter = new CustomerManageAdapter();
    private CustomerManagePresenter mPresenter = null;
    /**
     * Page number of the last list request, starting at 1. onRefresh resets it and onLoadMore
     * bumps it. onSuccess reads it to choose between replacing and appending rows, and onFailure
     * rolls it back.
     */
    private int page = 1;
    private CustomerManageBean customerManageBean;
    /**
     * Set only when a delete is confirmed and read when the delete result arrives. The row removed
     * is therefore the one confirmed last.
     */
    private int pos = 0; // 当前让删除的索引

    private CommonDialog callDialog;
    private CommonDialog deleteDialog;

    @Override
    protected void initUI() {
        super.initUI();
        initTitleBar();

        commonTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ll_layout.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_f1f5f8)));
    }

    @Override
    protected void initData() {
        // The presenter must exist and be attached before autoRefresh below, whose refresh
        // callback calls requestData and so uses mPresenter.
        mPresenter = new CustomerManagePresenter(this);
        mPresenter.attachView(this);
        addListener();

        smartRefresh.autoRefresh();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_customer_manage;
    }

    protected void addListener() {
        mAdapter.setOnItemChildClickListener((adapter1, view, position1) -> {

            // When isNotFastClick reports a repeated tap, the tap is dropped, so a quick double
            // tap cannot stack two dialogs.
            if (!SystemUtils.getInstance().isNotFastClick()) {
                return;
            }

            switch (view.getId()) {
                case R.id.iv_call: { // 拨打电话

                    String phoneNumber = mAdapter.getData().get(position1).phone;
                    if (TextUtils.isEmpty(phoneNumber)) {
                        JlbApp.mApp.toast("手机号为空");
                    } else {

                        // The number is captured by the lambda when the dialog is built.
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        callDialog = new CommonDialog(this)
                                .setDialogMessage(getString(R.string.skip_tel_title))
                                .setRightText(getString(R.string.call))
                                .setRightBtnClick(view1 -> {

                                    hideCallDialog();

                                    Intent intent = new Intent(Intent.ACTION_DIAL); // 跳到拨号界面
                                    intent.setData(Uri.parse("tel:" + phoneNumber));
                                    startActivity(intent);
                                });
                        callDialog.show();
                    }

                    break;
                }

                case R.id.iv_detele: { // 删除

                    // Html.fromHtml lets the string resource carry markup around the inserted
                    // phone number.
                    deleteDialog = new CommonDialog(this)
                            .setDialogMessage(Html.fromHtml(getString(R.string.delete_customer_hint, mAdapter.getData().get(position1).phone)))
                            .setLeftText(getString(R.string.define_cancel))
                            .setRightText(getString(R.string.define_ok))
                            .setRightBtnClick(view12 -> {
                                // The server delete goes by the row's id, while the local removal
                                // in onSuccess type 1 uses this saved index.
                                pos = position1;
                                hideDeleteDialog();
                                mPresenter.blacklistDelete(mAdapter.getData().get(position1).id);
                            });
                    deleteDialog.show();
                    break;
                }

                case R.id.rb_eyes: { // 显示或者隐藏手机号

                    // Flips the row's isEyesCheck flag and redraws only that row with
                    // notifyItemChanged.
                    if (mAdapter.getData().get(position1).isEyesCheck) {
                        mAdapter.getData().get(position1).isEyesCheck = false;
                    } else {
                        mAdapter.getData().get(position1).isEyesCheck = true;
                    }

                    mAdapter.notifyItemChanged(position1);
                    break;
                }
            }

        });
    }

    @Override
    @OnClick({R.id.ll_layout, R.id.bt_add})
    public void onClick(View v) {
        if (!SystemUtils.getInstance().isNotFastClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.ll_layout: // 搜索客户
                // Request code 3. The search screen sets RESULT_OK when left by back, so coming
                // back from search always reloads this list.
                IntentUtil.getInstance().startActivityResult(this, CustomerManageSearchActivity.class, null, 3);
                break;

            case R.id.bt_add: // 添加客户
                // A fresh, empty bundle carries no "customerInfo" extra, so the add screen opens
                // in add mode rather than edit mode.
                mBundle = new Bundle();
                IntentUtil.getInstance().startActivityResult(this, CustomerManageAddActivity.class, mBundle, 1);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        requestData();
    }

    private void requestData() {
        // Both filter arguments are empty here, while the search screen passes its typed text in
        // both.
        mPresenter.blacklistManage("", "", page);
    }

    @Override
    public void onSuccess(int type, String message, Object data) {

        switch (type) {
            case 0:
                vsEmpty.setVisibility(View.GONE);
                customerManageBean = (CustomerManageBean) data;
                // An empty or null list on page 1 clears the rows and shows the empty view. On a
                // later page it adds nothing and keeps the rows already shown.
                if (customerManageBean.list == null || customerManageBean.list.isEmpty()) {
                    if (page == 1) {
                        mAdapter.setNewData(null);
                        vsEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (page == 1) {
                        mAdapter.setNewData(customerManageBean.list);
                    } else {
                        mAdapter.addData(customerManageBean.list);
                    }
                }
                finishLoadRefresh(smartRefresh);
                break;
            case 1:

                // 判断是否需要默认提示
                mAdapter.remove(pos);
                // After removing the row, the empty view shows only when that was the last row.
                vsEmpty.setVisibility(mAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);

                break;
        }

    }

    @Override
    public void onFailure(int type, String message) {
        switch (type) {
            case 0:
                // Undoes the load-more step. For example, if page 3 fails, page returns to 2 so
                // the next load-more asks for page 3 again. A failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                finishLoadRefresh(smartRefresh);
                break;
            case 1:
                hideDeleteDialog();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from any of request codes 1, 2 or 3 reloads from page 1.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1
                || requestCode == 2 || requestCode == 3)) {
            page = 1;
            smartRefresh.autoRefresh();
        }
    }

    /**
     * Only a showing dialog is dismissed, and clearing the reference makes a later call, such as
     * from onDestroy, do nothing.
     */
    private void hideCallDialog() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    private void hideDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching keeps presenter callbacks from reaching this activity once it is destroyed.
        if (mPresenter != null) {
            mPresenter.detachView();
        }

        hideCallDialog();
        hideDeleteDialog();
    }
}

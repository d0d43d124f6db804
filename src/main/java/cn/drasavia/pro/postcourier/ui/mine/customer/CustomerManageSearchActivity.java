/*
 * Searches customers by a typed phone number and shows matches in the same row layout as the list
 * screen, with the same dial, delete and show/hide actions. A search from the button or the
 * keyboard first checks the text with StringUtils.isPhone and resets to page 1. Refresh and
 * load-more resend the current text without that check. Results arrive through onSuccess and
 * onFailure with type 0 for a page and 1 for a delete, sharing the page and pos fields. Leaving by
 * the back button or back key sets RESULT_OK, which makes the list screen reload.
 */
package cn.drasavia.pro.postcourier.ui.mine.customer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonDialog;
import cn.drasavia.pro.postcourier.view.CommonEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.regex.Pattern;

/**
 * @描述 客户管理搜索界面
 */
public class CustomerManageSearchActivity extends BaseQuickListActivity implements View.OnClickListener, CustomerManageContract.View, TextWatcher, TextView.OnEditorActionListener {

    private CustomerManageAdapter mAdapter = new CustomerManageAdapter();
    private CustomerManagePresenter mPresenter = null;
    private int page = 1;
    private CustomerManageBean customerManageBean;
    /**
     * Matches text made only of digits, including the empty string; onTextChanged uses it to
     * decide when to trim.
     */
    private String number = "^[0-9]*$";

    @BindView(R.id.et_phone_name)
    CommonEditText et_phone_name;


    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    /**
     * Set when a delete is confirmed and used to remove that row once the delete result arrives.
     */
    private int pos = 0; // 当前让删除的索引
    private CommonDialog callDialog;
    private CommonDialog deleteDialog;

    private Bundle mBundle;

    @Override
    protected void initUI() {
        super.initUI();

        // The activity is its own text watcher and editor-action listener, so typing goes to
        // onTextChanged and the keyboard search key to onEditorAction.
        et_phone_name.addTextChangedListener(this);
        et_phone_name.setOnEditorActionListener(this);

        ll_layout.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_f1f5f8)));

        // Listeners are set in initUI here, while the list screen sets them in initData.
        addListener();
    }

    @Override
    protected void initData() {
        // No autoRefresh is started, so the list stays empty until a search is made.
        super.initData();
        mPresenter = new CustomerManagePresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_customer_manage;
    }

    public void addListener() {

        // Tapping a whole row does nothing; only the row's child views act.
        mAdapter.setOnItemClickListener((adapter1, view, position) -> {

        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Same fast-tap guard as the list screen's row actions.
            if (!SystemUtils.getInstance().isNotFastClick()) {
                return;
            }

            switch (view.getId()) {
                case R.id.iv_call: {

                    // The number is read at tap time and captured by the dialog's lambda.
                    String phoneNumber = mAdapter.getData().get(position).phone;
                    if (TextUtils.isEmpty(phoneNumber)) {
                        JlbApp.mApp.toast("手机号为空");
                    } else {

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

                    deleteDialog = new CommonDialog(this)
                            .setDialogMessage(Html.fromHtml(getString(R.string.delete_customer_hint, mAdapter.getData().get(position).phone)))
                            .setLeftText(getString(R.string.define_cancel))
                            .setRightText(getString(R.string.define_ok))
                            .setRightBtnClick(view12 -> {
                                // The delete uses the row's id on the server, and pos removes the
                                // row locally once type 1 succeeds.
                                pos = position;
                                hideDeleteDialog();
                                mPresenter.blacklistDelete(mAdapter.getData().get(position).id);
                            });
                    deleteDialog.show();
                    break;
                }

                case R.id.rb_eyes: { // 显示或者隐藏手机号

                    // Toggles the row's isEyesCheck flag and redraws just that row.
                    if (mAdapter.getData().get(position).isEyesCheck) {
                        mAdapter.getData().get(position).isEyesCheck = false;
                    } else {
                        mAdapter.getData().get(position).isEyesCheck = true;
                    }

                    mAdapter.notifyItemChanged(position);
                    break;
                }
            }

        });
    }

    /**
     * tv_search and common_back are bound by annotation; the View.OnClickListener interface adds
     * no other wiring here.
     */
    @OnClick({R.id.tv_search, R.id.common_back})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_search: // 搜索
                requestData();
                break;


            case R.id.common_back: {
                // RESULT_OK makes the list screen, which opened this with request code 3, reload.
                this.setResult(Activity.RESULT_OK);
                finish();
                break;
            }
        }
    }


    @Override
    public void onSuccess(int type, String message, Object data) {
        switch (type) {
            case 0:
                // The empty view is hidden first and shown again only when page 1 comes back
                // empty.
                vsEmpty.setVisibility(View.GONE);
                customerManageBean = (CustomerManageBean) data;
                // An empty later page leaves the rows already shown. An empty page 1 clears them
                // and shows the empty view.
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
                vsEmpty.setVisibility(mAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);

                break;
        }
    }

    @Override
    public void onFailure(int type, String message) {
        // Every failure shows the message. A list failure also stops the spinner and undoes a
        // load-more page step.
        JlbApp.getApp().toast(message);
        if (type == 0) {
            finishLoadRefresh(smartRefresh);
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 reruns the current search on RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            requestData();
        }
    }

    private void requestData() {
        // Searches from the button and the keyboard both pass through this check. For example, a
        // partial number such as four digits is rejected with a toast and sends no request.
        if (!StringUtils.getInstance().isPhone(et_phone_name.getRealText())) {
            JlbApp.getApp().toast(getString(R.string.please_input_11_phone));
            return;
        }
        String str = et_phone_name.getRealText();
        // The same text goes into both filter arguments, and a new search starts at page 1.
        page = 1;
        mPresenter.blacklistManage(str, str, page);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Caps an all-digit entry at 11 characters. Typing a 12th digit deletes the last
        // character, leaving 11. Text with any non-digit is not trimmed.
        if (Pattern.matches(number, charSequence.toString())) {
            if (charSequence.toString().length() > 11) {
                // This deletion fires the watcher again, but the text is then 11 digits, so no
                // further trim happens.
                et_phone_name.getText().delete(charSequence.length() - 1, charSequence.length());
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        // Returning false still lets the editor's default action handling run.
        if (i == EditorInfo.IME_ACTION_SEARCH) {  //点击键盘搜索按钮：IME_ACTION_SEARCH
            requestData();
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                  int i2) {
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more reuses the current field text, which may differ from the text the last search
        // was validated with.
        page++;
        mPresenter.blacklistManage(et_phone_name.getRealText(), et_phone_name.getRealText(), page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh starts at page 1 with the raw text and skips the isPhone check.
        page = 1;
        mPresenter.blacklistManage(et_phone_name.getRealText(), et_phone_name.getRealText(), page);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Setting RESULT_OK here matches the title-bar back, and super still runs to handle the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键的keycode
            this.setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only a dialog that is showing is dismissed and dropped, so a later call, such as from
     * onDestroy, does nothing.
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
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaching stops presenter callbacks after this screen is destroyed.
            mPresenter.detachView();
        }

        hideDeleteDialog();
        hideCallDialog();
    }
}

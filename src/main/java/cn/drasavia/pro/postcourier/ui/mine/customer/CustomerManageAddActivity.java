/*
 * Adds a new customer phone number or edits an existing one. The choice is made from whether the
 * launching Intent carries a "customerInfo" parcelable. A text watcher enables the save button
 * only while the phone field holds text. Save checks the number with StringUtils.isPhone and then
 * calls the presenter's add or edit request. Any success returns RESULT_OK and closes the screen
 * so the caller reloads, while a failure only shows the server's message.
 */
package cn.drasavia.pro.postcourier.ui.mine.customer;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.CustomerManageContract;
import cn.drasavia.pro.postcourier.entity.CustomerManageBean;
import cn.drasavia.pro.postcourier.presenter.CustomerManagePresenter;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

/**
 * @描述 客户编辑、添加
 */
public class CustomerManageAddActivity extends BaseActivity implements CustomerManageContract.View {

    /**
     * Null means add mode; non-null means edit mode, and the object supplies the id and the
     * starting phone number.
     */
    private CustomerManageBean.ListBean mInfoBean = null; // 客户信息对象
    private CustomerManagePresenter mPresenter = null;
    /**
     * Stays empty in add mode and is passed to requestEditBlacklist only in edit mode.
     */
    private String id = ""; // 编辑对象的ID

    @BindView(R.id.et_phone)
    CommonEditText etPhone;


    @BindView(R.id.bt_define)
    CommonButton btDefine;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_customer_manage;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        // The button starts disabled because the field starts empty; the watcher and edit-mode
        // setup turn it on.
        btDefine.setEnabled(false);

        etPhone.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {
        mPresenter = new CustomerManagePresenter(this);
        mPresenter.attachView(this);

        // No "customerInfo" extra, as in the list screen's empty bundle, gives null and so add
        // mode.
        mInfoBean = getIntent().getParcelableExtra("customerInfo");

        if (mInfoBean == null) {
            commonTitle.setText("添加客户");
        } else {
            commonTitle.setText("编辑客户");
            id = mInfoBean.id;
            tvMessage.setVisibility(View.VISIBLE);
            etPhone.setText(mInfoBean.phone);
            // Called directly because setText may run before the button state reflects the
            // prefilled number.
            setBtnSaveStatus();
        }
    }

    @Override
    @OnClick({R.id.bt_define})
    public void onClick(View v) {
        if (!SystemUtils.getInstance().isNotFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.bt_define: // 保存
                // A non-empty but invalid number, for example too few digits, is rejected here
                // with a toast and sends no request.
                if (!StringUtils.getInstance().isPhone(etPhone.getRealText())) {
                    JlbApp.getApp().toast(getString(R.string.please_input_11_phone));
                    return;
                }

                // Add and edit use the same button; mInfoBean picks which request is sent.
                if (mInfoBean == null) {
                    mPresenter.requestAddBlacklist(etPhone.getRealText());
                }
                else {
                    mPresenter.requestEditBlacklist(id,etPhone.getRealText());
                }
                break;
        }
    }

    /**
     * The type code is ignored, since this screen sends only add or edit requests. RESULT_OK makes
     * the list screen reload from page 1.
     */
    @Override
    public void onSuccess(int type, String message, Object data) {
        // 保存成功
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(int type, String message) {
        // The button stays enabled so the user can fix the number and retry.
        JlbApp.getApp().toast(message);
    }

    /**
     * 设置按钮可点击状态
     * (手机号不为空时可用)
     */
    private void setBtnSaveStatus() {
        // Only emptiness is checked here; the full phone format check waits for the save click.
        if (!TextUtils.isEmpty(etPhone.getRealText())) {
            btDefine.setEnabled(true);
        } else {
            btDefine.setEnabled(false);
        }


    }

    /**
     * Only afterTextChanged acts, rechecking the button on every edit, including the prefill in
     * edit mode.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setBtnSaveStatus();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching keeps presenter callbacks from reaching a destroyed screen.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

/*
 * Runs phone checks on pending orders one at a time. initData asks the presenter for the next
 * order, using deliveryUserType: 0 by default, 1 when started with isCourier, or a type chosen
 * later from the drop-down. Task 0 fills the title count, codes, phone field, OCR image and
 * drop-down entries. Confirm validates the number and starts a blacklist check. Task 2 either
 * opens the box or shows a pay dialog, and tasks 1 and 2 report the result. After a result, the
 * handler reloads the next order 500 ms later.
 */
package cn.drasavia.pro.postcourier.ui.home.waiting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.SimpleItemAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.PhoneCheckContract;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.UnCheckOrderBean;
import cn.drasavia.pro.postcourier.presenter.PhoneCheckPresenter;
import cn.drasavia.pro.postcourier.utils.AbViewUtil;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.NumberFormatEditText;
import cn.drasavia.pro.postcourier.view.PhotoView;
import cn.drasavia.pro.postcourier.view.SelectPopupWindow;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;

/**
 * 手机验证
 */
public class PhoneCheckActivity extends BaseActivity implements PhoneCheckContract.View, TextWatcher,
		SoftKeyBoardUtil.OnSoftKeyBoardChangeListener {
	@BindView(R.id.photo_view)  PhotoView      photoView;
	@BindView(R.id.bt_confirm)  CommonButton   btConfirm;
	@BindView(R.id.tv_openCode) TextView       tv_openCode;
	@BindView(R.id.tv_expCode)  TextView       tv_expCode;
	@BindView(R.id.tv_copy)     TextView       tv_copy;
	@BindView(R.id.phone_num)   NumberFormatEditText
								phoneNumView;
	@BindView(R.id.iv_down_up)  ImageView      iv_down_up;
	@BindView(R.id.tv_name)     TextView       tv_name;

	/**
	 * 订单列表
	 */
	private          SelectPopupWindow dropDownPop;
	/**
	 * Entries of the order-type drop-down, built in initSelect; the popup that shows them is
	 * created on the first tap.
	 */
	private          SimpleItemAdapter dropDownPopAdapter;
	/**
	 * Total rotation in degrees, grown by 90 per tap and never wrapped: 90, 180, 270, 360, 450 and
	 * so on.
	 */
	private          float             rotate;
	private          UnCheckOrderBean  unCheckOrderBean;
	/**
	 * Message code for the delayed reload after a check finishes.
	 */
	private final    int               CODE_GET_DATA = 1000;
	private          PhoneCheckPresenter          mPresenter    = null;
	/**
	 * Sent with every detail request, so reloads keep the last chosen type.
	 */
	private          int                          deliveryUserType = 0;
	private          boolean                      isCourier        = false;
	@Override
	protected int getLayoutID() {
		return R.layout.activity_phone_check;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.color_333333));
	}

	@Override
	protected void initUI() {
		initTitleBar();
		initSelect();
		// The title shows a count of 0 until the first order arrives.
		commonTitle.setText(String.format(getString(R.string.phone_check_count_format), "0"));
		phoneNumView.addTextChangedListener(this);
	}

	@Override
	protected void initData() {
		isCourier = getIntent().getBooleanExtra("isCourier",false);
		mPresenter = new PhoneCheckPresenter(this);
		mPresenter.attachView(this);

		if (isCourier) {
			deliveryUserType = 1;
		}

		mPresenter.getPhoneCheckDetails(deliveryUserType);

		SoftKeyBoardUtil.getInstance().setListener(this, this);
	}

	@Override
	@OnClick({R.id.tv_rotate, R.id.bt_confirm, R.id.ll_select_order, R.id.tv_copy})
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_rotate:  //旋转
				// The compound assignment updates the field before the call, so the first tap
				// rotates to 90.
				photoView.setRotationTo(rotate += 90);
				break;
			case R.id.bt_confirm: // 提交
				// Needs exactly 11 digits; for example, 10 digits plays sound 102 and shows a
				// toast without calling the presenter.
				if (phoneNumView.getRealNumber().length() != 11) {
					AlarmSoundUtil.getInstance().play(102);
					JlbApp.mApp.toast(getString(R.string.please_input_11_phone));
					return;
				}
				if (!StringUtils.getInstance().isPhone(phoneNumView.getRealNumber())) {
					AlarmSoundUtil.getInstance().play(102);
					JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
					return;
				}
				// Starts the check with the current order id; its results are handled in onSuccess
				// and onFailure.
				mPresenter.checkUserBlack(unCheckOrderBean.id + "", phoneNumView.getRealNumber());
				break;
			case R.id.ll_select_order: // 下拉列表
				if (dropDownPop == null) {
					// The popup matches the width of the tapped row and is reused; closing it sets
					// the arrow back to pointing down.
					dropDownPop = new SelectPopupWindow(this, dropDownPopAdapter, view.getWidth(), 0, 0, 0, false);
					dropDownPop.setOnDismissListener(() -> iv_down_up.setImageResource(R.drawable.ic_down_gray_arrow));
				}
				dropDownPop.showAsDropDown(view);
				// The arrow points up while the list is open.
				iv_down_up.setImageResource(R.drawable.ic_up_gray_arrow);
				break;
			case R.id.tv_copy:  // 复制快递单号
				SystemUtils.getInstance().copyText(this, unCheckOrderBean.expCode);
				JlbApp.mApp.toast(getString(R.string.copy_success));
				break;
		}
	}

	@Override
	public void onSuccess(int taskID, String tip, Object obj) {
		switch (taskID) {
			case 0: //成功并获取到数据
				unCheckOrderBean = (UnCheckOrderBean) obj;
				commonTitle.setText(String.format(getString(R.string.phone_check_count_format), unCheckOrderBean.count + ""));
				tv_openCode.setText(unCheckOrderBean.openCode);
				tv_expCode.setText(unCheckOrderBean.expCode);
				// The copy action is hidden when there is no express code.
				AbViewUtil.setViewGone(tv_copy, TextUtils.isEmpty(unCheckOrderBean.expCode));
				phoneNumView.setText(unCheckOrderBean.userPhone + "");
				if (!TextUtils.isEmpty(unCheckOrderBean.ocrUrl)) {
					// Glide loads the OCR image only when SystemUtils reports that the context is
					// usable for Glide.
					if (SystemUtils.getInstance().isValidContextForGlide(this))
						Glide.with(this).load(unCheckOrderBean.ocrUrl).into(photoView);
				}
				// The drop-down entries are rebuilt from this order by the presenter.
				dropDownPopAdapter.setData(mPresenter.getOrderNum(unCheckOrderBean));
				// A null or empty phone leaves the field blank.
				phoneNumView.setText(TextUtils.isEmpty(unCheckOrderBean.userPhone) ? "" : unCheckOrderBean.userPhone);
				break;
			case 1:
				phoneNumView.setText("");
				JlbApp.mApp.toast(getString(R.string.define_success));
				AlarmSoundUtil.getInstance().play(101);
				// After a successful check the field is cleared, sound 101 plays and the next
				// order loads 500 ms later.
				mHandler.sendEmptyMessageDelayed(CODE_GET_DATA, 500);
				break;
			case 2: // 无需付费则直接开箱, 否则弹出支付框
				ChargeBean chargeBean = (ChargeBean) obj;
				// A null charge or an amount of zero or less opens the box at once; a positive
				// amount shows the pay dialog for this order.
				if (chargeBean == null || chargeBean.amount <= 0) {
					mPresenter.retrieveOpen(unCheckOrderBean.id + "");
				} else {
					mPresenter.showPayDialog(chargeBean, unCheckOrderBean.id + "");
				}
				break;
		}
	}

	@Override
	public void onFailure(int taskID, String error) {
		switch (taskID) {
			case 0:
				// With no order to check, the screen shows a toast and closes.
				JlbApp.mApp.toast(getString(R.string.no_verification_order_data));
				finish();
				break;
			case 1:
				// 验证失败提示
				phoneNumView.setText("");
				// Shows the server's error text if there is one, otherwise a generic failure text.
				JlbApp.mApp.toast(TextUtils.isEmpty(error) ? getString(R.string.define_fail) : error);
				AlarmSoundUtil.getInstance().play(102);
				mHandler.sendEmptyMessageDelayed(CODE_GET_DATA, 500);
				break;
		}
	}

	private MyHandler mHandler = new MyHandler(this);
	/**
	 * Holds the activity weakly and skips the message once it is gone; otherwise it reloads
	 * details with the current deliveryUserType.
	 */
	private class MyHandler extends Handler {
		private WeakReference<PhoneCheckActivity> mActivity = null;

		public MyHandler(PhoneCheckActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mActivity.get() == null) {
				return;
			}
			switch (msg.what) {
				case CODE_GET_DATA:  //手机验证结束后, 延迟0.5S重新获取手机验证数据
					mPresenter.getPhoneCheckDetails(deliveryUserType);
					break;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The button becomes usable after the first real digit, and the full validation runs when
		// it is pressed.
		if (s != null && phoneNumView.getRealNumber().length() >= 1) {
			btConfirm.setEnabled(true);
		} else {
			btConfirm.setEnabled(false);
		}
	}

	private void initSelect() {
		dropDownPopAdapter = new SimpleItemAdapter(this);
		// The chosen status becomes deliveryUserType, so later reloads use it; details are fetched
		// at once and the popup is closed.
		dropDownPopAdapter.setOnItemClickListener(status -> {
			deliveryUserType = status;
			mPresenter.getPhoneCheckDetails(status);
			dropDownPop.dismiss();
		});
	}

	@Override
	protected void onDestroy() {
		// The presenter's dialogs are hidden before it is detached and released.
		if (mPresenter != null) {
			mPresenter.hideBlackListDialog();
			mPresenter.hideMoneyDialog();
			mPresenter.hidePayDialog();
			mPresenter.detachView();
			mPresenter = null;
		}
		// Drops any pending reload so it cannot run after destruction.
		mHandler.removeMessages(CODE_GET_DATA);
		super.onDestroy();
	}

	@Override
	public void keyBoardShow(int height) {
		// Zooms the photo to twice its size, with animation, while the keyboard is up;
		// keyBoardHide sets it back to 1x.
		photoView.setScale(2.0f, true);
	}

	@Override
	public void keyBoardHide() {
		photoView.setScale(1.0f, true);
	}
}

/*
 * Binds WithdrawDepositActivity by finding nine required views in the source tree and assigning
 * each one to its field on the activity. The withdraw screen relies on these fields being set
 * before initUI and initData run. The code and withdraw buttons also get debounced listeners that
 * forward to onClick, which switches on the view id. unbind() nulls all nine fields and then
 * detaches the two listeners through codeView and defineView, which are kept for that purpose.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

/**
 * Binds WithdrawDepositActivity. The code button and the withdraw button go to onClick.
 */
public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a later call sees null and throws.
   */
  private WithdrawDepositActivity target;

  /**
   * The same view as target.btn_withdraw_code, kept apart because that field is nulled in unbind()
   * before the listener is removed.
   */
  private View codeView;

  private View defineView;

  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    // Searches from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must exist in source with the expected type, or the lookup throws an
   * IllegalStateException that names the field.
   */
  public WithdrawDepositActivity_ViewBinding(final WithdrawDepositActivity target, View source) {
    this.target = target;

    View view;
    target.tv_withdraw_amount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'tv_withdraw_amount'", TextView.class);
    target.tv_withdraw_fee = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_fee, "field 'tv_withdraw_fee'", TextView.class);
    target.edt_withdraw_account = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_account, "field 'edt_withdraw_account'", CommonEditText.class);
    target.edt_withdraw_name = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_name, "field 'edt_withdraw_name'", CommonEditText.class);
    target.edt_withdraw_code = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_code, "field 'edt_withdraw_code'", CommonEditText.class);
    // Found as a plain View first so that the uncast reference can be stored in codeView.
    view = Utils.findRequiredView(source, R.id.btn_withdraw_code, "field 'btn_withdraw_code' and method 'onClick'");
    target.btn_withdraw_code = Utils.castView(view, R.id.btn_withdraw_code, "field 'btn_withdraw_code'", CommonButton.class);
    codeView = view;
    // Debounced, so rapid taps cannot send the code request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_withdraw_tips = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tips, "field 'tv_withdraw_tips'", TextView.class);
    target.tv_withdraw_notice = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_notice, "field 'tv_withdraw_notice'", TextView.class);
    // initUI disables this button, and checkEdtStatus enables it only when the account, name and
    // code fields are all non-empty, so clicks reach onClick only in that state.
    view = Utils.findRequiredView(source, R.id.bt_withdraw_define, "field 'bt_withdraw_define' and method 'onClick'");
    target.bt_withdraw_define = Utils.castView(view, R.id.bt_withdraw_define, "field 'bt_withdraw_define'", CommonButton.class);
    defineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be nulled.
    WithdrawDepositActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_withdraw_amount = null;
    target.tv_withdraw_fee = null;
    target.edt_withdraw_account = null;
    target.edt_withdraw_name = null;
    target.edt_withdraw_code = null;
    target.btn_withdraw_code = null;
    target.tv_withdraw_tips = null;
    target.tv_withdraw_notice = null;
    target.bt_withdraw_define = null;

    // Listeners are removed last, through the stored views, because the target's fields are
    // already null at this point.
    codeView.setOnClickListener(null);
    codeView = null;
    defineView.setOnClickListener(null);
    defineView = null;
  }
}

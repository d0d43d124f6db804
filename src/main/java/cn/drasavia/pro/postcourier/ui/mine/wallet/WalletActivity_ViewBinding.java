/*
 * Binds WalletActivity by finding each required view in the source tree, storing the typed views
 * in the activity's fields, and giving six views debounced listeners that all forward to
 * target.onClick. The constructor must run before any of those fields are read. unbind() undoes
 * the binding through the target and the six stored views that the two methods share: it nulls the
 * seven fields, then detaches each listener.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;

/**
 * Binds WalletActivity's seven fields and routes its six click targets to onClick. cb_pay and the
 * two money icons have no field; their views are kept only so unbind() can clear the listeners.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); the null check there depends on this.
   */
  private WalletActivity target;

  /**
   * Holds the same view as target.bt_define so that unbind() can still reach it after that field
   * has been nulled.
   */
  private View view7f080061;

  private View view7f080066;

  private View view7f080067;

  private View view7f080089;

  private View view7f08013c;

  private View view7f080142;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * findRequiredView throws if an id is missing.
   */
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string only names the field in the exception thrown when the view is missing or
    // is not a TextView.
    target.tv_consume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tv_consume'", TextView.class);
    target.tv_withdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tv_withdraw'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast, so
    // that the uncast reference can be kept for unbind().
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    view7f080061 = view;
    // All six listeners pass the clicked view itself, so WalletActivity.onClick has to tell the
    // targets apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump, "field 'btn_jump' and method 'onClick'");
    target.btn_jump = Utils.castView(view, R.id.btn_jump, "field 'btn_jump'", CommonButton.class);
    view7f080066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.rl_withdraw = Utils.findRequiredViewAsType(source, R.id.rl_withdraw, "field 'rl_withdraw'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw' and method 'onClick'");
    target.btn_withdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btn_withdraw'", CommonButton.class);
    view7f080067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only views.
    view = Utils.findRequiredView(source, R.id.cb_pay, "method 'onClick'");
    view7f080089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_consumption_money, "method 'onClick'");
    view7f08013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_withdraw_money, "method 'onClick'");
    view7f080142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fields reachable after this.target is cleared on the next line.
    WalletActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_consume = null;
    target.tv_withdraw = null;
    target.bt_define = null;
    target.btn_jump = null;
    target.ll_bottom = null;
    target.rl_withdraw = null;
    target.btn_withdraw = null;

    // None of these views can be null here, because each lookup was required and the guard above
    // stops a second pass.
    view7f080061.setOnClickListener(null);
    view7f080061 = null;
    view7f080066.setOnClickListener(null);
    view7f080066 = null;
    view7f080067.setOnClickListener(null);
    view7f080067 = null;
    view7f080089.setOnClickListener(null);
    view7f080089 = null;
    view7f08013c.setOnClickListener(null);
    view7f08013c = null;
    view7f080142.setOnClickListener(null);
    view7f080142 = null;
  }
}

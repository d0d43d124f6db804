/*
 * Connects a PayActivity to its layout. The constructor finds each required view by id, stores it
 * in the activity's fields, and routes clicks to the activity's onClick and check changes to its
 * onCheckedChanged. The views that carry listeners are also kept here, so that unbind can detach
 * those listeners and clear the activity's fields. Construction needs the activity's content
 * already in place. unbind may be called only once, because a second call throws.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.ImgItemView;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private PayActivity target;

  /**
   * These views hold listeners and are kept only so unbind can remove them. The scan icon is
   * stored here even though the activity has no field for it.
   */
  private View btDefineView;
  private View payWayCheckView;
  private View agreementCheckView;
  private View transferCheckView;
  private View autoTransferView;
  private View scanView;

  public PayActivity_ViewBinding(PayActivity target) {
    // Searches the whole window decor view, so every id below must exist somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", CommonEditText.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // The findRequired lookups throw IllegalStateException when the id is absent, and castView
    // throws when the view is not of the given class. The quoted text names the field and method
    // in that message.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    btDefineView = view;
    // The debounced listener drops a repeat click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All three check boxes share the activity's single onCheckedChanged, so that method has to
    // tell them apart by the button it receives.
    view = Utils.findRequiredView(source, R.id.cb_pay_way, "field 'cb_pay_way' and method 'onCheckedChanged'");
    target.cb_pay_way = Utils.castView(view, R.id.cb_pay_way, "field 'cb_pay_way'", CheckBox.class);
    payWayCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'cb_agreement' and method 'onCheckedChanged'");
    target.cb_agreement = Utils.castView(view, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    agreementCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.rl_transfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rl_transfer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_transfer, "field 'cb_transfer' and method 'onCheckedChanged'");
    target.cb_transfer = Utils.castView(view, R.id.cb_transfer, "field 'cb_transfer'", CheckBox.class);
    transferCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_auto_transfer, "field 'linear_auto_transfer' and method 'onClick'");
    target.linear_auto_transfer = Utils.castView(view, R.id.linear_auto_transfer, "field 'linear_auto_transfer'", LinearLayout.class);
    autoTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iiv_auto_transfer = Utils.findRequiredViewAsType(source, R.id.iiv_auto_transfer, "field 'iiv_auto_transfer'", ImgItemView.class);
    target.tv_auto_transfer_status = Utils.findRequiredViewAsType(source, R.id.tv_auto_transfer_status, "field 'tv_auto_transfer_status'", TextView.class);
    // The scan icon is looked up only to attach the click listener, and no field on the activity
    // receives it.
    view = Utils.findRequiredView(source, R.id.common_iv_right_scan, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // Calling unbind twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.et_money = null;
    target.tvAgreement = null;
    target.bt_define = null;
    target.cb_pay_way = null;
    target.cb_agreement = null;
    target.recycler_view = null;
    target.rl_transfer = null;
    target.cb_transfer = null;
    target.linear_auto_transfer = null;
    target.iiv_auto_transfer = null;
    target.tv_auto_transfer_status = null;

    // Removing the listeners lets these views drop the references to the activity held by the
    // anonymous listeners.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    ((CompoundButton) payWayCheckView).setOnCheckedChangeListener(null);
    payWayCheckView = null;
    ((CompoundButton) agreementCheckView).setOnCheckedChangeListener(null);
    agreementCheckView = null;
    ((CompoundButton) transferCheckView).setOnCheckedChangeListener(null);
    transferCheckView = null;
    autoTransferView.setOnClickListener(null);
    autoTransferView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}

/*
 * Connects PayActivity's view fields and handlers to the views in its window. The constructor
 * finds each required view by id, stores it in the matching field, and attaches a listener to the
 * pay button and the three check boxes. The button's listener forwards to onClick and each box's
 * listener forwards to onCheckedChanged. unbind undoes all of this once, nulling the fields and
 * removing the listeners; a second call throws IllegalStateException.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PayActivity target;

  /**
   * Keeps the bt_define view so that unbind can remove its click listener after the field is
   * nulled.
   */
  private View view2131230808;

  private View view2131230838;

  private View view2131230833;

  private View view2131230843;

  public PayActivity_ViewBinding(PayActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the text
    // names the field in that error.
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", CommonEditText.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    view2131230808 = view;
    // The debouncing listener filters rapid repeated clicks before onClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pay_way, "field 'cb_pay_way' and method 'onCheckedChanged'");
    target.cb_pay_way = Utils.castView(view, R.id.cb_pay_way, "field 'cb_pay_way'", CheckBox.class);
    view2131230838 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'cb_agreement' and method 'onCheckedChanged'");
    target.cb_agreement = Utils.castView(view, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    view2131230833 = view;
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
    view2131230843 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // Guards against a second unbind, since the fields and kept views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_money = null;
    target.tvAgreement = null;
    target.bt_define = null;
    target.cb_pay_way = null;
    target.cb_agreement = null;
    target.recycler_view = null;
    target.rl_transfer = null;
    target.cb_transfer = null;

    // The kept view references are used here because the matching fields on target were nulled
    // above.
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    ((CompoundButton) view2131230838).setOnCheckedChangeListener(null);
    view2131230838 = null;
    ((CompoundButton) view2131230833).setOnCheckedChangeListener(null);
    view2131230833 = null;
    ((CompoundButton) view2131230843).setOnCheckedChangeListener(null);
    view2131230843 = null;
  }
}

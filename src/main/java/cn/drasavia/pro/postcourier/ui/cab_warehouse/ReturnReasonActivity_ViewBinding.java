/*
 * Adds to BaseListActivity_ViewBinding a debounced click handler that routes taps on
 * ReturnReasonActivity's bt_define button to its onClick. unbind removes that listener and then
 * lets the parent release its own bindings; a second call throws IllegalStateException.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseListActivity_ViewBinding;

public class ReturnReasonActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ReturnReasonActivity target;

  private View view7f080060;

  public ReturnReasonActivity_ViewBinding(ReturnReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReturnReasonActivity_ViewBinding(final ReturnReasonActivity target, View source) {
    // The parent binds the list activity's shared views before the button is looked up.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_define, "method 'onClick'");
    view7f080060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f080060.setOnClickListener(null);
    view7f080060 = null;

    // Runs last, after this class's own listener has been cleared.
    super.unbind();
  }
}

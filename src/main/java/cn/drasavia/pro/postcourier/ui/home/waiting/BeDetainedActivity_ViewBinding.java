/*
 * Binds header_root for BeDetainedActivity on top of the base list bindings and clears it again on
 * unbind.
 */
package cn.drasavia.pro.postcourier.ui.home.waiting;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity_ViewBinding;

public class BeDetainedActivity_ViewBinding extends BaseQuickListActivity_ViewBinding {
  private BeDetainedActivity target;

  public BeDetainedActivity_ViewBinding(BeDetainedActivity target) {
    // Uses the window decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BeDetainedActivity_ViewBinding(BeDetainedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.header_root = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'header_root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BeDetainedActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_root = null;

    // The base bindings are cleared after this class's own field.
    super.unbind();
  }
}

/*
 * Binds ScanPayActivity's agreement text and pay button by id without adding listeners, and clears
 * both fields on unbind.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class ScanPayActivity_ViewBinding implements Unbinder {
  private ScanPayActivity target;

  public ScanPayActivity_ViewBinding(ScanPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanPayActivity_ViewBinding(ScanPayActivity target, View source) {
    this.target = target;

    // Both lookups throw when the id is missing or the view is of another class.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.bt_define = Utils.findRequiredViewAsType(source, R.id.bt_define, "field 'bt_define'", CommonButton.class);
  }

  @Override
  public void unbind() {
    ScanPayActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreement = null;
    target.bt_define = null;
  }
}

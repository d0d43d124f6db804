/*
 * Binds the deputy-cabinet screen's address text and confirm button onto the activity after the
 * base list binding has run, and passes confirm clicks to the activity's onClick. unbind clears
 * both fields and the listener before handing over to the base class, and throws if called a
 * second time.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseListActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;

//    查看副柜列表
public class CabDeliveryDeputyCabActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private CabDeliveryDeputyCabActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's bt_define field has been nulled.
   */
  private View btDefineView;

  public CabDeliveryDeputyCabActivity_ViewBinding(CabDeliveryDeputyCabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CabDeliveryDeputyCabActivity_ViewBinding(final CabDeliveryDeputyCabActivity target,
      View source) {
    // The base list binding runs first, so its shared list views are bound before this screen's
    // own views.
    super(target, source);

    this.target = target;

    target.tv_cab_address = Utils.findRequiredViewAsType(source, R.id.tv_cab_address, "field 'tv_cab_address'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    btDefineView = view;
    // Clicks that arrive before the main thread enables clicking again are dropped, so taps that
    // come too close together do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CabDeliveryDeputyCabActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cab_address = null;
    target.bt_define = null;

    btDefineView.setOnClickListener(null);
    btDefineView = null;

    // The base list binding is released last, after this class has undone its own work.
    super.unbind();
  }
}

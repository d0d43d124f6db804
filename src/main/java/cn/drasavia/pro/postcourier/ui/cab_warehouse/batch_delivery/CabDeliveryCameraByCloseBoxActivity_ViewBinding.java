/*
 * Binds the close-box camera screen's text views, layout and buttons to its fields, and sends
 * clicks on four views to the screen's onClick. This is done on top of the bindings made by the
 * base camera binding. The constructor looks up each required view in the source view, casts it to
 * the field's type, and for each clickable view keeps a reference and installs a debouncing
 * listener. unbind may run only once: it clears the screen's fields and the listeners, then calls
 * the base unbind.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseCameraActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonFloatButton;

public class CabDeliveryCameraByCloseBoxActivity_ViewBinding extends BaseCameraActivity_ViewBinding {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private CabDeliveryCameraByCloseBoxActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled; common_back exists only here, with no field on the target.
   */
  private View tvCommonRightView;
  private View ivFloatButtonView;
  private View btCancleDeliveryView;
  private View commonBackView;

  public CabDeliveryCameraByCloseBoxActivity_ViewBinding(
      CabDeliveryCameraByCloseBoxActivity target) {
    // With no source given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CabDeliveryCameraByCloseBoxActivity_ViewBinding(
      final CabDeliveryCameraByCloseBoxActivity target, View source) {
    // The base binding runs first, so the shared camera views are bound before this screen's own
    // views.
    super(target, source);

    this.target = target;

    target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tv_common_right' and method 'onClick'");
    target.tv_common_right = Utils.castView(view, R.id.tv_common_right, "field 'tv_common_right'", TextView.class);
    tvCommonRightView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_float_button, "field 'iv_float_button' and method 'onClick'");
    target.iv_float_button = Utils.castView(view, R.id.iv_float_button, "field 'iv_float_button'", CommonFloatButton.class);
    ivFloatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_delivery_info = Utils.findRequiredViewAsType(source, R.id.ll_delivery_info, "field 'll_delivery_info'", LinearLayout.class);
    target.tv_waiting_exp_name = Utils.findRequiredViewAsType(source, R.id.tv_waiting_exp_name, "field 'tv_waiting_exp_name'", TextView.class);
    target.tv_waiting_exp_code = Utils.findRequiredViewAsType(source, R.id.tv_waiting_exp_code, "field 'tv_waiting_exp_code'", TextView.class);
    target.tv_waiting_box_desc = Utils.findRequiredViewAsType(source, R.id.tv_waiting_box_desc, "field 'tv_waiting_box_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancle_delivery, "field 'bt_cancle_delivery' and method 'onClick'");
    target.bt_cancle_delivery = Utils.castView(view, R.id.bt_cancle_delivery, "field 'bt_cancle_delivery'", CommonButton.class);
    btCancleDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click handler; the screen keeps no field for it.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CabDeliveryCameraByCloseBoxActivity target = this.target;
    // A second unbind fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_title = null;
    target.tv_common_right = null;
    target.iv_float_button = null;
    target.ll_delivery_info = null;
    target.tv_waiting_exp_name = null;
    target.tv_waiting_exp_code = null;
    target.tv_waiting_box_desc = null;
    target.bt_cancle_delivery = null;

    // Clearing the listeners drops the anonymous classes that still reference the target.
    tvCommonRightView.setOnClickListener(null);
    tvCommonRightView = null;
    ivFloatButtonView.setOnClickListener(null);
    ivFloatButtonView = null;
    btCancleDeliveryView.setOnClickListener(null);
    btCancleDeliveryView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;

    super.unbind();
  }
}

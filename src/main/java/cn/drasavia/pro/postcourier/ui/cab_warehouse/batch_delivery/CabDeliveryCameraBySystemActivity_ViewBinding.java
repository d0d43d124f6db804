/*
 * Binds the views of CabDeliveryCameraBySystemActivity's layout onto the activity's fields and
 * sends clicks on five of them to the activity's single onClick method. The constructor lets the
 * base binding run first, then finds each view by id in the source tree. unbind later reverses
 * this work: it clears the activity's fields, detaches every click listener, and then lets the
 * base class release its own bindings. The target and the clicked views are kept here between
 * those two calls, so unbind must follow a finished constructor, and a second call throws.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseCameraActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonFloatButton;

//系统相机
public class CabDeliveryCameraBySystemActivity_ViewBinding extends BaseCameraActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, so it also records whether the bindings have
   * already been released.
   */
  private CabDeliveryCameraBySystemActivity target;

  /**
   * Each view that gets a listener is held here so unbind can still reach it after the activity's
   * fields are nulled; common_back has no activity field at all, so this is its only reference.
   */
  private View tvCommonRightView;
  private View btnNextView;
  private View ivFloatButtonView;
  private View btRightView;
  private View commonBackView;

  /**
   * Searches the window's decor view, so ids are looked up across the whole activity window; it
   * must run after the content view is set, otherwise the required lookups throw.
   */
  public CabDeliveryCameraBySystemActivity_ViewBinding(CabDeliveryCameraBySystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CabDeliveryCameraBySystemActivity_ViewBinding(final CabDeliveryCameraBySystemActivity target,
      View source) {
    // The base binding runs first, so the views it owns are already bound before this class adds
    // its own.
    super(target, source);

    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    View view;
    // The description string only goes into the exception message thrown when the id is missing
    // from the layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tv_common_right' and method 'onClick'");
    target.tv_common_right = Utils.castView(view, R.id.tv_common_right, "field 'tv_common_right'", TextView.class);
    tvCommonRightView = view;
    // All five listeners call the same target.onClick, which must tell the sources apart by view
    // id; a click that comes before the main thread enables clicking again is dropped by the
    // debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_box_code = Utils.findRequiredViewAsType(source, R.id.tv_box_code, "field 'tv_box_code'", TextView.class);
    target.et_pick_up_code = Utils.findRequiredViewAsType(source, R.id.et_pick_up_code, "field 'et_pick_up_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", CommonButton.class);
    btnNextView = view;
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
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'bt_right' and method 'onClick'");
    target.bt_right = Utils.castView(view, R.id.bt_right, "field 'bt_right'", CommonButton.class);
    btRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // common_back is looked up only to attach the click handler, and nothing is stored on the
    // activity, which is why unbind nulls no field for it.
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
    CabDeliveryCameraBySystemActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.tv_common_right = null;
    target.tv_box_code = null;
    target.et_pick_up_code = null;
    target.btn_next = null;
    target.iv_float_button = null;
    target.bt_right = null;

    // Listeners are removed through the kept View references, because the matching activity fields
    // were nulled just above.
    tvCommonRightView.setOnClickListener(null);
    tvCommonRightView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivFloatButtonView.setOnClickListener(null);
    ivFloatButtonView = null;
    btRightView.setOnClickListener(null);
    btRightView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;

    // The base class releases its bindings last, after this subclass has cleared everything it
    // set.
    super.unbind();
  }
}

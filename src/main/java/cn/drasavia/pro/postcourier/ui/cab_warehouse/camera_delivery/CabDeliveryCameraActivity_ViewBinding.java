/*
 * Binds the camera delivery screen's title, right button, category list, retrieve link and float
 * button to the activity, and routes four click targets to one onClick. Each clickable view is
 * also held in a private field, so unbind can detach its listener. unbind clears this class's
 * fields and listeners, then calls super.unbind. A second unbind throws, because target is nulled
 * first.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.camera_delivery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseCameraActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonFloatButton;

/**
 * Extends the camera binding, whose constructor binds the shared camera views first. The activity
 * declares its own iv_float_button field, so the float button is bound once more here and its
 * listener replaces the base one; both end in the same onClick.
 */
public class CabDeliveryCameraActivity_ViewBinding extends BaseCameraActivity_ViewBinding {
  private CabDeliveryCameraActivity target;

  /**
   * The four view fields hold clickable views only so unbind can remove their listeners; each is
   * nulled there.
   */
  private View view7f080062;

  private View view7f080207;

  private View view7f080134;

  private View view7f08008c;

  public CabDeliveryCameraActivity_ViewBinding(CabDeliveryCameraActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CabDeliveryCameraActivity_ViewBinding(final CabDeliveryCameraActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class);
    // bt_right is found as a plain View and then cast, so a view of the wrong type fails with the
    // field name in the message.
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'bt_right' and method 'onClick'");
    target.bt_right = Utils.castView(view, R.id.bt_right, "field 'bt_right'", CommonButton.class);
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ryCategoryBox gets a field but no listener.
    target.ryCategoryBox = Utils.findRequiredViewAsType(source, R.id.ry_category_box, "field 'ryCategoryBox'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_retrieve, "field 'tv_open_retrieve' and method 'onClick'");
    target.tv_open_retrieve = Utils.castView(view, R.id.tv_open_retrieve, "field 'tv_open_retrieve'", TextView.class);
    view7f080207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_float_button, "field 'iv_float_button' and method 'onClick'");
    // This sets the activity's own iv_float_button field, not the base binding's field of the same
    // name.
    target.iv_float_button = Utils.castView(view, R.id.iv_float_button, "field 'iv_float_button'", CommonFloatButton.class);
    view7f080134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // common_back has no field, only the click method.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    view7f08008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CabDeliveryCameraActivity target = this.target;
    // Clears this level first, then super.unbind clears the camera bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_title = null;
    target.bt_right = null;
    target.ryCategoryBox = null;
    target.tv_open_retrieve = null;
    // Clears the activity's own iv_float_button; the base field of that name is not touched at
    // this level.
    target.iv_float_button = null;

    // Nulling each listener drops the anonymous listener that holds target, before the view
    // reference itself is dropped.
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
    view7f080207.setOnClickListener(null);
    view7f080207 = null;
    view7f080134.setOnClickListener(null);
    view7f080134 = null;
    // common_back's listener is cleared even though the view has no field.
    view7f08008c.setOnClickListener(null);
    view7f08008c = null;

    super.unbind();
  }
}

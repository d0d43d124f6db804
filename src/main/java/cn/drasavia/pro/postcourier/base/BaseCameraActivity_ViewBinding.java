/*
 * Binds BaseCameraActivity's views from a root view. Each id is looked up, cast to its field's
 * type and stored on the activity, and each clickable view also gets a debounced listener that
 * forwards to target.onClick. Those clickable views are also kept in fields of this class, so
 * unbind can remove their listeners after clearing the activity's fields. The one-argument
 * constructor uses the window's decor view as the root, so the activity's content view must be set
 * first.
 */
package cn.drasavia.pro.postcourier.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonFloatButton;
import cn.drasavia.pro.postcourier.view.SmoothRadioButton;

import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

/**
 * Wires the fields and the four click targets of BaseCameraActivity. Every view is required, so
 * each camera screen's layout must hold all nine ids. unbind reverses every assignment.
 */
public class BaseCameraActivity_ViewBinding implements Unbinder {
  private BaseCameraActivity target;

  private View ivFloatButtonView;

  private View ivLightView;

  private View ivSetView;

  private View srbCouponView;

  public BaseCameraActivity_ViewBinding(BaseCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseCameraActivity_ViewBinding(final BaseCameraActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes binding fail at once, with a message built from this description, rather
    // than leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_float_button, "field 'iv_float_button' and method 'onClick'");
    // castView checks the type now, so a different view class under this id fails during binding
    // instead of at first use.
    target.iv_float_button = Utils.castView(view, R.id.iv_float_button, "field 'iv_float_button'", CommonFloatButton.class);
    ivFloatButtonView = view;
    // A subclass binding may set its own listener on this view afterwards; both end in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Debouncing means a fast double tap reaches onClick once, not twice.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no click handler, so none of them is kept in a view field here.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.view_common_camera = Utils.findRequiredView(source, R.id.view_common_camera, "field 'view_common_camera'");
    target.focusView = Utils.findRequiredViewAsType(source, R.id.focusView, "field 'focusView'", FocusView.class);
    // Same steps as iv_float_button: required lookup, cast, keep the view, forward clicks to
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'onClick'");
    target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_set_pickup_code = Utils.findRequiredViewAsType(source, R.id.ll_set_pickup_code, "field 'll_set_pickup_code'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'iv_set' and method 'onClick'");
    target.iv_set = Utils.castView(view, R.id.iv_set, "field 'iv_set'", ImageView.class);
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_pickup_code = Utils.findRequiredViewAsType(source, R.id.tv_pickup_code, "field 'tv_pickup_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.srb_coupon, "field 'srb_coupon' and method 'onClick'");
    target.srb_coupon = Utils.castView(view, R.id.srb_coupon, "field 'srb_coupon'", SmoothRadioButton.class);
    srbCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be nulled first, so a second call takes the throwing branch.
    BaseCameraActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; the listeners are still reachable through the views
    // kept by this binding.
    target.iv_float_button = null;
    target.cameraView = null;
    target.view_common_camera = null;
    target.focusView = null;
    target.iv_light = null;
    target.ll_set_pickup_code = null;
    target.iv_set = null;
    target.tv_pickup_code = null;
    target.srb_coupon = null;

    // Listeners are detached so the views no longer hold the activity.
    ivFloatButtonView.setOnClickListener(null);
    ivFloatButtonView = null;
    // Each kept view is nulled after its listener is removed, so the binding holds no views
    // afterwards.
    ivLightView.setOnClickListener(null);
    ivLightView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    srbCouponView.setOnClickListener(null);
    srbCouponView = null;
  }
}

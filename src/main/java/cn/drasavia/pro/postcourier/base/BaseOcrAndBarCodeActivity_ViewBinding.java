/*
 * Wires BaseOcrAndBarCodeActivity to its layout: each annotated field is filled from the view tree
 * by id, and the three clickable views route to the activity's onClick through
 * DebouncingOnClickListener. Required lookups throw when the id is missing. camera_view,
 * scan_result_view and srb_coupon are optional and may be left null, which is why the activity
 * null-checks some of them. unbind undoes the binding and may run only once.
 */
package cn.drasavia.pro.postcourier.base;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.AutoScannerView;
import cn.drasavia.pro.postcourier.view.ScanResultView;
import cn.drasavia.pro.postcourier.view.SmoothRadioButton;

import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

public class BaseOcrAndBarCodeActivity_ViewBinding implements Unbinder {
  private BaseOcrAndBarCodeActivity target;

  /**
   * Kept only so that unbind can detach the click listener from iv_set; the next two fields do the
   * same for focusView and iv_light.
   */
  private View view7f08014a;

  private View view7f0800f4;

  private View view7f08013a;

  public BaseOcrAndBarCodeActivity_ViewBinding(BaseOcrAndBarCodeActivity target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BaseOcrAndBarCodeActivity_ViewBinding(final BaseOcrAndBarCodeActivity target, View source) {
    this.target = target;

    View view;
    target.view_common_camera = Utils.findRequiredView(source, R.id.view_common_camera, "field 'view_common_camera'");
    target.auto_scanner_view = Utils.findRequiredViewAsType(source, R.id.auto_scanner_view, "field 'auto_scanner_view'", AutoScannerView.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onClick'");
    // One lookup serves both the field and the click binding; castView checks the type.
    target.iv_set = Utils.castView(view, R.id.iv_set, "field 'iv_set'", ImageView.class);
    view7f08014a = view;
    // The debouncing listener collapses rapid repeat clicks into a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cameraView = Utils.findOptionalViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.focusView, "method 'onClick'");
    target.focusView = Utils.castView(view, R.id.focusView, "field 'focusView'", FocusView.class);
    view7f0800f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scan_result_view = Utils.findOptionalViewAsType(source, R.id.scan_result_view, "field 'scan_result_view'", ScanResultView.class);
    view = Utils.findRequiredView(source, R.id.iv_light, "method 'onClick'");
    target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
    view7f08013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srb_coupon = Utils.findOptionalViewAsType(source, R.id.srb_coupon, "field 'srb_coupon'", SmoothRadioButton.class);
  }

  @Override
  public void unbind() {
    BaseOcrAndBarCodeActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_common_camera = null;
    target.auto_scanner_view = null;
    target.iv_set = null;
    target.cameraView = null;
    target.focusView = null;
    target.scan_result_view = null;
    target.iv_light = null;
    target.srb_coupon = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f0800f4.setOnClickListener(null);
    view7f0800f4 = null;
    view7f08013a.setOnClickListener(null);
    view7f08013a = null;
  }
}

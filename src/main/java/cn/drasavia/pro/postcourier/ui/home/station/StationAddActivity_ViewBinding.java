/*
 * Connects StationAddActivity to its layout. It assigns the QR ImageView and the CommonButton
 * fields from the view tree, and it sends button taps through a debouncing listener to the
 * activity's onClick. unbind reverses this exactly once, clearing the fields and the listener.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class StationAddActivity_ViewBinding implements Unbinder {
  private StationAddActivity target;

  private View btDefineView;

  @UiThread
  public StationAddActivity_ViewBinding(StationAddActivity target) {
    // With no root view given, the search starts from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationAddActivity_ViewBinding(final StationAddActivity target, View source) {
    this.target = target;

    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    View view;
    // A missing bt_define view raises an error that names both the field and the click method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    btDefineView = view;
    // The debouncing listener drops rapid repeat taps before onClick, which applies its own
    // fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationAddActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qr_code = null;
    target.bt_define = null;

    // Removing the listener stops the anonymous class from keeping the activity reachable through
    // the button.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
  }
}

/*
 * Binds MainUiActivity's tab host and deliver button fields to views found in the source view, and
 * clears both fields in unbind.
 */
package cn.drasavia.pro.postcourier.ui.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.tabhost.XFragmentTabHost;

public class MainUiActivity_ViewBinding implements Unbinder {
  private MainUiActivity target;

  public MainUiActivity_ViewBinding(MainUiActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainUiActivity_ViewBinding(MainUiActivity target, View source) {
    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'mTabHost'", XFragmentTabHost.class);
    target.iv_deliver = Utils.findRequiredViewAsType(source, R.id.iv_deliver, "field 'iv_deliver'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainUiActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.iv_deliver = null;
  }
}

/*
 * Binds the launcher activity's splash loading image and ad container fields by view id, from the
 * window's decor view or a given root, and sets both fields back to null on unbind.
 */
package cn.drasavia.pro.postcourier.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, naming the field
    // in the message.
    target.iv_splash_loading = Utils.findRequiredViewAsType(source, R.id.splash_loading_item, "field 'iv_splash_loading'", ImageView.class);
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_splash_loading = null;
    target.mSplashContainer = null;
  }
}

package cn.drasavia.pro.postcourier.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

/**
 * Binds AboutUsActivity's two text views. Nothing here is clickable.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // Searches from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    // Required: a layout without these ids fails at bind time with the field named.
    target.tv_about_app_name = Utils.findRequiredViewAsType(source, R.id.tv_about_app_name, "field 'tv_about_app_name'", TextView.class);
    target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_about_app_name = null;
    target.tv_about_version = null;
  }
}

/*
 * Assigns WebViewActivity's progress bar and web view fields from a root view and nulls them in
 * unbind. It adds no listeners, so unbind only clears fields.
 */
package cn.drasavia.pro.postcourier.ui.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

/**
 * Binds WebViewActivity's progress bar and web view. No click handlers.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong type throws, naming the field.
    target.pb_web_progress = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'pb_web_progress'", ProgressBar.class);
    target.wv_web_content = Utils.findRequiredViewAsType(source, R.id.wv_web_content, "field 'wv_web_content'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, which is why WebViewActivity's onBackPressed and
    // onDestroy check wv_web_content for null.
    target.pb_web_progress = null;
    target.wv_web_content = null;
  }
}

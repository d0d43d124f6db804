/*
 * Binds AnnouncementActivity's four annotated view fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument form
 * searches a given root. Each field is assigned by a required, type-checked lookup. unbind clears
 * the target first, so a second call throws. It then nulls every field so the activity no longer
 * holds the views.
 */
package cn.drasavia.pro.postcourier.ui.notice;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class AnnouncementActivity_ViewBinding implements Unbinder {
  private AnnouncementActivity target;

  @UiThread
  public AnnouncementActivity_ViewBinding(AnnouncementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnouncementActivity_ViewBinding(AnnouncementActivity target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    target.ntScroll = Utils.findRequiredViewAsType(source, R.id.nt_scroll, "field 'ntScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvContent = null;
    target.vsEmpty = null;
    target.ntScroll = null;
  }
}

/*
 * Wires NoticeCollectDetailsActivity's annotated fields and its bt_define click handler to the
 * layout. The constructor looks up each view under the given root, which defaults to the decor
 * view, using required, type-checked lookups. It keeps bt_define's view in defineButtonView and
 * installs a debouncing listener that forwards clicks to the activity's onClick. unbind reverses
 * all of this: it clears the target so a repeated call throws, nulls every bound field and removes
 * the listener from the kept view.
 */
package cn.drasavia.pro.postcourier.ui.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class NoticeCollectDetailsActivity_ViewBinding implements Unbinder {
  private NoticeCollectDetailsActivity target;

  /**
   * Kept apart from the target's bt_define field so unbind can still reach the view after that
   * field is nulled.
   */
  private View defineButtonView;

  @UiThread
  public NoticeCollectDetailsActivity_ViewBinding(NoticeCollectDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeCollectDetailsActivity_ViewBinding(final NoticeCollectDetailsActivity target,
                                                  View source) {
    this.target = target;

    View view;
    target.ll_notice_header = Utils.findRequiredViewAsType(source, R.id.ll_notice_header, "field 'll_notice_header'", LinearLayout.class);
    target.rl_collect_header = Utils.findRequiredViewAsType(source, R.id.rl_collect_header, "field 'rl_collect_header'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_express_name = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tv_express_name'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_collect_express_name = Utils.findRequiredViewAsType(source, R.id.tv_collect_express_name, "field 'tv_collect_express_name'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // Looked up as a plain View first because it serves both the field and the click binding; the
    // typed cast follows on the next line.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    defineButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onClick once instead of sending two agree requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeCollectDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_notice_header = null;
    target.rl_collect_header = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_express_name = null;
    target.iv_logo = null;
    target.tv_collect_express_name = null;
    target.recycler_view = null;
    target.bt_define = null;

    // Removing the listener drops the anonymous listener's reference to the activity along with
    // the view reference.
    defineButtonView.setOnClickListener(null);
    defineButtonView = null;
  }
}

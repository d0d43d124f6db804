/*
 * Binds the nine annotated views of the notice collect details screen into its fields and routes
 * the confirm button's clicks to its onClick. It implements Unbinder directly, with no base
 * binding, so unbind only clears what this class set. Only the confirm button is kept, because it
 * is the one view that gets a listener.
 */
package cn.drasavia.pro.postcourier.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class NoticeCollectDetailsActivity_ViewBinding implements Unbinder {
  private NoticeCollectDetailsActivity target;

  private View view7f080058;

  public NoticeCollectDetailsActivity_ViewBinding(NoticeCollectDetailsActivity target) {
    // The decor view is the lookup root, so every ID is resolved from the whole window.
    this(target, target.getWindow().getDecorView());
  }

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
    // The confirm button is both stored in the activity and given the click forwarder, so the
    // activity can toggle its visibility and also receive its taps.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    view7f080058 = view;
    // Debouncing drops repeated taps that arrive right after one is handled, so a double tap sends
    // one confirm request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeCollectDetailsActivity target = this.target;
    // A repeat call throws, because the first call cleared target.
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
    // The listener is removed through the kept reference, because the activity's bt_define field
    // was already nulled.
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
  }
}

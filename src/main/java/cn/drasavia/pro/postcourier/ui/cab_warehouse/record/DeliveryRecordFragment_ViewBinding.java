/*
 * Binds DeliveryRecordFragment's stay-out filter list, filter container and screen-filter row from
 * the fragment's source view. It routes clicks on the screen row to target.onClick. unbind clears
 * these fields and that listener, then hands off to the superclass, and it throws if called twice.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseListFragment_ViewBinding;

public class DeliveryRecordFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private DeliveryRecordFragment target;

  private View view7f080188;

  @UiThread
  public DeliveryRecordFragment_ViewBinding(final DeliveryRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step, failing with the field
    // description if the id is missing or the type differs.
    target.ry_stay_out_filter = Utils.findRequiredViewAsType(source, R.id.ry_stay_out_filter, "field 'ry_stay_out_filter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_screen, "field 'll_screen' and method 'onClick'");
    target.ll_screen = Utils.castView(view, R.id.ll_screen, "field 'll_screen'", LinearLayout.class);
    view7f080188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_stay_out_filter = Utils.findRequiredViewAsType(source, R.id.rl_stay_out_filter, "field 'rl_stay_out_filter'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeliveryRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ry_stay_out_filter = null;
    target.ll_screen = null;
    target.rl_stay_out_filter = null;

    // The listener is detached so the row stops holding the anonymous listener, which holds the
    // fragment.
    view7f080188.setOnClickListener(null);
    view7f080188 = null;

    super.unbind();
  }
}

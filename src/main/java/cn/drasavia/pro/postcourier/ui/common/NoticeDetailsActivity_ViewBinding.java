/*
 * Binds the four text views of the notice details screen into its fields and forwards the confirm
 * button's clicks to onClick. The button itself is not stored in the activity; it is kept here
 * only so unbind can remove its listener. unbind can run once per binding.
 */
package cn.drasavia.pro.postcourier.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
  private NoticeDetailsActivity target;

  private View view7f080058;

  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailsActivity_ViewBinding(final NoticeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_express_name = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tv_express_name'", TextView.class);
    target.tv_custodyFee = Utils.findRequiredViewAsType(source, R.id.tv_custodyFee, "field 'tv_custodyFee'", TextView.class);
    // Only the click handler is wanted for this ID, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.bt_define, "method 'onClick'");
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailsActivity target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_phone = null;
    target.tv_express_name = null;
    target.tv_custodyFee = null;

    // The listener is removed through the kept reference, because the activity holds no field for
    // this button.
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
  }
}

/*
 * Wires the courier company screen's views into the activity's fields and sends close-button taps
 * to its onClick. The constructor fills the fields and keeps the clicked view, so that unbind can
 * detach its listener. unbind must run at most once, after construction.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseListActivity_ViewBinding;

/**
 * Extends the base list binding. The super constructor binds the list views first; this level adds
 * the close button and the express code line.
 */
public class CourierCompanySelectActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private CourierCompanySelectActivity target;

  /**
   * Kept only so unbind can remove the close listener.
   */
  private View view7f08013d;

  public CourierCompanySelectActivity_ViewBinding(CourierCompanySelectActivity target) {
    // Looks views up from the window's decor view, so the layout must already be inflated or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CourierCompanySelectActivity_ViewBinding(final CourierCompanySelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view7f08013d = view;
    // DebouncingOnClickListener ignores further taps until the main thread has finished handling
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_exp_code = Utils.findRequiredViewAsType(source, R.id.tv_exp_code, "field 'tv_exp_code'", TextView.class);
  }

  @Override
  public void unbind() {
    CourierCompanySelectActivity target = this.target;
    // Clears this level first, then super.unbind clears the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.tv_exp_code = null;

    view7f08013d.setOnClickListener(null);
    view7f08013d = null;

    super.unbind();
  }
}

/*
 * Binds the notice details screen's views to the activity's fields by looking each one up by id,
 * and routes taps on the define button to the activity's onClick through a Butter Knife debouncing
 * listener. The one-argument constructor searches the window's decor view. unbind clears every
 * bound field and the click listener, and can succeed only once.
 */
package cn.drasavia.pro.postcourier.ui.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
  private NoticeDetailsActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the activity reference has been
   * cleared.
   */
  private View btDefineView;

  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
    // The decor view is the search root, so the layout must already be set on the window or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailsActivity_ViewBinding(final NoticeDetailsActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_express_name = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tv_express_name'", TextView.class);
    target.tv_custodyFee = Utils.findRequiredViewAsType(source, R.id.tv_custodyFee, "field 'tv_custodyFee'", TextView.class);
    View view;
    // The lookup is kept apart from the cast so that one View can both fill the field and receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    btDefineView = view;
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
    // A second call throws instead of doing nothing, because the target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_phone = null;
    target.tv_express_name = null;
    target.tv_custodyFee = null;
    target.bt_define = null;

    btDefineView.setOnClickListener(null);
    btDefineView = null;
  }
}

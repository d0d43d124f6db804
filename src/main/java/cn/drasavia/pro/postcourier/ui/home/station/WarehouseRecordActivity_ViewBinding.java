/*
 * Binds WarehouseRecordActivity's header, statistics button and two text fields, and routes taps
 * on the statistics button, the right title action and the query row into the activity's onClick.
 * The base list views are bound first through the parent binding. Each click goes through a
 * DebouncingOnClickListener, so rapid repeat taps are dropped before they reach the activity.
 * unbind reverses all of this: it nulls the activity's fields, removes each listener and then
 * delegates to the base unbind.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseListActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class WarehouseRecordActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private WarehouseRecordActivity target;

  private View btDefineView;

  /**
   * The right title action and the query row are kept only as views with listeners, because the
   * activity has no fields for them and needs them only for unbind.
   */
  private View commonRightView;

  private View llQueryView;

  public WarehouseRecordActivity_ViewBinding(WarehouseRecordActivity target) {
    // With no explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseRecordActivity_ViewBinding(final WarehouseRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails straight away if the layout lacks the view or it has the wrong
    // type. The message names the field or method that needed it.
    target.header = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'header'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // The common_right view belongs to the title bar set up by the base class. It is still looked
    // up from the same source view here.
    view = Utils.findRequiredView(source, R.id.common_right, "method 'onClick'");
    commonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_query, "method 'onClick'");
    llQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WarehouseRecordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.bt_define = null;
    target.tv_time = null;
    target.tv_count = null;

    // Listeners are removed before the references are dropped, so the retained views no longer
    // point back to the activity.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    commonRightView.setOnClickListener(null);
    commonRightView = null;
    llQueryView.setOnClickListener(null);
    llQueryView = null;

    super.unbind();
  }
}

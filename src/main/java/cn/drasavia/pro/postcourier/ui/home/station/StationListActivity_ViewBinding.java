/*
 * Binds the add-station button of StationListActivity and routes its taps through a debouncing
 * listener into the activity's onClick. The base binding for the shared list views is built first.
 * unbind clears this button and its listener before handing off to the base unbind.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseListActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class StationListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private StationListActivity target;

  private View btDefineView;

  public StationListActivity_ViewBinding(StationListActivity target) {
    // With no explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StationListActivity_ViewBinding(final StationListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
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
    StationListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_define = null;

    // The listener is removed so the view no longer holds a reference to the activity.
    btDefineView.setOnClickListener(null);
    btDefineView = null;

    super.unbind();
  }
}

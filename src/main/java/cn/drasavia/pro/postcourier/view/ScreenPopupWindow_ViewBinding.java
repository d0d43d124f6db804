/*
 * ButterKnife binder for ScreenPopupWindow. The constructor looks up each of the eight bound views
 * in source by id and assigns it to the matching field of target. unbind sets those same fields
 * back to null. It can run only once.
 */
package cn.drasavia.pro.postcourier.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class ScreenPopupWindow_ViewBinding implements Unbinder {
  private ScreenPopupWindow target;

  public ScreenPopupWindow_ViewBinding(ScreenPopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given class. The quoted field name identifies the binding in that error.
    target.company_recycler = Utils.findRequiredViewAsType(source, R.id.recycler_express_company, "field 'company_recycler'", RecyclerView.class);
    target.recycler_date = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recycler_date'", RecyclerView.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", CommonButton.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.btn_start_time = Utils.findRequiredViewAsType(source, R.id.btn_start_time, "field 'btn_start_time'", CommonButton.class);
    target.btn_end_time = Utils.findRequiredViewAsType(source, R.id.btn_end_time, "field 'btn_end_time'", CommonButton.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", CommonButton.class);
    target.pop_cover = Utils.findRequiredViewAsType(source, R.id.pop_cover, "field 'pop_cover'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScreenPopupWindow target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is released before the fields are nulled. After this the binder keeps no reference to
    // the popup.
    this.target = null;

    target.company_recycler = null;
    target.recycler_date = null;
    target.btn_reset = null;
    target.ll_time = null;
    target.btn_start_time = null;
    target.btn_end_time = null;
    target.btn_confirm = null;
    target.pop_cover = null;
  }
}

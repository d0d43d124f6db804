/*
 * Binds IDCardActivity's views from its layout and routes taps to it, implementing Butterknife's
 * Unbinder. The constructor looks up each view by id and stores it in the activity's fields. It
 * attaches a debouncing click listener to the front image, the back image and the confirm button,
 * and each listener forwards to target.onClick. Those three views are also kept in this object so
 * unbind can detach their listeners later. unbind may run only once, and afterwards the activity's
 * view fields are null.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class IDCardActivity_ViewBinding implements Unbinder {
  private IDCardActivity target;

  private View view7f0901f2;

  private View view7f0901eb;

  private View view7f090064;

  public IDCardActivity_ViewBinding(IDCardActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IDCardActivity_ViewBinding(final IDCardActivity target, View source) {
    this.target = target;

    View view;
    target.tv_font = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tv_font'", TextView.class);
    target.tv_behind = Utils.findRequiredViewAsType(source, R.id.tv_behind, "field 'tv_behind'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // findRequiredView fails at once if the id is absent from the layout, so a missing view
    // surfaces here rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.iv_front, "field 'iv_front' and method 'onClick'");
    target.iv_front = Utils.castView(view, R.id.iv_front, "field 'iv_front'", ImageView.class);
    view7f0901f2 = view;
    // All three click views forward to the same target.onClick, which has to tell them apart by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_behind, "field 'iv_behind' and method 'onClick'");
    target.iv_behind = Utils.castView(view, R.id.iv_behind, "field 'iv_behind'", ImageView.class);
    view7f0901eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list holds the name field first and the ID card field second, with nulls filtered out;
    // both lookups are required, so both entries come from the layout.
    target.commonEditTextList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'commonEditTextList'", CommonEditText.class), Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'commonEditTextList'", CommonEditText.class));
  }

  @Override
  public void unbind() {
    IDCardActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_font = null;
    target.tv_behind = null;
    target.ll_bottom = null;
    target.iv_front = null;
    target.iv_behind = null;
    target.bt_define = null;
    target.commonEditTextList = null;

    // Listeners are removed as well as fields cleared, so these views no longer keep a reference
    // to the activity.
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
    view7f0901eb.setOnClickListener(null);
    view7f0901eb = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
  }
}

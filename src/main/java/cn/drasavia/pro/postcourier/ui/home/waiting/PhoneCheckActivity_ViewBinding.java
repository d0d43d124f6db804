/*
 * Binds eight fields of PhoneCheckActivity from the source view and routes clicks on confirm,
 * copy, rotate and order-select to the activity's onClick. Each click listener is a
 * DebouncingOnClickListener. unbind clears all fields and removes the four listeners, and calling
 * it a second time throws.
 */
package cn.drasavia.pro.postcourier.ui.home.waiting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.NumberFormatEditText;
import cn.drasavia.pro.postcourier.view.PhotoView;

public class PhoneCheckActivity_ViewBinding implements Unbinder {
  private PhoneCheckActivity target;

  /**
   * The four clicked views are kept so that unbind can remove their listeners.
   */
  private View btConfirmView;

  private View tvCopyView;

  private View tvRotateView;

  private View llSelectOrderView;

  public PhoneCheckActivity_ViewBinding(PhoneCheckActivity target) {
    // Uses the window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneCheckActivity_ViewBinding(final PhoneCheckActivity target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    // One required lookup serves both the field and the click listener; castView then checks that
    // the view is a CommonButton.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", CommonButton.class);
    btConfirmView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after one it has already
    // handled, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_openCode = Utils.findRequiredViewAsType(source, R.id.tv_openCode, "field 'tv_openCode'", TextView.class);
    target.tv_expCode = Utils.findRequiredViewAsType(source, R.id.tv_expCode, "field 'tv_expCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onClick'");
    target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneNumView = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNumView'", NumberFormatEditText.class);
    target.iv_down_up = Utils.findRequiredViewAsType(source, R.id.iv_down_up, "field 'iv_down_up'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Rotate and order-select have no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.tv_rotate, "method 'onClick'");
    tvRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_order, "method 'onClick'");
    llSelectOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneCheckActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.btConfirm = null;
    target.tv_openCode = null;
    target.tv_expCode = null;
    target.tv_copy = null;
    target.phoneNumView = null;
    target.iv_down_up = null;
    target.tv_name = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvRotateView.setOnClickListener(null);
    tvRotateView = null;
    llSelectOrderView.setOnClickListener(null);
    llSelectOrderView = null;
  }
}

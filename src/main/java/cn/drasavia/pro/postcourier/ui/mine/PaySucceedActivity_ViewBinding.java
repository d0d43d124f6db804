/*
 * Connects PaySucceedActivity's status text, amount container, amount text and confirm button to
 * the views in its window. Clicks on the confirm button go through a debouncing listener to
 * onClick. unbind nulls those fields, removes the click listener, and throws if it is called a
 * second time.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class PaySucceedActivity_ViewBinding implements Unbinder {
  private PaySucceedActivity target;

  /**
   * Keeps the bt_define view so that unbind can remove its click listener.
   */
  private View view2131230808;

  public PaySucceedActivity_ViewBinding(PaySucceedActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaySucceedActivity_ViewBinding(final PaySucceedActivity target, View source) {
    this.target = target;

    View view;
    target.tv_pay_status = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tv_pay_status'", TextView.class);
    target.linear_pay_amount = Utils.findRequiredViewAsType(source, R.id.linear_pay_amount, "field 'linear_pay_amount'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaySucceedActivity target = this.target;
    // Guards against a second unbind after the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pay_status = null;
    target.linear_pay_amount = null;
    target.tv_money = null;
    target.bt_define = null;

    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}

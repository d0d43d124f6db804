/*
 * Connects the customer search screen's views to its activity. It finds the layout and the
 * phone/name input by ID and sends clicks on the back and search views to the activity's onClick.
 * The constructor must run before those fields or clicks are used. unbind must be called exactly
 * once; a second call throws.
 */
package cn.drasavia.pro.postcourier.ui.mine.customer;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class CustomerManageSearchActivity_ViewBinding extends BaseQuickListActivity_ViewBinding {
  private CustomerManageSearchActivity target;

  /**
   * Kept so unbind can remove the listener from the back view.
   */
  private View view7f07021d;

  private View view7f070287;

  public CustomerManageSearchActivity_ViewBinding(CustomerManageSearchActivity target) {
    // When only the activity is given, lookups are made under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerManageSearchActivity_ViewBinding(final CustomerManageSearchActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.et_phone_name = Utils.findRequiredViewAsType(source, R.id.et_phone_name, "field 'et_phone_name'", CommonEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    view7f07021d = view;
    // The debouncing listener drops a repeated tap that arrives before the previous click has
    // finished being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view7f070287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerManageSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_layout = null;
    target.et_phone_name = null;

    // Removing the listeners matters because each anonymous listener holds the activity, and a
    // view that outlives the screen would otherwise keep it reachable.
    view7f07021d.setOnClickListener(null);
    view7f07021d = null;
    view7f070287.setOnClickListener(null);
    view7f070287 = null;

    super.unbind();
  }
}

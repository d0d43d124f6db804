/*
 * Connects the fund details screen's views to its activity. It finds the header, search input,
 * explanation background, summary flow layout and date text by ID, and sends clicks on the filter
 * view (common_right) and the search view to the activity's onClick. The superclass binding is set
 * up first and released last, so its shared views stay valid while this class works. unbind may be
 * called only once; a second call throws.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseListActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.FlowLayout;

public class CapitalDetailsActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private CapitalDetailsActivity target;

  /**
   * Holds the filter view so unbind can detach its click listener.
   */
  private View view7f070177;

  /**
   * Holds the search view for the same reason.
   */
  private View view7f070287;

  public CapitalDetailsActivity_ViewBinding(CapitalDetailsActivity target) {
    // When only the activity is given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CapitalDetailsActivity_ViewBinding(final CapitalDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an exception naming the field if the ID is missing or the
    // view has another type, so layout mismatches fail immediately at bind time.
    target.header = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'header'", RelativeLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", CommonEditText.class);
    target.ll_explain_bg = Utils.findRequiredViewAsType(source, R.id.ll_explain_bg, "field 'll_explain_bg'", LinearLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.common_right, "method 'onClick'");
    view7f070177 = view;
    // The debouncing listener ignores a second tap that arrives before the first has finished
    // being dispatched, so one press does not open the filter popup or refresh twice.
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
    CapitalDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind hits the check above.
    this.target = null;

    target.header = null;
    target.et_search = null;
    target.ll_explain_bg = null;
    target.mFlowLayout = null;
    target.tv_time = null;

    // Detaching the listeners stops views that outlive the screen from keeping the activity alive
    // through the anonymous listeners.
    view7f070177.setOnClickListener(null);
    view7f070177 = null;
    view7f070287.setOnClickListener(null);
    view7f070287 = null;

    super.unbind();
  }
}

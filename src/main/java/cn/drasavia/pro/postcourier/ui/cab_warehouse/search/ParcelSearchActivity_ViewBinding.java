/*
 * Connects ParcelSearchActivity's search header, code field, scan icon and history views to its
 * fields, and routes taps on five views to one onClick, which must tell them apart by view id. The
 * constructor relies on super having bound the list views already. unbind clears this level's nine
 * fields and five listeners, then hands over to super.unbind. Each clickable view is also kept
 * privately, because three of them have no activity field through which to reach their listener.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.FlowLayout;

/**
 * Extends the quick list binding, whose constructor binds the list views first. This level binds
 * the search header and the history panel and routes five click targets to onClick; btn_search,
 * tv_history_title and ll_filter have no field.
 */
public class ParcelSearchActivity_ViewBinding extends BaseQuickListActivity_ViewBinding {
  private ParcelSearchActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can detach its listener.
   */
  private View view7f0800d2;

  private View view7f080147;

  private View view7f080073;

  private View view7f080212;

  private View view7f080170;

  public ParcelSearchActivity_ViewBinding(ParcelSearchActivity target) {
    // Uses the decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ParcelSearchActivity_ViewBinding(final ParcelSearchActivity target, View source) {
    // super must run first; it binds the base list views before this level's views.
    super(target, source);

    this.target = target;

    View view;
    // mFlowLayout and linear_order_history get fields only, with no listeners.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    target.linear_order_history = Utils.findRequiredViewAsType(source, R.id.linear_order_history, "field 'linear_order_history'", LinearLayout.class);
    // A tap on the code field (not only focus) shows the keyboard again, hence the click listener.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'et_code' and method 'onClick'");
    target.et_code = Utils.castView(view, R.id.et_code, "field 'et_code'", CommonEditText.class);
    view7f0800d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_scan is both a field and a click target, so it is found as a View, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'onClick'");
    target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    view7f080147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_filter has no listener; only ll_filter, bound below, gets one.
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", LinearLayout.class);
    target.header_root = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'header_root'", FrameLayout.class);
    // iv_back is bound as a field without a listener at this level.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Click-only views.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    view7f080073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_title, "method 'onClick'");
    view7f080212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    view7f080170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParcelSearchActivity target = this.target;
    // Clears this level first, then super.unbind clears the list bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.linear_order_history = null;
    target.et_code = null;
    target.iv_scan = null;
    target.iv_filter = null;
    target.rl_header = null;
    target.header_root = null;
    target.iv_back = null;
    target.tv_title = null;

    // All five listeners are detached, including those of the three click-only views that have no
    // activity field.
    view7f0800d2.setOnClickListener(null);
    view7f0800d2 = null;
    view7f080147.setOnClickListener(null);
    view7f080147 = null;
    view7f080073.setOnClickListener(null);
    view7f080073 = null;
    view7f080212.setOnClickListener(null);
    view7f080212 = null;
    view7f080170.setOnClickListener(null);
    view7f080170 = null;

    // super.unbind runs last, after this level's fields and listeners are gone.
    super.unbind();
  }
}

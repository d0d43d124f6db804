/*
 * Links WarehouseRecordStatisticsActivity's annotated fields to views found by id under a root
 * view, and sends six views' clicks to the activity's onClick. The constructor does all lookups
 * eagerly, so a missing view or wrong view type fails when the binding is built. unbind then
 * clears the fields and click listeners, and may run only once.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

/**
 * Implements ButterKnife's Unbinder, so the activity's base class can release the bindings through
 * unbind.
 */
public class WarehouseRecordStatisticsActivity_ViewBinding implements Unbinder {
  private WarehouseRecordStatisticsActivity target;

  /**
   * Each of these six fields keeps a clickable view only so that unbind can remove its listener.
   */
  private View view7f0801e9;

  private View view7f0802e0;

  private View view7f0802df;

  private View view7f0802de;

  private View view7f080308;

  private View view7f0800a1;

  /**
   * With only an activity, the window's decor view is the root searched for every id.
   */
  public WarehouseRecordStatisticsActivity_ViewBinding(WarehouseRecordStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseRecordStatisticsActivity_ViewBinding(final WarehouseRecordStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text naming the field and method goes
    // into that error.
    view = Utils.findRequiredView(source, R.id.rl_bg, "field 'rl_bg' and method 'onClick'");
    target.rl_bg = Utils.castView(view, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    view7f0801e9 = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread re-enables it, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month_now, "field 'tv_month_now' and method 'onClick'");
    target.tv_month_now = Utils.castView(view, R.id.tv_month_now, "field 'tv_month_now'", TextView.class);
    view7f0802e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month_last, "field 'tv_month_last' and method 'onClick'");
    target.tv_month_last = Utils.castView(view, R.id.tv_month_last, "field 'tv_month_last'", TextView.class);
    view7f0802df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month_before_last, "field 'tv_month_before_last' and method 'onClick'");
    target.tv_month_before_last = Utils.castView(view, R.id.tv_month_before_last, "field 'tv_month_before_last'", TextView.class);
    view7f0802de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get fields but no listeners, so findRequiredViewAsType looks them up and checks
    // their type in one step.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_exp_company = Utils.findRequiredViewAsType(source, R.id.tv_exp_company, "field 'tv_exp_company'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_count_title = Utils.findRequiredViewAsType(source, R.id.tv_count_title, "field 'tv_count_title'", TextView.class);
    target.tv_fee_title = Utils.findRequiredViewAsType(source, R.id.tv_fee_title, "field 'tv_fee_title'", TextView.class);
    target.vs_empty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vs_empty'", ViewStub.class);
    // tv_reset and common_right get click listeners but no activity fields, since onClick is their
    // only use.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    view7f080308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_right, "method 'onClick'");
    view7f0800a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field and detaches every listener this binding set, so the views no longer
   * refer to the activity.
   */
  @Override
  public void unbind() {
    WarehouseRecordStatisticsActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call fails fast instead of repeating the
    // work.
    this.target = null;

    target.rl_bg = null;
    target.tv_month_now = null;
    target.tv_month_last = null;
    target.tv_month_before_last = null;
    target.recycler_view = null;
    target.tv_count = null;
    target.tv_money = null;
    target.tv_exp_company = null;
    target.iv_arrow = null;
    target.tv_count_title = null;
    target.tv_fee_title = null;
    target.vs_empty = null;

    // Each listener is removed before its reference is dropped; all six were set in the
    // constructor, so none is null here on a first call.
    view7f0801e9.setOnClickListener(null);
    view7f0801e9 = null;
    view7f0802e0.setOnClickListener(null);
    view7f0802e0 = null;
    view7f0802df.setOnClickListener(null);
    view7f0802df = null;
    view7f0802de.setOnClickListener(null);
    view7f0802de = null;
    view7f080308.setOnClickListener(null);
    view7f080308 = null;
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
  }
}

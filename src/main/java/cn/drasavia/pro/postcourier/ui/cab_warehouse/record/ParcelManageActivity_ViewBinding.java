/*
 * Fills ParcelManageActivity's six view fields from the decor view or a given root, and sends
 * search-icon taps to its onClick. It implements Unbinder directly with no superclass, so unbind
 * clears everything itself: first the six fields, then the search listener.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.record;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CustomViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the header, the tab strip and the pager of ParcelManageActivity. iv_search has no field;
 * its view is kept only so unbind() can clear the listener.
 */
public class ParcelManageActivity_ViewBinding implements Unbinder {
  private ParcelManageActivity target;

  private View view7f080149;

  public ParcelManageActivity_ViewBinding(ParcelManageActivity target) {
    // The decor view is the lookup root, so the layout must already be inflated or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ParcelManageActivity_ViewBinding(final ParcelManageActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is bound as a field only; it gets no listener here.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The header field holds the view with id header_root.
    target.header = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'header'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The view must be a CustomViewPager; a plain ViewPager fails the typed lookup.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_viewpager, "field 'viewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view7f080149 = view;
    // Debounced: further taps are ignored until the current one has been handled on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParcelManageActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rl_header = null;
    target.tv_title = null;
    target.header = null;
    target.tabLayout = null;
    target.viewPager = null;

    // iv_search is the only view with a listener, so it is the only one detached.
    view7f080149.setOnClickListener(null);
    view7f080149 = null;
  }
}

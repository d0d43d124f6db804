/*
 * Connects StationDetailsActivity to its layout. It assigns the three header TextViews, the
 * TabLayout and the CustomViewPager, and it sends taps on the title bar's right-hand view through
 * a debouncing listener to onClick. The one-argument constructor searches the window's decor view.
 * unbind clears every assigned field and the listener, and a second call throws.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CustomViewPager;

import com.google.android.material.tabs.TabLayout;

public class StationDetailsActivity_ViewBinding implements Unbinder {
  private StationDetailsActivity target;

  private View commonRightView;

  @UiThread
  public StationDetailsActivity_ViewBinding(StationDetailsActivity target) {
    // Searching from the decor view lets the lookup reach views in the whole window, including the
    // title bar that holds common_right.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationDetailsActivity_ViewBinding(final StationDetailsActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with the field name in the message, not later
    // at first use.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_fullName = Utils.findRequiredViewAsType(source, R.id.tv_fullName, "field 'tv_fullName'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_viewpager, "field 'viewPager'", CustomViewPager.class);
    View view;
    // common_right is found without a field of its own here; the stored reference is used only to
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.common_right, "method 'onClick'");
    commonRightView = view;
    // Rapid repeat taps are dropped, so the relieve-cooperation dialog is not requested twice from
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationDetailsActivity target = this.target;
    // The null target marks bindings already cleared, so repeating unbind is reported instead of
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_phone = null;
    target.tv_fullName = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener lets the activity be collected even if the view outlives the binding.
    commonRightView.setOnClickListener(null);
    commonRightView = null;
  }
}

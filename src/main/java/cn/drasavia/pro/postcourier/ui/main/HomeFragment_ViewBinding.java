/*
 * Binds HomeFragment's view fields to views found in a source view and attaches click listeners,
 * then undoes both in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. Three views get a DebouncingOnClickListener that
 * forwards to target.onClick, and those views are kept in fields so unbind can clear their
 * listeners. unbind may be called once after construction; a second call throws
 * IllegalStateException.
 */
package cn.drasavia.pro.postcourier.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f080185;

  private View view7f08013e;

  private View view7f080134;

  /**
   * source must contain every id looked up here; the Utils lookups throw if one is missing, using
   * the quoted description in the message.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    View view;
    // ll_query_content is both a field and a click target, so it is looked up once, cast for the
    // field, and kept in view7f080185 for the listener.
    view = Utils.findRequiredView(source, R.id.ll_query_content, "field 'll_query_content' and method 'onClick'");
    target.ll_query_content = Utils.castView(view, R.id.ll_query_content, "field 'll_query_content'", LinearLayout.class);
    view7f080185 = view;
    // All three listeners call the same target.onClick, so HomeFragment has to tell the views
    // apart by id; DebouncingOnClickListener ignores repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.recycler_stay_dispose = Utils.findRequiredViewAsType(source, R.id.recycler_stay_dispose, "field 'recycler_stay_dispose'", RecyclerView.class);
    target.recycler_view_one = Utils.findRequiredViewAsType(source, R.id.recycler_view_one, "field 'recycler_view_one'", RecyclerView.class);
    target.ry_menu = Utils.findRequiredViewAsType(source, R.id.ry_menu, "field 'ry_menu'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // iv_notice and iv_float_button have no field on the fragment; they are stored here only so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onClick'");
    view7f08013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_float_button, "method 'onClick'");
    view7f080134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Nulling this.target first makes a repeated call fail fast instead of clearing everything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.ll_query_content = null;
    target.tv_notice = null;
    target.recycler_stay_dispose = null;
    target.recycler_view_one = null;
    target.ry_menu = null;
    target.ll_bottom = null;
    target.ll_banner = null;
    target.banner = null;

    // Removing the listeners stops the views holding the anonymous classes, which capture target.
    view7f080185.setOnClickListener(null);
    view7f080185 = null;
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
    view7f080134.setOnClickListener(null);
    view7f080134 = null;
  }
}

/*
 * Binds MineFragment's profile texts and entry rows from the root view the caller passes in, and
 * forwards each clickable one to the fragment's onClick, which tells them apart by view id. Every
 * view that gets a listener is also kept in its own field so unbind() can remove that listener,
 * whether or not the fragment has a field for it. Plain text fields such as tv_phone and tv_name
 * are only assigned. unbind() nulls the fragment's fields, then clears and drops every kept view,
 * and the @CallSuper annotation requires any subclass that overrides unbind to call this version.
 */
package cn.drasavia.pro.postcourier.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.ImgItemView;

/**
 * Binds MineFragment's views from its root view and routes the seven entry rows to onClick.
 * iiv_coop_station, iiv_express_company and iiv_set have no field, so their views are kept only
 * for unbinding.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These fields are named after the resource ids of the clickable views, not after their roles;
   * the pairing is set where each one is assigned below.
   */
  private View view7f08012e;

  private View view7f080131;

  private View view7f080130;

  private View view7f080203;

  private View view7f08012c;

  private View view7f08012d;

  private View view7f080133;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the layout lacks the id, so a renamed
    // layout id fails as soon as the binding is made.
    view = Utils.findRequiredView(source, R.id.iiv_my_wallet, "field 'iiv_my_wallet' and method 'onClick'");
    // castView checks that the found view is an ImgItemView before it is stored in the field.
    target.iiv_my_wallet = Utils.castView(view, R.id.iiv_my_wallet, "field 'iiv_my_wallet'", ImgItemView.class);
    view7f08012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_blacklist_manage, "field 'iiv_blacklist_manage' and method 'onClick'");
    target.iiv_blacklist_manage = Utils.castView(view, R.id.iiv_blacklist_manage, "field 'iiv_blacklist_manage'", ImgItemView.class);
    view7f08012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_software_version, "field 'iiv_software_version' and method 'onClick'");
    target.iiv_software_version = Utils.castView(view, R.id.iiv_software_version, "field 'iiv_software_version'", ImgItemView.class);
    view7f080131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only texts get a field but no listener, so unbind() has nothing to clear on them
    // apart from the field.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // tv_id_card is a plain TextView, yet it is bound to onClick like the ImgItemView rows.
    view = Utils.findRequiredView(source, R.id.tv_id_card, "field 'tv_id_card' and method 'onClick'");
    target.tv_id_card = Utils.castView(view, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
    view7f080203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like tv_phone and tv_name, this is filled by the fragment and takes no clicks.
    target.tv_express_name = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tv_express_name'", TextView.class);
    // Click-only rows.
    view = Utils.findRequiredView(source, R.id.iiv_coop_station, "method 'onClick'");
    view7f08012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_express_company, "method 'onClick'");
    view7f080133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_set, "method 'onClick'");
    view7f080130 = view;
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
    // A local copy keeps the fragment reachable for the clearing below after this.target is set to
    // null.
    MineFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from using views that belong to a destroyed view
    // hierarchy.
    target.iiv_my_wallet = null;
    target.iiv_blacklist_manage = null;
    target.iiv_software_version = null;
    target.tv_phone = null;
    target.tv_name = null;
    target.tv_id_card = null;
    target.tv_express_name = null;

    // Clearing the listeners drops the views' references to the fragment.
    view7f08012e.setOnClickListener(null);
    view7f08012e = null;
    view7f08012c.setOnClickListener(null);
    view7f08012c = null;
    view7f080131.setOnClickListener(null);
    view7f080131 = null;
    view7f080203.setOnClickListener(null);
    view7f080203 = null;
    // The click-only rows are cleared the same way, even though the fragment never had fields for
    // them.
    view7f08012d.setOnClickListener(null);
    view7f08012d = null;
    view7f080133.setOnClickListener(null);
    view7f080133 = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
  }
}

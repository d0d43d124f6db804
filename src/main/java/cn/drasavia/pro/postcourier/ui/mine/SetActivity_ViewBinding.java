/*
 * Connects SetActivity to its layout. The two switches are stored in the activity's fields and
 * report checked changes to OnCheckedChangeListener. The four rows and the confirm button get no
 * activity field, only debouncing click listeners that forward to onClick. Every view that
 * receives a listener is also kept here, so unbind can remove the listeners and null the
 * references. Binding happens once in the constructor, and unbind may run at most once.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View view7f0901b1;

  private View view7f0901af;

  private View view7f090397;

  private View view7f090394;

  private View view7f090391;

  private View view7f090390;

  private View view7f090064;

  public SetActivity_ViewBinding(SetActivity target) {
    // Searches the activity's decor view, so the content layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sw_status, "field 'swSwitch' and method 'OnCheckedChangeListener'");
    target.swSwitch = Utils.castView(view, R.id.sw_status, "field 'swSwitch'", Switch.class);
    view7f0901b1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_camera_status, "field 'sw_camera_status' and method 'OnCheckedChangeListener'");
    target.sw_camera_status = Utils.castView(view, R.id.sw_camera_status, "field 'sw_camera_status'", Switch.class);
    view7f0901af = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    // Only the method is bound for this and the following views, so findRequiredView is used
    // without castView and no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.iiv_amend_password, "method 'onClick'");
    view7f090397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_server_agreement, "method 'onClick'");
    view7f090394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_privacy_agreement, "method 'onClick'");
    view7f090391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_about_us, "method 'onClick'");
    view7f090390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_define, "method 'onClick'");
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two switches were assigned activity fields, so only they are nulled on the
    // activity.
    target.swSwitch = null;
    target.sw_camera_status = null;

    ((CompoundButton) view7f0901b1).setOnCheckedChangeListener(null);
    view7f0901b1 = null;
    ((CompoundButton) view7f0901af).setOnCheckedChangeListener(null);
    view7f0901af = null;
    // Each kept view loses its click listener, so after unbind the view no longer refers back to
    // the activity.
    view7f090397.setOnClickListener(null);
    view7f090397 = null;
    view7f090394.setOnClickListener(null);
    view7f090394 = null;
    view7f090391.setOnClickListener(null);
    view7f090391 = null;
    view7f090390.setOnClickListener(null);
    view7f090390 = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
  }
}

/*
 * Binds the views of a cabinet bill detail layout onto fields of its activity and sends taps on
 * the action views to a single onClick handler. The constructor looks up each id below a root
 * view, casts the view to the field's type and attaches a debounced click listener where one is
 * needed. The views with listeners are also kept in fields of this class. unbind reverses this: it
 * may run once, nulls the activity's fields and then detaches every click listener. There is no
 * base class, so all cleanup happens here.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.detail;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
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
 * Implements Unbinder directly, so nothing outside this class releases these bindings.
 */
public class CabinetBillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; the null check in unbind relies on this.
   */
  private CabinetBillDetailActivity target;

  /**
   * Each of these views holds a click listener, and they are kept only so unbind can remove it.
   */
  private View tvPickupCodeView;

  private View ivCallView;

  private View tvExpCodeView;

  private View tvReturnView;

  private View tvSignReturnView;

  private View ivUpdateView;

  private View tvSendSmsView;

  private View tvOpenView;

  private View tvCancelDeliverView;

  private View tvConfirmDeliverView;

  private View tvExWarehouseView;

  private View tvReDeliverView;

  private View tvCopyExpCodeView;

  /**
   * The decor view is the lookup root, so the content layout must already be set on the activity
   * when this runs.
   */
  public CabinetBillDetailActivity_ViewBinding(CabinetBillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The parameter is final because every anonymous listener below captures it and calls onClick on
   * it.
   */
  public CabinetBillDetailActivity_ViewBinding(final CabinetBillDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws when an id is missing from the layout or the view has another
    // class. The quoted text names the field in the message.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_await_time = Utils.findRequiredViewAsType(source, R.id.tv_await_time, "field 'tv_await_time'", TextView.class);
    target.tv_status_hint = Utils.findRequiredViewAsType(source, R.id.tv_status_hint, "field 'tv_status_hint'", TextView.class);
    target.tv_await_time_hint = Utils.findRequiredViewAsType(source, R.id.tv_await_time_hint, "field 'tv_await_time_hint'", TextView.class);
    target.linear_pickup_code = Utils.findRequiredViewAsType(source, R.id.linear_pickup_code, "field 'linear_pickup_code'", LinearLayout.class);
    // The view found once serves both as the typed field and as the host of the click listener,
    // which is why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_pickup_code, "field 'tv_pickup_code' and method 'onClick'");
    target.tv_pickup_code = Utils.castView(view, R.id.tv_pickup_code, "field 'tv_pickup_code'", TextView.class);
    tvPickupCodeView = view;
    // Debouncing drops taps that arrive before the previous one has been released on the main
    // thread, so a quick double tap yields one onClick call. onClick receives the tapped view to
    // choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_ocr_fail = Utils.findRequiredViewAsType(source, R.id.tv_ocr_fail, "field 'tv_ocr_fail'", TextView.class);
    target.tv_receiver_phone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'", TextView.class);
    target.tv_receiver_name = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tv_receiver_name'", TextView.class);
    // Bound without a listener, so any checked-state handling must happen in the activity.
    target.cb_eyes = Utils.findRequiredViewAsType(source, R.id.cb_eyes, "field 'cb_eyes'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'iv_call' and method 'onClick'");
    target.iv_call = Utils.castView(view, R.id.iv_call, "field 'iv_call'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is both a tap target and a display field. The tv_copy_exp_code view near the end
    // has only the tap.
    view = Utils.findRequiredView(source, R.id.tv_exp_code, "field 'tv_exp_code' and method 'onClick'");
    target.tv_exp_code = Utils.castView(view, R.id.tv_exp_code, "field 'tv_exp_code'", TextView.class);
    tvExpCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_exp_name = Utils.findRequiredViewAsType(source, R.id.tv_exp_name, "field 'tv_exp_name'", TextView.class);
    target.tv_pick_pay = Utils.findRequiredViewAsType(source, R.id.tv_pick_pay, "field 'tv_pick_pay'", TextView.class);
    target.tv_pick_real_pay = Utils.findRequiredViewAsType(source, R.id.tv_pick_real_pay, "field 'tv_pick_real_pay'", TextView.class);
    target.tv_df_tag = Utils.findRequiredViewAsType(source, R.id.tv_df_tag, "field 'tv_df_tag'", TextView.class);
    target.tv_dpd_tag = Utils.findRequiredViewAsType(source, R.id.tv_dpd_tag, "field 'tv_dpd_tag'", TextView.class);
    target.tv_hmd_tag = Utils.findRequiredViewAsType(source, R.id.tv_hmd_tag, "field 'tv_hmd_tag'", TextView.class);
    target.tv_notification_state = Utils.findRequiredViewAsType(source, R.id.tv_notification_state, "field 'tv_notification_state'", TextView.class);
    target.linear_money = Utils.findRequiredViewAsType(source, R.id.linear_money, "field 'linear_money'", LinearLayout.class);
    // The field holds the stub itself. Once the stub is inflated, it removes itself from the
    // hierarchy, and this field no longer points at a view on screen.
    target.vs_empty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vs_empty'", ViewStub.class);
    target.parent_lin = Utils.findRequiredViewAsType(source, R.id.parent_lin, "field 'parent_lin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'tv_return' and method 'onClick'");
    target.tv_return = Utils.castView(view, R.id.tv_return, "field 'tv_return'", TextView.class);
    tvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_return, "field 'tv_sign_return' and method 'onClick'");
    target.tv_sign_return = Utils.castView(view, R.id.tv_sign_return, "field 'tv_sign_return'", TextView.class);
    tvSignReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_update, "field 'iv_update' and method 'onClick'");
    target.iv_update = Utils.castView(view, R.id.iv_update, "field 'iv_update'", ImageView.class);
    ivUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sms_address = Utils.findRequiredViewAsType(source, R.id.tv_sms_address, "field 'tv_sms_address'", TextView.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    // Here and on the next line the field and the resource id have different names, so renaming
    // either one means updating this lookup too.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The pager is looked up as CustomViewPager, so a plain ViewPager in the layout fails the
    // cast.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_viewpager, "field 'viewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tv_send_sms' and method 'onClick'");
    target.tv_send_sms = Utils.castView(view, R.id.tv_send_sms, "field 'tv_send_sms'", TextView.class);
    tvSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'onClick'");
    target.tv_open = Utils.castView(view, R.id.tv_open, "field 'tv_open'", TextView.class);
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_deliver, "field 'tv_cancel_deliver' and method 'onClick'");
    target.tv_cancel_deliver = Utils.castView(view, R.id.tv_cancel_deliver, "field 'tv_cancel_deliver'", TextView.class);
    tvCancelDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_deliver, "field 'tv_confirm_deliver' and method 'onClick'");
    target.tv_confirm_deliver = Utils.castView(view, R.id.tv_confirm_deliver, "field 'tv_confirm_deliver'", TextView.class);
    tvConfirmDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ex_warehouse, "field 'tv_ex_warehouse' and method 'onClick'");
    target.tv_ex_warehouse = Utils.castView(view, R.id.tv_ex_warehouse, "field 'tv_ex_warehouse'", TextView.class);
    tvExWarehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reDeliver, "field 'tv_reDeliver' and method 'onClick'");
    target.tv_reDeliver = Utils.castView(view, R.id.tv_reDeliver, "field 'tv_reDeliver'", TextView.class);
    tvReDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is attached; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_copy_exp_code, "method 'onClick'");
    tvCopyExpCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before clearing, so the rest of the method can still reach the activity
    // while a repeated call fails at the check.
    CabinetBillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view tree be released with it. Any code that runs
    // after unbind sees null views.
    target.tv_status = null;
    target.tv_await_time = null;
    target.tv_status_hint = null;
    target.tv_await_time_hint = null;
    target.linear_pickup_code = null;
    target.tv_pickup_code = null;
    target.tv_ocr_fail = null;
    target.tv_receiver_phone = null;
    target.tv_receiver_name = null;
    target.cb_eyes = null;
    target.iv_call = null;
    target.tv_exp_code = null;
    target.tv_exp_name = null;
    target.tv_pick_pay = null;
    target.tv_pick_real_pay = null;
    target.tv_df_tag = null;
    target.tv_dpd_tag = null;
    target.tv_hmd_tag = null;
    target.tv_notification_state = null;
    target.linear_money = null;
    target.vs_empty = null;
    target.parent_lin = null;
    target.tv_return = null;
    target.tv_sign_return = null;
    target.iv_update = null;
    target.tv_sms_address = null;
    target.ll_tag = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_send_sms = null;
    target.tv_open = null;
    target.tv_cancel_deliver = null;
    target.tv_confirm_deliver = null;
    target.tv_ex_warehouse = null;
    target.tv_reDeliver = null;

    // Listeners come off through the retained views; otherwise each view would still hold a
    // listener that references the activity.
    tvPickupCodeView.setOnClickListener(null);
    tvPickupCodeView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    tvExpCodeView.setOnClickListener(null);
    tvExpCodeView = null;
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
    tvSignReturnView.setOnClickListener(null);
    tvSignReturnView = null;
    ivUpdateView.setOnClickListener(null);
    ivUpdateView = null;
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    tvCancelDeliverView.setOnClickListener(null);
    tvCancelDeliverView = null;
    tvConfirmDeliverView.setOnClickListener(null);
    tvConfirmDeliverView = null;
    tvExWarehouseView.setOnClickListener(null);
    tvExWarehouseView = null;
    tvReDeliverView.setOnClickListener(null);
    tvReDeliverView = null;
    // The copy view is cleared like the others even though the activity never had a field for it.
    tvCopyExpCodeView.setOnClickListener(null);
    tvCopyExpCodeView = null;
  }
}

/*
 * Binds the scan-by-phone delivery screen's views and input callbacks onto its activity, after the
 * base binding has bound its own views. The constructor looks up each required view by ID and
 * stores it into the matching activity field. It then attaches listeners that forward clicks,
 * editor actions, text changes and switch toggles to the activity's handlers. Every view that gets
 * a listener is also kept in a private field, so unbind can detach exactly what was attached.
 * unbind works once per binding: it clears this class's fields and listeners first, then calls the
 * base unbind.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.scan_delivery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseOcrAndBarCodeActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.BorderLabelTextView;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class CabDeliveryScanPhoneActivity_ViewBinding extends BaseOcrAndBarCodeActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as already cleared.
   */
  private CabDeliveryScanPhoneActivity target;

  /**
   * Each view field named after a resource ID holds a view that received a listener, so unbind can
   * reach it again after the activity's own fields are nulled.
   */
  private View view7f080257;

  private View view7f080059;

  private View view7f0800b7;

  private View view7f0800be;

  /**
   * The watcher instance is kept because removeTextChangedListener only removes the same object
   * that was added.
   */
  private TextWatcher view7f0800beTextWatcher;

  private View view7f0800bf;

  private TextWatcher view7f0800bfTextWatcher;

  private View view7f080058;

  private View view7f0801e9;

  private View view7f08008c;

  public CabDeliveryScanPhoneActivity_ViewBinding(CabDeliveryScanPhoneActivity target) {
    // Uses the window's decor view as the lookup root, so every ID is searched in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public CabDeliveryScanPhoneActivity_ViewBinding(final CabDeliveryScanPhoneActivity target,
      View source) {
    // The base class binds its views first; a missing required view there fails before any of this
    // class's fields are touched.
    super(target, source);

    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // The description string is only used in the error ButterKnife throws when the ID is missing
    // from the layout, so a layout lacking this view fails at bind time rather than later with a
    // null field.
    view = Utils.findRequiredView(source, R.id.tv_open_retrieve, "field 'tv_open_retrieve' and method 'onClick'");
    target.tv_open_retrieve = Utils.castView(view, R.id.tv_open_retrieve, "field 'tv_open_retrieve'", TextView.class);
    view7f080257 = view;
    // The debouncing listener ignores further clicks that arrive right after one has been handled,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linear_scan_view = Utils.findRequiredViewAsType(source, R.id.linear_scan_view, "field 'linear_scan_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'bt_right' and method 'onClick'");
    target.bt_right = Utils.castView(view, R.id.bt_right, "field 'bt_right'", CommonButton.class);
    view7f080059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ns_view = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'ns_view'", NestedScrollView.class);
    target.ll_exp_name = Utils.findRequiredViewAsType(source, R.id.ll_exp_name, "field 'll_exp_name'", LinearLayout.class);
    target.iv_exp_logo = Utils.findRequiredViewAsType(source, R.id.iv_exp_logo, "field 'iv_exp_logo'", ImageView.class);
    target.tv_exp_name = Utils.findRequiredViewAsType(source, R.id.tv_exp_name, "field 'tv_exp_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'et_code' and method 'onEditorAction'");
    target.et_code = Utils.castView(view, R.id.et_code, "field 'et_code'", CommonEditText.class);
    view7f0800b7 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.tv_customer_label = Utils.findRequiredViewAsType(source, R.id.tv_customer_label, "field 'tv_customer_label'", BorderLabelTextView.class);
    view = Utils.findRequiredView(source, R.id.et_phone_front, "field 'et_phone_front' and method 'onTextChanged'");
    target.et_phone_front = Utils.castView(view, R.id.et_phone_front, "field 'et_phone_front'", CommonEditText.class);
    view7f0800be = view;
    // Only onTextChanged is forwarded; the before and after callbacks are left empty.
    view7f0800beTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0800beTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_phone_last, "field 'et_phone_last' and method 'onTextChanged'");
    target.et_phone_last = Utils.castView(view, R.id.et_phone_last, "field 'et_phone_last'", CommonEditText.class);
    view7f0800bf = view;
    // This watcher calls the same onTextChanged as the front-phone watcher and passes no view, so
    // the handler gets only the text and positions, not which of the two fields changed.
    view7f0800bfTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0800bfTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_exp_tips = Utils.findRequiredViewAsType(source, R.id.rv_exp_tips, "field 'rv_exp_tips'", RecyclerView.class);
    target.ryCategoryBox = Utils.findRequiredViewAsType(source, R.id.ry_category_box, "field 'ryCategoryBox'", RecyclerView.class);
    target.ll_auto_open_box = Utils.findRequiredViewAsType(source, R.id.ll_auto_open_box, "field 'll_auto_open_box'", LinearLayout.class);
    // The switch's checked state goes to the activity method named OnCheckedChangeListener, with
    // the switch and the new state.
    view = Utils.findRequiredView(source, R.id.sw_auto_open, "field 'sw_auto_open' and method 'OnCheckedChangeListener'");
    target.sw_auto_open = Utils.castView(view, R.id.sw_auto_open, "field 'sw_auto_open'", Switch.class);
    view7f0801e9 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    // The back view is looked up only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    view7f08008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CabDeliveryScanPhoneActivity target = this.target;
    // A second unbind call lands here, because target is set to null on the first call just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.commonTitle = null;
    target.tv_open_retrieve = null;
    target.linear_scan_view = null;
    target.bt_right = null;
    target.ns_view = null;
    target.ll_exp_name = null;
    target.iv_exp_logo = null;
    target.tv_exp_name = null;
    target.et_code = null;
    target.tv_customer_label = null;
    target.et_phone_front = null;
    target.et_phone_last = null;
    target.bt_define = null;
    target.rv_exp_tips = null;
    target.ryCategoryBox = null;
    target.ll_auto_open_box = null;
    target.sw_auto_open = null;

    // Listeners are detached through the kept view references, since the activity fields were
    // already nulled above.
    view7f080257.setOnClickListener(null);
    view7f080257 = null;
    view7f080059.setOnClickListener(null);
    view7f080059 = null;
    ((TextView) view7f0800b7).setOnEditorActionListener(null);
    view7f0800b7 = null;
    ((TextView) view7f0800be).removeTextChangedListener(view7f0800beTextWatcher);
    view7f0800beTextWatcher = null;
    view7f0800be = null;
    ((TextView) view7f0800bf).removeTextChangedListener(view7f0800bfTextWatcher);
    view7f0800bfTextWatcher = null;
    view7f0800bf = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
    ((CompoundButton) view7f0801e9).setOnCheckedChangeListener(null);
    view7f0801e9 = null;
    view7f08008c.setOnClickListener(null);
    view7f08008c = null;

    // The base bindings are cleared last, after all of this class's listeners are gone.
    super.unbind();
  }
}

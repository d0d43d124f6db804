/*
 * Binds the close-box phone-scanning screen's layout onto the activity: the title bar, the waiting
 * panel, the exp name row, the code and phone fields, the tip list and the auto-open switch. Four
 * kinds of listener pass events to the activity: debounced clicks go to onClick, the code field's
 * editor action goes to onEditorAction, text changes in both phone fields go to one onTextChanged,
 * and the switch goes to OnCheckedChangeListener. The constructor keeps each listened-to view, and
 * both text watchers, in fields so that unbind can detach exactly what it attached, null the
 * activity's fields, and then let the base OCR and barcode binding release its own views.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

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
import cn.drasavia.pro.postcourier.view.CommonFloatButton;

public class CabDeliveryScanPhoneByCloseBoxActivity_ViewBinding extends BaseOcrAndBarCodeActivity_ViewBinding {
  /**
   * Nulled by unbind, so it also records whether the bindings have already been released; a second
   * unbind throws.
   */
  private CabDeliveryScanPhoneByCloseBoxActivity target;

  private View tvCommonRightView;
  private View btCancleDeliveryView;
  private View etCodeView;
  /**
   * The watchers are held because removeTextChangedListener needs the same instance that was
   * added; a watcher not kept here could never be removed.
   */
  private TextWatcher etPhoneFrontWatcher;
  private View etPhoneFrontView;
  private TextWatcher etPhoneLastWatcher;
  private View etPhoneLastView;
  private View swAutoOpenView;
  private View ivFloatButtonView;
  private View commonBackView;

  public CabDeliveryScanPhoneByCloseBoxActivity_ViewBinding(CabDeliveryScanPhoneByCloseBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CabDeliveryScanPhoneByCloseBoxActivity_ViewBinding(final CabDeliveryScanPhoneByCloseBoxActivity target,
      View source) {
    // The base OCR and barcode binding runs first, so the views it owns are bound before this
    // screen's own views.
    super(target, source);

    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tv_common_right' and method 'onClick'");
    target.tv_common_right = Utils.castView(view, R.id.tv_common_right, "field 'tv_common_right'", TextView.class);
    tvCommonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType only get a field and no listener, so unbind just
    // nulls them.
    target.linear_scan_view = Utils.findRequiredViewAsType(source, R.id.linear_scan_view, "field 'linear_scan_view'", LinearLayout.class);
    target.ll_delivery_info = Utils.findRequiredViewAsType(source, R.id.ll_delivery_info, "field 'll_delivery_info'", LinearLayout.class);
    target.tv_waiting_exp_name = Utils.findRequiredViewAsType(source, R.id.tv_waiting_exp_name, "field 'tv_waiting_exp_name'", TextView.class);
    target.tv_waiting_exp_code = Utils.findRequiredViewAsType(source, R.id.tv_waiting_exp_code, "field 'tv_waiting_exp_code'", TextView.class);
    target.tv_waiting_box_desc = Utils.findRequiredViewAsType(source, R.id.tv_waiting_box_desc, "field 'tv_waiting_box_desc'", TextView.class);
    target.tv_waiting_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_waiting_user_phone, "field 'tv_waiting_user_phone'", TextView.class);
    target.tv_waiting_customer_label = Utils.findRequiredViewAsType(source, R.id.tv_waiting_customer_label, "field 'tv_waiting_customer_label'", BorderLabelTextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancle_delivery, "field 'bt_cancle_delivery' and method 'onClick'");
    target.bt_cancle_delivery = Utils.castView(view, R.id.bt_cancle_delivery, "field 'bt_cancle_delivery'", CommonButton.class);
    btCancleDeliveryView = view;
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
    // et_code gets an editor-action listener instead of a click listener, so it reacts to the
    // keyboard's action key rather than to taps.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'et_code' and method 'onEditorAction'");
    target.et_code = Utils.castView(view, R.id.et_code, "field 'et_code'", CommonEditText.class);
    etCodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's boolean is returned unchanged: true tells the TextView the action was
        // handled, and false lets the default handling of the keyboard action go on.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.tv_customer_label = Utils.findRequiredViewAsType(source, R.id.tv_customer_label, "field 'tv_customer_label'", BorderLabelTextView.class);
    view = Utils.findRequiredView(source, R.id.et_phone_front, "field 'et_phone_front' and method 'onTextChanged'");
    target.et_phone_front = Utils.castView(view, R.id.et_phone_front, "field 'et_phone_front'", CommonEditText.class);
    etPhoneFrontView = view;
    // Both phone fields call the same target.onTextChanged, which receives only the text and
    // offsets, not the view, so the arguments alone do not show which of the two fields changed.
    etPhoneFrontWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The offsets follow TextWatcher: p1 is the start, p2 the count of chars replaced, and p3
        // the count of new chars; typing one char after a three-char text gives 3, 0, 1.
        target.onTextChanged(p0, p1, p2, p3);
      }

      // beforeTextChanged and afterTextChanged are left empty because only onTextChanged is
      // forwarded.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneFrontWatcher);
    view = Utils.findRequiredView(source, R.id.et_phone_last, "field 'et_phone_last' and method 'onTextChanged'");
    target.et_phone_last = Utils.castView(view, R.id.et_phone_last, "field 'et_phone_last'", CommonEditText.class);
    etPhoneLastView = view;
    // A separate watcher instance is needed for this field, because each one must be removed from
    // its own view.
    etPhoneLastWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneLastWatcher);
    target.rv_exp_tips = Utils.findRequiredViewAsType(source, R.id.rv_exp_tips, "field 'rv_exp_tips'", RecyclerView.class);
    target.tv_user_phone_show = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_show, "field 'tv_user_phone_show'", TextView.class);
    target.ll_auto_open_box = Utils.findRequiredViewAsType(source, R.id.ll_auto_open_box, "field 'll_auto_open_box'", LinearLayout.class);
    // This listener is not debounced; it goes straight to the activity's OnCheckedChangeListener
    // method.
    view = Utils.findRequiredView(source, R.id.sw_auto_open, "field 'sw_auto_open' and method 'OnCheckedChangeListener'");
    target.sw_auto_open = Utils.castView(view, R.id.sw_auto_open, "field 'sw_auto_open'", Switch.class);
    swAutoOpenView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // CompoundButton calls this when the checked state changes, whether through a user toggle
        // or a setChecked call from code, so changes made in code also reach the activity.
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_float_button, "field 'iv_float_button' and method 'onClick'");
    target.iv_float_button = Utils.castView(view, R.id.iv_float_button, "field 'iv_float_button'", CommonFloatButton.class);
    ivFloatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // common_back is only found to get a click handler; the activity has no field for it, so only
    // commonBackView keeps a reference.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CabDeliveryScanPhoneByCloseBoxActivity target = this.target;
    // Checking for null first means a repeated unbind stops here before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer holds the layout after unbind.
    target.commonTitle = null;
    target.tv_common_right = null;
    target.linear_scan_view = null;
    target.ll_delivery_info = null;
    target.tv_waiting_exp_name = null;
    target.tv_waiting_exp_code = null;
    target.tv_waiting_box_desc = null;
    target.tv_waiting_user_phone = null;
    target.tv_waiting_customer_label = null;
    target.bt_cancle_delivery = null;
    target.ns_view = null;
    target.ll_exp_name = null;
    target.iv_exp_logo = null;
    target.tv_exp_name = null;
    target.et_code = null;
    target.tv_customer_label = null;
    target.et_phone_front = null;
    target.et_phone_last = null;
    target.rv_exp_tips = null;
    target.tv_user_phone_show = null;
    target.ll_auto_open_box = null;
    target.sw_auto_open = null;
    target.iv_float_button = null;

    // Click listeners are detached by setting them to null on the kept views.
    tvCommonRightView.setOnClickListener(null);
    tvCommonRightView = null;
    btCancleDeliveryView.setOnClickListener(null);
    btCancleDeliveryView = null;
    ((TextView) etCodeView).setOnEditorActionListener(null);
    etCodeView = null;
    ((TextView) etPhoneFrontView).removeTextChangedListener(etPhoneFrontWatcher);
    etPhoneFrontWatcher = null;
    etPhoneFrontView = null;
    ((TextView) etPhoneLastView).removeTextChangedListener(etPhoneLastWatcher);
    etPhoneLastWatcher = null;
    etPhoneLastView = null;
    ((CompoundButton) swAutoOpenView).setOnCheckedChangeListener(null);
    swAutoOpenView = null;
    ivFloatButtonView.setOnClickListener(null);
    ivFloatButtonView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;

    // The base OCR and barcode binding is released last, after this class has undone everything it
    // set.
    super.unbind();
  }
}

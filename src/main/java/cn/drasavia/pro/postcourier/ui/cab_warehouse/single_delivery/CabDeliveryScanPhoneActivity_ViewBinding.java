/*
 * Connects the views of a phone-entry delivery screen to fields of the activity and forwards their
 * events to the activity's handlers, then undoes all of it in unbind. The constructor first runs
 * the superclass binding. It then looks up each required view in the source tree by resource id
 * and assigns it to the matching activity field. Views that take input get a click, editor-action,
 * text-change or checked-change listener that calls into the activity. Those views are also kept
 * in this object's own fields, so unbind can detach exactly those listeners before clearing the
 * activity's fields and calling the superclass. unbind can succeed only once per binding; a second
 * call throws.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.single_delivery;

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

public class CabDeliveryScanPhoneActivity_ViewBinding extends BaseOcrAndBarCodeActivity_ViewBinding {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private CabDeliveryScanPhoneActivity target;
    /**
     * Views that received a listener, kept here so unbind can remove the listener from the same
     * view after the activity's own fields have been nulled.
     */
    private View tvCommonRightView;
    private View btRightView;
    private View etCodeView;
    private View etPhoneFrontView;
    /**
     * The watcher is held by reference because removeTextChangedListener needs the same instance
     * that was added.
     */
    private TextWatcher etPhoneFrontTextWatcher;
    private View etPhoneLastView;
    private TextWatcher etPhoneLastTextWatcher;
    private View swAutoOpenView;
    private View ivFloatButtonView;
    private View commonBackView;

    public CabDeliveryScanPhoneActivity_ViewBinding(CabDeliveryScanPhoneActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set before this runs; otherwise the required lookups cannot find their ids.
        this(target, target.getWindow().getDecorView());
    }

    public CabDeliveryScanPhoneActivity_ViewBinding(final CabDeliveryScanPhoneActivity target, View source) {
        // The superclass binds the views shared with the base OCR and barcode screen before this
        // class binds its own.
        super(target, source);

        this.target = target;

        View view;
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
        // The view is looked up once as a plain View so the same reference serves both the typed
        // field and the listener registration; the description string goes into the exception
        // message if the id is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tv_common_right' and method 'onClick'");
        target.tv_common_right = Utils.castView(view, R.id.tv_common_right, "field 'tv_common_right'", TextView.class);
        tvCommonRightView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap normally reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The four clickable views (right title text, right button, float button, back)
                // all share the activity's single onClick, which has to tell them apart by the
                // view it receives.
                target.onClick(p0);
            }
        });
        target.linear_scan_view = Utils.findRequiredViewAsType(source, R.id.linear_scan_view, "field 'linear_scan_view'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_right, "field 'bt_right' and method 'onClick'");
        target.bt_right = Utils.castView(view, R.id.bt_right, "field 'bt_right'", CommonButton.class);
        btRightView = view;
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
        etCodeView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorAction(p0, p1, p2);
            }
        });
        target.tv_customer_label = Utils.findRequiredViewAsType(source, R.id.tv_customer_label, "field 'tv_customer_label'", BorderLabelTextView.class);
        view = Utils.findRequiredView(source, R.id.et_phone_front, "field 'et_phone_front' and method 'onTextChanged'");
        target.et_phone_front = Utils.castView(view, R.id.et_phone_front, "field 'et_phone_front'", CommonEditText.class);
        etPhoneFrontView = view;
        // Only onTextChanged is forwarded; the before and after callbacks are left empty.
        etPhoneFrontTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Both phone fields call the same onTextChanged, which receives only the text and
                // no view, so the call alone does not say which of the two fields changed.
                target.onTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etPhoneFrontTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_phone_last, "field 'et_phone_last' and method 'onTextChanged'");
        target.et_phone_last = Utils.castView(view, R.id.et_phone_last, "field 'et_phone_last'", CommonEditText.class);
        etPhoneLastView = view;
        etPhoneLastTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(etPhoneLastTextWatcher);
        target.rv_exp_tips = Utils.findRequiredViewAsType(source, R.id.rv_exp_tips, "field 'rv_exp_tips'", RecyclerView.class);
        target.ryCategoryBox = Utils.findRequiredViewAsType(source, R.id.ry_category_box, "field 'ryCategoryBox'", RecyclerView.class);
        target.ll_auto_open_box = Utils.findRequiredViewAsType(source, R.id.ll_auto_open_box, "field 'll_auto_open_box'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_auto_open, "field 'sw_auto_open' and method 'OnCheckedChangeListener'");
        target.sw_auto_open = Utils.castView(view, R.id.sw_auto_open, "field 'sw_auto_open'", Switch.class);
        swAutoOpenView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The activity's handler is named OnCheckedChangeListener and receives the switch
                // together with its new checked state.
                target.OnCheckedChangeListener(p0, p1);
            }
        });
        target.tv_user_phone_show = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_show, "field 'tv_user_phone_show'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_float_button, "field 'iv_float_button' and method 'onClick'");
        target.iv_float_button = Utils.castView(view, R.id.iv_float_button, "field 'iv_float_button'", CommonFloatButton.class);
        ivFloatButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // common_back is looked up only to attach its click listener; no activity field receives
        // it.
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
        CabDeliveryScanPhoneActivity target = this.target;
        // Rejects a second unbind, because the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields releases its references to the views even if the
        // activity object itself is still held elsewhere.
        target.commonTitle = null;
        target.tv_common_right = null;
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
        target.rv_exp_tips = null;
        target.ryCategoryBox = null;
        target.ll_auto_open_box = null;
        target.sw_auto_open = null;
        target.tv_user_phone_show = null;
        target.iv_float_button = null;

        // Listeners are removed through the views saved in this object, because the activity's
        // fields were just set to null.
        tvCommonRightView.setOnClickListener(null);
        tvCommonRightView = null;
        btRightView.setOnClickListener(null);
        btRightView = null;
        ((TextView) etCodeView).setOnEditorActionListener(null);
        etCodeView = null;
        ((TextView) etPhoneFrontView).removeTextChangedListener(etPhoneFrontTextWatcher);
        etPhoneFrontTextWatcher = null;
        etPhoneFrontView = null;
        ((TextView) etPhoneLastView).removeTextChangedListener(etPhoneLastTextWatcher);
        etPhoneLastTextWatcher = null;
        etPhoneLastView = null;
        ((CompoundButton) swAutoOpenView).setOnCheckedChangeListener(null);
        swAutoOpenView = null;
        ivFloatButtonView.setOnClickListener(null);
        ivFloatButtonView = null;
        commonBackView.setOnClickListener(null);
        commonBackView = null;

        // The superclass unbind runs last, after this class has released its own bindings.
        super.unbind();
    }
}

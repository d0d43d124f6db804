/*
 * Binds the views of a scan-phone delivery layout onto fields of its activity and routes their
 * clicks, editor actions, text changes and switch toggles to the activity's handler methods. The
 * base class binds its own views first. The constructor then looks up each view by resource id
 * below a root view and installs one listener on each interactive view. Each such view, and each
 * text watcher, is kept in a field so unbind can detach exactly what was attached. unbind may run
 * only once: it clears the activity's fields, removes every listener and then lets the base class
 * clean up.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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

public class CabDeliveryScanPhoneBySystemActivity_ViewBinding extends BaseOcrAndBarCodeActivity_ViewBinding {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private CabDeliveryScanPhoneBySystemActivity target;

    /**
     * Views that received a listener are held here so unbind can remove the same listeners. Plain
     * views need no field here because only the activity keeps them.
     */
    private View commonRightView;
    private View pickUpCodeView;
    private View btnNextView;
    private View btRightView;
    private View codeView;
    /**
     * The watcher instances are stored because removeTextChangedListener removes only the exact
     * object that was added.
     */
    private TextWatcher phoneFrontTextWatcher;
    private View phoneFrontView;
    private TextWatcher phoneLastTextWatcher;
    private View phoneLastView;
    private View floatButtonView;
    private View autoOpenView;
    private View commonBackView;

    /**
     * Uses the window's decor view as the lookup root, so every id below must already be in the
     * activity's content. If the layout has not been set yet, the required lookups fail.
     */
    public CabDeliveryScanPhoneBySystemActivity_ViewBinding(CabDeliveryScanPhoneBySystemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Passing an explicit root lets the same bindings run against any view tree that holds these
     * ids.
     */
    public CabDeliveryScanPhoneBySystemActivity_ViewBinding(CabDeliveryScanPhoneBySystemActivity target, View source) {
        // The base class binds its own views first, and its unbind is called last.
        super(target,source);
        this.target = target;

        // A required lookup throws at once when the id is absent or the view is not of the given
        // class. The quoted text names the field in that error, so a layout change shows up here
        // rather than as a later null.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
        View view;
        // findRequiredView returns a plain View, so the same reference can be cast into the field
        // and also keep the listener. The text names the handler too because both depend on this
        // view.
        view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tv_common_right' and method 'onClick'");
        target.tv_common_right = Utils.castView(view, R.id.tv_common_right, "field 'tv_common_right'", TextView.class);
        commonRightView = view;
        // The debouncing listener lets one click through and ignores further clicks until it
        // re-enables itself on the main thread, so a fast double tap reaches onClick only once.
        // onClick must tell the views apart by its View argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_box_code = Utils.findRequiredViewAsType(source, R.id.tv_box_code, "field 'tv_box_code'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_pick_up_code, "field 'et_pick_up_code' and method 'onEditorAction'");
        target.et_pick_up_code = Utils.castView(view, R.id.et_pick_up_code, "field 'et_pick_up_code'", EditText.class);
        pickUpCodeView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorAction(p0, p1, p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", CommonButton.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        target.iv_exp_logo = Utils.findRequiredViewAsType(source, R.id.iv_exp_logo, "field 'iv_exp_logo'", ImageView.class);
        target.tv_exp_name = Utils.findRequiredViewAsType(source, R.id.tv_exp_name, "field 'tv_exp_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_code, "field 'et_code' and method 'onEditorAction'");
        target.et_code = Utils.castView(view, R.id.et_code, "field 'et_code'", CommonEditText.class);
        codeView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorAction(p0, p1, p2);
            }
        });
        target.tv_customer_label = Utils.findRequiredViewAsType(source, R.id.tv_customer_label, "field 'tv_customer_label'", BorderLabelTextView.class);
        view = Utils.findRequiredView(source, R.id.et_phone_front, "field 'et_phone_front' and method 'onTextChanged'");
        target.et_phone_front = Utils.castView(view, R.id.et_phone_front, "field 'et_phone_front'", CommonEditText.class);
        phoneFrontView = view;
        // Only onTextChanged is forwarded; the other two callbacks are empty. The arguments carry
        // the text, start, removed count and added count but not the field, and the same activity
        // method also serves the second phone field below.
        phoneFrontTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(phoneFrontTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_phone_last, "field 'et_phone_last' and method 'onTextChanged'");
        target.et_phone_last = Utils.castView(view, R.id.et_phone_last, "field 'et_phone_last'", CommonEditText.class);
        phoneLastView = view;
        phoneLastTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(phoneLastTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_float_button, "field 'iv_float_button' and method 'onClick'");
        target.iv_float_button = Utils.castView(view, R.id.iv_float_button, "field 'iv_float_button'", CommonFloatButton.class);
        floatButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rv_exp_tips = Utils.findRequiredViewAsType(source, R.id.rv_exp_tips, "field 'rv_exp_tips'", RecyclerView.class);
        target.tv_user_phone_show = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_show, "field 'tv_user_phone_show'", TextView.class);
        // Every toggle is forwarded with the new checked state, whether it comes from the user or
        // from setChecked in code.
        view = Utils.findRequiredView(source, R.id.sw_auto_open, "field 'sw_auto_open' and method 'OnCheckedChangeListener'");
        target.sw_auto_open = Utils.castView(view, R.id.sw_auto_open, "field 'sw_auto_open'", Switch.class);
        autoOpenView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChangeListener(p0, p1);
            }
        });
        // This view gets a click handler but no activity field, so only commonBackView refers to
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
        // The local copy lets this.target be cleared first, so a second call throws instead of
        // touching the views twice.
        CabDeliveryScanPhoneBySystemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the view tree, so any activity
        // code that runs after unbind must expect nulls.
        target.commonTitle = null;
        target.tv_common_right = null;
        target.tv_box_code = null;
        target.et_pick_up_code = null;
        target.btn_next = null;
        target.bt_right = null;
        target.ns_view = null;
        target.iv_exp_logo = null;
        target.tv_exp_name = null;
        target.et_code = null;
        target.tv_customer_label = null;
        target.et_phone_front = null;
        target.et_phone_last = null;
        target.iv_float_button = null;
        target.rv_exp_tips = null;
        target.tv_user_phone_show = null;
        target.sw_auto_open = null;

        // Each listener is removed through the stored view reference, so the views stop holding
        // the anonymous listeners that capture the activity.
        commonRightView.setOnClickListener(null);
        commonRightView = null;
        ((TextView) pickUpCodeView).setOnEditorActionListener(null);
        pickUpCodeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btRightView.setOnClickListener(null);
        btRightView = null;
        ((TextView) codeView).setOnEditorActionListener(null);
        codeView = null;
        ((TextView) phoneFrontView).removeTextChangedListener(phoneFrontTextWatcher);
        phoneFrontTextWatcher = null;
        phoneFrontView = null;
        ((TextView) phoneLastView).removeTextChangedListener(phoneLastTextWatcher);
        phoneLastTextWatcher = null;
        phoneLastView = null;
        floatButtonView.setOnClickListener(null);
        floatButtonView = null;
        ((CompoundButton) autoOpenView).setOnCheckedChangeListener(null);
        autoOpenView = null;
        commonBackView.setOnClickListener(null);
        commonBackView = null;

        // Runs after this class's cleanup, so base views are released last, the reverse of the
        // constructor order.
        super.unbind();
    }
}

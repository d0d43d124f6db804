/*
 * Connects RegisterActivity's annotated fields to views found under a root view and attaches
 * listeners that call back into the activity. Three clickable views route to onClick and two
 * checkboxes route to onCheckedChanged. Each view given a listener is remembered in a field so
 * unbind can take that listener off again. unbind must be called at most once: it clears the
 * activity's fields, removes the listeners and drops the target.
 */
package cn.drasavia.pro.postcourier.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; its null value is how a repeat unbind is detected.
     */
    private RegisterActivity target;

    /**
     * One field per view that received a listener, each held only for unbind.
     */
    private View btnGetVerificationBoundView;
    private View cbEyesBoundView;
    private View tvExpressBoundView;
    private View btDefineBoundView;
    private View cbCheckProtocolBoundView;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must be in
        // place before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the quoted field, if the view is absent or of the wrong type.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", CommonEditText.class);
        target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", CommonEditText.class);
        // findRequiredView plus castView is used where the same view needs both a field and a
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_get_verification, "field 'btn_get_verification' and method 'onClick'");
        target.btn_get_verification = Utils.castView(view, R.id.btn_get_verification, "field 'btn_get_verification'", CommonButton.class);
        btnGetVerificationBoundView = view;
        // Clicks go through Butterknife's debouncing listener, so a quick double tap on get-code
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", CommonEditText.class);
        view = Utils.findRequiredView(source, R.id.cb_eyes, "field 'cb_eyes' and method 'onCheckedChanged'");
        target.cb_eyes = Utils.castView(view, R.id.cb_eyes, "field 'cb_eyes'", CheckBox.class);
        cbEyesBoundView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The checkbox is passed on as-is; the activity uses its id and isPressed to
                // decide what to do.
                target.onCheckedChanged(p0, p1);
            }
        });
        // The name field is bound without a listener or text watcher here.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", CommonEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_express, "field 'tv_express' and method 'onClick'");
        target.tv_express = Utils.castView(view, R.id.tv_express, "field 'tv_express'", TextView.class);
        tvExpressBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
        target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
        btDefineBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_check_protocol, "field 'cbCheckProtocol' and method 'onCheckedChanged'");
        target.cbCheckProtocol = Utils.castView(view, R.id.cb_check_protocol, "field 'cbCheckProtocol'", CheckBox.class);
        cbCheckProtocolBoundView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        // tvAgreement gets only a field; the activity hands it to the presenter in onCreate.
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) {
            // Hit when unbind runs a second time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

        target.et_phone = null;
        target.et_verification_code = null;
        target.btn_get_verification = null;
        target.et_password = null;
        target.cb_eyes = null;
        target.et_name = null;
        target.tv_express = null;
        target.bt_define = null;
        target.cbCheckProtocol = null;
        target.tvAgreement = null;

        // Removing the listeners lets the views release the anonymous listeners, each of which
        // holds the activity.
        btnGetVerificationBoundView.setOnClickListener(null);
        btnGetVerificationBoundView = null;
        ((CompoundButton) cbEyesBoundView).setOnCheckedChangeListener(null);
        cbEyesBoundView = null;
        tvExpressBoundView.setOnClickListener(null);
        tvExpressBoundView = null;
        btDefineBoundView.setOnClickListener(null);
        btDefineBoundView = null;
        ((CompoundButton) cbCheckProtocolBoundView).setOnCheckedChangeListener(null);
        cbCheckProtocolBoundView = null;
    }
}

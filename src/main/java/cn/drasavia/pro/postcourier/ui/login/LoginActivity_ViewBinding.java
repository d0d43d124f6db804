/*
 * Wires LoginActivity to its layout. The constructor looks up each annotated view, stores it in
 * the activity's field, and installs listeners that forward clicks to target.onClick and checkbox
 * changes to target.onCheckedChanged. The views that carry listeners are also kept here so unbind
 * can remove those listeners. unbind is a one-shot teardown: it clears every field it set,
 * detaches the listeners and forgets the target, and a second call throws.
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which also uses it as the already-unbound
     * marker.
     */
    private LoginActivity target;

    /**
     * Kept only so unbind can remove the listener attached to this view; the other four fields
     * play the same role for their views.
     */
    private View cbEyesBoundView;
    private View cbCheckProtocolBoundView;
    private View btDefineBoundView;
    private View tvRegisterBoundView;
    private View tvRetrievePasswordBoundView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view, so
        // the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has another type.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", CommonEditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", CommonEditText.class);
        target.cb_sel_phone = Utils.findRequiredViewAsType(source, R.id.cb_sel_phone, "field 'cb_sel_phone'", CheckBox.class);
        // Fetched as a plain View first because this view needs both the field assignment and a
        // listener; castView then checks its type.
        view = Utils.findRequiredView(source, R.id.cb_eyes, "field 'cb_eyes' and method 'onCheckedChanged'");
        target.cb_eyes = Utils.castView(view, R.id.cb_eyes, "field 'cb_eyes'", CheckBox.class);
        cbEyesBoundView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Forwards every change, including programmatic ones; the activity's isPressed
                // check filters those out.
                target.onCheckedChanged(p0, p1);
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
        view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
        target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
        btDefineBoundView = view;
        // Butterknife's debouncing listener drops a repeat click that arrives before the previous
        // one has been dispatched, so a fast double tap yields one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a field only; no listener is attached here.
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        tvRegisterBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retrieve_password, "field 'tvRetrievePassword' and method 'onClick'");
        target.tvRetrievePassword = Utils.castView(view, R.id.tv_retrieve_password, "field 'tvRetrievePassword'", TextView.class);
        tvRetrievePasswordBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the target is nulled below before anything else
            // is cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_phone = null;
        target.et_password = null;
        target.cb_sel_phone = null;
        target.cb_eyes = null;
        target.cbCheckProtocol = null;
        target.bt_define = null;
        target.tvAgreement = null;
        target.tvRegister = null;
        target.tvRetrievePassword = null;

        ((CompoundButton) cbEyesBoundView).setOnCheckedChangeListener(null);
        // Listeners are set to null before the views are forgotten, so the views stop holding the
        // anonymous listeners, which reference the activity.
        cbEyesBoundView = null;
        ((CompoundButton) cbCheckProtocolBoundView).setOnCheckedChangeListener(null);
        cbCheckProtocolBoundView = null;
        btDefineBoundView.setOnClickListener(null);
        btDefineBoundView = null;
        tvRegisterBoundView.setOnClickListener(null);
        tvRegisterBoundView = null;
        tvRetrievePasswordBoundView.setOnClickListener(null);
        tvRetrievePasswordBoundView = null;
    }
}

/*
 * Binds the add and edit screen's views by id from the activity's decor view, or from a given
 * source view. Only the save button gets a click listener, which forwards to the activity's
 * onClick. unbind clears the three view fields and that listener, and throws if called twice.
 */
package cn.drasavia.pro.postcourier.ui.mine.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class CustomerManageAddActivity_ViewBinding implements Unbinder {


    private CustomerManageAddActivity target;
    private View viewBtDefine;

    public CustomerManageAddActivity_ViewBinding(CustomerManageAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Unlike the list screen's binding there is no base binding, so this class implements Unbinder
     * itself.
     */
    public CustomerManageAddActivity_ViewBinding(final CustomerManageAddActivity target, View source) {

        this.target = target;

        View view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'onClick'");
        target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
        viewBtDefine = view;
        // The click listener debounces before the activity's own fast-click check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Like the others, these lookups fail with the given description if the layout lacks the
        // id.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", CommonEditText.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {

        CustomerManageAddActivity target = this.target;
        // target doubles as the already-unbound marker.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btDefine = null;
        target.etPhone = null;
        target.tvMessage = null;

        // Only the save button had a listener, so it is the only one cleared.
        viewBtDefine.setOnClickListener(null);
        viewBtDefine = null;
    }
}

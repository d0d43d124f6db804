/*
 * Wires CustomerManageActivity's views and clicks on top of the base list binding. The constructor
 * finds ll_layout and bt_add in the window's decor view, stores them in the activity's fields and
 * routes both clicks to the activity's onClick. unbind reverses this and may run only once.
 */
package cn.drasavia.pro.postcourier.ui.mine.customer;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class CustomerManageActivity_ViewBinding extends BaseQuickListActivity_ViewBinding {


    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private CustomerManageActivity target;
    private View viewLlLayout;
    private View viewBtAdd;

    public CustomerManageActivity_ViewBinding(CustomerManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * super runs first so the base class binds its own views before these are added.
     */
    public CustomerManageActivity_ViewBinding(final CustomerManageActivity target, View source) {
        super(target, source);

        this.target = target;
        // findRequiredView fails with the given description if the layout lacks the id.
        View view = Utils.findRequiredView(source, R.id.ll_layout, "field 'll_layout' and method 'onClick'");
        target.ll_layout = Utils.castView(view, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
        viewLlLayout = view;
        // DebouncingOnClickListener adds its own debounce ahead of the activity's isNotFastClick
        // check.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.bt_add, "field 'bt_add' and method 'onClick'");
        target.bt_add = Utils.castView(view1, R.id.bt_add, "field 'bt_add'", CommonButton.class);
        viewBtAdd = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

        CustomerManageActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_layout = null;
        target.bt_add = null;

        // Removing the listeners drops their reference to the activity.
        viewLlLayout.setOnClickListener(null);
        viewLlLayout = null;

        viewBtAdd.setOnClickListener(null);
        viewBtAdd = null;

        // The base binding is unbound last, after this class's own fields are cleared.
        super.unbind();
    }
}

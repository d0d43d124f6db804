/*
 * Connects ExpressQueryUpdatePhoneActivity's annotated fields and handlers to the views under a
 * given root, and releases them again. The constructor looks up each required view and assigns it
 * to the activity's field. It routes the button's clicks to onClick and the switch's checked
 * changes to OnCheckedChangeListener. unbind nulls those fields and removes both listeners. It may
 * run only once; a second call throws IllegalStateException.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.CommonItemView;

public class ExpressQueryUpdatePhoneActivity_ViewBinding implements Unbinder {
    private ExpressQueryUpdatePhoneActivity target;

    /**
     * Kept so unbind can remove the click listener from the same button.
     */
    private View view7f080060;

    /**
     * Kept so unbind can remove the checked-change listener from the switch.
     */
    private View view7f08024a;

    public ExpressQueryUpdatePhoneActivity_ViewBinding(ExpressQueryUpdatePhoneActivity target) {
        // Uses the window's decor view as the search root, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ExpressQueryUpdatePhoneActivity_ViewBinding(final ExpressQueryUpdatePhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // or the view has another type.
        target.civ_souce_phone = Utils.findRequiredViewAsType(source, R.id.civ_souce_phone, "field 'civ_souce_phone'", CommonItemView.class);
        target.civ_souce_name = Utils.findRequiredViewAsType(source, R.id.civ_souce_name, "field 'civ_souce_name'", CommonItemView.class);
        target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", CommonEditText.class);
        // The button is looked up once and serves both the field and the click handler, which is
        // why the description names both.
        view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'onClick'");
        target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
        view7f080060 = view;
        // DebouncingOnClickListener ignores clicks that come right after another one, so a quick
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_get_new_password, "field 'sw_get_new_password' and method 'OnCheckedChangeListener'");
        target.sw_get_new_password = Utils.castView(view, R.id.sw_get_new_password, "field 'sw_get_new_password'", Switch.class);
        view7f08024a = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Every change is forwarded, including those made in code; the activity's
                // isPressed check is what filters them.
                target.OnCheckedChangeListener(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        ExpressQueryUpdatePhoneActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_souce_phone = null;
        target.civ_souce_name = null;
        target.et_new_phone = null;
        target.btDefine = null;
        target.sw_get_new_password = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // handlers.
        view7f080060.setOnClickListener(null);
        view7f080060 = null;
        ((CompoundButton) view7f08024a).setOnCheckedChangeListener(null);
        view7f08024a = null;
    }
}

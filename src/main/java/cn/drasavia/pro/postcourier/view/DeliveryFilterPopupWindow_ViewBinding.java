/*
 * Connects the popup's view fields to the inflated layout and later disconnects them. The
 * constructor looks up each id in the source view with Utils.findRequiredViewAsType, which throws,
 * naming the field, when the view is missing or of another type. unbind sets every field back to
 * null so the popup stops holding the views, and it accepts only one call.
 */
package cn.drasavia.pro.postcourier.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class DeliveryFilterPopupWindow_ViewBinding implements Unbinder {
    /**
     * The popup being bound; set to null by unbind, which is how a second call is detected.
     */
    private DeliveryFilterPopupWindow target;

    /**
     * Runs when ButterKnife.bind gets the popup and its content view; each field must be filled
     * here before the popup's constructor uses it.
     */
    public DeliveryFilterPopupWindow_ViewBinding(DeliveryFilterPopupWindow target, View source) {
        this.target = target;

        target.recycler_view_one = Utils.findRequiredViewAsType(source, R.id.recycler_view_one, "field 'recycler_view_one'", RecyclerView.class);
        target.recycler_view_two = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recycler_view_two'", RecyclerView.class);
        target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", CommonButton.class);
        target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
        target.btn_start_time = Utils.findRequiredViewAsType(source, R.id.btn_start_time , "field 'btn_start_time'", CommonButton.class);
        target.btn_end_time = Utils.findRequiredViewAsType(source, R.id.btn_end_time, "field 'btn_end_time'", CommonButton.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", CommonButton.class);
        target.pop_space = Utils.findRequiredViewAsType(source, R.id.pop_space, "field 'pop_space'", LinearLayout.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
        target.tv_cab_type = Utils.findRequiredViewAsType(source, R.id.tv_cab_type, "field 'tv_cab_type'", TextView.class);
        target.recycler_view_three = Utils.findRequiredViewAsType(source, R.id.recycler_view_three, "field 'recycler_view_three'", RecyclerView.class);
        // The cabinet-code field must be a CommonEditText, because the popup calls getRealText on
        // it.
        target.et_cab_code = Utils.findRequiredViewAsType(source, R.id.et_cab_code, "field 'et_cab_code'", CommonEditText.class);
        target.tv_cab_tips = Utils.findRequiredViewAsType(source, R.id.tv_cab_tips, "field 'tv_cab_tips'", TextView.class);

    }

    @Override
    public void unbind() {
        DeliveryFilterPopupWindow target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so the popup is no longer held even if later steps
        // change.
        this.target = null;
        target.recycler_view_one = null;
        target.recycler_view_two = null;
        target.btn_reset = null;
        target.ll_time = null;
        target.btn_start_time = null;
        target.btn_end_time = null;
        target.btn_confirm = null;
        target.pop_space = null;
        target.tv_type = null;
        target.ll_type = null;
        target.tv_cab_type = null;
        target.recycler_view_three = null;
        target.et_cab_code = null;
        target.tv_cab_tips = null;
    }
}

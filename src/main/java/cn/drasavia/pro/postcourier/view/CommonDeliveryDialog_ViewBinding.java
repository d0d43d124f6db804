/*
 * Connects CommonDeliveryDialog's annotated fields to the views in its layout. It routes taps on
 * the cancel and OK buttons to the dialog's onClick and keeps both buttons so unbind can detach
 * their listeners. The one-argument constructor searches the window's decor view, so the content
 * view must be set first. unbind works once and clears every field it set.
 */
package cn.drasavia.pro.postcourier.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class CommonDeliveryDialog_ViewBinding implements Unbinder {
    private CommonDeliveryDialog target;

    /**
     * The two clickable views, kept only so unbind can clear their listeners.
     */
    private View view7f0800b6;
    private View view7f0800bd;

    public CommonDeliveryDialog_ViewBinding(CommonDeliveryDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonDeliveryDialog_ViewBinding(final CommonDeliveryDialog target, View source) {
        this.target = target;

        View view;
        // Fails, naming the field in the given text, when the id is missing or the view has the
        // wrong type.
        target.dialog_title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialog_title'", TextView.class);
        target.tv_upload_fail = Utils.findRequiredViewAsType(source, R.id.tv_upload_fail, "field 'tv_upload_fail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialog_cancel' and method 'onClick'");
        target.dialog_cancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialog_cancel'", CommonButton.class);
        view7f0800b6 = view;
        // Debounced, so a rapid second tap while the first is being handled does not reach onClick
        // again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.dialog_ok, "field 'dialog_ok' and method 'onClick'");
        target.dialog_ok = Utils.castView(view, R.id.dialog_ok, "field 'dialog_ok'", CommonButton.class);
        view7f0800bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // viewMiddle is a plain View and needs no cast.
        target.viewMiddle = Utils.findRequiredView(source, R.id.view_middle, "field 'viewMiddle'");
        target.waybill_info = Utils.findRequiredViewAsType(source, R.id.dialog_waybill_info, "field 'waybill_info'", TextView.class);
        target.tv_phone_info = Utils.findRequiredViewAsType(source, R.id.dialog_phone_info, "field 'tv_phone_info'", TextView.class);
        target.cell_desc = Utils.findRequiredViewAsType(source, R.id.dialog_cell_desc, "field 'cell_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonDeliveryDialog target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialog_title = null;
        target.tv_upload_fail = null;
        target.dialog_cancel = null;
        target.dialog_ok = null;
        target.viewMiddle = null;
        target.waybill_info = null;
        target.tv_phone_info = null;
        target.cell_desc = null;

        // Removing the listeners means taps no longer call into the dialog after unbinding.
        view7f0800b6.setOnClickListener(null);
        view7f0800b6 = null;
        view7f0800bd.setOnClickListener(null);
        view7f0800bd = null;
    }
}

/*
 * Connects CommonDeliveryByCloseBoxDialog's annotated fields to the views in its layout. It also
 * routes taps on the cancel button, the OK button and the select-box row to the dialog's onClick.
 * It keeps references to those three clickable views so unbind can detach their listeners. The
 * one-argument constructor searches the window's decor view, so it needs the content view set
 * first. unbind works once and clears every field it set.
 */
package cn.drasavia.pro.postcourier.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class CommonDeliveryByCloseBoxDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private CommonDeliveryByCloseBoxDialog target;

    /**
     * Three clickable views kept only so unbind can remove their listeners.
     */
    private View view7f0800b6;
    private View view7f0800bd;
    private View view7f08018a;

    public CommonDeliveryByCloseBoxDialog_ViewBinding(CommonDeliveryByCloseBoxDialog target) {
        // Uses the decor view as the search root, which finds only views in content already set on
        // the window.
        this(target, target.getWindow().getDecorView());
    }

    public CommonDeliveryByCloseBoxDialog_ViewBinding(final CommonDeliveryByCloseBoxDialog target, View source) {
        this.target = target;

        View view;
        // Fails, naming the field in the given text, when the id is missing or the view is not a
        // TextView.
        target.dialog_title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialog_title'", TextView.class);
        target.iv_cancle = Utils.findRequiredViewAsType(source, R.id.iv_cancle, "field 'iv_cancle'", ImageView.class);
        // The raw view is fetched and then cast in a separate step, because the uncast reference
        // is also stored and given a listener.
        view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialog_cancel' and method 'onClick'");
        target.dialog_cancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialog_cancel'", CommonButton.class);
        view7f0800b6 = view;
        // The debouncing listener drops taps that arrive while an earlier tap is still being
        // handled, so a quick double tap reaches onClick once.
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
        // viewMiddle is a plain View, so no cast or type check is needed.
        target.viewMiddle = Utils.findRequiredView(source, R.id.view_middle, "field 'viewMiddle'");
        target.waybill_info = Utils.findRequiredViewAsType(source, R.id.dialog_waybill_info, "field 'waybill_info'", TextView.class);
        target.ll_dialog_phone = Utils.findRequiredViewAsType(source, R.id.ll_dialog_phone, "field 'll_dialog_phone'", LinearLayout.class);
        target.tv_phone_info = Utils.findRequiredViewAsType(source, R.id.dialog_phone_info, "field 'tv_phone_info'", TextView.class);
        target.tv_dialog_customer_label = Utils.findRequiredViewAsType(source, R.id.tv_dialog_customer_label, "field 'tv_dialog_customer_label'", BorderLabelTextView.class);
        target.tv_dialog_tips = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tips, "field 'tv_dialog_tips'", TextView.class);
        // The select-box row is bound like the buttons, since it too routes its taps to onClick.
        view = Utils.findRequiredView(source, R.id.ll_select_box, "field 'll_select_box' and method 'onClick'");
        target.ll_select_box = Utils.castView(view, R.id.ll_select_box, "field 'll_select_box'", LinearLayout.class);
        view7f08018a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_box_name = Utils.findRequiredViewAsType(source, R.id.tv_box_name, "field 'tv_box_name'", TextView.class);
        target.iv_down_up = Utils.findRequiredViewAsType(source, R.id.iv_down_up, "field 'iv_down_up'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommonDeliveryByCloseBoxDialog target = this.target;
        // A second unbind call throws instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialog_title = null;
        target.iv_cancle = null;
        target.dialog_cancel = null;
        target.dialog_ok = null;
        target.viewMiddle = null;
        target.waybill_info = null;
        target.ll_dialog_phone = null;
        target.tv_phone_info = null;
        target.tv_dialog_customer_label = null;
        target.tv_dialog_tips = null;
        target.ll_select_box = null;
        target.tv_box_name = null;
        target.iv_down_up = null;

        // Detaching the listeners drops their references to the dialog, so the views no longer
        // call into it.
        view7f0800b6.setOnClickListener(null);
        view7f0800b6 = null;
        view7f0800bd.setOnClickListener(null);
        view7f0800bd = null;
        view7f08018a.setOnClickListener(null);
        view7f08018a = null;
    }
}

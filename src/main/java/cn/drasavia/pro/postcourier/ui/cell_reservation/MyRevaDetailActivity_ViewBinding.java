/*
 * Binds the reservation detail views onto MyRevaDetailActivity's fields by id and sends taps on
 * the use button to the activity's no-argument onViewClicked. Each lookup throws if its id is
 * missing or the view has another type, so the layout and fields must match. The binding needs the
 * activity's layout to be set first. unbind may run only once; it nulls the fields and removes the
 * button's listener so the view stops referencing the activity.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class MyRevaDetailActivity_ViewBinding implements Unbinder {
    private MyRevaDetailActivity target;

    /**
     * Kept only so unbind can detach the button's listener.
     */
    private View btUseView;

    public MyRevaDetailActivity_ViewBinding(MyRevaDetailActivity target) {
        // Uses the window's decor view as the search root, so each id may sit anywhere in the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public MyRevaDetailActivity_ViewBinding(final MyRevaDetailActivity target, View source) {
        this.target = target;

        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.tvRetainTime = Utils.findRequiredViewAsType(source, R.id.tv_retain_time, "field 'tvRetainTime'", TextView.class);
        target.tvCabDesc = Utils.findRequiredViewAsType(source, R.id.tv_cab_desc, "field 'tvCabDesc'", TextView.class);
        target.tvCabSmsAddr = Utils.findRequiredViewAsType(source, R.id.tv_cab_sms_addr, "field 'tvCabSmsAddr'", TextView.class);
        target.ryCell = Utils.findRequiredViewAsType(source, R.id.ryCell, "field 'ryCell'", RecyclerView.class);
        View bt_useView = Utils.findRequiredView(source, R.id.bt_use, "field 'bt_use' and method 'onViewClicked'");
        target.bt_use = Utils.castView(bt_useView, R.id.bt_use, "field 'bt_use'", CommonButton.class);
        this.btUseView = bt_useView;
        // Debounced so rapid repeat taps are dropped. The tapped view is not passed on because the
        // activity handles this one button.
        bt_useView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyRevaDetailActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFee = null;
        target.tvRetainTime = null;
        target.tvCabDesc = null;
        target.tvCabSmsAddr = null;
        target.ryCell = null;
        target.bt_use = null;

        btUseView.setOnClickListener(null);
        btUseView = null;
    }
}

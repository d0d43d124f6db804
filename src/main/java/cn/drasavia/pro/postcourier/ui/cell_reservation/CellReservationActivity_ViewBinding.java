/*
 * Binds the views of the cell reservation screen onto fields of CellReservationActivity and sends
 * taps on three of them to that activity's onViewClicked(View). The constructor finds each view by
 * id under a root view and casts it to the field's type. For the clickable views it also installs
 * a debouncing click listener. unbind later clears those fields and listeners. The binding needs
 * the activity's layout to be in place first, and unbind may run only once.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class CellReservationActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
     */
    private CellReservationActivity target;

    /**
     * The clickable views are kept here only so unbind can remove their listeners. common_right
     * has no field on the activity at all; it is bound for its click only.
     */
    private View llMarkView;
    private View btReservationView;
    private View commonRightView;

    public CellReservationActivity_ViewBinding(CellReservationActivity target) {
        // Uses the window's decor view as the search root, so each id may sit anywhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public CellReservationActivity_ViewBinding(final CellReservationActivity target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException naming the field if the id is
        // missing or the view has another type, so the layout and the field types must stay in
        // step.
        target.tvCabDesc = Utils.findRequiredViewAsType(source, R.id.tv_cab_desc, "field 'tvCabDesc'", TextView.class);
        target.tvCabSmsAddr = Utils.findRequiredViewAsType(source, R.id.tv_cab_sms_addr, "field 'tvCabSmsAddr'", TextView.class);
        target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
        View llMarkView = Utils.findRequiredView(source, R.id.ll_mark, "field 'llMark' and method 'onViewClicked'");
        target.llMark = Utils.castView(llMarkView, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
        this.llMarkView = llMarkView;
        // All three listeners call the same onViewClicked(View) and pass the tapped view, so the
        // activity must tell them apart by its id. The debouncing listener drops rapid repeat
        // taps.
        llMarkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ryCell = Utils.findRequiredViewAsType(source, R.id.ryCell, "field 'ryCell'", RecyclerView.class);
        target.tvReservationTips = Utils.findRequiredViewAsType(source, R.id.tv_reservation_tips, "field 'tvReservationTips'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        View bt_reservationView = Utils.findRequiredView(source, R.id.bt_reservation, "field 'bt_reservation' and method 'onViewClicked'");
        target.bt_reservation = Utils.castView(bt_reservationView, R.id.bt_reservation, "field 'bt_reservation'", CommonButton.class);
        this.btReservationView = bt_reservationView;
        bt_reservationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View rightView = Utils.findRequiredView(source, R.id.common_right, "method 'onViewClicked'");
        this.commonRightView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CellReservationActivity target = this.target;
        // A second call finds target already null and fails here instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCabDesc = null;
        target.tvCabSmsAddr = null;
        target.ivMark = null;
        target.llMark = null;
        target.ryCell = null;
        target.tvReservationTips = null;
        target.tvFee = null;
        target.bt_reservation = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // stop referencing it.
        llMarkView.setOnClickListener(null);
        llMarkView = null;
        btReservationView.setOnClickListener(null);
        btReservationView = null;
        commonRightView.setOnClickListener(null);
        commonRightView = null;
    }
}

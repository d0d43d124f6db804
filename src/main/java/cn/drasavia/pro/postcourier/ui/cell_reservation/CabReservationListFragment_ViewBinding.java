/*
 * Binds this fragment's bottom button and bottom bar on top of the base list-fragment bindings and
 * clears them in unbind, which calls the superclass last.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseListFragment_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;

public class CabReservationListFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private CabReservationListFragment target;

    public CabReservationListFragment_ViewBinding(CabReservationListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.bt_define = Utils.findRequiredViewAsType(source, R.id.bt_define, "field 'bt_define'", CommonButton.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CabReservationListFragment target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt_define = null;
        target.ll_bottom = null;

        super.unbind();
    }
}

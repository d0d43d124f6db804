/*
 * Connects CabDeliverySetActivity to its layout. The constructor looks up the notice item, the
 * vibration/sound row and the switch, stores them in the activity's fields, and routes clicks to
 * onClick and check changes to OnCheckedChangeListener; unbind undoes both.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.set;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.ImgItemView;

public class CabDeliverySetActivity_ViewBinding implements Unbinder {
    private CabDeliverySetActivity target;

    /**
     * These keep the notice item and the switch so that unbind can remove the listeners set on
     * them.
     */
    private View view7f08010f;
    private View view7f08024d;

    public CabDeliverySetActivity_ViewBinding(CabDeliverySetActivity target) {
        // The window's decor view is the root searched for every id below.
        this(target, target.getWindow().getDecorView());
    }

    public CabDeliverySetActivity_ViewBinding(final CabDeliverySetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and its description names the field and
        // the method that need the view.
        view = Utils.findRequiredView(source, R.id.iiv_notice_set, "field 'iiv_notice_set' and method 'onClick'");
        target.iiv_notice_set = Utils.castView(view, R.id.iiv_notice_set, "field 'iiv_notice_set'", ImgItemView.class);
        view7f08010f = view;
        // A debouncing listener drops extra clicks that arrive before the first one has been
        // handled, so fast repeated taps do not each call onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_vibrator_sound = Utils.findRequiredViewAsType(source, R.id.ll_vibrator_sound, "field 'll_vibrator_sound'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_vibrator_sound, "field 'sw_vibrator_sound' and method 'OnCheckedChangeListener'");
        target.sw_vibrator_sound = Utils.castView(view, R.id.sw_vibrator_sound, "field 'sw_vibrator_sound'", Switch.class);
        view7f08024d = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChangeListener(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        CabDeliverySetActivity target = this.target;
        // A second unbind finds no target left and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the binding as released before the fields and listeners are
        // cleared.
        this.target = null;

        target.iiv_notice_set = null;
        target.ll_vibrator_sound = null;
        target.sw_vibrator_sound = null;

        view7f08010f.setOnClickListener(null);
        view7f08010f = null;
        ((CompoundButton) view7f08024d).setOnCheckedChangeListener(null);
        view7f08024d = null;
    }
}

/*
 * Connects WareHouseNoticeActivity to its layout. The constructor finds each bound view under the
 * root and stores it in the activity's field. For each interactive view it installs a listener
 * that forwards to the activity, and keeps its own reference so unbind can detach it later. The
 * three method buttons and the three type buttons share onCheckedChanged, the switch goes to
 * OnCheckedChangeListener, and the delay-time item goes to onClick. unbind clears the activity's
 * fields first and then removes every listener set here.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.set;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.ImgItemView;

public class WareHouseNoticeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private WareHouseNoticeActivity target;

    /**
     * Each of these holds one view that received a listener, so unbind can still reach it after
     * the activity's fields are cleared.
     */
    private View view7f08010d;
    private View view7f0801dc;
    private View view7f0801db;
    private View view7f0801da;
    private View view7f0801d6;
    private View view7f0801d7;
    private View view7f0801d8;
    private View view7f08024b;

    public WareHouseNoticeActivity_ViewBinding(WareHouseNoticeActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs or the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public WareHouseNoticeActivity_ViewBinding(final WareHouseNoticeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw with a message naming the field and the
        // handler that need it. castView likewise fails if the view is not a RadioButton.
        view = Utils.findRequiredView(source, R.id.rb_notice_method_wx, "field 'rb_notice_method_wx' and method 'onCheckedChanged'");
        target.rb_notice_method_wx = Utils.castView(view, R.id.rb_notice_method_wx, "field 'rb_notice_method_wx'", RadioButton.class);
        view7f0801dc = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_notice_method_dx, "field 'rb_notice_method_dx' and method 'onCheckedChanged'");
        target.rb_notice_method_dx = Utils.castView(view, R.id.rb_notice_method_dx, "field 'rb_notice_method_dx'", RadioButton.class);
        view7f0801db = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_notice_method_all, "field 'rb_notice_method_all' and method 'onCheckedChanged'");
        target.rb_notice_method_all = Utils.castView(view, R.id.rb_notice_method_all, "field 'rb_notice_method_all'", RadioButton.class);
        view7f0801da = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_check1, "field 'rb_check1' and method 'onCheckedChanged'");
        target.rb_check1 = Utils.castView(view, R.id.rb_check1, "field 'rb_check1'", RadioButton.class);
        view7f0801d6 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_check2, "field 'rb_check2' and method 'onCheckedChanged'");
        target.rb_check2 = Utils.castView(view, R.id.rb_check2, "field 'rb_check2'", RadioButton.class);
        view7f0801d7 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_check3, "field 'rb_check3' and method 'onCheckedChanged'");
        target.rb_check3 = Utils.castView(view, R.id.rb_check3, "field 'rb_check3'", RadioButton.class);
        view7f0801d8 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        // The layout row gets no listener, so it is only assigned and not kept for unbind.
        target.ll_later_notice = Utils.findRequiredViewAsType(source, R.id.ll_later_notice, "field 'll_later_notice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iiv_later_time, "field 'iiv_later_time' and method 'onClick'");
        target.iiv_later_time = Utils.castView(view, R.id.iiv_later_time, "field 'iiv_later_time'", ImgItemView.class);
        view7f08010d = view;
        // The delay-time item uses a debouncing listener, so taps that arrive before the first
        // click is handled do not each open a picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_later_status, "field 'sw_later_status' and method 'OnCheckedChangeListener'");
        target.sw_later_status = Utils.castView(view, R.id.sw_later_status, "field 'sw_later_status'", Switch.class);
        view7f08024b = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChangeListener(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        WareHouseNoticeActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to its views.
        target.rb_notice_method_wx = null;
        target.rb_notice_method_dx = null;
        target.rb_notice_method_all = null;
        target.rb_check1 = null;
        target.rb_check2 = null;
        target.rb_check3 = null;
        target.ll_later_notice = null;
        target.iiv_later_time = null;
        target.sw_later_status = null;

        ((CompoundButton) view7f0801dc).setOnCheckedChangeListener(null);
        view7f0801dc = null;
        ((CompoundButton) view7f0801db).setOnCheckedChangeListener(null);
        view7f0801db = null;
        ((CompoundButton) view7f0801da).setOnCheckedChangeListener(null);
        view7f0801da = null;
        ((CompoundButton) view7f0801d6).setOnCheckedChangeListener(null);
        view7f0801d6 = null;
        ((CompoundButton) view7f0801d7).setOnCheckedChangeListener(null);
        view7f0801d7 = null;
        ((CompoundButton) view7f0801d8).setOnCheckedChangeListener(null);
        view7f0801d8 = null;
        // Only a click listener is removed from the delay-time item, matching the one set on it.
        view7f08010d.setOnClickListener(null);
        view7f08010d = null;
        ((CompoundButton) view7f08024b).setOnCheckedChangeListener(null);
        view7f08024b = null;
    }
}

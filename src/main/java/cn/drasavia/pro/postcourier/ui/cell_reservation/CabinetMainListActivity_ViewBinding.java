/*
 * Binds the activity's tab layout and pager to their views by id and clears them again on unbind.
 * findRequiredViewAsType throws when a view is missing or has the wrong type. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CustomViewPager;

import com.google.android.material.tabs.TabLayout;

public class CabinetMainListActivity_ViewBinding implements Unbinder {
    private CabinetMainListActivity target;

    public CabinetMainListActivity_ViewBinding(CabinetMainListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CabinetMainListActivity_ViewBinding(CabinetMainListActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_viewpager, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        CabinetMainListActivity target = this.target;
        // A second unbind throws instead of silently nulling the fields again, so each binding can
        // be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}

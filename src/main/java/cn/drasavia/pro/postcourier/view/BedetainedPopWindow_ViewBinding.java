/*
 * Finds the popup's list, refresh layout, loading row, progress circle, tappable row and three
 * text views in the inflated source view and stores each in a field of the target, then sends taps
 * on the row to target.onClick. The binding keeps the target and the row view so that unbind can
 * null every field and remove the listener. The constructor has to run before unbind, and unbind
 * is meant to run once.
 */
package cn.drasavia.pro.postcourier.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.circleprogress.CircleProgress;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the detained-parcel popup's views from its inflated content and routes taps on
 * linear_bedetained to onClick, which dismisses the popup.
 */
public class BedetainedPopWindow_ViewBinding implements Unbinder {
    /**
     * Holds the target only so unbind can clear its fields; once it is null the binding counts as
     * spent.
     */
    private BedetainedPopWindow target;

    /**
     * The one view given a listener, kept so unbind can detach it without looking it up in the
     * layout again.
     */
    private View view7f080186;

    public BedetainedPopWindow_ViewBinding(final BedetainedPopWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the quoted text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.vs_loading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'vs_loading'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgress.class);
        // The row is looked up once and used for both the field and the click method, so the error
        // text names both.
        view = Utils.findRequiredView(source, R.id.linear_bedetained, "field 'linear_bedetained' and method 'onClick'");
        target.linear_bedetained = Utils.castView(view, R.id.linear_bedetained, "field 'linear_bedetained'", LinearLayout.class);
        view7f080186 = view;
        // DebouncingOnClickListener ignores further taps until its posted reset runs, so a quick
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This uses the constructor parameter, not the field, so the call does not depend
                // on this.target still being set.
                target.onClick(p0);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_cab_code = Utils.findRequiredViewAsType(source, R.id.tv_cab_code, "field 'tv_cab_code'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    }

    /**
     * Clears every bound field and the click listener. A second call throws because target is
     * already null.
     */
    @Override
    public void unbind() {
        BedetainedPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefresh = null;
        target.vs_loading = null;
        target.progress = null;
        target.linear_bedetained = null;
        target.tv_name = null;
        target.tv_cab_code = null;
        target.tv_number = null;

        // Without this the row would keep a listener that still calls the unbound popup.
        view7f080186.setOnClickListener(null);
        view7f080186 = null;
    }
}

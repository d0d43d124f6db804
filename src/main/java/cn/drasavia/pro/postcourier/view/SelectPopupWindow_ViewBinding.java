/*
 * Fills the popup's recyclerView field from the inflated source view when constructed, and empties
 * it again in unbind, which may run only once for each binding.
 */
package cn.drasavia.pro.postcourier.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

/**
 * Binds the option list of the drop-down popup. Construction throws if R.id.recycler_view is
 * missing from popup_window_select.
 */
public class SelectPopupWindow_ViewBinding implements Unbinder {
    private SelectPopupWindow target;

    public SelectPopupWindow_ViewBinding(SelectPopupWindow target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind hit the check above and throw.
        this.target = null;

        target.recyclerView = null;
    }
}

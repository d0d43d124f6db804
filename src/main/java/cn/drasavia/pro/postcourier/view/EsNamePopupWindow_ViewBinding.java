/*
 * Fills EsNamePopupWindow's single RecyclerView field from the layout id recycler_view on bind and
 * nulls it on unbind; a second unbind throws because target is already cleared.
 */
package cn.drasavia.pro.postcourier.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class EsNamePopupWindow_ViewBinding implements Unbinder {
    private EsNamePopupWindow target;

    public EsNamePopupWindow_ViewBinding(EsNamePopupWindow target, View source) {
        this.target = target;

        target.rv_exp_tips = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv_exp_tips'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        EsNamePopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_exp_tips = null;

    }
}

/*
 * Extends the base list-activity binding: the superclass constructor binds the inherited views
 * first, then the search field and button are bound by id. unbind nulls these two fields and then
 * calls super.unbind, and a second unbind throws.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.view.View;

import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class CabinetSearchActivity_ViewBinding extends BaseQuickListActivity_ViewBinding {
    private CabinetSearchActivity target;

    public CabinetSearchActivity_ViewBinding(CabinetSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CabinetSearchActivity_ViewBinding(CabinetSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", CommonEditText.class);
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", CommonButton.class);
    }

    @Override
    public void unbind() {
        CabinetSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;
        target.btn_search = null;

        // Called last, so the inherited views are released only after this class's own fields.
        super.unbind();
    }
}

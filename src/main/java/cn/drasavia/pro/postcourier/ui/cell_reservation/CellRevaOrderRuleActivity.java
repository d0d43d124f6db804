/*
 * Shows the cell reservation rules from a static layout; only the title bar is set up and no data
 * is loaded.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;

public class CellRevaOrderRuleActivity extends BaseActivity {

    @Override
    protected void initUI() {
        initTitleBar();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cell_reva_rule;
    }
}

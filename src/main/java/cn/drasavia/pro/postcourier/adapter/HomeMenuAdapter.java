/*
 * Binds the home menu entries, taking each title and icon from the item's enums value.
 */
package cn.drasavia.pro.postcourier.adapter;

import androidx.core.content.res.ResourcesCompat;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.HomeBean;
import cn.drasavia.pro.postcourier.utils.SystemUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeMenuAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeMenuAdapter(List<HomeBean> data) {
        // The layout is chosen once at construction by a device check, so both layouts must
        // contain tv_menu and iv_menu.
        super(SystemUtils.getInstance().isIwristPhone() ? R.layout.item_home_menu_scan : R.layout.item_home_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean model) {
        helper.setText(R.id.tv_menu, model.enums.title);
        helper.setImageDrawable(R.id.iv_menu,
                ResourcesCompat.getDrawable(getContext().getResources(), model.enums.resId, null));

    }
}

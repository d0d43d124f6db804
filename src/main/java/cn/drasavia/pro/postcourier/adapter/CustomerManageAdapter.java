/*
 * Binds customer rows: each shows a creation time and a phone number that is masked or not
 * according to the row's isEyesCheck flag. The call, eye-toggle and delete views are child click
 * targets, so the host handles them through the library's child-click callback.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.text.TextUtils;
import android.widget.RadioButton;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.CustomerManageBean;
import cn.drasavia.pro.postcourier.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CustomerManageAdapter extends BaseQuickAdapter<CustomerManageBean.ListBean, BaseViewHolder> {


    public CustomerManageAdapter() {
        super(R.layout.item_customer_manage);
        // Only ids registered here reach the host's child-click listener, so any new clickable
        // view in the item layout must be added too.
        addChildClickViewIds(R.id.iv_call, R.id.rb_eyes,R.id.iv_detele);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerManageBean.ListBean model) {

        helper.setText(R.id.tv_time, TextUtils.isEmpty(model.createTime) ? getContext().getString(R.string.default_words) : model.createTime);

        helper.setText(R.id.tv_phone,
                TextUtils.isEmpty(model.phone) ? getContext().getString(R.string.default_words) : StringUtils.getInstance().getSafePhone(model.phone+"",model.isEyesCheck));

        RadioButton btn = helper.getView(R.id.rb_eyes);
        btn.setChecked(model.isEyesCheck);

    }

}

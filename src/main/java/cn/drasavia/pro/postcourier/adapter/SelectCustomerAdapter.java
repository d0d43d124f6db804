/*
 * Binds customer records to rows of the customer item layout, writing each record's phone and name
 * into that row's two text views.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.CustomerBean;

public class SelectCustomerAdapter extends BaseAdapter<CustomerBean> {
    public SelectCustomerAdapter(Context context) {
        super(context, R.layout.item_customer_layout);
    }

    @Override
    protected void convert(int pos, ViewHolder holder, final CustomerBean customerBean) {
        // The position argument is unused; a row's content depends only on the bean passed in.
        holder.setText(R.id.tv_phone, customerBean.phone);
        holder.setText(R.id.tv_name, customerBean.name);
    }
}

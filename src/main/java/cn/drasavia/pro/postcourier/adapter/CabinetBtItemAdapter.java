/*
 * Shows each string of the list as the text of a popup item row, with no other state or click
 * handling.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;

public class CabinetBtItemAdapter extends BaseAdapter<String> {
    public CabinetBtItemAdapter(Context context) {
        super(context, R.layout.item_canbinet_pop_layout);
    }

    @Override
    protected void convert(int position, ViewHolder holder, String t) {
        holder.setText(R.id.tv_content, t.toString());
    }
}

/*
 * Shows a plain list of strings, one per row in tv_content.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;

public class SimpleItemAdapter extends BaseAdapter<String> {
    public SimpleItemAdapter(Context context) {
        super(context, R.layout.item_simple_layout);
    }

    @Override
    protected void convert(int position, ViewHolder holder, String element) {
        // toString on a String returns the same text, and a null element would throw here.
        holder.setText(R.id.tv_content, element.toString());
    }
}

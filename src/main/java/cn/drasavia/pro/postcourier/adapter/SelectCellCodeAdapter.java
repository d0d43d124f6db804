/*
 * Lists openable cabinet cells, showing each entry's desc text in one TextView per row.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;

public class SelectCellCodeAdapter extends BaseAdapter<CabOpenCellResult.ListBean> {
    public SelectCellCodeAdapter(Context context) {
        super(context, R.layout.item_select_cell_code);
    }

    @Override
    protected void convert(int position, ViewHolder holder, CabOpenCellResult.ListBean element) {
        // desc is shown as is, with no placeholder when it is empty.
        holder.setText(R.id.tv_content, element.desc);

    }
}

/*
 * A modal dialog that lists strings in a vertical list. Tapping an item closes the dialog and
 * passes that item's position and text to the listener. The close icon dismisses the dialog
 * without a callback. Touching outside and the back key do not cancel it. setDate fills the list
 * and returns the dialog so calls can be chained.
 */
package cn.drasavia.pro.postcourier.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;

import java.util.List;

public class SimpleMoreItemDialog extends Dialog{
    private MoreBarCodeAdapter mAdapter;
    @BindView(R.id.recycler_date)
    RecyclerView recycler_date;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    public SimpleMoreItemDialog(@NonNull Context context, onSelectMoreItemListener listener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_more_barcode);
        // Runs after setContentView so ButterKnife can find the fields in the dialog's inflated
        // views.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
           window.setBackgroundDrawableResource(R.drawable.shape_8_white);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recycler_date.setLayoutManager(manager);
        recycler_date.setAdapter(mAdapter = new MoreBarCodeAdapter(context));
        mAdapter.setOnItemClickListener((int pos)->{
            dismiss();
            // The dialog is dismissed before the callback runs. Because the text is built with
            // ""+, a null entry would arrive as the string "null".
            listener.onMoreItemClick(pos,""+mAdapter.get(pos));
        });

        iv_close.setOnClickListener((v->{
            dismiss();
        }));
    }

    public SimpleMoreItemDialog setDate(List<String> strings) {
        mAdapter.setData(strings);
        return this;
    }

    public void setTips(String tips){
        // Null or empty tips leave the text already in the layout unchanged.
        if (!TextUtils.isEmpty(tips)) tv_tips.setText(tips);
    }

    public interface onSelectMoreItemListener{
        void onMoreItemClick(int pos,String barCode);
    }

    /**
     * Inner adapter that puts each string into tv_content of the item layout.
     */
    public class MoreBarCodeAdapter extends BaseAdapter<String>{
        public MoreBarCodeAdapter(Context context) {super(context,R.layout.item_more_barcode_layout);}
        @Override protected void convert(int pos, ViewHolder holder, String date) {
            holder.setText(R.id.tv_content,date.toString());
        }
    }

}

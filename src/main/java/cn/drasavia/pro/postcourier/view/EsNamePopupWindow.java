/*
 * Popup showing a horizontal row of suggested express names taken from Constants.exp_name_tips.
 * The constructor inflates the layout, binds the RecyclerView, sizes the window to full width and
 * content height, and loads the suggestions once. Tapping a suggestion passes its text to
 * OnExpNameItemClickListener.
 */
package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ExpNameTipsAdapter;
import cn.drasavia.pro.postcourier.app.Constants;

import java.util.ArrayList;
import java.util.List;

public class EsNamePopupWindow extends PopupWindow{


    private View mMenuView;

    private OnExpNameItemClickListener listener;

    @BindView(R.id.recycler_view)
    RecyclerView rv_exp_tips;

    private ExpNameTipsAdapter mExpNmeTipsAdapter;

    public EsNamePopupWindow(Context context, OnExpNameItemClickListener listener){
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_express_name, null);
        // Fills rv_exp_tips; it is null before this call.
        ButterKnife.bind(this, mMenuView);
        //设置弹窗的View
        this.setContentView(mMenuView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps keyboard input usable while the popup is shown, resizing the window around it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_exp_tips.setLayoutManager(manager);
        mExpNmeTipsAdapter = new ExpNameTipsAdapter(context);
        rv_exp_tips.setAdapter(mExpNmeTipsAdapter);
        mExpNmeTipsAdapter.setData(getExpNameTips());
        // Forwards the tapped entry's string form to the listener passed into the constructor.
        mExpNmeTipsAdapter.setOnExpNameItemClickListener(position -> {
            listener.OnExpNameItemClick(mExpNmeTipsAdapter.get(position).toString());
        });

    }


    /**
     * Builds a new list from the constant array on each call, so changes to the list do not affect
     * the array.
     */
    public List<String> getExpNameTips(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < Constants.exp_name_tips.length; i++) {
            list.add(Constants.exp_name_tips[i]);
        }
        return list;
    }


    public interface OnExpNameItemClickListener{
        void OnExpNameItemClick(String item);

    }
}

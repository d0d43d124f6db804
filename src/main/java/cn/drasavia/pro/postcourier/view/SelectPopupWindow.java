/*
 * A dropdown popup that shows a caller-supplied BaseAdapter as a vertical list. All three
 * constructors inflate the same layout, bind the list view and make the popup focusable and
 * dismissable by touching outside it. The seven- and eight-argument constructors share their
 * sizing rules, store the offsets and choose between a dimmed and a transparent background. Only
 * the constructor that takes a listener passes item clicks on to the caller. showAsDropDown always
 * positions the popup with the stored offsets.
 */
package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.utils.DeviceInfoUtil;

/**
 * 下拉选择框
 */
public class SelectPopupWindow extends PopupWindow {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Set by the seven- and eight-argument constructors and used in showAsDropDown. The width-only
     * constructor leaves both at 0.
     */
    private int offsetX,offsetY;

    public SelectPopupWindow(Context context, BaseAdapter adapter) {
        // Defaults to the screen width from DeviceInfoUtil, a zero height (wrap content), no
        // offsets and no dimming, with no click listener.
        this(context, adapter, DeviceInfoUtil.getInstance().getScreenWidth(context), 0,0,0,false);
    }

    /**
     * @param dimmed 是否需要背景遮罩
     */
    public SelectPopupWindow(Context context, BaseAdapter adapter,int Width,int Height, int offsetX, int offsetY,boolean dimmed,OnSelectClickListener listener) {
        super(context);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_select, null);
        ButterKnife.bind(this,view);
        setContentView(view);
        //设置Pop宽高
        if (Width == 0){
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        }else {
            setWidth(Width);
        }
        if (Height == 0){
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }else {
            // A non-zero Height only switches the popup to MATCH_PARENT; the number itself is not
            // used, so 300 and 1 give the same height.
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        }

        // ARGB colors: 0x77000000 is a partly transparent black used for the dim layer, and
        // 0x00000000 is fully transparent.
        setBackgroundDrawable(dimmed ? new ColorDrawable(0x77000000):new ColorDrawable(0x00000000));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            // With a null listener, item clicks are ignored.
            if (listener!=null)
                listener.onSelect(position);
        });
    }
    /**
     * @param dimmed 是否需要背景遮罩
     */
    public SelectPopupWindow(Context context, BaseAdapter adapter,int Width,int Height, int offsetX, int offsetY,boolean dimmed) {
        super(context);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_select, null);
        ButterKnife.bind(this,view);
        setContentView(view);
        //设置Pop宽高
        if (Width == 0){
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        }else {
            setWidth(Width);
        }
        if (Height == 0){
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }else {
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        }

        setBackgroundDrawable(dimmed ? new ColorDrawable(0x77000000):new ColorDrawable(0x00000000));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public SelectPopupWindow(Context context, BaseAdapter adapter,int Width) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_select, null);
        ButterKnife.bind(this,view);
        setContentView(view);
        //设置Pop宽高
        setWidth(Width);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Replaces the plain one-argument placement with the stored offsetX and offsetY. Both are
        // 0 when the width-only constructor was used.
        super.showAsDropDown(anchor, offsetX, offsetY);
    }

    public interface OnSelectClickListener {
        void onSelect(int pos);
    }
}

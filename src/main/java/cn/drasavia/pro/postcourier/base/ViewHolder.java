/*
 * RecyclerView holder that looks up each child view by id once and caches it in a SparseArray, so
 * repeated binds of a recycled row skip findViewById. Every setter goes through getView and casts
 * to the widget type it expects; images load through Glide.
 */
package cn.drasavia.pro.postcourier.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;

    public ViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * 返回对应id的view
     *
     * @param viewId
     * @return
     */
    public View getView(int viewId) {
        // A cached null looks the same as a miss, so an id absent from the row is searched again
        // on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * 设置TextView的值
     */
    public void setText(int viewId, String text) {
        // An id that is not a TextView throws ClassCastException; an id missing from the row
        // throws NullPointerException. The other setters behave the same way.
        TextView tv = (TextView) getView(viewId);
        tv.setText(text);
    }

    public void setRbText(int viewId, String text) {
        RadioButton tv = (RadioButton) getView(viewId);
        tv.setText(text);
    }

    /**
     * 设置ImageView的图片资源
     */
    public void setImageResource(Context context, int viewId, int drawableId) {
        ImageView iv = (ImageView) getView(viewId);
        // Loading goes through Glide rather than ImageView.setImageResource, so the drawable is
        // set asynchronously.
        Glide.with(context).load(drawableId).into(iv);
    }

    /**
     * 加载网络图片
     */
    public void setImageUrl(int viewId, Context context, String url) {
        ImageView iv = (ImageView) getView(viewId);
        // An empty url cancels any pending load and clears the image the recycled view showed before.
        if (TextUtils.isEmpty(url)) {
            // A null context falls back to the ImageView's own context.
            Glide.with(context == null ? iv.getContext() : context).clear(iv);
            iv.setImageDrawable(null);
            return;
        }
        Glide.with(context == null ? iv.getContext() : context)
                .load(url)
                .apply(new RequestOptions().override(200, 200))
                .into(iv);
    }

    /**
     * 设置View的Visibility
     */
    public void setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
    }

    /**
     * 设置字体颜色
     *
     * @param viewId
     * @param color
     */
    public void setTextColor(int viewId, int color) {
        TextView tv = (TextView) getView(viewId);
        tv.setTextColor(color);
    }

    /**
     * 设置点击监听
     *
     * @param viewId
     * @param listener
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

}

/*
 * Base RecyclerView adapter that inflates one layout for every row and leaves binding to a
 * subclass's convert. Rows come from the public data list. Every mutator changes that list and
 * then calls notifyDataSetChanged, so the whole list is rebound. An optional click listener
 * receives the position of the clicked row.
 */
package cn.drasavia.pro.postcourier.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: RecyclerView适配器基类
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * setData stores the caller's list itself, so later add, remove and clear change that list. A
     * null list gives zero items, but the mutators need a non-null one.
     */
    public List<T> data = new ArrayList<T>();
    private int layoutId;
    public Context context;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, int layoutId) {
        super();
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null element gets neither a click listener nor a convert call.
        if (data.get(position) == null) return;
        if (onItemClickListener != null) {
            // The position travels in the view tag, so a click reports the position from the last
            // bind. The listener is only attached if it was set before that bind.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(v -> {
                int taggedPosition = (int) v.getTag();
                onItemClickListener.onItemClick(taggedPosition);
            });
        }
        convert(position, holder, data.get(position));
    }

    protected abstract void convert(int position, ViewHolder holder, T obj);

    /**
     * 获取数据源指定位置的数据
     *
     * @param position
     */
    public T get(int position) {
        return data.get(position);
    }

    /**
     * 清空数据源
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置数据源
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 添加数据源
     *
     * @param datas
     */
    public void addAll(List<T> datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 添加数据源的某个item
     *
     * @param item
     */
    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * 移除数据源的某个位置的item
     *
     * @param position
     */
    public void remove(int position) {
        // For an adapter of Integer, an int argument picks this position overload rather than
        // remove(T).
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 移除数据源的某个item
     *
     * @param item
     */
    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.onItemClickListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}

/*
 * Shows export records with either a status label or a download button, chosen by status code.
 * Download taps are forwarded by position to the listener given at construction.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.ExportRecordBean;

public class ExportRecordAdapter extends BaseAdapter<ExportRecordBean> {

    private OnDownloadListener listener;

    public ExportRecordAdapter(Context mContext, OnDownloadListener listener) {
        super(mContext, R.layout.item_export_record);
        this.listener = listener;
    }

    @Override
    protected void convert(int position, ViewHolder holder, ExportRecordBean data) {

        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        TextView tvDownload = (TextView) holder.getView(R.id.tv_download);
        holder.setText(R.id.tv_time, data.title);

        // Both views are reset first so a recycled row never keeps the layout of an earlier
        // status; a status code not listed below leaves the label visible without setting its
        // text.
        tvDownload.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);

        //状态：1生成中，2成功，3生成失败，4文件过期
        switch (data.status) {
            case 1:
                tvStatus.setText("生成中");
                break;
            case 2:
                // Only a successful export (status 2) hides the label and shows the download
                // button.
                tvStatus.setVisibility(View.GONE);
                tvDownload.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvStatus.setText("生成失败");
                break;
            case 4:
                tvStatus.setText("文件过期");
                break;
        }

        if (listener != null) {
            // The tag carries the position, so a click reports the index from the latest bind of
            // this view.
            holder.getView(R.id.tv_download).setTag(position);
            holder.getView(R.id.tv_download).setOnClickListener(v -> {
                listener.onDownload((Integer) v.getTag());
            });
        }

    }

    public interface OnDownloadListener {
        void onDownload(int position);
    }

}

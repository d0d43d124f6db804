/*
 * Renders an order's operation-log entries. Plain remarks are shown as text, with pickup and
 * deliver slip entries shortened by getLogRemark. Remarks that contain image URLs are split into
 * up to two blue links, and tapping one passes its extracted URL to the listener. A report button
 * on these rows passes the row position.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.OrderDetailBean;
import cn.drasavia.pro.postcourier.utils.StringUtils;

public class ExpressQueryOperationLogAdapter extends BaseAdapter<OrderDetailBean.ListBean> {
    private onClickListener mListener;
    /**
     * Kept so that convert can resolve colour resources.
     */
    private Context mContext;

    public ExpressQueryOperationLogAdapter(Context mContext, onClickListener mListener) {
        super(mContext, R.layout.item_operation_log);
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    protected void convert(int position, ViewHolder holder, OrderDetailBean.ListBean data) {

        String time = data.createTime;
        // Concatenating with "" turns a null field into the text "null" instead of throwing.
        holder.setText(R.id.tv_time, "" + time);
        holder.setText(R.id.tv_opera_name, "" + data.userName);
        holder.setText(R.id.tv_opera_phone, "" + data.userPhone);

        // The branch depends on whether getHttpImageUrl finds a URL in the remark. The text branch
        // also clears the second line, both click handlers and the report button, so a recycled
        // image row loses its earlier state.
        if (TextUtils.isEmpty(StringUtils.getInstance().getHttpImageUrl(data.remark))) {
            holder.setText(R.id.tv_content,
                    TextUtils.isEmpty(getLogRemark(data.action, data.remark)) ?
                            data.remark : "" + getLogRemark(data.action, data.remark));
            holder.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_black));
            holder.setText(R.id.tv_content2, "");
            holder.getView(R.id.tv_content).setOnClickListener(null);
            holder.getView(R.id.tv_content2).setOnClickListener(null);
            holder.getView(R.id.tv_report_error).setVisibility(View.GONE);
        } else {
            // Image remarks are comma-separated and only the first two parts are used; each part
            // is trimmed before its URL position is found.
            String[] split = data.remark.split(",");
            if (split.length > 0) {
                String con1 = split[0].trim();
                String con2 = split.length > 1 ? split[1].trim() : "";
                int httpIndex1 = con1.indexOf("http");
                int httpIndex2 = con2.indexOf("http");

                holder.setText(R.id.tv_content,
                        (httpIndex1 > 0) ? con1.substring(0, httpIndex1) : "OCR面单图片->");
                holder.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.color_2a7cff));
                // The second line uses the same prefix rule but falls back to empty text. Its tap
                // is still wired when there is no second part, and it passes the result for an
                // empty string.
                holder.setText(R.id.tv_content2, (httpIndex2 > 0) ? con2.substring(0, httpIndex2) : "");
                holder.getView(R.id.tv_content).setOnClickListener(v ->
                        mListener.onClickListener(StringUtils.getInstance().getHttpImageUrl(con1)));
                holder.getView(R.id.tv_content2).setOnClickListener(v ->
                        mListener.onClickListener(StringUtils.getInstance().getHttpImageUrl(con2)));
                // An image line can be reported as misread: the host fragment's onErrorListener.
                holder.getView(R.id.tv_report_error).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_report_error).setOnClickListener(v -> mListener.onErrorListener(position));
            }
        }
        // The device model is shown, or empty text when it is absent.
        holder.setText(R.id.tv_terminalModel, !TextUtils.isEmpty(data.terminalModel) ?
                data.terminalModel : "");
    }

    /**
     * 获取日志标题
     */
    public String getLogRemark(String action, String content) {
        // Shortens slip entries: a pickup action whose content contains the outbound-slip text
        // gives "出库", and a deliver action whose content contains the inbound-slip text gives
        // "入库". The content must be non-null because contains is called on it.
        if ("pickup".equals(action) && content.contains("出库 | 出库底单")) {
            return "出库";
        } else if ("deliver".equals(action) && content.contains("入库 | 入库底单")) {
            return "入库";
        }
        return content;
    }


    /**
     * Host callbacks: tapping an image link passes its URL, and a report tap passes the row
     * position in the code parameter.
     */
    public interface onClickListener {
        void onClickListener(String url);

        void onErrorListener(int code);
    }
}

/*
 * Renders notice rows with an icon chosen by message and business type, plus a title, time,
 * content and a dot whose visibility follows the read field.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.NoticeBean;

public class NoticeAdapter extends BaseAdapter<NoticeBean.ListBean> {

    private Context mContext;

    public NoticeAdapter(Context mContext) {
        super(mContext, R.layout.item_notice_layout);
        this.mContext = mContext;
    }

    @Override
    protected void convert(int position, ViewHolder holder, NoticeBean.ListBean data) {
        holder.setImageResource(mContext,R.id.iv_type, getIconType(data));
        holder.setText(R.id.tv_title,data.title);
        holder.setText(R.id.tv_time,data.createTime);
        holder.setText(R.id.tv_content,data.content);
        // The dot is shown when read equals 1 and hidden for any other value.
        holder.getView(R.id.iv_point).setVisibility(data.read == 1 ? View.VISIBLE: View.GONE);
    }

    /**
     * 消息类型为1时用公告图标，否则按业务类型选择
     * @return  icon类型
     */
    private int getIconType(NoticeBean.ListBean data){
        // The cooperation icon is the default, so business type 1 and unknown types look the same.
        // Message type 1 always gets the notice icon; for example, msgType 2 with businessType 3
        // gives the send icon.
        int type  = R.drawable.icon_cooperation;
        int msgType = data.msgType;
        int businessType = data.businessType;
        if(msgType == 1){
            type = R.drawable.icon_notice;
        }else{
            if(businessType == 2){
                type = R.drawable.icon_notice_delivery;
            }else if(businessType == 3){
                type = R.drawable.icon_notice_send;
            }else if(businessType == 1){
                type = R.drawable.icon_cooperation;
            }
        }
        return type;
    }
}

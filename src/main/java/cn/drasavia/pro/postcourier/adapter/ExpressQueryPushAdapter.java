/*
 * Lists push-notification log rows, each titled by its channel and delivery status followed by a
 * description and a time.
 */
package cn.drasavia.pro.postcourier.adapter;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.PushLogBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ExpressQueryPushAdapter extends BaseQuickAdapter<PushLogBean, BaseViewHolder> {


    public ExpressQueryPushAdapter() {
        super(R.layout.item_push_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushLogBean model) {

        // The title joins two labels; for example, sendType 1 with status 2 gives "短信发送失败".
        helper.setText(R.id.tv_title, getSendType(model.sendType) + getStatus(model.status));
        helper.setText(R.id.tv_desc, model.desc);
        helper.setText(R.id.tv_time, model.time);

    }

    public String getSendType(int sendType) {
        // Any sendType other than 1 is shown as WeChat.
        return 1 == sendType ? "短信" : "微信";
    }

    public String getStatus(int status) {
        // A status of 1 means success and 2 means failure; any other value is shown as still
        // sending.
        return 1 == status ? "发送成功" : 2 == status ? "发送失败" : "通知发送中";
    }

}

/*
 * Renders the dispatch list rows. Status text and colour both come from StringUtils lookups on the
 * status code, empty fields fall back to the default_words placeholder, and the receiver name is
 * masked. The camera, copy, express-code and pickup-code views are child-click targets that the
 * host handles. The selection icon only mirrors isSelect, so the host changes that flag and then
 * rebinds the row.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.DispatchOutListBean;
import cn.drasavia.pro.postcourier.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DispatchOutAdapter extends BaseQuickAdapter<DispatchOutListBean.ListBean, BaseViewHolder> {


    public DispatchOutAdapter() {
        super(R.layout.item_delivery_warehouse_list);
        addChildClickViewIds(R.id.iv_camera, R.id.iv_copy_exp_code, R.id.tv_exp_code, R.id.tv_pickup_code);
    }

    @Override
    protected void convert(BaseViewHolder helper, DispatchOutListBean.ListBean model) {

        ImageView select = helper.getView(R.id.iv_select);
        helper.setText(R.id.tv_status, StringUtils.getInstance().getOrderStatusName(model.status));
        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(getContext(), StringUtils.getInstance().getOrderStatusColor(model.status)));

        // The delay label is visible only when delaysDays is positive, but its text is set on
        // every bind, so a recycled view is always refreshed.
        helper.getView(R.id.tv_await_time).setVisibility(model.delaysDays > 0 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_await_time, String.format(getContext().getString(R.string.await_time_format), model.delaysDays + ""));

        helper.setText(R.id.tv_input_time, TextUtils.isEmpty(model.createTime) ?
                getContext().getString(R.string.default_words)
                : String.format(getContext().getString(R.string.input_time_format), model.createTime));

        helper.setText(R.id.tv_pickup_code, TextUtils.isEmpty(model.openCode) ?
                getContext().getString(R.string.default_words) : model.openCode);

        // The phone is set without the placeholder fallback that the other text fields use.
        helper.setText(R.id.tv_receiver_phone, model.userPhone);

        helper.setText(R.id.tv_receiver_name, !TextUtils.isEmpty(model.userName) ? StringUtils.getInstance().getSafeName(model.userName, true) : "");

        // The OCR-failure label appears only when an OCR record exists (OcrId is non-zero) and no
        // phone is present.
        helper.getView(R.id.tv_recognition_fail).setVisibility(
                (model.OcrId != 0 && TextUtils.isEmpty(model.userPhone)) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_recognition_fail, getContext().getString(R.string.ocr_fail));

        helper.setText(R.id.tv_exp_code, TextUtils.isEmpty(model.expCode) ?
                getContext().getString(R.string.default_words) : model.expCode);

        helper.setText(R.id.tv_exp_name, TextUtils.isEmpty(model.expressName) ?
                getContext().getString(R.string.default_words) : model.expressName);

        // The bottom options stay visible only when needPaid is exactly 1; any other value hides
        // them.
        helper.setGone(R.id.ll_bottom_option, model.needPaid != 1);
        select.setSelected(model.isSelect);

    }

}

/*
 * Binds balance-movement records into rows whose label, icon, amount sign and colour all depend on
 * the record's numeric type. styleOne shows a single type label, and styleTwo hides it in favour
 * of an order-number line and an expenditure-type line. setTextColor converts the amount from fen
 * to yuan, prefixes + or -, and colours it. Type 402 can add a discount line read from the
 * record's ext JSON. Glide requests on the logo are cleared when a row is recycled.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.CapitalDetailsListBean;
import cn.drasavia.pro.postcourier.utils.JsonUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.view.MarqueeTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

public class CapitalDetailsAdapter extends BaseAdapter<CapitalDetailsListBean.ListBean> {
    private Context mContext;

    public CapitalDetailsAdapter(Context context) {
        super(context, R.layout.item_financial_fetails);
        mContext = context;
    }

    @Override
    protected void convert(int position, ViewHolder holder, CapitalDetailsListBean.ListBean t) {
        TextView tv_amount = (TextView) holder.getView(R.id.tv_amount);
        MarqueeTextView tv_type = (MarqueeTextView) holder.getView(R.id.tv_type);
        ImageView iv_logo = (ImageView) holder.getView(R.id.iv_logo);
        // The discount line is hidden at the start of every bind so a recycled row cannot keep a
        // previous record's discount; only the 402 branch can show it again.
        holder.setVisibility(R.id.tv_ext, View.GONE);
        switch (t.getType()) {
            case 400:
                styleOne(holder);
                tv_type.setText(t.getType() == 400 ?
                        mContext.getString(R.string.pay) : mContext.getString(R.string.he_pay));
                // Top-ups show as an added amount in orange.
                setTextColor(tv_amount, t.getAmount(), true);
                iv_logo.setImageResource(R.drawable.ic_topup);
                break;
            case 406:
                styleOne(holder);
                // The withdrawal label includes the account when one is given and otherwise falls
                // back to the generic success text.
                tv_type.setText(TextUtils.isEmpty(t.getWithdrawAccount()) ? mContext.getString(R.string.withdrawal_success) : String.format(mContext.getString(R.string.withdraw_to_ali), t.getWithdrawAccount()));
                setTextColor(tv_amount, t.getAmount(), false);
                iv_logo.setImageResource(R.drawable.ic_withdraw);
                break;
            default:
                styleTwo(holder);
                // default sits among the cases, but Java matches by value, so only types with no
                // case of their own land here; of those, only 405 is shown as added.
                setTextColor(tv_amount, t.getAmount(), t.getType() == 405);
                holder.setText(R.id.tv_orderNum, TextUtils.isEmpty(t.getOrderNum()) ? mContext.getString(R.string.default_words) : t.getOrderNum());
                // The numeric type is mapped to its display text by
                // StringUtils.getCapitalDetailsType.
                holder.setText(R.id.tv_expenditure_type, TextUtils.isEmpty(String.valueOf(t.getType())) ? mContext.getString(R.string.default_words) : StringUtils.getInstance().getCapitalDetailsType(t.getType()));
                // When there is no icon URL, the bundled default company drawable is loaded
                // instead, scaled to 200×200.
                Glide.with(mContext).load(!TextUtils.isEmpty(t.getIcon()) ? t.getIcon() : mContext.getDrawable(R.drawable.icon_company_default)).apply(new RequestOptions().override(200, 200)).into(iv_logo);
                if (402 == t.getType() && !TextUtils.isEmpty(t.getExt())) {
                    // ext is parsed as a JSON object, and a non-empty "discounts" value is shown
                    // followed by 元.
                    HashMap<String, Object> extMap = JsonUtil.parseJsonToMap(t.getExt());
                    Object discounts = extMap.get("discounts");
                    if (discounts != null && !TextUtils.isEmpty(discounts.toString())) {
                        holder.setVisibility(R.id.tv_ext, View.VISIBLE);
                        holder.setText(R.id.tv_ext, extMap.get("discounts") + "元");
                    }
                }
                break;
            case 407:
            // Types 407 and 412 differ only in the order line, which is the manual or automatic
            // withdrawal text; both are deductions with the withdraw icon.
            case 412:
                styleTwo(holder);
                setTextColor(tv_amount, t.getAmount(), false);
                holder.setText(R.id.tv_orderNum, t.getType() == 407 ? mContext.getString(R.string.withdraw_to_amount) : mContext.getString(R.string.withdraw_to_amount_auto));
                holder.setText(R.id.tv_expenditure_type, mContext.getString(R.string.capital_transfer));
                iv_logo.setImageResource(R.drawable.ic_withdraw);
                break;
            case 408:
            // Types 408 and 413 are the incoming counterparts of the transfer above: manual or
            // automatic, added amount, top-up icon.
            case 413:
                styleTwo(holder);
                holder.setText(R.id.tv_orderNum, t.getType() == 408 ? mContext.getString(R.string.pay_hand) : mContext.getString(R.string.pay_auto));
                setTextColor(tv_amount, t.getAmount(), true);
                holder.setText(R.id.tv_expenditure_type, mContext.getString(R.string.capital_transfer));
                iv_logo.setImageResource(R.drawable.ic_topup);
                break;
            case 409:
                // A reservation payment is shown as a deduction with its own icon.
                styleOne(holder);
                tv_type.setText(mContext.getString(R.string.reservation_expend));
                setTextColor(tv_amount, t.getAmount(), false);
                iv_logo.setImageResource(R.drawable.ic_appointment);
                break;
            case 404:
                // Type 404 is an added amount labelled as a balance transfer from the old system.
                styleTwo(holder);
                holder.setText(R.id.tv_orderNum, mContext.getString(R.string.pay_auto));
                setTextColor(tv_amount, t.getAmount(), true);
                holder.setText(R.id.tv_expenditure_type, "老系统余额转入");
                iv_logo.setImageResource(R.drawable.ic_topup);
                break;
            case 410:
                // A withdrawal service fee is shown as a deduction.
                styleOne(holder);
                tv_type.setText(mContext.getString(R.string.withdraw_service));
                setTextColor(tv_amount, t.getAmount(), false);
                iv_logo.setImageResource(R.drawable.ic_withdraw);
                break;
        }
        // The creation time is set after the switch, so it is written for every type, including
        // types with no case of their own.
        holder.setText(R.id.tv_createTime, TextUtils.isEmpty(t.getCreateTime()) ? mContext.getString(R.string.default_words) : t.getCreateTime());
    }

    protected void styleOne(ViewHolder holder) {
        holder.setVisibility(R.id.tv_type, View.VISIBLE);
        holder.setVisibility(R.id.tv_orderNum, View.GONE);
        holder.setVisibility(R.id.tv_expenditure_type, View.GONE);
    }

    protected void styleTwo(ViewHolder holder) {
        holder.setVisibility(R.id.tv_type, View.GONE);
        holder.setVisibility(R.id.tv_orderNum, View.VISIBLE);
        holder.setVisibility(R.id.tv_expenditure_type, View.VISIBLE);
    }

    public void setTextColor(TextView tv_amount, int amount, boolean add) {
        // The amount is in fen, and fenToyuan turns it into yuan; for example, 1250 with add true
        // shows as + followed by the yuan value, in orange. With add false the value is shown in
        // black with a - prefix.
        tv_amount.setText((add ? "+" : "-") + MathUtil.getInstance().fenToyuan(String.valueOf(amount)).toString());
        tv_amount.setTextColor(ContextCompat.getColor(context, add ? R.color.color_ffb854 : R.color.black));
    }

    @Override
    public void onViewRecycled(ViewHolder vh) {
        super.onViewRecycled(vh);
        // Clearing the Glide request stops a late image from an old row from landing in the view
        // once it is reused for another record.
        ImageView iv_logo = (ImageView) vh.getView(R.id.iv_logo);
        if (iv_logo != null)
            Glide.with(context).clear(iv_logo);
    }
}

/*
 * Binds each express company entry of a station's details into a row with the company name, an
 * optional custody fee, a review-state badge and a logo. The mIsCooper flag given at construction
 * decides which name field is read and whether the fee is shown. Delete taps report the row
 * position to an optional listener. Glide requests on the logo are cleared when a row is recycled,
 * so a reused row does not receive a stale image.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.StationDetailsBean;
import cn.drasavia.pro.postcourier.utils.MathUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * description： 站点详情
 */
public class StationDetailsAdapter extends BaseAdapter<StationDetailsBean.CooperExpressBean> {

    private Context mContext;
    private StationDetailsListener detailsListener;
    /**
     * Fixed for the adapter's lifetime: true reads express and custodyFee, and false reads
     * expressName and hides the price.
     */
    private boolean mIsCooper;

    public StationDetailsAdapter(Context mContext, boolean mIsCooper, StationDetailsListener listener) {
        super(mContext, R.layout.item_station_details);
        this.mContext = mContext;
        this.detailsListener = listener;
        this.mIsCooper = mIsCooper;
    }

    @Override
    protected void convert(int position,ViewHolder holder, StationDetailsBean.CooperExpressBean item) {
        ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);

        holder.getView(R.id.ll_item_bg).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f6f6f6)));
        String express = mIsCooper?item.express:item.expressName;
        holder.setText(R.id.tv_express_company_name, TextUtils.isEmpty(express)?mContext.getString(R.string.default_words):express);
        // INVISIBLE rather than GONE keeps the price's space in the layout when not in cooper
        // mode.
        holder.setVisibility(R.id.tv_price, mIsCooper?View.VISIBLE:View.INVISIBLE);
        // custodyFee is passed as a fen string to fenToyuan, and the yuan result is followed by
        // the per-piece unit.
        if(mIsCooper) holder.setText(R.id.tv_price, MathUtil.getInstance().fenToyuan(String.valueOf(item.custodyFee)).toString()+"元/件");
        //状态
        if(item.status==1){ //status: 1"待审核"
            holder.setText(R.id.tv_audit_state, mContext.getString(R.string.check_pending));
            holder.getView(R.id.tv_audit_state).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_ff9907)));
        }else {
            holder.setText(R.id.tv_audit_state, mContext.getString(R.string.check_pended));
            holder.getView(R.id.tv_audit_state).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_19bf67)));
        }
        // An empty or null logo URL falls back to the bundled default drawable, and both are
        // loaded at 200x200.
        Glide.with(mContext)
                .load(!TextUtils.isEmpty(item.expressLogo)?item.expressLogo:mContext.getDrawable(R.drawable.icon_company_default) )
                .apply(new RequestOptions().override(200,200))
                .into(ivLogo)
        ;

        // Without a listener the delete icon gets no handler; the position tag is refreshed on
        // each bind, so a tap reports the row's latest bound position.
        if(null!=detailsListener){
            holder.getView(R.id.iv_delete).setTag(position);
            holder.getView(R.id.iv_delete).setOnClickListener(v->{
                detailsListener.clickDelete((Integer)v.getTag());
            });
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // 清理加载资源
        ImageView imageView = (ImageView) holder.getView(R.id.iv_logo);
        if (imageView != null) {
            Glide.with(context).clear(imageView);
        }
    }

    public interface StationDetailsListener{
        void clickDelete(int position);
    }
}

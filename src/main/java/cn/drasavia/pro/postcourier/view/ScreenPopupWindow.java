/*
 * A full-width filter popup shows express companies and date options in two three-column grids,
 * then reports the user's choice through OnScreenPopListener. The caller supplies both adapters,
 * and this class reads and changes their data lists directly. showStartEndTime records the chosen
 * date option in datePosition; for option 5 it opens a year-month picker that fills selectDate.
 * The confirm button reads that shared state, turns the selected company ids and the date range
 * into strings, calls back and dismisses. The reset button selects the first company and the first
 * date option.
 */
package cn.drasavia.pro.postcourier.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ExpressCompanyAdapter;
import cn.drasavia.pro.postcourier.adapter.ExpressDateAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.entity.ScreenBean;
import cn.drasavia.pro.postcourier.utils.DatePickerUtil;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.DensityUtil;
import cn.drasavia.pro.postcourier.utils.TimeUtils;

import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Date;

public class ScreenPopupWindow extends PopupWindow {


    @BindView(R.id.recycler_express_company)
    RecyclerView company_recycler;
    @BindView(R.id.recycler_date)
    RecyclerView recycler_date;
    @BindView(R.id.btn_reset)
    CommonButton btn_reset;

    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.btn_start_time)
    CommonButton btn_start_time;
    @BindView(R.id.btn_end_time)
    CommonButton btn_end_time;
    @BindView(R.id.btn_confirm)
    CommonButton btn_confirm;
    @BindView(R.id.pop_cover)
    LinearLayout pop_cover;
    private ExpressCompanyAdapter companyAdapter;
    private ExpressDateAdapter dateAdapter;
    private Context mContext;
    private Activity mActivity;
    private OnScreenPopListener popListener;
    /**
     * Index into dateAdapter.data. Option 5 takes its range from the month in selectDate instead
     * of the entry's stored startTime and endTime.
     */
    private int datePosition = 0;
    private String expressCompanyId = "";
    private String startDate = "";
    private String endDate = "";
    private TimePickerView startDatePicker;
    private TimePickerView endDatePicker;



    /**
     * The month picked in the year-month picker. Every showStartEndTime call sets it back to null,
     * so option 5 needs a fresh pick before confirm.
     */
    private Date selectDate;

    public ScreenPopupWindow(Activity activity, Context context, ExpressCompanyAdapter companyAdapter,
                             ExpressDateAdapter dateAdapter, OnScreenPopListener popListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_screen,null);
        this.popListener = popListener;
        this.companyAdapter = companyAdapter;
        this.dateAdapter = dateAdapter;
        this.mActivity = activity;
        mContext = context;
        // ButterKnife fills the @BindView fields from contentView here. The recycler and button
        // calls below would hit null fields if they ran first.
        ButterKnife.bind(this,contentView);
        //设置布局
        setWidth(WindowManager.LayoutParams.MATCH_PARENT); //设置宽度
        setContentView(contentView);                        //设置显示View
        setFocusable(true);                                 //设置获取焦点
        setTouchable(true);                                //设置弹出框可触摸
        setOutsideTouchable(true);                          //设置触摸弹出框以外的区域，弹出框消失

        setBackgroundDrawable(new ColorDrawable());         // 设置背景颜色为透明色

        company_recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        company_recycler.setAdapter(companyAdapter);

        recycler_date.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycler_date.setAdapter(dateAdapter);

        // Comes last because the listeners are attached to views that were bound above.
        addListener();
    }

    protected void addListener(){
        btn_reset.setOnClickListener((view)->{
            // Marks only index 0 as selected, so the first company entry is the default. With an
            // empty list the loop does nothing, but setSelectPosed(0) still runs.
            for (int i = 0; i < companyAdapter.data.size(); i++) {
                companyAdapter.data.get(i).isSelect = i == 0 ;
            }
            companyAdapter.setSelectPosed(0);
            companyAdapter.notifyDataSetChanged();
            ll_time.setVisibility(View.GONE);
            datePosition = 0;
            dateAdapter.ExpressCompanySelect(0);
        });

        btn_confirm.setOnClickListener((view)->{
            // While option 5 is active, confirm is blocked with a toast until a month has been
            // picked.
            if (datePosition==5&&selectDate==null) {
                (JlbApp.getApp()).toast("请选择时间");
                return;
            }

            // Builds a comma-separated list of selected ids and skips id 0. For example, selected
            // ids 3 and 7 give "3,7,", and the substring cuts this to "3,7". With nothing selected
            // the result is an empty string.
            StringBuffer stringBuffer = new StringBuffer();
            for (ScreenBean bean: companyAdapter.data) {
                if (bean.isSelect && bean.id != 0 ) stringBuffer.append(bean.id + ",");
            }
            if (stringBuffer.length() > 0 ) {
                expressCompanyId = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
            } else {
                expressCompanyId = "";
            }
            if (datePosition==5) {
               // The range covers the whole picked month: its first and last day from DateUtils,
               // both formatted yyyy-MM-dd.
               startDate = DateUtils.getDateToString(DateUtils.getBeginDay0fMonth(selectDate),"yyyy-MM-dd");
               endDate = DateUtils.getDateToString(DateUtils.getEndDay0fMonth(selectDate),"yyyy-MM-dd");
            } else {
                // Other options pass the entry's own startTime and endTime strings through
                // unchanged.
                startDate = dateAdapter.data.get(datePosition).startTime;
                endDate = dateAdapter.data.get(datePosition).endTime;
            }
            popListener.onCallBackDate(expressCompanyId,startDate,endDate);
            dismiss();
        });

        pop_cover.setOnClickListener((view)->{
            dismiss();
        });
    }


    /**
     * Records the option and clears any earlier month. Position 5 builds and shows a new picker on
     * each call; any other position dismisses a picker left open.
     */
    public void showStartEndTime(int position){
        datePosition = position;
        selectDate = null;
        if(position == 5){

            startDatePicker = DatePickerUtil.getPickerYM(mContext, (Date date, View v) -> {
                selectDate = date;
                if (dateAdapter != null) {
                    // The picked month, formatted by TimeUtils.getYyMmTime, becomes the entry's
                    // label, and only that item is redrawn. The index used is datePosition at the
                    // moment the pick happens.
                    dateAdapter.data.get(datePosition).name = TimeUtils.getYyMmTime(date);
                    dateAdapter.notifyItemChanged(datePosition);
                }
            });
            startDatePicker.show();
        } else {
            if (startDatePicker!=null)
                startDatePicker.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View parent) {
        // On API 24 and above the height is computed to fill from the anchor's bottom down to the
        // screen end; below that it is set to match parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            //获取的是本地手机的分辨率大小
            DisplayMetrics dm = new DisplayMetrics();
            // Real metrics include the system bar areas, so the navigation bar height is
            // subtracted on its own when it is visible.
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int heightPixels = dm.heightPixels;
            int navBarHeight = 0;
            boolean navBarVisible = DensityUtil.isNavBarVisible(mActivity);
            if(navBarVisible){
                navBarHeight = DensityUtil.getInstance().getNavigationBarHeight(mActivity);
            }
            // For example, a real height of 2340, an anchor bottom of 400 and a visible 130
            // navigation bar give 2340 - 400 - 130 = 1810 pixels.
            setHeight(heightPixels - visibleFrame.bottom - navBarHeight);
        } else {
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }
        super.showAsDropDown(parent);
    }

    public interface OnScreenPopListener{
        /**
         * expressCompanyId is a comma-separated list or empty. The dates are either yyyy-MM-dd
         * month bounds or the date entry's own strings.
         */
        void onCallBackDate(String expressCompanyId, String startDate, String endDate);
    }

}

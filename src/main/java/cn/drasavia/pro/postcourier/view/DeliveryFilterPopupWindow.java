/*
 * Full-screen filter popup with three grids of options (type, date range and cabinet) and a
 * cabinet-code field that appears only when the last cabinet option is picked. Callers fill the
 * grids through addOneData, addTwoData and addThreeData, and may supply fallback ids with setIds.
 * Item clicks move each adapter's highlight and record the chosen date and cabinet positions in
 * datePosition and cabPosition. Confirm checks the last-option cases, then turns the selection
 * into an id string, start and end dates, a date label and a cabinet code. It passes these to
 * OnScreenPopListener, hides the keyboard and dismisses; reset puts every grid back on its first
 * item.
 */
package cn.drasavia.pro.postcourier.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ScreenOneAdapter;
import cn.drasavia.pro.postcourier.adapter.ScreenThreeAdapter;
import cn.drasavia.pro.postcourier.adapter.ScreenTwoAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.entity.ScreenPopBean;
import cn.drasavia.pro.postcourier.utils.DatePickerUtil;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.DensityUtil;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.TimeUtils;

import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Date;
import java.util.List;

public class DeliveryFilterPopupWindow extends PopupWindow {

    @BindView(R.id.recycler_view_one)
    RecyclerView recycler_view_one;
    @BindView(R.id.recycler_view_two)
    RecyclerView recycler_view_two;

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

    @BindView(R.id.pop_space)
    LinearLayout pop_space;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_cab_type)
    TextView tv_cab_type;
    @BindView(R.id.recycler_view_three)
    RecyclerView recycler_view_three;

    @BindView(R.id.et_cab_code)
    CommonEditText et_cab_code;
    @BindView(R.id.tv_cab_tips)
    TextView tv_cab_tips;

    private ScreenOneAdapter oneAdapter;
    private ScreenTwoAdapter twoAdapter;
    private ScreenThreeAdapter threeAdapter;

    private OnScreenPopListener popListener;
    private Context mContext;

    private TimePickerView startDatePicker, endDatePicker;
    /**
     * ids is the comma-joined result sent on confirm; topIds is the caller's value, used for a
     * selected type-0 item and when nothing is selected; startDate and endDate come either from
     * the picked month or from the chosen date bean.
     */
    private String ids = "", startDate = "", endDate = "", dateTitle = "", topIds = "", cabCode = "";
    /**
     * Index of the chosen date item; the last index means a custom month taken from the year-month
     * picker.
     */
    private int datePosition = 0;
    /**
     * Index of the chosen cabinet item; the last index means the typed cabinet code is sent.
     */
    private int cabPosition = 0;
    /**
     * Month from the picker; cleared on every date-item click, so confirming the custom item is
     * refused until the picker delivers a date.
     */
    private Date selectDate;

    public DeliveryFilterPopupWindow(Context context, OnScreenPopListener listener, String title) {
        // Inflated with a null parent, so the layout root's own size params are not applied; the
        // window size is set through setWidth and setHeight below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_delivery_filter, null);
        // ButterKnife fills every @BindView field here, so all view fields are null before this
        // line and usable after it.
        ButterKnife.bind(this, contentView);
        this.mContext = context;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Lets the cabinet-code field raise the soft keyboard inside the popup, with the window
        // resizing around it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(contentView);

        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside
        // dismiss the popup on platform versions that need a background for this.
        this.setBackgroundDrawable(new ColorDrawable());

        popListener = listener;

        oneAdapter = new ScreenOneAdapter();
        twoAdapter = new ScreenTwoAdapter();
        threeAdapter = new ScreenThreeAdapter();

        // The type section is shown only when a non-empty title is given.
        ll_type.setVisibility(TextUtils.isEmpty(title)? View.GONE : View.VISIBLE);
        tv_type.setText(title);
        recycler_view_one.setLayoutManager(new GridLayoutManager(context, 3));
        recycler_view_one.setAdapter(oneAdapter);

        recycler_view_two.setLayoutManager(new GridLayoutManager(context, 3));
        recycler_view_two.setAdapter(twoAdapter);

        recycler_view_three.setLayoutManager(new GridLayoutManager(context, 3));
        recycler_view_three.setAdapter(threeAdapter);
        addListener();
    }

    /**
     * Registers every click handler; it is called from the constructor after the three adapters
     * exist, because it attaches listeners to them.
     */
    protected void addListener() {
        btn_reset.setOnClickListener(v -> {
            resetData();
        });

        btn_confirm.setOnClickListener(v -> {
            // The last date item is the custom-month option; confirming it with no month picked
            // shows a prompt to choose a time and keeps the popup open.
            if (datePosition == twoAdapter.getData().size() - 1 && selectDate == null) {
                JlbApp.getApp().toast("请选择时间");
                return;
            }
            // With the last cabinet item chosen, an empty code field shows a prompt to enter the
            // cabinet number and blocks confirm.
            if (threeAdapter != null && cabPosition == threeAdapter.getData().size() - 1 && TextUtils.isEmpty(et_cab_code.getRealText())) {
                JlbApp.getApp().toast("请输入柜体编号");
                return;
            }
            // A selected item of type 0 adds topIds and any other type adds its own number; for
            // example selected types 2 and 5 build "2,5," and the trailing comma is cut to give
            // "2,5". With nothing selected, ids falls back to topIds.
            if (oneAdapter != null && oneAdapter.getData() != null) {
                StringBuffer stringBuffer = new StringBuffer();
                for (ScreenPopBean bean : oneAdapter.getData()) {
                    if (bean.isSelect()) {
                        stringBuffer.append(bean.getType() == 0 ? topIds + "," : bean.getType() + ",");
                    }
                }
                if (stringBuffer.length() > 0) {
                    ids = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                } else {
                    ids = topIds;
                }
            }

            // Custom month: the range runs from the first to the last day of selectDate's month,
            // as yyyy-MM-dd. Any other item uses the bean's own start and end times.
            if (datePosition == twoAdapter.getData().size() - 1) {
                startDate = DateUtils.getDateToString(DateUtils.getBeginDay0fMonth(selectDate), "yyyy-MM-dd");
                endDate = DateUtils.getDateToString(DateUtils.getEndDay0fMonth(selectDate), "yyyy-MM-dd");
            } else {
                dateTitle = twoAdapter.getData().get(datePosition).getName();
                startDate = twoAdapter.getData().get(datePosition).getStartTime();
                endDate = twoAdapter.getData().get(datePosition).getEndTime();
            }

            // The typed code is kept only for the last cabinet item; every other choice sends an
            // empty code.
            if (cabPosition == threeAdapter.getData().size() - 1) {
                cabCode = et_cab_code.getRealText();
            } else {
                cabCode = "";
            }

            // The label comes from the chosen date bean; for the custom item the picker callback
            // has already rewritten its name with the picked month.
            dateTitle = twoAdapter.getData().get(datePosition).getName();

            // The listener gets the values before the keyboard closes and the popup dismisses.
            popListener.onCallBackDate(ids, startDate, endDate, dateTitle, cabCode);
            SoftKeyBoardUtil.getInstance().closeKeybord(mContext, et_cab_code);
            dismiss();
        });

        pop_space.setOnClickListener(v -> {
            dismiss();
        });

        // Item 0 is exclusive: clicking it while it is already selected does nothing, otherwise it
        // clears every other item and selects only itself. Any other position is handled by the
        // adapter's screenOneSelect.
        oneAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0 && position == oneAdapter.getSelectPosition()) return;
            if (position == 0 & position != oneAdapter.getSelectPosition()) {
                for (int i = 0; i < oneAdapter.getData().size(); i++) {
                    oneAdapter.getData().get(i).setSelect(i == 0);
                }
                oneAdapter.setSelectPosition(0);
                oneAdapter.notifyDataSetChanged();
                return;
            }
            oneAdapter.screenOneSelect(position);
        });

        twoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Records the position and opens or closes the picker before the highlight moves.
            showStartEndTime(position);
            twoAdapter.screenTwoSelect(position);
        });

        threeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Any cabinet click drops a previously confirmed code.
            cabPosition = position;
            cabCode = "";
            // The last item reveals the code field and its tip; any other item clears the text,
            // hides the keyboard and hides both views.
            if (position == threeAdapter.getData().size() - 1) {
                et_cab_code.setVisibility(View.VISIBLE);
                tv_cab_tips.setVisibility(View.VISIBLE);
                et_cab_code.setFocusable(true);
            } else {
                cabCode = "";
                et_cab_code.setText("");
                SoftKeyBoardUtil.getInstance();
                SoftKeyBoardUtil.hideImm(mContext, et_cab_code);
                et_cab_code.setVisibility(View.GONE);
                tv_cab_tips.setVisibility(View.GONE);
            }
            threeAdapter.screenThreeSelect(position);
        });
    }

    /**
     * Stores the position and clears any earlier month. For the last item it builds a fresh
     * year-month picker whose callback saves the date and writes the formatted month into that
     * item's name, so the grid shows it. For other items an open picker is dismissed.
     */
    public void showStartEndTime(int position) {
        datePosition = position;
        selectDate = null;
        if (position == twoAdapter.getData().size() - 1) {
            startDatePicker = DatePickerUtil.getPickerYM(mContext, (date, v) -> {
                selectDate = date;
                if (twoAdapter == null) return;
                twoAdapter.getData().get(datePosition).setName(TimeUtils.getYyMmTime(date));
                twoAdapter.notifyItemChanged(datePosition);
            });
            startDatePicker.show();
        } else {
            if (startDatePicker != null) {
                startDatePicker.dismiss();
            }
        }
    }


    /**
     * Receives the confirmed filter: joined ids, start and end dates, the date label, and a
     * cabinet code that is empty unless the last cabinet item was chosen.
     */
    public interface OnScreenPopListener {
        void onCallBackDate(String ids, String startDate, String endDate, String dateStr, String cabCode);
    }

    /**
     * Stored as topIds, which stands in for type-0 items and for an empty selection when ids is
     * built on confirm.
     */
    public void setIds(String ids) {
        this.topIds = ids;
    }

    /**
     * Selects the first item in each non-empty grid and hides the time row and cabinet field.
     * selectDate, ids, the date strings and dateTitle keep their values until the next confirm.
     */
    public void resetData() {
        if (oneAdapter.getData() != null && !oneAdapter.getData().isEmpty()) {
            for (int i = 0; i < oneAdapter.getData().size(); i++) {
                oneAdapter.getData().get(i).setSelect(i == 0);
            }
            oneAdapter.setSelectPosition(0);
            oneAdapter.notifyDataSetChanged();
        }

        datePosition = 0;
        cabPosition = 0;
        cabCode = "";

        ll_time.setVisibility(View.GONE);
        if (twoAdapter.getData() != null && !twoAdapter.getData().isEmpty()) {
            twoAdapter.screenTwoSelect(0);
        }

        if (threeAdapter.getData() != null && !threeAdapter.getData().isEmpty()) {
            threeAdapter.screenThreeSelect(0);
        }
        et_cab_code.setText("");
        et_cab_code.setVisibility(View.GONE);
        tv_cab_tips.setVisibility(View.GONE);
    }

    public String getCabCode() {
        return cabCode;
    }

    public void addOneData(List<ScreenPopBean> list) {
        // A null list hides the type section and leaves the adapter's current data in place.
        if(list == null) {
            ll_type.setVisibility(View.GONE);
            return;
        }
        oneAdapter.setNewData(list);
    }

    public void addTwoData(List<ScreenPopBean> list) {
        twoAdapter.setNewData(list);
    }

    public void addThreeData(List<ScreenPopBean> list) {
        threeAdapter.setNewData(list);
        // Supplying cabinet data also shows its heading.
        tv_cab_type.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the height is cut to the space below the anchor so the popup fills only
        // that area. mContext must be an Activity here because it is cast to reach the window
        // manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容android7.0及以上系统
            //获取anchor在屏幕的具体坐标
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            //获取屏幕的高度
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int screenHeight = dm.heightPixels;
            //减去anchor底部位置以及导航栏高度
            int otherHeight = DensityUtil.getInstance().isNavBarVisible((Activity) mContext) ? DensityUtil.getInstance().getNavigationBarHeight((Activity) mContext) : 0;
            // Screen height minus the anchor's bottom edge minus the navigation bar when it shows;
            // for example 2340 - 400 - 130 = 1810 px.
            int height = screenHeight - rect.bottom - otherHeight;
            this.setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}

/*
 * Builds picker dialogs on the bigkoo pickerview library. The private constructor fills the
 * singleton's option lists once; showLaterPicker then nests them into a three-level linked picker
 * for the send time. The year-month picker and the company picker are static and use none of that
 * state. Every send-time picker reuses the same list instances.
 */
package cn.drasavia.pro.postcourier.utils;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器工具：年月选择、快递公司选择、入库通知发送时间选择
 */
public class DatePickerUtil {

    /**
     * 第一列：发送方式
     */
    public final List<String> item1 = new ArrayList<>();
    /**
     * "延迟发送" 的第二列文字
     */
    public final List<String> item2_1 = new ArrayList<>();
    /**
     * 与 item2_1 一一对应的延迟分钟数，例如 "2小时" 对应 120
     */
    public final List<Integer> item2_1_1 = new ArrayList<>();
    /**
     * "当天" / "次日" 的第二列：小时 00~23
     */
    public final List<String> item2_2 = new ArrayList<>();
    /**
     * "当天" / "次日" 的第三列：分钟 00~59
     */
    public final List<String> item3_1 = new ArrayList<>();

    /**
     * Produces 7 delay entries in item2_1 ("30分钟", then "1小时" to "6小时") and the matching minutes
     * in item2_1_1 (30, then 60 to 360), so a picker index maps to minutes; for example, index 3
     * is "3小时", which gives 3 × 60 = 180.
     */
    private DatePickerUtil() {
        item1.add("延迟发送");
        item1.add("当天");
        item1.add("次日");
        item2_1.add("30分钟");
        item2_1_1.add(30);
        for (int hour = 1; hour <= 6; hour++) {
            item2_1.add(hour + "小时");
            item2_1_1.add(hour * 60);
        }
        // %02d pads to two digits, so hour 7 becomes "07", and the list index equals the hour.
        for (int hour = 0; hour < 24; hour++) {
            item2_2.add(String.format("%02d", hour));
        }
        for (int minute = 0; minute < 60; minute++) {
            item3_1.add(String.format("%02d", minute));
        }
    }

    /**
     * The holder class is initialised on the first call, so the lists are built lazily, and the
     * JVM's class initialisation makes that happen once.
     */
    public static DatePickerUtil getInstance() {
        return DatePickerInstance.mUtil;
    }

    private static class DatePickerInstance {
        static DatePickerUtil mUtil = new DatePickerUtil();
    }

    /**
     * 年月选择器，回调所选月份中的一个日期
     */
    public static TimePickerView getPickerYM(Context context, OnTimeSelectListener listener) {
        // The flags follow year, month, day, hour, minute, second, so only the year and month
        // columns are shown.
        return new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setTitleText("选择月份")
                .build();
    }

    /**
     * 快递公司单列选择器，回调 names 的下标
     */
    public static OptionsPickerView<String> getPickerCompany(Context context, OnOptionsSelectListener listener, List<String> names) {
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(context, listener)
                .setTitleText("选择快递公司")
                .build();
        pickerView.setPicker(names);
        return pickerView;
    }

    /**
     * 入库通知发送时间选择器，三列联动：
     * "延迟发送" + item2_1（第三列为空），"当天" / "次日" + 小时 item2_2 + 分钟 item3_1。
     * The listener gets the indexes into item1, then item2_1 or item2_2, then item3_1.
     */
    public OptionsPickerView<String> showLaterPicker(Context context, OnOptionsSelectListener listener) {
        // options2 gets one second-column list per item1 row, and options3 gets one third-column
        // list per second-column entry of that row.
        List<List<String>> options2 = new ArrayList<>();
        List<List<List<String>>> options3 = new ArrayList<>();
        for (int i = 0; i < item1.size(); i++) {
            List<List<String>> third = new ArrayList<>();
            // Row 0 ("延迟发送") gets 7 empty third lists, so its third column is blank; rows 1 and 2
            // share the same hour and minute lists.
            if (i == 0) {
                options2.add(item2_1);
                for (int j = 0; j < item2_1.size(); j++) {
                    third.add(new ArrayList<>());
                }
            } else {
                options2.add(item2_2);
                for (int j = 0; j < item2_2.size(); j++) {
                    third.add(item3_1);
                }
            }
            options3.add(third);
        }
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(context, listener)
                .setTitleText("发送时间")
                .build();
        // The sizes must line up: 3 rows, each row's third-level count equals its second-level
        // size; picking 次日 08:30 reports indexes 2, 8, 30.
        pickerView.setPicker(item1, options2, options3);
        return pickerView;
    }
}

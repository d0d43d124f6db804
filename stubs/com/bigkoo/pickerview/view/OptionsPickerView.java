/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here. It shows a
 * plain dialog with one NumberPicker per wheel and a 取消 / 确定 row; 确定 passes the chosen value
 * to the listener and closes the dialog. Only the members called in this app are present.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选项选择器：一列，或联动的两到三列（后一列随前一列的选中项变化）
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        super(context, title);
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /**
     * In this stub, the lists are read only when show() first builds the dialog, so calling
     * setPicker after that leaves the wheels unchanged; Android-PickerView updates its wheels as
     * soon as setPicker is called.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? new ArrayList<>() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    protected void addWheels(LinearLayout wheelRow) {
        wheel1 = newWheel(wheelRow);
        setValues(wheel1, options1Items);
        if (options2Items != null) {
            wheel2 = newWheel(wheelRow);
            wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshWheel2());
        }
        if (wheel2 != null && options3Items != null) {
            wheel3 = newWheel(wheelRow);
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> refreshWheel3());
        }
        refreshWheel2();
    }

    private NumberPicker newWheel(LinearLayout wheelRow) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void refreshWheel2() {
        if (wheel2 != null) {
            setValues(wheel2, itemAt(options2Items, wheel1.getValue()));
        }
        refreshWheel3();
    }

    private void refreshWheel3() {
        if (wheel3 != null) {
            setValues(wheel3, itemAt(itemAt(options3Items, wheel1.getValue()), wheel2.getValue()));
        }
    }

    private static <E> List<E> itemAt(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    /**
     * An empty list leaves the wheel blank and reports index 0.
     */
    private static <E> void setValues(NumberPicker wheel, List<E> items) {
        String[] labels = new String[Math.max(items.size(), 1)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        // The displayed values are swapped only while their length fits the range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    @Override
    protected void onConfirm() {
        if (listener == null) {
            return;
        }
        int o1 = wheel1 == null ? 0 : wheel1.getValue();
        int o2 = wheel2 == null ? 0 : wheel2.getValue();
        int o3 = wheel3 == null ? 0 : wheel3.getValue();
        // In this stub, the view argument is always null; Android-PickerView passes the view that
        // was clicked to confirm.
        listener.onOptionsSelect(o1, o2, o3, null);
    }
}

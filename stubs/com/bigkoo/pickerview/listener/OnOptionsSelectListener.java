/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here. It shows a
 * plain dialog with one NumberPicker per wheel and a 取消 / 确定 row; 确定 passes the chosen value
 * to the listener and closes the dialog. Only the members called in this app are present.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * 选项选中回调：三列的下标（没有的列为 0）
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

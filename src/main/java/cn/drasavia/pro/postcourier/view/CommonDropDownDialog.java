package cn.drasavia.pro.postcourier.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that asks for one choice out of a list: title, description, a field that drops the list
 * down when tapped (showing the hint until something is picked), "取消" and a confirm button.
 * The setters return the dialog so they can be chained.
 * <p>
 * Confirm without a choice toasts the hint and keeps the dialog open; with a choice it hands the
 * chosen index and text to the OnRightClickListener, which closes the dialog when it is done.
 * Back and outside taps do not close it.
 */
public class CommonDropDownDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvDes;
    private final TextView tvSelect;
    private final TextView tvRight;
    private final List<String> mData = new ArrayList<>();
    private ListPopupWindow mPopup;
    /**
     * Index of the chosen item, -1 before a choice.
     */
    private int mSelectPosition = -1;
    private OnRightClickListener mRightClickListener;

    public CommonDropDownDialog(Context context) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_drop_down);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvTitle = findViewById(R.id.dialog_drop_down_title);
        tvDes = findViewById(R.id.dialog_drop_down_des);
        tvSelect = findViewById(R.id.dialog_drop_down_select);
        tvRight = findViewById(R.id.dialog_drop_down_right);
        TextView tvLeft = findViewById(R.id.dialog_drop_down_left);

        tvSelect.setOnClickListener(v -> showDropDown());
        tvLeft.setOnClickListener(v -> dismiss());
        tvRight.setOnClickListener(v -> onRightClick());
    }

    public CommonDropDownDialog setDialogTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * An empty description hides its line.
     */
    public CommonDropDownDialog setDialogDes(String des) {
        tvDes.setText(des);
        tvDes.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Text of the field before a choice, also the toast for confirming without one.
     */
    public CommonDropDownDialog setDialogHint(String hint) {
        tvSelect.setHint(hint);
        return this;
    }

    /**
     * The items to choose from; a new list clears the current choice.
     */
    public CommonDropDownDialog setDialogAdapterData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSelectPosition = -1;
        tvSelect.setText("");
        return this;
    }

    public CommonDropDownDialog setRightText(String text) {
        tvRight.setText(text);
        return this;
    }

    public CommonDropDownDialog setRightClickListener(OnRightClickListener listener) {
        mRightClickListener = listener;
        return this;
    }

    private void showDropDown() {
        if (mData.isEmpty()) {
            return;
        }
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(tvSelect);
            mPopup.setModal(true);
            mPopup.setOnItemClickListener((parent, view, position, id) -> {
                mSelectPosition = position;
                tvSelect.setText(mData.get(position));
                mPopup.dismiss();
            });
        }
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mData));
        mPopup.show();
    }

    private void onRightClick() {
        if (mSelectPosition < 0 || mSelectPosition >= mData.size()) {
            CharSequence hint = tvSelect.getHint();
            JlbApp.getApp().toast(TextUtils.isEmpty(hint) ? getContext().getString(R.string.views_drop_down_hint) : hint.toString());
            return;
        }
        if (mRightClickListener != null) {
            mRightClickListener.onRightClick(mSelectPosition, mData.get(mSelectPosition));
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        super.dismiss();
    }

    /**
     * 确定按钮回调：选中项的序号和文字
     */
    public interface OnRightClickListener {
        void onRightClick(int position, String content);
    }
}

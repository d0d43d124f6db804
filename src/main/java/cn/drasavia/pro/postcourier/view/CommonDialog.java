package cn.drasavia.pro.postcourier.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.utils.ReminderManager;

/**
 * The app's prompt dialog: optional title, a message, a left (cancel) and a right (confirm)
 * button. The setters return the dialog so they can be chained after the constructor.
 * <p>
 * Both buttons dismiss the dialog until a listener is set for them; a listener replaces that, so
 * it has to dismiss the dialog itself when it should close. The back key and outside taps do not
 * close it.
 * <p>
 * For reporting a wrong OCR result, setCheckVisible(true) shows two check boxes (express code,
 * phone number) whose states getExpCodeState and getPhoneState read.
 * <p>
 * setReminderkVisible(true) shows a "今日不再提醒" box. Ticking it stores the day in
 * ReminderManager, so callers that ask ReminderManager.shouldShowReminder skip this prompt for
 * the rest of the day; unticking it clears the day again.
 */
public class CommonDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvDes;
    private final CheckBox cbReminder;
    private final View checkLayout;
    private final CheckBox cbExpCode;
    private final CheckBox cbPhone;
    private final TextView tvLeft;
    private final TextView tvRight;
    private final View btnDivider;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvTitle = findViewById(R.id.dialog_common_title);
        tvMessage = findViewById(R.id.dialog_common_message);
        tvDes = findViewById(R.id.dialog_common_des);
        cbReminder = findViewById(R.id.dialog_common_cb_reminder);
        checkLayout = findViewById(R.id.dialog_common_check_layout);
        cbExpCode = findViewById(R.id.dialog_common_cb_exp_code);
        cbPhone = findViewById(R.id.dialog_common_cb_phone);
        tvLeft = findViewById(R.id.dialog_common_left);
        tvRight = findViewById(R.id.dialog_common_right);
        btnDivider = findViewById(R.id.dialog_common_btn_divider);

        tvLeft.setOnClickListener(v -> dismiss());
        tvRight.setOnClickListener(v -> dismiss());
        cbReminder.setOnCheckedChangeListener((buttonView, isChecked) ->
                new ReminderManager(getContext()).saveReminderStatus(isChecked));
    }

    /**
     * An empty title hides the title line.
     */
    public CommonDialog setDialogTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Plain or HTML-styled text; an empty message hides the message area.
     */
    public CommonDialog setDialogMessage(CharSequence message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * A smaller grey note under the message; empty hides it.
     */
    public CommonDialog setDialogDes(String des) {
        tvDes.setText(des);
        tvDes.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Shows or hides the "今日不再提醒" box.
     */
    public CommonDialog setReminderkVisible(boolean visible) {
        cbReminder.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setMessageVisible(boolean visible) {
        tvMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Shows or hides the two error-type check boxes.
     */
    public CommonDialog setCheckVisible(boolean visible) {
        checkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * An empty text keeps the default "取消".
     */
    public CommonDialog setLeftText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvLeft.setText(text);
        }
        return this;
    }

    /**
     * An empty text keeps the default "确定".
     */
    public CommonDialog setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvRight.setText(text);
        }
        return this;
    }

    /**
     * Hiding the left button leaves the right one across the whole width.
     */
    public CommonDialog setLeftVisiable(boolean visible) {
        tvLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setLeftBtnClick(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        return this;
    }

    public CommonDialog setRightBtnClick(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    /**
     * 是否勾选了"快递单号识别错误"
     */
    public boolean getExpCodeState() {
        return cbExpCode.isChecked();
    }

    /**
     * 是否勾选了"手机号识别错误"
     */
    public boolean getPhoneState() {
        return cbPhone.isChecked();
    }
}

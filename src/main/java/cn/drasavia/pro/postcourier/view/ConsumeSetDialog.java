package cn.drasavia.pro.postcourier.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;

/**
 * Automatic transfer setting: when the usable balance falls below the first amount, the second
 * amount is moved in from the withdrawable balance. Both are whole yuan (digits only). The caller
 * checks the values in its confirm listener and closes the dialog once the setting is saved;
 * "取消" just closes it. Back and outside taps do not.
 */
public class ConsumeSetDialog extends Dialog {

    private final EditText etInput1;
    private final EditText etInput2;
    private final TextView tvLeft;
    private final TextView tvRight;

    public ConsumeSetDialog(Context context) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_consume_set);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        etInput1 = findViewById(R.id.dialog_consume_set_input1);
        etInput2 = findViewById(R.id.dialog_consume_set_input2);
        tvLeft = findViewById(R.id.dialog_consume_set_left);
        tvRight = findViewById(R.id.dialog_consume_set_right);

        tvLeft.setOnClickListener(v -> dismiss());
        tvRight.setOnClickListener(v -> dismiss());
    }

    /**
     * 余额低于（元）
     */
    public ConsumeSetDialog setInputContent(String content) {
        etInput1.setText(content);
        return this;
    }

    /**
     * 自动转入（元）
     */
    public ConsumeSetDialog setInputContent2(String content) {
        etInput2.setText(content);
        return this;
    }

    public String getInputContent() {
        return textOf(etInput1);
    }

    public String getInputContent2() {
        return textOf(etInput2);
    }

    public EditText getEtInputView1() {
        return etInput1;
    }

    public EditText getEtInputView2() {
        return etInput2;
    }

    /**
     * The listener replaces the default dismiss of the confirm button.
     */
    public ConsumeSetDialog setRightBtnClick(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    private static String textOf(EditText editText) {
        Editable text = editText.getText();
        return text == null ? "" : text.toString().trim();
    }
}

package cn.drasavia.pro.postcourier.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;

/**
 * First-launch consent dialog: title, a scrolling summary of the privacy terms, links to the user
 * agreement (协议, setXYBtnClick) and the privacy policy (隐私, setYSBtnClick), and decline /
 * agree buttons. The setters return the dialog so they can be chained.
 * <p>
 * Only the buttons close it: back and outside taps are ignored, and a button listener that is set
 * must dismiss or finish itself; unset buttons dismiss.
 */
public class PrivacyDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvXY;
    private final TextView tvYS;
    private final TextView tvLeft;
    private final TextView tvRight;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvTitle = findViewById(R.id.dialog_privacy_title);
        tvMessage = findViewById(R.id.dialog_privacy_message);
        tvXY = findViewById(R.id.dialog_privacy_xy);
        tvYS = findViewById(R.id.dialog_privacy_ys);
        tvLeft = findViewById(R.id.dialog_privacy_left);
        tvRight = findViewById(R.id.dialog_privacy_right);

        tvLeft.setOnClickListener(v -> dismiss());
        tvRight.setOnClickListener(v -> dismiss());
    }

    public PrivacyDialog setDialogTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public PrivacyDialog setDialogMessage(CharSequence message) {
        tvMessage.setText(message);
        return this;
    }

    public PrivacyDialog setLeftText(String text) {
        tvLeft.setText(text);
        return this;
    }

    public PrivacyDialog setRightText(String text) {
        tvRight.setText(text);
        return this;
    }

    /**
     * 《用户协议》点击
     */
    public PrivacyDialog setXYBtnClick(View.OnClickListener listener) {
        tvXY.setOnClickListener(listener);
        return this;
    }

    /**
     * 《隐私政策》点击
     */
    public PrivacyDialog setYSBtnClick(View.OnClickListener listener) {
        tvYS.setOnClickListener(listener);
        return this;
    }

    public PrivacyDialog setLeftBtnClick(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        return this;
    }

    public PrivacyDialog setRightBtnClick(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }
}

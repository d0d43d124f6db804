/*
 * Shows a modal loading box with a spinner and one line of text, built entirely in code. The
 * private constructor sets up the window and view tree, so createDialog is the only way to get
 * one. The view is a vertical LinearLayout with a rounded, mostly opaque black background on a
 * transparent window, so only the rounded box appears over a lightly dimmed screen. setMessage
 * updates the one TextView kept in mMessageView.
 */
package cn.drasavia.pro.postcourier.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹框：转圈加一行文字，背景半透明圆角。Built in code, so it needs no layout resource.
 */
public class JlbProgressDialog extends Dialog {

    private final TextView mMessageView;

    private JlbProgressDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, which is why it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close the dialog; the back key still cancels it, since cancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = dp(context, 20);
        content.setPadding(padding, padding, padding, padding);
        // Keeps the box at least 120 dp wide even for a short or empty message.
        content.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, so the black box is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        content.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 10);
        content.addView(mMessageView, textParams);

        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners show; otherwise the default
            // dialog frame would be drawn around them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dims what lies behind the dialog by 20%.
            window.setDimAmount(0.2f);
        }
    }

    public static JlbProgressDialog createDialog(Context context) {
        return new JlbProgressDialog(context);
    }

    /**
     * 设置提示文字
     */
    public void setMessage(String message) {
        // Works before or after show, since the TextView exists as soon as the dialog is built.
        mMessageView.setText(message);
    }

    private static int dp(Context context, float value) {
        // The cast truncates rather than rounds: 8 dp at density 2.75 is exactly 22 px, but 5 dp
        // at 2.75 is 13.75, which becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}

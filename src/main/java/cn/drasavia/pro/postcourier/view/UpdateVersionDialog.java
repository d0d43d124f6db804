package cn.drasavia.pro.postcourier.view;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;

/**
 * New-version prompt: version name, change notes (scrolling when long), "暂不更新" and
 * "立即更新". The setters return the dialog so they can be chained.
 * <p>
 * Without the left button it is a forced update, so the back key and outside taps never close
 * it. Unset buttons dismiss; a listener that is set replaces that.
 */
public class UpdateVersionDialog extends Dialog {

    private final TextView tvVersion;
    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvUpgrade;
    private final View btnDivider;

    public UpdateVersionDialog(Context context) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_version);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvVersion = findViewById(R.id.dialog_update_version_name);
        tvContent = findViewById(R.id.dialog_update_version_content);
        tvCancel = findViewById(R.id.dialog_update_version_cancel);
        tvUpgrade = findViewById(R.id.dialog_update_version_upgrade);
        btnDivider = findViewById(R.id.dialog_update_version_divider);

        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvCancel.setOnClickListener(v -> dismiss());
        tvUpgrade.setOnClickListener(v -> dismiss());
    }

    /**
     * Shown as "最新版本：V" + version.
     */
    public UpdateVersionDialog setVersion(String version) {
        tvVersion.setText(getContext().getString(R.string.views_update_version_format, version));
        return this;
    }

    public UpdateVersionDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * false hides "暂不更新", leaving only the upgrade button.
     */
    public UpdateVersionDialog setLeftVisibility(boolean visible) {
        tvCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public UpdateVersionDialog setCancelOnClickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
        return this;
    }

    public UpdateVersionDialog setUpgradeOnClickListener(View.OnClickListener listener) {
        tvUpgrade.setOnClickListener(listener);
        return this;
    }
}

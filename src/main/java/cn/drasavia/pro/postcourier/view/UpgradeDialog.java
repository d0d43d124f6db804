package cn.drasavia.pro.postcourier.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;

/**
 * Download progress of a new version: a bar and the percentage. It cannot be closed by the user;
 * the download code dismisses it when the download ends or fails.
 */
public class UpgradeDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView tvPercent;

    public UpgradeDialog(Context context) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        progressBar = findViewById(R.id.dialog_upgrade_progress);
        tvPercent = findViewById(R.id.dialog_upgrade_percent);
        setDialogSchedule(0);
    }

    /**
     * 更新下载进度
     *
     * @param progress percent done, 0 to 100
     */
    public void setDialogSchedule(int progress) {
        int value = Math.max(0, Math.min(100, progress));
        progressBar.setProgress(value);
        tvPercent.setText(getContext().getString(R.string.views_upgrade_percent_format, value));
    }
}

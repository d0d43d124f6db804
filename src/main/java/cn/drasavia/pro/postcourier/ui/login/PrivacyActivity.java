/*
 * Shows one of two legal texts chosen by the integer "mode" extra, setting both the title bar text
 * and the body from string resources.
 */
package cn.drasavia.pro.postcourier.ui.login;

import android.widget.TextView;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.tv_instructions)
    TextView tvInstructions;
    private int showMode = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initUI() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        // A missing extra yields -1. Like any value other than 1 or 2, it falls to default and
        // leaves the title and text unchanged.
        showMode = getIntent().getIntExtra("mode", -1);
        switch (showMode) {
            case 1:
                commonTitle.setText("隐私权政策");
                tvInstructions.setText(getString(R.string.protocol_text));
                break;
            case 2:
                commonTitle.setText("服务协议");
                tvInstructions.setText(getString(R.string.agreement_text));
                break;
            default:
                break;
        }
    }
}

/*
 * Settings screen for smart-cabinet delivery. initData shows the vibration/sound row and sets its
 * switch from the stored "key_smart_delivery_vibrator_sound" flag, which defaults to true when
 * nothing is stored. A user toggle writes the new value back under the same key, and tapping the
 * notice item opens WareHouseNoticeActivity.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.set;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.view.ImgItemView;

public class CabDeliverySetActivity extends BaseActivity{

    @BindView(R.id.iiv_notice_set)
    ImgItemView iiv_notice_set;
    @BindView(R.id.ll_vibrator_sound)
    LinearLayout ll_vibrator_sound;
    @BindView(R.id.sw_vibrator_sound)
    Switch sw_vibrator_sound;

    @Override
    protected void initUI() {
        initTitleBar();
    }

    @Override
    protected void initData() {
       // The row is made visible in code, so it shows whatever visibility the layout gives it.
       ll_vibrator_sound.setVisibility(View.VISIBLE);
       boolean isVibratorSoundOn = SPUtil.getInstance().getBoolean("key_smart_delivery_vibrator_sound",true);
       sw_vibrator_sound.setChecked(isVibratorSoundOn);
    }


    @Override
    @OnClick({R.id.iiv_notice_set})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iiv_notice_set:
                IntentUtil.getInstance().startActivity(this, WareHouseNoticeActivity.class);
                break;
        }
    }

    @OnCheckedChanged({R.id.sw_vibrator_sound})
    public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        // The setChecked call in initData also fires this listener. Only a press by the user
        // passes this check, so loading the stored value never writes it straight back.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.sw_vibrator_sound:
                SPUtil.getInstance().putBoolean("key_smart_delivery_vibrator_sound",isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_set;
    }
}

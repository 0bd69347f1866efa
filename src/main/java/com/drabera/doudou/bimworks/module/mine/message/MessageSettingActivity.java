/*
 * A settings screen with two switches for message notifications, one for ringtone and one for
 * vibration. On create it shows the current values read from the NotificationSetManager singleton.
 * It then installs listeners that write each change straight back, so there is no separate save
 * step. The toolbar back icon finishes the screen.
 */
package com.drabera.doudou.bimworks.module.mine.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.manager.NotificationSetManager;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class MessageSettingActivity extends BaseActivity {

    private ToolbarUI toolbar;
    @BindView(R.id.ringtone_switch)
    Switch mRingSwitch;
    @BindView(R.id.vibrate_switch)
    Switch mVibrateSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        ButterKnife.bind(this);
        initToolbar();
        initSwitches();
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.setting));
        toolbar.getBackImageView().setVisibility(View.VISIBLE);
        // The back view is registered with bindClicks so its taps arrive in onViewClick, which
        // compares against the same view.
        bindClicks(toolbar.getBackImageView());
    }

    private void initSwitches() {
        // Checked states are set before the listeners are attached, so restoring the stored values
        // does not write them back to the manager.
        mRingSwitch.setChecked(NotificationSetManager.getInstance().isRingtone());
        mVibrateSwitch.setChecked(NotificationSetManager.getInstance().isVibrate());

        mRingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            NotificationSetManager.getInstance().setRingtone(isChecked);
        });

        mVibrateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            NotificationSetManager.getInstance().setVibrate(isChecked);
        });
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == toolbar.getBackImageView()) {
            finish();
        }
    }
}

/*
 * Single-setting screen for intruder capture. It has an on/off switch and a wrong-times row that
 * opens BriefExitTimeDialog. Both values are read from AppLockSettings in onCreate and drawn by
 * refreshViews. An AppLockEnabledEvent from the app event bus re-reads the wrong-times count. A
 * HomeKeyWatcher is registered in initService and unregistered through closeActivity from
 * onDestroy. The event bus registration is likewise undone in onDestroy.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.event.AppLockEnabledEvent;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.service.HomeKeyWatcher;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

public class IntruderSingleSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Local copy of the switch state. It is flipped on tap and then written to AppLockSettings;
     * the event handler does not re-read it.
     */
    private boolean enabled;
    private HomeKeyWatcher serviceHelper = null;
    private View revealItem;
    private ImageView revealSwitch;
    private View wrongTimesItem;
    private int wrongTimes;
    private TextView wrongTimesStatus;
    private TextView wrongTimesTitle;
    private CommonTitle titleBar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_intruder_single_setting);
        this.titleBar = (CommonTitle) findViewById(R.id.intruder_single_setting_title);
        this.titleBar.setTitleName(R.string.app_lock_setting_intruder_setting);
        this.titleBar.setOnBackListener(new TitleBackListener2(this));
        ((ImageView) findViewById(R.id.icon_setting_setting)).setImageResource(R.drawable.app_lock_setting_intruder);
        ((TextView) findViewById(R.id.title_setting_setting)).setText(R.string.app_lock_setting_intruder);
        this.revealItem = findViewById(R.id.intruder_single_setting_child_item1);
        ((TextView) this.revealItem.findViewById(R.id.title_setting_item)).setText(R.string.app_lock_setting_reveal_intruder);
        this.revealSwitch = (ImageView) this.revealItem.findViewById(R.id.select_setting_item);
        this.revealSwitch.setOnClickListener(this);
        // 8 is View.GONE. These rows use the switch image or the status text, not the radio
        // control.
        this.revealItem.findViewById(R.id.radio_setting_item).setVisibility(8);
        this.wrongTimesItem = findViewById(R.id.intruder_single_setting_child_item2);
        this.wrongTimesItem.setOnClickListener(this);
        this.wrongTimesTitle = (TextView) this.wrongTimesItem.findViewById(R.id.title_setting_item);
        this.wrongTimesTitle.setText(R.string.app_lock_setting_intruder_wrong_times);
        this.wrongTimesItem.findViewById(R.id.radio_setting_item).setVisibility(8);
        this.wrongTimesStatus = (TextView) this.wrongTimesItem.findViewById(R.id.select_setting_statu);
        // 0 is View.VISIBLE. It shows the count text, which is hidden in the row layout otherwise.
        this.wrongTimesStatus.setVisibility(0);
        this.enabled = AppLockSettings.getInstance().isIntruderEnabled();
        this.wrongTimes = AppLockSettings.getInstance().getIntruderWrongTimes();
        refreshViews();
        // Registered only after the fields and views are ready, because the event handler calls
        // refreshViews.
        BCleanerApplication.getEventBus().register(this);
        initService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BCleanerApplication.getEventBus().unregister(this);
        closeActivity(false);
    }

    /**
     * Re-reads only the wrong-times count and redraws. The enabled flag keeps its local value.
     */
    public void onEventMainThread(AppLockEnabledEvent appLockEnabledEvent) {
        this.wrongTimes = AppLockSettings.getInstance().getIntruderWrongTimes();
        refreshViews();
    }

    private void refreshViews() {
        // When on, the row gets the clickable selector and dark text. When off, the text turns
        // grey and background 0 removes the selector, so the row looks disabled.
        if (this.enabled) {
            this.revealSwitch.setImageResource(R.drawable.open_setting_setting);
            this.wrongTimesItem.setBackgroundResource(R.drawable.common_dialog_btn_selector);
            this.wrongTimesTitle.setTextColor(Color.parseColor("#434A54"));
            this.wrongTimesStatus.setTextColor(Color.parseColor("#434A54"));
        } else {
            this.revealSwitch.setImageResource(R.drawable.close_setting_setting);
            this.wrongTimesTitle.setTextColor(Color.parseColor("#BEBEBE"));
            this.wrongTimesStatus.setTextColor(Color.parseColor("#BEBEBE"));
            this.wrongTimesItem.setBackgroundResource(0);
        }
        // A count of 2 uses the dedicated "twice" string. Any other value, such as 3, shows the
        // number, a space and the plural times string.
        String string = 2 == this.wrongTimes ? getString(R.string.app_lock_setting_intruder_twice) : this.wrongTimes + " " + getString(R.string.app_lock_setting_intruder_times);
        this.wrongTimesStatus.setText(string);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.revealSwitch)) {
            // The screen redraws before the new value is saved, then reports lock_cam_cli with tab
            // "1" for on and "0" for off.
            this.enabled = !this.enabled;
            refreshViews();
            AppLockSettings.getInstance().setIntruderEnabled(this.enabled);
            StatisticsBean statisticsBean = new StatisticsBean("lock_cam_cli");
            statisticsBean.tab = this.enabled ? "1" : "0";
            StatisticsReporter.report(statisticsBean);
            SettingsCache settingsCache = AppComponents.getInstance().getSettingsCache();
            // Set once, the first time the user toggles the switch; later toggles leave it true.
            if (!settingsCache.getBoolean("key_intruder_setting_changed", false)) {
                settingsCache.putBoolean("key_intruder_setting_changed", true);
            }
        }
        // The row opens the dialog only while capture is on, matching the greyed-out look when it
        // is off.
        if (view.equals(this.wrongTimesItem) && this.enabled) {
            new BriefExitTimeDialog(this).show();
        }
    }

    public void initService() {
        // The callback gets this activity so the home-key handling can act on it.
        this.serviceHelper = new HomeKeyWatcher(this, new SettingCallbackListener(this));
    }

    // Stops the watcher and, if requested, closes this screen
    final void closeActivity(boolean finishScreen) {
        if (this.serviceHelper != null) {
            this.serviceHelper.unregister();
        }
        if (finishScreen) {
            finish();
        }
    }
}

/*
 * Lets the user set screen brightness from a notification toggle. The seek bar starts at the
 * current brightness and writes each progress change through ToggleActions. On release it calls
 * setBrightnessAndNotify with the last value. Dragging the bar or tapping the auto row switches
 * automatic brightness, and updateAutoState then dims whichever control is inactive. Tapping the
 * outer area finishes the activity with a fade-out.
 */
package com.zendetra.supers.booster.notification.toggle.ui;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.notification.toggle.panel.action.ToggleActions;
import com.zendetra.supers.booster.privacy.PrivacyConfirmActivity;

public class ToggleBrightSettingActivity extends PrivacyConfirmActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private View outerView, seekBarLayout, autoLayout;
    private SeekBar brightSeekBar;
    /**
     * Last progress the seek bar reported; onStopTrackingTouch pushes this value, so it must
     * already be up to date when the drag ends.
     */
    private int brightness;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_toggle_notification_layout);
        initViews();
    }

    private void initViews() {
        outerView = findViewById(R.id.outer);
        brightSeekBar = (SeekBar) findViewById(R.id.bright_seekbar);
        autoLayout = findViewById(R.id.auto_layout);
        seekBarLayout = findViewById(R.id.seekbar_layout);
        brightness = ToggleActions.getBrightness(this);
        // Progress is set before the change listener is attached, so this call does not fire
        // onProgressChanged and write the same brightness back.
        brightSeekBar.setProgress(brightness);
        updateAutoState();
        brightSeekBar.setOnSeekBarChangeListener(this);
        outerView.setOnClickListener(this);
        seekBarLayout.setOnClickListener(this);
        autoLayout.setOnClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        brightness = progress;
        ToggleActions.setBrightness(this, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Starting a drag turns automatic brightness off (value 0) so the manual level can take
        // effect, then refreshes which control is dimmed.
        if (ToggleActions.isAutoBrightnessEnabled(this)) {
            ToggleActions.setAutoBrightness(this, 0);
            updateAutoState();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Applies the final value once on release, while onProgressChanged handles the writes made
        // during the drag.
        ToggleActions.setBrightnessAndNotify(
                getContentResolver(), brightness);
    }

    @Override
    public void onBackPressed() {
        // The inherited handler exits the app when privacy is not yet agreed and posts
        // PrivacyPageClosedEvent; the finish override then adds the fade-out.
        super.onBackPressed();
        finish();
    }

    /**
     * Dims the seek bar while auto brightness is on, otherwise dims the auto switch.
     */
    @TargetApi(11)
    private void updateAutoState() {
        if (ToggleActions.isAutoBrightnessEnabled(this)) {
            brightSeekBar.setAlpha(0.5f);
            autoLayout.setAlpha(1.0f);
        } else {
            autoLayout.setAlpha(0.5f);
            brightSeekBar.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.auto_layout:
                // Flips auto brightness between 1 (on) and 0 (off), reading the current setting
                // each time rather than a cached flag.
                if (ToggleActions.isAutoBrightnessEnabled(this)) {
                    ToggleActions.setAutoBrightness(this, 0);
                } else {
                    ToggleActions.setAutoBrightness(this, 1);
                }
                updateAutoState();
                break;
            case R.id.outer:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Uses fade_out as the enter animation, with no exit animation.
        overridePendingTransition(R.anim.fade_out, 0);
    }
}

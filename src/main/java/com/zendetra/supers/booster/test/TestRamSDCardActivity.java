/*
 * Debug screen for the RAM and SD card warning thresholds. onCreate takes the settings cache and
 * finds the views. setupListeners then binds both seek bars to their labels, loads stored values
 * through refresh and attaches the default and OK handlers. refresh reads the thresholds through
 * RamBoostNotification and SdCardNotification and pushes them into seek bars and labels. The
 * button listeners write the warning keys straight into the cache and call refresh again.
 */
package com.zendetra.supers.booster.test;

import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.types.RamBoostNotification;
import com.zendetra.supers.booster.notification.types.SdCardNotification;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardActivity;

public class TestRamSDCardActivity extends PrivacyConfirmGuardActivity {

    /**
     * Package-private, like the two seek bars, so the listener classes can reach them.
     */
    SettingsCache settings;

    SeekBar ramSeekBar,sdcardSeekBar;
    private TextView ramText,sdcardText;
    private Button defaultButton,okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_ram_sdcard_layout);
        settings = AppComponents.getInstance().getSettingsCache();
        initViews();
        setupListeners();
    }

    private void initViews() {
        ramText = (TextView) findViewById(R.id.ram_value_textView);
        ramSeekBar = (SeekBar)findViewById(R.id.ram_value_seekBar);
        sdcardText = (TextView) findViewById(R.id.sdcard_value_textView);
        sdcardSeekBar = (SeekBar)findViewById(R.id.sdcard_value_seekBar);

        defaultButton = (Button)findViewById(R.id.default_btn);
        okButton = (Button)findViewById(R.id.ok_btn);
    }

    private void setupListeners() {
        bindSeekBar(ramText,ramSeekBar);
        bindSeekBar(sdcardText,sdcardSeekBar);
        // Binding comes before refresh, so setProgress also updates the labels through
        // RamSeekBarListener. refresh needs settings, which onCreate assigns before this runs.
        refresh();
        defaultButton.setOnClickListener(new RamDefaultClickListener(this));
        okButton.setOnClickListener(new RamSaveClickListener(this));
    }

    private void bindSeekBar(TextView textView, SeekBar seekBar) {
        seekBar.setOnSeekBarChangeListener(new RamSeekBarListener(this,textView));
    }

    final void refresh(){
        int ramThreshold = RamBoostNotification.getRamThreshold(settings);
        int sdcardThreshold = SdCardNotification.getSdCardThreshold(settings);
        setSeekBars(ramThreshold, sdcardThreshold);
        setLabels(ramThreshold, sdcardThreshold);
    }

    private void setSeekBars(int ram, int sdcard) {
        ramSeekBar.setProgress(ram);
        sdcardSeekBar.setProgress(sdcard);
    }

    private void setLabels(int ram, int sdcard) {
        // Text before the first colon is kept as the label prefix, so "SD card: 85" refreshed with
        // 60 becomes "SD card: 60".
        ramText.setText(
                ramText.getText().toString().split(":")[0] + ": " +
                        ram);
        sdcardText.setText(
                sdcardText.getText().toString().split(":")[0] + ": " +
                        sdcard);
    }

}

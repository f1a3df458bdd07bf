/*
 * Debug screen for editing the CpuMonitor thresholds kept in the shared settings cache. onCreate
 * fetches the cache before initViews, because initViews ends by reading from it. Four seek bars
 * each drive a label through CpuSeekBarListener, and a radio group picks the problem type. The
 * default and OK listeners write values back and then call refreshFromSettings, which pushes the
 * stored values into the seek bars, labels and radio group. indexOfRadio and radioButtonAt convert
 * between buttons and stored indexes.
 */
package com.zendetra.supers.booster.test;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.cpu.CpuMonitor;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardActivity;

public class TestCpuActivity extends PrivacyConfirmGuardActivity{

    /**
     * Package-private, like the seek bars and radio group, so the listener classes can read and
     * write them.
     */
    SettingsCache cpuSettings;

    SeekBar cpuProblemSeekBar,cpuBlockSeekBar,tempHighSeekBar,tempOverheatSeekBar;
    RadioGroup radioGroup;
    private TextView cpuProblemText,cpuBlockText,tempHighText,tempOverheatText;
    private RadioButton radioOne,radioTwo,radioThree,radioFour;
    private Button defaultButton,okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_cpu_layout);
        cpuSettings = AppComponents.getInstance().getSettingsCache();
        initViews();
    }

    private void initViews() {
        cpuProblemText = (TextView) findViewById(R.id.cpu_problem_value_textView);
        cpuProblemSeekBar = (SeekBar)findViewById(R.id.cpu_problem_value_seekBar);
        cpuBlockText = (TextView) findViewById(R.id.cpu_block_value_textView);
        cpuBlockSeekBar = (SeekBar)findViewById(R.id.cpu_block_value_seekBar);
        tempHighText = (TextView) findViewById(R.id.temp_high_textView);
        tempHighSeekBar = (SeekBar)findViewById(R.id.temp_high_seekBar);
        tempOverheatText = (TextView) findViewById(R.id.temp_overheat_textView);
        tempOverheatSeekBar = (SeekBar)findViewById(R.id.temp_overheat_seekBar);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioOne = (RadioButton)findViewById(R.id.radioButton1);
        radioTwo = (RadioButton)findViewById(R.id.radioButton2);
        radioThree = (RadioButton)findViewById(R.id.radioButton3);
        radioFour = (RadioButton)findViewById(R.id.radioButton4);
        defaultButton = (Button)findViewById(R.id.default_btn);
        okButton = (Button)findViewById(R.id.ok_btn);

        // Seek bar listeners are attached before refreshFromSettings, so its setProgress calls
        // also pass through onProgressChanged.
        bindSeekBar(cpuProblemText,cpuProblemSeekBar);
        bindSeekBar(cpuBlockText,cpuBlockSeekBar);
        bindSeekBar(tempHighText,tempHighSeekBar);
        bindSeekBar(tempOverheatText,tempOverheatSeekBar);

        // The radio listener is attached before refreshFromSettings. If checkRadio there changes
        // the selection, the listener fires, toasts the index and writes the same type back.
        setupRadioListener();
        refreshFromSettings();
        defaultButton.setOnClickListener(new CpuDefaultClickListener(this));
        okButton.setOnClickListener(new CpuSaveClickListener(this));
    }

    private void setupRadioListener() {
        radioGroup.setOnCheckedChangeListener(new CpuRadioListener(this));
    }

    /**
     * Reads all four stored values first, then updates views. Called at startup and after each
     * default or save write.
     */
    final void refreshFromSettings(){
        int problemPercentage = CpuMonitor.getProblemPercentage(cpuSettings);
        int blockPercentage = CpuMonitor.getBlockPercentage(cpuSettings);
        int highTempThreshold = CpuMonitor.getHighTempThreshold(cpuSettings);
        int overheatThreshold = CpuMonitor.getOverheatThreshold(cpuSettings);

        setSeekBars(problemPercentage, blockPercentage, highTempThreshold, overheatThreshold);
        setLabels(problemPercentage,blockPercentage, highTempThreshold, overheatThreshold);
        checkRadio(CpuMonitor.getProblemTypeTest(cpuSettings));
    }

    private RadioButton radioButtonAt(int pos) {
        // 0, 1 and 2 map to the first three buttons; any other value, such as 15, maps to the
        // fourth, so checkRadio always gets a button.
        return pos == 0 ? radioOne : pos == 1 ? radioTwo:
                pos == 2 ? radioThree: radioFour;
    }
    final int indexOfRadio(int id) {
        // The inverse of radioButtonAt: an id matching none of the first three buttons, such as -1
        // when nothing is checked, gives 3.
        return id == radioOne.getId() ? 0 : id == radioTwo.getId() ? 1:
                id == radioThree.getId() ? 2:3;
    }
    private void checkRadio(int pos){
        radioButtonAt(pos).setChecked(true);
    }

    private void setSeekBars(int problem, int block, int high, int overheat) {
        cpuProblemSeekBar.setProgress(problem);
        cpuBlockSeekBar.setProgress(block);
        tempHighSeekBar.setProgress(high);
        tempOverheatSeekBar.setProgress(overheat);
    }

    private void setLabels(int problem, int block, int high, int overheat) {
        // Each label keeps its text before the first colon, so "Problem: 20" refreshed with 35
        // becomes "Problem: 35", and repeated refreshes do not stack numbers.
        cpuProblemText.setText(
                cpuProblemText.getText().toString().split(":")[0] + ": " +
                        problem);
        cpuBlockText.setText(
                cpuBlockText.getText().toString().split(":")[0] + ": " +
                        block);
        tempHighText.setText(
                tempHighText.getText().toString().split(":")[0] + ": " +
                        high);
        tempOverheatText.setText(
                tempOverheatText.getText().toString().split(":")[0] + ": " +
                        overheat);
    }

    private void bindSeekBar(TextView textView, SeekBar seekBar) {
        seekBar.setOnSeekBarChangeListener(new CpuSeekBarListener(this,textView));
    }

    void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
}

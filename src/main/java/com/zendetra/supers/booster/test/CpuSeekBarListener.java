/*
 * Keeps a seek bar's label showing the bar's current position as the bar moves.
 */
package com.zendetra.supers.booster.test;

import android.widget.SeekBar;
import android.widget.TextView;

class CpuSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final TestCpuActivity activity;
    final TextView label;

    CpuSeekBarListener(TestCpuActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the text before the first colon is kept, so "Block: 30" moved to 45 becomes "Block:
        // 45" instead of growing. A label with no colon keeps all its text and gains ": 45".
        label.setText(label.getText().toString().split(":")[0] + ": " +
                seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

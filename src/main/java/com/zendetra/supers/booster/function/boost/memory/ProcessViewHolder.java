/*
 * Wraps the progress panel views: the RAM amount and unit, the current app name, the count text
 * and the tips line. The fragment and its listeners write these views directly or through
 * setRamSize and setInfoVisible. The constructor adds a ProcessLayoutListener that positions the
 * RAM block once the panel is laid out.
 */
package com.zendetra.supers.booster.function.boost.memory;

import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.view.ContentHolder;

public class ProcessViewHolder extends ContentHolder {
    public TextView appNameText;
    private TextView ramSizeText;
    private TextView ramUnitText;
    public TextView progressText;
    public TextView tipsText;
    /**
     * Package-private so ProcessLayoutListener can change its margin.
     */
    View ramSizeLayout;

    public ProcessViewHolder(View view) {
        setContentView(view);
        ramSizeLayout = findViewById(R.id.memory_boosting_process_ram_size_layout);
        ramSizeText = (TextView) findViewById(R.id.memory_boosting_process_ram_size);
        ramUnitText = (TextView) findViewById(R.id.memory_boosting_process_ram_unit);
        appNameText = (TextView) findViewById(R.id.memory_boosting_process_app_name);
        progressText = (TextView) findViewById(R.id.memory_boosting_process_progress);
        tipsText = (TextView) findViewById(R.id.memory_boosting_process_tips);
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ProcessLayoutListener(this));
    }

    /**
     * Writes the formatted number and its unit into two separate views.
     */
    public void setRamSize(FileSizeFormatter.FileSize size) {
        ramSizeText.setText(String.valueOf(size.mSize));
        ramUnitText.setText(size.mUnit.toString());
    }

    /**
     * Hides with INVISIBLE, which keeps the space. tipsText is left out, so the tips stay visible
     * while the info is hidden.
     */
    public void setInfoVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        ramSizeText.setVisibility(visibility);
        ramUnitText.setVisibility(visibility);
        appNameText.setVisibility(visibility);
        progressText.setVisibility(visibility);
    }
}

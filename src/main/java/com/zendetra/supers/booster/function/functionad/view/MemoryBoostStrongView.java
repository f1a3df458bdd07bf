/*
 * View for the strong memory-boost card. It stores the used percentage and app count given by
 * MemoryBoostStrongCard. After the base inflate, it formats them into the name and description as
 * HTML text and wires the button to MemoryBoostStrongClickListener.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;

public class MemoryBoostStrongView extends BaseCardView {
    private int percent = 0;
    private int itemCount = 0;

    public MemoryBoostStrongView(final Context context, int usedPercent, int appCount) {
        super(context);
        // Both values are copied at construction, so later measurements by the card do not reach
        // this view.
        this.percent = usedPercent;
        this.itemCount = appCount;
    }

    @Override
    protected void onInflate(final ViewGroup layout) {
        super.onInflate(layout);
        bindContent(percent, itemCount);
    }

    @Override
    protected int getTintColor() {
        // Opaque ARGB color with red d4, green 65 and blue 65.
        return 0xffd46565;
    }

    private void bindContent(final int usedPercent, final int appCount) {
        this.iconView.setImageResource(R.drawable.function_ad_icon_rocket);
        // The percent fills the name's format string and the app count fills the description's.
        this.setHtmlText(this.nameView, this
            .getFormattedText(R.string.finish_page_card_memory_boost_strong_name, usedPercent));
        this.setHtmlText(this.descView, this
            .getFormattedText(R.string.finish_page_card_memory_boost_strong_desc, appCount));
        this.buttonView.setText(getText(R.string.finish_page_card_memory_boost_strong_btn));
        this.buttonView.setOnClickListener(new MemoryBoostStrongClickListener(this));
    }

    @Override
    protected int getCardId() {
        return 9;
    }

}

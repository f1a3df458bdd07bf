/*
 * View for the power-mode card. After the base inflate, it formats the stored power level into the
 * title, sets a fixed description and icon, and wires the button to PowerModeClickListener.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;

/**
 * 激活省电模式卡片
 */
public class PowerModeCardView extends BaseCardView {

    private int powerLevel;

    public PowerModeCardView(final Context context, final int level) {
        super(context);
        this.powerLevel = level;
    }

    @Override
    protected void onInflate(final ViewGroup layout) {
        super.onInflate(layout);

        // The level given to the constructor fills the title's format string, and the result is
        // set as HTML.
        final String title = this.getFormattedText(
            R.string.finish_page_card_activate_power_mode_title, this.powerLevel);
        this.setHtmlText(this.nameView, title);
        final String desc =
            this.getText(R.string.finish_page_card_activate_power_mode_desc);
        this.setHtmlText(this.descView, desc);
        this.iconView.setImageResource(R.drawable.function_ad_icon_info);
        // Uses the resource-id overload of setText, unlike the getText lookup used for the other
        // strings.
        this.buttonView.setText(R.string.finish_page_card_activate_power_mode_btn);
        this.buttonView.setOnClickListener(new PowerModeClickListener(this));
    }

    @Override
    protected int getCardId() {
        return 7;
    }
}

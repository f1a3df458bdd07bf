/*
 * View for the whitelist card. After the base inflate, it sets the info icon and the plain-text
 * name, description and button label, and wires the button to WhitelistClickListener.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;

public class WhitelistCardView extends BaseCardView {
    public WhitelistCardView(final Context context) {
        super(context);
    }

    @Override
    protected void onInflate(final ViewGroup layout) {
        super.onInflate(layout);
        // bindViews writes into the views the base inflate provides, so it runs only after
        // super.onInflate.
        this.bindViews();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    private void bindViews() {
        this.iconView.setImageResource(R.drawable.function_ad_icon_info);
        this.nameView.setText(getText(R.string.finish_page_card_whitelist_name));
        this.descView.setText(getText(R.string.finish_page_card_whitelist_desc));
        this.buttonView.setText(getText(R.string.finish_page_card_whitelist_btn));
        this.buttonView.setOnClickListener(new WhitelistClickListener(this));
    }

    @Override
    protected int getCardId() {
        // Matches WhitelistCard.getCardType, which is also 8.
        return 8;
    }

}

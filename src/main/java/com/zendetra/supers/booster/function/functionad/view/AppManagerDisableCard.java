/*
 * Finish-page card with card id 5 that shows a rocket icon and a description built from two
 * integers given to the constructor. Its button opens the app manager through
 * AppManagerClickListener.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;

public class AppManagerDisableCard extends BaseCardView {
    private int rocketGroupTop = 0;
    private int rocketGroupBottom = 0;

    public AppManagerDisableCard(Context cxt, int top, int bottom) {
        super(cxt);
        rocketGroupTop = top;
        rocketGroupBottom = bottom;
    }

    @Override
    protected void onInflate(ViewGroup container) {
        super.onInflate(container);
        // Binding runs after super.onInflate and uses the two values kept by the constructor.
        bindCardContent(rocketGroupTop, rocketGroupBottom);
    }

    private void bindCardContent(int top, int bottom) {
        iconView.setImageResource(R.drawable.function_ad_icon_rocket);
        nameView.setText(getText(R.string.finish_page_card_disable_name));
        // top fills the first format argument and bottom the second; the formatted result is set
        // as HTML.
        setHtmlText(descView, getFormattedText(R.string.finish_page_card_disable_desc, Integer.valueOf(top), Integer.valueOf(bottom)));
        buttonView.setText(getText(R.string.finish_page_card_disable_btn));
        buttonView.setOnClickListener(new AppManagerClickListener(this));
    }

        @Override
    protected int getCardId() {
        return 5;
    }
}

/*
 * View for the normal memory-boost card. After the base class inflates the layout, it fills the
 * icon, name, description and button, and wires the button to MemoryBoostNormalClickListener.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;

public class MemoryBoostNormalView extends BaseCardView {

    public MemoryBoostNormalView(final Context context) {
        super(context);
    }

    @Override
    protected void onInflate(final ViewGroup layout) {
        // bindViews writes to iconView, nameView, descView and buttonView, so it runs only after
        // the base inflate.
        super.onInflate(layout);
        bindViews();
    }

    private void bindViews() {
        this.iconView.setImageResource(R.drawable.function_ad_icon_rocket);
        this.nameView.setText(getText(R.string.finish_page_card_memory_boost_normal_name));
        this.descView.setText(getText(R.string.finish_page_card_memory_boost_normal_desc));
        this.buttonView.setText(getText(R.string.finish_page_card_memory_boost_normal_btn));
        this.buttonView.setOnClickListener(new MemoryBoostNormalClickListener(this));
    }

    @Override
    protected int getCardId() {
        // Matches MemoryBoostCard.getCardType, which is also 10.
        return 10;
    }
}

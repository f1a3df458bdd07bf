/*
 * Fills the shared card layout with app-lock content. BaseCardView.onInflate inflates the layout
 * and looks up the views, then bindViews sets the icon, puts the locked item's label in the name
 * and description, and wires a button whose listener reports the click and opens the locker.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

public class AppLockCardView extends BaseCardView {

    private boolean locked = false;
    private LockerItem lockerItem = null;

    public AppLockCardView(Context context, boolean lockChanged, LockerItem lockerItem) {
        super(context);
        this.locked = lockChanged;
        this.lockerItem = lockerItem;
    }

    @Override
    protected void onInflate(ViewGroup container) {
        // Must run first, since it inflates the layout and assigns iconView, nameView, descView
        // and buttonView, which bindViews writes to.
        super.onInflate(container);
        bindViews();
    }

    @Override
    protected int getCardId() {
        return 15;
    }

    private void bindViews() {
        iconView.setImageResource(R.drawable.function_ad_icon_info);
        nameView.setText(getFormattedText(R.string.finish_page_card_app_locker_name, lockerItem.getLabel()));
        setHtmlText(descView, getFormattedText(R.string.finish_page_card_app_locker_desc,
                lockerItem.getLabel()));
        buttonView.setText(getText(R.string.finish_page_card_app_locker_btn));
        buttonView.setOnClickListener(new AppLockClickListener(this));
    }

}

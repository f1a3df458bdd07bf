/*
 * Handler for the title bar's menu button that only shows the fragment's mainMenu; the fragment's
 * back press and menu clicks hide it again.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import android.view.View;

import com.zendetra.supers.booster.common.ui.CommonTitle;

class TitleMenuListener implements CommonTitle.OnExtraListener {

    private final IntruderMainFragment owner;

    TitleMenuListener(IntruderMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onExtraClick() {
        owner.mainMenu.setVisibility(View.VISIBLE);
    }
}

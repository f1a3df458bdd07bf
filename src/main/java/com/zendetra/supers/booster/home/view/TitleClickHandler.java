package com.zendetra.supers.booster.home.view;

import android.view.View;

class TitleClickHandler implements View.OnClickListener {

    final TitleBar owner;

    TitleClickHandler(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Only the menu icon acts: it opens the drawer with source id 1, which the drawer listener reports.
        if (v.equals(owner.menuIcon)) {
            owner.getController().getActivity().openDrawer();
            owner.getController().getStatistics().setSid(1);
        }
    }
}

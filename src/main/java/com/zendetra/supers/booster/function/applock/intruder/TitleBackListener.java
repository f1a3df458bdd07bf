/*
 * Back-arrow handler for the title bar; it finishes the whole hosting activity rather than only
 * this fragment.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import com.zendetra.supers.booster.common.ui.CommonTitle;

class TitleBackListener implements CommonTitle.TitleBackListener {

    private final IntruderMainFragment owner;

    TitleBackListener(IntruderMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBack() {
        owner.getActivity().finish();
    }
}

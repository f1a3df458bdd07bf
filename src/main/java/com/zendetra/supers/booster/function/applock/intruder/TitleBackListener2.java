/*
 * Finishes IntruderSingleSettingActivity when the title bar's back control is used; it calls
 * finish() directly, not closeActivity.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import com.zendetra.supers.booster.common.ui.CommonTitle;

class TitleBackListener2 implements CommonTitle.TitleBackListener {
    final IntruderSingleSettingActivity activity;

    TitleBackListener2(IntruderSingleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.finish();
    }
}

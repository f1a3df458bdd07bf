/*
 * Opens the boost ignore list from the settings menu, building the intent with
 * IgnoreListActivity.createIntent, the application context and the argument 2, on every tap.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.boost.activity.IgnoreListActivity;
import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class IgnoreListClickListener implements MenuModuleItemView.OnItemActionListener {

    final MenuSettingV2Activity activity;

    IgnoreListClickListener(MenuSettingV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.context.startActivity(IgnoreListActivity.createIntent(activity.context, 2));
    }
}

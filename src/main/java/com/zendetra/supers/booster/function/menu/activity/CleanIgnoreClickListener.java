/*
 * Opens the clean ignore list from the settings menu, building the intent with
 * CleanIgnoreActivity.createIntent, the application context and the argument 2, on every tap.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.clean.activity.CleanIgnoreActivity;
import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;

class CleanIgnoreClickListener implements MenuModuleItemView.OnItemActionListener {

    final MenuSettingV2Activity activity;

    CleanIgnoreClickListener(MenuSettingV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.context.startActivity(CleanIgnoreActivity.createIntent(activity.context, 2));
    }
}

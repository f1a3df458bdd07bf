/*
 * Opens the language settings screen from the settings menu, building the intent with
 * LanguageSettingActivity.createIntent, the application context and the argument 1, where the
 * ignore-list listeners pass 2.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;
import com.zendetra.supers.booster.language.activity.LanguageSettingActivity;

class LanguageClickListener implements MenuModuleItemView.OnItemActionListener {

    final MenuSettingV2Activity activity;

    LanguageClickListener(MenuSettingV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.context.startActivity(LanguageSettingActivity.createIntent(activity.context, 1));
    }
}

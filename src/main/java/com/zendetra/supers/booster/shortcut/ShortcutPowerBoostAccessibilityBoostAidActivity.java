/*
 * Names ShortcutPowerBoostActivity as the activity the shared accessibility boost-aid flow goes to
 * next.
 */
package com.zendetra.supers.booster.shortcut;

import com.zendetra.supers.booster.function.boost.activity.BaseAccessibilityBoostAidActivity;

/**
 * Boost process for power boost function.
 *
 */
public class ShortcutPowerBoostAccessibilityBoostAidActivity extends BaseAccessibilityBoostAidActivity {

    @Override
    protected Class<?> getNextActivityClass() {
        return ShortcutPowerBoostActivity.class;
    }
}

/*
 * Returns NotificationToggleAccessibilityBoostActivity as the next activity class that the base
 * accessibility boost aid activity asks for.
 */
package com.zendetra.supers.booster.notification.toggle;

import com.zendetra.supers.booster.function.boost.activity.BaseAccessibilityBoostAidActivity;

public class NotificationToggleAccessibilityBoostAidActivity extends BaseAccessibilityBoostAidActivity {

    @Override
    protected Class<?> getNextActivityClass() {
        return NotificationToggleAccessibilityBoostActivity.class;
    }
}

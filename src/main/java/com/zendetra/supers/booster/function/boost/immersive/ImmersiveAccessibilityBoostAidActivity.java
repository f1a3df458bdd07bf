/*
 * Accessibility aid screen whose getNextActivityClass points back to
 * ImmersiveAccessibilityBoostActivity, closing the loop that activity starts.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import com.zendetra.supers.booster.function.boost.activity.BaseAccessibilityBoostAidActivity;

public class ImmersiveAccessibilityBoostAidActivity extends BaseAccessibilityBoostAidActivity {
    @Override
    protected Class<?> getNextActivityClass() {
        return ImmersiveAccessibilityBoostActivity.class;
    }
}

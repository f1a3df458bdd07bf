/*
 * Concrete boost aid screen. BoostMainActivity is the screen it starts when the user leaves during
 * a boost.
 */
package com.zendetra.supers.booster.function.boost.activity;

/**
 * 辅助界面
 */
public class AccessibilityBoostAidActivity extends BaseAccessibilityBoostAidActivity {

    @Override
    protected Class<?> getNextActivityClass() {
        return BoostMainActivity.class;
    }
}

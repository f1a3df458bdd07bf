package com.zendetra.supers.booster.function.boost.accessibility;

import com.zendetra.supers.booster.application.BCleanerApplication;

/**
 * c and d both cancel the fallback TipDismissTask before removing the view. Whichever fires first
 * does the removal, and the fallback never runs afterwards.
 */
class TipAnimatorListener implements com.b.a.a_2.a_3 {
    final AccessibilityTipWindow owner;
    final Runnable onFinish;
    TipAnimatorListener(AccessibilityTipWindow owner, Runnable onFinish) {
        this.owner = owner;
        this.onFinish = onFinish;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
    }

    @Override
    public void b(com.b.a.a_2 animation) {
    }

    @Override
    public void c(com.b.a.a_2 animation) {
        BCleanerApplication.removeFromMainThread(onFinish);
        owner.removeFromWindow();
    }

    @Override
    public void d(com.b.a.a_2 animation) {
        BCleanerApplication.removeFromMainThread(onFinish);
        owner.removeFromWindow();
    }
}

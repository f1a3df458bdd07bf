package com.zendetra.supers.booster.function.applock.view.widget.number;

import com.b.a.a_2;

class SelectorAnimatorListener implements a_2.a_3 {
    final LockerNumberPasswordSelector selector;

    SelectorAnimatorListener(LockerNumberPasswordSelector paramLockerNumberPasswordSelector) {
        this.selector = paramLockerNumberPasswordSelector;
    }

    public void a(a_2 animator) {
    }

    public void b(a_2 animator) {
    }

    /**
     * Empties all four dots.
     */
    public void c(a_2 animator) {
        selector.setFilledCount(0);
    }

    public void d(a_2 animator) {
    }
}

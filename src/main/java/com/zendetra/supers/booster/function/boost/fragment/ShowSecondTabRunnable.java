/*
 * Posted by BoostMainFragment.handleIntent to move its pager to the autostart page with a smooth
 * scroll.
 */
package com.zendetra.supers.booster.function.boost.fragment;

class ShowSecondTabRunnable implements Runnable {
    final BoostMainFragment fragment;

    ShowSecondTabRunnable(BoostMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Set before the switch so that onPageSelected skips its "scr_self_tab" report for this
        // move; onPageSelected then clears it.
        this.fragment.tabSwitchedByUser = true;
        this.fragment.viewPager.setCurrentItem(1, true);
    }
}

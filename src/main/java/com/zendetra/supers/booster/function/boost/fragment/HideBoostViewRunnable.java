/*
 * When run, calls setScreenKeepOn with false on the memory boosting fragment it was built with.
 */
package com.zendetra.supers.booster.function.boost.fragment;

class HideBoostViewRunnable
        implements Runnable {
    final MemoryBoostingFragment fragment;

    HideBoostViewRunnable(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void run() {
        fragment.setScreenKeepOn(false);
    }
}

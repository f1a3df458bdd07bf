/*
 * Task that the bridge's goBack posts to the activity handler; its run does nothing.
 */
package com.zendetra.supers.booster.function.menu.viistepplus;

class GoBackTask implements Runnable {
    final ZeroPlusJsInterface jsInterface;

    GoBackTask(final ZeroPlusJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
    }
}

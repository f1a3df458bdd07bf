/*
 * Task started on a new thread for each https navigation; its run does nothing.
 */
package com.zendetra.supers.booster.function.menu.viistepplus;

class PageLoadTask implements Runnable {
    final ZeroPlusWebViewClient client;

    PageLoadTask(final ZeroPlusWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
    }
}

/*
 * Delayed job that removes itself from the page's pending tasks and then fades in the page
 * background.
 */
package com.zendetra.supers.booster.function.functionad.view;

class PageRefreshTask implements Runnable {
    final FunctionAdPage page;

    PageRefreshTask(FunctionAdPage functionAdPage) {
        page = functionAdPage;
    }

    @Override
    public void run() {
        page.pendingTasks.remove(this);
        page.fadeInBackground();
    }
}

/*
 * Delayed job that removes itself from the page's pending tasks and then calls
 * showSecondCard(true).
 */
package com.zendetra.supers.booster.function.functionad.view;

class ShowCardsTask implements Runnable {
    final FunctionAdPage page;

    ShowCardsTask(FunctionAdPage functionAdPage) {
        page = functionAdPage;
    }

    @Override
    public void run() {
        page.pendingTasks.remove(this);
        page.showSecondCard(true);
    }
}

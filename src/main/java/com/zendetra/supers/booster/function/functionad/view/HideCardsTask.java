/*
 * Delayed job that removes itself from the page's pending tasks and then calls
 * showSecondCard(false).
 */
package com.zendetra.supers.booster.function.functionad.view;

class HideCardsTask implements Runnable {
    final FunctionAdPage page;

    HideCardsTask(FunctionAdPage functionAdPage) {
        page = functionAdPage;
    }

    @Override
    public void run() {
        page.pendingTasks.remove(this);
        page.showSecondCard(false);
    }
}

/*
 * Posted by animateTexts to run slideInDescription 1500 ms later on the page's UI thread.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

//starts the description text animation.
class DoneDescriptionStarter implements Runnable {
    final AppsDisableDoneAnimPage page;

    DoneDescriptionStarter(AppsDisableDoneAnimPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.slideInDescription();
    }
}

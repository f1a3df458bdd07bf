package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

//starts the count and speed text animations.
class DoneTextStarter implements Runnable {
    final AppsDisableDoneAnimPage page;

    DoneTextStarter(AppsDisableDoneAnimPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.animateTexts();
    }
}

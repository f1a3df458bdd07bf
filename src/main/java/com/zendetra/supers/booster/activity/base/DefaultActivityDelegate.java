package com.zendetra.supers.booster.activity.base;

/**
 * Presenter of a screen that builds its own views and pages (a pager with tabs): it only carries
 * the back key and new intents to the pages, and opens no page of its own.
 */
public class DefaultActivityDelegate extends ActivityPresenter {

    public DefaultActivityDelegate() {
    }
}

/*
 * Base class for home-screen presenters. It keeps the HomeContext given at construction and
 * exposes that context and its Android Context.
 */
package com.zendetra.supers.booster.home.presenter;

import android.content.Context;

import com.zendetra.supers.booster.home.HomeContext;

public abstract class BasePresenter2 {
    private final HomeContext home;

    public BasePresenter2(HomeContext home) {
        this.home = home;
    }

    public HomeContext getHome() {
        return home;
    }

    public Context getContext() {
        return home.getContext();
    }
}

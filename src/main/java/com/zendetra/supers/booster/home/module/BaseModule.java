/*
 * Base for home modules: keeps the shared HomeContext and a loaded flag that subclasses use so
 * that start loads data only once.
 */
package com.zendetra.supers.booster.home.module;

import android.content.Context;

import com.zendetra.supers.booster.home.HomeContext;

public abstract class BaseModule {

    private HomeContext homeContext;
    protected boolean loaded = false;

    public BaseModule(HomeContext homeContext) {
        this.homeContext = homeContext;
    }

    public HomeContext getHomeContext() {
        return homeContext;
    }

    public Context getContext() {
        return this.homeContext.getContext();
    }

}

/*
 * Base class for home-screen views that hold a HomeContext. The context and strings are fetched
 * through that controller and its activity, and refreshText is an empty hook that pages and tiles
 * override to reload their text.
 */
package com.zendetra.supers.booster.home.view;

import android.content.Context;

import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.view.ContentHolder;

public abstract class BasePage extends ContentHolder {

    private final HomeContext controller;

    protected BasePage(HomeContext controller) {
        this.controller = controller;
    }

    public HomeContext getController() {
        return controller;
    }

    public Context getContext() {
        return controller.getContext();
    }

    protected String getString(int id) {
        return controller.getActivity().getString(id);
    }

    public void refreshText() {
    }
}

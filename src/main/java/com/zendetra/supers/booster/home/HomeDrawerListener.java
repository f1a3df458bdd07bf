/*
 * Reacts to the side panel opening or closing by posting a FlagHolder event carrying true or
 * false, and on open also sends the menu statistics. Views other than the side panel are ignored.
 */
package com.zendetra.supers.booster.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.home.b.FlagHolder;

class HomeDrawerListener implements DrawerLayout.DrawerListener {

    final HomeActivity activity;

    HomeDrawerListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (drawerView.equals(activity.sidePanel.getContentView())) {
            BCleanerApplication.postEvent(new FlagHolder(true));
            // Sends the pending source (2 after toggleDrawer, otherwise 3) and resets it.
            activity.homeComponents.getStatistics().report();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (drawerView.equals(activity.sidePanel.getContentView())) {
            BCleanerApplication.postEvent(new FlagHolder(false));
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

}

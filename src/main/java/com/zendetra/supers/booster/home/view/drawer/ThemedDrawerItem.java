/*
 * Drawer item base whose titles use the fixed color rgb(67, 74, 84). TintedDrawerItem returns the
 * same value.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.graphics.Color;

import com.zendetra.supers.booster.home.HomeContext;

public abstract class ThemedDrawerItem extends DrawerItem {

    ThemedDrawerItem(HomeContext context) {
        super(context);
    }

    @Override
    public int getTextColor() {
        return Color.rgb(67, 74, 84);
    }
}

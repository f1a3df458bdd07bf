/*
 * Shared drawer row base that adds only a package-private constructor to BasePage.
 */
package com.zendetra.supers.booster.home.view.drawer;

import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.view.BasePage;

public class DrawerItemBase extends BasePage {
    DrawerItemBase(HomeContext context) {
        super(context);
    }
}

/*
 * ObjectFactory that builds new AppIconView objects tied to the page's iconsLayout and inflater.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import com.zendetra.supers.booster.common.ObjectFactory;

class ItemFactory implements ObjectFactory {
    
	final AppsDisableProcessAnimPage act;

    ItemFactory(AppsDisableProcessAnimPage act) {
        this.act = act;
    }

    @Override
	public Object create() {
		// Returns the same object as createItem, typed only as Object to fit ObjectFactory.
		return createItem();
	}

	public AppsDisableProcessAnimPage.AppIconView createItem() {
		return new AppsDisableProcessAnimPage.AppIconView(act.iconsLayout, act.inflater);
	}
}

/*
 * Click handler for the search window's container: any click it receives asks FloatWindowManager
 * to remove the search view.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.view.View;

import com.zendetra.supers.booster.floatwindow.FloatWindowManager;

class SearchClickListener implements View.OnClickListener {
	
	final SearchWindow owner;
	
	SearchClickListener(SearchWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		FloatWindowManager.removeSearchView(owner.context);
	}
}

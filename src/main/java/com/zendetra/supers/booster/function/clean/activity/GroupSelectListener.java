/*
 * Forwards a click on a group's view to the adapter's onGroupSelect, passing the group bound at
 * construction.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

import com.zendetra.supers.booster.function.clean.bean.CleanGroup;

class GroupSelectListener implements View.OnClickListener {

	final CleanMainAdapter adapter;

	final CleanGroup item;

	GroupSelectListener(CleanMainAdapter mainadapter, CleanGroup cleangroup) {
		adapter = mainadapter;
		item = cleangroup;
	}

	@Override
	public void onClick(View view) {
		adapter.onGroupSelect(item);
	}
}

/*
 * Gives an empty body for every LockerViewCallback method, so a subclass overrides only the
 * callbacks it needs.
 */
package com.zendetra.supers.booster.function.applock.callback;

import com.zendetra.supers.booster.function.applock.model.bean.LockerGroup;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

import java.util.List;

/**
 * Any event that is not overridden is dropped without effect.
 */
public class LockerCallbackAdapter implements LockerViewCallback {


	@Override
	public void onGroupSelected(LockerGroup group) {

	}

	@Override
	public void onSwitchChanged(boolean open) {

	}

	@Override
	public void onPasswordTypeChanged(int type, String question) {

	}

	@Override
	public void onPackageSelected(String scene) {

	}

	@Override
	public void onLockStateChanged(boolean active) {

	}

	@Override
	public void onItemsChanged(List<LockerItem> list) {

	}
}

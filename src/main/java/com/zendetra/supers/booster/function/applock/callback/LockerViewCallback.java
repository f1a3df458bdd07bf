/*
 * Callbacks a locker view fires when its switch, password type, lock state, item list, selected
 * group or selected package changes.
 */
package com.zendetra.supers.booster.function.applock.callback;

import com.zendetra.supers.booster.function.applock.model.bean.LockerGroup;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

import java.util.List;

public interface LockerViewCallback {

	void onSwitchChanged(boolean openOrClose);

	void onPasswordTypeChanged(int type, String question);

	void onLockStateChanged(boolean active);

	void onItemsChanged(List<LockerItem> list);

	void onGroupSelected(LockerGroup group);

	void onPackageSelected(String scene);
}

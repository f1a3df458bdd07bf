/*
 * Callbacks for toggle state changes and for restoring state from a saved Bundle.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.os.Bundle;

public interface ToggleNotifierCallback {
	void onToggleChanged();
	void onRestoreState(Bundle savedInstanceState);
}

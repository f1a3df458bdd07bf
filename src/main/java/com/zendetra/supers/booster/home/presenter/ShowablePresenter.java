package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.common.Lifecycle;

/**
 * A presenter need to be shown.
 */
public interface ShowablePresenter extends Lifecycle {
}

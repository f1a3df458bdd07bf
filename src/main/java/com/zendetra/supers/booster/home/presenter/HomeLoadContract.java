/*
 * Contract type that declares no members beyond the Lifecycle it extends.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.common.Lifecycle;

public interface HomeLoadContract extends Lifecycle {

}

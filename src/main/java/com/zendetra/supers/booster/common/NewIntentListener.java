/*
 * Component callback that receives each intent ComponentManager forwards through
 * dispatchNewIntent.
 */
package com.zendetra.supers.booster.common;

import android.content.Intent;

/**
 * 新Intent被传入时监听器会被回调
 *
 */
public interface NewIntentListener extends Component {
    void onNewIntent(Intent intent);
}

/*
 * Callback reporting a clicked item's view, position and a long value.
 */
package com.zendetra.supers.booster.activity.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int pos, long value);
}

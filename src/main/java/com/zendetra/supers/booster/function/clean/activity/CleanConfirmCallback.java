/*
 * Dismiss listener that toggles the given group and entry through the adapter's toggleItem, but
 * only on confirmation; cancelling leaves the selection untouched.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;

class CleanConfirmCallback implements ConfirmDialog.DismissListener {
    final CleanMainAdapter owner;
    final CleanGroup item;
    final CleanEntry child;

    CleanConfirmCallback(CleanMainAdapter owner, CleanGroup item, CleanEntry child) {
        this.owner = owner;
        this.item = item;
        this.child = child;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        if (confirmed) {
            // Selection state lives in the adapter, so this callback carries only the references
            // needed for the call.
            this.owner.toggleItem(this.item, this.child);
        }

    }
}

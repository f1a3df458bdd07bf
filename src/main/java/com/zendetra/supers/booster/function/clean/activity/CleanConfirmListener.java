/*
 * Switch callback from ConfirmDialog2: a true value reports a statistics event and then toggles
 * the group and entry through the adapter's toggleItem, while a false value changes nothing and
 * reports nothing.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog2;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class CleanConfirmListener implements ConfirmDialog2.ItemSwitchCallback {
    final CleanMainAdapter owner;
    final CleanGroup item;
    final CleanEntry child;

    CleanConfirmListener(CleanMainAdapter owner, CleanGroup item, CleanEntry child) {
        this.owner = owner;
        this.item = item;
        this.child = child;
    }

    @Override
    public void onSwitchChanged(boolean confirmed) {
        if (confirmed) {
            StatisticsReporter.report("clean_sen_ che");
            // Same toggle as CleanConfirmCallback, reached from a switch instead of a dismissed
            // dialog.
            this.owner.toggleItem(this.item, this.child);
        }

    }
}

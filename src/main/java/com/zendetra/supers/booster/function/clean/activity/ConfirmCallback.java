package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog2;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;

import java.util.ArrayList;

/**
 * Handles the confirm dialog for one group's sensitive items.
 */
class ConfirmCallback implements ConfirmDialog2.CleanDoneResultListener {

    final CleanMainAdapter adapter;

    final ArrayList items;

    final CleanGroup item;

    ConfirmCallback(CleanMainAdapter adap, CleanGroup grp, ArrayList list) {
        adapter = adap;
        item = grp;
        items = list;
    }

    @Override
    public void onConfirm() {
        // Confirming ("next") restarts the walk over items from the first entry. Cancelling
        // ("clean all") selects the whole group, and ignoring does nothing.
        adapter.residueIndex = 0;
        adapter.showNextResidue(item, items);
    }

    @Override
    public void onCancel() {
        adapter.selectGroup(item);
    }

    @Override
    public void onIgnore() {
    }

}

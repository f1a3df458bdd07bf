package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog2;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

import java.util.ArrayList;

/**
 * Walks items one at a time, using adapter.residueIndex as the shared cursor.
 */
class CleanStepCallback implements ConfirmDialog2.ItemSwitchCallback {

    final CleanMainAdapter adapter;

    final ArrayList items;

    final CleanGroup item;

    CleanStepCallback(CleanMainAdapter adap, ArrayList list, CleanGroup grp) {
        adapter = adap;
        items = list;
        item = grp;
    }

    @Override
    public void onSwitchChanged(boolean isOn) {
        // The cursor must point at the item the dialog just showed. It is advanced only after the
        // choice is handled.
        CleanResidueBean sub = (CleanResidueBean) items.get(adapter.residueIndex);
        if (isOn) {
            StatisticsReporter.report("clean_sen_ che");
            // select it
            adapter.toggleItem(item, sub);
        }
        adapter.residueIndex++;
        // Progress is 1-based. After answering the first of 3 items, residueIndex is 1 and the
        // progress shows 2 of 3. After the last item, nothing more is shown.
        if (adapter.residueIndex < items.size()) {
            adapter.residueStepDialog.setItem((CleanResidueBean) items
                    .get(adapter.residueIndex));
            adapter.residueStepDialog.setStep(adapter.residueIndex + 1, items.size());
            adapter.showResidueDialog(adapter.residueStepDialog,
                    (CleanResidueBean) items.get(adapter.residueIndex));
        }
    }
}

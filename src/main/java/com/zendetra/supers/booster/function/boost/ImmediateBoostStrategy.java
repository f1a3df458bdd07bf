/*
 * Kills every item in one pass on the calling thread, moving each from candidates to remaining and
 * reporting it, then finishes at once. It waits for no result event and no delay.
 * FloatWindowBooster leaves terminated false only for this type.
 */
package com.zendetra.supers.booster.function.boost;

import android.content.Context;

import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.List;

public class ImmediateBoostStrategy extends BoostTask {
    private final MemoryInfoProvider cleaner = MemoryInfoProvider.getInstance(this.context);

    ImmediateBoostStrategy(Context context) {
        super(context);
    }

    @Override
    public void startBoost(List<RunningAppModel> items) {
        super.startBoost(items);
        for (RunningAppModel item : this.items) {
            reportSkipped(item);
            // Each app is reported as skipped before its kill and reported as an item after it,
            // the same order the other strategies use.
            this.cleaner.killProcess(item.packageName);
            this.candidates.remove(item);
            this.remaining.add(item);
            reportItem(item);
        }
        finish();
    }

    @Override
    protected int getTaskType() {
        return 1;
    }
}

/*
 * Kills apps from a background task. startBoost sorts candidates, then runs RootBoostTask over
 * items, the list as given rather than the sorted candidates. For each app the task posts
 * reportSkipped, kills it by force or normally, and publishes it. The main-thread side then moves
 * it from candidates to remaining and reports it. When the loop ends, finish runs unless the task
 * was cancelled or the strategy stopped. reset cancels the task.
 */
package com.zendetra.supers.booster.function.boost;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Collections;
import java.util.List;

public class RootBoostStrategy extends BoostTask {
    private RootBoostTask mBoostTask;
    private final MemoryInfoProvider cleaner = MemoryInfoProvider.getInstance(this.context);

    class RootBoostTask extends AsyncTaskBase<List<RunningAppModel>, RunningAppModel, Void> {
        final RootBoostStrategy outer;

        private RootBoostTask() {
            this.outer = RootBoostStrategy.this;
        }

        @Override
        protected void onProgressUpdate(RunningAppModel... values) {
            onAppCleaned(values);
        }

        @Override
        protected Void doInBackground(List<RunningAppModel>... lists) {
            List<RunningAppModel> items = lists[0];
            // A cancel before the task starts returns at once without any kill.
            if (isCancelled()) {
                return null;
            }
            for (RunningAppModel item : items) {
                if (isCancelled()) {
                    return null;
                }
                BCleanerApplication.postToMainThread(new RootBoostRunnable(this, item));
                // Marked apps are force-killed, the others killed normally
                if (BoostManager.getInstance().isAccessibilityBoostable(item)) {
                    Loger.d("BoostRootNormalStrategy", item.packageName + " 使用强杀。");
                    RootBoostStrategy.this.cleaner.forceKillProcess(item.packageName);
                } else {
                    Loger.d("BoostRootNormalStrategy", item.packageName + " 使用普通杀。");
                    RootBoostStrategy.this.cleaner.killProcess(item.packageName);
                    // Only normal kills are followed by a 100 ms pause before the next app.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                publishProgress(item);
            }
            return null;
        }

        protected void onAppCleaned(RunningAppModel... progress) {
            RunningAppModel item = progress[0];
            // The lists are updated even after cancellation. Only the report is skipped when the
            // task is cancelled or the strategy has stopped.
            this.outer.candidates.remove(item);
            this.outer.remaining.add(item);
            if (!isCancelled() && !this.outer.stopped) {
                this.outer.reportItem(item);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // finish runs only for a loop that completed while still wanted.
            if (!isCancelled() && !this.outer.stopped) {
                this.outer.finish();
            }
        }
    }

    RootBoostStrategy(Context context) {
        super(context);
    }

    @Override
    public void startBoost(List<RunningAppModel> items) {
        super.startBoost(items);
        Collections.sort(this.candidates, new AppPriorityComparator());
        this.mBoostTask = new RootBoostTask();
        this.mBoostTask.execute(this.items);
    }

    @Override
    public void reset() {
        super.reset();
        // The task is null until startBoost runs. Passing true to cancel also covers the sleep
        // between kills.
        if (this.mBoostTask != null) {
            this.mBoostTask.cancel(true);
        }
    }

    @Override
    protected int getTaskType() {
        return 3;
    }
}

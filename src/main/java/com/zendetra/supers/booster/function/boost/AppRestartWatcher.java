/*
 * Checks once a second, on one background thread, which of a given set of apps are running again,
 * and reports them. restartApps starts a single RestartTask, and later calls do nothing until stop
 * cancels and clears it. Each round's matches go through publishProgress to notifyRestarted, which
 * calls the optional listener and posts an AppListHolder event on the app bus.
 */
package com.zendetra.supers.booster.function.boost;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.boost.model.AppListHolder;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppRestartWatcher {
    private static final String TAG = AppRestartWatcher.class.getSimpleName();
    private final Context context;
    private final MemoryInfoProvider cleaner;
    /**
     * One thread, and at most one task at a time because the task field guards restartApps.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private RestartListener restartListener;
    /**
     * Non-null while watching. stop sets it back to null so a later restartApps starts fresh.
     */
    private RestartTask task;

    private class RestartTask extends AsyncTaskBase<List<RunningAppModel>, List<RunningAppModel>, List<RunningAppModel>> {

        @Override
        protected void onProgressUpdate(List<RunningAppModel>[] values) {
            notifyRestarted(values);
        }

        @Override
        protected List<RunningAppModel> doInBackground(List<RunningAppModel>... params) {
            // The list given to restartApps. Apps are matched by label, not by package name.
            List<RunningAppModel> apps = params[0];
            // Once a second, report which of the given apps are running again
            while (!isCancelled()) {
                List<RunningAppModel> allRunning = AppRestartWatcher.this.cleaner.getRunningApps(false);
                List<RunningAppModel> boostableApps = BoostManager.getInstance().filterBoostable(allRunning);
                List<RunningAppModel> runningApps = MemoryInfoProvider.buildAppModels(AppRestartWatcher.this.context, boostableApps);
                List<RunningAppModel> restartApps = new ArrayList();
                // Each old app adds at most the first running app with the same label. An empty
                // list is still published every round.
                for (RunningAppModel old : apps) {
                    for (RunningAppModel current : runningApps) {
                        if (old.label.equals(current.label)) {
                            restartApps.add(current);
                            break;
                        }
                    }
                }
                publishProgress(restartApps);
                try {
                    // An interrupted sleep is printed and ignored. The loop ends only when
                    // isCancelled becomes true.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void notifyRestarted(List<RunningAppModel>[] values) {
            // Results that arrive after cancellation are dropped before reaching the listener or
            // the bus.
            if (!isCancelled()) {
                List<RunningAppModel> restartApps = values[0];
                Loger.d(AppRestartWatcher.TAG, restartApps.size() + " Apps restart...");
                if (AppRestartWatcher.this.restartListener != null) {
                    AppRestartWatcher.this.restartListener.onRestart(restartApps);
                }
                BCleanerApplication.postEvent(new AppListHolder(restartApps));
            }
        }

        @Override
        protected void onPostExecute(List<RunningAppModel> result) {
            super.onPostExecute(result);
        }
    }

    public interface RestartListener {
        void onRestart(List<RunningAppModel> list);
    }

    public AppRestartWatcher(Context context) {
        this.context = context;
        this.cleaner = MemoryInfoProvider.getInstance(context);
    }

    public void setRestartListener(RestartListener listener) {
        this.restartListener = listener;
    }

    /**
     * Only the first list is watched until stop is called.
     */
    public void restartApps(List<RunningAppModel> apps) {
        if (this.task == null) {
            this.task = new RestartTask();
            this.task.executeOnExecutor(this.executor, apps);
        }
    }

    public void stop() {
        if (this.task != null) {
            // Passes true to cancel, then forgets the task so a new one can start.
            this.task.cancel(true);
            this.task = null;
        }
    }
}

/*
 * Tracks whether root is available on the device and whether this app was granted it, and runs
 * shell commands through a RootProcess once both hold. onStop probes availability, and requestRoot
 * posts a RootCheckRunnable to the main thread, which starts RootCheckTask on the single-thread
 * executor. The task initializes the root process only when root is available. Its onPostExecute
 * marks the result ready, clears the shared checking flag, updates granted through
 * handleCheckResult and calls the callback. The checking flag lets overlapping requests get the
 * current state instead of starting another check.
 */
package com.zendetra.supers.booster.guard;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.RootGrantEvent;
import com.zendetra.supers.booster.event.RootRequestEvent;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.root.RootProcess;
import com.zendetra.supers.booster.util.root.RootUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ConflictSettingsManager extends ServiceTask{

    /**
     * Chooses the statistic reported with each check result: 1 and 2 pick separate keys, and any
     * other value reports nothing.
     */
    public static int source = -1;
    volatile boolean granted = false;
    private volatile boolean available = false;

    boolean checking = false;
    private boolean resultReady = false;
    private RootProcess rootProcess;
    final Executor executor = Executors.newSingleThreadExecutor();
    private Context context;

    public ConflictSettingsManager(Context context) {
        this.context = context;
        rootProcess = new RootProcess(this.context.getApplicationContext());
    }

    /**
     * 是否拥有root
     * @return
     */
    public boolean isGranted() {
        return granted;
    }

    public boolean isRootAvailable() {
        return available;
    }

    public boolean isResultReady() {
        return resultReady;
    }

    public void requestRoot(boolean showUITips, final RootAccessCallback callback) {
        BCleanerApplication.postToMainThread(new RootCheckRunnable(this, showUITips, callback));
    }

    private void handleCheckResult(boolean result) {
        // RootGrantEvent is posted only when the granted state flips while the task is running.
        if (result != this.granted) {
            this.granted = result;
            if (isRunning()) {
                BCleanerApplication.postEvent(new RootGrantEvent());
            }
        }
        if (source == 1) {
            // Reports 0 for granted and 1 for denied.
            StatisticsReporter.report("lead_root_aut", granted ? 0 :1);
        } else if (source == 2) {
            StatisticsReporter.report("pre_root_aut", granted ? 0 :1);
        }

        if (granted) {
            saveRefuseCount(0);
        } else {
            // Counts consecutive denials, and a grant resets the count to zero. From the fifth
            // denial on (counts 5, 6, 7 and so on), each denial also reports lead_always_deny.
            int count = getRefuseCount() + 1;
            saveRefuseCount(count);
            if (count >= 5) {
                StatisticsReporter.report("lead_always_deny");
            }
        }
        Loger.d("RootManager", String.format("handleCheckIsGrantedRootResult: mIsRootAvailable %1s, mIsGrantedRoot %2s", available, granted));
    }

    private void saveRefuseCount(int count){
        AppComponents.getInstance().getSettingsCache().putInt("refuse_au_root_count", count);
    }

    /**
     * 授权被拒绝的次数
     * @return
     */
    private int getRefuseCount(){
        return AppComponents.getInstance().getSettingsCache().getInt("refuse_au_root_count", 0);
    }


    @Override
    public void onStop() {
        available = RootUtils.isRootAvailable();
        Loger.d("RootManager", String.format("onStartLoader: mIsRootAvailable %1s, mIsGrantedRoot %2s", available, granted));
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onRun() {
        BCleanerApplication.postEvent(new RootRequestEvent());
    }

    /**
     * Init the process for execute root command.
     */
    public boolean initRootProcess() {
        if (rootProcess != null) {
            return rootProcess.init(context);
        }
        return false;
    }

    /**
     * Exec root command in shell.
     * @return true if the command produced output
     */
    public boolean execRootCommand(String command) {
        boolean commadResult;
        // Commands run only with a process, availability and a grant. The process starts lazily,
        // and success means non-empty output, so a command that prints nothing returns false.
        if (rootProcess == null || !available || !granted) {
            commadResult = false;
        } else {
            if (!rootProcess.isRootProcessRunning()) rootProcess.startRunning();
            String result = rootProcess.excuCmd(command);
            commadResult = !TextUtils.isEmpty(result);
        }
        return commadResult;
    }

    public interface RootAccessCallback {
        /**
         * When the root access check is done, this callback will be called.
         *
         * @param result true if root access is granted, false otherwise.
         */
        void onResult(boolean result);
    }

    /**
         * Executes root access check on the executor. The result of the check will be
         * passed to the {@link RootAccessCallback#onResult callback}.
         */
    class RootCheckTask extends AsyncTaskBase<Void, Boolean, Boolean> {

        public RootAccessCallback callback;

        public RootCheckTask(RootAccessCallback c) {
            callback = c;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Short-circuits: when root is unavailable the root process is never initialized and
            // the result is false.
            return available && AppComponents.getInstance().getConflictSettingsManager().initRootProcess();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            resultReady = true;
            // Clearing checking here lets the next requestRoot start a new task instead of
            // receiving the cached granted value.
            checking = false;
            handleCheckResult(result);
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
}

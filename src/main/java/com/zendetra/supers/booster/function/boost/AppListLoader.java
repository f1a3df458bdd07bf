/*
 * Starts a background load of running apps, which ends by handing user and system app lists to an
 * OnLoadListener. startLoad sets the loading flag and passes this loader and the
 * MemoryInfoProvider instance to a new BoostLoadTask on this loader's own single-thread executor,
 * so the work runs off the caller's thread and later tasks wait their turn.
 */
package com.zendetra.supers.booster.function.boost;

import android.content.Context;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppListLoader {
    /**
     * One worker thread serves every load this loader starts, so queued tasks run one after
     * another, never together.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    Context context;
    OnLoadListener listener;

    public AppListLoader(Context context) {
        // Only the application context is kept, so the loader holds no reference to an Activity.
        this.context = context.getApplicationContext();
    }

    boolean loading = false;

    public boolean isLoading() {
        return loading;
    }

    public void setListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void startLoad() {
        // While loading is true a call does nothing, so repeated requests start only one task.
        if (!loading) {
            loading = true;
            MemoryInfoProvider provider = MemoryInfoProvider.getInstance(context);
            new BoostLoadTask(this, provider).executeOnExecutor(executor);
        }
    }

    public interface OnLoadListener {

        void onLoaded(List<RunningAppModel> userApps, List<RunningAppModel> systemApps);
    }
}

/*
 * Loads the auto-start app list for AutoStartCardAdapter. doInBackground queries the apps through
 * AutoStartUtil and filters them, and onPostExecute appends the result to the adapter's
 * autoStartApps, which lets the adapter's isEnabled check pass.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.AutoStartUtil;

import java.util.ArrayList;
import java.util.List;

class AutoStartLoadTask extends AsyncTaskBase<String, String, List<SelectableItem>> {

    final AutoStartCardAdapter parent;
    final Context context;

    AutoStartLoadTask(AutoStartCardAdapter parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    protected List<SelectableItem> doInBackground(String... params) {
        ArrayList<SelectableItem> items = AutoStartUtil.queryNormalAutoStartApp(context);
        return AutoStartUtil.filteOptApps(context, items);
    }

    @Override
    protected void onPostExecute(List<SelectableItem> items) {
        // A null result leaves the list as it was, so the card stays disabled while it is empty.
        if (items != null) {
            parent.autoStartApps.addAll(items);
        }
    }
}

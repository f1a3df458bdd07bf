/*
 * Offers a card whose view is ChargeLockEnableCard. The constructor starts an AutoStartLoadTask
 * that fills autoStartApps, and isEnabled stays false until that list is non-empty and while the
 * charge preference is on. The ClickCallback passed in goes unchanged to each created view.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.View;

import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.core.AppComponents;

import java.util.ArrayList;
import java.util.List;

public class AutoStartCardAdapter extends BaseCardAdapter {

    /**
     * Written by AutoStartLoadTask.onPostExecute and empty until that task completes.
     */
    List<SelectableItem> autoStartApps = new ArrayList<SelectableItem>();
    private ClickCallback callback;

    public interface ClickCallback {
        void onViewClicked(View v);
    }

    public AutoStartCardAdapter(Context context, int displayPriority, ClickCallback callback) {
        super(displayPriority);
        this.callback = callback;
        loadAutoStartApps(context);
    }

    @Override
    public int getCardType() {
        return 1;
    }

    @Override
    public AdCardView2 createView(Context context) {
        return new ChargeLockEnableCard(context, callback);
    }

    @Override
    public boolean isEnabled() {
        boolean isEnabled = AppComponents.getInstance().getAppPreferences().isCharge();

        return !autoStartApps.isEmpty() && !isEnabled;
    }

    private void loadAutoStartApps(Context context) {
        new AutoStartLoadTask(this, context).execute();
    }

}

/*
 * Reacts to an EmptyStub event on the app event bus by deleting the checked files of the tab in
 * view, with direct group removal. It then refreshes that list, its clean button and its title
 * count. FacebookImgActivity registers it in onCreate and unregisters it in onDestroy.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.EmptyStub;
import com.zendetra.supers.booster.util.log.Loger;

class DeleteEventListener implements MainEventListener<EmptyStub> {

    final FacebookImgActivity activity;

    DeleteEventListener(FacebookImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(EmptyStub event) {
        Loger.d("FacebookDeepClean","receive delete event");
        if (activity.primaryTabSelected) {
            activity.deleteFiles(activity.primaryFiles, activity.primaryGroups, true);
        } else {
            activity.deleteFiles(activity.secondaryFiles, activity.secondaryGroups, true);
        }
        activity.refreshCurrentList();
        activity.updateCurrentTabTitle();
    }
}

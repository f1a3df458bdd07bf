/*
 * Closes the big and small floating windows and starts the settings activity. NEW_TASK lets the
 * activity start from a non-activity context, and the other flags allow a separate task that is
 * kept out of recents.
 */
package com.zendetra.supers.booster.floatwindow;

import android.content.Intent;

import com.zendetra.supers.booster.function.menu.activity.MenuSettingV2Activity;

class OpenSettingsRunnable implements Runnable {

    final FloatWindowBigView.ClickHandler owner;

    OpenSettingsRunnable(FloatWindowBigView.ClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FloatWindowManager.removeBigWindow(owner.view.context);
        FloatWindowManager.removeSmallWindow(owner.view.context);

        Intent i = new Intent(owner.view.context, MenuSettingV2Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        owner.view.context.startActivity(i);
    }
}

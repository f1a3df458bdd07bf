/*
 * Offers the app-lock card. Where Machine.HAS_SDK_ICS holds, the constructor hands an
 * AppLockCallback to AppLockManager, and that callback later fills lockChanged and lockerItem.
 * isEnabled reads those fields, and createView passes their current values to a new
 * AppLockCardView.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;
import com.zendetra.supers.booster.util.device.Machine;

/**
 * App locker activation card for function ad page.
 */
public class AppLockCardAdapter extends BaseCardAdapter {

    boolean lockChanged = false;
    LockerItem lockerItem = null;

    public AppLockCardAdapter(int displayPriority) {
        super(displayPriority);
        if (Machine.HAS_SDK_ICS) {
            AppLockCallback callback = new AppLockCallback(this);
            AppLockManager manager = AppLockManager.getInstance();
            manager.checkHasSecurityQuestion(callback);
            manager.loadLockedItems(callback);
        }
    }

    @Override
    public int getCardType() {
        return 15;
    }

    @Override
    public boolean isEnabled() {
        // Stays false until the callback has delivered a non-empty item list, so a view built
        // after this returns true gets a non-null lockerItem.
        return Machine.HAS_SDK_ICS && lockerItem != null && !AppLockManager.getInstance().hasEnteredLocker();
    }

    @Override
    public AdCardView2 createView(Context context) {
        return new AppLockCardView(context, lockChanged, lockerItem);
    }
}

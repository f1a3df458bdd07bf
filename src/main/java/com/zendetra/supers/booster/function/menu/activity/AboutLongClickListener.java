/*
 * Handles a long press on the about screen by incrementing a counter kept on that activity and
 * showing the app name in a short toast.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.view.View;
import android.widget.Toast;

import com.zendetra.supers.booster.R;

class AboutLongClickListener implements View.OnLongClickListener {
    final MenuAboutActivity activity;

    AboutLongClickListener(MenuAboutActivity menuAboutActivity) {
        activity = menuAboutActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        ++activity.clickCounter;
        // Reaching the threshold currently triggers nothing.
        if (activity.clickCounter >= 3) {
        }
        // Duration 0 is Toast.LENGTH_SHORT; returning true consumes the long press so no click is
        // also performed.
        Toast.makeText(activity, R.string.app_name, 0).show();
        return true;
    }
}

/*
 * Starts the next phase of the settings screen's guide animation when one ends, cross-fading
 * guidePhoneShow and guidePhoneBg in the direction their current alpha calls for.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.animation.Animator;
import android.view.animation.AccelerateInterpolator;

class AlternatingAnimatorListener implements Animator.AnimatorListener {
    final NotificationBoxSettingsActivity activity;

    AlternatingAnimatorListener(NotificationBoxSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // No new phase starts once the activity is no longer resumed, so the cross-fade does not
        // keep running behind a paused screen.
        if (activity.resumed) {
            // Exactly 1.0 means the background is fully shown: then show fades in and the
            // background fades out over 1800 ms, otherwise show fades out and the background back
            // in over 800 ms, each after a 1000 ms delay.
            if (activity.guidePhoneBg.getAlpha() == 1.0f) {
                activity.guidePhoneShow.animate().y(0.0f).setDuration(1800).alpha(1.0f).setStartDelay(1000).setInterpolator(new AccelerateInterpolator()).start();
                activity.guidePhoneBg.animate().y(0.0f).setDuration(1800).alpha(0.0f).setStartDelay(1000).setInterpolator(new AccelerateInterpolator()).start();
            } else {
                activity.guidePhoneShow.animate().y(0.0f).setDuration(800).alpha(0.0f).setStartDelay(1000).setInterpolator(new AccelerateInterpolator()).start();
                activity.guidePhoneBg.animate().setDuration(800).alpha(1.0f).setStartDelay(1000).setInterpolator(new AccelerateInterpolator()).start();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}

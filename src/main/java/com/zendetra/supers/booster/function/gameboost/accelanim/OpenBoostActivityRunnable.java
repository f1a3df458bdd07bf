/*
 * Posted by the guide's try-button handler with a 5-second delay. It starts GameBoostActivity from
 * the guide's host activity, finishes the host and applies a fade-in transition.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.app.Activity;
import android.content.Intent;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.gameboost.activity.GameBoostActivity;

class OpenBoostActivityRunnable
        implements Runnable {
    final GameBoostGuideView view;

    OpenBoostActivityRunnable(GameBoostGuideView guideView) {
        this.view = guideView;
    }

    @Override
    public void run() {
        Activity activity = (Activity) this.view.context;
        // Skips the hand-off when the host is already finishing, for example when it was closed
        // during the delay.
        if ((activity != null) && (!activity.isFinishing())) {
            Intent intent = GameBoostActivity.newIntent(activity, true);

            view.context.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.no_animtion);
        }
    }
}

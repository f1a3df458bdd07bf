/*
 * Posted by GameBoostGuideView.showBanGuide with a 5-second delay. It replaces the guide's host
 * activity with GameBoostActivity only if the guide view's active flag is false when it runs;
 * otherwise it just logs.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.app.Activity;
import android.content.Intent;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.gameboost.activity.GameBoostActivity;
import com.zendetra.supers.booster.util.log.Loger;

class OpenBoostActivityIfIdleRunnable
        implements Runnable {
    final GameBoostGuideView view;

    OpenBoostActivityIfIdleRunnable(GameBoostGuideView guideView) {
        this.view = guideView;
    }

    @Override
    public void run() {
        Loger.d("jsmith", "open GameBoostActivity");
        // Casts the guide view's context to Activity, so a non-Activity context throws
        // ClassCastException here.
        Activity activity = (Activity) this.view.context;
        // Only opens when the guide view has been paused
        if ((activity != null) && (!this.view.active)) {
            Loger.d("jsmith", "open GameBoostActivity go");
            Intent intent = GameBoostActivity.newIntent(activity, true);

            // The steps run start, then finish, then overridePendingTransition, so the fade-in is
            // applied to this switch.
            view.context.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.no_animtion);
        }
    }
}

/*
 * Switches PowerSavingActivity from its animation view to its result view. It stops and hides the
 * animation, shows the result, clears the animating flag, opens the result dialog and reports
 * cha_res_show.
 */
package com.zendetra.supers.booster.function.powersaving.activity;

import android.view.View;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class ResultShower implements Runnable {

    ResultShower(PowerSavingActivity powersavingactivity) {
        super();
        powerSavingActivity = powersavingactivity;
    }

    @Override
    public void run() {
        powerSavingActivity.animationView.clearAnimation();
        powerSavingActivity.animationView.setVisibility(View.GONE);
        powerSavingActivity.resultView.setVisibility(View.VISIBLE);
        powerSavingActivity.animating = false;
        powerSavingActivity.showResultDialog();
        StatisticsBean stat = new StatisticsBean();
        stat.operationId = "cha_res_show";
        StatisticsReporter.report(stat);
    }

    final PowerSavingActivity powerSavingActivity;
}

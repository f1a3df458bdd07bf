/*
 * Handles the result of the game-accel tip dialog. Only a click starts GameBoostGuideActivity and
 * reports the "game_gui_que" statistic; a dismissal does nothing.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import android.content.Intent;

import com.zendetra.supers.booster.common.ui.dialog.GameAccelTipDialog;
import com.zendetra.supers.booster.function.gameboost.activity.GameBoostGuideActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class GuideDialogListener implements GameAccelTipDialog.GameAccelTipResultListener {

    final GameBoostGuideManager guideManager;

    GuideDialogListener(GameBoostGuideManager guideManager) {
        this.guideManager = guideManager;
    }

    @Override
    public void onResult(boolean isClicked) {
        if (isClicked) {
            Intent intent = new Intent(guideManager.context, GameBoostGuideActivity.class);
            // The manager's context may not be an Activity, and starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            guideManager.context.startActivity(intent);

            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "game_gui_que";
            StatisticsReporter.report(bean);
        }
    }
}

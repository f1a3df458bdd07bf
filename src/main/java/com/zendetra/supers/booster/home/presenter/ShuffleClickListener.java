/*
 * Handles clicks on the home shuffle entry. It drops quick repeats, checks the mode and the
 * network, then opens the shuffle loading screen and reports click statistics. Afterwards it
 * refreshes the presenter's entry state and buttons.
 */
package com.zendetra.supers.booster.home.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.shuffle.ShuffleLoadingActivity;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.util.device.NetUtils;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * 启动洗牌
 */
class ShuffleClickListener implements View.OnClickListener {

    final ShufflePresenter presenter;

    ShuffleClickListener(ShufflePresenter shufflePresenter) {
        presenter = shufflePresenter;
    }

    @Override
    public void onClick(View v) {
        // The guard, keyed by the shuffle icon id, rejects clicks that come within the limit the
        // presenter sets in onCreate.
        if (presenter.clickGuard.isQuickClick(R.id.home_page_title_icon_shuffle)) {
            return;
        }
        // Only mode 1 opens the shuffle screen; updateShuffleState sets mode 1 on every path.
        if (presenter.shuffleModel.getMode() == 1) {
            if (NetUtils.isNetWorkAvailable(presenter.context)) {
                // The entrance value 3 is also the value reported as try_ent_cli below.
                Intent intent = ShuffleLoadingActivity
                        .createEntranceIntent(presenter.context, "3");
                // Any exception from starting the activity, reporting or refreshing is only
                // logged, and pendingShow is still cleared after the try block.
                try {
                    presenter.context.startActivity(intent);
                    Loger.i("tom", "click shuffle.....6666666....");
                    if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isAlwaysEnabled()) {
                        com.zendetra.supers.booster.statistics.StatisticsReporter.report("try_fca_cli", "1");
                    }
                    com.zendetra.supers.booster.statistics.StatisticsReporter.report("try_ent_cli", "3"); //入口点击入口
                    // With sync on, try_gui_cli reports 1 if the guide was shown by onShow and 2
                    // if not; with sync off, the dialog is hidden instead when the always-enabled
                    // flag holds.
                    if (DataSync.getInstance().isEnabled()) {
                        if (presenter.guideShown) {
                            com.zendetra.supers.booster.statistics.StatisticsReporter.report("try_gui_cli", "1");
                        } else {
                            com.zendetra.supers.booster.statistics.StatisticsReporter.report("try_gui_cli", "2");
                        }
                    } else {
                        //影藏弹窗
                        if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isAlwaysEnabled()) {
                            presenter.view.hideDialog();
                        }
                    }
                    // The click is marked and timed before the refresh, so updateShuffleState and
                    // updateButtons rebuild from those updated records.
                    com.zendetra.supers.booster.function.shuffle.ShuffleUtils.markEntranceClicked();
                    com.zendetra.supers.booster.function.shuffle.ShuffleUtils.recordClickTime();
                    //点击后刷新
                    presenter.updateShuffleState();
                    presenter.updateButtons();
                } catch (Exception e) {
                    Loger.i("ShufflePresenter", e.toString());
                }
                // Cleared on every click made while the network is up, so the next resume reopens
                // the dialog only if another overlay message is found.
                presenter.pendingShow = false;
            } else {
                // With no network only a short toast is shown; no state changes.
                Toast.makeText(presenter.getContext(), presenter.getContext().getString(R.string.shuffle_no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (presenter.shuffleModel.getMode() == 1) {
            }
        }
    }
}

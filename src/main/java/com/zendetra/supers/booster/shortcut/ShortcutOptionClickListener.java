/*
 * Handles taps on a shortcut settings row: an unchecked item is marked checked, its home-screen
 * shortcut is created, a statistics event is reported, and the row refreshes its state. Taps on an
 * item that is already checked do nothing.
 */
package com.zendetra.supers.booster.shortcut;

import android.view.View;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

/**
 * Click listener for shortcut item
 *
 */
class ShortcutOptionClickListener implements View.OnClickListener {
    final ShortcutSettingActivity.SettingItemHolder owner;

    ShortcutOptionClickListener(ShortcutSettingActivity.SettingItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The checked flag lives on the enum constant, so every holder showing that type shares
        // it, and it stays set until setChecked(false) is called.
        if (!owner.item.isChecked()) {
            owner.item.setChecked(true);
            handleType(owner.item);
            owner.updateActionState();
        }
    }

    private void handleType(ShortcutType item) {
        switch (item) {
            case APP_ICON:
                ShortcutUtils.createAppShortcut(owner.mContext);
                StatisticsReporter.report("key_zp_cre");
                break;
            case BOOST:
                ShortcutUtils.createBoostShortcut(owner.mContext);
                StatisticsReporter.report("key_acc_cre");
                break;
            case POWER_BOOST:
                BoostManager.getInstance().createShortcut();
                // The power boost case reports a StatisticsBean carrying an operation id and tab 2
                // instead of a plain key.
                StatisticsBean bean = StatisticsBean.create();
                bean.operationId = "str_acc_cre";
                bean.tab = String.valueOf(2);
                StatisticsReporter.report(bean);
                break;
            case GAME_BOOST: {
                AppComponents.getInstance().getGameBoxManager().createGameFolderShortcut();

                StatisticsReporter.report("game_mfo_set", 2);

            }
            break;
        }
    }
}

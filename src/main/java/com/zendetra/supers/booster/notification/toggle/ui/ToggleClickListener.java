/*
 * Click handler for a toggle list row. Any click on the row flips the check box in its item
 * holder, so the whole row works as the check box's touch area.
 */
package com.zendetra.supers.booster.notification.toggle.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final NotificationToggleSettingsActivity.ToggleListPanel.ToggleItemHolder holder;
    final NotificationToggleSettingsActivity.ToggleListPanel panel;

    ToggleClickListener(NotificationToggleSettingsActivity.ToggleListPanel.ToggleItemHolder toggleItemHolder,
                        NotificationToggleSettingsActivity.ToggleListPanel toggleListPanel) {
        this.holder = toggleItemHolder;
        this.panel = toggleListPanel;
    }

    @Override
    public void onClick(View view) {
        this.holder.checkBox.toggle();
    }
}

/*
 * Toggles the selection of an app icon in InstallListenIconLayout, swaps its check image and tells
 * the layout's listener the new state.
 */
package com.zendetra.supers.booster.function.installisten;

import android.view.View;

import com.zendetra.supers.booster.R;

class IconClickListener implements View.OnClickListener {
    final InstallListenIconLayout layout;

    IconClickListener(InstallListenIconLayout iconlayout) {
        this.layout = iconlayout;
    }

    @Override
    public void onClick(View view) {
        InstallListenIconLayout.AppIconTag appIconTag = (InstallListenIconLayout.AppIconTag) view.getTag();
        long currentTime = System.currentTimeMillis();
        // Each icon keeps its own timestamp, and clicks less than 300 ms after the last accepted
        // one are dropped. After a click accepted at time 1000, the next one is accepted only at
        // 1300 or later.
        if (currentTime - appIconTag.timestamp >= 300) {
            appIconTag.timestamp = currentTime;
            InstalledAppInfo app = appIconTag.app;
            if (app.isSelected()) {
                app.setSelected(false);
                appIconTag.selectBox.setImageResource(R.drawable.common_select_null_2);
                layout.listener.onSelectionChanged(false, app);
                return;
            }
            app.setSelected(true);
            appIconTag.selectBox.setImageResource(R.drawable.common_select_all);
            layout.listener.onSelectionChanged(true, app);
        }
    }
}

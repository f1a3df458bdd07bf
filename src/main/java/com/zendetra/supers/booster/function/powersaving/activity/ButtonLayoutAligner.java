/*
 * Places the left and right buttons symmetrically around the centered button group, once, after
 * the activity's first global layout. It measures the group and derives the gap between the group
 * and the screen edge. It then offsets each side button by half its width difference from the
 * center button, marks the activity aligned and posts LayoutReadyEvent, which ChargeLockerManager
 * handles.
 */
package com.zendetra.supers.booster.function.powersaving.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.powersaving.event.LayoutReadyEvent;

class ButtonLayoutAligner implements ViewTreeObserver.OnGlobalLayoutListener {

    ButtonLayoutAligner(PowerSavingActivity powersavingactivity) {
        super();
        powerSavingActivity = powersavingactivity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first because setLayoutParams below requests a new layout, which
        // would otherwise call this listener again.
        powerSavingActivity.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int buttonwidth = powerSavingActivity.buttonGroup.getMeasuredWidth();
        if(buttonwidth <= 0) {
            // A width of zero means no layout pass has measured the group yet, so the group is
            // measured directly here.
            powerSavingActivity.buttonGroup.measure(0, 0);
            buttonwidth = powerSavingActivity.buttonGroup.getMeasuredWidth();
        }
        // 仍未测量出宽度时按 252dp 估算
        if(buttonwidth <= 0)
            buttonwidth = (int) (252 * powerSavingActivity.getResources().getDisplayMetrics().density);
        // Half of the space left over on the screen is the offset of the centered group from
        // either edge.
        int buttongroup_firstbutton_margin = (powerSavingActivity.getResources().getDisplayMetrics().widthPixels - buttonwidth) / 2;
        int one_width = powerSavingActivity.centerButton.getMeasuredWidth();
        int two_width = powerSavingActivity.leftButton.getMeasuredWidth();
        int three_width = powerSavingActivity.rightButton.getMeasuredWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)powerSavingActivity.leftButton.getLayoutParams();
        // Example: a 1080 px screen and a 756 px group give a margin of 162. With a 200 px center
        // button and a 260 px left button, p1 is 30 and leftMargin becomes 132, so the wider
        // button shifts outward by half the difference.
        int p1 = (two_width - one_width) / 2;
        params.leftMargin = buttongroup_firstbutton_margin - p1;
        powerSavingActivity.leftButton.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)powerSavingActivity.rightButton.getLayoutParams();
        int p2 = (three_width - one_width) / 2;
        params.rightMargin = buttongroup_firstbutton_margin - p2;
        powerSavingActivity.rightButton.setLayoutParams(params);
        powerSavingActivity.aligned = true;
        BCleanerApplication.getEventBus().post(new LayoutReadyEvent());
    }

    final PowerSavingActivity powerSavingActivity;
}

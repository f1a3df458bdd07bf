/*
 * Forwards touch events on a keypad cell to that cell's press and release image handlers, but only
 * when the cell has no press animation; otherwise the click-driven animation swaps the images.
 */
package com.zendetra.supers.booster.function.applock.view.widget.number;

import android.view.MotionEvent;
import android.view.View;

class LockerCellTouchListener implements View.OnTouchListener {
    final LockerNumberPasswordCell cell;

    LockerCellTouchListener(LockerNumberPasswordCell cell) {
        this.cell = cell;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Returning false in every case leaves the event unconsumed, so the cell's click listener
        // still fires.
        if (!cell.animated)
            switch (event.getAction()) {
                default:
                    return false;
                // Down shows the pressed background; up, cancel and outside restore the normal
                // one, and move changes nothing.
                case 0:
                    cell.onAnimationStart(null);
                    return false;
                case 1:
                case 3:
                case 4:
                    cell.onAnimationEnd(null);
                    return false;
                case 2:
            }
        return false;
    }
}

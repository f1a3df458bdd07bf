/*
 * Applies the pressed background as soon as a finger goes down on a drawer row.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.view.MotionEvent;
import android.view.View;

class DrawerItemTouchListener implements View.OnTouchListener {
    final DrawerItem item;

    DrawerItemTouchListener(DrawerItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            item.applyPressedBackground(v);
        }
        // Returning false leaves the event unconsumed, so normal click handling still follows.
        return false;
    }
}

/*
 * Passes every touch event to the HorizontalListView's gesture detector and reports the event as
 * consumed only when that detector handles it.
 */
package com.zendetra.supers.booster.function.clean.view;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    ListTouchListener(HorizontalListView view) {
        this.listView = view;
    }

    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.listView.gestureDetector.onTouchEvent(event);
    }
}

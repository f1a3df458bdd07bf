package com.zendetra.supers.booster.function.applock.intruder;

import android.view.MotionEvent;
import android.view.View;

import com.zendetra.supers.booster.util.graphic.DrawUtil;

// Swiping right shows the previous photo, left the next one; a tap opens the viewer
class GallerySwipeListener implements View.OnTouchListener {

    int swipeThreshold;
    float downX;
    final IntruderGalleryFragment owner;

    GallerySwipeListener(IntruderGalleryFragment fragment) {
        this.owner = fragment;
        this.swipeThreshold = DrawUtil.dip2px(15.0f);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // 0 and 1 are ACTION_DOWN and ACTION_UP. Moves are ignored, so only the net horizontal
            // distance counts.
            case 0:
                this.downX = motionEvent.getX();
                break;
            case 1:
                // Movement within 15dp either way counts as a tap.
                if (motionEvent.getX() - this.downX > ((float) this.swipeThreshold)) {
                    this.owner.showPrevious();
                    break;
                } else if (motionEvent.getX() - this.downX < ((float) (-this.swipeThreshold))) {
                    this.owner.showNext();
                    break;
                } else {
                    this.owner.openPhotoViewer(this.owner.currentIndex, this.owner.groups.get(0).getSubList());
                    break;
                }
        }
        // Consuming every event keeps the view's own touch handling out, so paging happens only
        // through showNext and showPrevious.
        return true;
    }
}

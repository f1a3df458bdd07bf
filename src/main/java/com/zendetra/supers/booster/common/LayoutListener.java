/*
 * On each global layout, compares the view's edges with the stored bounds. If any edge moved, it
 * reports the new and old edges, whether the size changed, and whether this is the first layout.
 * It then stores the current edges for the next comparison.
 */
package com.zendetra.supers.booster.common;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LayoutBoundsWatcher watcher;

    LayoutListener(LayoutBoundsWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onGlobalLayout() {
        int left = watcher.view.getLeft();
        int top = watcher.view.getTop();
        int right = watcher.view.getRight();
        int bottom = watcher.view.getBottom();

        // 当view的边界发生变化时
        boolean layoutChanged
                = left != watcher.left
                || right != watcher.right
                || top != watcher.top
                || bottom != watcher.bottom;

        if (layoutChanged && watcher.listener != null) {
            // Moving from (0,0,100,50) to (10,0,110,50) changes the layout but not the size,
            // because the width stays 100 and the height stays 50, so sizeChanged is false.
            boolean sizeChanged = (right - left) != (watcher.right - watcher.left)
                    || (bottom - top) != (watcher.bottom - watcher.top);

            watcher.listener.onLayoutChanged(watcher.view, left, top, right, bottom,
                    watcher.left, watcher.top, watcher.right, watcher.bottom,
                    sizeChanged, watcher.isFirstLayout);
        }

        // The flag is cleared even when nothing was reported, so a first layout with unchanged
        // bounds never reaches the listener as the first one.
        watcher.isFirstLayout = false;

        watcher.left = watcher.view.getLeft();
        watcher.top = watcher.view.getTop();
        watcher.right = watcher.view.getRight();
        watcher.bottom = watcher.view.getBottom();
    }
}

/*
 * Runnable that sets the given LazyZoomLinearLayout's zoomReady flag and only then calls its
 * startZoom.
 */
package com.zendetra.supers.booster.common.ui;

class LazyZoomRunnable implements Runnable {
    final LazyZoomLinearLayout zoomLayout;

    LazyZoomRunnable(LazyZoomLinearLayout zoomLayout) {
        this.zoomLayout = zoomLayout;
    }

    @Override
    public void run() {
        zoomLayout.zoomReady = true;
        zoomLayout.startZoom();
    }
}

/*
 * Posted by ShowDelayedListener to run 1000 ms after the show animation ends. It calls
 * syncHideKeyState, hides the search view, sets the memory percent from the big view's animStartY,
 * then resets DisplayUtil.
 */
package com.zendetra.supers.booster.floatwindow;

class PostShowRunnable implements Runnable {
    final ShowDelayedListener parent;

    PostShowRunnable(ShowDelayedListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FloatWindowManager.syncHideKeyState(this.parent.owner.view.context);
        FloatWindowManager.hideSearchView(this.parent.owner.view.getContext());
        FloatWindowManager.setMemoryPercent(this.parent.owner.view.context, this.parent.owner.view.animStartY);
        DisplayUtil.reset();
    }
}

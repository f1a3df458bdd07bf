package com.zendetra.supers.booster.common;

import android.view.View;

/**
 * Told by LayoutBoundsWatcher when a view's bounds changed in a layout pass.
 */
public interface ViewLayoutListener {

    void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                         int oldRight, int oldBottom, boolean sizeChanged, boolean isFirstLayout);
}

/*
 * Takes a snapshot of a view's edges at construction and, after startWatching, lets LayoutListener
 * compare each global layout against that snapshot. LayoutListener updates these package-private
 * bounds and the first-layout flag, and it reports changes to listener.
 */
package com.zendetra.supers.booster.common;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * View的边界变化监听器
 */
public class LayoutBoundsWatcher {
    /** 被监听的view **/
    View view;
    /** 当前上下左右的边界坐标 **/
    int left, top, right, bottom;
    /**
     * Stays true until the first global-layout callback, whether or not that layout changed the
     * bounds.
     */
    boolean isFirstLayout = true;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(this);
    ViewLayoutListener listener;

    public LayoutBoundsWatcher(View view, ViewLayoutListener listener) {
        this.view = view;
        this.left = this.view.getLeft();
        this.top = this.view.getTop();
        this.right = this.view.getRight();
        this.bottom = this.view.getBottom();

        this.listener = listener;
    }

    /**
     * 开始监听view的边界
     */
    public void startWatching() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}

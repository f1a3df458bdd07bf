package com.zendetra.supers.booster.common;

import android.view.View;

/**
 * View的尺寸变化监听器
 */
public interface LayoutChangedListener {
    /**
     * @param left 新的左边界坐标
     * @param top 新的上边界坐标
     * @param right 新的右边界坐标
     * @param bottom 新的下边界坐标
     */
    void onLayoutChanged(View view, int left, int top, int right, int bottom);
}

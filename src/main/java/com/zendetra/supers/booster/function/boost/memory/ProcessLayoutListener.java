/*
 * After the progress panel's first layout pass, it sets the RAM size block's top margin to 612
 * scaled from a 1920-high design to the panel's real height.
 */
package com.zendetra.supers.booster.function.boost.memory;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ProcessLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProcessViewHolder holder;

    ProcessLayoutListener(ProcessViewHolder target) {
        holder = target;
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once, so the margin is set only on the first layout. The cast requires the
        // block's layout params to be RelativeLayout.LayoutParams.
        holder.getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ramSizeLayout
                .getLayoutParams();
        // For example, a panel 1280 high gives 612 * 1280 / 1920 = 408.
        layoutParams.topMargin = ScreenScaler.scaleHeight(612, holder.getContentView().getHeight());
        holder.ramSizeLayout.setLayoutParams(layoutParams);
    }
}

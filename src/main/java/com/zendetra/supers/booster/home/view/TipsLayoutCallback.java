/*
 * Places the entrance and tips new flags relative to the entrance text each time that text is laid
 * out, using the text's current bounds and the flag's measured height. Both flags get identical
 * margins, so they line up on the front and back of the card.
 */
package com.zendetra.supers.booster.home.view;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.common.ViewLayoutListener;

class TipsLayoutCallback implements ViewLayoutListener {

    final FunctionEntrance owner;

    TipsLayoutCallback(FunctionEntrance owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom, boolean visibilityChanged, boolean isFirstLayout) {
        DisplayMetrics metrics = owner.entranceText.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.entranceNewFlag.getLayoutParams();
        // The flag sits two thirds of its own height above the text's top; multiplying before
        // dividing keeps precision, so a top of 50 and a height of 30 give a margin of 30.
        params.topMargin = owner.entranceText.getTop() - (owner.entranceNewFlag.getHeight() * 2 / 3);
        // The left edge is 8 dp right of the text's horizontal center: with density 2, left 100
        // and width 60, the margin is 16 + 130 = 146.
        params.leftMargin = (int) ((metrics.density * 8) + (owner.entranceText.getLeft() + owner.entranceText.getWidth() / 2));
        owner.entranceNewFlag.setLayoutParams(params);
        // The tips flag copies both margins from the entrance flag.
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) owner.tipsNewFlag.getLayoutParams();
        bannerParams.topMargin = params.topMargin;
        bannerParams.leftMargin = params.leftMargin;
        owner.tipsNewFlag.setLayoutParams(bannerParams);
    }
}

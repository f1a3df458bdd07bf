/*
 * Runnable that HotWordAdapter.getView posts with a delay to reveal one grid item: it starts the
 * item's enter animation and makes the view visible, since getView returns the view INVISIBLE.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.view.View;
import android.view.animation.AnimationSet;

class GridItemAnimationStarter implements Runnable {

    final HotWordSearchView.HotWordAdapter adapter;
    final View itemView;
    final AnimationSet animationSet;

    GridItemAnimationStarter(final HotWordSearchView.HotWordAdapter thisAdapter,
                             final View thisView, final AnimationSet thisAnim) {
        this.adapter = thisAdapter;
        this.itemView = thisView;
        this.animationSet = thisAnim;
    }

    @Override
    public void run() {
        itemView.startAnimation(animationSet);
        itemView.setVisibility(View.VISIBLE);
    }

}

/*
 * Runs when the whole slide and shrink set ends. It restarts the set and starts the delete while
 * the duration is above zero, files remain, and the presenter has not been interrupted. Otherwise
 * it starts the delete and the size task. Starting from 150 ms and losing 10 ms per pass, the loop
 * stops after the pass run at 10 ms.
 */
package com.zendetra.supers.booster.function.clean.activity;

import java.util.List;

class ItemRemoveCompleteListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final CleanMainFragment fragment;
    final List items;

    ItemRemoveCompleteListener(CleanMainFragment cleanFragment, List items) {
        this.fragment = cleanFragment;
        this.items = items;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationEnd(animator);
        if(this.fragment.animDuration > 0L && this.items.size() > 0 && !this.fragment.presenter.isInterrupted()) {
            this.fragment.animatorSet.start();
            this.fragment.presenter.startDelete();
        } else {
            this.fragment.presenter.startDelete();
            this.fragment.presenter.startSizeTask();
        }

    }
}

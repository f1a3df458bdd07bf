package com.zendetra.supers.booster.function.clean.activity;

class DurationDecreaseListener extends com.b.a.b_2 {
    final CleanMainFragment fragment;
    final com.b.a.l slideAnimator;
    final com.b.a.ad heightAnimator;

    DurationDecreaseListener(CleanMainFragment cleanFragment, com.b.a.l slideAnimator, com.b.a.ad heightAnimator) {
        this.fragment = cleanFragment;
        this.slideAnimator = slideAnimator;
        this.heightAnimator = heightAnimator;
    }

    @Override
    public void c(com.b.a.a_2 animator) {
        super.c(animator);
        // Each pass shortens the duration by 10, floored at 0: 150, 140, … reaches 0 after fifteen
        // passes. At 0 the per-row loop stops.
        this.fragment.animDuration = this.fragment.animDuration >= 10L?(this.fragment.animDuration -= 10L):0L;
        this.slideAnimator.b(this.fragment.animDuration);
        this.heightAnimator.c(this.fragment.animDuration);
        this.fragment.listAdapter.notifyDataSetChanged();
    }
}

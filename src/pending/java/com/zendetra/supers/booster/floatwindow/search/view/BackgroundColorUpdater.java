package com.zendetra.supers.booster.floatwindow.search.view;

class BackgroundColorUpdater implements com.b.a.ad.b_2 {

    final SearchWindow owner;

    BackgroundColorUpdater(final SearchWindow owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.b.a.ad animator) {
        // Values must stay in 0..255: 128 gives 0x80000000, while 256 wraps to fully transparent.
        int value = ((Integer) animator.l()).intValue();
        // the animated value becomes the alpha byte of a black background
        owner.container.setBackgroundColor(value * 0x01000000);
    }

}

package com.zendetra.supers.booster.function.boost.fragment;

import com.b.a.ad;

class RightBtnAlphaUpdateListener implements ad.b_2 {
    final BoostMainFragment fragment;

    RightBtnAlphaUpdateListener(BoostMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(ad animator) {
        // Each animated value must be an Integer and is applied directly as the right button's
        // alpha.
        int alpha = (Integer) animator.l();
        this.fragment.twoBtnTitle.setRightBtnAlpha(alpha);
    }
}

/*
 * Listens to an icon's hide animation. When it ends, the AppIconView calls showIce and then
 * becomes invisible. The other three callbacks are left empty.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Of the four callbacks, only onAnimationEnd does work.
 */
class HideAnimListener implements Animator.AnimatorListener {

    final AppsDisableProcessAnimPage act;
    final AppsDisableProcessAnimPage.AppIconView item;

    HideAnimListener(AppsDisableProcessAnimPage act, AppsDisableProcessAnimPage.AppIconView item) {
        this.act = act;
        this.item = item;
    }

    @Override
	public void onAnimationEnd(Animator animation) {
		item.showIce();
		// INVISIBLE rather than GONE keeps the icon's space in the layout, so the icons around it
		// do not move when it hides.
		item.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}

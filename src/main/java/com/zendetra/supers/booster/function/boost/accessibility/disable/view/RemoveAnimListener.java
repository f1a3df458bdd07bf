/*
 * Drives one icon's removal step. On start the icon becomes visible. On end its view leaves
 * iconsLayout, the object goes back to act.iconPool, the done count and progress text move
 * forward, and processApp(null) moves on to the next app.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class RemoveAnimListener implements Animator.AnimatorListener {

    final AppsDisableProcessAnimPage act;
    final AppsDisableProcessAnimPage.AppIconView item;

    RemoveAnimListener(AppsDisableProcessAnimPage act, AppsDisableProcessAnimPage.AppIconView item) {
        this.act = act;
        this.item = item;
    }

    @Override
	public void onAnimationEnd(Animator animation) {
		// The view is taken out of the layout before the object is released to the pool.
		act.iconsLayout.removeView(item.getContentView());
		act.iconPool.release(item);
		// Incremented before updateProgressText so the text already counts this app.
		++act.doneApps;
		act.updateProgressText();
		act.processApp(null);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		item.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}

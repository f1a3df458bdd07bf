package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.view.View;

import com.b.a.a_2;

/**
 * Of the four callbacks, only c does work.
 */
class HideAnimListener implements a_2.a_3 {

    final AppsDisableProcessAnimPage act;
    final AppsDisableProcessAnimPage.AppIconView item;

    HideAnimListener(AppsDisableProcessAnimPage act, AppsDisableProcessAnimPage.AppIconView item) {
        this.act = act;
        this.item = item;
    }

    @Override
	public void c(a_2 arg0) {
		// The view stays in the layout; it only switches to its ice look and becomes invisible.
		item.showIce();
		item.setVisibility(View.INVISIBLE);
	}

	@Override
	public void d(a_2 arg0) {
	}

	@Override
	public void a(a_2 arg0) {
	}

	@Override
	public void b(a_2 arg0) {
	}
}

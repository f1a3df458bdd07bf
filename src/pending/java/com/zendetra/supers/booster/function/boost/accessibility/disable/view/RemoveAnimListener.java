package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.view.View;

import com.b.a.a_2;

class RemoveAnimListener implements a_2.a_3 {

    final AppsDisableProcessAnimPage act;
    final AppsDisableProcessAnimPage.AppIconView item;

    RemoveAnimListener(AppsDisableProcessAnimPage act, AppsDisableProcessAnimPage.AppIconView item) {
        this.act = act;
        this.item = item;
    }

    @Override
	public void c(a_2 arg0) {
		// The view leaves the layout before it returns to the pool, so a reused item starts out
		// detached.
		act.iconsLayout.removeView(item.getContentView());
		act.iconPool.recycle(item);
		++act.doneApps;
		act.updateProgressText();
		// Passing null moves the page on to its next app after counting this one as done.
		act.processApp(null);
	}

	@Override
	public void d(a_2 arg0) {
	}

	@Override
	public void a(a_2 arg0) {
		item.setVisibility(View.VISIBLE);
	}

	@Override
	public void b(a_2 arg0) {
	}
}

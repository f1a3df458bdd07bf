/*
 * Taps on the front view hide both guide windows once clickCount is used up; from 1, the second
 * tap does it.
 */
package com.zendetra.supers.booster.floatwindow.guide;

import android.view.View;

class GuideClickListener implements View.OnClickListener{
	
	final GuideWindow guideWindow;
	
	GuideClickListener(GuideWindow guideWindow){
		this.guideWindow = guideWindow;
	}

	@Override
	public void onClick(View v) {
		if(guideWindow.clickCount--<=0){
			guideWindow.hideAll();
		}
	}
	
}

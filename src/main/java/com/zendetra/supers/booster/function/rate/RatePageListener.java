/*
 * Page-change listener that RateDialog registers on its ScrollPager; it keeps a reference to the
 * dialog but takes no action when the page changes.
 */
package com.zendetra.supers.booster.function.rate;

import com.zendetra.supers.booster.view.ScrollPager;

class RatePageListener implements ScrollPager.OnPageChangedListener 
{                                      
	final RateDialog dialog;      

	RatePageListener(RateDialog dialog)             
	{                                                          
		this.dialog = dialog;                             
	}                                           
	@Override
	public void onPageChanged(int index) {
		
	}
}

/*
 * Handles the store page (stage 3). Yes reports code 3 or 6, opens the store through
 * AppUtils.openGP, starts a new GpRateGuide and dismisses the dialog. No reports the decline,
 * records it with recordThreeBack and dismisses.
 */
package com.zendetra.supers.booster.function.rate;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.rate.view.RateDialogClickListener;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;

class RateGpClickListener implements RateDialogClickListener 
{
	final RateMainClickListener mainClickListener;

	RateGpClickListener(RateMainClickListener clickListener)
	{
		mainClickListener = clickListener;
	}
	
	@Override
	public void onYes() {
        // Types 1 and 3 report 3; every other type reports 6.
        if(mainClickListener.dialog.type == 1 || mainClickListener.dialog.type == 3)
        	StatisticsReporter.report("junk_pop_yes", 3);
        else
        	StatisticsReporter.report("junk_pop_yes", 6);
		AppUtils.openGP(BCleanerApplication.getAppContext());
		// No reference to the guide is kept here; startCheckingGp begins the 20 s poll that drives
		// the rest of the guide.
		new GpRateGuide(BCleanerApplication.getAppContext()).startCheckingGp();
	       // Exceptions from dismiss are ignored; the store and the guide were already started
	       // above.
	       try {
	    	   mainClickListener.dialog.dismiss();
	        } catch (Exception ex) {}
	}

	@Override
	public void onNo() {
        if(mainClickListener.dialog.type == 1 || mainClickListener.dialog.type == 3)
        	StatisticsReporter.report("junk_pop_no", 3);
        else
        	StatisticsReporter.report("junk_pop_no", 6);
		RateManager.recordThreeBack();
	       try {
	    	   mainClickListener.dialog.dismiss();
	        } catch (Exception ex) {}
	}

}

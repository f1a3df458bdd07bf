/*
 * Handles the buttons of the feedback page (stage 2) that RateMainClickListener adds. Yes reports
 * code 2 or 5, opens MenuFeedbackActivity in a new task and dismisses the dialog. No reports the
 * same code as a decline, records it through recordThreeBack and dismisses.
 */
package com.zendetra.supers.booster.function.rate;

import android.content.Intent;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.menu.activity.MenuFeedbackActivity;
import com.zendetra.supers.booster.function.rate.view.RateDialogClickListener;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class RateFeedbackClickListener implements RateDialogClickListener 
{
	final RateMainClickListener mainClickListener;

	RateFeedbackClickListener(RateMainClickListener clickListener)
	{
		mainClickListener = clickListener;
	}
	
	@Override
	public void onYes() {
        // Types 1 and 3 report 2; every other type reports 5.
        if(mainClickListener.dialog.type == 1 || mainClickListener.dialog.type == 3)
        	StatisticsReporter.report("junk_pop_yes", 2);
        else
        	StatisticsReporter.report("junk_pop_yes", 5);
        	
		try {
			Intent intent = new Intent(BCleanerApplication.getAppContext(), MenuFeedbackActivity.class);
			// The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to
			// start an activity from it; the activity is also kept out of recents.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			BCleanerApplication.getAppContext().startActivity(intent);
	       // Dismiss sits inside the outer try, so if starting the activity throws, the dialog
	       // stays open. Exceptions from either step are swallowed.
	       try {
	    	   mainClickListener.dialog.dismiss();
	        } catch (Exception ex) {}
	    } catch (Exception e){}   

	}

	@Override
	public void onNo() {
        if(mainClickListener.dialog.type == 1 || mainClickListener.dialog.type == 3)
        	StatisticsReporter.report("junk_pop_no", 2);
        else
        	StatisticsReporter.report("junk_pop_no", 5);
		// A decline on this page sets the same record as a back press on the store page.
		RateManager.recordThreeBack();
	       try {
	    	   mainClickListener.dialog.dismiss();
	        } catch (Exception ex) {}
	}

}

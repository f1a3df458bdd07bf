/*
 * Handles the main page's two buttons and builds the next page in place. Yes inflates the store
 * page and No the feedback page. Each sets stage and adds the page, centred, to checkLayout with a
 * listener that holds this object so it can reach the dialog. Each then switches the dialog to
 * dialog_common_height and resets the pager. Both report statistics first, with codes split
 * between types 1 or 3 and the rest.
 */
package com.zendetra.supers.booster.function.rate;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.rate.view.RateDialogClickListener;
import com.zendetra.supers.booster.function.rate.view.RateFeedbackDialogView;
import com.zendetra.supers.booster.function.rate.view.RateGpDialogView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class RateMainClickListener implements RateDialogClickListener
{
	final RateDialog dialog;
	RateMainClickListener(RateDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public void onYes() 
	{
        // Code 1 for types 1 and 3, 4 otherwise; the later pages use 3/6 (store) and 2/5
        // (feedback).
        if(dialog.type == 1 || dialog.type == 3)
        	StatisticsReporter.report("junk_pop_yes", 1);
        else
        	StatisticsReporter.report("junk_pop_yes", 4);
        	
    	dialog.gpView = (RateGpDialogView)dialog.inflater.inflate(R.layout.dialog_gp_rate_rate_layout, null);    	
    	// Stage 3 makes a back press call recordThreeBack in RateDialog.onBackPressed.
    	dialog.stage = 3;
    	dialog.gpView.setContentText(BCleanerApplication.getAppContext().getResources().getString(R.string.rate_gp_dialog_three_notice));
    	dialog.gpView.setLeftBottomText(BCleanerApplication.getAppContext().getResources().getString(R.string.rate_gp_dialog_three_no));
    	dialog.gpView.setRightBottomText(BCleanerApplication.getAppContext().getResources().getString(R.string.rate_gp_dialog_three_yes));		  		
		dialog.gpView.setDialogClickListener(new RateGpClickListener(this));		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// The store page goes into checkLayout centred; the main page stays in contentLayout.
		dialog.checkLayout.addView(dialog.gpView, params);
		dialog.dialogHeight = (int)dialog.activity.getResources().getDimension(R.dimen.dialog_common_height);
		// setSize applies the taller common height to the dialog that is already showing.
		dialog.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, dialog.dialogHeight);
		// Both the pager reset and gpView.init run after addView, so they act on a page already in
		// checkLayout.
		dialog.pager.reset();
		dialog.gpView.init();
	}


	@Override
	public void onNo() 
	{
        if(dialog.type == 1 || dialog.type == 3)
        	StatisticsReporter.report("junk_pop_no", 1);
        else
        	StatisticsReporter.report("junk_pop_no", 4);
		// The decline is recorded at once, before the feedback page appears; a later No on that
		// page also calls recordThreeBack.
		RateManager.recordOneOrTwoBack();
    	dialog.feedbackView = (RateFeedbackDialogView)dialog.inflater.inflate(R.layout.dialog_gp_rate_feedback_layout, null);
    	// Stage 2 makes a back press call recordOneOrTwoBack again.
    	dialog.stage = 2;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		dialog.checkLayout.addView(dialog.feedbackView, params);
		dialog.feedbackView.setDialogClickListener(new RateFeedbackClickListener(this));
		dialog.dialogHeight = (int)dialog.activity.getResources().getDimension(R.dimen.dialog_common_height);
		dialog.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, dialog.dialogHeight);
		dialog.pager.reset();
	}
}

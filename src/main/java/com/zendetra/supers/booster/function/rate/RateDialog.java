/*
 * Builds a paged rating dialog whose first-page text depends on type: types 1 and 3 describe boost
 * history, and any other type describes the last cleaned size. Choices on that page go to
 * RateMainClickListener, which adds a feedback page (stage 2) or a store page (stage 3) to
 * checkLayout and resizes the dialog. stage tracks the current page so onBackPressed can tell
 * RateManager which decline to record. Construction also reports a show event and stores this type
 * as the rate dialog type if none is stored.
 */
package com.zendetra.supers.booster.function.rate;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.RoundRelativeLayout;
import com.zendetra.supers.booster.common.ui.dialog.BaseDialog;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.rate.view.RateFeedbackDialogView;
import com.zendetra.supers.booster.function.rate.view.RateGpDialogView;
import com.zendetra.supers.booster.function.rate.view.RateMainDialogView;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.view.ScrollPager;

public class RateDialog extends BaseDialog {
	private RateMainDialogView mainView;
    private ScrollPager.OnPageChangedListener pageListener = new RatePageListener(this);    
    
    
    /**
     * The trigger for the dialog: types 1 and 3 share texts and statistic codes, and type 2 uses
     * the clean texts.
     */
    int type;
    // 1 = main page, 2 = feedback page, 3 = rate page
    int stage;   
    /**
     * Height passed to setSize; RateMainClickListener replaces it with dialog_common_height when a
     * second page is added.
     */
    int dialogHeight;
    
    LayoutInflater inflater;
    /**
     * Container that the second page, feedback or store, is added to.
     */
    FrameLayout checkLayout;   
    ScrollPager pager;     
	RateFeedbackDialogView feedbackView;
	RateGpDialogView gpView;	
    private FrameLayout contentLayout;	
	private RoundRelativeLayout roundLayout;
	
    public RateDialog(Activity activity, int type) {
        super(activity, false);
        this.type = type;
        
        // Show statistics are split by type; e.g. type 3 reports 1 and type 2 reports 4. Any other
        // type reports nothing.
        if(type == 1 || type == 3)
			StatisticsReporter.report("junk_pop_show", 1);
        if(type == 2)
			StatisticsReporter.report("junk_pop_show", 4);
        setUpViews();
        
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        // The type is written only when none is recorded (0), matching
        // RateManager.tryOccupyRateType, so a type already stored is kept.
        int dialogType = settings.getInt("key_rate_dialog_type", 0);
        if(dialogType == 0)
        {
        	settings.putInt("key_rate_dialog_type", type);
        }
    }
    
    private void setUpViews() {    	
    	setContentView(R.layout.dialog_gp_rate_layout);
    	// The initial height comes from this dimension resource, so editing that resource changes
    	// the dialog's first-page height.
    	dialogHeight = (int)activity.getResources().getDimension(R.dimen.boost_disable_apps_done_description_view_width);
    	inflater = LayoutInflater.from(activity);
    	roundLayout = (RoundRelativeLayout) findViewById(R.id.rate_dialog);
    	roundLayout.setRoundRadius(DrawUtil.dip2px(4));
		contentLayout = (FrameLayout) findViewById(R.id.dialog_content);
		checkLayout = (FrameLayout) findViewById(R.id.dialog_check);
		pager = (ScrollPager)findViewById(R.id.rate_dialog_scrollpager);
		pager.setOnPageChangedListener(pageListener);
		
		mainView = (RateMainDialogView)inflater.inflate(R.layout.dialog_gp_rate_main_layout, null);
		// Start on the main page; RateMainClickListener moves stage to 2 or 3.
		stage = 1;
		if(type == 1 || type == 3)
		{
			SettingsCache settings = AppComponents.getInstance().getSettingsCache();
			long firstBoostTime = settings.getLong("key_first_boost_time", 0);
			int boostAppsNums = settings.getInt("key_boost_apps_nums", 0);
			// Whole days since the first boost: the long division drops the remainder before
			// Math.ceil, so 2.5 days gives 2. A stored time of 0 makes the count run from the
			// epoch.
			int days = (int) Math.ceil((System.currentTimeMillis() - firstBoostTime) / 86400000L);
			if(type == 1)
				StatisticsReporter.report("junk_tri_one", 1, boostAppsNums, days + "");
			// The shown day count never drops below 3 (1 becomes 3, 5 stays 5); the statistic
			// above got the unclamped value.
			days = days < 3 ? 3 : days;
			mainView.setContentText(Html.fromHtml(String.format(BCleanerApplication.getAppHelperInstance().getString(R.string.rate_gp_dialog_one_notice_boost), days + "", boostAppsNums + "")));
		}
		else
		{
	    	// Any type other than 1 and 3 shows the last cleaned size, formatted as text.
	    	String nums = FileSizeFormatter.formatFileSize(CleanManager.getInstance(BCleanerApplication.getAppContext()).getLastUpdated()).toFullString();
			mainView.setContentText(Html.fromHtml(String.format(BCleanerApplication.getAppContext().getResources().getString(R.string.rate_gp_dialog_one_notice_clean), nums)));
		}
		
		// Button labels are set only for types 1, 2 and 3; other types keep the layout's own
		// texts.
		if(type == 1 || type == 3)
		{
			mainView.setLeftBottomText(BCleanerApplication.getAppContext().getResources().getString(R.string.rate_gp_dialog_one_no_boost));
			mainView.setRightBottomText(BCleanerApplication.getAppContext().getResources().getString(R.string.rate_gp_dialog_one_yes_boost));
		}
		else if(type == 2)
		{
			mainView.setLeftBottomText(BCleanerApplication.getAppContext().getResources().getString(R.string.rate_gp_dialog_one_no_clean));
			mainView.setRightBottomText(BCleanerApplication.getAppContext().getResources().getString(R.string.rate_gp_dialog_one_yes_clean));
		}
		mainView.setDialogClickListener(new RateMainClickListener(this));
		contentLayout.addView(mainView);
    }
    
	public void showWithHeight(int height)
	{
    	// Size comes from dialogHeight as set in setUpViews, not from the height argument.
    	setSize(ViewGroup.LayoutParams.WRAP_CONTENT, dialogHeight);
    	show();
	}
	@Override
	public void onBackPressed() 
	{
		// The base back handling runs first; then the current page picks the record,
		// recordOneOrTwoBack for stage 1 or 2 and recordThreeBack for stage 3.
		super.onBackPressed();
		if(stage == 1 || stage == 2)
			RateManager.recordOneOrTwoBack();
		if(stage == 3)
			RateManager.recordThreeBack();
	}

	
	

	

}

/*
 * Static gatekeeper for the rate prompts; all its state lives in SettingsCache keys.
 * canShowRateDialog combines the private conditions per type, and its claim step writes
 * key_rate_dialog_type, so a type that passes becomes the only one later allowed. The record
 * methods react to declines: for type 2 they set a day counter that blocks type 2. For other types
 * they set back flags and clear the daily boost/open flags that types 1 and 3 need. Most methods
 * return early, or return a blocking default, when the cache is null or not running.
 */
package com.zendetra.supers.booster.function.rate;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.NotificationBuilder;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.device.Machine;

public class RateManager 
{
    /**
     * && short-circuits left to right, so tryOccupyRateType, which writes the type, runs only
     * after every earlier check passes. For type 2 it runs before isType2Expired, so type 2 can be
     * claimed even when that last check fails.
     */
    public static boolean canShowRateDialog(int type)
    {
    	switch(type)
    	{
    	// Type 1 needs a store, more than 100 boosted apps, a week since install or 3+ disabled
    	// apps, all three day flags, and fewer than 2 shows.
    	case 1:
    		return isStoreAvailable() && hasBoostedOver100() && 
    				isInstalledLongEnough() && hasBoostOpenAllDays() && !isShowTimesReached()
    				&& tryOccupyRateType(type);
    	case 2:
    		return isStoreAvailable() && !isShowTimesReached() && tryOccupyRateType(type) && isType2Expired();
    	// Type 3 needs the same conditions as type 1 plus no no-toast-ad mark for today.
    	case 3:
    		return isStoreAvailable() && isInstalledLongEnough() && hasBoostedOver100() && 
    				hasBoostOpenAllDays() && !isNoToastAdToday() && !isShowTimesReached()
    				&& tryOccupyRateType(type);
    	// Unknown types never show.
    	default:
    		break;
    	}
    	return false;
    }
	
	
	public static void addBoostAppsNum(int num)
	{
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        // Without a running cache the count is dropped.
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return;
		long now = System.currentTimeMillis();
        long firstBoostTime = settings.getLong("key_first_boost_time", 0);
        // Only the first call stores the start time; the day counts in RateDialog and
        // pushRateNotification are measured from it.
        if(firstBoostTime == 0)
        {
        	settings.putLong("key_first_boost_time", now);
        }
        int boostAppsNums = settings.getInt("key_boost_apps_nums", 0);
        // Adds num with no upper limit; e.g. 98 + 5 = 103 passes hasBoostedOver100.
        boostAppsNums += num;
        settings.putInt("key_boost_apps_nums", boostAppsNums);
	}
	
	public static void updateBoostOrOpenDay()
	{
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return;
        // Once either decline flag is set, this method no longer sets the one-day flag, so
        // hasBoostOpenAllDays cannot pass through it.
        boolean hasBack12 = settings.getBoolean("key_rate_dialog_one_or_two_back", false);
        boolean hasBack3 = settings.getBoolean("key_rate_dialog_three_back", false);
        if(!hasBack12  && !hasBack3)
        {
        	boolean hasBoostToday = settings.getBoolean("key_boost_or_open_one_day", false);
        	if(!hasBoostToday)
        	{
        		settings.putBoolean("key_boost_or_open_one_day", true);        		
        	}
        }
	}

	public static void increaseShowTimes()
	{
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return;
        
    	int showTimes = settings.getInt("key_rate_dialog_show_times", 0);
    	// Counts up to 2 and then stops, since 2 is the limit isShowTimesReached checks.
    	if(2 != showTimes)
    	{
    		showTimes ++;
    		settings.putInt("key_rate_dialog_show_times", showTimes);
    	}
	}
	public static void recordOneOrTwoBack()
	{
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return;
        
        int dialogType = settings.getInt("key_rate_dialog_type", 0);
        // For a type 2 dialog this decline only sets the type-2 counter to 3, which makes
        // isType2Expired false while it is non-zero.
        if(dialogType == 2)
        {
        	settings.putInt("key_rate_dialog_type_2_last_days", 3);
        }
        else
        {
	        // For other types the decline flag is set and all three day flags are cleared, so
	        // hasBoostOpenAllDays fails.
	        settings.putBoolean("key_rate_dialog_one_or_two_back", true);
	        settings.putBoolean("key_boost_or_open_one_day", false);
	        settings.putBoolean("key_boost_or_open_two_day", false);
	        settings.putBoolean("key_boost_or_open_three_day", false);
        }
	}
	
	public static void recordThreeBack()
	{
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return;
        
        int dialogType = settings.getInt("key_rate_dialog_type", 0);
        // Type 2 gets a counter of 2 here, against 3 after a main-page decline.
        if(dialogType == 2)
        	settings.putInt("key_rate_dialog_type_2_last_days", 2);
        else
        {
	        // Only the two-day and three-day flags are cleared; the one-day flag keeps its value.
	        settings.putBoolean("key_rate_dialog_three_back", true);
	        settings.putBoolean("key_boost_or_open_three_day", false);
	        settings.putBoolean("key_boost_or_open_two_day", false);
        }
	}
	
	public static void markNoToastAdToday()
	{
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return;
        
        boolean noToastAdToday = settings.getBoolean("key_no_toast_ad_today", false);
        if(!noToastAdToday)
        	settings.putBoolean("key_no_toast_ad_today", true);
	}
	
	@SuppressLint("NewApi")
	public static void pushRateNotification()
	{
		 // The cache is used without a null or running check, so it must exist whenever this is
		 // called.
		 SettingsCache settings = AppComponents.getInstance().getSettingsCache();
		 // The click flag is reset on every call, even when no notification is posted.
		 settings.putBoolean("key_rate_notification_click", false);
		 // Posts only while the notification count is below 2 and no delay is pending; writing 3
		 // to the delay key below blocks later calls until that key is 0 again.
		 if(settings.getInt("key_rate_notification_times", 0) < 2 && settings.getInt("key_rate_notification_delay", 0) == 0)
		 {
			StatisticsReporter.report("junk_gn_push");
	        long firstBoostTime = settings.getLong("key_first_boost_time", 0);
	        int boostAppsNums = settings.getInt("key_boost_apps_nums", 0);
	        // Same day count as RateDialog: whole days since the first boost, with the remainder
	        // dropped by the long division.
	        int days = (int) Math.ceil((System.currentTimeMillis() - firstBoostTime) / 86400000L);
	        settings.putInt("key_rate_notification_delay", 3);
	        StatisticsReporter.report("junk_tri_one", 3, boostAppsNums, days + "");
			Context context = BCleanerApplication.getAppContext();
		    NotificationManager nm = (NotificationManager) BCleanerApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);  
		    String title = String.format(BCleanerApplication.getAppContext().getResources().getString(R.string.rate_gp_notification_notice), settings.getInt("key_boost_apps_nums", 0) + "");
		    NotificationBuilder builder = new NotificationBuilder();
		    // Tapping sends command 4 to GuardService; FLAG_ONE_SHOT lets this PendingIntent be
		    // used only once.
		    PendingIntent intent = PendingIntent.getService(context, 7, GuardService.createCommandIntent(context, 4, null), 
		    		PendingIntent.FLAG_ONE_SHOT);
		    builder	  .setIcon(R.drawable.notification_common_icon_speed)
	                  .setTickerText(title)
	                  .setIconResource(R.drawable.ic_launcher)
	                  .setText(title)
	                  .setButtonIcon(-1)
	                  .setContentIntent(intent);
		    // Posted with id 3, so a later post with that id replaces this one.
		    nm.notify(3, builder.build());
		 }
	}
	public static void setShowTimesToTwo()
	{
		 SettingsCache settings = AppComponents.getInstance().getSettingsCache();
	        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
	        	return;
	        // Forces the show limit, so isShowTimesReached returns true and no type is offered
	        // again.
	        settings.putInt("key_rate_dialog_show_times", 2);
	}
	public static boolean isNotificationClicked()
	{
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        // A missing or stopped cache reports not clicked.
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return false;  
        
        return settings.getBoolean("key_rate_notification_click", false);
	}
	/******************************conditions***********************************/
	private static boolean isShowTimesReached()
	{
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return true;
        
        int showTimes = settings.getInt("key_rate_dialog_show_times", 0);
        if(showTimes >= 2)
        	return true;
        
        return false;	
	}
	private static boolean isStoreAvailable()
	{
        // Needs the store package to be known to CacheManager and a usable network.
        return CacheManager.getInstance().containsApp("com.android.vending") && Machine.isNetworkOK(BCleanerApplication.getAppContext());
	}
	
    private static boolean isInstalledLongEnough()
    {
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return false;
        
        Context context = BCleanerApplication.getAppContext();
        long installTime = AppUtils.getInstallTime(context.getPackageManager(), new Intent(context, HomeActivity.class));
        long now = System.currentTimeMillis();
        int disabledAppNums = settings.getInt("key_disable_app_nums", 0);
        // Either condition suffices: 3 or more disabled apps, or 7 days (604 800 000 ms) since
        // install.
        boolean pre = disabledAppNums >= 3;
        boolean post = now - installTime >= 1000l * 60 * 60 * 24 * 7;
        return pre || post;
    }
    
    private static boolean hasBoostedOver100()
    {
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return false;
        
        int boostAppsNums = settings.getInt("key_boost_apps_nums", 0);
        // Strictly more than 100, so exactly 100 fails.
        return boostAppsNums > 100;
    }
    
    private static boolean hasBoostOpenAllDays()
    {
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return false;
        
        boolean one = settings.getBoolean("key_boost_or_open_one_day", false);
        boolean two = settings.getBoolean("key_boost_or_open_two_day", false);
        boolean three = settings.getBoolean("key_boost_or_open_three_day", false);
        // All three flags must be set; declines recorded for types other than 2 clear at least two
        // of them.
        return one && two && three;
    }
    
    private static boolean isNoToastAdToday()
    {
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return false;
        
        return settings.getBoolean("key_no_toast_ad_today", false);
    }
    
    private static boolean tryOccupyRateType(int type)
    {
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return false;
    
        int currentType = settings.getInt("key_rate_dialog_type", 0);
        // Claims the slot when it is empty (0) or already holds this type; e.g. stored 1 and
        // requested 3 returns false, so the first type to pass keeps the slot.
        if(currentType == 0 || currentType == type)
        {
        	settings.putInt("key_rate_dialog_type", type);
        	return true;
        }
        return false;
    }
    
    private static boolean isType2Expired()
    {
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if(settings == null || !AppComponents.getInstance().getSettingsCache().isRunning())
        	return false;
    
        // Only a counter of 0 lets type 2 show; the record methods set it to 2 or 3.
        int dialogType = settings.getInt("key_rate_dialog_type_2_last_days", 0);
        if(dialogType == 0)
        	return true;
        return false;
    }
}

/*
 * Handles the home-screen widget's update broadcasts by binding a tap on the widget icon to
 * ShortcutBoostAniActivity.
 */
package com.zendetra.supers.booster.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.shortcut.ShortcutBoostAniActivity;

public class WidgetBoost11 extends AppWidgetProvider {
	/*
	 * 这里每次更新时都重新设置一次PendingIntent
	 * */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_boost_11_layout);
		Intent boostShortcutIntent = new Intent();
		boostShortcutIntent.setClass(context, ShortcutBoostAniActivity.class); 
		// The "Request_Code" extra set to "Widget" tells the launched activity where the launch
		// came from.
		boostShortcutIntent.putExtra("Request_Code", "Widget");
		// Request code 9012 with flags 0 yields one shared PendingIntent, and a tap on the icon
		// launches the activity.
		views.setOnClickPendingIntent(R.id.widget_boost_11_icon, PendingIntent.getActivity(context, 9012,
				boostShortcutIntent, 0));
		// The same RemoteViews is applied to every widget id in this update.
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
}

/*
 * Holds the child views of one appmanager_listview_item row so adapters look them up once and
 * reuse them through the row's tag.
 */
package com.zendetra.supers.booster.function.appmanager.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.function.appmanager.view.BatteryBar;

public class AppViewHolder{
	public ImageView icon;
	public TextView name;
	public TextView runningOrStop;
	public TextView space;
	public TextView unit;
	public ImageView checkTick;
	public CheckBox checkHorizontal;
	public BatteryBar battery;
}

/*
 * Binds a list of AppItem rows into a ListView, reusing each row's widgets through an
 * AppViewHolder kept in the row's tag. getView fills in the icon and name, then picks one of four
 * detail modes: nothing, a running label, the install date, or a battery bar. It can also show the
 * formatted total size. Last it shows either a tick image whose taps go to the
 * OnItemProgressListener, or a CheckBox mirroring whether the app is enabled. The setters only
 * change flags and redraw nothing; the new values apply the next time getView runs for a row.
 */
package com.zendetra.supers.booster.function.appmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;
import com.zendetra.supers.booster.function.appmanager.OnItemProgressListener;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.appmanager.view.BatteryBar;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private BaseFragment activity;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied; getCount and getView read it directly, so changes to this
	 * list appear once the list view rebinds its rows.
	 */
	private List<AppItem> items;
	// 显示运行状态、安装时间或者电池用电
	private int displayMode = 0;
	// 显示大小
	private boolean showSize = false;
	/**
	 * True shows the tappable tick image; false shows the CheckBox bound to the app's enabled
	 * state instead.
	 */
	private boolean showCheckbox = false;
	private int sortType;
	private OnItemProgressListener actionListener;
	
	private Context context;

	public AppListAdapter(BaseFragment activity, Context context, List<AppItem> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when entries are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		// A new row is inflated and its child views looked up once; later binds reuse convertView
		// and take the holder back from its tag.
		if (convertView == null) {
			holder = new AppViewHolder();
			convertView = inflater.inflate(R.layout.appmanager_listview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.runningOrStop = (TextView) convertView
					.findViewById(R.id.running_or_stop);
			holder.space = (TextView) convertView.findViewById(R.id.space);
			holder.unit = (TextView) convertView.findViewById(R.id.unit);
			holder.checkTick = (ImageView) convertView.findViewById(R.id.check_tick);
			holder.checkHorizontal = (CheckBox) convertView
					.findViewById(R.id.check_horizontal);
			holder.battery = (BatteryBar) convertView.findViewById(R.id.battery);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		final AppItem item = items.get(position);
		IconLoader.getInstance().displayImage(item.getPackageName(), holder.icon);
		holder.name.setText(item.getSource().getAppName());
		// Modes 0 to 3 each set the visibility of both the status text and the battery bar,
		// because a recycled row may still show what the previous item's mode left visible.
		if (displayMode == 1) {
			holder.runningOrStop.setVisibility(View.VISIBLE);
			holder.battery.setVisibility(View.GONE);
			if (item.getSource().isRunning()) {
				holder.runningOrStop.setText(context.getString(R.string.app_manager_running));
				holder.runningOrStop.setTextColor(context.getResources().getColor(R.color.common_dialog_green));
				holder.runningOrStop.setVisibility(View.VISIBLE);
			} else {
				holder.runningOrStop.setText("");
				holder.runningOrStop.setTextColor(context.getResources().getColor(R.color.common_dialog_grey));
				holder.runningOrStop.setVisibility(View.GONE);
			}
		} else if(displayMode == 0){
			holder.runningOrStop.setVisibility(View.GONE);
			holder.battery.setVisibility(View.GONE);
		} else if (displayMode == 2) { // 显示安装时间
			String installTime = AppManagerUtils.formatDate(context,
					item.getSource().getFirstInstallTime());
			holder.runningOrStop.setText(installTime);
			holder.runningOrStop.setTextColor(context.getResources().getColor(R.color.common_dialog_grey));
			holder.runningOrStop.setVisibility(View.VISIBLE);
			holder.battery.setVisibility(View.GONE);
		} else if (displayMode == 3) { // 显示电池用电
			holder.battery.setVisibility(View.VISIBLE);
			holder.runningOrStop.setVisibility(View.GONE);
			// The bar stays only when there is battery data and roundPercentage(2) is above zero;
			// a null entry or a result of 0.0 hides it again right after it was made visible.
			if(item.getBattery() != null && item.getBattery().roundPercentage(2)>0.0){
				holder.battery.setBattery(item.getBattery().roundPercentage(2));
			}else{
				holder.battery.setVisibility(View.GONE);
			}
			
		}

		// The size comes from formatFileSize on the item's total size, split into a number view
		// and a unit view.
		if (showSize) {
			holder.space.setVisibility(View.VISIBLE);
			holder.unit.setVisibility(View.VISIBLE);
			FileSizeFormatter.FileSize size = FileSizeFormatter.formatFileSize(item
					.getTotalSize());
			holder.space.setText(String.valueOf(size.mSize));
			holder.unit.setText(String.valueOf(size.mUnit));
		} else {
			holder.space.setVisibility(View.GONE);
			holder.unit.setVisibility(View.GONE);
		}

		// In tick mode the tick image replaces the CheckBox, gets a fresh listener bound to this
		// position and item, and shows the filled or empty drawable according to getSelected.
		if (showCheckbox) {
			holder.checkTick.setVisibility(View.VISIBLE);
			holder.checkHorizontal.setVisibility(View.GONE);
			holder.checkTick
					.setOnClickListener(new CheckClickListener(0, position, item));
			if (item.getSelected()) {
				holder.checkTick.setImageResource(R.drawable.common_select_all);
			} else {
				holder.checkTick
						.setImageResource(R.drawable.common_select_empty);
			}
			// The item is stored under a keyed tag, which leaves the holder in the row's plain tag
			// untouched.
			holder.checkTick.setTag(R.id.checkbox_tag_mixbean, item);
		} else {
			holder.checkTick.setVisibility(View.GONE);
			holder.checkHorizontal.setVisibility(View.VISIBLE);
			// Both branches set the checked state, since a reused CheckBox would otherwise keep
			// the previous row's value.
			if(item.getSource().isEnabled()) {
				holder.checkHorizontal.setChecked(true);
			}
			else {
				holder.checkHorizontal.setChecked(false);
			}
		}
		return convertView;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public void setShowSize(boolean showSize) {
		this.showSize = showSize;
	}

	public void setShowCheckbox(boolean showCheckbox) {
		this.showCheckbox = showCheckbox;
	}

	public void setActionListener(OnItemProgressListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * Reports a tick tap with type 0, the row position and the item; actionListener must be set
	 * before any tap, as onClick calls it without a check.
	 */
	public class CheckClickListener implements View.OnClickListener {

		private int type;
		private int position;
		private AppItem item;

		public CheckClickListener(int type, int position, AppItem item) {
			this.type = type;
			this.position = position;
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			actionListener.onItemProgress(type, position, item);
		}

	}

}

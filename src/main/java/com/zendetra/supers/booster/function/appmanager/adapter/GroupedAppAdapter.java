/*
 * Feeds an expandable list in which each group is an AppItemList titled by its filter and each
 * child is one AppItem row. The base class supplies groups, inflater and context; this class
 * builds group headers and child rows, the latter reusing AppViewHolder through the row tag. Each
 * child row gets a size made of code, cache and data sizes, an optional running label, and a tick
 * image whose taps go to the OnItemProgressListener with the group and child indexes.
 */
package com.zendetra.supers.booster.function.appmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.function.appmanager.OnItemProgressListener;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.appmanager.model.AppItemList;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.List;

public class GroupedAppAdapter extends BaseAppListAdapter<AppItemList> {

	private OnItemProgressListener actionListener;
	private boolean showRunning;

	public GroupedAppAdapter(List<AppItemList> groups, Context context) {
		super(groups, context);
	}

	@Override
	public View createGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		AppItemList group = groups.get(groupPosition);
		// Group headers reuse convertView as is; only the title text changes per group.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.appmanager_frequency_listview_group, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(group.getFilter());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View createChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		AppItemList group = groups.get(groupPosition);
		AppItem item = group.getItem(childPosition);
		final AppItemInfo appInfo = item.getSource();
		item.getUsage();
		AppViewHolder holder;
		// The holder's battery field is left unset here, since these rows never touch the battery
		// bar.
		if (convertView == null) {
			holder = new AppViewHolder();
			convertView = inflater.inflate(R.layout.appmanager_listview_item,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.runningOrStop = (TextView) convertView
					.findViewById(R.id.running_or_stop);
			holder.space = (TextView) convertView.findViewById(R.id.space);
			holder.unit = (TextView) convertView.findViewById(R.id.unit);
			holder.checkTick = (ImageView) convertView
					.findViewById(R.id.check_tick);
			holder.checkHorizontal = (CheckBox) convertView
					.findViewById(R.id.check_horizontal);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		IconLoader.getInstance().displayImage(appInfo.getPackageName(),
				holder.icon);
		holder.name.setText(appInfo.getAppName());

		// The size shown is code plus cache plus data; for example 100, 20 and 30 give 150, which
		// formatFileSize splits into the number and unit views.
		long size = appInfo.getAppCodeSize() + appInfo.getAppCacheSize();
		FileSizeFormatter.FileSize fileSize = FileSizeFormatter
				.formatFileSize(appInfo.getAppDataSize() + size);
		holder.space.setText(String.valueOf(fileSize.mSize));
		holder.unit.setText(String.valueOf(fileSize.mUnit));
		// With showRunning off the label is hidden whatever the app's state; with it on, only
		// running apps keep the label visible.
		if (showRunning) {
			holder.runningOrStop.setVisibility(View.VISIBLE);
			if (appInfo.isRunning()) {
				holder.runningOrStop.setText(context
						.getString(R.string.app_manager_running));
				holder.runningOrStop.setTextColor(context.getResources()
						.getColor(R.color.common_dialog_green));
				holder.runningOrStop.setVisibility(View.VISIBLE);
			} else {
				holder.runningOrStop.setText("");
				holder.runningOrStop.setTextColor(context.getResources()
						.getColor(R.color.common_dialog_grey));
				holder.runningOrStop.setVisibility(View.GONE);
			}
		} else {
			holder.runningOrStop.setVisibility(View.GONE);
		}

		if (item.getSelected()) {
			holder.checkTick
					.setImageResource(R.drawable.common_select_all);
		} else {
			holder.checkTick
					.setImageResource(R.drawable.common_select_empty);
		}
		// A new listener is attached on every bind, so a reused row reports the group and child of
		// the item it now shows, not of the one it was built for.
		holder.checkTick.setOnClickListener(new ChildClickListener(
				groupPosition, childPosition, item));
		holder.checkTick.setTag(R.id.checkbox_tag_mixbean, item);
		return convertView;
	}

	public void setShowRunning(boolean showRunning) {
		this.showRunning = showRunning;
	}

	public void setActionListener(OnItemProgressListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Passes the group index as the first argument, where AppListAdapter passes type 0, so a
	 * shared OnItemProgressListener must know which adapter called it; actionListener must be set
	 * before any tap.
	 */
	public class ChildClickListener implements View.OnClickListener {
		private int groupIndex;
		private int childIndex;
		private AppItem item;

		public ChildClickListener(int groupIndex, int childIndex, AppItem item) {
			super();
			this.groupIndex = groupIndex;
			this.childIndex = childIndex;
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			actionListener.onItemProgress(groupIndex, childIndex, item);
		}

	}

}

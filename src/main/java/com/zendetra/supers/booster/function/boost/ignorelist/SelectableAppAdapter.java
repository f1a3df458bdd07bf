/*
 * Offers the apps that are not yet ignored so the user can add them to the ignore list. refresh
 * scans CacheManager's full app list and keeps packages that are not core, not protected and not
 * already in IgnoreListStore. It then sorts them by name with AppLabelComparator and redraws. Each
 * row's add button gets an AddToIgnoreListener, which writes to the store and removes the row
 * through the package-private apps and ignoreList fields.
 */
package com.zendetra.supers.booster.function.boost.ignorelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.guard.AppGuard;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectableAppAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-private so that AddToIgnoreListener can remove the row it belongs to.
	 */
	ArrayList<AppItemInfo> apps = new ArrayList<AppItemInfo>();
	IgnoreListStore ignoreList;

	private static class SelectableViewHolder {

		public ImageView icon;
		public TextView name;
		public TextView caption;
		public ImageView actionButton;

		public SelectableViewHolder(View v) {
			icon = (ImageView) v.findViewById(R.id.app_icon);
			name = (TextView) v.findViewById(R.id.app_name);
			caption = (TextView) v.findViewById(R.id.app_caption);
			caption.setVisibility(View.GONE);
			actionButton = (ImageView) v.findViewById(R.id.app_action_button);
            // Rows reuse the ignore-list row layout, so each newly inflated row switches its
            // action icon to the add drawable.
            actionButton.setImageResource(R.drawable.app_add);
		}
	}

	/**
	 * A raw Comparator is assigned to a typed field; AppLabelComparator casts both arguments to
	 * AppItemInfo.
	 */
	private Comparator<AppItemInfo> comparator = new AppLabelComparator(this);

	private LayoutInflater inflater;

	public SelectableAppAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.ignoreList = AppComponents.getInstance().getIgnoreListStore();
	}

	public void refresh() {
		// Clearing first means repeated refresh calls do not duplicate rows.
		apps.clear();
		for (AppItemInfo info : CacheManager.getInstance().getAllApps()) {
			String packageName = info.getPackageName();
			if (!AppGuard.isCoreApp(packageName)
					&& !AppGuard.isProtectedApp(packageName, info.isSysApp())
					&& !ignoreList.isIgnored(packageName)) {
				apps.add(info);
			}
		}
		Collections.sort(apps, comparator);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	public AppItemInfo getApp(int position) {
		return apps.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		SelectableViewHolder holder = null;
		if (v == null) {
			v = inflater.inflate(R.layout.ignore_list_app_item, parent, false);
			holder = new SelectableViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (SelectableViewHolder) v.getTag();
		}
		v.setBackgroundResource(R.drawable.common_shape_rectangle_white);
		AppItemInfo app = getApp(position);
		holder.name.setText(app.getAppName());

		IconLoader.getInstance().displayImage(app.getPackageName(), holder.icon);
		// Bound again on every call, so a recycled button adds the app now shown at this position.
		holder.actionButton.setOnClickListener(new AddToIgnoreListener(this,
				app));

		return v;
	}

}

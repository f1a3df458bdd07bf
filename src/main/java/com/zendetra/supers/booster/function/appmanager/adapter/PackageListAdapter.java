/*
 * Lists AppInfo entries, each with a file path, label, version, size and restored flag, in the
 * same row layout as the app manager lists. getView reuses rows through its own ViewHolder and
 * shows the version, an installed mark, the formatted size, and a tick image reflecting
 * getChecked. Tapping the tick calls the ActionListener given to setListener with type 0, the
 * position and the entry.
 */
package com.zendetra.supers.booster.function.appmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.appmanager.model.AppInfo;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.List;

public class PackageListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<AppInfo> items;
	private ActionListener listener;

	public PackageListAdapter(Context context, List<AppInfo> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AppInfo item = items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.appmanager_listview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			// Besides the shared views, this holder binds the version container, install label and
			// divider from the same layout.
			holder.versionContainer = convertView.findViewById(R.id.vertion_and_install_container);
			holder.versionName = (TextView) convertView.findViewById(R.id.vertion_name);
			holder.install = (TextView) convertView.findViewById(R.id.install);
			holder.runningOrStop = (TextView) convertView.findViewById(R.id.running_or_stop);
			holder.space = (TextView) convertView.findViewById(R.id.space);
			holder.unit = (TextView) convertView.findViewById(R.id.unit);
			holder.checkTick = (ImageView) convertView.findViewById(R.id.check_tick);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon is read from the backed-up APK, which need not be installed.
		IconLoader.getInstance().displayImage(item.getPath(), holder.icon);
		holder.name.setText(item.getLabel());
		
		//显示版本信息容器
		holder.versionContainer.setVisibility(View.VISIBLE);
		//显示版本信息
		holder.versionName.setText("v" + item.getVersionName());
		//显示安装信息
		holder.install.setText(item.getRestored()?context.getString(R.string.common_installed):"");

		
		FileSizeFormatter.FileSize size = FileSizeFormatter
				.formatFileSize(item.getSize());
		holder.space.setText(String.valueOf(size.mSize));
		holder.unit.setText(String.valueOf(size.mUnit));
		holder.checkTick.setClickable(true);
		holder.checkTick.setOnClickListener(new ItemClickListener(0, position,
				item));
		if (item.getChecked()) {
			holder.checkTick.setImageResource(R.drawable.common_select_all);
		} else {
			holder.checkTick.setImageResource(R.drawable.common_select_empty);
		}
		// Every row gets the white selector background and a hidden divider, whatever its
		// position.
		convertView.setBackgroundResource(R.drawable.common_list_item_white_selector);
		holder.divider.setVisibility(View.GONE);
		return convertView;
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Carries type 0, the position and the entry into onItemAction; listener must be set before a
	 * tap, since onClick calls it directly.
	 */
	public class ItemClickListener implements View.OnClickListener {

		private int type;
		private int position;
		private AppInfo item;

		public ItemClickListener(int type, int position, AppInfo item) {
			this.type = type;
			this.position = position;
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			listener.onItemAction(type, position, item);
		}

	}

	public class ViewHolder {
		public ImageView icon;
		public TextView name;
		public View versionContainer;
		public TextView versionName;
		public TextView install;
		public TextView runningOrStop;
		public TextView space;
		public TextView unit;
		public ImageView checkTick;
		public View divider;
	}

	/**
	 * Callback for tick taps; ItemClickListener, the only caller here, always passes 0 as the
	 * type.
	 */
	public interface ActionListener {
		public void onItemAction(int type, int position, AppInfo item);
	}

}

/*
 * Floating overlay that lists debug log lines above other apps without taking input. addLog turns
 * each accepted message into a LogEntry, appends it to entries and scrolls the ListView to the
 * newest row. LogAdapter and LogViewHolder render the entries, reusing row views. show adds the
 * inflated content view through the window manager and hide removes it; the view's parent tells
 * whether it is attached. setLogTag narrows which tags addLog accepts.
 */
package com.zendetra.supers.booster.debug;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.ArrayList;
import java.util.List;

public class LogPanel extends ContentHolder {

	private Context context;

	/**
	 * Kept through the ViewManager interface, which is all that addView and removeView need.
	 */
	private final ViewManager windowManager;

	private final LayoutInflater inflater;

	private ListView listView;

	private LogAdapter adapter;

	private final List<LogEntry> entries = new ArrayList<LogEntry>();

	/**
	 * A single Time object that every LogEntry constructor reuses to read the current clock.
	 */
	private final Time time = new Time();

	/**
	 * Null or empty means no filter; otherwise addLog keeps only messages whose tag matches
	 * exactly.
	 */
	private String logTag;

	private class LogAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LogViewHolder logViewHolder;
			// Recycled rows carry their holder in the view tag, so inflation and findViewById
			// happen only for new rows.
			if (convertView == null) {
				logViewHolder = new LogViewHolder(parent);
				convertView = logViewHolder.getContentView();
				convertView.setTag(logViewHolder);
			} else {
				logViewHolder = (LogViewHolder) convertView.getTag();
			}
			logViewHolder.bind(entries.get(position));
			return convertView;
		}

	}

	private class LogViewHolder extends ContentHolder {

		private TextView textView;

		LogViewHolder(ViewGroup parent) {
			setContentView(
					inflater.inflate(R.layout.debug_mode_log_panel_list_item_view, parent, false));
			textView = (TextView) findViewById(R.id.log_text_view);
		}

		void bind(LogEntry entry) {
			textView.setText(entry.getText());
			textView.setTextColor(entry.getColor());
		}

	}

	private class LogEntry {

		String tag, message, timestamp, formattedText;

		int level = Log.VERBOSE;

		LogEntry(String tag, String msg, int level) {
			this.tag = tag;
			this.message = msg;
			this.level = level;
			time.setToNow();
			// Wall-clock time of day, then epoch milliseconds, separated by a slash.
			this.timestamp = time.format("%H:%M:%S") + "/" + System.currentTimeMillis();
			this.formattedText = buildText();
		}

		String buildText() {
			String levelTag = "V";
			// addLog is the only place entries are created, and it passes Log.DEBUG, so lines read
			// "[time/millis] D/tag: message".
			switch (level) {
				case Log.DEBUG:
					levelTag = "D";
					break;
				default:

					break;
			}
			return new StringBuffer().append("[").append(timestamp).append("] ").append(levelTag)
					.append("/").append(tag).append(": ").append(message).toString();
		}

		String getText() {
			return formattedText;
		}

		int getColor() {
			// Opaque white for other levels and an opaque blue for Log.DEBUG, which is the level
			// addLog uses.
			int color = 0xffffffff;
			switch (level) {
				case Log.DEBUG:
					color = 0xff0b61f4;
					break;
				default:

					break;
			}
			return color;
		}
	}

	public LogPanel(Context context) {
		this.context = context.getApplicationContext();
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(inflater.inflate(R.layout.debug_mode_log_panel_layout, null, false));
		listView = (ListView) findViewById(R.id.log_list_view);
		adapter = new LogAdapter();
		listView.setAdapter(adapter);
	}

	public void addLog(String tag, String msg) {
		if (TextUtils.isEmpty(logTag) || logTag.equals(tag)) {
			LogEntry entry = new LogEntry(tag, msg, Log.DEBUG);
			entries.add(entry);
			adapter.notifyDataSetChanged();
			// Selecting the last index keeps the newest line in view.
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	public void setLogTag(String logTag) {
		this.logTag = logTag;
	}

	@SuppressWarnings("deprecation")
	public void show() {
		if (!isShowing()) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// 160 density-independent pixels; at density 2.0 that is 320 px.
			int height = (int) (metrics.density * 160);
			// TYPE_SYSTEM_ALERT draws above other apps. NOT_FOCUSABLE and NOT_TOUCHABLE let keys
			// and touches pass to whatever lies underneath.
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			// Gravity.START exists from API 14, so older devices fall back to LEFT; both pin the
			// panel to the top-left.
			if (Machine.HAS_SDK_ICS) {
				layoutParams.gravity = Gravity.START | Gravity.TOP;
			} else {
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			}
			layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			windowManager.addView(getContentView(), layoutParams);
		}
	}

	public void hide() {
		if (isShowing()) {
			windowManager.removeView(getContentView());
		}
	}

	private boolean isShowing() {
		// Attachment is read from the content view's parent rather than from a separate flag; this
		// guards show and hide against adding or removing twice.
		return getContentView().getParent() != null;
	}
}

package com.zendetra.supers.booster.function.clean.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.dialog.ListChoiceDialog;
import com.zendetra.supers.booster.function.clean.FileScanner;
import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.util.IntentUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Stack;

/**
 * Read-only browser for what a clean entry covers: one folder (or the folder of one file), or a
 * list of paths at its root. Folders open in place, files open in their app.
 */
public class FileBrowserActivity extends ListActivity implements AdapterView.OnItemClickListener {
	private static final String EXTRA_DIRS = "extra_dirs";
	private static final String TITLE = "title";
	/**
	 * The root that lists the paths passed in EXTRA_DIRS.
	 */
	private static final String ROOT = ".";

	private String[] extraDirs;
	private String currentDir;
	private final Stack<String> dirStack = new Stack<String>();
	private ArrayList<CleanFileItem> files = new ArrayList<CleanFileItem>();
	private final Comparator<CleanFileItem> fileComparator = new FileBrowserNameComparator(this);
	private final FileAdapter adapter = new FileAdapter();
	private ListChoiceDialog fileTypeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setTitle(intent.getStringExtra(TITLE));
		extraDirs = intent.getStringArrayExtra(EXTRA_DIRS);
		if (extraDirs == null || extraDirs.length == 0) {
			finish();
			return;
		}
		// A single folder opens directly; a single file shows the folder it lies in.
		if (extraDirs.length == 1) {
			File file = new File(extraDirs[0]);
			currentDir = file.isDirectory() ? file.getPath() : file.getParent();
		} else {
			currentDir = ROOT;
		}
		setListAdapter(adapter);
		getListView().setOnItemClickListener(this);
		loadFiles();
	}

	String firstNonEmpty(String s1, String s2) {
		return TextUtils.isEmpty(s1) ? s2 : s1;
	}

	private void loadFiles() {
		if (ROOT.equals(currentDir) || currentDir == null) {
			files = new ArrayList<CleanFileItem>();
			for (String dir : extraDirs) {
				files.add(FileScanner.createItem(new File(dir)));
			}
		} else {
			files = FileScanner.listFiles(currentDir);
		}
		Collections.sort(files, fileComparator);
		adapter.notifyDataSetChanged();
		getListView().setSelection(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CleanFileItem item = files.get(position);
		if (item.isSelectable()) {
			if (!IntentUtil.openFileWithIntent(this, item)) {
				showOpenAsDialog(item);
			}
		} else {
			dirStack.push(currentDir);
			currentDir = item.name;
			loadFiles();
		}
	}

	private void showOpenAsDialog(CleanFileItem item) {
		if (fileTypeDialog == null) {
			fileTypeDialog = new ListChoiceDialog(this, R.style.base_dialog_theme, true);
			fileTypeDialog.setTitle(R.string.file_open_as);
			fileTypeDialog.addItem(R.id.file_type_text, getString(R.string.filetype_text));
			fileTypeDialog.addItem(R.id.file_type_audio, getString(R.string.filetype_audio));
			fileTypeDialog.addItem(R.id.file_type_video, getString(R.string.filetype_video));
			fileTypeDialog.addItem(R.id.file_type_image, getString(R.string.filetype_image));
			fileTypeDialog.populateItems();
		}
		if (!isFinishing()) {
			fileTypeDialog.setItemListener(new FileBrowserOpenListener(this, item));
			fileTypeDialog.showDialog();
		}
	}

	/**
	 * Ids other than the four of the open-as dialog return null.
	 */
	FileType getFileType(int id) {
		switch (id) {
			case R.id.file_type_audio:
				return FileType.MUSIC;
			case R.id.file_type_image:
				return FileType.IMAGE;
			case R.id.file_type_text:
				return FileType.DOCUMENT;
			case R.id.file_type_video:
				return FileType.VIDEO;
			default:
				return null;
		}
	}

	@Override
	public void onBackPressed() {
		if (dirStack.isEmpty()) {
			super.onBackPressed();
		} else {
			currentDir = dirStack.pop();
			loadFiles();
		}
	}

	public static void start(Context context, String title, String path) {
		start(context, title, new String[]{path});
	}

	public static void start(Context context, String title, String[] paths) {
		Intent intent = new Intent(context, FileBrowserActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(TITLE, title);
		intent.putExtra(EXTRA_DIRS, paths);
		context.startActivity(intent);
	}

	private class FileAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.filebrowser_extend_file_item, parent, false);
			CleanFileItem item = files.get(position);
			((TextView) view.findViewById(R.id.title)).setText(item.path);
			((TextView) view.findViewById(R.id.time)).setText(item.md5);
			TextView size = (TextView) view.findViewById(R.id.size);
			TextView unit = (TextView) view.findViewById(R.id.unit);
			if (item.isSelectable()) {
				FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(item.size);
				size.setText(fileSize.mSize);
				unit.setText(fileSize.mUnit.mFullValue);
			} else {
				size.setText("");
				unit.setText("");
			}
			((ImageView) view.findViewById(R.id.icon)).setImageResource(item.isSelectable()
					? R.drawable.filebrowser_file : R.drawable.filebrowser_dir);
			view.findViewById(R.id.checkbox).setVisibility(View.GONE);
			return view;
		}
	}
}

/*
 * Shows a file list for either a set of starting directories or the folder holding one focused
 * file, and lets the user walk into folders, open files, select items and delete them. onCreate
 * reads the launch extras, picks browse or focus mode and sets currentDir, then loadFiles fills
 * the shared files list that FileListAdapter draws. Navigation keeps the previous folders on
 * dirStack and mirrors them in the breadcrumb, and each move clears selectedFiles and calls
 * refreshSelectionState. That method keeps the group select box, the rows and the delete button in
 * step with selectedFiles. Confirmation dialogs are built once on first use and reused, with their
 * listeners reset before each show.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.BreadcrumbNavigation;
import com.zendetra.supers.booster.common.ui.BreadcrumbNavigation.BreadcrumbItem;
import com.zendetra.supers.booster.common.ui.BreadcrumbNavigation.BreadcrumbListener;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.CommonTitle.TitleBackListener;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle1;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle5;
import com.zendetra.supers.booster.common.ui.dialog.ListChoiceDialog;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.FileScanner;
import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.IntentUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.imageloader.ImageLoader.ImageLoaderBean;
import com.zendetra.supers.booster.view.GroupSelectBox;
import com.zendetra.supers.booster.view.GroupSelectBox.SelectState;
import com.zendetra.supers.booster.view.ItemCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

public class FileBrowserExtendActivity extends ListActivity implements
		OnClickListener, OnItemClickListener, BreadcrumbListener,
		TitleBackListener {
	/**
	 * Intent extra keys shared by startWithOptions, which writes them, and onCreate, which reads
	 * them back.
	 */
	private static final String EXTRA_DIRS = "extra_dirs";
	private static final String EXTRA_FOCUS = "extra_focus_file";
	private static final String TITLE = "title";
	private static final String EXTRA_SHOW_FILES = "extra_show_folder";
	private static final String ENTRANCE = "extra_entrance";
	/**
	 * MODE_BROWSE when started with a directory array; MODE_FOCUS when started with a single file
	 * path whose row is scrolled to and highlighted.
	 */
	private int browseMode = MODE_BROWSE;
	private static final int MODE_BROWSE = 1;
	private static final int MODE_FOCUS = 2;

	private TextView deleteLabel = null;
	private String[] extraDirs;
	private final static int SWITCH_BIG_FILE = 0;
	private final static int SWITCH_ALL_FILE = 1;
	private String dialogMode = "";
	/**
	 * Index in files of the focused file, or -1 when there is none or the mode is browse;
	 * recomputed on every load.
	 */
	private int focusPosition;
	private String focusFileName;

	private String currentDir;
	private BreadcrumbNavigation breadcrumb;
	private View cleanButton;
	private Button cleanButtonIcon;
	private ListChoiceDialog fileTypeDialog;

	FileListAdapter adapter;
	ArrayList<CleanFileItem> files = new ArrayList<CleanFileItem>();
	/**
	 * Folders visited before currentDir, most recent on top; popped by goBack and trimmed by
	 * breadcrumb clicks.
	 */
	private Stack<String> dirStack = new Stack<String>();
	/**
	 * Items ticked by the user; cleared whenever the shown folder changes, so it only ever refers
	 * to the current listing.
	 */
	List<CleanFileItem> selectedFiles = new ArrayList<CleanFileItem>();
	ConfirmDialogStyle5 bigFileDialog = null;
	private BigFileSelectListener dialogListener = null;

	/**
	 * One instance is shared by every showing of bigFileDialog; showSelectDialog rewrites mode and
	 * item before each show, so a confirm acts on the most recent request.
	 */
	private class BigFileSelectListener implements ConfirmDialog.ButtonListener {
		public int mode = SWITCH_BIG_FILE;
		public CleanFileItem item = null;

		@Override
		public void onConfirm() {
			// SWITCH_BIG_FILE adds just the given item, SWITCH_ALL_FILE replaces the selection
			// with every listed item; a big-file request with a null item changes nothing but
			// still refreshes.
			if (mode == SWITCH_BIG_FILE && item != null) {
				selectedFiles.add(item);
			} else if (mode == SWITCH_ALL_FILE) {
				selectedFiles.clear();
				selectedFiles.addAll(files);
			}
			refreshSelectionState();
			// Records how the dialog ended: "1" confirm, "2" cancel, "4" back; the field's initial
			// value is "3".
			operationResult = "1";
		}

		@Override
		public void onCancel() {
			operationResult = "2";
		}

		@Override
		public void onBack() {
			operationResult = "4";
		}

	}

	/**
	 * When true, selecting all skips the confirmation dialog and ticks every item at once.
	 */
	boolean hasAllFiles = false;
	private ConfirmDialogStyle1 deleteDialog = null;

	// Whether directories are listed along with files
	private boolean showFolders = true;

	/**
	 * Launch source passed in the intent, -1 when absent; reportDeleteStatistics reports only for
	 * one value.
	 */
	int entrance = -1;

	private Comparator<CleanFileItem> fileComparator = new ExtendFileNameComparator(
			this);

	/**
	 * Builds the views, then reads the intent: a directory array wins over a focus file, and with
	 * neither the activity finishes without loading anything. The icon loader is bound here and
	 * unbound in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ColorStatusBarUtil.transparentStatusBar(this);
		IconLoader.ensureInitSingleton(this);
		IconLoader.getInstance().bindServicer(this);
		setContentView(R.layout.activity_filebrowser_extend);
		titleBar = (CommonTitle) findViewById(R.id.filebrowser_title_layout);
		titleBar.setBackgroundColor(getResources().getColor(
				R.color.common_title_background));
		titleBar.setOnBackListener(this);
		breadcrumb = (BreadcrumbNavigation) findViewById(R.id.navigation);
		breadcrumb.setOnBreadcrumbClickListener(this);
		cleanButton = findViewById(R.id.clean_btn);
		cleanButtonIcon = (Button) cleanButton
				.findViewById(R.id.common_round_button_icon);

		deleteLabel = (TextView) findViewById(R.id.common_round_button_label);
		deleteLabel.setText(R.string.common_delete);

		cleanButton.setOnClickListener(this);
		cleanButtonIcon.setOnClickListener(this);
		updateCleanButtons();

		// Plain footer row as tall as the round button plus a margin, padding the end of the list
		// by that height.
		View footerView = new View(this);
		int footerHeight = (int) (getResources().getDimension(
				R.dimen.common_round_button_layout_height) + getResources()
				.getDimension(R.dimen.common_margin));
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, footerHeight));
		footerView.setBackgroundColor(0xffeeeeee);

		getListView().addFooterView(footerView);

		groupSelectBox = (GroupSelectBox) findViewById(R.id.group_item_selectbox);
		groupSelectBox.setImageSource(R.drawable.common_select_empty,
				R.drawable.common_select_mult, R.drawable.common_select_all);
		groupSelectBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
		groupSelectBox.setOnClickListener(this);

		groupTitle = (TextView) findViewById(R.id.group_item_title);
		groupItemLayout = (RelativeLayout) findViewById(R.id.group_item);

		backgroundView = findViewById(R.id.bg_color);
		streakView = findViewById(R.id.bg_streak_view);
		String CUR_THEME = AppComponents.getInstance().getAppPreferences().getAppTheme();

		// Only these two theme names change the backdrop; any other theme leaves the layout's
		// colors and streak visibility as they are.
		if (CUR_THEME.equals("com.zendetra.supers.booster.internal.classic")) {
			backgroundView.setBackgroundColor(0xFF5D4CA8);
			streakView.setVisibility(View.GONE);
		} else if (CUR_THEME.equals("com.zendetra.supers.booster.internal.simple")) {
			backgroundView.setBackgroundColor(0xFF434A54);
			streakView.setVisibility(View.VISIBLE);
		}

		Intent intent = getIntent();
		String focusFile = null;
		if (intent != null) {
			titleBar.setTitleName(intent.getStringExtra(TITLE));
			extraDirs = intent.getStringArrayExtra(EXTRA_DIRS);
			if (extraDirs == null) {
				// The focus file is read only when no directory array came in, so focus mode is
				// used only without one.
				focusFile = intent.getStringExtra(EXTRA_FOCUS);
			}

			this.showFolders = intent.getBooleanExtra(EXTRA_SHOW_FILES, true);
			entrance = intent.getIntExtra(ENTRANCE, -1);

		}

		if (extraDirs == null && focusFile == null) {
			finish();
		} else {
			setupAdapter();

			if (extraDirs != null) {
				browseMode = MODE_BROWSE;
				// With several roots, "." is a pseudo folder whose rows are the roots themselves;
				// with one root, its contents are listed directly.
				if (extraDirs.length > 1) {
					currentDir = ".";
				} else {
					currentDir = extraDirs[0];
				}
			} else {
				browseMode = MODE_FOCUS;
				// Splits the focus path at its last slash, e.g. "/sdcard/a/b.txt" gives folder
				// "/sdcard/a" and name "b.txt"; a path with no slash yields index -1 and
				// substring(0, -1) throws.
				int index = focusFile.lastIndexOf("/");
				currentDir = focusFile.substring(0, index);
				focusFileName = focusFile.substring(index + 1);
			}

			breadcrumb.setRoot(currentDir);
			loadFiles();
		}
	}

	/**
	 * Balances the bindServicer call made in onCreate.
	 */
	@Override
	protected void onDestroy() {

		IconLoader.getInstance().unbindServicer(this);

		super.onDestroy();
	}

	private GroupSelectBox groupSelectBox = null;
	private TextView groupTitle = null;

	private RelativeLayout groupItemLayout = null;

	private CommonTitle titleBar;

	private View backgroundView = null;

	private View streakView = null;

	private void setupAdapter() {
		adapter = new FileListAdapter();
		setListAdapter(adapter);
		getListView().setOnItemClickListener(this);
	}

	/**
	 * Returns s2 when s1 is null or empty, otherwise s1.
	 */
	String firstNonEmpty(String s1, String s2) {
		return TextUtils.isEmpty(s1) ? s2 : s1;
	}

	/**
	 * Replaces the listing for currentDir, filters it, sorts it, locates the focused file and
	 * scrolls; callers clear the selection afterwards themselves.
	 */
	private void loadFiles() {
		if (!".".equals(currentDir)) {
			files = FileScanner.listFiles(currentDir);
		} else {
			files.clear();
			for (String dir : extraDirs) {
				files.add(FileScanner.createItem(new File(dir)));
			}
		}

		if (!showFolders) {
			// Walks backwards so removing index i does not shift the items still to be checked;
			// non-selectable items (the folders) are dropped when folders are hidden.
			for (int i = files.size() - 1; i >= 0; --i) {
				CleanFileItem item = files.get(i);
				if (!item.isSelectable()) {
					files.remove(i);
				}
			}
		}

		Collections.sort(files, fileComparator);
		updateFocusPosition();
		adapter.notifyDataSetChanged();

		// scroll the selected #position to be visible.
		if (focusPosition != -1) {
			// Keeps one row above the focused file visible, e.g. focus 5 scrolls row 4 to the top;
			// focus 0 is clamped to 0.
			getListView().setSelectionFromTop(Math.max(focusPosition - 1, 0), 0);
		} else {
			getListView().setSelection(0);
		}

	}

	/**
	 * Compares the name cut from the focus path with each item's path field, the same field shown
	 * as the row title; the first match wins.
	 */
	private void updateFocusPosition() {
		focusPosition = -1;
		if (browseMode != MODE_FOCUS || focusFileName == null) {
			return;
		}
		for (int i = 0; i < files.size(); ++i) {
			CleanFileItem item = files.get(i);
			if (focusFileName.equals(item.path)) {
				focusPosition = i;
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row sits at position files.size(), where getFileItem returns null, so taps on
		// it are ignored.
		CleanFileItem item = adapter.getFileItem(position);
		if (item == null)
			return;

		if (item.isSelectable()) {
			openFile(item);
		} else {
			enterDirectory(item);
		}
	}

	/**
	 * The item's name field is used as the new folder path and pushed onto the breadcrumb, while
	 * the old folder goes on dirStack so goBack can return to it.
	 */
	private void enterDirectory(CleanFileItem item) {
		dirStack.push(currentDir);
		currentDir = item.name;
		breadcrumb.push(currentDir);
		loadFiles();
		selectedFiles.clear();
		refreshSelectionState();

		updateFooterVisibility();
	}

	/**
	 * With an empty stack the normal back handling runs, closing the activity; the selection is
	 * still cleared afterwards in both cases.
	 */
	private void goBack() {
		if (!dirStack.isEmpty()) {
			currentDir = dirStack.pop();
			breadcrumb.pop();
			loadFiles();
		} else {
			super.onBackPressed();
		}

		selectedFiles.clear();
		refreshSelectionState();
		updateFooterVisibility();
	}

	/**
	 * Falls back to asking the user for a type only when no app could be launched for the file.
	 */
	private void openFile(CleanFileItem item) {
		boolean openSuccessful = IntentUtil.openFileWithIntent(this, item);
		if (!openSuccessful) {
			showOpenAsDialog(item);
		}
	}

	/**
	 * The choice list is built once; only its item listener is replaced per call, so the chosen
	 * type applies to the file tapped last.
	 */
	private void showOpenAsDialog(CleanFileItem item) {
		if (fileTypeDialog == null) {
			fileTypeDialog = new ListChoiceDialog(this,
					R.style.base_dialog_theme, true);
			fileTypeDialog.setTitle(R.string.file_open_as);
			fileTypeDialog.addItem(R.id.file_type_text,
					getString(R.string.filetype_text));
			fileTypeDialog.addItem(R.id.file_type_audio,
					getString(R.string.filetype_audio));
			fileTypeDialog.addItem(R.id.file_type_video,
					getString(R.string.filetype_video));
			fileTypeDialog.addItem(R.id.file_type_image,
					getString(R.string.filetype_image));
			fileTypeDialog.populateItems();

		}
		// do not show this type dialog if the activity is finishing
		if (!isFinishing()) {
			fileTypeDialog.setItemListener(new ExtendFileOpenListener(this,
					item));
			fileTypeDialog.showDialog();
		}
	}

	/**
	 * Maps the ids of the open-as dialog's rows to file types; any other id gives null.
	 */
	FileType getFileType(int id) {
		FileType type = null;
		switch (id) {
		case R.id.file_type_audio:
			type = FileType.MUSIC;
			break;
		case R.id.file_type_image:
			type = FileType.IMAGE;
			break;
		case R.id.file_type_text:
			type = FileType.DOCUMENT;
			break;
		case R.id.file_type_video:
			type = FileType.VIDEO;
			break;
		}
		return type;
	}

	/**
	 * Hardware back walks up dirStack first and closes only at the starting folder, unlike the
	 * title bar's back arrow.
	 */
	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	public void onBreadcrumbClick(BreadcrumbItem title, String dir) {
		// Only a folder already on dirStack is reachable; it and everything pushed after it are
		// removed, since it becomes currentDir. E.g. stack [A, B, C] with current D, clicking B
		// removes indices 2 and 1, leaving [A] with B current.
		if (!currentDir.equals(dir)) {
			int index = dirStack.indexOf(dir);
			if (index != -1) {
				// only a path that is in "dirStack" is handled here
				for (int i = dirStack.size() - 1; i >= index; --i) {
					dirStack.remove(i);
				}
				currentDir = dir;
				loadFiles();
				selectedFiles.clear();
				refreshSelectionState();
			}
		}
	}

	/**
	 * Title bar back closes the activity at once, ignoring dirStack.
	 */
	@Override
	public void onBack() {
		finish();
	}

	public static void start(Context context, String title, int entrance,
			String... dirs) {
		startWithOptions(context, title, true, entrance, dirs);
	}

	/**
	 * showFolders false hides folder rows so only files are listed.
	 */
	public static void startWithOptions(Context context, String title,
			boolean showFolders, int entrance, String... dirs) {
		Intent intent = new Intent(context, FileBrowserExtendActivity.class);
		// Starting an activity from a non-Activity context requires a new task.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(TITLE, title);
		intent.putExtra(EXTRA_DIRS, dirs);
		intent.putExtra(EXTRA_SHOW_FILES, showFolders);
		intent.putExtra(ENTRANCE, entrance);
		context.startActivity(intent);
	}

	/**
	 * Caches the row's child views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView time;
		public TextView size;
		public TextView unit;
		public ItemCheckBox checkbox;
		public View mask;

		ViewHolder(View view) {
			this.icon = (ImageView) view.findViewById(R.id.icon);
			this.title = (TextView) view.findViewById(R.id.title);
			this.time = (TextView) view.findViewById(R.id.time);
			this.size = (TextView) view.findViewById(R.id.size);
			this.unit = (TextView) view.findViewById(R.id.unit);
			this.checkbox = (ItemCheckBox) view.findViewById(R.id.checkbox);
			this.checkbox.setImageRes(R.drawable.common_select_empty,
					R.drawable.common_select_all);
			this.mask = view.findViewById(R.id.mask);
		}

	}

	class FileListAdapter extends BaseAdapter {

		/**
		 * Reference to the enclosing activity, available to helpers given the adapter.
		 */
		final FileBrowserExtendActivity activity = FileBrowserExtendActivity.this;

		/**
		 * One listener is shared by all row checkboxes; each checkbox carries its row position as
		 * a tag to tell them apart.
		 */
		private OnClickListener checkClickListener = new FileItemClickListener(
				this);

		@Override
		public Object getItem(int position) {
			return getFileItem(position);
		}

		@Override
		public int getCount() {
			return files.size();
		}

		public CleanFileItem getFileItem(int position) {
			// Returns null past the end of files, which covers the footer row the list view
			// appends.
			return (position < getCount()) ? files.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when given one, otherwise inflates a new row and attaches its
			// ViewHolder.
			View contentView = convertView;
			ViewHolder holder = null;
			if (contentView == null) {
				contentView = getLayoutInflater().inflate(
						R.layout.filebrowser_extend_file_item, parent, false);
				holder = new ViewHolder(contentView);
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}

			CleanFileItem item = getFileItem(position);

			holder.title.setText(item.path);

			// The time text is filled from the item's md5 field.
			holder.time.setText(item.md5);

			if (item.isSelectable()) { // File
				setSizeVisibility(holder, View.VISIBLE);
				FileSizeFormatter.FileSize fileSize = FileSizeFormatter
						.formatFileSize(item.size);
				holder.size.setText(fileSize.mSize);
				holder.unit.setText(fileSize.mUnit.mFullValue);

				if (item.getFileType() == FileType.IMAGE
						|| item.getFileType() == FileType.VIDEO) {
					String imagePath = item.name;
					// Cancels any pending load on this recycled icon before starting a new one, so
					// an older request cannot paint over this row.
					IconLoader.getInstance().cancelShowImage(holder.icon);
					ImageLoaderBean bean = new ImageLoaderBean(imagePath,
							holder.icon);
					bean.setDrawableId(R.drawable.filebrowser_file);
					bean.setImageType(getIconType(item.getFileType()));
					bean.setShapeType(1);
					ImageLoader.getInstance(FileBrowserExtendActivity.this)
							.displayImage(bean);
				} else {
					// Cancelled here too so a load started for the row's previous image item does
					// not replace the static icon.
					ImageLoader.getInstance(FileBrowserExtendActivity.this)
							.cancelShowImage(holder.icon);
					holder.icon.setImageResource(R.drawable.filebrowser_file);
				}
			} else { // Directory
				setSizeVisibility(holder, View.GONE);
				ImageLoader.getInstance(FileBrowserExtendActivity.this)
						.cancelShowImage(holder.icon);
				holder.icon.setImageResource(R.drawable.filebrowser_dir);
			}

			// Every field is reset on each bind because recycled rows keep the previous item's
			// checked state and colors.
			if (selectedFiles.contains(item)) {
				holder.checkbox.setChecked(true);
			} else {
				holder.checkbox.setChecked(false);
			}
			holder.checkbox.setTag(position);
			holder.checkbox.setOnClickListener(checkClickListener);

			contentView
					.setBackgroundResource(R.drawable.filebroswer_list_item_selector);

			// Done last so the focus highlight overrides nothing else set above.
			applyItemColors(holder, position);

			return contentView;
		}

		private int getIconType(FileType fileType) {
			// Video maps to 1, music to 2, anything else to 0; only images and videos reach this
			// method.
			int iconType = 0;
			switch (fileType) {
			case MUSIC:
				iconType = 2;
				break;
			case VIDEO:
				iconType = 1;
				break;
			}
			return iconType;
		}

		private void applyItemColors(ViewHolder holder, int position) {
			// Colors change only in focus mode; both branches set all four colors so a recycled
			// highlighted row loses its green.
			if (browseMode == MODE_FOCUS) {
				Resources res = getResources();
				if (position == focusPosition) {
					holder.title.setTextColor(res
							.getColor(R.color.common_dialog_green));
					holder.time.setTextColor(res
							.getColor(R.color.common_dialog_green));
					holder.size.setTextColor(res
							.getColor(R.color.common_dialog_green));
					holder.unit.setTextColor(res
							.getColor(R.color.common_dialog_green));
				} else {
					holder.title.setTextColor(res
							.getColor(R.color.common_item_name));
					holder.time.setTextColor(res
							.getColor(R.color.common_item_info));
					holder.size.setTextColor(res
							.getColor(R.color.common_item_name));
					holder.unit.setTextColor(res
							.getColor(R.color.common_fire_unit));
				}
			}

		}

		private void setSizeVisibility(ViewHolder holder, int visibility) {
			holder.size.setVisibility(visibility);
			holder.unit.setVisibility(visibility);
		}

	}

	// View Clean files Button Listener
	@Override
	public void onClick(View v) {
		// The delete dialog is built once and only shown when not already visible, so repeated
		// taps do not stack copies.
		if (v.equals(cleanButton) || (cleanButtonIcon == v)) {
			// delete function

			if (deleteDialog == null) {
				deleteDialog = new ConfirmDialogStyle1(this, false);
				deleteDialog.setMessage1(getResources().getString(
						R.string.big_file_delete_detail));
				deleteDialog.setConfirmRes(R.string.big_file_delete);
				deleteDialog.setButtonListener(new ExtendModeListener(this));
				deleteDialog.setDismissListener(new ExtendSwitchListener(this));
			}
			if (!deleteDialog.isShowing()) {
				deleteDialog.showAtHeight();
			}

		} else if (v.equals(groupSelectBox)) {
			// From none or partial, select all (directly or via a confirmation); from all,
			// deselect everything.
			if (groupSelectBox.getState() == SelectState.NONE_SELECTED
					|| groupSelectBox.getState() == SelectState.MULT_SELECTED) {

				if (hasAllFiles) {
					selectedFiles.clear();
					selectedFiles.addAll(files);
				} else {
					// The selection changes only if the dialog is confirmed; the refresh below
					// runs now with the old selection.
					showSelectDialog(SWITCH_ALL_FILE, null);
				}
			} else if (groupSelectBox.getState() == SelectState.ALL_SELECTED) {
				selectedFiles.clear();
			}
			refreshSelectionState();
		}
	}

	/**
	 * Totals the selected sizes and reports that sum along with operationId, but only for one
	 * entrance value.
	 */
	void reportDeleteStatistics(String operationId) {
		StringBuilder builder = new StringBuilder("");
		long size = 0;
		for (int i = 0; i < selectedFiles.size(); ++i) {
			size += selectedFiles.get(i).size;
			builder.append(selectedFiles.get(i).name);
			builder.append(";");
		}
		if (entrance == 6) {
			StatisticsBean bean = new StatisticsBean();
			bean.operationId = "lf_del_cli";
			bean.entrance = "2";
			bean.relativeObject = operationId;
			bean.remark = String.valueOf(size);
			StatisticsReporter.report(bean);
		}

	}

	/**
	 * Updates the GroupSelect box state, the list and the clean button state.
	 */
	final void refreshSelectionState() {
		// The state comes from counts alone, e.g. 3 of 3 selected is all, 1 of 3 is partial, 0 is
		// none.
		if (selectedFiles.size() == 0) {
			groupSelectBox.setState(SelectState.NONE_SELECTED);
		} else if (selectedFiles.size() == files.size()) {
			groupSelectBox.setState(SelectState.ALL_SELECTED);
		} else {
			groupSelectBox.setState(SelectState.MULT_SELECTED);
		}

		adapter.notifyDataSetChanged();
		updateCleanButtons();
	}

	/**
	 * delete the selected files.
	 */
	final void startDeleteTask() {
		// A new task is created per call; it receives this activity to act on the selection.
		DeleteFilesTask task = new DeleteFilesTask(this);
		task.execute();
	}

	/**
	 * Shows the group header and the clean button only when there are files.
	 */
	final void updateFooterVisibility() {
		// Hides the group header and the delete button for an empty folder.
		if (files.isEmpty()) { // no files
			groupItemLayout.setVisibility(View.GONE);
			cleanButton.setVisibility(View.GONE);
		} else {
			groupItemLayout.setVisibility(View.VISIBLE);
			cleanButton.setVisibility(View.VISIBLE);
		}
	}

	private void updateCleanButtons() {
		// Delete is enabled only while at least one item is selected.
		cleanButton.setEnabled(!selectedFiles.isEmpty());
		cleanButtonIcon.setEnabled(!selectedFiles.isEmpty());
	}

	/**
	 * Outcome of the last select dialog; BigFileSelectListener overwrites this default.
	 */
	String operationResult = "3";
	/**
	 * Kept as empty strings so later reads never see null.
	 */
	String pendingPath = "";
	String pendingTitle = "";

	/**
	 * Records "1" for a single big file or "2" for select-all in dialogMode, builds the dialog
	 * once, then points the shared listener at this request before showing it.
	 */
	void showSelectDialog(int mode, CleanFileItem item) {

		if (mode == SWITCH_BIG_FILE) {
			dialogMode = "1";
		} else {
			dialogMode = "2";
		}

		if (bigFileDialog == null) {
			// Built only on first use; later calls reuse it and just update the shared listener.
			bigFileDialog = new ConfirmDialogStyle5(this, true);

			bigFileDialog.setContentHeight((int) getResources().getDimension(
					R.dimen.dialog_common_large_height));
			bigFileDialog.setNotice1(Html.fromHtml(getString(R.string.filecategory_bigfile_title_select_text_one)));
			bigFileDialog
					.setNotice2Res(R.string.filecategory_bigfile_title_select_text_two);
			bigFileDialog.setNoticeTextRes(R.string.filecategory_bigfile_title_select_text_check);
			bigFileDialog.setDismissListener(new FileBrowserSelectCallback(
					this));

			dialogListener = new BigFileSelectListener();
			dialogListener.mode = mode;
			dialogListener.item = item;
			bigFileDialog.setButtonListener(dialogListener);
		} else {
			dialogListener.mode = mode;
			dialogListener.item = item;
			bigFileDialog.setButtonListener(dialogListener);
		}

		bigFileDialog.showAtHeight();

	}

}

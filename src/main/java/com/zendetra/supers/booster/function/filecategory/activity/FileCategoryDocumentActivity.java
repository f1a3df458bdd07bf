/*
 * Shows the device's document files as an expandable list of groups, lets the user select files to
 * delete and opens a tapped file in another app. onCreate builds the views and asks
 * FileCategoryManager for DOCUMENT files through DocumentLoadCallback; setupAdapter then binds the
 * shared groups list, which the holders, the selection helpers and DeleteTask all read and change.
 * The clean button stays disabled until updateButtonState sees a selection, and a click on it
 * builds the confirm dialog. startDelete runs DeleteTask on a single-thread executor: its
 * background loop deletes the selected files while onProgressUpdate removes each one from the live
 * list on the UI thread, and onPostExecute reports the freed bytes and moves to an empty-content
 * screen once no group has items.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.filecategory.b.DocumentType;
import com.zendetra.supers.booster.function.filecategory.b.FileGroup;
import com.zendetra.supers.booster.function.filecategory.b.FileItem;
import com.zendetra.supers.booster.function.filecategory.event.FileTypeHolder;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.IntentUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;
import com.zendetra.supers.booster.view.GroupSelectBox;
import com.zendetra.supers.booster.view.ItemCheckBox;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileCategoryDocumentActivity extends BaseActivity implements
		View.OnClickListener, CommonTitle.TitleBackListener {

	ArrayList<CategoryFile> files;
	/**
	 * Group list shared by the adapter, both holder types and DeleteTask. It is created empty in
	 * onCreate, so the selection helpers see zero groups until it is filled.
	 */
	ArrayList<FileGroup> groups;

	ProgressWheel progressWheel;
	/**
	 * Single thread, so delete runs from repeated confirmations queue one after another instead of
	 * running at once. It is shut down in onDestroy.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	FloatingGroupExpandableListView listView;
	DocumentAdapter adapter;
	private Button iconButton;
	private View buttonLayout;

	private CommonTitle titleBar;
	private TextView labelView;

	/**
	 * Shared by the clean button and every list row, so a tap on any of them within 500 ms of the
	 * last accepted tap is ignored.
	 */
	private long lastClickTime = 0;
	/**
	 * Non-null while a delete confirmation is pending. onResume shows it again and onStop
	 * dismisses it.
	 */
	ConfirmDialogStyle3 deleteDialog = null;
	/**
	 * Set to this in onCreate. DeleteTask uses it to close the screen when every group is empty.
	 */
	private BaseActivity hostActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document_storage_layout);
		hostActivity = this;
		
		// Created before loadFiles so the helpers that walk groups never meet a null list.
		groups = new ArrayList<FileGroup>();
		
		initViews();
		loadFiles();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A dialog still open when the screen stopped is shown again on resume, since onStop
		// dismisses it. Its buttons, Back and an outside touch clear the reference on closing.
		if (null != deleteDialog) {
			deleteDialog.showAtHeight();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(null != deleteDialog) {
			deleteDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		deleteDialog = null;
		executor.shutdown();
	}
	
	@Override
	public void onClick(View v) {
		// Taps at 1000 ms and 1300 ms differ by 300 < 500, so the second is dropped; a tap at 1600
		// ms is accepted. lastClickTime only moves on an accepted tap.
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		StatisticsReporter.report("spa_doc_bulk_del");
		
		StringBuffer message1 = new StringBuffer();
		deleteDialog = new ConfirmDialogStyle3(this);
		deleteDialog.setTitleRes(R.string.music_dialog_title);
		deleteDialog.setCancelRes(R.string.music_dialog_delete_cancel);
		deleteDialog.setConfirmRes(R.string.music_dialog_delete_delete);
		deleteDialog.setTitleColor(getApplicationContext().getResources().getColor(R.color.common_dialog_text_red));
		deleteDialog.setMessage1Color(getApplicationContext().getResources().getColor(R.color.dialog_common_detail_color));
		deleteDialog.setMessage2Color(getApplicationContext().getResources().getColor(R.color.common_dialog_text_red));
		deleteDialog.setConfirmColor(getApplicationContext().getResources().getColor(R.color.common_dialog_text_red));
		// The count is summed over all groups, so 2 selected in one group and 1 in another gives
		// "3 " followed by the notice text.
		message1.append(getSelectedCount()).append(" ")
				.append(getApplicationContext().getResources().getString(R.string.music_dialog_delete_notice));
		deleteDialog.setMessage1(message1.toString());
		deleteDialog.setMessage2Res(R.string.music_dialog_delete_notice_below);
		deleteDialog.setCanceledOnTouchOutside(true);
		// Back and an outside touch cancel the dialog without a button, so the reference is cleared here.
		deleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				deleteDialog = null;
			}
		});
		deleteDialog.setButtonListener(new DocumentDialogCallback(this));
		deleteDialog.showAtHeight();
	}

	@Override
	public void onBack() {
		finish();
	}

	private void initViews() {
		titleBar = (CommonTitle) findViewById(R.id.title_fragment_document);
		titleBar.setTitleName(R.string.storage_document);

		listView = (FloatingGroupExpandableListView) findViewById(R.id.container_fragment_document);
		// A null indicator removes the default expand arrow from the group rows.
		listView.setGroupIndicator(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		progressWheel.setVisibility(View.VISIBLE);

		buttonLayout = findViewById(R.id.document_button_layout);
		iconButton = (Button) buttonLayout
				.findViewById(R.id.common_round_button_icon);
		// The label is looked up in the activity layout, while the icon is looked up inside the
		// button layout.
		labelView = (TextView) findViewById(R.id.common_round_button_label);
		labelView.setText(R.string.common_clean);

		// Both click targets start disabled. updateButtonState enables them once something is
		// selected.
		buttonLayout.setEnabled(false);
		iconButton.setEnabled(false);

		titleBar.setOnBackListener(this);
		buttonLayout.setOnClickListener(this);
		iconButton.setOnClickListener(this);
	}

	private void loadFiles() {
		FileCategoryManager manager = FileCategoryManager.getInstance();
		manager.queryFiles(new DocumentLoadCallback(this), FileType.DOCUMENT);
	}

	final void startScan() {
		new DocumentCategoryTask(this).execute();
	}
	
	final void setupAdapter() {
		adapter = new DocumentAdapter(groups, getApplicationContext());

		FloatExpandableListAdapter wrapperAdapter = new FloatExpandableListAdapter(
				adapter);
		
		listView.setAdapter(wrapperAdapter);
		
		// Only the first group that has items is expanded. Counts 0, 4, 2 expand index 1 alone,
		// and if every group is empty nothing is expanded.
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getItemCount() != 0) {
				listView.expandGroup(i);
				break;
			}
		}

		listView.setOnGroupClickListener(new DocumentGroupClickListener(this));
	}
	
	final void updateGroupSelection() {
		// The three states map to the group checkbox images. An empty group gives 0 selected, and
		// the first branch marks it NONE_SELECTED before the all-selected test can match 0 == 0.
		for (int i = 0; i < groups.size(); i++) {
			FileGroup group = groups.get(i);
			int selectedCount = group.countSelected();
			if (selectedCount == 0) {
				group.setSelectState(GroupSelectBox.SelectState.NONE_SELECTED);

			} else if (selectedCount == group.getItemCount()) {
				group.setSelectState(GroupSelectBox.SelectState.ALL_SELECTED);

			} else {
				group.setSelectState(GroupSelectBox.SelectState.MULT_SELECTED);
			}
		}
	}

	/**
	 * Both the layout and the icon are switched together, because either one can receive the
	 * click.
	 */
	final void updateButtonState() {
		if (getSelectedCount() == 0) {
			buttonLayout.setEnabled(false);
			iconButton.setEnabled(false);

		} else {
			buttonLayout.setEnabled(true);
			iconButton.setEnabled(true);
		}
	}

	/**
	 * Walks every group on each call, so the result is 0 when there are no groups.
	 */
	private int getSelectedCount() {
		int selectCount = 0;
		for (int i = 0; i < groups.size(); i++) {
			selectCount += groups.get(i).countSelected();
		}
		return selectCount;
	}

	final void startDelete() {
		new DeleteTask().executeOnExecutor(executor);
	}

	/**
	 * Pairs a removed item with its group index so onProgressUpdate can take it out of the right
	 * group's live list.
	 */
	class IndexedFile {
		private int groupIndex;
		private FileItem file;

		public IndexedFile(int groupIndex, FileItem item) {
			this.groupIndex = groupIndex;
			this.file = item;
		}

		public int getGroupIndex() {
			return groupIndex;
		}

		public FileItem getFile() {
			return file;
		}
	}

	class DeleteTask extends AsyncTaskBase<Void, IndexedFile, Void> {

		/**
		 * Turns false as soon as an existing file fails to delete. Missing files do not count as
		 * failures.
		 */
		private boolean success;
		/**
		 * Counts only files deleted from disk. Files that were already missing add nothing.
		 */
		private long freedBytes;

		/**
		 * Runs on the UI thread before doInBackground, so a reused counter starts from a clean
		 * state.
		 */
		@Override
		protected void onPreExecute() {
			success = true;
			freedBytes = 0;
		}

		@Override
		protected void onProgressUpdate(IndexedFile... values) {
			// Skips list changes once the screen is closing.
			if (isFinishing()) {
				return;
			}
			// The item is removed by identity from the live list, and then the button, the group
			// checkbox states and the adapter are refreshed in that order.
			groups.get(values[0].getGroupIndex()).getItems()
					.remove(values[0].getFile());
			updateButtonState();
			updateGroupSelection();
			adapter.notifyDataSetChanged();
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<FileItem> deletedItems = new ArrayList<FileItem>();
			for (int i = 0; i < groups.size(); i++) {
				int count = groups.get(i).getItemCount();
				// work on a copy, progress updates remove items from the live list
				@SuppressWarnings("unchecked")
				ArrayList<FileItem> temp = (ArrayList<FileItem>) ((ArrayList<FileItem>) groups.get(i)
						.getItems()).clone();
				// count and the copy are both taken from group i before any of its items are
				// published, so j never runs past the end of temp.
				for (int j = 0; j < count; j++) {
					FileItem item = temp.get(j);
					if (item.isSelected()) {
						String documentPath = item.getPath();
						// Items with an empty path stay selected and stay in the list.
						if (!TextUtils.isEmpty(documentPath)) {
							File doc = new File(documentPath);
							if (doc.exists()) {
								// A failed delete keeps the item in the list and sets success to
								// false.
								if (FileUtil.deleteCategory(item.getPath())) {
									deletedItems.add(item);
									freedBytes += item.getSize();
									publishProgress(new IndexedFile(i, item));
								} else {
									success = false;
								}
							} else {
								// A file already gone from disk is treated as deleted with no
								// bytes freed. It leaves the list and the manager's records.
								deletedItems.add(item);
								publishProgress(new IndexedFile(i, item));
							}
						}
					}
				}
			}
			// The manager is told once, after the loop, and only when something was removed.
			if (deletedItems.size() > 0) {
				ArrayList<String> paths = new ArrayList<String>();
				for (FileItem file : deletedItems) {
					paths.add(file.getPath());
				}
				FileCategoryManager.getInstance().deleteFiles(
						FileType.DOCUMENT, paths);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (isFinishing()) {
				return;
			}
			// Shown even when nothing was freed, in which case the size is 0.
			String sizeStr = String.format(BCleanerApplication
							.getAppContext().getResources().getString(R.string.image_size_notice),
					FileSizeFormatter.formatFileSize(freedBytes));

			Toast.makeText(BCleanerApplication.getAppContext(), sizeStr, Toast.LENGTH_SHORT).show();

			if (!success) {
				Toast.makeText(BCleanerApplication.getAppContext(),
						BCleanerApplication.getAppContext().getResources().getString(R.string.file_can_not_delete),
						Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
			// Tells subscribers on the application event bus that the DOCUMENT set has changed.
			FileTypeHolder holder = new FileTypeHolder(FileType.DOCUMENT);
			BCleanerApplication.getEventBus().post(holder);
			// allGroupsEmpty also returns true for zero groups. The new screen is started from the
			// application context, and any failure is only logged.
			if (allGroupsEmpty()) {
				if (!hostActivity.isFinishing()) {
					hostActivity.finish();
					try {
						BCleanerApplication.getAppContext().startActivity(
								FileCategoryNoContentActivity.createIntent(
										BCleanerApplication.getAppContext(), FileType.DOCUMENT));
					} catch (Exception e) {
						Loger.i("DOCUMENT", "open no content activity fail");
					}
				}
			}
		}
	}

	private boolean allGroupsEmpty() {
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getItemCount() != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Orders FileItems by trimmed name using a Collator built from the user.language and
	 * user.region system properties, which default to en and US.
	 */
	class NameComparator implements Comparator<Object> {

		String language;
		String region;

		public NameComparator() {
			language = System.getProperty("user.language", "en");
			region = System.getProperty("user.region", "US");
		}

		public int compareFiles(FileItem lhs, FileItem rhs) {
			String str_l = lhs.getName().trim();
			String str_r = rhs.getName().trim();

			// A new Collator is built for every comparison. The result is clamped to -1, 0 or 1,
			// so " b.doc" against "a.doc" compares "b.doc" with "a.doc" and gives 1.
			Collator compare = Collator.getInstance(new Locale(language, region));
			return compare.compare(str_l, str_r) < 0 ? -1 : (compare.compare(
					str_l, str_r) > 0 ? 1 : 0);
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			// Any argument that is not a FileItem throws ClassCastException.
			return compareFiles((FileItem) lhs, (FileItem) rhs);
		}
	}

	class DocumentAdapter extends BaseAppListAdapter<FileGroup> {

		public DocumentAdapter(List<FileGroup> list, Context context) {
			super(list, context);
		}

		@Override
		public View createGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupHolder holder;
			// The holder is stored as the view's tag in its constructor, so a recycled view reuses
			// it and bind rewrites every field.
			if (convertView == null) {
				holder = new GroupHolder(parent);
				convertView = holder.getContentView();
			} else {
				holder = (GroupHolder) convertView.getTag();
			}
			holder.bind(groupPosition);

			return convertView;
		}

		@Override
		public View createChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			DocumentItemHolder holder;
			if (convertView == null) {
				holder = new DocumentItemHolder(parent);
				convertView = holder.getContentView();
			} else {
				holder = (DocumentItemHolder) convertView.getTag();
			}
			holder.bind(childPosition, groupPosition, isLastChild);

			return convertView;
		}
	}

	class GroupHolder extends ContentHolder implements View.OnClickListener {
		/**
		 * Rewritten on each bind, so the select-all listener, which holds this holder, acts on the
		 * group the row currently shows.
		 */
		int groupIndex;
		private ImageView icon;
		private TextView nameView;
		private TextView sizeUnitView;
		private GroupSelectBox groupCheckBox;

		GroupHolder(ViewGroup parent) {
			this.setContentView(LayoutInflater.from(
					FileCategoryDocumentActivity.this.getApplicationContext()).inflate(
					R.layout.activity_document_group_item, parent, false));

			icon = ((ImageView) findViewById(R.id.document_group_icon));
			nameView = ((TextView) findViewById(R.id.document_group_name));
			sizeUnitView = ((TextView) findViewById(R.id.document_group_size_unit));
			groupCheckBox = (GroupSelectBox) findViewById(R.id.document_group_checkbox);

			// The images are for the empty, partly selected and all-selected states set in bind.
			groupCheckBox
					.setImageSource(R.drawable.common_select_empty, R.drawable.common_select_mult, R.drawable.common_select_all);
			groupCheckBox
					.setOnClickListener(new DocumentSelectAllClickListener(this, FileCategoryDocumentActivity.this));
			this.getContentView().setTag(this);
		}

		void bind(int index) {
			groupIndex = index;
			// The icon resource is decoded into a new bitmap on every bind.
			icon.setImageBitmap(BitmapFactory.decodeResource(FileCategoryDocumentActivity.this
					.getApplicationContext().getResources(), groups.get(groupIndex)
					.getIcon()));
			nameView.setText(groups.get(groupIndex).getTitle());
			// Shows the group's item count.
			sizeUnitView.setText(String.valueOf(groups.get(groupIndex).getItemCount()));
			groupCheckBox.setState(groups.get(groupIndex).getSelectState());
		}

		@Override
		public void onClick(View v) {

		}
	}

	class DocumentItemHolder extends ContentHolder implements
			View.OnClickListener {

		private int groupIndex;
		private ImageView icon;
		private TextView nameView;
		private TextView captionView;
		private ItemCheckBox checkBox;
		private TextView sizeNumView;
		private TextView sizeUnitView;
		private View belowView;
		/**
		 * The item bound most recently. The row click and the checkbox listener, which holds this
		 * holder, both act on it.
		 */
		FileItem item;

		DocumentItemHolder(ViewGroup parent) {
			this.setContentView(LayoutInflater.from(
					FileCategoryDocumentActivity.this.getApplicationContext()).inflate(
					R.layout.activity_document_item_item, parent, false));

			icon = ((ImageView) findViewById(R.id.document_item_icon));
			nameView = ((TextView) findViewById(R.id.document_item_filename));

			captionView = (TextView) findViewById(R.id.document_item_caption);
			// The caption is hidden for every document row.
			captionView.setVisibility(View.GONE);
			checkBox = (ItemCheckBox) findViewById(R.id.document_item_checkbox);
			checkBox
					.setImageRes(R.drawable.common_select_empty, R.drawable.common_select_all);

			// The checkbox toggles selection through its own listener, while a click on the rest
			// of the row opens the file.
			checkBox
					.setOnClickListener(new DocumentToggleClickListener(this,
							FileCategoryDocumentActivity.this));

			sizeNumView = (TextView) findViewById(R.id.document_item_size_num);
			sizeUnitView = (TextView) findViewById(R.id.document_item_size_unit);
			belowView = findViewById(R.id.document_item_below);

			this.getContentView().setTag(this);
			this.getContentView().setOnClickListener(this);
		}

		void bind(int child, int groupIndex, boolean isLastChild) {
			this.groupIndex = groupIndex;
			item = groups.get(groupIndex).getItem(child);

			// The divider under a row is hidden only for the last child of a group.
			if (isLastChild) {
				belowView.setVisibility(View.GONE);
			} else {
				belowView.setVisibility(View.VISIBLE);
			}

			this.getContentView().setBackgroundResource(
					R.drawable.common_list_item_gray_white_selector);
			icon.setImageBitmap(BitmapFactory.decodeResource(FileCategoryDocumentActivity.this
					.getApplicationContext().getResources(), item.getIcon()));
			nameView.setText(item.getName());
			checkBox.setChecked(item.isSelected());

			// The formatter's result is split into a number and a unit shown in separate views.
			FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(item.getSize());
			sizeNumView.setText(String.valueOf(fileSize.mSize));
			sizeUnitView.setText(fileSize.mUnit.toString());
		}

		@Override
		public void onClick(View v) {
			// Two checks apply. The first is the screen-wide lastClickTime on wall-clock time; the
			// second is a per-row time stored in a view tag using elapsedRealtime, so a row tapped
			// twice within 500 ms opens only once.
			if (System.currentTimeMillis() - lastClickTime < 500) {
				return;
			}
			lastClickTime = System.currentTimeMillis();
			long now = SystemClock.elapsedRealtime();
			Long last = (Long) v.getTag(R.id.component_click_time);
			if (last != null && (now - last < 500)) {
				return;
			} else {
				v.setTag(R.id.component_click_time, now);
			}
			// The group's category picks the intent. OTHER uses the same text intent as TXT, and
			// at most one of the independent tests can match.
			DocumentType type = groups.get(groupIndex).getCategory();
			StatisticsReporter.report("spa_doc_pre");
			try {
				if (type == DocumentType.WORD) {
					startActivity(IntentUtil.getWordFileIntent(item.getPath()));
				}

				if (type == DocumentType.PDF) {
					startActivity(IntentUtil.getPdfFileIntent(item.getPath()));
				}

				if (type == DocumentType.PPT) {
					startActivity(IntentUtil.getPptFileIntent(item.getPath()));
				}

				if (type == DocumentType.XLS) {
					startActivity(IntentUtil.getExcelFileIntent(item.getPath()));
				}

				if (type == DocumentType.TXT) {
					startActivity(IntentUtil.getTextFileIntent(item.getPath()));
				}

				if (type == DocumentType.OTHER) {
					startActivity(IntentUtil.getTextFileIntent(item.getPath()));
				}
			} catch (Exception ex) {
				Toast.makeText(BCleanerApplication.getAppContext(), BCleanerApplication
						.getAppContext().getResources()
						.getString(R.string.no_app_to_open_file),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}

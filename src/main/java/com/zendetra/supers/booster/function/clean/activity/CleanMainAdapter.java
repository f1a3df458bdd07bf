/*
 * Shows the results of a junk scan as a three-level expandable list: category groups, then their
 * entries, then the sub items under an entry. Each row is built with a tagged ViewHolder that is
 * reused when possible, and its select box is wired to a selection toggle. Every toggle posts a
 * signed or absolute size to the shared CleanStateManager for the row's category, then refreshes
 * the note status for the whole list. Residue groups and entries, and gallery thumbnails, go
 * through confirm dialogs before their selection changes. Row taps and long presses are handed to
 * listener classes that hold this adapter and call back into its package-private methods.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog2;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle1;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle2;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle4;
import com.zendetra.supers.booster.common.ui.dialog.DisableAppInfoDialog;
import com.zendetra.supers.booster.function.boost.ignorelist.IgnoreConfirmDialog;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.CleanCategory;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanFileFlag;
import com.zendetra.supers.booster.function.clean.bean.CleanFileInfo;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;
import com.zendetra.supers.booster.function.clean.bean.CleanItem;
import com.zendetra.supers.booster.function.clean.bean.CleanMemoryItem;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;
import com.zendetra.supers.booster.function.clean.bean.FileCountable;
import com.zendetra.supers.booster.function.clean.bean.SystemCacheItem;
import com.zendetra.supers.booster.function.clean.event.CleanStage;
import com.zendetra.supers.booster.function.clean.event.CleanTracker;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.function.clean.event.NoteStatus;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.clean.file.FileTypeResolver;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.view.GroupSelectBox;
import com.zendetra.supers.booster.view.ItemCheckBox;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Group data comes from the base adapter; the views and dialogs built here all use the base
 * class's context.
 */
public class CleanMainAdapter extends BaseAppListAdapter<CleanGroup> {
	/**
	 * Singleton that receives every size change and note status made by the selection methods
	 * below.
	 */
	CleanStateManager cleanStateManager;
	/**
	 * The dialogs are created once in initDialogs and shared by every row, so each use sets the
	 * item, text and callback it needs right before showing.
	 */
	private ConfirmDialog2 residueDialog;
	private ConfirmDialog2 residueBatchDialog;
	ConfirmDialog2 residueStepDialog;
	private ConfirmDialogStyle1 thumbnailDialog;
	private ConfirmDialogStyle2 fileInfoDialog;
	private ConfirmDialogStyle4 subItemDialog;
	/**
	 * Starts empty, and is read and written only through getFilterText and setFilterText in this
	 * class.
	 */
	String filterText = "";
	/**
	 * The app whose settings page was opened for its cache; the fragment measures it again on
	 * return.
	 */
	String selectedPackageName;
	/**
	 * Warn level to description string; a level with no entry reads back as 0 and falls back to
	 * level 0's string.
	 */
	private SparseIntArray descResIds = new DescResMap();
	/**
	 * Position in the residue step walk; it is reset to 0 each time the batch dialog's "next"
	 * button starts a walk.
	 */
	int residueIndex = 0;
	/**
	 * Set up once in initDialogs with the ignore-list title and confirm text, a green confirm
	 * button and its tip hidden.
	 */
	DisableAppInfoDialog ignoreInfoDialog;

	/**
	 * Kept so the ignore dialog for memory entries can be built on the fragment's current
	 * activity.
	 */
	Fragment fragment;

	/**
	 * The fragment must already be attached, since its activity is passed to the base adapter and
	 * to every dialog.
	 */
	public CleanMainAdapter(List<CleanGroup> data, Fragment fragment) {
		super(data, fragment.getActivity());
		this.fragment = fragment;
		cleanStateManager = CleanStateManager.getInstance();
		initDialogs(fragment.getActivity());
		CleanTracker.track();
	}

	/**
	 * Sets only the fixed parts of each dialog; the item, message lines and callbacks are supplied
	 * each time a dialog is shown.
	 */
	private void initDialogs(Activity activity) {
		residueDialog = new ConfirmDialog2(activity, true);
		residueDialog.setTitle(R.string.clean_dialog_title);
		residueDialog.setMessageRes(R.string.clean_dialog_message1);
		residueDialog.setConfirmRes(R.string.common_select);
		residueDialog.setCancelRes(R.string.common_cancel);

		// The batch dialog has no title here; its item list is given per use in
		// checkResidueDialogs.
		residueBatchDialog = new ConfirmDialog2(activity, true);
		residueBatchDialog.setConfirmRes(R.string.clean_dialog_btn_next);
		residueBatchDialog.setCancelRes(R.string.clean_dialog_btn_all);
		residueBatchDialog.setMessageRes(R.string.clean_dialog_message1);

		// Its step counter is set for each child in showNextResidue.
		residueStepDialog = new ConfirmDialog2(activity, true);
		residueStepDialog.setConfirmRes(R.string.common_select);
		residueStepDialog.setCancelRes(R.string.common_cancel);
		residueStepDialog.setMessageRes(R.string.clean_dialog_message1);

		thumbnailDialog = new ConfirmDialogStyle1(activity, true);
		thumbnailDialog.setTitle(R.string.clean_dialog_title);
		thumbnailDialog.setMessage1Res(R.string.clean_gallery_thumbnails_dialog_tips);
		thumbnailDialog.setConfirmRes(R.string.common_ok);
		thumbnailDialog.setCancelRes(R.string.common_cancel);

		// Both of these get their text per use: the file-info dialog in showDeleteDialog and
		// showSystemCacheDetail, the sub item dialog in showSubItemDetail.
		fileInfoDialog = new ConfirmDialogStyle2(activity, true);

		subItemDialog = new ConfirmDialogStyle4(activity, true);

		ignoreInfoDialog = new DisableAppInfoDialog(activity, true);
		ignoreInfoDialog.setConfirmTextColor(context.getResources().getColor(R.color.dialog_common_button_green));
		ignoreInfoDialog.setTitleText((CharSequence) context.getString(R.string.dialog_add_to_ignorelist));
		ignoreInfoDialog.setConfirmText(R.string.dialog_add_to_ignorelist);
		ignoreInfoDialog.setTipVisibility(View.GONE);
	}

	/**
	 * View holder
	 * 
	 */
	private class ViewHolder {
		/**
		 * One holder class serves all three row layouts, and each layout fills only its own views.
		 * Group rows set icon, title, progress, check and size. Entry rows add root, unit, divider
		 * and foreground but have no progress. Sub item rows use subCheckView in place of
		 * checkView.
		 */
		private View rootView;
    	private View dividerView;
    	private View foregroundView;
    	private ImageView iconView;
    	private TextView titleView;
    	private ProgressWheel progressView;
    	private GroupSelectBox checkView;
    	private TextView sizeView;
    	private TextView unitView;
    	private ItemCheckBox subCheckView;
    }



	// ----------------------------------------------------- group view section

	/**
	 *
	 * @see BaseAppListAdapter#createGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The holder is stored under the layout id, so a recycled view from another row type has
		// no tag under that key and a fresh group row is inflated.
		ViewHolder viewHolder = convertView != null ?
				(ViewHolder) convertView.getTag(R.layout.fragment_clean_main_list_group) : null;
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_clean_main_list_group, parent, false);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.clean_main_list_group_icon);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.clean_main_list_group_title);
			viewHolder.progressView = (ProgressWheel) convertView.findViewById(R.id.clean_main_list_group_progress);
			viewHolder.checkView = (GroupSelectBox) convertView.findViewById(R.id.clean_main_list_group_check);
			viewHolder.sizeView = (TextView) convertView.findViewById(R.id.clean_main_list_group_size);
			// The three images stand for no, some and all children selected.
			viewHolder.checkView.setImageSource(R.drawable.common_select_empty, R.drawable.common_select_mult,
					R.drawable.common_select_all);
			convertView.setTag(R.layout.fragment_clean_main_list_group, viewHolder);
		}
		// Final so the click listener and progress callback below act on this binding's group,
		// even though the row view is reused.
		final CleanGroup group = getGroupItem(groupPosition);
		viewHolder.iconView.setImageResource(group.getCategory().getGroupIconRes());
		viewHolder.titleView.setText(group.getTitle());
		viewHolder.sizeView.setText(FileSizeFormatter.formatFileSize(group.getSize()).toString());
		viewHolder.checkView.setState(group.getSelectState());
		// The listener is set again on every bind so a recycled row never selects the group it
		// showed before.
		viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onGroupSelect(group);
			}
		});
		// Once a group has finished its progress it stays enabled, and every later bind starts its
		// wheel full.
		if (group.isEnabled()) {
			viewHolder.progressView.setProgress(1.f);
			viewHolder.progressView.setSpinSpeed(1.5f);
		}

		// An expanded group no longer spins. The big-file group also hides its select box, so big
		// files are chosen only one entry at a time.
		if (group.isExpanded()) {
			viewHolder.progressView.stopSpinning();
			viewHolder.progressView.setVisibility(View.GONE);
			viewHolder.checkView.setVisibility(group.getCategory().equals(CleanCategory.BIG_FILE) ? View.GONE
					: View.VISIBLE);
		}
		// The callback fires on every progress step, but only a full wheel (1.0) enables the group
		// and redraws the list.
		viewHolder.progressView.setCallback(new ProgressWheel.ProgressCallback() {
			@Override public void onProgress(float progress) {
				if (progress == 1.f) {
					group.setEnabled(true);
					notifyDataSetChanged();
					// Reports the finished group, so the fragment shows the results once every
					// tracked group is done.
					new GroupProgressCallback(CleanMainAdapter.this, group).onProgress(progress);
				}
			}
		});

		return convertView;
	}

	/**
	 * Only residue groups may delay the toggle for a dialog; every other category toggles at once.
	 */
	void onGroupSelect(CleanGroup group) {
		boolean shouldUpdate = true;
		switch (group.getCategory()) {
			case RESIDUE:
				shouldUpdate = checkResidueDialogs(group);
				break;
			default:
				break;
		}
		if (shouldUpdate) {
			selectGroup(group);
		}
	}

	/**
	 * Returns true when the caller should toggle the group right away. Children that are already
	 * fully selected are skipped. Children with no file types are selected silently and their size
	 * is posted. Children that carry file types wait for a dialog. For example, with residues A
	 * (no types) and B and C (image files), A is selected at once and B and C go to the batch
	 * dialog.
	 */
	private boolean checkResidueDialogs(final CleanGroup group) {
		if (group.isAllSelected()) {
			return true;
		}
		HashSet<FileType> fileTypeSet = new HashSet<FileType>();
		List<CleanItem> children = group.getChildren();
		final ArrayList<CleanResidueBean> childList = new ArrayList<CleanResidueBean>();
		for (CleanItem item : children) {
			if (item.isItem()) {
				CleanResidueBean temp = (CleanResidueBean) item;
				if (temp.isAllSelected()) {
					continue;
				}
				final HashSet<FileType> filesTemp = temp.getFileTypeSet();
				if (!filesTemp.isEmpty()) {
					fileTypeSet.addAll(filesTemp);
					childList.add(temp);
				} else {
					cleanStateManager.postJunkSize(JunkSizeCalculator.ResidueFileSize,
							temp.getSize());
					temp.setSelected(true);
				}
			}
		}
		// No child needed a confirmation, so the caller toggles the group as usual.
		if (fileTypeSet.isEmpty()) {
			return true;
		}

		// children also counts sub items and skipped children, so any difference from the pending
		// list marks the group as partly selected.
		if (children.size() != childList.size()) {
			group.setSelectState(GroupSelectBox.SelectState.MULT_SELECTED);
			notifyDataSetChanged();
		}
		refreshNoteStatus();

		// One pending child gets the single dialog. Several get the batch dialog, whose confirm
		// ("next") callback walks the children one by one from the first and whose cancel ("clean
		// all") callback selects the whole group.
		if (1 == childList.size()) {
			// Returns false below in both branches, so the group changes only from a dialog
			// callback.
			showResidueDialog(residueDialog, childList.get(0));
			residueDialog.setCallback(new ConfirmDialog2.ConfirmCallback() {
				@Override
				public void onCancel(CleanItem item) {
					// do nothing
				}

				@Override
				public void onConfirm(CleanItem item) {
					selectGroup(group);
				}
			});
		} else {
			residueBatchDialog.setItems(childList);
			StatisticsReporter.report("clean_sen_ file");
			residueBatchDialog.showDialog();
			residueBatchDialog.setCallback(new ConfirmDialog2.ConfirmCallback() {
				@Override
				public void onCancel(CleanItem item) {
					selectGroup(group);
				}

				@Override
				public void onConfirm(CleanItem item) {
					// Each press of "next" restarts the walk at the first pending child.
					residueIndex = 0;
					showNextResidue(group, childList);
				}
			});
		}
		return false;
	}

	/**
	 * Shows the pending child at residueIndex with a step count such as 2/3. Cancel moves to the
	 * next child, and confirm toggles the whole group. With three children and three cancels, the
	 * index reaches 3 and nothing more is shown, so the group stays as it was.
	 */
	void showNextResidue(final CleanGroup group, final ArrayList<CleanResidueBean> residueBeen) {
		if (!residueBeen.isEmpty() && residueIndex < residueBeen.size()) {
			CleanResidueBean item = residueBeen.get(residueIndex);
			residueStepDialog.setStep(residueIndex + 1, residueBeen.size());

			showResidueDialog(residueStepDialog, item);
			residueStepDialog.setCallback(new ConfirmDialog2.ConfirmCallback() {
				@Override
				public void onCancel(CleanItem item) {
					residueIndex++;
					showNextResidue(group, residueBeen);
				}

				@Override
				public void onConfirm(CleanItem item) {
					selectGroup(group);
				}
			});
		}
	}

	/**
	 * Reports the event, binds the item and shows the dialog; the caller sets the callback
	 * afterwards.
	 */
	void showResidueDialog(ConfirmDialog2 dialog, CleanResidueBean item) {
		StatisticsReporter.report("clean_sen_ file");
		dialog.setItem(item);
		dialog.showDialog();
	}

	/**
	 * Toggles the group, then copies its new state to every entry and its checked flag to every
	 * sub item. The category total is set, not added: a 12 MB group that ends up fully selected
	 * sets 12 MB, and any other state sets 0.
	 */
	final void selectGroup(CleanGroup group) {
		group.toggleSelectState(group.getSelectState());
		final List<CleanItem> groupChildren = group.getChildren();
		for (CleanItem childBean : groupChildren) {
			if (childBean.isItem()) {
				CleanEntry entry = (CleanEntry) childBean;
				entry.setSelectState(group.getSelectState());
				List<CleanSubItem> subItems = entry.getChildren();
				for (CleanSubItem subItem : subItems) {
					subItem.setChecked(group.isAllSelected());
				}
			}
		}

		notifyDataSetChanged();
		refreshNoteStatus();

		final long selectSize = group.isAllSelected() ? group.getSize() : 0;
		cleanStateManager.setJunkSize(JunkSizeCalculator.forCategory(group.getCategory()),
				selectSize);
	}

	/**
	 * After an entry leaves the results for the ignore list, the selected sizes are counted again
	 * from what is left.
	 */
	void refreshAll() {
		CleanManager.getInstance(context).refreshSelection();
		refreshNoteStatus();
	}

	/**
	 * Stops at the first group that has anything selected. With no groups, or every group at
	 * NONE_SELECTED, the status stays NONE.
	 */
	final void refreshNoteStatus() {
		boolean none = true;
		for (int i = 0; i < getGroupCount(); i++) {
			none = getGroupItem(i).getSelectState().equals(GroupSelectBox.SelectState.NONE_SELECTED);
			if (!none) {
				break;
			}
		}
		cleanStateManager.postNote(none ? NoteStatus.NONE : NoteStatus.NOT_NOTE);
	}

	// ----------------------------------------------------- child view section

	@Override
	public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Entries and sub items are built by their own methods; any other item type returns
		// convertView as given.
		CleanGroup group = getGroupItem(groupPosition);
		CleanItem child = (CleanItem) getChild(groupPosition, childPosition);
		View childView = convertView;
		switch (child.getItemType()) {
		
		case ITEM:
			childView = createItemView(convertView, parent, group, (CleanEntry) child);
			break;
			
		case SUB_ITEM:
			CleanSubItem subItem = (CleanSubItem) child;
			childView = createSubItemView(convertView, parent, group,
					findParentEntry(group, subItem), subItem);
			break;
		
		default:
			break;
		}
		return childView;
	}

	/**
	 * Returns the first entry whose label matches the sub item's label, or null when none does.
	 * showSubItemDetail accepts a null entry.
	 */
	private CleanEntry findParentEntry(CleanGroup group, CleanSubItem subItem) {
		List<CleanItem> children = group.getChildren();
		for (CleanItem childBean : children) {
			if (childBean.getLabel().equals(subItem.getLabel()) && childBean.isItem()) {
				return (CleanEntry) childBean;
			}
		}
		return null;
	}

	/**
	 * Binds one entry row: title, formatted size and unit, select state, an overlay for memory
	 * items, a category-specific icon, and tap and long-press handlers.
	 */
	private View createItemView(View convertView, ViewGroup parent, final CleanGroup group,
			final CleanEntry item) {
		// Keyed by the entry layout id, the same way group rows use theirs.
		ViewHolder viewHolder = convertView != null ? (ViewHolder) convertView
				.getTag(R.layout.fragment_clean_main_list_item) : null;
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_clean_main_list_item, parent, false);
			viewHolder.rootView = convertView.findViewById(R.id.clean_main_list_item);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.clean_main_list_item_icon);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.clean_main_list_item_title);
			viewHolder.checkView = (GroupSelectBox) convertView.findViewById(R.id.clean_main_list_item_check);
			viewHolder.checkView.setImageSource(R.drawable.common_select_empty, R.drawable.common_select_mult,
					R.drawable.common_select_all);
			viewHolder.sizeView = (TextView) convertView.findViewById(R.id.clean_main_list_item_size);
			viewHolder.unitView = (TextView) convertView.findViewById(R.id.clean_main_list_item_unit);
			viewHolder.dividerView = convertView.findViewById(R.id.clean_main_list_item_divider);
			viewHolder.foregroundView = convertView.findViewById(R.id.clean_main_list_item_foreground);
			convertView.setTag(R.layout.fragment_clean_main_list_item, viewHolder);
		}

		viewHolder.titleView.setText(getDisplayTitle(item));
		final FileSizeFormatter.FileSize size = FileSizeFormatter.formatFileSize(item.getSize());
		viewHolder.sizeView.setText(size.mSize);
		// Concatenating with an empty string turns the unit into a String for setText.
		viewHolder.unitView.setText(size.mUnit + "");
		viewHolder.checkView.setState(item.getSelectState());
		// System cache entries have no select box of their own.
		viewHolder.checkView.setVisibility(
                group.getCategory().equals(CleanCategory.SYS_CACHE)
                    ? View.GONE : View.VISIBLE);
		// Goes through onItemClick, so residue entries and gallery thumbnails can ask for
		// confirmation first.
		viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				onItemClick(group, item);
			}
		});
		if (item.getCategory() == CleanCategory.MEMORY && item instanceof CleanMemoryItem) {
			viewHolder.foregroundView.setVisibility(View.VISIBLE);
			// semi-transparent overlay for system processes
			viewHolder.foregroundView.setBackgroundColor(((CleanMemoryItem) item).isSystem() ?
					0x80F6F6F6 : 0);
		} else {
			// Hidden for every other category, because a recycled row may still show a memory
			// item's overlay.
			viewHolder.foregroundView.setVisibility(View.GONE);
		}
		
        // Each branch first cancels the other loader's pending request on this reused ImageView,
        // so a late load from an earlier binding cannot replace the new icon.
        switch (item.getCategory()) {
            case BIG_FILE:
                // Image, video and music files get a thumbnail loaded from their path, with the
                // category icon set as the loader's drawable. Other big files just show the
                // category icon.
                FileType fileType = FileTypeResolver.getTypeByPath(item.getPath());
                switch (fileType) {
                    case IMAGE:
                    case VIDEO:
                    case MUSIC:
                        IconLoader.getInstance().cancelShowImage(viewHolder.iconView);
                        ImageLoader.ImageLoaderBean olb = new ImageLoader.ImageLoaderBean(item.getPath(),viewHolder.iconView);
                        olb.setDrawableId(item.getCategory().getItemIconRes());
                        olb.setImageType(getImageType(fileType));
                        olb.setShapeType(1);
                        ImageLoader.getInstance(context).displayImage(olb);
                        break;
                    default:
                        IconLoader.getInstance().cancelShowImage(viewHolder.iconView);
                        ImageLoader.getInstance(context).cancelShowImage(viewHolder.iconView);
                        viewHolder.iconView.setImageResource(item.getCategory()
                                .getItemIconRes());
                        break;
                }
                break;
            case APP_CACHE:
                // Only AppCacheItem entries load an icon from their path; any other app-cache
                // entry shows the fixed system cache icon.
                if (item instanceof AppCacheItem) {
                    ImageLoader.getInstance(context).cancelShowImage(viewHolder.iconView);
                    IconLoader.getInstance().displayImage(item.getPath(), viewHolder.iconView);
                } else {
                    IconLoader.getInstance().cancelShowImage(viewHolder.iconView);
                    ImageLoader.getInstance(context).cancelShowImage(viewHolder.iconView);
                    viewHolder.iconView.setImageResource(R.drawable.clean_item_sys_cache_icon);
                }
                break;
            case APK:
                ImageLoader.getInstance(context).cancelShowImage(viewHolder.iconView);
                IconLoader.getInstance().displayImage(item.getPath(), viewHolder.iconView);
                break;
            case MEMORY:
                ImageLoader.getInstance(context).cancelShowImage(viewHolder.iconView);
                IconLoader.getInstance().displayImage(item.getPath(), viewHolder.iconView);
                break;
            default:
                IconLoader.getInstance().cancelShowImage(viewHolder.iconView);
                ImageLoader.getInstance(context).cancelShowImage(viewHolder.iconView);
                viewHolder.iconView.setImageResource(item.getCategory().getItemIconRes());
                break;
        }
        viewHolder.rootView.setBackgroundResource(R.drawable.common_list_item_gray_white_selector);
		
		
		// INVISIBLE rather than GONE, so an expanded entry keeps its row height.
		viewHolder.dividerView.setVisibility(item.isExpanded() ? View.INVISIBLE : View.VISIBLE);

		final List<CleanItem> groupChildren = group.getChildren();
		// A tap opens the entry's sub items, or its detail dialog when it has none; a long press
		// offers to add it to the ignore list.
		viewHolder.rootView.setOnClickListener(new ExpandClickListener(this, item, size, groupChildren));
		viewHolder.rootView.setOnLongClickListener(new IgnoreLongClickListener(this, group, item, groupChildren, size));
		return convertView;
	}
	
	/**
	 * Decides whether an entry toggles now or only after a dialog confirms it.
	 */
	void onItemClick(final CleanGroup group, final CleanEntry item) {
	    boolean shouldUpdate = true;
		switch (item.getCategory()) {
		case RESIDUE:
			// A fully selected residue toggles off without a dialog, and a residue with no file
			// types toggles at once.
			if (item.isAllSelected()) {
				break;
			} else {
			    final CleanResidueBean temp = (CleanResidueBean) item;
                final HashSet<FileType> filesTemp = temp.getFileTypeSet();
                if (filesTemp.isEmpty()) {
                   break;
                }
                // The shared residue dialog gets its button labels set again on every use.
                residueDialog.setConfirmRes(R.string.common_select);
                residueDialog.setCancelRes(R.string.common_cancel);
                showResidueDialog(residueDialog, temp);
                residueDialog.setCallback(new ConfirmDialog2.ConfirmCallback() {
                    @Override
                    public void onCancel(CleanItem item) {
                        // do nothing
                    }
                    
                    @Override
                    public void onConfirm(CleanItem item) {
                        toggleItem(group, (CleanEntry) item);
                    }
                });
                shouldUpdate = false;
			}
			break;
		case BIG_FILE:
			CleanFileInfo fileInfo = (CleanFileInfo) item;
            // Only gallery thumbnails ask first, and only when being turned on; unchecking them,
            // or checking any other big file, toggles at once.
            if (fileInfo.getFileFlag().equals(CleanFileFlag.GALLERY_THUMBNAILS)) {
               if (fileInfo.isChecked()) {
                   shouldUpdate = true;
               } else {

                   thumbnailDialog.setCallback(new ConfirmDialogStyle1.ConfirmCallback() {

                       @Override
                       public void onConfirm() {
                           toggleItem(group, item);
                       }

                       @Override
                       public void onCancel() {
                       }
                   });
                   thumbnailDialog.showAtHeight();
                   shouldUpdate = false;
               }
            }
			break;
		default:
			break;
		}
		if (shouldUpdate) {
			toggleItem(group, item);
		}
	}
	
	/**
	 * Maps a media type to the loader's image type: video is 1, music is 2, and anything else,
	 * image included, is 0.
	 */
	private int getImageType(FileType fileType) {
	    int type;
        switch (fileType) {
            case VIDEO:
                type = 1;
                break;
            case MUSIC:
                type = 2;
                break;
            default:
                type = 0;
                break;
        }
	    return type;
	}

	/**
	 * The sub items follow the entry's new state. The size delta is signed, e.g. a 5 MB entry
	 * toggled off adds -5 MB to its category total. A partly selected entry toggled on adds only
	 * what its checked sub items had not counted yet.
	 */
	void toggleItem(CleanGroup group, CleanEntry item) {
		item.toggleSelectState(item.getSelectState());
		final List<CleanSubItem> children = item.getChildren();
		// The checked sizes are summed before each sub item is overwritten, since the loop then
		// sets them all to the entry's new state.
		long checkedSize = 0;
		for (CleanSubItem child : children) {
			checkedSize += child.isChecked() ? child.getSize() : 0;
			child.setChecked(item.isAllSelected());
		}
		group.deselectAll();

		// For example, a 10 MB entry with a 3 MB sub item already checked posts +7 MB when toggled
		// to all, and -10 MB when toggled off.
		final long selectSize = item.isAllSelected() ? item.getSize() - checkedSize : -item.getSize();
		cleanStateManager.postJunkSize(JunkSizeCalculator.forCategory(group.getCategory()),
				selectSize);
		notifyDataSetChanged();
		refreshNoteStatus();
	}

	/**
	 * Does nothing while a delete is running. A memory entry opens the ignore dialog; any other
	 * entry opens the file-info dialog.
	 */
	void showDeleteDialog(final CleanEntry selectItem, final FileSizeFormatter.FileSize size) {
		if (!cleanStateManager.getScanState().equals(CleanStage.DELETE_ING)) {
            if (selectItem.getCategory() == CleanCategory.MEMORY) {
                createIgnoreDialog(((CleanMemoryItem) selectItem).getMemoryInfo()).show();
                StatisticsReporter.report("junk_mb_bom");
            } else {
                String displayPath = selectItem.getPath();
                // Every external storage root is removed from the path, so
                // "/storage/emulated/0/Download/a.zip" would show as "/Download/a.zip".
                for (String dirPath : StorageUtil.getAllExternalPaths(context)) {
                    displayPath = displayPath.replace(dirPath, "");
                }
                fileInfoDialog.setTitleText(getDisplayTitle(selectItem));
                fileInfoDialog.setMessage1(context.getResources().getString(
                        R.string.clean_dialog_message_size)
                        + " : " + size.toFullString());
                // Residue and AD entries are cast to FileCountable to list how many folders and
                // files they hold.
                if (selectItem.getCategory() == CleanCategory.RESIDUE
                        || selectItem.getCategory() == CleanCategory.AD) {
                    FileCountable temp = (FileCountable) selectItem;
                    int folderCount = temp.getFolderCount();
                    int fileCount = temp.getFileCount();
                    fileInfoDialog.setMessage2(context.getResources().getString(
                            R.string.clean_dialog_message_contain)
                            + " : "
                            + folderCount
                            + " "
                            + context.getResources().getString(
                                    R.string.clean_dialog_message_folder)
                            + " , "
                            + fileCount
                            + " "
                            + context.getResources().getString(
                                    R.string.clean_dialog_message_file));
                } else {
                    fileInfoDialog.setMessage2(null);
                    // Other categories drop the count line and also remove the title from the
                    // path, so the example above would show "/Download/".
                    displayPath = displayPath.replace(selectItem.getTitle(), "");
                }
                // System cache entries show no path line.
                if (selectItem.getCategory() == CleanCategory.SYS_CACHE) {
                    fileInfoDialog.setMessage3(null);
                } else {
                    fileInfoDialog.setMessage3(context.getResources().getString(
                            R.string.clean_dialog_message_path)
                            + " : " + displayPath);
                }
                fileInfoDialog.showAtHeight();
                StatisticsReporter.report("det_dia_show");
                // The confirm label depends on whether the path is an existing regular file and on
                // its type; a missing path falls back to the app-cache or folder label.
                File selectFile = new File(selectItem.getPath());
                boolean isFile = selectFile.exists() && selectFile.isFile();
                FileType fileType = FileTypeResolver.getTypeByPath(selectItem.getPath());
                if (isFile) {
                    switch (fileType) {
                        case IMAGE:
                        case COMPRESSION:
                        case APK:
                        case DOCUMENT:
                            fileInfoDialog.setConfirmRes(R.string.clean_dialog_file_yes_btn);
                            break;
                        case VIDEO:
                        case MUSIC:
                            fileInfoDialog.setConfirmRes(R.string.clean_dialog_media_yes_btn);
                            break;
                        default:
                            fileInfoDialog.setConfirmRes(R.string.clean_dialog_folder_yes_btn);
                            break;
                    }
                } else if (selectItem.getCategory() == CleanCategory.SYS_CACHE) {
                    fileInfoDialog.setConfirmRes(R.string.clean_dialog_app_cache_yes_btn);
                } else {
                    fileInfoDialog.setConfirmRes(R.string.clean_dialog_folder_yes_btn);
                }
                fileInfoDialog.setButtonListener(new ConfirmDialogStyle2.ButtonListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        // do nothing
                    }

                    @Override
                    public void onBack() {
                    }
                });
                // A confirmed dialog opens the entry: its file directly, else its folder.
                fileInfoDialog.setDismissListener(new FileOpenCallback(this, isFile, fileType, selectItem));
            }
		}
	}
	
	/**
	 * Residue entries show their app name; all others show their title.
	 */
	private String getDisplayTitle(CleanEntry item) {
		return item.getCategory().equals(CleanCategory.RESIDUE) ?
				((CleanResidueBean) item).getAppName() : item.getTitle();
	}
	
	public String getPendingPackageName() {
		return selectedPackageName;
	}

	public void setPendingPackageName(String packageName) {
		this.selectedPackageName = packageName;
	}

	public String getFilterText() {
		return filterText;
	}
	
	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}

	/**
	 * A new dialog is built for each use, with its OK button hidden; whichever action is chosen,
	 * the list is redrawn.
	 */
	private IgnoreConfirmDialog createIgnoreDialog(final RunningAppModel appModel) {
		IgnoreConfirmDialog dialog = new IgnoreConfirmDialog(fragment.getActivity(), appModel);
		dialog.setOkVisibility(View.GONE);
		dialog.setListener(new IgnoreConfirmDialog.IgnoreDialogListener() {

			@Override
			public void onInfoClicked() {
			}

			@Override
			public void onActionChosen(boolean add) {
				notifyDataSetChanged();
			}
		});
		return dialog;
	}

	// ----------------------------------------------------- sub item view section
	private View createSubItemView(View convertView, ViewGroup parent, final CleanGroup group,
			final CleanEntry entryItem,
			final CleanSubItem subItem) {

		// Keyed by the sub item layout id, so a recycled group or entry row is never reused here.
		ViewHolder viewHolder = convertView != null ?
				(ViewHolder) convertView.getTag(R.layout.fragment_clean_main_list_sub_item) : null;
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_clean_main_list_sub_item, parent, false);
			viewHolder.rootView = convertView.findViewById(R.id.clean_main_list_sub_item);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.clean_main_list_sub_item_icon);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.clean_main_list_sub_item_title);
			viewHolder.subCheckView = (ItemCheckBox) convertView.findViewById(R.id.clean_main_list_sub_item_check);
			viewHolder.subCheckView.setImageRes(R.drawable.common_select_empty, R.drawable.common_select_all);
			viewHolder.sizeView = (TextView) convertView.findViewById(R.id.clean_main_list_sub_item_size);
			viewHolder.unitView = (TextView) convertView.findViewById(R.id.clean_main_list_sub_item_unit);
			convertView.setTag(R.layout.fragment_clean_main_list_sub_item, viewHolder);
		}

		final List<CleanItem> groupChildren = group.getChildren();
        viewHolder.rootView.setBackgroundResource(R.drawable.common_list_item_gray_white_selector);
		viewHolder.subCheckView.setImageRes(R.drawable.common_select_empty, R.drawable.common_select_all);
		viewHolder.subCheckView.setChecked(subItem.isChecked());
		// Goes through toggleSubItem, which flips this sub item alone and posts its size.
		viewHolder.subCheckView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				toggleSubItem(group, subItem);
			}
		});
		
		// A system sub item has no check box, is cast to SystemCacheItem and loads its icon from
		// its path. Every other sub item shows the dustbin icon.
		if (subItem.isSystem()) {
            viewHolder.subCheckView.setVisibility(View.GONE);
            SystemCacheItem cacheItem = (SystemCacheItem) subItem;
            ImageLoader.getInstance(context).cancelShowImage(viewHolder.iconView);
            IconLoader.getInstance().displayImage(cacheItem.getPath(),
                    viewHolder.iconView);
        } else {
            viewHolder.subCheckView.setVisibility(View.VISIBLE);
            IconLoader.getInstance().cancelShowImage(viewHolder.iconView);
            ImageLoader.getInstance(context).cancelShowImage(viewHolder.iconView);
            viewHolder.iconView.setImageResource(R.drawable.clean_main_subitem_dustbin);
        }

		viewHolder.titleView.setText(subItem.getTitle());
		final FileSizeFormatter.FileSize size = FileSizeFormatter.formatFileSize(subItem.getSize());
		viewHolder.sizeView.setText(size.mSize);
		viewHolder.unitView.setText(size.mUnit + "");

		// A tap opens the sub item's detail by its type; a long press offers to add an app cache
		// folder to the ignore list.
		viewHolder.rootView.setOnClickListener(new JunkActionClickListener(this, subItem, entryItem));
		viewHolder.rootView.setOnLongClickListener(new IgnoreLongClickListener2(this, entryItem, subItem, groupChildren, group));
		return convertView;
	}

	/**
	 * Posts a signed delta for this sub item alone: a 2 MB sub item adds 2 MB when checked and -2
	 * MB when unchecked. The parent entry's state is not changed here.
	 */
	void toggleSubItem(CleanGroup group, CleanSubItem subItem) {
		subItem.setChecked(!subItem.isChecked());
		group.selectAll();

		final long selectSize = subItem.isChecked() ? subItem.getSize() : -subItem.getSize();
		cleanStateManager.postJunkSize(JunkSizeCalculator.forCategory(group.getCategory()),
				selectSize);
		notifyDataSetChanged();
		refreshNoteStatus();
	}

	/**
	 * item may be null when no parent entry was found; the fallback text then uses an empty entry
	 * title.
	 */
	void showSubItemDetail(CleanEntry item, final CleanSubAppCacheBean subItem) {
		subItemDialog.setTitleText(subItem.getTitle());
		String desc = subItem.getDesc();
		if (TextUtils.isEmpty(desc)) {
			String title = item != null ? item.getTitle() : "";
			desc = Html.fromHtml(
					String.format(context.getString(R.string.clean_subitem_detail_connect),
							subItem.getTitle(), title)).toString();
		}

		// SparseIntArray.get returns 0 for a missing key, so a level such as 15 falls back to
		// level 0's string.
		int descResId = descResIds.get(subItem.getWarnLevel());
		if (descResId == 0) {
			descResId = descResIds.get(0);
		}
		String title = desc + context.getString(R.string.common_comma);
		Spanned spanned = null;
		// Levels of 10 and above fill the description's format slot with the warning prefix; lower
		// levels fill it with an empty string.
		if (subItem.getWarnLevel() >= 10) {
			String temp = String.format(context.getString(R.string.clean_subitem_detail_warn_desc_pre), "");
			spanned = Html.fromHtml(String.format(context.getString(descResId), temp));
		} else {
			spanned = Html.fromHtml(String.format(context.getString(descResId), ""));
		}
		subItemDialog.setDescText(spanned);

		String allSize = context.getResources().getString(
				R.string.clean_dialog_message_size)
				+ " : "
				+ FileSizeFormatter.formatFileSize(subItem.getSize()).toFullString();
		subItemDialog.setSizeText(allSize);

		String containCount = "";
		StringBuilder sb = new StringBuilder();
		int fileCount = subItem.getFileCount();
		int folderCount = subItem.getFolderCount();
		sb.append(context.getResources().getString(R.string.clean_dialog_message_contain))
				.append(" : ")
				.append(folderCount).append(" ")
				.append(context.getResources().getString(R.string.clean_dialog_message_folder))
				.append(" , ")
				.append(fileCount).append(" ")
				.append(context.getResources().getString(R.string.clean_dialog_message_file));
		containCount = sb.toString();
		subItemDialog.setCountText(containCount);

		boolean isFile = false;
		// Exactly one file and no folders counts as a file; 1 file with 1 folder still gets the
		// folder button.
		if (fileCount == 1 && folderCount == 0) {
			isFile = true;
		}
		subItemDialog.setConfirmRes(isFile ? R.string.clean_dialog_file_yes_btn
				: R.string.clean_dialog_folder_yes_btn);
		subItemDialog.setButtonListener(new ConfirmDialogStyle4.ButtonListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				// do nothing
			}

			@Override
			public void onBack() {
			}
		});
		subItemDialog.setDismissListener(new JunkViewCallback(this, isFile, subItem));
		// The text is updated even when the dialog is already open; it is only shown, and the
		// event reported, when it is not.
		if (!subItemDialog.isShowing()) {
			subItemDialog.showAtHeight();
			StatisticsReporter.report("junk_fine_open");
		}
	}

	/**
	 * Shows only the size line, since the path and count lines are cleared. The event is reported
	 * even when the dialog was already open.
	 */
	void showSystemCacheDetail(final SystemCacheItem item) {
		fileInfoDialog.setTitleText(item.getTitle());
		String allSize = context.getResources().getString(
				R.string.clean_dialog_message_size)
				+ " : "
				+ FileSizeFormatter.formatFileSize(item.getSize()).toFullString();
		fileInfoDialog.setMessage1(allSize);
		fileInfoDialog.setMessage2(null);
		fileInfoDialog.setMessage3(null);
		fileInfoDialog.setConfirmRes(R.string.clean_dialog_app_cache_yes_btn);
		fileInfoDialog.setButtonListener(new ConfirmDialogStyle2.ButtonListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				// do nothing
			}

			@Override
			public void onBack() {
			}
		});
		// A confirmed dialog opens the app's settings, where the system lets its cache be cleared.
		fileInfoDialog.setDismissListener(new AppSettingsCallback(this, item));
		if (!fileInfoDialog.isShowing()) {
			fileInfoDialog.showAtHeight();
		}
		StatisticsReporter.report("det_dia_show");
	}

	/**
	 * Maps a sub item's warn level to its description string.
	 */
	private class DescResMap extends SparseIntArray {
		/**
		 * Only levels 0, 10, 20 and 30 have strings; any other level uses level 0's string.
		 */
		public DescResMap() {
			put(0, R.string.clean_subitem_desc_warnning_0);
			put(10, R.string.clean_subitem_desc_warnning_10);
			put(20, R.string.clean_subitem_desc_warnning_20);
			put(30, R.string.clean_subitem_desc_warnning_30);
		}
	}

}

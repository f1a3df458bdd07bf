/*
 * Shows the big files and folders found by the CleanManager scan and lets the user select and
 * delete them. Scan beans are copied into groups. buildFileItems turns them into the BigFileGroup
 * list files, which GroupAdapter draws in a floating-group expandable list. Event-bus handlers
 * update the header size text during the scan, load the result once the scan ends, and adjust
 * sizes when a batch of deleted items arrives. A delete runs from the confirm dialog through
 * DeleteDialogListener to a DeleteTask on the single-thread executor. That task deletes paths on
 * disk, prunes both lists, updates CleanManager and posts a BigFileMarker.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.common.button.BoostButtonHelper;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle1;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle2;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle5;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.bean.CleanBigFolderBean;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;
import com.zendetra.supers.booster.function.clean.event.CleanCategoryResult;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.event.JunkScanEvent;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.clean.file.FileTypeResolver;
import com.zendetra.supers.booster.function.filecategory.bigfile.model.BigFileGroup;
import com.zendetra.supers.booster.function.filecategory.bigfile.model.BigFileItem;
import com.zendetra.supers.booster.function.filecategory.bigfile.event.BigFileMarker;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.FloatTitleScrollView;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 大文件界面
 */
public class BigFileFragment extends BaseFragment implements View.OnClickListener, CommonTitle.TitleBackListener {

    private View rootView;
    /**
     * 标题栏
     */
    private CommonTitle titleBar;
    /**
     * 标题栏2
     */
    private FloatTitleScrollView titleScrollView;

    private Button actionButton;

    private View deleteButton;

    /**
     * Shows or hides the delete button area as a whole. This is separate from the enabled state,
     * which refreshButtons handles.
     */
    BoostButtonHelper buttonHelper;

    FloatingGroupExpandableListView listView;

    /**
     * ListScrollTracker uses this view's height as the assumed row height when it estimates how
     * far the list has scrolled.
     */
    View headView;

    private View emptyView;

    /**
     * Each of the three dialogs is created on first use and then reused for later showings.
     */
    private ConfirmDialogStyle1 deleteDialog;
    ConfirmDialogStyle5 groupDialog;

    ConfirmDialogStyle2 itemDialog;

    /**
     * Sum of all group sizes from the last buildFileItems run.
     */
    private long totalSize;

    /**
     * When true, showGroupDialog neither creates the group dialog nor rebinds its listener, and
     * the dialog's notice layout is hidden.
     */
    boolean dialogHidden = false;

	/**
	 * One worker thread, so DeleteTasks run one at a time in the order they were submitted. It is
	 * shut down in onDestroy.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Raw scan beans copied from CleanManager. DeleteTask and removeDeleted match them against
     * files by filesystem path.
     */
    private ArrayList<CleanBigFolderBean> groups = new ArrayList<CleanBigFolderBean>();

    /**
     * Backing list of the adapter, with one BigFileGroup per bean in groups. Selection state is
     * kept on these items.
     */
    private ArrayList<BigFileGroup> files = new ArrayList<BigFileGroup>();

    GroupAdapter adapter;
	/**
	 * Running total and count of BigFolderSize events received during scanning, shown by
	 * updateSizeText in mode 1.
	 */
	private long scannedSize = 0;
	private int scannedCount = 0;
	
	/**
	 * Set by the first loadScanResult call, so the result is loaded once. Either onCreateView or
	 * the scan-finished event can make that first call.
	 */
	private boolean scanDone = false;

	private TextView actionLabel;

    /**
     * Registering on the event bus lets the onEventMainThread handlers below receive posts.
     * onDestroy undoes this registration together with the icon loader binding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BCleanerApplication.getEventBus().register(this);
        IconLoader.ensureInitSingleton(getActivity().getApplicationContext());
        IconLoader.getInstance().bindServicer(this);
    }

    /**
     * If the scan has already ended, the result is loaded at once. Otherwise loading waits for a
     * finished JunkScanEvent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater, container);
        if (!CleanManager.getInstance(getActivity()).isScanning()) {
            Loger.i("FileCategoryBigFileFragment", "onCreateView()时已经完成CleanManage的扫描");
            loadScanResult();
        }
        return rootView;
    }

    /**
     * Shutting the executor down lets an already queued DeleteTask finish but accepts no new ones.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BCleanerApplication.getEventBus().unregister(this);
        IconLoader.getInstance().unbindServicer(this);
        ImageLoader.clear();
        executor.shutdown();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.clear();
    }

    @Override
    public void onBack() {
        finishFragment();
    }

    @Override
    protected boolean onBackPressed() {
        finishFragment();
        return true;
    }

    /**
     * Both the round action button and the delete button open the same delete confirmation.
     */
    @Override
    public void onClick(View v) {

        if (v == deleteButton || v == actionButton) {
            showDeleteConfirm();
        }

    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.file_category_bigfile_layout, container, false);

        titleBar = (CommonTitle) rootView.findViewById(R.id.file_category_bigfile_title);
        actionButton = (Button) rootView.findViewById(R.id.common_round_button_icon);

        titleBar.setTitleName(R.string.filecategory_bigfile_title);
        titleBar.setOnBackListener(this);
        titleBar.setBackGroundTransparent();

        titleScrollView = (FloatTitleScrollView) rootView.findViewById(R.id.file_category_bigfile_scrollview);

        ColorStatusBarUtil.appendStatusBarHeight(rootView.findViewById(R.id.file_category_bigfile_main_top));


        listView = (FloatingGroupExpandableListView) rootView.findViewById(R.id.file_category_bigfile_listview);
        headView = inflater.inflate(R.layout.fragment_clean_main_head_for_space, listView, false);

        listView.setGroupIndicator(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Spacer as tall as the round button layout plus the common margin. It is added as a
        // footer, so the list ends with that much blank space below its last row.
        View footerDummyView = new View(getActivity());
        int footerHeight = (int) (getResources().getDimension(R.dimen.common_round_button_layout_height)
                + getResources().getDimension(R.dimen.common_margin));
        footerDummyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerHeight));
        footerDummyView.setBackgroundColor(getResources().getColor(R.color.common_item_alternative));

        adapter = new GroupAdapter(files, getActivity());
        listView.setAdapter(new FloatExpandableListAdapter(adapter));
        listView.setOnScrollListener(new ListScrollTracker(this));

        listView.addFooterView(footerDummyView);

        emptyView = rootView.findViewById(R.id.file_category_bigfile_empty);

        deleteButton = rootView.findViewById(R.id.file_category_bigfile_btn);

        actionLabel = (TextView) rootView.findViewById(R.id.common_round_button_label);

        actionLabel.setText(R.string.common_delete);

        deleteButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // Buttons start disabled and hidden. Loading a result shows them, and refreshButtons
        // enables them once something is selected.
        buttonHelper = new BoostButtonHelper(deleteButton, rootView);
        deleteButton.setEnabled(false);
        actionButton.setEnabled(false);
        setButtonsEnabled(false);
    }

    /**
     * Every JunkScanEvent is checked against the static finished flag. loadScanResult's own guard
     * makes repeated finished events harmless.
     */
    public void onEventMainThread(JunkScanEvent event) {
        Loger.i("FileCategoryBigFileFragment", "接收到CleanScanDoneEvent");
        if (JunkScanEvent.isScanFinished()) {
            loadScanResult();
        }
    }

    /**
     * Only BigFolderSize updates count here. Each one adds its size to the running scan total and
     * raises the scanned count by one.
     */
    public void onEventMainThread(CleanSizeKind kind) {
        if (kind.equals(CleanSizeKind.BigFolderSize)) {
            Loger.i("FileCategoryBigFileFragment", "接收到CleanScanFileSizeEvent");
			updateSizeText(kind.getSize(), 1);

        }
    }

    /**
     * Handles a batch of deleted CleanFileItems. Each item is taken out of both lists and out of
     * the shared big-folder size, then the header is recomputed from files.
     */
    public void onEventMainThread(CleanCategoryResult event) {
        Loger.i("FileCategoryBigFileFragment", "接受到FileBrowserDeleteFIleEvent");
        for (CleanFileItem f : event.items) {
            removeDeleted(f.name, f.size);
            // 除去大文件夹统计中的大文件
            updateBigFolderSize(f.size);
        }
        updateSizeText(0, 2);
        adapter.notifyDataSetChanged();
        refreshButtons();
    }

    /**
     * Mode 1 accumulates scan-progress size and mode 2 recomputes from files. For any other mode
     * the size shows 0 and the top text stays as it was. Example in mode 2: for groups of 10, 20
     * and 30 MB with only the 20 MB one selected, the header shows 20 MB and a count of 1. With
     * nothing selected, it shows 60 MB and the group count 3.
     */
    void updateSizeText(long size, int type) {
    	
    	long total = 0;
		if (type == 1) {
			
			// 体积
			scannedSize += size;
			scannedCount += 1;
			String topTxt = String.format(getString(R.string.big_file_scan_text), scannedCount);
			total = scannedSize;
			titleScrollView.setTopText(topTxt);
		}
		else if(type == 2){
			
			long where = 0;
			int num = 0;
			for (int i = 0; i < files.size(); i++) {
				total += files.get(i).getSize();
				if (files.get(i).isSelected()) {
					where += files.get(i).getSize();
					num++;
				}
			}
			// A selection whose sizes sum to zero is treated like no selection, so the overall
			// total is shown.
			if (where==0) {
				String topTxt = String.format(getString(R.string.big_file_all_size), files.size());
				titleScrollView.setTopText(topTxt);
				
			}else {
				String topTxt = String.format(getString(R.string.big_file_selected_size), num);
				titleScrollView.setTopText(topTxt);
				
				total = where;
			}
		}

        FileSizeFormatter.FileSize fSize = FileSizeFormatter.formatFileSize(total);
        titleScrollView.setSizeText(fSize.mSize);// 更新大小数值
        titleScrollView.setUnitText((CharSequence) fSize.mUnit.mFullValue);// 更新单位
        titleScrollView.invalidate();
    }

    /**
     * An empty result attaches the empty view and keeps the buttons hidden. scanDone is set either
     * way, so a later scan-finished event does not reload.
     */
    private void loadScanResult() {

    	if (!scanDone) {
                if (CleanManager.getInstance(getActivity()).getSdCardItems().size() > 0) {
                    groups.clear();
                    // Replaces any earlier copy of the scan beans before conversion.
                    groups.addAll(CleanManager.getInstance(getActivity()).getSdCardItems());
                    fillFileNames();
                    buildFileItems(groups);
                    adapter.notifyDataSetChanged();
                    setButtonsEnabled(true);
                    // Recomputing from files switches the top text from scan progress to the group
                    // count.
                    updateSizeText(0, 2);
                } else {
                    listView.setEmptyView(emptyView);
                    setButtonsEnabled(false);
                }

			scanDone = true;
    	}
    }

    /**
     * Beans without a title get the last name of their path, so every group has a display name
     * before conversion.
     */
    private void fillFileNames() {
        for (CleanBigFolderBean g : groups) {
            if (TextUtils.isEmpty(g.getTitle())) {
                g.setTitle(FileUtil.getName(g.getPath()));
            }
        }
    }

    /**
     * Each BigFileGroup's path receives the bean's display title, and its title receives the
     * bean's filesystem path. The rest of this class depends on that: beans are matched by path
     * against group titles, and group titles are what get deleted from disk.
     */
    private void buildFileItems(ArrayList<CleanBigFolderBean> groups) {
        files.clear();
        totalSize = 0;
        for (int i = 0; i < groups.size(); i++) {

        	CleanBigFolderBean g = groups.get(i);
        	Loger.d("BIGFILE", g.toString());
            totalSize += g.getSize();
            ArrayList<BigFileItem> temp = new ArrayList<BigFileItem>();
            // Only folder beans with a non-empty path list get child items. Every other bean
            // becomes a group with no children.
            if (g.isFolder() && g.getPaths().size() > 0) {
                for (String p : g.getPaths()) {
                    BigFileItem bg = new BigFileItem();
                    bg.setPath(p);
                    temp.add(bg);
                }
            }

            BigFileGroup newg = new BigFileGroup(temp);
            newg.setPath(g.getTitle());
            newg.setTitle(g.getPath());
            newg.setSize(g.getSize());
            if (!TextUtils.isEmpty(g.getPackageName())) {
                newg.setThumbnail(g.getPackageName());
            }
            // The checked flag marks a folder group. GroupAdapter uses it to pick a folder or app
            // icon instead of a file-type icon.
            newg.setChecked(g.isFolder());
            files.add(newg);
        }

        // Sets the header size to the total of all groups and leaves the top text untouched.
        FileSizeFormatter.FileSize fSize = FileSizeFormatter.formatFileSize(totalSize);
        titleScrollView.setSizeText(fSize.mSize);// 更新大小数值
        titleScrollView.setUnitText((CharSequence) fSize.mUnit.mFullValue);// 更新单位
    }

    private void setButtonsEnabled(boolean enabled) {
        if (enabled) {
            buttonHelper.show(true);
        } else {
            buttonHelper.hide(true);
        }
    }

    /**
     * The dialog and its two listeners are created once and reused. Calling this again while the
     * dialog is visible only refreshes its texts.
     */
    private void showDeleteConfirm() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialogStyle1(getActivity(), true);
            deleteDialog.setDismissListener(new DeleteConfirmListener(this));
            deleteDialog.setButtonListener(new DeleteDialogListener(this));
        }
        String text1 = getResources().getString(R.string.big_file_delete_detail);
        deleteDialog.setMessage1(text1);
        deleteDialog.setConfirmRes(R.string.big_file_delete);
        if (!deleteDialog.isShowing()) {
            deleteDialog.showAtHeight();
        }
    }

    /**
     * The dialog is created, or given a listener bound to this group, only while dialogHidden is
     * false. The first call attaches ClearAllConfirmListener, and later calls replace it with
     * DeleteAllConfirmListener.
     */
    void showGroupDialog(BigFileGroup group) {
        if (!dialogHidden) {
            if (groupDialog == null) {

                groupDialog = new ConfirmDialogStyle5(getActivity(), true);
                groupDialog.setDismissListener(new StatsPopupListener(this));
                groupDialog.setContentHeight((int) getActivity().getResources().getDimension(R.dimen.dialog_common_large_height));
                groupDialog.setButtonListener(new ClearAllConfirmListener(this, group));
            } else {

                groupDialog.setButtonListener(new DeleteAllConfirmListener(this, group));
            }
        }

        groupDialog.setNotice1(Html.fromHtml(getString(R.string.filecategory_bigfile_title_select_text_one)));
        groupDialog.setNotice2Res(R.string.filecategory_bigfile_title_select_text_two);
        groupDialog.setNoticeTextRes(R.string.filecategory_bigfile_title_select_text_check);
        // Once dialogHidden is set, the notice area stays hidden on every later showing.
        if (dialogHidden) {
            groupDialog.setNoticeLayoutVisibility(View.GONE);
        }
        groupDialog.showAtHeight();
    }

    /**
     * 刷新底部按钮的状态
     */
    final void refreshButtons() {
        // Both buttons end up enabled exactly when at least one group is selected.
        deleteButton.setEnabled(hasSelection());
        if (!hasSelection()) {
            actionButton.setEnabled(false);
        } else {
            actionButton.setEnabled(true);
        }

    }

    /**
     * Stops at the first selected group. An empty list gives false.
     */
    private boolean hasSelection() {

        boolean b = false;

        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isSelected()) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Sum of the selected group sizes, or 0 when nothing is selected. DeleteDialogListener reports
     * it as the statistics remark before a delete starts.
     */
    final long selectedSize() {
        long s = 0;
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isSelected()) {
                s += files.get(i).getSize();
            }
        }
        return s;
    }

    /**
     * The name shown is the group's display name. When that is empty, the last segment of its
     * filesystem path is used instead, so /sdcard/Movies/clip.mp4 gives clip.mp4.
     */
    void showItemDialog(BigFileGroup group) {

        if (itemDialog == null) {
            itemDialog = new ConfirmDialogStyle2(getActivity(), true);
        }
        // 文件夹/文件名，文件大小，路径
        String name = group.getPath();
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(group.getTitle())) {
            String[] ss = group.getTitle().split("/");
            name = ss[ss.length - 1];
        }
        itemDialog.setTitleText(name);

        String size = FileSizeFormatter.formatFileSize(group.getSize()).toFullString();

        itemDialog.setMessage1Text(Html.fromHtml(String.format(getString(R.string.big_file_group_item_size), size)));
        String s2 = String.format(getString(R.string.big_file_group_item_path), group.getTitle());
        itemDialog.setMessage2(s2);
        itemDialog.setButtonListener(new FileOpenActionListener(this, group));
        // 查看详情/安装Apk/清理媒体/清理压缩包
        if (FileUtil.isDirectory(group.getTitle())) {
            itemDialog.setConfirmRes(R.string.big_file_detail_view);
        } else {
            // For plain files the confirm label follows the type detected from the path. APKs get
            // install, music and video get the media text, archives get the file text, and
            // anything else gets detail view. Directories always get detail view.
            FileType type = FileTypeResolver.getTypeByPath(group.getTitle());
            switch (type) {
            case APK:
                itemDialog.setConfirmText(getString(R.string.common_install));
                break;
            case MUSIC:
            case VIDEO:
                itemDialog.setConfirmText(getString(R.string.clean_dialog_media_yes_btn));
                break;
            case COMPRESSION:
                itemDialog.setConfirmText(getString(R.string.clean_dialog_file_yes_btn));
                break;
            default:
                itemDialog.setConfirmRes(R.string.big_file_detail_view);
                break;
            }
        }

        itemDialog.showAtHeight();
    }

    /**
     * Any exception from starting the activity, such as no handler for the intent, is printed and
     * swallowed so the fragment stays up.
     */
    void startActivitySafely(Intent in) {

        try {
            getActivity().startActivity(in);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Deletes every selected group's path from disk off the UI thread, then prunes the lists on
     * the UI thread. The freed size is the sum of the selected group sizes.
     */
    class DeleteTask extends AsyncTaskBase<Void, Void, Long> {

        long freedSize = 0;

        /**
         * Beans whose path equals a selected group's title. They are handed to
         * CleanManager.removeEntries after deletion.
         */
        ArrayList<CleanEntry> deletedGroups = new ArrayList<CleanEntry>();

        ArrayList<BigFileGroup> sels = new ArrayList<BigFileGroup>();

        @Override
        protected Long doInBackground(Void... params) {

            // Selected groups are collected first and removed afterwards on the UI thread, so the
            // index loop never runs over a list being shrunk. Each selected group's bean is found
            // by comparing the bean's path with the group's title.
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isSelected()) {
                    sels.add(files.get(i));
                    for(CleanBigFolderBean g: groups){
                        if (g.getPath().equals(files.get(i).getTitle())) {
                            deletedGroups.add(g);
                        }
                    }
                    
                }
            }
            // The freed size counts every selected group, even one whose path no longer exists.
            // Only paths that still exist are passed to deleteFile.
            for(int i=0;i<sels.size();i++){
                freedSize += sels.get(i).getSize();
                if (FileUtil.isFileExist(sels.get(i).getTitle())) {
                    FileUtil.deleteFile(sels.get(i).getTitle());
                }
            }

            return freedSize;
        }

        /**
         * files is pruned even when the fragment is detached. The toast, list refresh, header and
         * shared size updates happen only while it is attached. CleanManager is updated through
         * the application context, and BigFileMarker is posted, in both cases.
         */
        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            files.removeAll(sels);
            if (isAdded()) {
                Toast.makeText(
                        getActivity(),
                        String.format(getString(R.string.big_file_delete_size),
                                FileSizeFormatter.formatFileSize(freedSize).toFullString()), Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                refreshButtons();
                updateSizeText(0, 2);
                updateBigFolderSize(freedSize);
            }
            CleanManager.getInstance(BCleanerApplication.getAppContext()).removeEntries(deletedGroups);
            BCleanerApplication.getEventBus().post(new BigFileMarker());

        }
    }

    /**
     * Group-only adapter. Each row shows one BigFileGroup with its icon, name, size, path and a
     * select box.
     */
    class GroupAdapter extends BaseAppListAdapter<BigFileGroup> {
        final BigFileFragment owner = BigFileFragment.this;

        public GroupAdapter(List<BigFileGroup> fs, Context context) {
            super(fs, context);
        }

        @Override
        public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
            GroupViewHolder holder;
            // groups 为适配器自身的数据列表
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.file_category_bigfile_list_group, viewGroup, false);
                holder = new GroupViewHolder();
                // holder.item is rebound on every call because recycled views keep the holder from
                // an earlier position.
                holder.item = groups.get(groupPosition);

                holder.icon = (ImageView) convertView.findViewById(R.id.bigfile_group_icon);
                holder.title = (TextView) convertView.findViewById(R.id.bigfile_group_title);
                holder.path = (TextView) convertView.findViewById(R.id.bigfile_group_path);
                holder.checkBox = (GroupSelectBox) convertView.findViewById(R.id.bigfile_group_checkbox);
                holder.checkBox.setImageSource(R.drawable.common_select_empty, R.drawable.common_select_mult,
                        R.drawable.common_select_all);
                holder.checkBox.setOnClickListener(new GroupSelectClickListener(this, holder));

                holder.size = (TextView) convertView.findViewById(R.id.bigfile_group_size);

                // Row clicks and checkbox clicks go to listeners that hold this holder, so they
                // act on whichever item is currently bound to it.
                convertView.setOnClickListener(new ItemCheckClickListener(this, holder));
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
                holder.item = groups.get(groupPosition);
            }
            // Checked items are folder groups. They show the app icon named by the thumbnail when
            // there is one, otherwise the folder icon.
            if (holder.item.isChecked()) {
                if (TextUtils.isEmpty(holder.item.getThumbnail())) {
                    // Each branch first cancels any pending icon load on this ImageView, so a late
                    // load for an earlier row cannot overwrite the new icon.
                    IconLoader.getInstance().cancelShowImage(holder.icon);
                    holder.icon.setImageResource(R.drawable.deep_clean_folder_icon);
                } else {
                    IconLoader.getInstance().cancelShowImage(holder.icon);
                    IconLoader.getInstance().displayImage(holder.item.getThumbnail(), holder.icon);
                }

            } else {
                // File groups get an icon chosen by the type of their path. APKs go through the
                // icon loader, music and video go through ImageLoader beans with a fallback
                // drawable, and images load directly. Documents and other types use fixed
                // drawables.
                String name = holder.item.getTitle();
                FileType type = FileTypeResolver.getTypeByPath(name);
                switch (type) {
                case APK:
                    IconLoader.getInstance().cancelShowImage(holder.icon);
                    IconLoader.getInstance().displayImage(name, holder.icon);
                    break;
                case MUSIC:
                    IconLoader.getInstance().cancelShowImage(holder.icon);
                    ImageLoader.ImageLoaderBean musicBean = new ImageLoader.ImageLoaderBean(name, holder.icon);
                    musicBean.setDrawableId(R.drawable.clean_main_item_big_file_icon);
                    musicBean.setImageType(2);
                    musicBean.setShapeType(1);
                    ImageLoader.getInstance(context).displayImage(musicBean);
                    break;
                case VIDEO:
                    IconLoader.getInstance().cancelShowImage(holder.icon);
                    ImageLoader.ImageLoaderBean videoBean = new ImageLoader.ImageLoaderBean(name, holder.icon);
                    videoBean.setDrawableId(R.drawable.clean_main_item_big_file_icon);
                    videoBean.setImageType(1);
                    videoBean.setShapeType(1);
                    ImageLoader.getInstance(context).displayImage(videoBean);

                    break;
                case IMAGE:
                    IconLoader.getInstance().cancelShowImage(holder.icon);
                    ImageLoader.getInstance(context).displayImage(name, holder.icon);
                    break;
                case DOCUMENT:
                    IconLoader.getInstance().cancelShowImage(holder.icon);
                    holder.icon.setImageResource(R.drawable.deep_clean_doc_icon);
                    break;
                default:
                    IconLoader.getInstance().cancelShowImage(holder.icon);
                    holder.icon.setImageResource(R.drawable.clean_main_item_big_file_icon);
                    break;
                }

            }
            // With no display name, the title falls back to the last path segment. The path row
            // always shows the full filesystem path.
            if (TextUtils.isEmpty(holder.item.getPath())) {
                String[] ss = holder.item.getTitle().split("/");
                holder.title.setText(ss[ss.length - 1]);
            } else {
                holder.title.setText(holder.item.getPath());
            }

            holder.size.setText(FileSizeFormatter.formatFileSize(holder.item.getSize()).toFullString());

            holder.path.setText(holder.item.getTitle());
            // The select box shows only all or none, because selection is per group.
            if (holder.item.isSelected())
                holder.checkBox.setState(GroupSelectBox.SelectState.ALL_SELECTED);
            else
                holder.checkBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
            return convertView;
        }

        @Override
        public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
            return null;
        }
    }

    /**
     * Cached row views plus the item bound most recently, which the click listeners read.
     */
    class GroupViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView path;
        public GroupSelectBox checkBox;
        public TextView size;
        public BigFileGroup item;
    }
    
    /**
     * Matching is by containment, so deleting /sdcard/Movies/a.mp4 reduces the group whose title
     * is /sdcard/Movies. In files only the first match is reduced, and it is dropped if 100 or
     * less remains. The break right after remove ends iteration over the changed list.
     */
    private void removeDeleted(String path, long size) {
        for (BigFileGroup g : files) {
            if (path.contains(g.getTitle())) {
                g.setSize(g.getSize() - size);
                if (g.getSize() <= 100)
                    files.remove(g);
                break;
            }
        }

        // In groups every matching bean is reduced. A bean left above 100 is kept and the scan
        // goes on. The first bean at 100 or less is removed here and from CleanManager, and that
        // ends the loop. Example: 150 minus 60 leaves 90, so that bean goes.
        for (CleanBigFolderBean g : groups) {
            if (path.contains(g.getPath())) {
                g.setSize(g.getSize() - size);
                if (g.getSize() > 100) {
                    continue;
                }

                groups.remove(g);
                ArrayList<CleanEntry> list = new ArrayList<CleanEntry>();
                list.add(g);
                CleanManager.getInstance(getActivity().getApplicationContext()).removeEntries(list);
                break;
            }
        }
    }

    /**
     * 更新大文件夹item的剩余size
     * 
     * @param bigFileSize 需要扣除的大小
     */
    private void updateBigFolderSize(long bigFileSize) {
        // Lowers the shared BigFolderSize counter by the deleted amount.
        CleanSizeKind.BigFolderSize.addSize(-bigFileSize);
    }


}

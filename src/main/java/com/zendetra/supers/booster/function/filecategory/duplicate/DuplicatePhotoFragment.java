/*
 * Scans for duplicate photos and shows them, grouped, in an expandable list with three thumbnails
 * per row, plus a header that shows total or selected size and a clean button. onCreateView
 * records the entrance and start time, builds the views and starts a DuplicatePhotoManager scan.
 * It then either waits on a scan listener or calls buildGroups at once, which groups photos of
 * equal byte size. Each checkbox tap posts a SelectionChangedEvent, and the header follows through
 * updateSelection. Tapping the clean button opens a confirmation dialog. The shared groups list
 * backs the adapter and is handed to the detail screen.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.filecategory.image.DuplicateDetailFragment;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.function.photo.DuplicatePhotoManager;
import com.zendetra.supers.booster.function.photo.group.PhotoGroupMarker;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;
import com.zendetra.supers.booster.view.FloatTitleScrollView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuplicatePhotoFragment extends BaseFragment implements View.OnClickListener, CommonTitle.TitleBackListener {
    private View rootView;
    FloatingGroupExpandableListView listView;
    View headerView;
    private DuplicateGroupAdapter adapter;
    private FloatTitleScrollView titleScrollView;
    private View cleanButton;
    private Button cleanButtonIcon;
    RelativeLayout scanAlertBlock;
    private RelativeLayout noContentBlock;

    /**
     * Holds the flag as it was before this visit; it is false only on the first ever entry, and it
     * stays null until onCreateView runs.
     */
    private Boolean newFlagShown;
    /**
     * Start of this visit in milliseconds; elapsed seconds from it go into the entrance and back
     * statistics.
     */
    private Long startTime;

    private CommonTitle titleBar;

    DuplicatePhotoManager.DuplicateScanListener scanListener;
    MainEventListener<SelectionChangedEvent> busListener;

    /**
     * It is 1 while the screen is still waiting for scan data and 2 once buildGroups has run;
     * reportBack sends it as the tab value.
     */
    private int stage = 1;
    
    private RelativeLayout topBar = null;
    private View topStreakView = null;

    /**
     * Starts at 2; updateScanProgress sets it to 1.
     */
    int viewMode = 2;

    /**
     * The adapter receives this same list object, so filling or trimming it here changes what the
     * list shows after notifyDataSetChanged.
     */
    List<DuplicateGroup> groups = new ArrayList<DuplicateGroup>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before setupViews. When no scan is running, setupViews calls buildGroups at
        // once, and that unboxes newFlagShown and reads startTime.
        initEntranceFlag();
        startTime = System.currentTimeMillis();
        setupViews(inflater, container);
        registerBus();
        return rootView;
    }
    
    

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initEntranceFlag() {
        final SettingsCache guard = AppComponents.getInstance().getSettingsCache();
        // Reads the old value and then stores true, so every later visit sees true.
        newFlagShown = guard.getBoolean("key_puplicate_photo_entrance_new_flag_show", false);
        guard.putBoolean("key_puplicate_photo_entrance_new_flag_show", true);
        BCleanerApplication.postEvent(new PhotoGroupMarker());
    }

    private void setupViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_duplicate_photo, container, false);
        titleBar = (CommonTitle) rootView.findViewById(R.id.duplicate_main_title_common_title);
        titleBar.setBackGroundTransparent();
        titleBar.setTitleName(getString(R.string.duplicate_photos_main_act_title));
        titleBar.setOnBackListener(this);
        scanAlertBlock = (RelativeLayout) rootView.findViewById(R.id.duplicate_main_scan_alert_block);
        noContentBlock = (RelativeLayout) rootView.findViewById(R.id.duplicate_main_no_content);
        listView = (FloatingGroupExpandableListView) rootView.findViewById(R.id.duplicate_main_listview);
        listView.setFloatingGroupEnabled(false);
        titleScrollView = (FloatTitleScrollView) rootView.findViewById(R.id.duplicate_scrollview);
        titleScrollView.setProgressBarVisibility(View.VISIBLE);
        cleanButton = rootView.findViewById(R.id.duplicate_main_clean_btn);
        cleanButtonIcon = (Button)cleanButton.findViewById(R.id.common_round_button_icon);
        // The clean button and its icon both start disabled and are enabled only by
        // updateSelection when at least one photo is checked.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(this);
        cleanButtonIcon.setEnabled(false);
        cleanButtonIcon.setOnClickListener(this);
        headerView =  inflater.inflate(R.layout.fragment_clean_main_head_for_space, listView, false);
        listView.setGroupIndicator(null);
        adapter = new DuplicateGroupAdapter(groups, getActivity());
        listView.setAdapter(new FloatExpandableListAdapter(adapter));

        LinearLayout footer = (LinearLayout) inflater.inflate(R.layout.fragment_duplicate_photo_list_footer,
                listView, false);

        ViewGroup.LayoutParams params = footer.getLayoutParams();
        // The footer is as tall as one thumbnail row, which is a third of the screen width.
        params.height = DrawUtil.sWidthPixels / 3;
        listView.addFooterView(footer);
        listView.setOnScrollListener(new ScrollOffsetListener(this));
        DuplicatePhotoManager.getInstance().startScan();

        // Checked right after startScan. If a scan is running, the list is hidden behind the scan
        // alert and a listener is registered, which onDestroy removes. Otherwise the data is
        // already there and the groups are built now.
        if (DuplicatePhotoManager.getInstance().isScanning()) {
            Loger.d("kvan", "scaning duplicate photo");
            listView.setVisibility(View.GONE);
            scanAlertBlock.setVisibility(View.VISIBLE);
            scanListener = new DuplicateScanListener(this);
            DuplicatePhotoManager.getInstance().addListener(scanListener);
        } else {
            Loger.d("kvan", "duplicate photo data ready");
            buildGroups();
        }
        
        topBar = (RelativeLayout) rootView.findViewById(R.id.duplicate_main_top);
        topStreakView = rootView.findViewById(R.id.duplicate_main_top_streak_view);
        final String theme = AppComponents.getInstance().getAppPreferences().getAppTheme();
        // Only these two theme names restyle the top bar; any other theme keeps the layout's
        // defaults.
        if(theme.equals("com.zendetra.supers.booster.internal.classic")) {
        	topBar.setBackgroundColor(0xFF5D4CA8);
        	topStreakView.setVisibility(View.GONE);
        } else if(theme.equals("com.zendetra.supers.booster.internal.simple")){
        	topBar.setBackgroundColor(0xFF434A54);
        	topStreakView.setVisibility(View.VISIBLE);
        }
        ColorStatusBarUtil.appendStatusBarHeight(topBar);
    }

    final void buildGroups() {
        // Switches reportBack to its post-scan mode, which leaves out elapsed time.
        stage = 2;
        // Reported only on the first entry. The remark is whole seconds since onCreateView, so
        // 4,500 ms becomes "4".
        if (!newFlagShown) {
            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "rep_fir_enter";
            bean.entrance = "2";
            bean.remark = "" + (System.currentTimeMillis() - startTime) / 1000;
            StatisticsReporter.report(bean);
        }

        List<PhotoBean> photos = DuplicatePhotoManager.getInstance().getPhotos();
        Loger.d("kvan", "size " + photos.size());

        // Photos with the same size are grouped as duplicates
        Map<String, List<PhotoBean>> map = new HashMap<String, List<PhotoBean>>();
        for (PhotoBean photo : photos) {
            // Photos with a size of zero or less, or whose file no longer exists, are left out of
            // every group.
            if (photo.getPhotoSize() <= 0 || !new File(photo.getPath()).exists()) {
                continue;
            }
            // The byte size is the only grouping key, so two different images of exactly 204,800
            // bytes end up in the same group.
            String key = String.valueOf(photo.getPhotoSize());
            if (map.containsKey(key)) {
                map.get(key).add(photo);
            } else {
                List<PhotoBean> newGroup = new ArrayList<PhotoBean>();
                newGroup.add(photo);
                map.put(key, newGroup);
            }
        }

        for (String key : map.keySet()) {
            List<PhotoBean> list = map.get(key);
            // -1 marks "not set yet". Every list in the map holds at least one photo, so it always
            // ends as the earliest timestamp in the group.
            long timestamp = -1;
            for (PhotoBean photo : list) {
                if (timestamp == -1) {
                    timestamp = photo.getPhotoTimestamp();
                } else if (photo.getPhotoTimestamp() < timestamp) {
                    timestamp = photo.getPhotoTimestamp();
                }
            }
            // The title is that earliest time, formatted in the device's default time zone, for
            // example 05/03/2021 14:07.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);

            List<DuplicateFileInfo> infos = new ArrayList<DuplicateFileInfo>();
            for (PhotoBean bean : list) {
                DuplicateFileInfo info = new DuplicateFileInfo(bean);
                infos.add(info);
            }
            DuplicateGroup group = new DuplicateGroup(infos);
            group.setTitle(dateFormat.format(cal.getTime()));
            group.setTimestamp(timestamp);
            // Groups with a single photo are dropped, so a photo whose size is unique never
            // appears.
            if (group.getFileInfos().size() > 1) {
                groups.add(group);
            }
        }
        Collections.sort(groups, new SizeComparator(this));

        // With nothing to show, the whole list area is swapped for the empty block; otherwise the
        // header shows the total over all groups.
        if (groups.size() == 0) {
            showEmptyState();
        } else {
            updateTotalSize();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Sums every listed photo, checked or not, and formats the total the same way as
     * updateSelection. It skips the work when the fragment is detached, since getString needs an
     * attached fragment.
     */
    private void updateTotalSize() {
        if (isAdded()) {
            int photoCount = 0;
            float totalSize = 0;
            for (DuplicateGroup group : groups) {
                for (DuplicateFileInfo photo : group.getFileInfos()) {
                    photoCount++;
                    totalSize += photo.getSize();
                }
            }
            long MB = 1024 * 1024;
            long KB = 1024;
            long GB = MB * KB;
            String text = "" + (int) totalSize;
            String suffix = "B";
            // Binary units: 1,572,864 bytes is at least 1,048,576, so it shows "1.5" MB. 3,000
            // bytes shows "2" KB after truncation, and 900 bytes shows "900" B.
            if (totalSize >= GB) {
                text = String.format("%.2f", totalSize / GB);
                suffix = "GB";
            } else if (totalSize >= MB) {
                text = String.format("%.1f", totalSize / MB);
                suffix = "MB";
            } else if (totalSize >= 1024) {
                text = "" + (int) (totalSize / KB);
                suffix = "KB";
            }
            // Showing the total means nothing is selected, so the clean button is disabled here as
            // well.
            cleanButton.setEnabled(false);
            cleanButtonIcon.setEnabled(false);
            titleScrollView.setNumber(text);
            titleScrollView.setDescription(getString(R.string.duplicate_photos_suffix_total, photoCount));
            titleScrollView.setUnit(suffix);
            titleScrollView.setScanViewVisibility(View.INVISIBLE);
            titleScrollView.setProgressBarVisibility(View.INVISIBLE);
        }

    }

    /**
     * progress is used as a fraction, so 0.375 shows "37.5" with a % unit, and message is shown as
     * the path being scanned.
     */
    void updateScanProgress(float progress, String message) {
        viewMode = 1;
        titleScrollView.setProgress(progress);
        titleScrollView.setNumber(String.format("%.1f", progress * 100));
        titleScrollView.setDescription("scanning");
        titleScrollView.setUnit("%");
        titleScrollView.setScanningPath(message);
    }

    /**
     * Counts checked photos and their bytes, shows them with the same unit rules as
     * updateTotalSize, and enables the clean button only when at least one is checked.
     * toRefreshList also redraws the list and shows the empty state once no groups remain.
     */
    void updateSelection(boolean toRefreshList) {
        int checkedCount = 0;
        float size = 0;
        for (DuplicateGroup group : groups) {
            for (DuplicateFileInfo photo : group.getFileInfos()) {
                if (photo.isChecked()) {
                    checkedCount++;
                    size += photo.getSize();
                }
            }
        }
        long MB = 1024 * 1024;
        long KB = 1024;
        long GB = MB * KB;
        String text = "" + (int) size;
        String suffix = "B";
        if (size >= GB) {
            text = String.format("%.2f", size / GB);
            suffix = "GB";
        } else if (size >= MB) {
            text = String.format("%.1f", size / MB);
            suffix = "MB";
        } else if (size >= 1024) {
            text = "" + (int) (size / KB);
            suffix = "KB";
        }
        if (checkedCount < 1) {
            cleanButton.setEnabled(false);
            cleanButtonIcon.setEnabled(false);
        } else {
            cleanButton.setEnabled(true);
            cleanButtonIcon.setEnabled(true);
        }
        titleScrollView.setNumber(text);
        titleScrollView.setDescription(getString(R.string.duplicate_photos_suffix_selected, checkedCount));
        titleScrollView.setUnit(suffix);
        if (toRefreshList && adapter != null) {
            if (groups.size() == 0) {
                showEmptyState();
            }
            adapter.notifyDataSetChanged();
        }
        // Runs last on purpose: with nothing checked, it overwrites the "selected" header just set
        // with the total over all photos.
        if (checkedCount < 1) {
            updateTotalSize();
        }
    }

    /**
     * Hides the list, the size header and the clean button together, leaving only the no-content
     * block.
     */
    private void showEmptyState() {
        noContentBlock.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        titleScrollView.setVisibility(View.GONE);
        cleanButton.setVisibility(View.GONE);

    }

    private void reportBack() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "rep_pic_back";
        bean.tab = String.valueOf(stage);
        // Elapsed seconds are added only when the user leaves before the groups were built.
        if (1 == stage) {
            bean.remark = "" + (System.currentTimeMillis() - startTime) / 1000;
        }
        StatisticsReporter.report(bean);
        finishFragment();
    }

    @Override
    protected boolean onBackPressed() {
        reportBack();
        // Returns true so the host treats back as handled; reportBack has already finished the
        // fragment.
        return true;
    }

    private void registerBus() {
        busListener = new RefreshEventSubscriber(this);
        BCleanerApplication.getEventBus().register(busListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scan listener exists only if a scan was running in setupViews, hence the null check;
        // the bus listener is always registered, so it is always unregistered.
        if (scanListener != null) {
            DuplicatePhotoManager.getInstance().removeListener(scanListener);
        }
        BCleanerApplication.getEventBus().unregister(busListener);
    }

    private static class GroupHeaderHolder {
        public TextView titleView;
        public LinearLayout topBlank;

        public GroupHeaderHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.duplicate_photo_parent_list_title);
            this.topBlank = (LinearLayout) view.findViewById(R.id.duplicate_photo_parent_list_top_blank);
        }

    }

    /**
     * Keeps its own reference to the fragment's groups list. Group i is groups.get(i), and each
     * child row holds up to three of that group's photos.
     */
    public class DuplicateGroupAdapter extends BaseAppListAdapter<DuplicateGroup> {
        private List<DuplicateGroup> groups;
        private Context context;

        public DuplicateGroupAdapter(List<DuplicateGroup> groups, Context context) {
            super(groups, context);
            this.groups = groups;
            this.context = context;
        }

        @Override
        public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHeaderHolder holder;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.fragment_duplicate_photo_parent_item, parent, false);
                holder = new GroupHeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupHeaderHolder) convertView.getTag();
            }
            ((ExpandableListView) parent).expandGroup(groupPosition);
            holder.titleView.setText(groups.get(groupPosition).getTitle());
            // A 16-pixel top gap separates every group header except the first.
            if(groupPosition != 0) {
                holder.topBlank.setPadding(0, 16, 0,0);
            } else {
                holder.topBlank.setPadding(0, 0, 0,0);
            }
            return convertView;
        }

        @Override
        public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            PhotoRowHolder rowHolder;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.fragment_duplicate_photo_child_item, parent, false);
                rowHolder = new PhotoRowHolder(convertView);
                convertView.setTag(rowHolder);
            } else {
                rowHolder = (PhotoRowHolder) convertView.getTag();
            }
            List<DuplicateFileInfo> photos = groups.get(groupPosition).getFileInfos();
            
            // Each child row shows up to three photos of the group
            List<DuplicateFileInfo> rowPhotos = new ArrayList<DuplicateFileInfo>();
            int count = photos.size();
            // Child row n shows photos 3n to 3n+2. In a group of 7, row 2 gets only index 6, and
            // DuplicateGroup reports 7/3+1 = 3 rows.
            for(int i = childPosition * 3; i < count && i < (childPosition * 3 + 3); i++) {
            	rowPhotos.add(photos.get(i));
            }
            
            rowHolder.bindPhotos(rowPhotos);
            return convertView;
        }

        /**
         * One row of three square cells, each one third of the screen width.
         */
        private class PhotoRowHolder extends ContentHolder {
            public LinearLayout rowLayout;

            private final PhotoItemHolder[] cells = new PhotoItemHolder[3];

            public PhotoRowHolder(View view) {
                setContentView(view);
                rowLayout = (LinearLayout) findViewById(R.id.fragment_duplicate_child_root);
                int imgW = DrawUtil.sWidthPixels / 3;

                ViewGroup.LayoutParams params = rowLayout.getLayoutParams();
                params.height = imgW;
                rowLayout.setLayoutParams(params);

                for (int i = 0; i < cells.length; i++) {
                    // The cell views are looked up by resource name with suffixes 0, 1 and 2, so
                    // the layout must define all three ids.
                    int resId = view.getResources().getIdentifier("fragment_duplicate_child_img_block_" + i, "id",
                            view.getContext().getPackageName());
                    cells[i] = new PhotoItemHolder(findViewById(resId));
                    cells[i].thumbnail.setMaxWidth(imgW);
                    cells[i].thumbnail.setMaxHeight(imgW);
                }
            }

            /**
             * Cells past the end of the list are made INVISIBLE rather than GONE, so a short last
             * row keeps its column positions.
             */
            public void bindPhotos(List<DuplicateFileInfo> photos) {
                for (int i = 0; i < cells.length; i++) {
                    if (!photos.isEmpty() && i < photos.size()) {
                        DuplicateFileInfo photo = photos.get(i);
                        cells[i].setVisibility(View.VISIBLE);
                        cells[i].bind(photo);
                    } else {
                        cells[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        private class PhotoItemHolder extends ContentHolder implements View.OnClickListener {
            private DuplicateFileInfo photo;
            public ImageView thumbnail;
            public ImageView checkBox;
            public View coverView;

            public PhotoItemHolder(View view) {
                setContentView(view);
                thumbnail = (ImageView) findViewById(R.id.fragment_duplicate_child_img);
                checkBox = (ImageView) findViewById(R.id.fragment_duplicate_child_img_check);
                coverView = findViewById(R.id.fragment_duplicate_child_img_cover);
                checkBox.setOnClickListener(this);
                getContentView().setOnClickListener(this);
            }

            /**
             * Shows the thumbnail downsampled for one third of the screen width, and sets the
             * checkbox icon and dimming cover from the checked state.
             */
            public void bind(DuplicateFileInfo photo) {
                this.photo = photo;
                int imgW = DrawUtil.sWidthPixels / 3;
                ImageLoader.getInstance(context).displayImage(
                        this.photo.getPath(), thumbnail,
                        computeSampleSize(this.photo, imgW));
                if (this.photo.isChecked()) {
                    checkBox.setImageResource(R.drawable.common_select_all);
                    coverView.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setImageResource(R.drawable.common_select_null_2);
                    coverView.setVisibility(View.INVISIBLE);
                }
            }

            /**
             * Divides the shorter side by the cell width and never returns less than 1. A
             * 4000×3000 photo on a 1080-pixel screen gives 3000/360 = 8, and a 300×200 photo gives
             * 0, which becomes 1.
             */
            private int computeSampleSize(DuplicateFileInfo photo, int maxW) {
                int sampleSize = 1;
                if (photo.getHeight() < photo.getWidth()) {
                    sampleSize = photo.getHeight() / maxW;
                } else {
                    sampleSize = photo.getWidth() / maxW;
                }
                if (sampleSize < 1) {
                    return 1;
                }
                return sampleSize;
            }

            @Override
            public void onClick(View view) {
                if (view.equals(checkBox)) {
                    // Toggles the photo's own flag, redraws this cell, and posts a
                    // SelectionChangedEvent with false.
                    photo.setChecked(!photo.isChecked());
                    bind(photo);
                    BCleanerApplication.getEventBus().post(new SelectionChangedEvent(false));
                } else if(view.equals(getContentView())) {
                	// Position of the clicked photo across all groups
                	int position = 0;
                	boolean find = false;
                	for (DuplicateGroup groupItem : groups) {
                		for(DuplicateFileInfo item : groupItem.getFileInfos()) {
                			if(photo.equals(item)) {
                				find = true;
                				break;
                			}
                			position++;
                		}
                		if(find) {
                			break;
                		}
                	}

                	// The detail fragment receives the whole groups list through SharedDataStore
                	// and the flattened index through the bundle.
                	SharedDataStore.put("dup_data_list", groups);
                	Bundle bundle = new Bundle();
                	bundle.putInt("dup_data_list_index", position);
                	DuplicatePhotoFragment.this.startFragment(DuplicateDetailFragment.class, bundle);
                }
            }
        }

    }
    
    /**
     * Reports how many photos are checked, how many photos are listed and how many groups there
     * are, in the location, relativeObject and remark fields.
     */
    final void reportDeleteClicked() {
        int groupCount = 0;
        int selectedCount = 0;
        int photoCount = 0;
        for (DuplicateGroup group : groups) {
            for (DuplicateFileInfo photo : group.getFileInfos()) {
                if (photo.isChecked()) {
                    selectedCount++;
                }
                photoCount++;
            }
            groupCount++;
        }
        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "rep_del_cli";
        bean.entrance = "1";
        bean.location = "" + selectedCount;
        bean.relativeObject = "" + photoCount;
        bean.remark = "" + groupCount;
        StatisticsReporter.report(bean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The round button and its icon both open the same delete confirmation; the dialog's
            // dismiss and cancel listeners decide what happens next.
            case R.id.common_round_button_icon:
            case R.id.duplicate_main_clean_btn: {
                Loger.d("kvan", "delete");
                ConfirmDialogStyle3 dialog = new ConfirmDialogStyle3(getActivity(), true);
                dialog.setTitleRes(R.string.duplicate_photos_delete_alert_title);
                dialog.setDescriptionRes(R.string.duplicate_photos_delete_alert_desc);
                dialog.setConfirmRes(R.string.common_ok);
                dialog.setCancelRes(R.string.common_cancel);
                dialog.setDismissListener(new SelectionResultListener(this));
                dialog.setOnCancelListener(new DialogCancelListener(this, dialog));
                dialog.showAtHeight();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBack() {
        reportBack();
    }

}

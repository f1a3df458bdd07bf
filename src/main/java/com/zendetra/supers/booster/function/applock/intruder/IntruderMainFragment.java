/*
 * Shows the intruder photo records held by AntiPeepPhotoManager as a gallery grouped by date, with
 * three photos per row. The menu opens settings or clears everything. onCreate registers
 * IntruderReadListener and requests the saved photos. updateIntruderList turns that reply into
 * intruderGroups, which IntruderAdapter renders. Later TextEvent and PathEvent listeners call
 * removeIntruderPhoto and markPhotoViewed, which edit the same intruderGroups and intruderRecords
 * and refresh the adapter. With nothing to show, showEmptyState may leave the allow button
 * visible; tapping it runs a camera permission check that ends in reportCameraResult, and
 * onDestroy reports whether that prompt was used.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.applock.activity.fragment.ImageShareFragment;
import com.zendetra.supers.booster.function.applock.event.PathEvent;
import com.zendetra.supers.booster.function.applock.event.TextEvent;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.model.bean.AntiPeepBean;
import com.zendetra.supers.booster.function.applock.view.CameraAuthTip;
import com.zendetra.supers.booster.function.applock.view.CameraPermissionCheckView;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.time.TimeProtectHelper;
import com.zendetra.supers.booster.view.ContentHolder;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class IntruderMainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shared with the listener classes in this package as their log tag.
     */
    static final String TAG = "IntruderMainFragment";

    private TextView settingButton;
    private TextView clearAllButton;
    private CommonTitle titleBar;
    private RelativeLayout noContentLayout;
    private FloatingGroupExpandableListView listView;
    private ProgressWheel progressWheel;
    /**
     * Package-visible so TitleMenuListener can show it; onBackPressed and the menu clicks in
     * onClick hide it again.
     */
    LinearLayout mainMenu;
    private RelativeLayout allowButton;

    private IntruderAdapter adapter;
    private MainEventListener<TextEvent> refreshListener;
    private MainEventListener<PathEvent> deleteListener;

    /**
     * Runs the permission check in checkAllowAccess, and is closed in onPause and at the start of
     * every reportCameraResult.
     */
    private CameraPermissionCheckView cameraChecker;
    private CameraAuthTip cameraView;
    /**
     * Gates the allow button in onClick: while isNeedToUpdate is false, a tap on it falls through
     * to the menu statistics branch instead of starting another check.
     */
    private TimeProtectHelper protectTimer = new TimeProtectHelper(10000);

    /**
     * Set when the allow button starts a check; onDestroy reports it as tab 1, or tab 0 if it was
     * never set.
     */
    private Boolean allowClicked = false;
    /**
     * Set by showEmptyState only when intruder capture is off, so the allow button stays on
     * screen; onDestroy sends lock_empty_allow only when this is true.
     */
    private Boolean needsAllowPrompt = false;


    /**
     * The same list object is handed to IntruderAdapter, so edits made here show up after
     * notifyDataSetChanged.
     */
    private List<IntruderDisplayBean> intruderGroups = new ArrayList<IntruderDisplayBean>();
    /**
     * Replaced by IntruderReadListener with the manager's records; removeIntruderPhoto searches it
     * by path to find the record to delete.
     */
    List<AntiPeepBean> intruderRecords = new ArrayList<AntiPeepBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_intruder_main, container, false);

        mainMenu = (LinearLayout) root.findViewById(R.id.intruder_main_menu);
        mainMenu.setOnClickListener(this);

        settingButton = (TextView) root.findViewById(R.id.intruder_main_menu_setting);
        settingButton.setOnClickListener(this);
        settingButton.setBackgroundResource(R.drawable.applock_click_bg);

        clearAllButton = (TextView) root.findViewById(R.id.intruder_main_menu_clear_all);
        clearAllButton.setOnClickListener(this);
        clearAllButton.setBackgroundResource(R.drawable.applock_click_bg);

        titleBar = (CommonTitle) root.findViewById(R.id.intruder_main_title);
        titleBar.setTitleName(R.string.app_lock_setting_reveal_intruder);
        titleBar.setExtraBtn(R.drawable.btn_menu);

        titleBar.setOnBackListener(new TitleBackListener(this));

            // The menu button only reveals mainMenu; the menu's items are handled in onClick.
            titleBar.setOnExtraListener(new TitleMenuListener(this));

        ColorStatusBarUtil.appendStatusBarTopMargin(mainMenu);

        noContentLayout = (RelativeLayout) root.findViewById(R.id.intruder_main_no_content);
        listView = (FloatingGroupExpandableListView) root.findViewById(R.id.intruder_main_listview);
        progressWheel = (ProgressWheel) root.findViewById(R.id.intruder_main_progress_wheel);
        progressWheel.setBarColor(0xff85c443);
        progressWheel.startSpinning();

        allowButton = (RelativeLayout) root.findViewById(R.id.intruder_mian_no_content_allow_btn);
        allowButton.setOnClickListener(this);

        // The flag is only ever moved from false to true, so it marks that this page has been
        // entered at least once.
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        if (!settings.getBoolean("key_is_enter_intruder_show_page", false)) {
            settings.putBoolean("key_is_enter_intruder_show_page", true);
        }

        // Both listeners live as long as the fragment and are unregistered in onDestroy; the
        // TextEvent one removes photos, and the PathEvent one marks them read.
        refreshListener = new IntruderRefreshListener(this);
        BCleanerApplication.getEventBus().register(refreshListener);

        deleteListener = new IntruderDeleteListener(this);
        BCleanerApplication.getEventBus().register(deleteListener);

        // Created with the hosting activity after inflation; checkAllowAccess and
        // reportCameraResult rely on both being set.
        cameraChecker = new CameraPermissionCheckView(getActivity());
        cameraView = CameraAuthTip.create(getActivity());

        return root;
    }

    /**
     * Created with the fragment so that onCreate can register it before any view exists; it
     * unregisters itself after its first event, which is why onDestroy checks isRegistered.
     */
    private final Object readListener = new IntruderReadListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before requestSavedPhotos, so the listener is already in place for a
        // SavedPhotosChangedEvent that follows the request.
        BCleanerApplication.getEventBus().register(readListener);
        AntiPeepPhotoManager antiPeepPhotoManager = AntiPeepPhotoManager
                .getInstance(getActivity());
        antiPeepPhotoManager.requestSavedPhotos();
    }

    /**
     * Consumes the back press only to close an open menu; false leaves the press to the caller's
     * default handling.
     */
    @Override
    protected boolean onBackPressed() {
        boolean handled = false;
        if (null != mainMenu && mainMenu.getVisibility() == View.VISIBLE) {
            mainMenu.setVisibility(View.GONE);
            handled = true;
        }

        return handled;
    }

    /**
     * Null or empty input shows the empty state instead. Otherwise each record's time is taken
     * from its file name, records are sorted, each is formatted to a day, and photos are grouped
     * by that date string into intruderGroups, which backs a new adapter.
     */
    public void updateIntruderList(List<AntiPeepBean> beans) {

        if (beans == null || beans.size() == 0) {
            showEmptyState();
            return;
        }

        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);


        // Take the capture time from the file name
        for (AntiPeepBean bean : beans) {
            String path = bean.getPath();
            // The text between the last slash and the final four characters is parsed as a time in
            // milliseconds. For example, /dir/1500000000000.jpg gives 1500000000000. A name that
            // is not a number throws NumberFormatException.
            bean.setCreateTime(Long.valueOf(path.substring(path.lastIndexOf("/") + 1, path.length() - 4)));
        }

        // Sorted by the reverse of IntruderTimeComparator's order; this sets the order in which
        // photos, and so date groups, are added below.
        Collections.sort(beans, Collections.reverseOrder(new IntruderTimeComparator()));


        // The title is day-level, so photos from the same calendar day in the default time zone
        // share one title and one group.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        ArrayList<IntruderPhoto> photoList = new ArrayList<IntruderPhoto>();


        for (AntiPeepBean antiPeep : beans) {
            String path = antiPeep.getPath();
            // The same time as above, parsed again here to build the displayed date.
            long time = Long.parseLong(path.substring(path
                    .lastIndexOf("/") + 1, path.length() - 4));
            calendar.setTimeInMillis(time);

            IntruderPhoto photo = new IntruderPhoto(path, dateFormat.format(calendar.getTime()));
            Loger.d(TAG, "antiPeep: " + antiPeep.toString());
            // The read flag is copied so the cell can decide whether to show the unread badge.
            photo.setRead(antiPeep.isRead());

            photoList.add(photo);
            Loger.d(TAG, photo.toString());


        }

        // Photos are in the list, look for where they belong to
        for (IntruderPhoto photo : photoList) {
            // A photo joins every existing group whose title equals its date; if none matches, a
            // new group is appended, so groups keep the order of their first photo. For example,
            // dates 02/03, 02/03 and 01/03 give a group of two, then a group of one.
            boolean hasFound = false;
            for (IntruderDisplayBean displayBean : intruderGroups) {
                if (displayBean.getTimeTitle().equals(photo.getDate())) {
                    displayBean.addItem(photo);
                    hasFound = true;
                    Loger.d(TAG, "continue size :" + displayBean.getSubList().size());
                }
            }

            // Need to create a new group to hold the item
            if (!hasFound) {
                Loger.d(TAG, "add new bean");
                IntruderDisplayBean displayBean = new IntruderDisplayBean(photo.getDate(), new ArrayList<IntruderPhoto>());
                displayBean.addItem(photo);
                intruderGroups.add(displayBean);
            }
        }

        Loger.d(TAG, "Display bean list size: " + intruderGroups.size());

        // The default indicator is removed; groups are kept open by createGroupView instead.
        listView.setGroupIndicator(null);

        adapter = new IntruderAdapter(intruderGroups, getActivity());
        // The list view gets the wrapper, while notifyDataSetChanged is later called on the inner
        // IntruderAdapter held in adapter.
        FloatExpandableListAdapter wrapperAdapter = new FloatExpandableListAdapter(adapter);

        listView.setAdapter(wrapperAdapter);

    }

    /**
     * Commits new photos through AntiPeepPhotoManager, unregisters the listeners and, if the allow
     * prompt was reached, reports whether it was tapped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Loger.d(TAG, "onDestroy");
        AntiPeepPhotoManager antiPeepPhotoManager = AntiPeepPhotoManager
                .getInstance(getActivity());
        antiPeepPhotoManager.commitNewPhotos();

        BCleanerApplication.getEventBus().unregister(refreshListener);
        BCleanerApplication.getEventBus().unregister(deleteListener);
        // IntruderReadListener may already have unregistered itself after its first event, hence
        // the check.
        if (BCleanerApplication.getEventBus().isRegistered(readListener)) {
            BCleanerApplication.getEventBus().unregister(readListener);
        }

        if (needsAllowPrompt) {
            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "lock_empty_allow";

            if(allowClicked){
                bean.tab = "1";
            } else {
                bean.tab = "0";
            }

            StatisticsReporter.report(bean);
        }
    }

    /**
     * Hides the list, the spinner and the clear-all button, and shows the no-content layout. The
     * allow button is hidden when intruder capture is already on; otherwise it stays, and
     * needsAllowPrompt records that.
     */
    private void showEmptyState() {
        listView.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.VISIBLE);
        clearAllButton.setVisibility(View.GONE);

        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);

        if (AppLockSettings.getInstance().isIntruderEnabled()) {
            allowButton.setVisibility(View.GONE);
        } else {
            needsAllowPrompt = true;
        }
    }

    /**
     * Marks every photo with this path as read within the first group that holds one, then skips
     * the remaining groups and redraws. A path that matches nothing still triggers a redraw.
     */
    void markPhotoViewed(String path) {
        for (IntruderDisplayBean displayBean : intruderGroups) {
            boolean keepSearch = false;

            for (IntruderPhoto photo : displayBean.getSubList()) {
                if (photo.getPath().equals(path)) {
                    photo.setRead(true);
                    keepSearch = true;
                }
            }

            if (keepSearch) {
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the first photo with this path from its group, deletes the matching record through
     * AntiPeepPhotoManager and drops it from intruderRecords. A group left empty is removed; when
     * no groups remain the empty state replaces the list, otherwise the adapter is refreshed.
     */
    final void removeIntruderPhoto(String path) {
        IntruderDisplayBean parent = null;

        IntruderPhoto intruder = null;
        for (IntruderDisplayBean bean : intruderGroups) {
            boolean keepSearch = false;

            for (IntruderPhoto i : bean.getSubList()) {
                if (i.getPath().equals(path)) {
                    keepSearch = true;
                    intruder = i;
                    parent = bean;
                    break;
                }
            }

            if (keepSearch) {
                if (intruder != null) {
                    // Only the first record whose path matches is deleted and removed.
                    bean.getSubList().remove(intruder);

                    // Remove in record list
                    AntiPeepBean toBeRemoved = null;
                    for (AntiPeepBean record : intruderRecords) {
                        if (record.getPath().equals(intruder.getPath())) {
                            toBeRemoved = record;
                            AntiPeepPhotoManager
                                    .getInstance(getActivity()).deletePhoto(record);
                            Loger.d(TAG, "tell data to delete:" + record.toString());
                            break;
                        }
                    }

                    if (toBeRemoved != null) {
                        intruderRecords.remove(toBeRemoved);

                    }
                }
                break;
            }
        }

        if (parent != null && parent.getSubList().size() == 0) {
            intruderGroups.remove(parent);
        }

        if (intruderGroups.size() == 0) {
            showEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the permission checker whenever the fragment is paused.
        cameraChecker.close();
    }

    @Override
    public void onClick(View v) {
        // The check needs both the allow view and protectTimer's consent; every other tap,
        // including a gated allow tap, goes to the menu statistics branch.
        if (v.equals(allowButton) && protectTimer.isNeedToUpdate()) {

            allowClicked = true;
            checkAllowAccess();

        } else {
            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "lock_menu_cli";

//            tab:
//            1.设置;
//            2.清空所有;
//            3.其他区域

            int beanTab = 1;

            // Tapping the menu area itself just closes it, and it is counted as tab 3.
            if (v.equals(mainMenu)) {
                mainMenu.setVisibility(View.GONE);
            }

            // Trace: settingButton gives 1; clearAllButton first gets 3 from the else branch, then
            // 2 below; any other view ends at 3.
            if (v.equals(settingButton)) {
                beanTab = 1;
                Loger.d(TAG, "setting");
                mainMenu.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), IntruderSingleSettingActivity.class));
            } else {
                beanTab = 3;
            }

            if (v.equals(clearAllButton)) {
                beanTab = 2;
                mainMenu.setVisibility(View.GONE);
                Loger.d(TAG, "clear all");
                clearAllIntruders();
            }

            bean.tab = String.valueOf(beanTab);
            StatisticsReporter.report(bean);
        }
    }

    /**
     * The permission check runs at once and its result is kept. If intruder capture is on in
     * preferences, the report is deferred through DelayedCameraCheck and marked timed out;
     * otherwise it is reported immediately.
     */
    private void checkAllowAccess() {
        final boolean isCameraLeakEnabled = AppComponents.getInstance().getAppPreferences().isIntruderOn();

        final long checkStartTime = System.currentTimeMillis();
        final boolean result = cameraChecker.checkPermission();

        if(isCameraLeakEnabled) {
            // The 1000 is the delay handed to postToMainThreadDelayed before DelayedCameraCheck
            // calls reportCameraResult with timedOut set to true.
            BCleanerApplication.postToMainThreadDelayed(new DelayedCameraCheck(this, checkStartTime, result), 1000);
        } else {
            reportCameraResult(checkStartTime, result, false);
        }
    }

    /**
     * Closes the checker and hides the tip, reports lock_cam_aut, then updates the UI. Tab 2 marks
     * a deferred report whatever the result; otherwise the tab is 1 if permission was granted and
     * 0 if not.
     */
    void reportCameraResult(long checkStartTime, boolean result, boolean timedOut) {
        cameraChecker.close();
        cameraView.hide();

        StatisticsBean bean = new StatisticsBean("lock_cam_aut");
        bean.entrance = "0";
        if(timedOut) {
            bean.tab="2";
        } else {
            if(result) {
                bean.tab = "1";
            } else {
                bean.tab = "0";
            }
        }

        // Elapsed milliseconds since the check began, as a string; for example, a start of 5000
        // and a current time of 6200 give "1200". A deferred report includes the posted delay.
        bean.remark = "" + (System.currentTimeMillis() - checkStartTime);
        StatisticsReporter.report(bean);

        // Only on success is the allow button hidden and intruder capture stored as enabled; on
        // failure only a toast is shown.
        if(result){
            allowButton.setVisibility(View.GONE);
            AppLockSettings.getInstance().setIntruderEnabled(result);
            Toast.makeText(getActivity(), getResources().getString(R.string.app_lock_camera_access_tips_suc),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.app_lock_camera_access_tips_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects the path of every shown photo, switches to the empty state, clears the manager's
     * photos and passes the collected paths to DeleteImagesTask.
     */
    private void clearAllIntruders() {
        ArrayList<String> pathsToBeRemoved = new ArrayList<String>();
        for (IntruderDisplayBean bean : intruderGroups) {
            for (IntruderPhoto photo : bean.getSubList()) {
                pathsToBeRemoved.add(photo.getPath());
            }
        }


        showEmptyState();
        AntiPeepPhotoManager antiPeepPhotoManager = (AntiPeepPhotoManager
                .getInstance(getActivity()));
        antiPeepPhotoManager.clearPhotos();
        new DeleteImagesTask(this, pathsToBeRemoved).execute(new Void[0]);
    }

    /**
     * Adapter for the intruder photo expandable list view
     */
    public class IntruderAdapter extends BaseAppListAdapter<IntruderDisplayBean> {
        /**
         * Cell side is one third of the screen width in pixels, so three square photos fill a row.
         */
        private int itemWidth;
        /**
         * The same list object as the fragment's intruderGroups, so the fragment's edits are
         * visible here.
         */
        private List<IntruderDisplayBean> groups;
        private Context context;

        public IntruderAdapter(List<IntruderDisplayBean> groups, Context context) {
            super(groups, context);
            this.groups = groups;
            this.context = context;

            itemWidth = DrawUtil.sWidthPixels / 3;
        }


        /**
         * Reuses the holder stored in the view's tag. Expanding the group on every bind keeps each
         * date header followed by its photos.
         */
        @Override
        public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHeaderHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_duplicate_photo_parent_item, parent, false);
                holder = new GroupHeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupHeaderHolder) convertView.getTag();
            }

            ((ExpandableListView) parent).expandGroup(groupPosition);

            String timeTitle = groups.get(groupPosition).getTimeTitle();
            holder.titleView.setText(timeTitle);

            return convertView;
        }

        /**
         * Each child is one row of up to three photos: row n takes indices 3n to 3n+2 of its
         * group. For example, in a group of 7, row 2 gets only index 6 and its other two slots are
         * left blank.
         */
        @Override
        public View createChildView(int groupPosition, int childPosition, boolean isLastChild,
                                    View convertView, ViewGroup parent) {
            IntruderRowHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_duplicate_photo_child_item, parent, false);
                holder = new IntruderRowHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (IntruderRowHolder) convertView.getTag();
            }

            // Populate actual images
            List<IntruderPhoto> allPhotos = groups.get(groupPosition).getSubList();
            List<IntruderPhoto> currentRowPhotos = new ArrayList<IntruderPhoto>();

            int total = allPhotos.size();
            int leftPadding = 0;

            for (int i = childPosition * 3; i < total && i < childPosition * 3 + 3; i++) {
                currentRowPhotos.add(allPhotos.get(i));
            }

            // Need to add bottom margin to the end photo view
            if (isLastChild) {
                ViewGroup.LayoutParams layoutParams = holder.rowLayout.getLayoutParams();
                layoutParams.height = itemWidth + DrawUtil.dip2px(16);
                holder.rowLayout.setLayoutParams(layoutParams);
                holder.rowLayout.setPadding(leftPadding, 0, 0, DrawUtil.dip2px(18));
            } else {
                ViewGroup.LayoutParams layoutParams = holder.rowLayout.getLayoutParams();
                layoutParams.height = itemWidth;
                holder.rowLayout.setLayoutParams(layoutParams);
                holder.rowLayout.setPadding(leftPadding, 0, 0, DrawUtil.dip2px(2));
            }

            holder.bindPhotos(currentRowPhotos);

            return convertView;
        }


        /**
         * Reads only the image bounds, without decoding pixels, and divides the shorter side by
         * targetSize, rounding down, with a floor of 1. For example, 1080x1920 with a target of
         * 360 gives 3; a 300-pixel side gives 0, which is raised to 1.
         */
        private int computeSampleSize(IntruderPhoto photo, int targetSize) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getPath(), options);
            int w = options.outWidth;
            int h = options.outHeight;

            int sampleSize = 1;
            if (h < w) {
                sampleSize = h / targetSize;
            } else {
                sampleSize = w / targetSize;
            }

            if (sampleSize < 1) {
                sampleSize = 1;
            }

            return sampleSize;
        }


        /**
         * Caches the title view of a date header so recycled headers skip the lookups.
         */
        private class GroupHeaderHolder {
            public TextView titleView;
            public LinearLayout topBlank;

            public GroupHeaderHolder(View rootView) {
                titleView = (TextView) rootView.findViewById(R.id.duplicate_photo_parent_list_title);
                topBlank = (LinearLayout) rootView.findViewById(R.id.duplicate_photo_parent_list_top_blank);
            }
        }

        /**
         * Current layout uses 3 layout to show three photos in a row. This file listed each row in the
         * child list view.

         */
        private class IntruderRowHolder extends ContentHolder {
            public LinearLayout rowLayout;
            private final IntruderPhotoHolder[] photoHolders = new IntruderPhotoHolder[3];

            public IntruderRowHolder(View rootView) {
                super();
                setContentView(rootView);

                rowLayout = (LinearLayout) findViewById(R.id.fragment_duplicate_child_root);

                // The row is made square-celled when created; createChildView resets the height on
                // each bind.
                int itemWidth = DrawUtil.sWidthPixels / 3;

                ViewGroup.LayoutParams layoutParams = rowLayout.getLayoutParams();
                layoutParams.height = itemWidth;
                rowLayout.setLayoutParams(layoutParams);

                for (int i = 0; i < photoHolders.length; i++) {
                    // [0,1,2]
                    String ids = "fragment_duplicate_child_img_block_" + i;
                    // The three cell ids are looked up by name with the suffixes 0, 1 and 2, so
                    // the layout must define all three.
                    int id = rootView.getResources().getIdentifier(ids, "id",
                            rootView.getContext().getPackageName());
                    photoHolders[i] = new IntruderPhotoHolder(findViewById(id));
                    photoHolders[i].image.setMaxWidth(itemWidth);
                    photoHolders[i].image.setMaxHeight(itemWidth);
                }
            }

            /**
             * Binds up to three photos to this row.
             */
            public void bindPhotos(List<IntruderPhoto> photos) {
                // Slots past the photo count become INVISIBLE rather than GONE, so they keep their
                // space and the shown photos stay in their columns.
                for (int index = 0; index < photoHolders.length; index++) {
                    if (photos.isEmpty() || index >= photos.size()) {
                        photoHolders[index].setVisibility(View.INVISIBLE);
                    } else {
                        IntruderPhoto photo = photos.get(index);
                        photoHolders[index].setVisibility(View.VISIBLE);
                        photoHolders[index].bind(photo);
                    }
                }
            }
        }

        /**
         * One photo cell; the whole cell is clickable and opens the image viewer at the photo it
         * last bound.
         */
        private class IntruderPhotoHolder extends ContentHolder implements View.OnClickListener {
            public ImageView image;
            public ImageView unreadBadge;
            private IntruderPhoto currentPhoto;

            public IntruderPhotoHolder(View rootView) {
                super();
                setContentView(rootView);

                image = (ImageView) findViewById(R.id.fragment_duplicate_child_img);
                unreadBadge = (ImageView) findViewById(R.id.fragment_duplicate_child_img_unread);
                // The selection check and cover from the shared layout are hidden, since this list
                // only views photos.
                findViewById(R.id.fragment_duplicate_child_img_check).setVisibility(View.GONE);
                findViewById(R.id.fragment_duplicate_child_img_cover).setVisibility(View.GONE);

                getContentView().setOnClickListener(this);
            }

            public void bind(IntruderPhoto photo) {
                currentPhoto = photo;
                int itemWidth = DrawUtil.sWidthPixels / 3;

                // The sample size comes from the file's bounds against one cell width, so a large
                // photo loads reduced.
                ImageLoader.getInstance(context).displayImage(currentPhoto.getPath(), image,
                        computeSampleSize(currentPhoto, itemWidth));

                if (photo.isRead()) {
                    unreadBadge.setVisibility(View.GONE);
                } else {
                    unreadBadge.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClick(View v) {
                if (v.equals(getContentView())) {
                    // position becomes the photo's index in the flattened group order, which
                    // matches the order of currentPaths built below. For example, with groups of 3
                    // and 2, tapping the second photo of group two gives 4.
                    int position = 0;

                    forloop:
                    for (IntruderDisplayBean bean : groups) {
                        for (IntruderPhoto p : bean.getSubList()) {
                            if (currentPhoto.equals(p)) {
                                break forloop;
                            }
                            position++;
                        }
                    }

                    Loger.d("devuser", "click img position in total: " + position);


                    ArrayList<String> currentPaths = new ArrayList<String>();
                    for (IntruderDisplayBean bean : groups) {
                        for (IntruderPhoto p : bean.getSubList()) {
                            currentPaths.add(p.getPath());
                        }
                    }

                    StatisticsBean bean = StatisticsBean.create();
                    bean.operationId = "lock_pic_cli";
                    bean.entrance = "1";
                    StatisticsReporter.report(bean);
                    startFragment(ImageShareFragment.class,
                            ImageShareFragment.createArguments(currentPaths, position, true));
                }
            }
        }
    }
}

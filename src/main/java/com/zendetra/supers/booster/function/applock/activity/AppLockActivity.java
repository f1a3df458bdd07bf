/*
 * Shows the list of lockable apps as one expandable group under a floating header, with an
 * intruder-photo entrance row above it, a search bar and a settings popup menu. onCreate registers
 * on the event bus, may show the lock overlay, builds the title and search views, then asks
 * AppLockManager to load the locker group through a callback. loadData expects lockerGroup and
 * loading to be set and builds the adapter. Locks the user asks for wait in pendingItem or
 * unlockAll and are applied in onResume, once a password exists and usage-access permission holds.
 * Search rebuilds the adapter's first group from the unfiltered allItems copy, and back restores
 * it.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.listener.ItemClickListener;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.BaseRightTitle;
import com.zendetra.supers.booster.common.ui.RightTileWithTwoBtn;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle1;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.StringListHolder;
import com.zendetra.supers.booster.function.applock.adapter.AppLockAdapter;
import com.zendetra.supers.booster.function.applock.adapter.AppLockGroup;
import com.zendetra.supers.booster.function.applock.activity.menu.PopupMenu;
import com.zendetra.supers.booster.function.applock.event.NewPhotosLoadedEvent;
import com.zendetra.supers.booster.function.applock.event.PhotoDeletedEvent;
import com.zendetra.supers.booster.function.applock.event.SavedPhotosLoadedEvent;
import com.zendetra.supers.booster.function.applock.event.ScreenOffEvent;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.model.bean.LockerGroup;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;
import com.zendetra.supers.booster.function.applock.view.AppLockSearchBar;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardActivity;
import com.zendetra.supers.booster.service.HomeKeyWatcher;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.QuickClickGuard;
import com.zendetra.supers.booster.util.device.CameraUtil;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.view.ContentHolder;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the popup menu and for both title buttons. Permission, password
 * and search state live in the fields below and are shared with the helper callback classes.
 */
public class AppLockActivity extends PrivacyConfirmGuardActivity implements ItemClickListener, RightTileWithTwoBtn.OnLeftClickListener, RightTileWithTwoBtn.OnRightClickListener {
    private BaseRightTitle titleBar;
    private RightTileWithTwoBtn titleWithButtons;
    private FloatingGroupExpandableListView listView;
    private ProgressWheel progressWheel;

    private AppLockAdapter adapter;
    LockerGroup lockerGroup;
    private PopupMenu menuDialog;
    private View headerView;

    IntruderEntranceView intruderEntrance;

    QuickClickGuard clickGuard;

    /**
     * 保存配置信息
     */

    private SettingsCache preferences;

    /**
     * Read by updateProgress: while false the progress wheel is shown and spinning, and once true
     * it is stopped and hidden.
     */
    boolean loading = false;
    /**
     * Makes sure the usage-access dialog is shown at most once for each instance of this activity.
     */
    boolean permissionWarned = false;
    private HomeKeyWatcher lockService = null;
    private boolean hasPassword = false;
    /**
     * The item to lock once a password and usage-access permission are both in place; onResume
     * applies it.
     */
    private LockerItem pendingItem = null;
    private boolean pendingUnlock = false;
    /**
     * When true, onResume locks every item instead of only pendingItem.
     */
    private boolean unlockAll = false; // lock all after password has been set up
    /**
     * onResume clears the pending lock state unless this was set to false. onActivityResult sets
     * it false so a pending lock survives the resume that follows password setup. It is reset to
     * true straight after.
     */
    private boolean keepPending = true;
    /**
     * Set after a password is created and cleared on the first resume where usage-access
     * permission holds.
     */
    private boolean awaitingPassword = false;
    /**
     * Set while the user is away in the usage-access settings screen. onResume and
     * handlePermissionGranted act on it only while it is true.
     */
    boolean awaitingUsagePermission = false;
    private AppLockSearchBar searchBar = null;
    /**
     * Holds the trimmed search term in lower case (Locale.US), as produced by filterItems.
     */
    private String searchText = "";
    private boolean searching = false;
    /**
     * Built in setupList as a separate ArrayList, so filtering can clear and refill the adapter's
     * group and still rebuild it from this full list.
     */
    private List<LockerItem> allItems = null; //List of all items

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BCleanerApplication.getEventBus().register(this);
        setContentView(R.layout.activity_applock_layout);

        preferences = AppComponents.getInstance().getSettingsCache();
        // The first-entrance time is written again on every creation while this flag reads false.
        if(!preferences.getBoolean("key_has_enter_app_locker_activity",false)){
            preferences.putLong("key_new_user_first_entrance_locker_activity_time",System.currentTimeMillis());
        }

        IconLoader.ensureInitSingleton(this);
        IconLoader.getInstance().bindServicer(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The overlay is shown by default; callers must pass false explicitly to skip it.
            boolean showLocker = intent.getBooleanExtra("intent_extra_show_locker", true);
            hasPassword = intent.getBooleanExtra("intent_extra_has_password", false);
            if (showLocker) {
                // Shows the lock overlay for this app's own package.
                LockerServiceManager.getInstance().showLockOverlay(getPackageName());
            }
        }
        initViews();

        // The locker group loads asynchronously, and the callback holds this activity until the
        // result arrives.
        AppLockManager.getInstance().loadLockerGroup(new AppLockGroupCallback(this));

        // The watcher is kept so that onDestroy can unregister it.
        lockService = new HomeKeyWatcher(this, new AppLockServiceListener(this));
        markEntranceSeen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wheel keeps spinning on each resume until the data has loaded.
        if (!loading) {
            updateProgress();
        }

        // Back from the usage-access screen: the check messages queued by openUsageAccess are
        // cancelled so the handler stops polling, and success is logged if access is now granted.
        // API 5.1.1 and later use the MR1 check; plain Lollipop uses the older one.
        if (awaitingUsagePermission) {
            awaitingUsagePermission = false;
            handler.removeMessages(0);
            handler.removeMessages(1);
            if (Machine.HAS_SDK_5_1_1) {
                if (AppUtils.isPermissionPackageUsageStatsGrantedLollipopMr1(getApplicationContext())) {
                    logPermissionSuccess();
                }
            } else if ((Machine.HAS_SDK_LOLLIPOP) && AppUtils.isPermissionPackageUsageStatsGrantedOnLollipop(getApplicationContext())) {
                logPermissionSuccess();
            }
        }
        // Below Lollipop there is no usage-access permission, so it counts as granted.
        boolean hasPermission = true;
        if (Machine.HAS_SDK_LOLLIPOP) {
            if (Machine.HAS_SDK_5_1_1) {
                hasPermission = AppUtils.isPermissionPackageUsageStatsGrantedLollipopMr1(getApplicationContext());
            } else if (Machine.HAS_SDK_LOLLIPOP) {
                hasPermission = AppUtils.isPermissionPackageUsageStatsGrantedOnLollipop(getApplicationContext());
            }
        }
        // Applies the deferred lock only when everything is ready. For example, after a password
        // is set but access is still denied, nothing is locked yet, and keepPending keeps the item
        // for a later resume.
        if (hasPassword && hasPermission && adapter != null) {
            if (unlockAll) {
                adapter.lockAll();
            } else if (pendingItem != null) {
                adapter.lockItem(pendingItem);
            }
        }

        if (keepPending) {
            pendingItem = null;
            pendingUnlock = false;
            unlockAll = false;
        }
        keepPending = true;

        if (awaitingPassword && hasPermission) {
            awaitingPassword = false;
        }

        if (intruderEntrance != null) intruderEntrance.updateColors();
    }

    @Override
    public void onBackPressed() {
        if (handleBackFromSearch()) return;
        super.onBackPressed();
    }

    /**
     * Returns true when back was used to leave search mode, so onBackPressed does not close the
     * activity.
     */
    final boolean handleBackFromSearch() {
        if (searching) {
            titleBar.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            searchBar.clearSearch();
            searchBar.hideKeyboard();
            searching = false;
            if (adapter != null) {
                //Restore the full list of all items, just clearing the contents, not creating a new group
                adapter.getGroupItem(0).getItems().clear();
                adapter.getGroupItem(0).getItems().addAll(allItems);
                adapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    /**
     * Receives message 0 after 500 ms and message 1 after 60 s, both queued by openUsageAccess.
     * onResume removes both.
     */
    Handler handler = new UsageCheckHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IconLoader.getInstance().unbindServicer(this);
        BCleanerApplication.getEventBus().unregister(this);
        if (lockService != null) {
            lockService.unregister();
        }
        // eventListener is registered lazily by refreshIntruderEntrance, so it is unregistered
        // only when that registration happened.
        if (BCleanerApplication.getEventBus().isRegistered(eventListener)) {
            BCleanerApplication.getEventBus().unregister(eventListener);
        }
    }

    @Override
    public void onItemClick(View view, int groupPosition, long which) {
        if (menuDialog != null) {
            // Only the settings entry has an action; any other id just dismisses the menu. A
            // failed settings launch is ignored.
            switch ((int) which) {
                case R.id.applock_menu_seting:
                    try {
                        startActivity(new Intent(AppLockActivity.this, AppLockSettingActivity.class));
                    } catch (Exception e) {
                    }
                    break;
            }
            menuDialog.dismiss();
        }
    }

    @Override
    public void onLeftClick() {
        //Search
        titleBar.setVisibility(View.INVISIBLE);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        searching = true;
        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "lock_sea_cli";
        bean.entrance = "2";
        StatisticsReporter.report(bean);
    }

    @Override
    public void onRightClick() {
        toggleMenu();
    }

    /**
     * Marks as selected each item whose package name is in the received list. Only the first
     * matching item is marked for each name: with the list ["a","b"], the first item for a and the
     * first for b are set. lockerGroup and adapter must already exist.
     */
    public void onEventMainThread(StringListHolder holder) {
        ArrayList<String> list = holder.getList();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < lockerGroup.getItems().size(); j++) {
                if (lockerGroup.getItems().get(j).packageName.equals(list.get(i))) {
                    lockerGroup.getItems().get(j).selected = true;
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        titleBar = (BaseRightTitle) findViewById(R.id.applock_title);
        titleBar.setBackText(R.string.activity_applock_title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.main_bg_fore_color));
        titleBar.setOnBackClickListener(new AppLockTitleListener(this));

        titleWithButtons = (RightTileWithTwoBtn) LayoutInflater.from(this).inflate(R.layout.common_right_title_two_btn, titleBar, false);
        titleWithButtons.setRightImgRes(R.drawable.btn_menu);
        titleWithButtons.setLeftImgRes(R.drawable.applock_search);
        titleWithButtons.setOnLeftClickListener(this);
        titleWithButtons.setOnRightClickListener(this);
        // Without a password the menu button is hidden; onActivityResult shows it once a password
        // has been created.
        if (!hasPassword) {
            titleWithButtons.setRightBtnVisible(View.GONE);
        }
        titleBar.addRightView(titleWithButtons);
        listView = (FloatingGroupExpandableListView) findViewById(R.id.applock_listview);
        progressWheel = (ProgressWheel) findViewById(R.id.applock_progress);
        searchBar = (AppLockSearchBar) findViewById(R.id.applock_search);
        searchBar.setOnBackClickListener(new AppLockSearchListener(this));
        // Each text change goes to searchWatcher, which is declared further down as a field.
        searchBar.setOnTextChangeListener(searchWatcher);
    }

    final void finishWithEvent() {
        BCleanerApplication.getEventBus().post(new ScreenOffEvent());
        finish();
    }

    /**
     * setupList must run before refreshIntruderEntrance, because it creates intruderEntrance and
     * refreshIntruderEntrance does nothing while that is null.
     */
    final void loadData() {
        updateProgress();
        setupList();

        // The first entry only records the visit. On later entries the permission check runs, but
        // only if some item is already selected.
        if (!AppLockManager.getInstance().hasEnteredLocker()) {
            AppLockManager.getInstance().markEnteredLocker();
        } else {
            warnIfAnySelected();
        }

        boolean intruderPageNotEntered = !AppComponents.getInstance().getSettingsCache().getBoolean("key_is_enter_intruder_show_page", false);

        boolean granted = AppUtils.isPermissionPackageUsageStatsGranted();
        CameraUtil.isFrontCameraAvailable();
        boolean hasPermission;
        if (Machine.SDK_UNDER_LOLIP) {
            hasPermission = true;
        } else {
            hasPermission = granted;
        }

        refreshIntruderEntrance();
    }


    /**
     * Runs the permission check at most once, as soon as any selected item is found.
     */
    private void warnIfAnySelected() {
        for (LockerItem item : lockerGroup.getItems()) {
            if (item.selected) {
                checkUsageAccessPermission();
                break;
            }
        }
    }

    private void showPermissionDialog() {
        if (isFinishing()) return;
        ConfirmDialogStyle1 dialog = new ConfirmDialogStyle1(this);
        // The dialog height is 220 dp turned into pixels, so a density of 2.0 gives 440 px.
        dialog.setContentHeight((int) (getResources().getDisplayMetrics().density * 220f));
        dialog.setMessage2Color(getResources().getColor(R.color.common_green_normal));
        dialog.setMessage2TextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        dialog.setTitleRes(R.string.app_lock_perm_settings_title);
        dialog.setMessage1Res(R.string.app_lock_perm_settings_message);
        dialog.setMessage2Res(R.string.app_lock_notice_enable_usage_stats);
        dialog.setConfirmRes(R.string.app_lock_enable_usage_stats);
        dialog.setCancelRes(R.string.common_cancel);
        // AppLockDialogCallback is told when the dialog is dismissed.
        dialog.setDismissListener(new AppLockDialogCallback(this));
        dialog.showAtHeight();

        //log开启记录
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "lock_bom_pop";
        bean.entrance = String.valueOf("2");
        bean.tab = String.valueOf(0);
        StatisticsReporter.report(bean);
    }

    private void logPermissionSuccess() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "lock_sta_suc";
        StatisticsReporter.report(bean);
    }

    /**
     * Returns true when the user was already warned or the dialog is shown now. It returns false
     * when access is granted or the device is below Lollipop. checkPasswordOrSetup passes this
     * result on to its caller.
     */
    private boolean checkUsageAccessPermission() {
        if (permissionWarned) return true;
        boolean show = false;
        if (Machine.HAS_SDK_5_1_1) {
            if (!AppUtils.isPermissionPackageUsageStatsGrantedLollipopMr1(getApplicationContext())) {
                show = true;
            }
        } else if ((Machine.HAS_SDK_LOLLIPOP) && !AppUtils.isPermissionPackageUsageStatsGrantedOnLollipop(getApplicationContext())) {
            show = true;
        }
        if (show) {
            showPermissionDialog();
            permissionWarned = true;
        }
        return show;
    }

    private void setupList() {
        clickGuard = new QuickClickGuard();
        // The single group wraps lockerGroup's items under the localized apps title.
        AppLockGroup group = new AppLockGroup(lockerGroup.getItems(), getResources().getString(R.string.activity_applock_group_apps));
        allItems = new ArrayList<>(group.getItems());
        //Keep a copy of the item array list, so we don't modify the actual
        //list used by the application
        List<AppLockGroup> groupList = new ArrayList<AppLockGroup>();
        groupList.add(group);
        adapter = new AppLockAdapter(groupList, this);
        FloatExpandableListAdapter floatExpandableListAdapter = new FloatExpandableListAdapter(adapter);
        headerView = getLayoutInflater().inflate(R.layout.applock_recommend_header, listView, false);
        // The intruder entrance lives in the list header, so it scrolls with the list.
        intruderEntrance = new IntruderEntranceView(headerView.findViewById(R.id.applock_intruder_entrance_layout));
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        headerView.setLayoutParams(params);
        listView.addHeaderView(headerView);
        listView.setGroupIndicator(null);
        listView.setFloatingGroupEnabled(true);
        listView.setAdapter(floatExpandableListAdapter);
        // There is only one group, so this expands group 0 and sets a group-click listener that
        // stops clicks from collapsing it.
        for (int i = 0; i < groupList.size(); i++) {
            listView.expandGroup(i);
            listView.setOnGroupClickListener(new NoGroupClickListener(this));
        }
    }

    private void updateProgress() {
        // loading true means the data is ready: the wheel is stopped if running and then hidden.
        // Otherwise it is shown and spun.
        if (loading) {
            if (progressWheel.isSpinning()) {
                progressWheel.stopSpinning();
            }
            progressWheel.setVisibility(View.INVISIBLE);
        } else {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
        }
    }

    /**
     * Creates the popup lazily and reuses it afterwards, so it is built at most once.
     */
    private void ensureMenu() {
        if (menuDialog == null) {
            menuDialog = new PopupMenu(this);
            menuDialog.setItemClickListener(this);
        }
    }


    /**
     * Each press of the menu button opens the popup if it is closed and closes it if it is open.
     * It is skipped while finishing, so no window is shown for a dying activity.
     */
    private void toggleMenu() {
        if (isFinishing()) return;
        ensureMenu();

        if (menuDialog.isShowing()) {
            menuDialog.dismiss();
        } else {
            menuDialog.showMenu();
        }
    }

    private TextWatcher searchWatcher = new AppLockSearchWatcher(this);

    public static Intent createIntent(Context context, boolean showLocker, boolean hasPassword) {
        Intent intent = new Intent();
        intent.setClass(context, AppLockActivity.class);
        intent.putExtra("intent_extra_show_locker", showLocker);
        intent.putExtra("intent_extra_has_password", hasPassword);
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK. This matters when handlePermissionGranted launches the activity
        // from the application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }


    private void startPasswordSetup() {
        startActivityForResult(InitializationPasswordActivity.createIntent(this), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; the request code is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    hasPassword = data.getBooleanExtra("intent_extra_has_password", false);
                    // A new password triggers the permission check and keeps the pending lock
                    // alive for the next onResume. It also shows the menu button.
                    if (hasPassword) {
                        checkUsageAccessPermission();
                        keepPending = false;
                        titleWithButtons.setRightBtnVisible(View.VISIBLE);
                        awaitingPassword = true;
                    }
                }
                break;
            default:
                break;
        }
    }


    public void onEventMainThread(SavedPhotosLoadedEvent event) {
        refreshIntruderEntrance();
    }

    public void onEventMainThread(NewPhotosLoadedEvent event) {
        refreshIntruderEntrance();
    }

    /**
     * Returns true when the caller was diverted, either to password setup or by the permission
     * check. It returns false only when a password exists and usage access is granted or not
     * needed.
     */
    public boolean checkPasswordOrSetup() {
        if (!hasPassword) {
            startPasswordSetup();
            return true;
        } else {
            return checkUsageAccessPermission();
        }
    }

    public void setPendingItem(LockerItem item) {
        this.pendingItem = item;
    }

    public void setUnlockAll(boolean unlockAll) {
        this.unlockAll = unlockAll;
    }

    /**
     * Filters the full item list by the search term.
     *
     * @param searchTerm The searchTerm
     */
    void filterItems(String searchTerm) {
        // Matching is a case-insensitive substring test. For example, " Cam " becomes "cam" and
        // matches "Camera", while a blank term restores all items. Nothing happens before the
        // adapter exists.
        if (adapter != null) {
            String trimmed = searchTerm.trim();
            searchText = trimmed.toString().toLowerCase(Locale.US);
            if (trimmed.equals("")) {
                adapter.getGroupItem(0).getItems().clear();
                adapter.getGroupItem(0).getItems().addAll(allItems);
            } else {
                adapter.getGroupItem(0).getItems().clear();
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).getLabel().toLowerCase(Locale.US).contains(searchText)) {
                        adapter.getGroupItem(0).getItems().add(allItems.get(i));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Opens the usage-access settings, then queues two handler checks: one after 500 ms and one
     * after 60 000 ms.
     */
    final void openUsageAccess() {
        AppUtils.openUsageAccess(BCleanerApplication.getAppContext());
        handler.sendEmptyMessageDelayed(0, 500);
        handler.sendEmptyMessageDelayed(1, 60 * 1000);
    }

    /**
     * Acts only while waiting for the user to return from settings. When access is granted, it
     * relaunches this activity from the application context without the lock overlay and with
     * hasPassword set to true, then logs success.
     */
    final boolean handlePermissionGranted() {
        boolean granted = false;
        if (awaitingUsagePermission) {
            if (Machine.HAS_SDK_5_1_1) {
                granted = AppUtils.isPermissionPackageUsageStatsGrantedLollipopMr1(getApplicationContext());
            } else if (Machine.HAS_SDK_LOLLIPOP) {
                granted = AppUtils.isPermissionPackageUsageStatsGrantedOnLollipop(getApplicationContext());
            }
            if (granted) {
                BCleanerApplication.getAppContext().startActivity(AppLockActivity.createIntent(BCleanerApplication.getAppContext(), Boolean.valueOf(false), true));
                logPermissionSuccess();
            }
        }
        return granted;
    }

    public List<LockerItem> getAllItems() {
        return allItems;
    }

    private final Object eventListener = new AppLockEventSubscriber(this);

    /**
     * Clears the new-feature flag on the entrance and posts a PhotoDeletedEvent.
     */
    private void markEntranceSeen() {
        AppComponents.getInstance().getSettingsCache().putBoolean("key_app_locker_function_entrance_new", false);
        BCleanerApplication.postEvent(new PhotoDeletedEvent());
    }

    private void refreshIntruderEntrance() {
        // Registers the photo listener only once and requests the saved intruder photos only at
        // that moment, so repeated calls do nothing.
        if (intruderEntrance != null && !BCleanerApplication.getEventBus().isRegistered(eventListener)) {
            BCleanerApplication.getEventBus().register(eventListener);
            AntiPeepPhotoManager.getInstance(getApplicationContext()).requestSavedPhotos();
        }
    }

    final void logIntruderRemoveClick() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "lock_inv_rem";
        bean.tab = "2";
        StatisticsReporter.report(bean);
    }

    /**
     * The header row that leads to the intruder photos. It shows either the new-photo count or the
     * total count, and its colors follow the intruder setting.
     */
    class IntruderEntranceView extends ContentHolder {
        private TextView newCountView;
        private TextView allCountView;
        private ImageView arrowView;
        private ImageView iconView;

        public IntruderEntranceView(View view) {
            setContentView(view);
            newCountView = (TextView) findViewById(R.id.applock_intruder_entrance_new_count_view);
            newCountView.setVisibility(View.GONE);
            allCountView = (TextView) findViewById(R.id.applock_intruder_entrance_all_count_view);
            allCountView.setVisibility(View.GONE);
            arrowView = (ImageView) findViewById(R.id.applock_intruder_entrance_arrow_view);
            iconView = (ImageView) findViewById(R.id.applock_intruder_entrance_icon_view);
            getContentView().setOnClickListener(new IntruderClickListener(this, AppLockActivity.this));
            // Without a front camera the whole entrance is hidden.
            if (!CameraUtil.isFrontCameraAvailable()) {
                setVisibility(View.GONE);
            }
            updateColors();
        }

        /**
         * Applies one icon and arrow color scheme when intruder capture is enabled and another
         * when it is disabled. onResume calls this so the row follows a change made in settings.
         */
        void updateColors() {
            if (AppLockSettings.getInstance().isIntruderEnabled()) {
                iconView.setColorFilter(0xff967adc, PorterDuff.Mode.SRC_ATOP);
                arrowView.setImageResource(R.drawable.common_icon_next);
                arrowView.setColorFilter(0xffaab2bd, PorterDuff.Mode.SRC_ATOP);
            } else {
                iconView.setColorFilter(0xffaab2bd, PorterDuff.Mode.SRC_ATOP);
                arrowView.setImageResource(R.drawable.common_next_button_icon);
                arrowView.setColorFilter(0xff85c443, PorterDuff.Mode.SRC_ATOP);
            }
        }

        final void logFindClick() {
            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "lock_find_cli";
            bean.entrance = String.valueOf(1);
            StatisticsReporter.report(bean);
        }

        final void logInvasionClick() {
            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "lock_inv_cli";
            // The tab is reported as "1" when the new-count badge is visible and "0" otherwise.
            bean.tab = newCountView.getVisibility() == View.VISIBLE ? "1" : "0";
            StatisticsReporter.report(bean);
        }

        /**
         * The new count takes priority over the total. With allCount 5 and newCount 2, only "2
         * new" is shown; with newCount 0 and allCount 5, the total view is shown; with both at 0,
         * both views are hidden.
         */
        void showCounts(int allCount, int newCount) {
            if (newCount > 0) {
                allCountView.setVisibility(View.GONE);
                newCountView.setVisibility(View.VISIBLE);
                newCountView.setText(Html.fromHtml(AppLockActivity.this.getString(R.string.app_lock_new_intruders, String.valueOf(newCount))));
            } else {
                if (allCount > 0) {
                    newCountView.setVisibility(View.GONE);
                    allCountView.setVisibility(View.VISIBLE);
                    allCountView.setText(AppLockActivity.this.getString(R.string.app_lock_all_intruders, String.valueOf(allCount)));
                } else {
                    newCountView.setVisibility(View.GONE);
                    allCountView.setVisibility(View.GONE);
                }
            }
        }
    }
}

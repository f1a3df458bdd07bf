/*
 * Shows the auto-start apps returned by queryNormalAutoStartApp in up to three expandable groups
 * (optimization, allowed and blocked) and lets a boost button disable the components of apps
 * chosen in the optimization group. onViewCreated loads stored decisions from AutoStartListStore,
 * sorts each app into a group and builds the adapter over the sections list. boostSelected moves
 * every optimization app into blocked or allowed and refills sections in place. Bus handlers drop
 * apps named by AppLockToggleEvent and move apps named in a StringListBox to blocked. On destroy
 * the selections are written back to the store.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.button.BoostButtonHelper;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.AppLockToggleEvent;
import com.zendetra.supers.booster.event.IntBox;
import com.zendetra.supers.booster.event.StringListBox;
import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.function.boost.autostart.AppNameComparator;
import com.zendetra.supers.booster.function.boost.autostart.AutoStartEntry;
import com.zendetra.supers.booster.function.boost.autostart.AutoStartListAdapter;
import com.zendetra.supers.booster.function.boost.autostart.AutoStartListStore;
import com.zendetra.supers.booster.function.boost.autostart.AutoStartStatus;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AutoStartUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.FloatTitleScrollView;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Built with an ActivityPresenter instead of a no-argument constructor, which is why the
 * ValidFragment lint check is suppressed.
 */
@SuppressLint({"ValidFragment"})
public class AutoStartFragment
        extends BaseFragment {
    FloatingGroupExpandableListView appListView;
    AutoStartListAdapter appAdapter;
    FloatTitleScrollView titleScrollView;
    View boostButtonLayout;
    View headerView;
    // Undecided apps whose auto-start is currently selected; these are the apps the boost button
    // acts on, and boostSelected empties this list after moving each app into another group.
    ArrayList<SelectableItem> optimizeApps = new ArrayList();
    private TextView buttonLabel;
    private AutoStartListStore autoStartManager;
    private BoostButtonHelper boostButtonHelper;
    private ProgressWheel progressWheel;
    private View systemItemView;
    private final AppNameComparator appComparator = new AppNameComparator();
    // Apps in the blocked group; refreshLists swaps in a new list object, so any holder of the old
    // reference sees it emptied.
    private ArrayList<SelectableItem> blockedApps = new ArrayList<>();
    private ArrayList<SelectableItem> allowedApps = new ArrayList<>();
    // Group entries in display order; refreshLists clears and refills this same object, the one
    // handed to the adapter in onViewCreated.
    private ArrayList<AutoStartEntry> sections = new ArrayList();

    // Lets the listener classes of this package toggle the boost button.
    static void updateBoostButton(AutoStartFragment fragment, boolean visible) {
        fragment.setBoostButtonVisible(visible);
    }

    public AutoStartFragment(ActivityPresenter activityPresenter) {
        super(activityPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boost_autostart, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registering here lets the bus deliver AppLockToggleEvent and StringListBox to the
        // onEventMainThread methods below; onDetach undoes it.
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BCleanerApplication.getEventBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writing on destroy makes the selections the user left in the list persist into the next
        // visit.
        commitAutoStartChanges();
    }

    // Selected items in the allowed and blocked groups become enabled, and unselected ones become
    // blocked. Apps still in the optimization group are written to neither list, so they stay
    // undecided and are offered again next time.
    private void commitAutoStartChanges() {
        ArrayList<String> enablePkgList = new ArrayList<>();
        ArrayList<String> blockPkgList = new ArrayList<>();
        for (SelectableItem item : allowedApps) {
            if (item.isSelected()) {
                enablePkgList.add(item.packageName);
            } else {
                blockPkgList.add(item.packageName);
            }
        }

        for (SelectableItem item : blockedApps) {
            if (item.isSelected()) {
                enablePkgList.add(item.packageName);
            } else {
                blockPkgList.add(item.packageName);
            }
        }

        // Requires onViewCreated to have run, since autoStartManager is only assigned there; the
        // store is saved through the activity.
        this.autoStartManager.replaceLists(enablePkgList, blockPkgList);
        this.autoStartManager.save(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The store is loaded before the grouping loop because each app's group depends on whether
        // its package is already on the enabled or blocked list.
        autoStartManager = new AutoStartListStore();
        autoStartManager.load(getActivity());
        appListView = (FloatingGroupExpandableListView) findView(R.id.fragment_boost_autostart_app_list_view);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        systemItemView = inflater.inflate(R.layout.autostart_system_item, appListView, false);
        headerView = inflater.inflate(R.layout.fragment_clean_main_head_for_space, appListView, false);
        appListView.setGroupIndicator(null);
        // Header and footer are added before setAdapter; older ListView versions reject header
        // views added after an adapter is set.
        appListView.addHeaderView(headerView);
        appListView.addFooterView(systemItemView);
        // 2 is View.OVER_SCROLL_NEVER, so the list shows no over-scroll effect.
        appListView.setOverScrollMode(2);
        appListView.setOnScrollListener(new AutostartScrollListener(this));

        systemItemView.setOnClickListener(new AutostartSettingsClickListener(this));

        progressWheel = (ProgressWheel) findView(R.id.progress_wheel);
        titleScrollView = (FloatTitleScrollView) findView(R.id.scrollViewID);

        boostButtonLayout = findView(R.id.fragment_boost_autostart_app_boost_button_layout);
        // The button starts invisible; BoostButtonHelper then shows or hides it depending on
        // whether the optimization group has apps.
        boostButtonLayout.setVisibility(View.INVISIBLE);
        buttonLabel = (TextView) findView(R.id.common_round_button_label);
        buttonLabel.setText(R.string.common_boost);
        boostButtonLayout.setOnClickListener(new RootPermissionClickListener(this));

        // Must exist before setBoostButtonVisible is called below, since that method goes through
        // this helper.
        boostButtonHelper = new BoostButtonHelper(boostButtonLayout, view);
        ArrayList<SelectableItem> allAutoStartApps = AutoStartUtil.queryNormalAutoStartApp(getActivity());

        // Apps the user has not decided on yet go to the optimization group when they are enabled;
        // known apps are grouped by their stored state.
        for (SelectableItem app : allAutoStartApps) {
            String packageName = app.packageName;
            int state = AutoStartStatus.getInstance().getState(app);

            // Example: an undecided app whose auto-start is selected gets enabled set and goes to
            // optimization; an undecided unselected app goes straight to blocked.
            if (!(autoStartManager.isEnabledPackage(packageName)) && !(autoStartManager.isBlockedPackage(packageName))) {
                if (app.isSelected()) {
                    // boostSelected disables only the optimization apps that still have this flag
                    // set.
                    app.enabled = true;
                    optimizeApps.add(app);
                } else {
                    blockedApps.add(app);
                }
            } else {
                // For a known app, state 0 defers to the current selection, state 1 always means
                // allowed and any other state means blocked.
                if (state == 0) {
                    if (app.isSelected()) {
                        allowedApps.add(app);
                    } else {
                        blockedApps.add(app);
                    }
                } else if (state == 1) {
                    allowedApps.add(app);
                } else {
                    blockedApps.add(app);
                }
            }
        }

        // Groups are added in the order optimization, allowed, blocked, and only when non-empty,
        // so group 0 is the first group that has apps.
        sections = new ArrayList<>();
        if (!optimizeApps.isEmpty()) {
            setBoostButtonVisible(true);
            sections.add(new AutoStartEntry(optimizeApps, 0, getActivity().getString(R.string.autostart_type_optimization)));
            // The report sends 0 when optimization suggestions are shown and 1 when there are
            // none.
            StatisticsReporter.report("self_start_show", 0);
        } else {
            setBoostButtonVisible(false);
            StatisticsReporter.report("self_start_show", 1);
        }

        if (!allowedApps.isEmpty()) {
            sections.add(new AutoStartEntry(allowedApps, 1, getActivity().getString(R.string.autostart_type_allowed)));
        }

        if (!blockedApps.isEmpty()) {
            sections.add(new AutoStartEntry(blockedApps, 2, getActivity().getString(R.string.autostart_type_blocked)));
        }

        // Sorting by app name happens before the adapter is built, so the first draw is already
        // ordered.
        sortLists();

        appAdapter = new AutoStartListAdapter(sections, getActivity());
        FloatExpandableListAdapter appListAdapter = new FloatExpandableListAdapter(appAdapter);
        appListView.setAdapter(appListAdapter);
        updateHeaderCounts();

        appListView.setOnScrollFloatingGroupListener(new GroupScrollListener(this));

        appListView.setOnGroupClickListener(new GroupClickListener(this));

        // Runs after setAdapter so appAdapter exists and its first group can be expanded.
        updateBannerAndExpand();
        // Works on the full app list, not on one group.
        checkConflicts(allAutoStartApps);
    }

    // When there are optimization apps, the header shows their count as a suggestion. Otherwise it
    // shows, under the allowed label, how many apps in both groups have stored state 1, or have
    // state 0 and are selected. Example: allowed holds A (state 0, selected) and B (state 2), and
    // blocked holds C (state 1), so the number is 2.
    private void updateHeaderCounts() {
        // Returns early when detached, since getText needs the fragment's resources.
        if (!isAdded()) {
            return;
        }

        if (!optimizeApps.isEmpty()) {
            titleScrollView.setNumber(String.valueOf(optimizeApps.size()));
            titleScrollView.setDescription(getText(R.string.autostart_app_desr));
            titleScrollView.setLabel(getText(R.string.clean_main_suggest));
        } else {
            int disabledCount = 0;

            if (blockedApps != null) {
                for (SelectableItem item : blockedApps) {
                    int state = AutoStartStatus.getInstance().getState(item);
                    if (state == 0) {
                        if (item.isSelected()) {
                            disabledCount++;
                        }
                    } else if (state == 1) {
                        disabledCount++;
                    }
                }
            }

            if (allowedApps != null) {
                for (SelectableItem item : allowedApps) {
                    int state = AutoStartStatus.getInstance().getState(item);
                    if (state == 0) {
                        if (item.isSelected()) {
                            disabledCount++;
                        }
                    } else if (state == 1) {
                        disabledCount++;
                    }
                }
            }

            titleScrollView.setNumber(String.valueOf(disabledCount));
            titleScrollView.setDescription(getText(R.string.autostart_app_desr));
            titleScrollView.setLabel(getText(R.string.autostart_type_allowed));
        }
    }

    // Logs each app's auto-start types and flags, then collects the apps whose flags are only
    // partly selected. When the conflict manager already has root, their components are disabled
    // right away. Otherwise the list is handed to AutostartDisableCallback along with a root
    // request.
    private void checkConflicts(ArrayList<SelectableItem> allAutoStartApps) {
        ArrayList<SelectableItem> conflictApps = new ArrayList<>();

        for (SelectableItem app : allAutoStartApps) {
            Loger.d("auto-start", "应用名：" + app.label);
            List<String> typeDescriptions =
                    AutoStartUtil.getAutoTypeDescriptions(getActivity(), app.typeFlags);
            for (String desc : typeDescriptions) {
                Loger.d("auto-start", "自启类型-" + desc);
            }

            Loger.d("auto-start", "自启类型二进制：" + Integer.toBinaryString(app.typeFlags));
            Loger.d("auto-start", "自启类型是否开启：" + Integer.toBinaryString(app.selectFlags));
            boolean hasConflict = app.isPartlySelected();
            if (hasConflict) {
                Loger.d("auto-start", app.packageName + "存在自启冲突");
                conflictApps.add(app);
            }
        }

        // Nothing is disabled or requested when no app is partly selected.
        if (!conflictApps.isEmpty()) {
            ConflictSettingsManager manager = AppComponents.getInstance().getConflictSettingsManager();

            if (manager.isGranted()) {
                AutoStartUtil.setComponentEnabledSetting(conflictApps, false);
            } else {
                ConflictSettingsManager.source = 2;
                manager.requestRoot(true,
                        new AutostartDisableCallback(this, conflictApps));
            }
        }
    }

    // Does nothing when the optimization group is empty; otherwise shows the spinning wheel and
    // schedules RefreshRunnable through postToMainThreadDelayed with a 700 ms delay.
    final void startBoostAnimation() {
        if (!optimizeApps.isEmpty()) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.startSpinning();

            BCleanerApplication.postToMainThreadDelayed(new RefreshRunnable(this), 700L);
        }
    }

    public static AutoStartFragment newInstance(ActivityPresenter activityPresenter) {
        return new AutoStartFragment(activityPresenter);
    }

    private void setBoostButtonVisible(boolean visible) {
        if (visible) {
            boostButtonHelper.show(true);
        } else {
            boostButtonHelper.hide(true);
        }
    }

    // Swaps in new allowed and blocked lists and rebuilds sections from them without an
    // optimization group; the only caller, boostSelected, empties optimizeApps first. The old
    // lists are cleared before the swap. The lists passed in are clones, so that clear does not
    // empty them.
    private void refreshLists(ArrayList<SelectableItem> allowedList,
                              ArrayList<SelectableItem> blockedList) {
        if (allowedApps != null) {
            allowedApps.clear();
        }

        if (blockedApps != null) {
            blockedApps.clear();
        }

        if (sections != null) {
            sections.clear();
        }

        allowedApps = allowedList;
        blockedApps = blockedList;

        Activity activity = getActivity();

        // Without an activity the titles cannot be read, so sections stays empty until the next
        // rebuild.
        if (activity != null) {
            if (!allowedApps.isEmpty()) {
                String title = activity.getString(R.string.autostart_type_allowed);
                sections.add(new AutoStartEntry(allowedApps, 1, title));
            }
        }

        if (activity != null) {
            if (!blockedApps.isEmpty()) {
                if (sections != null) {
                    String title = activity.getString(R.string.autostart_type_blocked);
                    sections.add(new AutoStartEntry(blockedApps, 2, title));
                }
            }
        }

        // Hides the button when nothing is left to optimize, then sorts and notifies the adapter.
        hideButtonIfNoOptimize();
        refreshAdapter();
    }

    // Sorts before notifying, so the adapter redraws the groups in name order.
    private void refreshAdapter() {
        sortLists();

        if (appAdapter != null) {
            appAdapter.notifyDataSetChanged();
        }
    }

    // Sorts each group in place by AppNameComparator; null and empty lists are skipped.
    private void sortLists() {
        if (optimizeApps != null) {
            if (optimizeApps.size() > 0) {
                Collections.sort(optimizeApps, appComparator);
            }
        }

        if (blockedApps != null) {
            if (blockedApps.size() > 0) {
                Collections.sort(blockedApps, appComparator);
            }
        }

        if (allowedApps != null) {
            if (allowedApps.size() > 0) {
                Collections.sort(allowedApps, appComparator);
            }
        }
    }

    // Posts one of three IntBox values chosen by which groups are empty, then expands the first
    // group. The checks run in order. With 3 optimization apps and empty allowed and blocked
    // groups, the first value is sent, not the third.
    private void updateBannerAndExpand() {
        int optimizeCount = optimizeApps.size();
        int blockedCount = blockedApps.size();
        int allowedCount = allowedApps.size();

        if ((blockedCount == 0) && (allowedCount == 0)) {
            IntBox box = new IntBox(-2857627);
            BCleanerApplication.postEvent(box);
        } else if (optimizeCount == 0) {
            IntBox box = new IntBox(-8997557);
            BCleanerApplication.postEvent(box);
        } else {
            IntBox box = new IntBox(-1333155);
            BCleanerApplication.postEvent(box);
        }

        if (appAdapter != null) {
            if (appAdapter.getGroupCount() > 0) {
                appListView.expandGroup(0);
            }
        }
    }

    private void hideButtonIfNoOptimize() {
        if (optimizeApps.isEmpty()) {
            setBoostButtonVisible(false);
        }
    }

    // Disables the components of every optimization app flagged enabled. On failure it shows the
    // root failure toast, stops the wheel and leaves all groups as they were. On success the
    // flagged apps are deselected into blocked, the rest are selected into allowed, and the
    // optimization group is emptied.
    final void boostSelected() {
        if (!isAdded()) {
            return;
        }

        ArrayList<SelectableItem> selectedList = new ArrayList<>();
        ArrayList<SelectableItem> unselectedList = new ArrayList<>();

        for (SelectableItem item : optimizeApps) {
            if (item.enabled) {
                selectedList.add(item);
            } else {
                unselectedList.add(item);
            }
        }

        boolean success = AutoStartUtil.setComponentEnabledSetting(selectedList, false);
        if (!success) {
            ToastManager.showToast(getActivity(),
                    ToastCode.ZTOAST_ROOT_TIP_FAILED);
            progressWheel.stopSpinning();
        } else {
            postPackageEvent(selectedList);

            // Cloning lets refreshLists clear the old group lists without emptying the ones being
            // built here.
            ArrayList<SelectableItem> updatedBlocked = (ArrayList) blockedApps.clone();
            ArrayList<SelectableItem> updatedAllowed = (ArrayList) allowedApps.clone();

            for (SelectableItem item : optimizeApps) {
                if (item.enabled) {
                    item.deselect();
                    updatedBlocked.add(item);
                } else {
                    item.select();
                    updatedAllowed.add(item);
                }
            }

            optimizeApps.clear();

            // Every app in both groups, old ones included, is forced to match its group, so
            // commitAutoStartChanges later writes each allowed app as enabled and each blocked app
            // as blocked.
            for (SelectableItem item : updatedBlocked) {
                item.deselect();
            }

            for (SelectableItem item : updatedAllowed) {
                item.select();
            }

            refreshLists(updatedAllowed, updatedBlocked);

            // Passes 1 to the stat task when at least one app ended up allowed, and 0 otherwise.
            if (!updatedAllowed.isEmpty()) {
                postBoostEvent(1);
            } else {
                postBoostEvent(0);
            }
            progressWheel.stopSpinning();
            updateBannerAndExpand();
            updateHeaderCounts();
            // Reports the optimization apps that were not flagged, which are the ones that stayed
            // enabled and moved to allowed.
            StatisticsReporter.uploadKeptApps(unselectedList);
        }
    }

    // Posts the disabled package names as a StringListBox; this fragment's own handler for that
    // type moves any of them still in optimization into blocked.
    private void postPackageEvent(ArrayList<SelectableItem> selectedList) {
        StringListBox box = new StringListBox();

        for (SelectableItem item : selectedList) {
            box.list.add(item.packageName);
        }

        BCleanerApplication.postEvent(box);
    }

    private void postBoostEvent(int optimizationState) {
        BCleanerApplication.postToShortTask(
                new SelfStartStatRunnable(this, optimizationState));
    }

    // Drops the toggled package from all three groups, at most one item from each, then re-sorts
    // and updates the header; the boost button and banner are left as they are.
    public void onEventMainThread(AppLockToggleEvent event) {
        String packageName = event.getPackageName();
        removeAppByPkg(blockedApps, packageName);
        removeAppByPkg(allowedApps, packageName);
        removeAppByPkg(optimizeApps, packageName);
        refreshAdapter();
        updateHeaderCounts();
    }

    // Moves each named package from the optimization group to the end of blocked, skipping names
    // not found there; refreshAdapter then re-sorts blocked by name.
    public void onEventMainThread(StringListBox box) {
        List<String> packages = box.list;

        for (String packageName : packages) {
            SelectableItem app = removeAppByPkg(optimizeApps, packageName);
            if (app != null && blockedApps != null) {
                blockedApps.add(app);
            }
        }

        refreshAdapter();
        updateHeaderCounts();
    }

    // Removes only the first item whose package matches, and returns it. Returns null for an empty
    // name, a null list or no match. Returning right after remove keeps the loop from iterating a
    // modified list.
    private SelectableItem removeAppByPkg(List<SelectableItem> appList, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        } else if (appList == null) {
            return null;
        } else {
            for (SelectableItem item : appList) {
                if (packageName.equals(item.packageName)) {
                    appList.remove(item);
                    return item;
                }
            }

            return null;
        }
    }
}

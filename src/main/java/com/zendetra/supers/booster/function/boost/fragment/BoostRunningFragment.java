/*
 * Shows the apps that are running, plus a CPU status row, in an expandable list with floating
 * group headers; the user ticks apps, sees their combined RAM in the title, and starts a boost.
 * onActivityCreated builds the app loader, the CPU and running-app group adapters, and the list
 * adapter. The first onResume then loads the list, because needsRefresh starts true. The fields
 * runningApps, checkedPackages, selectedApps and groups are shared state: a checkbox change writes
 * checkedPackages, and refreshSelection then rebuilds selectedApps, the button state and the RAM
 * total. A boost click passes root and accessibility checks before startBoost hands the selection
 * to one of three activities, reports statistics, posts events and may prefetch an ad.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.util.SimpleArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.activity.ui.AutoResizeTextView;
import com.zendetra.supers.booster.ad.option.RequestChanceOption;
import com.zendetra.supers.booster.ad.nativead.AdLoader;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.AnimatorObject;
import com.zendetra.supers.booster.common.LongEvaluator;
import com.zendetra.supers.booster.common.button.BoostButtonHelper;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.BoostRefreshEvent;
import com.zendetra.supers.booster.event.EntityListHolder;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.event.Pair;
import com.zendetra.supers.booster.event.IntRange;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.BoostProtector;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityTipWindow;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.activity.AccessibilityBoostAidActivity;
import com.zendetra.supers.booster.function.boost.activity.NormalBoostDoneActivity;
import com.zendetra.supers.booster.function.boost.activity.RootBoostingActivity;
import com.zendetra.supers.booster.function.boost.item.BaseBoostAdapter;
import com.zendetra.supers.booster.function.boost.item.BoostItemAdapter;
import com.zendetra.supers.booster.function.boost.item.CpuBoostItem;
import com.zendetra.supers.booster.function.boost.item.CpuItemAdapter;
import com.zendetra.supers.booster.function.boost.ignorelist.IgnoreConfirmDialog;
import com.zendetra.supers.booster.function.boost.enablesuper.Placeholder;
import com.zendetra.supers.booster.function.boost.accessibility.model.BoostDoneEvent;
import com.zendetra.supers.booster.function.boost.accessibility.model.BoostStartEvent;
import com.zendetra.supers.booster.function.cpu.CpuManager;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.function.cpu.CpuStatus;
import com.zendetra.supers.booster.function.cpu.activity.CpuCoolerFragment;
import com.zendetra.supers.booster.function.cpu.info.CpuCores;
import com.zendetra.supers.booster.function.cpu.info.CpuFrequency;
import com.zendetra.supers.booster.function.cpu.info.CpuInfoBase;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.function.cpu.overheat.CpuReport;
import com.zendetra.supers.booster.function.cpu.overheat.Temperature;
import com.zendetra.supers.booster.function.functionad.event.AdClickEvent;
import com.zendetra.supers.booster.function.functionad.view.ChargeLockHelper;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.cleantarget.TextHolder;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.StatisticsTracker;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.theme.BoostColors;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;
import com.zendetra.supers.booster.view.FloatTitleScrollView;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ValidFragment")
public class BoostRunningFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The presenter is handed straight to BaseFragment; this and newInstance are the only ways the
     * class is built.
     */
    public BoostRunningFragment(final ActivityPresenter presenter) {
        super(presenter);
    }

    public static BoostRunningFragment newInstance(final ActivityPresenter presenter) {
        return new BoostRunningFragment(presenter);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus registration made here is undone in onDestroy, so it lasts longer than the
        // registry listeners that onAttach adds and onDetach removes.
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boost_running, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each view lookup here comes before onActivityCreated, which relies on appListView and
        // titleScrollView already being set.
        boostButton = (Button) findView(R.id.common_round_button_icon);
        titleScrollView = (FloatTitleScrollView) findView(R.id.scrollViewID);
        // InfoLayout writes the number, unit and tip texts of this scroll view whenever the
        // selected RAM total changes.
        infoLayout = new InfoLayout(titleScrollView);

        boostButtonLayout = findView(R.id.fragment_boost_running_app_boost_button_layout);
        boostButtonLabel = (TextView) findView(R.id.common_round_button_label);
        boostButtonLabel.setText(R.string .common_boost);

        // The button layout starts invisible, and BoostButtonHelper receives it together with the
        // root view.
        boostButtonLayout.setVisibility(View.INVISIBLE);
        boostButtonHelper = new BoostButtonHelper(boostButtonLayout, view);

        appListView = (FloatingGroupExpandableListView) findView(R.id.fragment_boost_app_list_view);
        appListView.setGroupIndicator(null);
        appListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        boostedTipsView = findView(R.id.boosted_to_optimus_tips);
        progressWheel = (ProgressWheel) findView(R.id.progress_wheel);
        headView = getActivity().getLayoutInflater().inflate(R.layout.fragment_clean_main_head_for_space, appListView, false);
        listContainer = findView(R.id.fragment_boost_running_app_list_container);

        appListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The outer layout and the inner round button both send clicks to onClick, which accepts
        // only these two views.
        boostButtonLayout.setOnClickListener(this);
        boostButton.setOnClickListener(this);

        initListeners();

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Runs before the first onResume, so the loader and its listener already exist when the
        // first loadAppList runs there.
        super.onActivityCreated(savedInstanceState);
        appListLoader = new AppListLoader(getActivity());
        appListLoader.setListener(loadListener);

        // cpuItems is the list passed to this adapter; reportCpuState clears and refills that same
        // list instead of creating a new one.
        cpuGroup = new CpuItemAdapter(cpuItems);
        cpuGroup.setName(getString(R.string.boost_groups_list_title_cpu_temperature));

        runningGroup = new BoostItemAdapter(runningApps);
        runningGroup.setName(getString(R.string.boost_groups_list_title_running_app));

        // RunningAdapter shows the groups list, which refreshGroups edits by adding and removing
        // the two group adapters.
        adapter = new RunningAdapter(groups, getActivity());
        @SuppressWarnings("unchecked")
        FloatExpandableListAdapter floatAdapter = new FloatExpandableListAdapter(adapter);
        // The list view receives the floating-header wrapper, not RunningAdapter itself.
        appListView.setAdapter(floatAdapter);
        appListView.setOnScrollListener(new RunningScrollListener(this));
        appListView.setOnGroupClickListener(new RunningGroupClickListener(this));

        // The intent is read before updateNumberColor, which colours the text by the RAM
        // percentage; at this point selectedApps is still empty, so the title shows a zero total.
        applyIntent(getActivity().getIntent());
        infoLayout.update(false);
        updateNumberColor();
        // Ad prefetch for the time the screen opens; prepareBoostAd covers the time of the boost.
        prepareBoostAdForTest();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // A new intent only refreshes the RAM percentage and the number colour; the app list is
        // not reloaded here.
        super.onNewIntent(intent);
        applyIntent(intent);
        updateNumberColor();
    }

    private void applyIntent(final Intent intent) {
        // A missing extra gives 0, which is then the percentage passed to BoostColors.
        usedRamPercent = intent.getFloatExtra("extra_key_in_used_ram_percentage", 0);
    }

    private void updateNumberColor() {
        // Only the simple theme recolours the title number and unit; other themes keep their
        // layout colours.
        if ("com.zendetra.supers.booster.internal.simple".equals(AppComponents.getInstance().getAppPreferences().getAppTheme())) {
            final int accentColor = BoostColors.getBoostAccentColor(usedRamPercent);
            final TextView textViewNumber = titleScrollView.getTextViewNumber();
            final TextView textViewText = titleScrollView.getTextViewUnit();
            textViewNumber.setTextColor(accentColor);
            textViewText.setTextColor(accentColor);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The accessibility service's pending-action flag is cleared whenever the screen becomes
        // visible, and again in onDetach.
        BoostAccessibilityService.setGlobalActionPending(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any accessibility tip window still showing is closed as soon as the user is back on this
        // screen.
        AccessibilityTipWindow.dismiss(false);

        // The flag is cleared before loading, so the list loads once per stale period: at the
        // first resume, and after a Pair event from another sender.
        if (needsRefresh) {
            needsRefresh = false;
            loadAppList();
        }

        // pendingBoost is set by startAccessibilityBoost. On the next return here the boost goes
        // ahead only if accessibility is now enabled, and the flag is cleared either way, so only
        // one retry is ever made.
        if (pendingBoost && AccessibilityStatus.getInstance().isEnabled()) {
            onBoostClicked();
        }
        pendingBoost = false;
    }

    public void onEventMainThread(final Pair pair) {
        // Pair events whose payload is this fragment are ignored; any other payload marks the list
        // stale for the next onResume.
        if (!this.equals(pair.payload)) {
            needsRefresh = true;
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Each of the eight listeners was built with a reference to this fragment; onDetach drops
        // them all through unregisterAll.
        eventRegistry.register(
                entityListSubscriber,
                entityHolderSubscriber,
                boostDoneSubscriber,
                boostRefreshSubscriber,
                cpuInfoSubscriber,
                cpuFrequencySubscriber,
                cpuCoresSubscriber,
                placeholderSubscriber);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        eventRegistry.unregisterAll();
        BoostAccessibilityService.setGlobalActionPending(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BCleanerApplication.getEventBus().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // equals and == behave the same for views here; both checks route the two boost views to
        // one handler.
        if (v.equals(boostButtonLayout) || (v == boostButton)) {
            onBoostClicked();
        }
    }

    final void loadAppList() {
        // A load already in progress is left alone, so repeated calls don't restart it.
        if (!appListLoader.isLoading()) {
            appListView.setVisibility(View.INVISIBLE);
            progressWheel.startSpin();
            appListLoader.startLoad();
            // updateBoostButton runs after startLoad so it sees the loader's current state: while
            // loading, the button is disabled and the boosted tips are hidden.
            updateBoostButton();
        }
    }

    /**
     * Rebuilds the single CPU row and renames its group, but does not notify the list adapter; the
     * list shows the change only once refreshGroups runs.
     */
    final void reportCpuState() {
        final CpuBoostItem cpuBoostItem = createCpuItem();
        cpuItems.clear();
        cpuItems.add(cpuBoostItem);
        // A blocked CPU gets the lag title and the "cpu_cat_show" statistic; any other state gets
        // the temperature title and "cpu_mem_show" tagged with the CPU level.
        if (cpuBoostItem.isBlocked()) {
            cpuGroup.setName(getString(R.string.boost_groups_list_title_lag_detected));
            StatisticsBean stats = StatisticsBean.create();
            stats.operationId = "cpu_cat_show";
            StatisticsReporter.report(stats);
        } else {
            cpuGroup.setName(getString(R.string.boost_groups_list_title_cpu_temperature));
            Temperature temperature = cpuBoostItem.getTemperature();
            // The return value is ignored, so the call is relied on to change the Temperature
            // object itself; the level then comes from a Celsius value whatever unit the user
            // chose.
            temperature.toCelsius();
            int cpuLevel = CpuManager.getCpuLevel(cpuBoostItem.getState(), temperature.getValue(), cpuBoostItem.isChilling());
            StatisticsBean stats = StatisticsBean.create();
            stats.operationId = "cpu_mem_show";
            stats.entrance = String.valueOf(cpuLevel);
            StatisticsReporter.report(stats);
        }
    }

    /**
     * Example: 3 running apps, none ticked, loading finished. The helper enables the button and
     * the tips stay hidden, but the outer layout is disabled because selectedApps is empty.
     */
    private void updateBoostButton() {
        if (appListLoader.isLoading()) {
            boostButtonHelper.disableButton(true);
            boostedTipsView.setVisibility(View.INVISIBLE);
        } else {
            if (runningApps.size() > 0) {
                boostButtonHelper.enableButton(true);
                boostedTipsView.setVisibility(View.INVISIBLE);
            } else {
                boostButtonHelper.disableButton(true);
                boostedTipsView.setVisibility(View.VISIBLE);
            }
            boostButtonLayout.setEnabled(!selectedApps.isEmpty());
        }
    }

    private CpuBoostItem createCpuItem() {
        // The problem is refreshed before getProblem, so the report read next reflects the current
        // CPU state.
        CpuProblemManager.getInstance().refreshProblem();

        cpuReport = CpuProblemManager.getInstance().getProblem();
        final CpuStatus mode = cpuReport.getMode();
        Temperature temperature = cpuReport.getTemperature();
        final boolean isRecentlyChilled = CpuProblemManager.getInstance().isRecentlyCooled();

        // With no problem, or an empty app list, the item is built with a null app name and 0%
        // usage.
        String appName = null;
        int cpuUsage = 0;
        if (cpuReport.hasProblem()) {
            final List<AppCpuUsage> cpuApps = cpuReport.getApps();
            if (cpuApps.size() > 0) {
                // The first app in the report is the one shown as the cause.
                final AppCpuUsage appCpuUsage = cpuApps.get(0);
                appName = appCpuUsage.getPackageName();
                cpuUsage = appCpuUsage.getCpuPercent();
            }
        }

        // Units are compared through their toString values; the temperature is converted only when
        // they differ.
        if (!temperature.getUnit().toString().equals(AppComponents.getInstance().getAppPreferences().getTemperatureUnit().toString())) {
            temperature.convertTo(AppComponents.getInstance().getAppPreferences().getTemperatureUnit());
        }

        return new CpuBoostItem(mode, temperature, appName, cpuUsage, isRecentlyChilled);
    }

    /**
     * Without root, and with accessibility supported but neither enabled nor checked before, the
     * user is sent through startAccessibilityBoost first. With root available but no result or
     * grant yet, root is requested and the boost waits for the callback. Every other case boosts
     * at once.
     */
    private void onBoostClicked() {
        ConflictSettingsManager conflictManager = AppComponents.getInstance().getConflictSettingsManager();
        Loger.i("tom", "boost click......");
        if (!conflictManager.isRootAvailable()) {
            if (AccessibilityStatus.isSupported()) {
                Loger.i("tom", "boost click.....3.");
                AccessibilityStatus accessibilityStatus = AccessibilityStatus.getInstance();

                if (!accessibilityStatus.isEnabled() && !accessibilityStatus.isChecked()) {
                    Loger.i("tom", "boost click......4");
                    // Because startAccessibilityBoost marks the status as checked, later clicks
                    // skip this branch even if accessibility is still off.
                    startAccessibilityBoost(accessibilityStatus);
                    return;
                }
            }
        } else {
            if (!conflictManager.isResultReady() && !conflictManager.isGranted()) {
                // The static source is set just before requestRoot, so it holds 1 while the
                // request runs.
                ConflictSettingsManager.source = 1;
                // RunningRefreshCallback receives this fragment; this method returns without
                // boosting while the request is open.
                conflictManager.requestRoot(false, new RunningRefreshCallback(this));
                Loger.i("tom", "boost click.....1.");
                return;
            } else {
                Loger.i("tom", "boost click......2");
            }
        }
        startBoost();
    }

    private void startAccessibilityBoost(AccessibilityStatus accessibilityStatus) {
        // The static accessibility mode and lead count are set before BoostDoneFragment opens, so
        // the fragment sees them when it starts.
        AccessibilityStatus.mode = 1;
        AccessibilityStatus.leadCount = 1;
        accessibilityStatus.setChecked(true);

        startFragment(BoostDoneFragment.class, null);
        // Set after starting the fragment; onResume reads it when the user comes back.
        pendingBoost = true;
    }

    final void startBoost() {
        // Callers include onResume and the root callback; the activity and startActivity need an
        // attached fragment, so a detached one does nothing.
        if (!isAdded()) {
            return;
        }
        BoostManager boostManager = BoostManager.getInstance();
        boostManager.setLastMode(1);
        // The mode is refreshed after setLastMode and before getBoostMode, which picks the target:
        // 2 opens the accessibility aid, 1 the normal done screen, and any other value the root
        // boosting screen.
        boostManager.refreshBoostMode();
        // A new ArrayList copy is stored, so later changes to selectedApps don't alter what the
        // boost activity reads.
        SharedDataStore.put("key_to_boost_running_apps", new ArrayList<>(selectedApps));
        Intent intent;
        if (boostManager.getBoostMode() == 2) {
            intent = new Intent(getActivity(), AccessibilityBoostAidActivity.class);
            MemoryInfoProvider memoryInfoProvider = MemoryInfoProvider.getInstance(BCleanerApplication.getAppContext());
            // The accessibility and root modes record the available memory with BoostProtector
            // before launch; the normal mode does not.
            BoostProtector.getInstance().updateAvailableMemory(memoryInfoProvider.getAvailableMemory(false));
        } else if (boostManager.getBoostMode() == 1) {
            intent = new Intent(getActivity(), NormalBoostDoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(getActivity(), RootBoostingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MemoryInfoProvider memoryInfoProvider = MemoryInfoProvider.getInstance(BCleanerApplication.getAppContext());
            BoostProtector.getInstance().updateAvailableMemory(memoryInfoProvider.getAvailableMemory(false));
        }
        // Every mode starts its activity without a transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // The boost time is recorded only after the activity has been started; statistics, the two
        // events and the ad prefetch follow in that order.
        boostManager.recordBoostTime();
        reportBoostResult();

        BCleanerApplication.postEvent(new AdClickEvent());
        BCleanerApplication.postEvent(new BoostStartEvent());
        prepareBoostAd();
    }

    /**
     * Example: packageNames [a, b, c] with only a selected gives [b, c] and the "run_clean_undef"
     * report; if every loaded package is selected, or packageNames is empty, "run_clean_def" is
     * sent.
     */
    private void reportBoostResult() {
        // Packages from the loaded list that were left unselected
        List<String> notWhiteList = new ArrayList<>();
        for (String packageName : packageNames) {
            boolean flag = true;
            for (RunningAppModel runningAppModel : selectedApps) {
                if (packageName.equals(runningAppModel.packageName)) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                notWhiteList.add(packageName);
            }
        }

        // Boost mode is mapped to a reporting code: 1 to 3, 2 to 2, 3 to 1, and any other value to
        // 3.
        int mode;
        switch (BoostManager.getInstance().getBoostMode()) {
            case 1:
                mode = 3;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 1;
                break;
            default:
                mode = 3;
                break;
        }

        if (notWhiteList.size() > 0) {
            StatisticsReporter.report("run_clean_undef", notWhiteList, mode);
        } else {
            StatisticsReporter.report("run_clean_def", mode);
        }
    }

    private void updateSelectedApps() {
        // selectedApps is rebuilt from scratch in runningApps order, so it never holds an app that
        // is no longer in runningApps.
        selectedApps.clear();
        for (final RunningAppModel app : runningApps) {
            if (isAppChecked(app)) {
                selectedApps.add(app);
            }
        }
    }

    FloatingGroupExpandableListView appListView;

    private void initListeners() {
    }

    final void refreshAppList() {
        if (!runningApps.isEmpty()) {
            // The order comes from ProcessComparator, which was built with this fragment; an empty
            // list skips the sort.
            Collections.sort(runningApps, processComparator);
        }
        refreshGroups();
    }

    /**
     * The CPU group is kept at index 0 and the running group at the end, each only while it has
     * items. Example: with groups empty, one CPU item and five apps give [cpu, running], with
     * groups 0 and 1 expanded; emptying the CPU list later removes it and moves the running group
     * to index 0.
     */
    final void refreshGroups() {
        if (0 == cpuGroup.getItemCount()) {
            groups.remove(cpuGroup);
        } else if (!groups.contains(cpuGroup)) {
            groups.add(0, cpuGroup);
            appListView.expandGroup(0);
        }
        if (0 == runningGroup.getItemCount()) {
            groups.remove(runningGroup);
        } else if (!groups.contains(runningGroup)) {
            groups.add(runningGroup);
            appListView.expandGroup(groups.size() - 1);
        }
        // A single notify after both edits refreshes the list for whatever groups remain.
        adapter.notifyDataSetChanged();
    }

    /**
     * Set by startAccessibilityBoost and read, then cleared, in onResume.
     */
    private boolean pendingBoost = false;
    private final Comparator<RunningAppModel> processComparator = new ProcessComparator(this);

    final void refreshSelection(final boolean shouldAnimate) {
        // The checkbox listener can fire while rows are bound after detach; without a host the
        // getString calls in InfoLayout would fail.
        if (!isAdded()) {
            return;
        }
        // selectedApps must be rebuilt first, because both the button state and the RAM total read
        // it.
        updateSelectedApps();
        updateBoostButton();
        infoLayout.update(shouldAnimate);
    }

    private boolean isAppChecked(final RunningAppModel app) {
        // A package with no entry counts as unchecked, so a newly loaded app starts unticked.
        Boolean checked = checkedPackages.get(app.packageName);
        return checked != null ? checked : false;
    }

    public void onEventMainThread(final TextHolder holder) {
        // The holder's text is taken as a package name and removed from both lists; its
        // checkedPackages entry is kept, so the app comes back with the same tick if it is loaded
        // again.
        String uniqueId = holder.getText();
        removeByPackage(runningApps, uniqueId);
        removeByPackage(selectedApps, uniqueId);
        refreshAppList();
        infoLayout.update(false);
    }

    /**
     * Only the first match is removed, which is enough as long as a package appears at most once
     * in the list.
     */
    private void removeByPackage(final List<RunningAppModel> list, final String uniqueId) {
        for (final Iterator<RunningAppModel> iterator = list.iterator(); iterator.hasNext(); ) {
            final RunningAppModel app = iterator.next();
            if (app.packageName.equals(uniqueId)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * These listeners are created with the fragment and only become active between onAttach and
     * onDetach through eventRegistry.
     */
    private final MainEventListener<EntityListWrapper> entityListSubscriber = new RunningStateSubscriber(this);
    private final MainEventListener<EntityListHolder> entityHolderSubscriber = new ResumeFlagListener(this);
    private final MainEventListener<BoostDoneEvent> boostDoneSubscriber = new BoostDoneListener(this);
    private final MainEventListener<BoostRefreshEvent> boostRefreshSubscriber = new BoostRefreshListener(this);
    private final MainEventListener<CpuInfoBase> cpuInfoSubscriber = new CpuBoostDoneListener(this);
    private final MainEventListener<CpuFrequency> cpuFrequencySubscriber = new CpuFrequencyListener(this);
    private final MainEventListener<CpuCores> cpuCoresSubscriber = new CpuCoresListener(this);
    private final MainEventListener<Placeholder> placeholderSubscriber = new PlaceholderListener(this);

    // Data
    final List<BaseBoostAdapter<?>> groups = new ArrayList<BaseBoostAdapter<?>>();
    final List<RunningAppModel> runningApps = new ArrayList<RunningAppModel>();
    private final List<CpuBoostItem> cpuItems = new ArrayList<CpuBoostItem>();
    /**
     * The tick state for each package name, written by the row checkboxes and read through
     * isAppChecked.
     */
    final SimpleArrayMap<String, Boolean> checkedPackages = new SimpleArrayMap<String, Boolean>();
    /**
     * Derived from runningApps and checkedPackages by updateSelectedApps; InfoLayout,
     * updateBoostButton and startBoost read it.
     */
    final List<RunningAppModel> selectedApps = new ArrayList<RunningAppModel>();
    final List<RunningAppModel> cachedApps = new ArrayList<RunningAppModel>();
    /**
     * reportBoostResult compares this list against selectedApps to find packages that were left
     * unticked.
     */
    final List<String> packageNames = new ArrayList<String>();
    private final EventRegistry eventRegistry = EventRegistry.create();
    private AppListLoader appListLoader;
    // View
    private InfoLayout infoLayout;
    private TextView boostButtonLabel;
    /**
     * Read from the launching intent and used only to choose the number colour.
     */
    private float usedRamPercent;
    private View boostButtonLayout;
    private BoostButtonHelper boostButtonHelper;
    private CpuItemAdapter cpuGroup;
    private BoostItemAdapter runningGroup;
    private RunningAdapter adapter;
    private FloatTitleScrollView titleScrollView;
    /**
     * Starts true so the first onResume loads the app list.
     */
    boolean needsRefresh = true;
    View headView;
    ProgressWheel progressWheel;
    private View boostedTipsView;
    private final AppListLoader.OnLoadListener loadListener = new ProcessListCallback(this);
    /**
     * The report last read by createCpuItem.
     */
    CpuReport cpuReport;

    private View listContainer;

    private Button boostButton;

    /**
     * Every group header uses CpuHeaderHolder, while child rows depend on the type of the group
     * adapter.
     */
    private class RunningAdapter extends
            BaseAppListAdapter<BaseBoostAdapter<?>> {

        public RunningAdapter(List<BaseBoostAdapter<?>> dataSet, Context context) {
            super(dataSet, context);
        }

        @Override
        public View createGroupView(int groupPosition, boolean isExpanded,
                                    View convertView, ViewGroup parent) {
            final ContentHolder holder;
            // All group rows share one holder type, so a recycled view's tag can be cast without a
            // check.
            if (convertView == null) {
                holder = new CpuHeaderHolder(parent);
                convertView = holder.getContentView();
                convertView.setTag(holder);
            } else {
                holder = (ContentHolder) convertView.getTag();
            }
            ((CpuHeaderHolder) holder).bind(getGroupItem(groupPosition), groupPosition);
            return convertView;
        }

        @Override
        public View createChildView(int groupPosition, int childPosition,
                                    boolean isLastChild, View convertView, ViewGroup parent) {
            BaseBoostAdapter<?> adapter = getGroupItem(groupPosition);

            // A recycled view is reused only when its tag is the holder this group needs;
            // otherwise a new holder is inflated. An unknown group type throws.
            if (adapter instanceof BoostItemAdapter) {
                RunningItemHolder holder = null;
                if (convertView != null) {
                    Object tag = convertView.getTag();
                    if (tag instanceof RunningItemHolder) {
                        holder = (RunningItemHolder) tag;
                    }
                }
                if (holder == null) {
                    holder = new RunningItemHolder(parent);
                    convertView = holder.getContentView();
                    convertView.setTag(holder);
                }
                RunningAppModel item = (RunningAppModel) getChild(groupPosition,
                        childPosition);
                holder.bind(item, groupPosition, childPosition);
            } else if (adapter instanceof CpuItemAdapter) {
                CpuGroupHolder holder = null;
                if (convertView != null) {
                    Object tag = convertView.getTag();
                    if (tag instanceof CpuGroupHolder) {
                        holder = (CpuGroupHolder) tag;
                    }
                }
                if (holder == null) {
                    holder = new CpuGroupHolder(parent);
                    convertView = holder.getContentView();
                    convertView.setTag(holder);
                }
                CpuBoostItem item = (CpuBoostItem) getChild(groupPosition,
                        childPosition);
                holder.bind(item, groupPosition, childPosition);
            } else {
                throw new IllegalStateException("new type of GroupsDataBean?");
            }
            return convertView;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Each group's rows share the view type of that group's adapter.
            return getGroupItem(groupPosition).getViewType();
        }

        /**
         * A list reads this once, when it gets the adapter and the groups may still be empty, and
         * every type getChildType returns must lie below it. So it covers the view types of both
         * group adapters, whichever groups are shown.
         */
        @Override
        public int getChildTypeCount() {
            return Math.max(cpuGroup.getViewType(), runningGroup.getViewType()) + 1;
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            // The top bit marks child ids, and the group id sits in bits 32 to 62. Example: group
            // 1, child 5 gives 0x8000000100000005, while group 1's own id is 0x0000000100000000,
            // so the two ids differ in the top bit.
            return 0x8000000000000000L | ((groupId & 0x7FFFFFFF) << 32)
                    | (childId & 0xFFFFFFFF);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            // The group id is masked to 31 bits and shifted up, which leaves the top bit clear.
            return (groupId & 0x7FFFFFFF) << 32;
        }
    }

    /**
     * Clicking either the whole row or the fix icon opens the CPU cooler check and records the
     * item's level as the entrance.
     */
    private class CpuGroupHolder extends ContentHolder implements
            View.OnClickListener {
        private ImageView icon;

        private TextView issueText;

        private ImageView issueAppIcon;

        private TextView issueAppText;

        private ImageView fixIcon;

        private AutoResizeTextView cpuTempText;

        private View issueAppLayout;

        private CpuBoostItem cpuItem;

        public CpuGroupHolder(ViewGroup parent) {
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            final View view = inflater.inflate(R.layout.fragment_boost_groups_list_item_view_level_1_cpu, parent, false);
            setContentView(view);
            icon = (ImageView) findViewById(R.id.boost_group_list_icon);
            issueText = (TextView) findViewById(R.id.boost_list_group_issue_tv);
            issueAppIcon = (ImageView) findViewById(R.id.boost_group_list_issue_app_icon);
            issueAppText = (TextView) findViewById(R.id.boost_group_list_issue_app_text);
            fixIcon = (ImageView) findViewById(R.id.boost_list_group_fix_tv);
            cpuTempText = (AutoResizeTextView) findViewById(R.id.boost_list_group_cpu_temp_tv);
            issueAppLayout = findViewById(R.id.boost_group_list_issue_app_layout);
            getContentView().setOnClickListener(this);
            fixIcon.setOnClickListener(this);
        }

        void bind(final CpuBoostItem item, int groupPosition, int childPosition) {
            cpuItem = item;
            // The temperature appears only for a CPU that is hot and not blocked; otherwise it
            // stays invisible but keeps its space.
            if (!item.isBlocked() && item.isHot()) {
                cpuTempText.setVisibility(View.VISIBLE);
                String cpuTempStr = item.getTemperatureText();
                cpuTempText.setText(cpuTempStr);
            } else {
                cpuTempText.setVisibility(View.INVISIBLE);
            }

            int imageRes = item.getIconRes();
            icon.setImageResource(imageRes);

            String title = item.getTitle(getActivity());
            issueText.setText(title);

            // The app detail row appears only for an abnormal CPU and is otherwise GONE, so it
            // takes no space.
            if (item.isAbnormal()) {
                issueAppLayout.setVisibility(View.VISIBLE);
                IconLoader.getInstance().displayImage(item.getAppName(),
                        issueAppIcon);
                item.bindDescription(getActivity(), issueAppText);
            } else {
                issueAppLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Uses the item from the last bind; the constructor sets the listeners, and bind runs
            // before the row is shown.
            StatisticsTracker.getInstance().setEntrance(cpuItem.getLevel());
            CpuCoolerFragment.startBoostCheck(getActivity());
        }
    }

    /**
     * Used for the headers of both groups, not only the CPU group.
     */
    private class CpuHeaderHolder extends ContentHolder {
        private TextView title;

        private View divider;

        public CpuHeaderHolder(ViewGroup parent) {
            super();
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            final View view = inflater.inflate(
                    R.layout.fragment_boost_groups_list_item_view_level_0,
                    parent, false);
            setContentView(view);
            title = (TextView) findViewById(R.id.boost_group_list_title_tv);
            divider = findViewById(R.id.boost_group_list_top_divider);
        }

        void bind(BaseBoostAdapter<?> group, int groupPosition) {
            // Only the first group hides its top divider, so no line is drawn above the list.
            if(groupPosition == 0){
                divider.setVisibility(View.INVISIBLE);
            }else{
                divider.setVisibility(View.VISIBLE);
            }
            title.setText(group.getName());
        }

    }

    class RunningItemHolder extends ContentHolder implements
            View.OnClickListener, View.OnLongClickListener,
            CompoundButton.OnCheckedChangeListener {

        int position;
        View foreground;

        private ImageView icon;

        private TextView name;

        CheckBox checkBox;

        RunningAppModel app;

        private TextView caption;

        private TextView ramSize;

        private TextView ramUnit;

        public RunningItemHolder(ViewGroup parent) {
            super();
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            final View view = inflater.inflate(R.layout.fragment_boost_running_list_item, parent, false);
            setContentView(view);
            foreground = findViewById(R.id.boost_running_list_item_foreground);
            icon = (ImageView) findViewById(R.id.boost_running_list_item_icon);
            name = (TextView) findViewById(R.id.boost_running_list_item_app_name);
            caption = (TextView) findViewById(R.id.boost_running_list_item_app_caption);
            caption.setVisibility(View.GONE);
            checkBox = (CheckBox) findViewById(R.id.boost_running_list_item_checkbox);
            ramSize = (TextView) findViewById(R.id.boost_running_list_item_ram_size);
            ramUnit = (TextView) findViewById(R.id.boost_running_list_item_ram_unit);
            getContentView().setTag(this);
            getContentView().setOnClickListener(this);
            // A long click opens the same ignore dialog as a plain click.
            getContentView().setOnLongClickListener(this);// LONG CLICK
            checkBox.setOnCheckedChangeListener(this);
        }

        void bind(RunningAppModel entity, int groupPosition, int childPosition) {
            position = childPosition;
            app = entity;

            // Apps that are not safe to boost get a half-transparent white layer over the row, so
            // they look faded.
            boolean safeToBoost = BoostManager.getInstance().isSafeToBoost(app);
            getContentView().setBackgroundResource(
                    R.drawable.common_list_item_white_selector);
            foreground.setBackgroundColor(safeToBoost ? Color.TRANSPARENT
                    : 0x80FFFFFF);
            name.setText(entity.label);
            // app is assigned before setChecked: when a recycled row's state changes,
            // onCheckedChanged fires and must write to the new package and refresh the selection.
            checkBox.setChecked(isAppChecked(app));


            // The RAM text comes from the model's memory, formatted into a size and a unit.
            FileSizeFormatter.FileSize size = FileSizeFormatter
                    .convertRamSize(app.memory);
            ramSize.setText(String.valueOf(size.mSize));
            ramUnit.setText(size.mUnit.toString());

            IconLoader.getInstance().displayImage(entity.packageName, icon);
        }

        @Override
        public void onClick(View v) {
            // Ignore repeated clicks within SAFE_GAP
            final long SAFE_GAP = 500L;
            // Example: clicks at 1000 ms and 1300 ms open one dialog, since the second is 300 ms
            // after the stored time; the ignored click leaves the tag at 1000, so a click at 1600
            // ms is accepted.
            long now = SystemClock.elapsedRealtime();
            Long time = (Long) v.getTag(R.id.component_click_time);
            if ((time != null) && (now - time < SAFE_GAP)) {
                return;
            }
            v.setTag(R.id.component_click_time, now);
            showIgnoreDialog();
        }

        @Override
        public boolean onLongClick(View v) {
            showIgnoreDialog();
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }

        private void showIgnoreDialog() {
            StatisticsReporter.report("run_ dia_box");
            IgnoreConfirmDialog ignoreDialog = createIgnoreDialog(app);
            // The dialog's listener holds this holder, so it acts on the app bound when the dialog
            // opened.
            ignoreDialog.setListener(new IgnoreDialogListener(this));
            ignoreDialog.show();
        }

        private IgnoreConfirmDialog createIgnoreDialog(RunningAppModel app) {
            return new IgnoreConfirmDialog(getActivity(), app);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The new state is stored under the package name, the checkbox drawable is swapped,
            // and the total is refreshed without animation.
            checkedPackages.put(app.packageName, isChecked);
            if (isChecked) {
                buttonView.setButtonDrawable(R.drawable.common_select_all);
            } else {
                buttonView.setButtonDrawable(R.drawable.common_select_empty);
            }
            refreshSelection(false);
        }
    }

    /**
     * The animator calls setRamSize through the property name "ramSize", which is why that setter
     * is public and takes a Long.
     */
    private final class InfoLayout extends ContentHolder implements AnimatorObject {
        public InfoLayout(View view) {
            setContentView(view);
        }

        /**
         * Example: selected apps using 120 MB, -1 and 30 MB give 150 MB, because values that are
         * not positive are skipped.
         */
        void update(final boolean shouldAnimate) {
            long totalRam = 0;
            for (final RunningAppModel app : selectedApps) {
                long memory = app.memory;
                if (memory > 0) {
                    totalRam += memory;
                }
            }
            if (shouldAnimate) {
                animateRamSize(totalRam);
            } else {
                setRamSize(totalRam);
            }
        }

        public void setRamSize(Long value) {
            FileSizeFormatter.FileSize size = FileSizeFormatter.convertRamSize(value);
            titleScrollView.setNumberText(String.valueOf(size.mSize));
            titleScrollView.setUnitText(size.mUnit.toString());
            // The tip text counts selectedApps, so it stays in step with the total only if
            // selectedApps was rebuilt before this call.
            titleScrollView.setTipText(getString(R.string.boost_running_apps_custom, selectedApps.size()));

            // When the formatted size equals "0", the label drops the number and unit and the
            // inner button is disabled; updateBoostButton separately controls the outer layout and
            // the helper.
            if ("0".equals(size.mSize)) {
                boostButtonLabel.setText(getString(R.string.common_boost_main_button, "", ""));
                boostButton.setEnabled(false);
            } else {
                boostButtonLabel.setText(getString(R.string.common_boost_main_button, String.valueOf(size.mSize), size.mUnit.toString()));
                boostButton.setEnabled(true);
            }
        }

        private void animateRamSize(final long ram) {
            // The animator steps the value from 0 to the total with LongEvaluator over 600 ms,
            // slowing down toward the end.
            final com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofObject(this,
                    "ramSize", new LongEvaluator(), new Object[]{0L, ram});
            animator.setDuration(600L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    private boolean isBTestUser() {
        // The result splits the apple-plan ad prefetch between prepareBoostAd and
        // prepareBoostAdForTest.
        return ABTest.getInstance().isTestUser("b");
    }

    /**
     * This is the counterpart of prepareBoostAdForTest, which runs when the screen opens. On the
     * apple plan, non-B users prefetch here and B users there. Otherwise a missing option,
     * request chance "2" or a "z" user type prefetches here, and request chance "3" prefetches
     * there. The debug flag suppresses both.
     */
    private void prepareBoostAd() {
        // 如果充电锁定卡显示，则不进行广告预读
        if (ChargeLockHelper.getInstance(getActivity()).shouldShowCard()) {
            return;
        }
        // Both branches of both prefetch methods post the same event and log line; only the
        // conditions that lead to them differ.
        if (isApplePlan()) {
            if (!isBTestUser() && !AdLoader.isDebug) {
                BCleanerApplication.postEvent(new IntRange(2, 1));
                Loger.i("BCleanerAdAdapter", "[boost] prepare ad");
            }
        } else {
            RequestChanceOption option = RequestChanceOption.loadFromCache(getActivity(), "key_remote_control_boost_ad_position");
            if (option == null || "2".equals(option.getRequestChance())
                    || option.isZType()) {
                if (!AdLoader.isDebug) {
                    BCleanerApplication.postEvent(new IntRange(2, 1));
                    Loger.i("BCleanerAdAdapter", "[boost] prepare ad");
                }
            }
        }
    }

    /**
     * Called once from onActivityCreated. On the apple plan it prefetches only for B users;
     * otherwise it prefetches only when the cached option's request chance is "3".
     */
    private void prepareBoostAdForTest() {
        // 如果充电锁定卡显示，则不进行广告预读
        if (ChargeLockHelper.getInstance(getActivity()).shouldShowCard()) {
            return;
        }
        if (isApplePlan()) {
            if (isBTestUser() && !AdLoader.isDebug) {
                BCleanerApplication.postEvent(new IntRange(2, 1));
                Loger.i("BCleanerAdAdapter", "[boost] prepare ad");
            }
        } else {
            RequestChanceOption option = RequestChanceOption.loadFromCache(getActivity(), "key_remote_control_boost_ad_position");
            // A missing option never prefetches here, unlike in prepareBoostAd, where a missing
            // option does.
            if (option != null && "3".equals(option.getRequestChance())) {
                if (!AdLoader.isDebug) {
                    BCleanerApplication.postEvent(new IntRange(2, 1));
                    Loger.i("BCleanerAdAdapter", "[boost] prepare ad");
                }
            }
        }
    }
    /**
     * Both ad methods read this plan check every time they run, so a plan change takes effect at
     * the next call.
     */
    public boolean isApplePlan() {
        return ABTest.getInstance().isTestPlan("plan_apple");
    }
}

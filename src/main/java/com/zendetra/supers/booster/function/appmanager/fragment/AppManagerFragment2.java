/*
 * Shows the user's installed apps from CacheManager as a checkable list with four sort modes:
 * three use a flat ListView, and the frequency mode uses grouped, always-expanded sections in a
 * floating-header expandable list. The list is built once the cache reports it loaded, either
 * during view creation or on a later AppsLoadedEvent. Further bus events then add, replace or
 * remove single apps and re-sort. Ticked rows fill selectedApps, which drives the back-up and
 * uninstall buttons. Uninstall results are counted down in onActivityResult, so removed packages
 * reach CleanActions once every expected result is in. Battery data is fetched early and stashed
 * by BatteryListSetter, then consumed, or fetched again through BatteryListLoadCallback, when the
 * battery sort is chosen.
 */
package com.zendetra.supers.booster.function.appmanager.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.cleantarget.CleanTargetProvider;
import com.zendetra.supers.booster.cleantarget.CleanTargetWrapper;
import com.zendetra.supers.booster.cleantarget.TextHolder;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.AppDetailDialog;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.event.AppsLoadedEvent;
import com.zendetra.supers.booster.event.CacheCleanedEvent;
import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;
import com.zendetra.supers.booster.function.appmanager.OnItemProgressListener;
import com.zendetra.supers.booster.function.appmanager.adapter.AppListAdapter;
import com.zendetra.supers.booster.function.appmanager.adapter.GroupedAppAdapter;
import com.zendetra.supers.booster.function.appmanager.battery.AppBatteryInfo;
import com.zendetra.supers.booster.function.appmanager.battery.BatteryAppListHelper;
import com.zendetra.supers.booster.function.appmanager.model.AppInfoWrapper;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.appmanager.model.AppItemList;
import com.zendetra.supers.booster.function.appmanager.model.AppUsage;
import com.zendetra.supers.booster.function.appmanager.sort.BatteryNameComparator;
import com.zendetra.supers.booster.function.appmanager.sort.JunkComparator;
import com.zendetra.supers.booster.function.appmanager.sort.SizeComparator;
import com.zendetra.supers.booster.function.appmanager.usagestats.AppUsageManager;
import com.zendetra.supers.booster.function.appmanager.usagestats.LaunchStatsDao;
import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.function.clean.CleanActions;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Lint's ValidFragment check is silenced because the fragment is built through a constructor
 * taking the presenter and sort mode rather than a no-argument one.
 */
@SuppressLint("ValidFragment")
public class AppManagerFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, CommonTitle.TitleBackListener,
CommonTitle.OnExtraListener, OnItemProgressListener {

	/**
	 * Set from the activity in onAttach; every resource, DAO and helper lookup here goes through
	 * it.
	 */
	private Context context;

	private View rootView;

	private ListView appListView;

	private TextView emptyView;
	
	private TextView backUpButton;
	
	private TextView uninstallButton;
	
	private View operationLayout;

	/**
	 * 0 sorts with JunkComparator, 1 shows the grouped usage view, 2 sorts by size and 3 by
	 * battery; replaced in onViewCreated by a value stored under key_user_install_fragment_tag
	 * when one exists.
	 */
	private int sortMode = 0;
	
	private CacheManager settings;
	
	/**
	 * Working copy of the app list behind both views; package-visible so the battery callbacks can
	 * assign percentages to its items.
	 */
	List<AppItem> userApps = new ArrayList<AppItem>();
	
	private AppListAdapter userAppAdapter;
	
	/**
	 * Null until the grouped view is first built; rebuilt from userApps on each frequency sort.
	 */
	List<AppItemList> groups = null;
	
	private GroupedAppAdapter groupAdapter;
	
	private FloatingGroupExpandableListView floatListView;
	
	/**
	 * Apps whose checkbox is ticked; kept in step with each item's selected flag by onItemProgress
	 * and pruned when an app is removed or replaced.
	 */
	private List<AppItem> selectedApps = new ArrayList<AppItem>();
	
	/**
	 * Package names from uninstall events, held until the last expected activity result reports
	 * and clears them.
	 */
	private List<String> uninstalledPackages = new ArrayList<String>();
	
	/**
	 * Number of uninstall results still awaited, or -1 when none are pending.
	 */
	private int pendingUninstallCount = -1;
	
	private int bulkDeleteMode = 0;
	
	/**
	 * Guards so list setup and the battery-loaded refresh each run once, whether onViewCreated or
	 * a later bus event triggers them.
	 */
	private boolean listLoaded;
	private boolean batteryLoaded;
	
	/**
	 * True once battery percentages have been assigned to userApps, which lets sortByBattery show
	 * the header.
	 */
	boolean batteryDataReady;
	
	/**
	 * The battery summary row currently attached as list header, or null when none is.
	 */
	private View batteryHeaderView;
	
	/**
	 * Battery items delivered by BatteryListSetter before the battery sort is chosen;
	 * loadBatteryList consumes them and sets this back to null.
	 */
	List<AppBatteryInfo> pendingBatteryItems;
	
	/**
	 * Not one of the listed apps; assignPercentages receives it as an extra target, and the
	 * battery header is built from its battery percentage.
	 */
	AppItem placeholderApp = new AppItem();

	public AppManagerFragment2(ActivityPresenter presenter, int sortMode) {
		super(presenter);
		this.sortMode = sortMode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// One of two layouts is chosen from the Machine flags; both must supply the view ids
		// looked up in onViewCreated.
		if (Machine.HAS_SDK_ICS && !Machine.isChinaFourKings()) {
			rootView = inflater.inflate(R.layout.fragment_appmanager_install, container, false);
			Loger.i("rex", "fragment_appmanager_install");
		} else {
				rootView = inflater.inflate(R.layout.fragment_appmanager_install2, container, false);
				Loger.i("rex", "fragment_appmanager_install2");
			}
		
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The icon loader is bound to this fragment here and unbound in onDestroyView.
		IconLoader.ensureInitSingleton(getActivity());
		IconLoader.getInstance().bindServicer(this);
		emptyView = (TextView) rootView.findViewById(R.id.appmanager_no_userapp);
		appListView = (ListView) rootView.findViewById(R.id.listView);
		backUpButton = (TextView) rootView.findViewById(R.id.back_up);
		uninstallButton = (TextView) rootView.findViewById(R.id.uninstall);
		operationLayout = rootView.findViewById(R.id.operation_layout);
		floatListView = (FloatingGroupExpandableListView) rootView.findViewById(R.id.float_listView);

		// Colors can be set this early because selectedApps starts empty; the buttons get click
		// listeners only once setupUserAppList runs.
		updateButtonColors();

		settings = CacheManager.getInstance();

		// If the cache finished loading before this view existed, the list is built now; otherwise
		// the AppsLoadedEvent handler builds it later.
		if (settings.isLoaded() && !listLoaded) {
			setupUserAppList();
		}
		
		if (settings.isCleaned() && !batteryLoaded) {
			markBatteryLoaded();
		}
		
		// Starts fetching battery data at once; the listener only stashes the result, so the
		// battery sort can use it without another fetch.
		loadBatteryData();

		// A sort mode stored in SharedDataStore overrides the one passed to the constructor.
		Object tag = SharedDataStore.get("key_user_install_fragment_tag");
		if (tag != null) {
			sortMode = (Integer) tag;
		}

		// Runs even if the list is not loaded yet: the flat sorts then only detach the battery
		// header, while the grouped sort builds its groups from the empty userApps.
		applySortMode(sortMode);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		backUpButton.setText(R.string.common_back_up);
		uninstallButton.setText(R.string.common_uninstall);
	}
	
	public static AppManagerFragment2 newInstance(ActivityPresenter presenter, int sortMode) {
		return new AppManagerFragment2(presenter, sortMode);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the onEventMainThread handlers below with the application bus; unregistered in
		// onDetach.
		BCleanerApplication.getEventBus().register(this);
		LaunchStatsDao.getInstance(context).removeUninstalled();
	}

	/**
	 * Builds usage groups from userApps and the currently running packages, wraps the adapter so
	 * group headers float, and expands every group; onGroupClick consumes group clicks so they
	 * stay expanded.
	 */
	private void setupExpandableList() {
		groups = AppUsageManager.getInstance(context).group(userApps, AppManagerUtils.getRunningPackages(context));
		groupAdapter = new GroupedAppAdapter(groups, context);
		groupAdapter.setShowRunning(true);
		groupAdapter.setActionListener(this);
		FloatExpandableListAdapter underLayAdapter = new FloatExpandableListAdapter(groupAdapter);
		floatListView.setGroupIndicator(null);
        floatListView.setOnGroupClickListener(this);
        floatListView.setOnChildClickListener(this);
		floatListView.setAdapter(underLayAdapter);
		for (int i = 0; i < groups.size(); ++i) {
			floatListView.expandGroup(i);
		}
	}
	
	/**
	 * Requests the battery app list and installs a listener that only stashes the result in
	 * pendingBatteryItems.
	 */
	private void loadBatteryData() {
		BatteryAppListHelper helper = BatteryAppListHelper.getInstance();
		helper.getAppList();
		helper.setListener(new BatteryListSetter(this));
	}

	/**
	 * Stashed items are applied to userApps immediately and the data is marked ready. Without a
	 * stash, a fresh request is made and BatteryListLoadCallback does the same plus showing the
	 * header. The stash is cleared after use, so a later battery sort fetches anew.
	 */
	private void loadBatteryList() {
		BatteryAppListHelper helper = BatteryAppListHelper.getInstance();
		
		if (pendingBatteryItems != null) {
			helper.assignPercentages(userApps, pendingBatteryItems, true, placeholderApp);
			batteryDataReady = true;
			pendingBatteryItems = null;
		} else {
			helper.getAppList();
			helper.setListener(new BatteryListLoadCallback(this, helper));
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The detail dialog can uninstall this one app, so exactly one activity result is awaited.
		pendingUninstallCount = 1;
		AppItem item = groups.get(groupPosition).getItem(childPosition);
		AppDetailDialog dialog = new AppDetailDialog(getActivity(), this, true, item);
		dialog.setup();
		StatisticsReporter.report("app_det_open");
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}

	/**
	 * Builds the list when the app cache finishes loading, unless onViewCreated already did.
	 */
	public void onEventMainThread(AppsLoadedEvent event) {
		if (!listLoaded) {
			setupUserAppList();
		}

	}
	
	public void onEventMainThread(CacheCleanedEvent event) {
		if (!batteryLoaded) {
			markBatteryLoaded();
		}
	}

	public void onEventMainThread(TextHolder holder) {
		// remove uninstalled targets.
		
		String pkgName = holder.getText();
		// The holder's text is the package name of an uninstalled app; Iterator.remove lets every
		// matching entry, with its selection, be dropped while iterating.
		Iterator<AppItem> it = userApps.iterator();
		while (it.hasNext()) {
			AppItem item = it.next();
			if (item.getPackageName() != null && item.getPackageName().equals(pkgName)) {
				if (selectedApps.contains(item)) {
					selectedApps.remove(item);
				}
				it.remove();
			}
		}
		
		// Groups exist only after the grouped view has been built.
		if (groups != null) {
			for (AppItemList group : groups) {
				group.removeByPackageName(pkgName);
			}
		}
		
		LaunchStatsDao dao = LaunchStatsDao.getInstance(context);
		dao.deleteByPackage(pkgName);
		updateButtonColors();
		// Recorded so the next completed uninstall batch reports it.
		uninstalledPackages.add(pkgName);
		refreshViews();
	}
	
	/**
	 * Adds a newly installed app, re-sorts with the current mode, and seeds a launch-stats row for
	 * its package stamped with the current time.
	 */
	public void onEventMainThread(CleanTargetWrapper event) {
		AppItemInfo target = event.getCleanTarget();
		AppItem item = new AppItem(target);
		userApps.add(item);
		applySortMode(sortMode);
		
		// initialize launch stats.
		AppUsage appUsage = new AppUsage(target.getPackageName(), 0, System.currentTimeMillis(), 0);
		LaunchStatsDao dao = LaunchStatsDao.getInstance(context);
		dao.save(appUsage);
		updateButtonColors();
		refreshViews();
	}

	public void onEventMainThread(CleanTargetProvider event) {
		AppItemInfo target = event.getCleanTarget();
		AppItem item = new AppItem(target);
		// A null target yields an empty name, which matches nothing because entries with empty
		// package names are skipped below.
		String pkgName = target == null ? "" : target.getPackageName();
		// Swaps the first entry with the same package for the new item and drops its selection.
		// The loop must break right after changing userApps, since continuing a for-each over a
		// modified list throws ConcurrentModificationException. If nothing matches, nothing is
		// added.
		for (AppItem other : userApps) {
			if (!TextUtils.isEmpty(other.getPackageName()) && other.getPackageName().equals(pkgName)) {
				int index = userApps.indexOf(other);
				selectedApps.remove(other);
				userApps.remove(index);
				userApps.add(item);
				break;
			}
		}
		
		// The replacement was appended at the end, so re-sorting puts it back in place.
		applySortMode(sortMode);
		updateButtonColors();
		refreshViews();
	}

	/**
	 * Notifies whichever adapters exist, then shows the grouped view for mode 1 and the flat list
	 * otherwise.
	 */
	private void refreshViews() {
		if (userAppAdapter != null) {
			userAppAdapter.notifyDataSetChanged();
		}
		if (groupAdapter != null) {
			groupAdapter.notifyDataSetChanged();
		}
		if (sortMode == 1) {
			updateEmptyState(false);
		} else {
			updateEmptyState(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows open a detail dialog only after the cache reports cleaned, and only for positions
		// inside the adapter's count; a null item is ignored.
		if (settings.isCleaned() && position < parent.getAdapter().getCount()) {
			pendingUninstallCount = 1;
			AppItem item = (AppItem) parent.getAdapter().getItem(position);
			if (item != null) {
				AppDetailDialog dialog = new AppDetailDialog(getActivity(), this, true, item);
				dialog.setup();
				
				StatisticsReporter.report("app_det_open");
			}
		}
	}

	@Override
	public void onItemProgress(int groupPosition, int childPosition, AppItem item) {
		// Toggles the item's flag and mirrors it in selectedApps, which the buttons and the
		// back-up and uninstall actions read.
		boolean selected = !item.getSelected();
		item.setSelected(selected);
		if (selected) {
			selectedApps.add(item);
		} else {
			selectedApps.remove(item);
		}
		updateButtonColors();
		refreshViews();
	}

	@Override
	public void onClick(View v) {
		// The report codes match toUninstallReportType: date 1, frequency 2, battery 3, size 4.
		int id = v.getId();
		if (id == R.id.back_up) {
			backUpSelected();
		} else if (id == R.id.uninstall) {
			uninstallSelected();
		} else if (id == R.id.user_apps_date) {
			sortByDate();
			StatisticsReporter.report("app_sort_swi", 1);
		} else if (id == R.id.user_apps_frequance) {
			sortByFrequency();
			StatisticsReporter.report("app_sort_swi", 2);
		} else if (id == R.id.user_apps_size) {
			sortBySize();
			StatisticsReporter.report("app_sort_swi", 4);
		} else if (id == R.id.user_apps_battery) {
			sortByBattery();
			StatisticsReporter.report("app_sort_swi", 3);
		}
	}
	
	/**
	 * Mode 0 sorts userApps with JunkComparator in display mode 2; before the list is loaded it
	 * only removes the battery header.
	 */
	public void sortByDate() {
		sortMode = 0;
		prepareSort();
		
		if (listLoaded) {
			Collections.sort(userApps, new JunkComparator());
			userAppAdapter.setDisplayMode(2);
			userAppAdapter.setSortType(sortMode);
			userAppAdapter.notifyDataSetChanged();
			updateEmptyState(true);
		}

		removeBatteryHeader();
	}

	/**
	 * Mode 1 ignores listLoaded and rebuilds the grouped view from userApps on every call.
	 */
	public void sortByFrequency() {
		sortMode = 1;
		prepareSort();
		floatListView.setVisibility(View.VISIBLE);
		appListView.setVisibility(View.GONE);
		setupExpandableList();
		groupAdapter.notifyDataSetChanged();
		updateEmptyState(false);

		removeBatteryHeader();
	}

	/**
	 * Mode 2 follows the mode 0 flow with SizeComparator and display mode 1.
	 */
	public void sortBySize() {
		sortMode = 2;
		prepareSort();
		if (listLoaded) {
			Collections.sort(userApps, new SizeComparator());
			userAppAdapter.setDisplayMode(1);
			userAppAdapter.setSortType(sortMode);
			userAppAdapter.notifyDataSetChanged();
			updateEmptyState(true);
		}

		removeBatteryHeader();
	}

	/**
	 * Mode 3 keeps the battery header; if the data is not ready yet, BatteryListLoadCallback shows
	 * it once the items arrive.
	 */
	public void sortByBattery() {
		sortMode = 3;
		prepareSort();
		loadBatteryList();
		if (batteryDataReady) {
			showBatteryHeader();
		}
		updateEmptyState(true);
	}
	
	final void showBatteryHeader() {
		// The header is built once and reused across calls until removeBatteryHeader drops it.
		if (batteryHeaderView == null) {
			batteryHeaderView = BatteryAppListHelper.getInstance().createItemView(context,
					placeholderApp.getBattery().roundPercentage(2));
			
			// The adapter is detached and set again around addHeaderView because older Android
			// versions accept headers only before setAdapter.
			appListView.setAdapter(null);
			appListView.addHeaderView(batteryHeaderView, null, false);
			appListView.setAdapter(userAppAdapter);
		}

		// Sorting runs even before the list is loaded, but the adapter exists and is told of it
		// only after setupUserAppList.
		Collections.sort(userApps, new BatteryNameComparator());
		if (listLoaded) {
			userAppAdapter.setDisplayMode(3);
			userAppAdapter.setSortType(sortMode);
			userAppAdapter.notifyDataSetChanged();
		}
	}
	
	private void removeBatteryHeader() {
		if (batteryHeaderView != null) {
			appListView.removeHeaderView(batteryHeaderView);
		}
		batteryHeaderView = null;
	}

	/**
	 * Emptiness is judged by the cache's user app list, not by userApps; normal selects the flat
	 * list, false the grouped one.
	 */
	private void updateEmptyState(boolean normal) {
		if (settings.getUserApps().size() == 0) {
			floatListView.setVisibility(View.GONE);
			appListView.setVisibility(View.GONE);
			emptyView.setText(getString(R.string.app_manager_no_uerapp));
			emptyView.setVisibility(View.VISIBLE);
		} else {
			if (normal) {
				floatListView.setVisibility(View.GONE);
				appListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				floatListView.setVisibility(View.VISIBLE);
				appListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	private void prepareSort() {
		// Nothing needs to be prepared before sorting.
	}

	private void backUpSelected() {
		if (selectedApps.size() > 0) {
			AppManagerUtils.showBackupDialog(getActivity(), selectedApps);
			StatisticsReporter.report("app_ backup");
		} else {
			ToastManager.showToast(context, ToastCode.ZTOAST_APPMANAGER_SELECT_APP_FIRST);
		}
	}

	private void uninstallSelected() {
		if (selectedApps.size() > 0) {
			// Each selected app yields one expected result, so the count starts at the batch size.
			CleanActions.getInstance(context).prepareUninstall();
			pendingUninstallCount = selectedApps.size();
			for (AppItem item : selectedApps) {
				AppManagerUtils.uninstallPackage(this, item.getPackageName(), 1);
			}
			StatisticsReporter.report("app_uninstall", toUninstallReportType(sortMode));
			if (bulkDeleteMode == 2) {
				StatisticsReporter.report("spa_app_bulk_del");
			}
		} else {
			ToastManager.showToast(context, ToastCode.ZTOAST_APPMANAGER_SELECT_APP_FIRST);
		}
	}

	/**
	 * Maps the sort mode to the report code onClick also sends: 0 to 1, 1 to 2, 3 to 3, 2 to 4;
	 * any other mode gives 0.
	 */
	private int toUninstallReportType(int sortType) {
		int type = 0;
		switch (sortType) {
		case 0:
			type = 1;
			break;
		case 1:
			type = 2;
			break;
		case 3:
			type = 3;
			break;
		case 2:
			type = 4;
			break;
		}
		
		return type;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result for request 1 counts one uninstall, a cancelled one too. Packages are reported
		// only when the last expected result arrives, which also ends CleanActions' pause. The queue
		// is cleared once they are reported.
		if (requestCode == 1 && countPendingUninstall()) {
			reportUninstalled(uninstalledPackages);
			if (!uninstalledPackages.isEmpty()) {
				StatisticsReporter.report("app_uninstall_suc", uninstalledPackages);
			}
			uninstalledPackages.clear();
		}
	}

	private void reportUninstalled(List<String> uninstalledPackages) {
		CleanActions.getInstance(context).onAppsUninstalled(uninstalledPackages);
	}

	/**
	 * Counts down the pending uninstall results; returns true when the last one arrives.
	 */
	private boolean countPendingUninstall() {
		// At -1 nothing is pending, so results are ignored; for example, a batch of 2 goes from 2
		// to 1 (false), then from 1 to 0, which resets to -1 and returns true.
		if (pendingUninstallCount != -1) {
			--pendingUninstallCount;
			if (pendingUninstallCount == 0) {
				pendingUninstallCount = -1;
				return true;
			}
		}
		return false;
	}

	/**
	 * Modes outside 0 to 3 leave the view untouched.
	 */
	private void applySortMode(int sortMode) {
		if (sortMode == 0) {
			sortByDate();
		} else if (sortMode == 1) {
			sortByFrequency();
		} else if (sortMode == 2) {
			sortBySize();
		} else if (sortMode == 3) {
			sortByBattery();
		}
		
	}

	/**
	 * Rebuilds userApps from the cache and attaches the adapter and button listeners. listLoaded
	 * is set first so the sort run at the end takes its loaded path.
	 */
	private void setupUserAppList() {
		listLoaded = true;
		userApps.clear();
		userApps.addAll(AppInfoWrapper.wrapAll(settings.getUserApps()));
		userAppAdapter = new AppListAdapter(this, context, userApps);
		userAppAdapter.setShowSize(true);
		userAppAdapter.setDisplayMode(1);
		userAppAdapter.setShowCheckbox(true);
		userAppAdapter.setActionListener(this);

		appListView.setAdapter(userAppAdapter);
		appListView.setOnItemClickListener(this);

		backUpButton.setOnClickListener(this);
		uninstallButton.setOnClickListener(this);

		applySortMode(sortMode);
	}

	private void markBatteryLoaded() {
		batteryLoaded = true;
		refreshViews();
	}
	
	@Override
	public void onDestroyView() {
		IconLoader.getInstance().unbindServicer(this);
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		BCleanerApplication.getEventBus().unregister(this);
	}
	
	@Override
	public void onBack() {
		finishFragment();
		selectedApps.clear();
	}
	
	@Override
	public void onExtraClick() {
		startFragment(AppManagerFragment.class, null);
		StatisticsReporter.report("app_backup_list");
	}

	/**
	 * Half-transparent colors signal that nothing is selected; the buttons still respond then,
	 * with a toast asking to select an app first.
	 */
	private void updateButtonColors() {
		if (selectedApps.isEmpty()) {
			backUpButton.setTextColor(context.getResources().getColor(R.color.common_item_name_half_transparent));
			uninstallButton.setTextColor(context.getResources().getColor(R.color.common_red_half_transparent));
		} else {
			backUpButton.setTextColor(context.getResources().getColor(R.color.common_item_name));
			uninstallButton.setTextColor(context.getResources().getColor(R.color.common_red_normal));
		}
	}
	
}

/*
 * Shows the CPU cooling result screen: once the activity is created it reads the current CPU
 * report, turns it into one group of app entries for a floating expandable list, and styles the
 * header by problem state and temperature. The cooling button starts a boost on the listed apps,
 * plays a cooling or lag animation toward a target temperature, records the result and may request
 * an ad. The static side runs after an app scan: startBoostCheck loads running apps, and
 * BoostResultCallback stores them in SharedDataStore and calls onCoolFinished. This screen later
 * reads that stored list when no problem is reported. The report's Temperature object is converted
 * in place by several methods, so each reader first sets the unit it needs.
 */
package com.zendetra.supers.booster.function.cpu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.ad.option.RequestChanceOption;
import com.zendetra.supers.booster.event.IntRange;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.item.CpuBoostItem;
import com.zendetra.supers.booster.function.cpu.CpuManager;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.function.cpu.CpuProblemText;
import com.zendetra.supers.booster.function.cpu.CpuStatus;
import com.zendetra.supers.booster.function.cpu.anim.CpuAnimLauncher;
import com.zendetra.supers.booster.function.cpu.info.CpuFrequency;
import com.zendetra.supers.booster.function.cpu.info.CpuInfoBase;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.function.cpu.overheat.CpuEntry;
import com.zendetra.supers.booster.function.cpu.overheat.CpuGroup;
import com.zendetra.supers.booster.function.cpu.overheat.CpuReport;
import com.zendetra.supers.booster.function.cpu.overheat.Temperature;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureLevel;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureUnit;
import com.zendetra.supers.booster.function.functionad.view.ChargeLockHelper;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.StatisticsTracker;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.FloatTitleScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manage UI base on the cpu detection result
 *
 */
public class CpuCoolerFragment extends BaseFragment implements View.OnClickListener,
        CommonTitle.TitleBackListener
{
    /**
     * Order of units that the temperature tap cycles through; unitIndex points into it.
     */
    private final TemperatureUnit[] temperatureUnits = {TemperatureUnit.Celsius, TemperatureUnit.Fahrenheit};

    /**
     * Synced with the saved preference in setupTemperatureView and advanced modulo the array
     * length on each tap.
     */
    private int unitIndex = 0;

    /**
     * Holds the single group that buildResultCards adds; showResult expands group 0 from it.
     */
    private List<CpuGroup> resultCards = new ArrayList<>();

    /**
     * Package-visible, like listHeadView, so CpuScrollListener can read it.
     */
    FloatingGroupExpandableListView listView;

    private FragmentActivity hostActivity;

    /**
     * Priority of the reported CPU mode, used in onClick as the cooling step for a problem that is
     * not a lag.
     */
    private int cpuValue;

    private TextView logoText;

    private ImageView tempPic;

    View coolButton;

    Button coolButtonIcon;

    private FloatTitleScrollView floatTitleView;

    private View headContainer;

    View listHeadView;

    private CpuReport cpuResult;

    CommonTitle titleBar;

    /**
     * Maps a package name to its CPU percent for the first app of a problem report; filled by
     * initCpuData and read by buildResultCards.
     */
    private Map<String, Integer> runningAppMemory;

    /**
     * Sum of the memory of the cached running apps, added in buildResultCards and turned into the
     * cooling step by bucketMemory when no problem was reported.
     */
    private long totalMemory;

    private SettingsCache cpuCooler = new SettingsCache(BCleanerApplication.getAppContext());

    private CpuStatus cpuState;
    /**
     * Screen state from getResultState: 1 is high temperature, 2 is lag, 3 is no problem but a
     * temperature level, 4 is no problem otherwise, and -1 is a problem whose mode is none of
     * these.
     */
    private int state;
    /**
     * 10 when the report has a problem, 11 otherwise.
     */
    private int pageType;
    /**
     * Apps handed to the boost when the cool button is pressed; rebuilt by buildResultCards.
     */
    private List<RunningAppModel> runningApps = new ArrayList<>();
    private ViewStub scrollViewStub;
    private View blankPlace;
    private View rootView;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initCpuData must run first because the state, the page type and the cards all read
        // cpuResult. The support library calls onViewCreated before this method, so the views that
        // showResult touches are already bound.
        initCpuData();
        state = getResultState();
        pageType = getPageType();
        // With no problem and no cached running apps there is nothing to show, so the screen
        // closes and the app's launch intent is started with CLEAR_TOP, which clears any
        // activities above it in the task.
        if(buildResultCards()) {
            showResult();
        }else {
            finishFragment();
            Intent intent = BCleanerApplication.getLaunchIntent(hostActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Registering while attached lets onEventMainThread close the screen on CpuInfoBase
        // events; onDetach undoes it.
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BCleanerApplication.getEventBus().unregister(this);
    }

    /**
     * Only a report with a problem fills the fields: the temperature is set to Celsius, the first
     * listed app is kept with its CPU percent, and the mode and its priority are stored. It relies
     * on such a report listing at least one app. Returns whether it filled them.
     */
    private boolean initCpuData() {
        boolean success = false;
        cpuResult = CpuProblemManager.getInstance().getProblem();
        if (cpuResult.hasProblem()) {
            Temperature cpuTemp = cpuResult.getTemperature();
            cpuTemp.toCelsius();
            runningAppMemory = new HashMap<String, Integer>();
            final AppCpuUsage energyUse = cpuResult.getApps().get(0);
            runningAppMemory.put(energyUse.getPackageName(), energyUse.getCpuPercent());
            cpuState = cpuResult.getMode();
            cpuValue = cpuState.getPriority();
            success = true;
        }
        return success;
    }

    /**
     * Builds exactly one group for the list. With a problem, the single app from runningAppMemory
     * becomes the entry and a RunningAppModel holding only its package name for the boost. Without
     * one, the list cached under "key_running_apps_for_cup" supplies the entries, the memory total
     * and the boost list, and a null or empty cache returns false.
     */
    private boolean buildResultCards() {
        // Clearing first keeps repeated calls from stacking groups or apps.
        resultCards.clear();
        runningApps.clear();
        if (cpuResult.hasProblem()) {
            final List<CpuEntry> itemCpuGroup = new ArrayList<CpuEntry>();
            for (final Iterator<Map.Entry<String, Integer>> iterator = runningAppMemory.entrySet().iterator(); iterator.hasNext(); ) {
                final CpuEntry cpuRangeUsage = new CpuEntry();
                final Map.Entry<String, Integer> entry = iterator.next();
                final AppCpuUsage appCpuUsage = new AppCpuUsage();
                appCpuUsage.setPackageName(entry.getKey());
                appCpuUsage.setCpuPercent(entry.getValue());
                cpuRangeUsage.setApp(appCpuUsage);
                itemCpuGroup.add(cpuRangeUsage);

                RunningAppModel runningApp = new RunningAppModel();
                runningApp.packageName = entry.getKey();
                runningApps.add(runningApp);
            }
            final CpuGroup cpuGroup = new CpuGroup(itemCpuGroup);
            cpuGroup.setTitle(getString(cpuState.getTitleRes()));
            resultCards.add(cpuGroup);
        } else {
            // This local list shadows the field and is copied into the field at the end of the
            // branch.
            List<RunningAppModel> runningApps = (List<RunningAppModel>) SharedDataStore.get("key_running_apps_for_cup");
            if (runningApps == null || runningApps.isEmpty()) {
                return false;
            }
            final List<CpuEntry> itemCpuGroup = new ArrayList<CpuEntry>();
            for (RunningAppModel runningApp : runningApps) {
                CpuEntry cpuRangeUsage = new CpuEntry();
                cpuRangeUsage.setReading(runningApp);
                itemCpuGroup.add(cpuRangeUsage);
                totalMemory += runningApp.memory;
            }
            final CpuGroup cpuGroup = new CpuGroup(itemCpuGroup);
            // The count is passed as a string; for example, 5 cached apps put "5" into the title.
            cpuGroup.setTitle(getString(R.string.cpu_cool_down_further, ""+itemCpuGroup.size()));
            resultCards.add(cpuGroup);
            this.runningApps.addAll(runningApps);
        }
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Kept for onActivityCreated and onClick, which run after the view exists.
        hostActivity = this.getActivity();
        rootView = inflater.inflate(R.layout.fragment_cpu_layout, viewGroup, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        titleBar = (CommonTitle) findViewById(R.id.title);
        titleBar.setBackGroundTransparent();

        coolButton = findViewById(R.id.btn);
        coolButtonIcon = (Button) findViewById(R.id.common_round_button_icon);
        ((TextView) findViewById(R.id.common_round_button_label)).setText(R.string.common_cooldown);
        headContainer = findViewById(R.id.head_container);
        ColorStatusBarUtil.appendStatusBarHeight(headContainer);

        logoText = (TextView) findViewById(R.id.head_logo);
        tempPic = (ImageView) findViewById(R.id.head_temp_pic);

        listView = (FloatingGroupExpandableListView) findViewById(R.id.floating_listView);
        // Inflated against listView for layout params but not attached; CpuScrollListener uses its
        // height as the row height in the scroll offset.
        listHeadView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_clean_main_head_for_space,
                listView, false);
        listView.setGroupIndicator(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The temperature view stays uninflated unless setupTemperatureView runs, which happens
        // only for states 1 and 3.
        scrollViewStub = (ViewStub) findViewById(R.id.scrollview);
        blankPlace = findViewById(R.id.blank_place);
        super.onViewCreated(view, savedInstanceState);
    }

    private void showResult() {
        final Temperature cpu = cpuResult.getTemperature();
        titleBar.setOnBackListener(this);

        // buildResultCards adds one group whenever it succeeds, so group 0 always exists here.
        final CpuAdapter cpuAdapter = new CpuAdapter(resultCards, hostActivity, cpuState);
        FloatExpandableListAdapter adapter = new FloatExpandableListAdapter(cpuAdapter);
        listView.setAdapter(adapter);
        listView.expandGroup(0);

        // State 4 means no problem and no temperature level, so a plain message replaces the
        // temperature picture.
        if (state == 4) {
            logoText.setText(R.string.cpu_coll_down_cpu);
            logoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cpu_no_temp_icon, 0, 0);
            tempPic.setVisibility(View.GONE);
        } else if (state == 2) {//lag
            logoText.setText(R.string.cpu_device_running_slow);
            logoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cpu_blcok_icon, 0, 0);
            tempPic.setVisibility(View.GONE);
        } else if (state == 1) { //Hot
            logoText.setVisibility(View.GONE);
            setupTemperatureView(cpu);
        } else if (state == 3) {
            logoText.setVisibility(View.GONE);
            setupTemperatureView(cpu);
        }
        // The lag state relabels the screen and button as a boost. Every other state uses cooler
        // wording, which resets the label set in onViewCreated.
        if (state == 2) {
            titleBar.setTitleName(R.string.boost_main_act_title);
            ((TextView) findViewById(R.id.common_round_button_label)).setText(R.string.common_boost);
        } else {
            ((TextView) findViewById(R.id.common_round_button_label)).setText(R.string.common_cooldown);
            titleBar.setTitleName(R.string.cpu_cooler);
        }

        // The header colour follows the temperature level only for the theme named by this string,
        // and levels other than State1 to State3 get the State1 colour. Other themes use a fixed
        // drawable.
        final TemperatureLevel level = TemperatureLevel.fromTemperature(cpu);
        if ("com.zendetra.supers.booster.internal.classic".equals(
                AppComponents.getInstance().getAppPreferences().getAppTheme())) {
            int headerColor;
            if (TemperatureLevel.State1.equals(level)) {
                headerColor = 0xFF76B54B;
            } else if (TemperatureLevel.State2.equals(level)) {
                headerColor = 0xFFEBA85D;
            } else if (TemperatureLevel.State3.equals(level)) {
                headerColor = 0xFFD46565;
            } else {
                headerColor = 0xFF76B54B;
            }
            headContainer.setBackgroundColor(headerColor);
        } else {
            headContainer.setBackgroundResource(R.drawable.storage_main_act_drawable);
        }

        // Click listeners are attached last, after the data they use is ready.
        coolButton.setOnClickListener(this);
        coolButtonIcon.setOnClickListener(this);
    }

    /**
     * Attaches the scroll listener and aligns unitIndex with the saved unit, so the first tap
     * moves to the other unit. It then inflates the ViewStub and fills it. A ViewStub can be
     * inflated only once, so this must run at most once per view.
     */
    private void setupTemperatureView(Temperature cpu) {
        listView.setOnScrollListener(new CpuScrollListener(this, cpu));

        TemperatureUnit curTemperatureUnit = AppComponents.getInstance().getAppPreferences().getTemperatureUnit();
        // If the saved unit matches none of the entries, unitIndex keeps its previous value.
        for (int i = 0, len = temperatureUnits.length; i < len; i++) {
            if (temperatureUnits[i].equals(curTemperatureUnit)) {
                unitIndex = i;
                break;
            }
        }

        floatTitleView = (FloatTitleScrollView) scrollViewStub.inflate();
        floatTitleView.setCanDispatchTouchEvent(true);
        floatTitleView.getTextViewNumber().setOnClickListener(this);
        floatTitleView.getTextViewUnit().setOnClickListener(this);
        updateTemperatureView(cpu);
    }

    private void updateTemperatureView(Temperature temperature) {
        // Skips when the fragment is detached or when the temperature view was never inflated
        // (states 2 and 4).
        if (!isAdded() || floatTitleView == null) {
            return;
        }

        TemperatureUnit unit = AppComponents.getInstance().getAppPreferences().getTemperatureUnit();
        // convertTo changes the report's shared Temperature in place, so it is set back to Celsius
        // below.
        temperature.convertTo(unit);
        floatTitleView.setNumberText(String.valueOf(temperature.getIntValue()));
        floatTitleView.setUnitText((CharSequence) temperature.getUnit().getLabel());

        // Restoring Celsius before describeProblem reads cpuResult keeps the report in the unit
        // that initCpuData set.
        temperature.toCelsius();
        floatTitleView.setDescription(CpuProblemText.describeProblem(getActivity(), cpuResult));
    }

    @Override
    public void onBack() {
        finishFragment();
    }

    private int getPageType() {
        return cpuResult.hasProblem() ? 10 : 11;
    }

    /**
     * With a problem, HIGHTEMP and OVERHEAT map to 1, BLOCK maps to 2, and any other mode stays
     * -1. Without a problem, the temperature level decides between 3 and 4.
     */
    private int getResultState() {
        int resultState = -1;
        if (cpuResult.hasProblem()) {
            CpuStatus statusCpu = cpuResult.getMode();
            if (statusCpu == CpuStatus.HIGHTEMP || statusCpu == CpuStatus.OVERHEAT) {//high temperature
                resultState = 1;
            } else if (statusCpu == CpuStatus.BLOCK) { //Lag
                resultState = 2;
            }
        } else {
            resultState = hasCoolableApps(cpuResult.getTemperature()) ? 3 : 4;
        }
        return resultState;
    }

    @Override
    public void onClick(final View v) {
        // The temperature text views exist only once floatTitleView is inflated, hence the null
        // check; a tap cycles the unit and redraws.
        if (floatTitleView != null &&
                (v.equals(floatTitleView.getTextParentView())
                        || v.equals(floatTitleView.getTextViewNumber())
                        || v.equals(floatTitleView.getTextViewUnit()))) {
            switchTemperatureUnit();
            updateTemperatureView(cpuResult.getTemperature());
        } else if (v.equals(coolButton) || v == coolButtonIcon) {
            // The boost runs over runningApps before any animation starts: for a problem this is
            // the one flagged app, otherwise the cached list.
            BoostManager.getInstance().updateBoostMode(true);
            BoostManager.getInstance().createCurrentTask().startBoost(runningApps);

            final TemperatureUnit unit = AppComponents.getInstance().getAppPreferences().getTemperatureUnit();
            final Temperature temperature = cpuResult.getTemperature();
            // The shared Temperature is converted in place to the saved unit, so temperatureValue
            // and the target are both in the unit passed to the animation.
            temperature.convertTo(unit);
            int temperatureValue = temperature.getIntValue();

            if (cpuResult.hasProblem()) {
                // A lag skips the temperature animation and clears the problem instead of
                // recording a cooling temperature.
                if (cpuResult.getMode().equals(CpuStatus.BLOCK)) {
                    CpuAnimLauncher.getInstance().startLagAnim(hostActivity);
                    CpuProblemManager.getInstance().clearProblem();
                    StatisticsReporter.report("cpu_spe_cli");
                } else {
                    // The mode's priority is the cooling step. If calcReleasedAmount returns 2 for
                    // a priority of 2, a reading of 45 gives a target of 43.
                    int targetTemperatureValue = temperatureValue - calcReleasedAmount(cpuValue, unit);
                    CpuAnimLauncher.getInstance().startCleanAnim(hostActivity, temperatureValue, targetTemperatureValue, unit);
                    recordCoolResult(temperatureValue, targetTemperatureValue);
                }
            } else {
                // Without a problem the step comes from the cached apps' memory; for example,
                // 250000 KB is 244 MB, which gives step 2.
                int releaseUnit = bucketMemory(totalMemory);
                int targetTemperatureValue = temperatureValue - calcReleasedAmount(releaseUnit, unit);
                CpuAnimLauncher.getInstance().startCleanAnim(hostActivity, temperatureValue, targetTemperatureValue, unit);
                recordCoolResult(temperatureValue, targetTemperatureValue);
            }
            // The ad request is made for every mode once the cool button has been handled, lag
            // included.
            prepareCoolAd(getActivity());
        }
    }

    /**
     * Schedules CoolDownTask on the main thread after 3000 ms to end the animation, stores the
     * target as the cooled temperature, reports the level, then dismisses the problem. The level
     * reads cpuResult's mode before dismissProblem, and it reads isRecentlyCooled after the
     * cooling record is stored.
     */
    private void recordCoolResult(int temperatureValue, int targetTemperatureValue) {
        final CoolDownTask coolDownTask = new CoolDownTask(CpuCoolerFragment.this);
        BCleanerApplication.postToMainThreadDelayed(coolDownTask, 3000L);

        final TemperatureUnit unit = AppComponents.getInstance().getAppPreferences().getTemperatureUnit();
        // The target is saved in the saved preference unit, the same unit onClick converted to.
        CpuProblemManager
                .getInstance()
                .recordCoolingTemperature(new Temperature(targetTemperatureValue, unit));
        StatisticsReporter
                .report("cpu_coo_suc",
                        String.valueOf(CpuManager.getCpuLevel(cpuResult.getMode(), temperatureValue, CpuProblemManager.getInstance().isRecentlyCooled())));

        CpuProblemManager.getInstance().dismissProblem();
    }

    private void switchTemperatureUnit() {
        // With two units the index alternates: from 1 it becomes 2 % 2 = 0, back to Celsius. The
        // choice is saved so that updateTemperatureView picks it up.
        unitIndex++;
        unitIndex %= temperatureUnits.length;
        AppComponents.getInstance().getAppPreferences().setTemperatureUnit(temperatureUnits[unitIndex]);
    }

    /**
     * Package-visible so CpuScrollListener can call it; states 3 and 4 also depend on it.
     */
    boolean hasCoolableApps(Temperature cpu) {
        return TemperatureLevel.hasLevel(cpu);
    }

    // Maps the freed memory (KB) to a cooling step of 1 to 3
    private int bucketMemory(final long totalMemory) {
        int batteryusage;
        // Example: 250000 KB / 1024 is 244 MB by integer division, which falls in the 200 to 300
        // band and gives 2; exactly 200 MB gives 1 and 301 MB gives 3.
        final long megaBytes = totalMemory / 1024;
        if (megaBytes <= 200L) {
            batteryusage = 1;
        } else if (200L < megaBytes && megaBytes <= 300L) {
            batteryusage = 2;
        } else {
            batteryusage = 3;
        }
        return batteryusage;
    }

    /**
     * Wraps the step as a Temperature in the given unit and reads it back as an int in the saved
     * preference unit. The result is the number of degrees subtracted for the target.
     */
    private int calcReleasedAmount(int temperatureValue, TemperatureUnit unit) {
        final Temperature coolingAmount = new Temperature(temperatureValue, unit);
        coolingAmount.convertTo(unit);
        coolingAmount.convertTo(AppComponents.getInstance().getAppPreferences().getTemperatureUnit());

        return coolingAmount.getIntValue();
    }

    /**
     * Closes the screen when a CpuInfoBase event arrives; the isAdded check keeps it from acting
     * once the fragment has been removed.
     */
    public void onEventMainThread(CpuInfoBase info) {
        if (isAdded()) {
            finishFragment();
        }
    }

    /**
     * Entry point for the scan: the loader's result goes to BoostResultCallback, which caches it
     * and calls onCoolFinished with this same context.
     */
    public static void startBoostCheck(Context context) {
        AppListLoader appListLoader = new AppListLoader(context);
        appListLoader.setListener(new BoostResultCallback(context));
        appListLoader.startLoad();
    }

    /**
     * Picks the scan animation mode from the refreshed report, checked in this order. Recently
     * cooled gives mode 2; no problem plus a recent boost gives 1; no running apps gives 2 and
     * dismisses the problem; otherwise the result is mode 3. The first three cases report
     * "cpu_coo_suc" and may request a normal ad, while the last may request a result ad. A
     * detection event is reported in every case.
     */
    static void onCoolFinished(Context appContext, List<RunningAppModel> runningApp) {
        // Must come first, because buildBoostParams refreshes the problem that the branches below
        // read.
        CpuBoostItem cpuCooledParam = buildBoostParams();

        StatisticsTracker.getInstance().setEntrance(cpuCooledParam.getLevel());
        StatisticsBean statisticsBean = StatisticsBean.create();
        statisticsBean.operationId = "cpu_coo_suc";
        Temperature temperature = cpuCooledParam.getTemperature();
        // getCpuLevel is given the Celsius value, since buildBoostParams left the temperature in
        // the saved unit.
        temperature.toCelsius();

        if (CpuProblemManager.getInstance().isRecentlyCooled()) {
            CpuAnimLauncher.getInstance().startScanAnim(appContext, 2);
            statisticsBean.entrance = String.valueOf(CpuManager.getCpuLevel(cpuCooledParam.getState(), temperature.getValue(), cpuCooledParam.isChilling()));
            StatisticsReporter.report(statisticsBean);
            prepareNormalAd(appContext);
        } else if (!CpuProblemManager.getInstance().getProblem().hasProblem() &&
                BoostManager.getInstance().isBoostedRecently()) {
            CpuAnimLauncher.getInstance().startScanAnim(appContext, 1);
            statisticsBean.entrance = String.valueOf(CpuManager.getCpuLevel(cpuCooledParam.getState(), temperature.getValue(), cpuCooledParam.isChilling()));
            StatisticsReporter.report(statisticsBean);
            prepareNormalAd(appContext);
        } else if (runningApp.isEmpty()) {
            CpuAnimLauncher.getInstance().startScanAnim(appContext, 2);
            statisticsBean.entrance = String.valueOf(CpuManager.getCpuLevel(cpuCooledParam.getState(), temperature.getValue(), cpuCooledParam.isChilling()));
            StatisticsReporter.report(statisticsBean);

            CpuProblemManager.getInstance().dismissProblem();
            BCleanerApplication.postEvent(new CpuFrequency());

            prepareNormalAd(appContext);
        } else {
            // The list is cached only when there is no problem, because buildResultCards reads the
            // cache only in that case.
            if (!CpuProblemManager.getInstance().getProblem().hasProblem()) {
                SharedDataStore.put("key_running_apps_for_cup", new ArrayList<RunningAppModel>(runningApp));
            }
            prepareResultAd(appContext);
            CpuAnimLauncher.getInstance().startScanAnim(appContext, 3);
        }

        StatisticsBean statisticsBeanDetect = StatisticsBean.create();
        // Blocked results report "cpu_cat_cli" with no entrance; all others report "cpu_mem_cli"
        // with the level as the entrance.
        if (cpuCooledParam.isBlocked()) {
            statisticsBeanDetect.operationId = "cpu_cat_cli";
        } else {
            final Temperature coolTemp = cpuCooledParam.getTemperature();
            coolTemp.toCelsius();
            int level = CpuManager.getCpuLevel(cpuCooledParam.getState(), coolTemp.getValue(), cpuCooledParam.isChilling());
            statisticsBeanDetect.operationId = "cpu_mem_cli";
            statisticsBeanDetect.entrance = String.valueOf(level);
        }
        StatisticsReporter.report(statisticsBeanDetect);
    }

    /**
     * Refreshes the report, then packs its mode, its temperature, its first app and the
     * recent-cool flag into a CpuBoostItem. Without a problem or apps, the package stays null and
     * the percent stays 0. The temperature is converted to the saved unit only when the unit names
     * differ, compared by toString.
     */
    private static CpuBoostItem buildBoostParams() {
        CpuProblemManager.getInstance().refreshProblem();
        CpuReport cpuState = CpuProblemManager.getInstance().getProblem();
        String packageName = null;
        int cpuPercent = 0;

        CpuStatus state = cpuState.getMode();
        Temperature temperature = cpuState.getTemperature();
        boolean chilling = CpuProblemManager.getInstance().isRecentlyCooled();
        if (cpuState.hasProblem()) {
            List<AppCpuUsage> apps = cpuState.getApps();
            if (apps.size() > 0) {
                AppCpuUsage appCpuUsage = apps.get(0);
                packageName = appCpuUsage.getPackageName();
                cpuPercent = appCpuUsage.getCpuPercent();
            }
        }

        if (!temperature.getUnit().toString().equals(AppComponents.getInstance().getAppPreferences().getTemperatureUnit().toString())) {
            temperature.convertTo(AppComponents.getInstance().getAppPreferences().getTemperatureUnit());
        }
        return new CpuBoostItem(state, temperature, packageName, cpuPercent, chilling);
    }

    /**
     * Posts the ad event only when the charge-lock card is not due and flag 24 is not set. Within
     * those gates, it requests when there is no cached option, when the chance is "2", or when the
     * option is a Z type.
     */
    private static void prepareCoolAd(Context appContext) {
        if (!ChargeLockHelper.getInstance(appContext).shouldShowCard()) {
            if (!SharedDataStore.isFlagSet(Integer.valueOf(24))) {
                RequestChanceOption option = RequestChanceOption.loadFromCache(appContext, "key_remote_control_cpu_ad_position");
                if (option == null || "2".equals(option.getRequestChance()) || option.isZType()) {
                    BCleanerApplication.postEvent(new IntRange(8, 1));
                    Loger.i("BCleanerAdAdapter", "[cpu] prepare ad");
                }
            }
        }
    }

    /**
     * Uses the same gates as prepareCoolAd but requests only when a cached option has a chance of
     * "3".
     */
    private static void prepareResultAd(Context appContext) {
        if (!ChargeLockHelper.getInstance(appContext).shouldShowCard()) {
            if (!SharedDataStore.isFlagSet(Integer.valueOf(24))) {
                RequestChanceOption option = RequestChanceOption.loadFromCache(appContext, "key_remote_control_cpu_ad_position");
                if (option != null) {
                    if ("3".equals(option.getRequestChance())) {
                        BCleanerApplication.postEvent(new IntRange(8, 1));
                        Loger.i("BCleanerAdAdapter", "[cpu] prepare ad");
                    }
                }
            }
        }
    }

    /**
     * Uses the same gates but requests when a cached option exists with any chance other than "1";
     * a missing option requests nothing.
     */
    private static void prepareNormalAd(Context appContext) {
        if (!ChargeLockHelper.getInstance(appContext).shouldShowCard()) {
            if (!SharedDataStore.isFlagSet(Integer.valueOf(24))) {
                RequestChanceOption option = RequestChanceOption.loadFromCache(appContext, "key_remote_control_cpu_ad_position");
                if (option != null) {
                    if (!"1".equals(option.getRequestChance())) {
                        BCleanerApplication.postEvent(new IntRange(8, 1));
                        Loger.i("BCleanerAdAdapter", "[cpu] prepare ad");
                    }
                }
            }
        }
    }
}

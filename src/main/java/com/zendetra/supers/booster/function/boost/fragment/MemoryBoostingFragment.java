/*
 * Runs the memory-boost screen. It reads the running apps from SharedDataStore and starts a
 * BoostStrategy once the animation scene starts. Bus events then raise the freed-memory total and
 * the progress, and at the end it switches to a done view that may carry an ad. The counters,
 * flags and views are package-visible, so the listener classes in this package change them
 * directly and call showFreedMemory and updateProgress. The calls run in this order: onAttach
 * creates the home-key watcher, onViewCreated builds the views and registers every listener,
 * onActivityCreated either finishes or sets up the counters, and onSceneStart launches the boost.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.anim.AnimController;
import com.zendetra.supers.booster.anim.SceneListener;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.eventbus.AsyncEventListener;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.event.AdEvent;
import com.zendetra.supers.booster.eventbus.event.BoostFinishedEvent;
import com.zendetra.supers.booster.event.EntityHolder;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.event.EntityWrapper;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.BoostStrategy;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityTipWindow;
import com.zendetra.supers.booster.function.boost.accessibility.model.BoostDoneEvent;
import com.zendetra.supers.booster.function.boost.event.ProcessAnimDoneEvent;
import com.zendetra.supers.booster.function.boost.memory.BoostDoneViewHolder;
import com.zendetra.supers.booster.function.boost.memory.ProcessViewHolder;
import com.zendetra.supers.booster.function.boost.animation.BoostScene;
import com.zendetra.supers.booster.function.functionad.FunctionAdController;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;
import com.zendetra.supers.booster.function.functionad.event.AdRefreshEvent;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;
import com.zendetra.supers.booster.function.timing.ClickThrottle;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.service.HomeKeyListener;
import com.zendetra.supers.booster.service.HomeKeyWatcher;
import com.zendetra.supers.booster.statistics.PageStatistic;
import com.zendetra.supers.booster.statistics.StatsRecorder;
import com.zendetra.supers.booster.util.WindowUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

import java.util.List;

/**
 * The lint check is silenced because the only constructor takes a presenter, so the framework
 * cannot recreate this fragment through a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class MemoryBoostingFragment extends BaseFragment implements SceneListener,
        CommonTitle.TitleBackListener, BoostDoneViewHolder.DoneListener, HomeKeyListener {
    public MemoryBoostingFragment(ActivityPresenter present) {
        super(present);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false selects the plain layout, not the surface-view one.
        return createView(inflater, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context is kept because it outlives the activity; showResult uses it to
        // read strings.
        context = getActivity().getApplicationContext();
        animScene = new BoostScene(context);

        title = (CommonTitle) findView(R.id.memory_boosting_title_layout);
        title.setBackGroundTransparent();
        processView = new ProcessViewHolder(findView(R.id.memory_boosting_process_layout));
        doneView = new BoostDoneViewHolder(findView(R.id.memory_boosting_done_layout),
                2, 12);
        animView = (AnimController) findView(R.id.memory_boosting_anim_view);
        animView.setAnimScene(animScene);

        // Both stay hidden at first: the process view appears in onSceneStart and the done view in
        // showResult.
        processView.setVisibility(View.INVISIBLE);
        doneView.setVisibility(View.INVISIBLE);
        doneView.setBackListener(this);
        title.setOnBackListener(this);
        doneView.setDoneListener(this);

        // All eleven listeners are registered together. They are removed in onDestroyView and
        // again in onDestroy.
        eventBus.register(runningAppListener, opListener, resultListener, processListener,
                boostStateListener, boostDoneListener, adShowListener,memoryUpdateListener,adLoadListener, adCloseListener, adErrorListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast is unchecked, so the store must hold a List<RunningAppModel> under this key. A
        // missing or empty list closes the fragment at once, which also keeps updateProgress from
        // dividing by a zero size.
        List<RunningAppModel> apps = (List<RunningAppModel>) SharedDataStore.get("key_to_boost_running_apps");
        if (apps == null || apps.size() == 0) {
            finishFragment();
        } else {
            Bundle data = getArguments();
            if (data != null) {
                backToHome = data.getBoolean("arg_back_to_home_page", false);
            }
            runningApps = apps;
            freedMemory = 0L;
            boostedCount = 0;
            // This is true when at least one app cannot be boosted through accessibility.
            // RunningAppListener reads it once, to schedule the later switch to slow motion.
            hasRemainingApps = hasRunningAppsToKill(runningApps);
            powerMode = false;
            animScene.setListener(this);
            // If any app needs a normal kill, the scene runs at normal speed until
            // ResumeBoostRunnable slows it. If every app is accessibility-boostable, power mode
            // and its tips are used from the start.
            if (hasRemainingApps) {
                animScene.setSlowMotion(false);
                powerMode = false;
            } else {
                powerMode = true;
            }
            title.setTitleName(getString(R.string.boost_main_act_title));
            // These draw the starting state, a zero total and "0/N", before any app event arrives.
            showFreedMemory();
            updateProgress();
            timeStats.start();
            // The screen is kept awake while the boost runs.
            setScreenKeepOn(true);
        }
    }


    final void setScreenKeepOn(boolean keepOn) {
        // getActivity() is only used while the fragment is added, because a detached fragment has
        // no window.
        if (isAdded()) {
            WindowUtil.keepScreenOn(getActivity().getWindow(), keepOn);
        }
    }

    private void startMainActivity() {
        Intent i = new Intent(getActivity(), HomeActivity.class);
        // With CLEAR_TOP, an existing home activity is brought forward and the activities above it
        // are closed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops bus events from touching views that are already gone.
        eventBus.unregisterAll();
        if (adController != null) {
            adController.destroy();
        }
        if (doneView != null) {
            doneView.destroyAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        clickThrottle.schedule();
        AccessibilityTipWindow.dismiss(false);
        // finishPending is set when home was pressed. On return the result screen is shown instead
        // of resuming the progress.
        if (finishPending) {
            showResult();
        }
    }

    public boolean isAdReady() {
        // With no controller there is no card, so the answer is false.
        return adController != null ? adController.isCardReady() : false;
    }

    @Override
    public void onBack() {
        // Taps are ignored while the throttle is closed. If an ad card is ready, the first back
        // only closes the card.
        if (clickThrottle.isReady()) {
            if (isAdReady()) {
                adController.closeCard();
            } else {
                if (backToHome) {
                    startMainActivity();
                }
                finishBoost();
            }
        }
    }

    public void finishBoost() {
        if (animView != null) {
            animView.stop();
        }
        finishFragment();
    }

    @Override
    protected boolean onBackPressed() {
        if (clickThrottle.isReady()) {
            if (isAdReady()) {
                adController.closeCard();
            } else {
                if (backToHome) {
                    startMainActivity();
                }
                finishBoost();
            }
        }
        // It returns true even while the throttle blocks, so the system never handles back itself
        // here.
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The watcher is created only once, so a second attach reuses it.
        if (homeKeyWatcher == null) {
            homeKeyWatcher = new HomeKeyWatcher(activity.getApplicationContext(), this);
        }
    }

    @Override
    public void onDetach() {
        if (homeKeyWatcher != null) {
            homeKeyWatcher.unregister();
        }
        // Page statistics are uploaded only after the result was shown, together with whether the
        // done view's ad was on screen.
        if (doneView != null && finishedBoost) {
            memoryRecord.setResult(doneView.isAdShowing());
            memoryRecord.upload();
        }
        if (finishedBoost) {
            // Other parts of the app hear about a finished boost only if the result screen was
            // reached.
            BCleanerApplication.postEvent(new BoostFinishedEvent());
        }
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (doneView != null && finishedBoost) {
            // Recording only after finishedBoost means the measured time starts at the
            // timeStats.start() inside showResult.
            timeStats.record(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregisterAll();
    }

    final void showResult() {
        // The guard makes repeated calls, from onResume or from listeners, build the result only
        // once.
        if (!finishedBoost) {
            finishedBoost = true;
            doneView.setVisibility(View.VISIBLE);
            doneView.showDoneContent();
            doneView.getContentView().requestLayout();
            // A zero total means nothing was freed, so the optimal-state text is shown in place of
            // a size.
            boolean optimus = freedMemory == 0L;
            String s = "";
            if (optimus) {
                s = context.getString(R.string.boosted_to_optimus_tips);
                animScene.showText(s, optimus);
            } else {
                FileSizeFormatter.FileSize size = FileSizeFormatter.convertRamSize(freedMemory);
                // mSize is parsed as a float, so the formatter must produce a plain number string.
                animScene.setBoostSize(Float.parseFloat(size.mSize), size.mUnit.toString(), optimus);
            }
            // Both runnables are posted on the title view: the RAM-size update after 100 ms with
            // the same flag and text, and the hide step after 5000 ms.
            title.postDelayed(new RamSizeUpdater(this,optimus,s), 100L);
            // The page record and the timer restart here, and onStop and onDetach read them later.
            memoryRecord.start();
            timeStats.start();
            title.postDelayed(new HideBoostViewRunnable(this), 5000L);
        }
    }


    private boolean hasRunningAppsToKill(List<RunningAppModel> apps) {
        // The scan stops at the first app that is not accessibility-boostable and returns true.
        for (RunningAppModel app : apps) {
            if (!BoostManager.getInstance().isAccessibilityBoostable(app)) {
                return true;
            }
        }
        return false;
    }

    final void showFreedMemory() {
        FileSizeFormatter.FileSize size = FileSizeFormatter.convertRamSize(freedMemory);
        processView.setRamSize(size);
    }

    final void updateProgress() {
        // For example, 3 of 12 apps boosted gives "3/12" and a time scale of 0.25.
        StringBuffer sb = new StringBuffer().append(boostedCount)
                .append("/").append(runningApps.size());
        float progress = boostedCount * 1f / runningApps.size();
        animScene.setTimeScale(progress);
        animScene.setSize(boostedCount, runningApps.size());
        processView.progressText.setText(sb.toString());
        // In power mode the tips line shows the power-boost text, otherwise the regular one.
        if (powerMode) {
            processView.tipsText.setText(R.string.boosting_power_tips);
        } else {
            processView.tipsText.setText(R.string.boosting_tips);
        }
    }

    @Override
    public void onSceneStart() {
        // If the scene starts again, the guard stops a second boost from launching.
        if (!boostStarted) {
            boostStarted = true;
            processView.setVisibility(View.VISIBLE);
            BoostManager manager = BoostManager.getInstance();
            // The mode is refreshed first, so the task created next matches the current setting.
            manager.refreshBoostMode();
            BoostStrategy current = manager.createCurrentTask();
            // RunningAppListener measures its slow-motion delay from this timestamp.
            boostStartTime = System.currentTimeMillis();
            current.startBoost(runningApps);
        }
    }

    @Override
    public void onSceneStop() {
    }

    @Override
    public void onBoostFinished() {
        // The done view asks for an ad only once, however often the scene reports it has finished.
        if (!doneShown) {
            doneShown = true;
            doneView.tryShowAd();
        }
    }

    public static View createView(LayoutInflater inflater, ViewGroup container, boolean bSurfaceView) {
        int resId = bSurfaceView ? R.layout.fragment_memory_boosting_surfaceview :
                R.layout.fragment_memory_boosting;
        return inflater.inflate(resId, container, false);
    }

    @Override
    public void onHomeKeyPressed() {
        // Later app events are ignored while the flag is set, and the next onResume shows the
        // result.
        finishPending = true;
        processView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRecentAppsKey() {

    }

    @Override
    public void onLockKeyPressed() {

    }

    private HomeKeyWatcher homeKeyWatcher;
    private Context context;
    CommonTitle title;
    ProcessViewHolder processView;
    BoostDoneViewHolder doneView;
    private AnimController animView;
    BoostScene animScene;
    FunctionAdController adController;
    private List<RunningAppModel> runningApps;
    /**
     * This is the sum of the memory values of the apps reported so far.
     */
    long freedMemory;
    /**
     * Each RunningAppListener event adds one; the value is shown against runningApps.size().
     */
    int boostedCount;
    long boostStartTime;
    private final EventRegistry eventBus = EventRegistry.create();
    /**
     * Delay after resume before back actions pass, in milliseconds, for the test group that starts
     * the throttle closed.
     */
    private final ClickThrottle clickThrottle = new ClickThrottle(2000L);
    private boolean boostStarted = false;
    boolean finishPending = false;
    boolean powerMode = false;
    boolean hasRemainingApps = false;
    boolean doneShown = false;
    /**
     * This flag sits next to the runnables posted from showResult; nothing in this class sets it.
     */
    boolean boostViewHidden = false;
    /**
     * This flag turns on once, in showResult, and controls the statistics and the finish event.
     */
    private boolean finishedBoost = false;
    private boolean backToHome = false;
    private final PageStatistic memoryRecord = new PageStatistic(1);
    final StatsRecorder timeStats = new StatsRecorder();
    /**
     * Each listener keeps this fragment and works directly on its package-visible state.
     */
    private final MainEventListener<EntityWrapper> runningAppListener = new RunningAppListener(this);

    private final AsyncEventListener<EntityWrapper> processListener = new AppIconLoader(this);

    private final MainEventListener<EntityHolder> opListener = new NoOpEventSubscriber(this);

    private final MainEventListener<EntityListWrapper> resultListener = new BoostResultSubscriber2(this);


    private final MainEventListener<ProcessAnimDoneEvent> boostStateListener = new HideViewSubscriber(this);

    private final MainEventListener<BoostDoneEvent> boostDoneListener = new BoostAdSubscriber(this);

    private final MainEventListener<AdEvent> adShowListener = new RefreshSubscriber(this);

    private final MainEventListener<AdClickEvent> memoryUpdateListener = new RewardAdSubscriber(this);

    private final MainEventListener<AdRefreshEvent> adLoadListener = new AdRefreshSubscriber(this);

    private final MainEventListener<AdShowEvent> adCloseListener = new BackgroundColorListener(this);

    private final MainEventListener<AdCloseEvent> adErrorListener = new AdEventSubscriber(this);

}

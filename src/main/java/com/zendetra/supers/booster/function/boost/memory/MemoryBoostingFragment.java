/*
 * Drives the memory boost screen from loading the list to showing the done page. loadItems
 * registers the listener objects on a private event registry. The list arrives either directly or
 * through ItemsLoadedListener, and startBoost then marks the data ready. The boost begins in
 * tryStartBoost only once both the data and the animation scene are ready; after that, per-process
 * events update freedMemory and processedCount, and the finish event opens the done page. The
 * listeners read and write package-private fields such as items, freedMemory, stopped and
 * doneShown, so these are state shared with them.
 */
package com.zendetra.supers.booster.function.boost.memory;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.anim.AnimController;
import com.zendetra.supers.booster.anim.SceneListener;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.event.EntityHolder;
import com.zendetra.supers.booster.event.EntityList;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.event.EntityWrapper;
import com.zendetra.supers.booster.eventbus.AsyncEventListener;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.BoostStrategy;
import com.zendetra.supers.booster.function.boost.animation.BoostScene;
import com.zendetra.supers.booster.function.boost.accessibility.model.BoostDoneEvent;
import com.zendetra.supers.booster.function.boost.event.ProcessAnimDoneEvent;
import com.zendetra.supers.booster.function.functionad.FunctionAdController;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;
import com.zendetra.supers.booster.statistics.StatsRecorder;
import com.zendetra.supers.booster.statistics.PageStatistic;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.List;

public class MemoryBoostingFragment extends ContentHolder implements SceneListener, BoostDoneViewHolder.DoneListener {
    /**
     * Holds an AppContext wrapping the application context, not the context passed to the
     * constructor.
     */
    Context context;
    BoostScene animController;
    ProcessViewHolder processView;
    BoostDoneViewHolder doneView;
    CommonTitle titleBar;
    private AnimController animView;
    FunctionAdController adView;
    /**
     * Sum of each processed item's memory, reset by startBoost. Zero at the end means nothing was
     * freed, and the done page shows the optimus text.
     */
    long freedMemory;
    List<RunningAppModel> items;
    /**
     * Number of processed items, shown against items.size() as the progress fraction.
     */
    int processedCount;
    /**
     * Set when the boost task starts; ProcessEventListener measures its 4000 ms delay from this
     * time.
     */
    long startTime;
    /**
     * dataReady and viewReady must both be true before tryStartBoost runs the boost.
     */
    private boolean dataReady = false;
    private boolean viewReady = false;
    private final PageStatistic sessionTimer = new PageStatistic(1);
    final StatsRecorder actionStats = new StatsRecorder();
    /**
     * Ensures the boost task is started at most once.
     */
    private boolean boostStarted = false;
    /**
     * True when loadItems got the list directly; ItemsLoadedListener then ignores later list
     * events.
     */
    boolean listProvided;
    boolean stopped = false;
    boolean powerMode = false;
    /**
     * True when any item is not boostable. The first processed item clears it and schedules the
     * switch to slow motion.
     */
    boolean needsDelay = false;
    /**
     * Latch shared with AdReadyListener, so tryShowAd runs at most once.
     */
    boolean doneShown = false;
    boolean adReady = false;
    /**
     * Makes repeat calls to showDonePage do nothing, and gates the statistics upload in onStop.
     */
    private boolean donePageShown = false;
    /**
     * Every listener below is registered here in loadItems and removed together in onStop.
     */
    private final EventRegistry eventBus = EventRegistry.create();
    private final MainEventListener<EntityWrapper> processListener = new ProcessEventListener(this);
    private final AsyncEventListener<EntityWrapper> iconListener = new IconLoadListener(this);
    private final MainEventListener<EntityHolder> scanListener = new EmptyEventListener(this);
    private final MainEventListener<EntityListWrapper> finishListener = new BoostFinishedListener(this);
    private final MainEventListener<ProcessAnimDoneEvent> processHideListener = new ProcessHideListener(this);
    private final MainEventListener<BoostDoneEvent> adReadyListener = new AdReadyListener(this);
    private final MainEventListener<AdShowEvent> titleColorListener = new TitleColorListener(this);
    private final MainEventListener<AdClickEvent> scanStatListener = new ScanStatListener(this);
    private final MainEventListener<AdCloseEvent> adStatListener = new AdStatListener(this);
    private final MainEventListener<EntityList> listLoadedListener = new ItemsLoadedListener(this);

    /**
     * Builds the holders for the title, progress panel and done panel from the given layout, and
     * attaches the boost scene to the animation view.
     */
    public MemoryBoostingFragment(Context context, View contentView) {
        AppContext app = new AppContext(context.getApplicationContext());
        this.context = app;
        animController = new BoostScene(app);
        setContentView(contentView);
        titleBar = (CommonTitle) findViewById(R.id.memory_boosting_title_layout);
        titleBar.setBackGroundTransparent();
        titleBar.setTitleName(app.getString(R.string.boost_main_act_title));
        processView = new ProcessViewHolder(
                findViewById(R.id.memory_boosting_process_layout));
        doneView = new BoostDoneViewHolder(
                findViewById(R.id.memory_boosting_done_layout), 2, 13);
        animView = (AnimController) findViewById(R.id.memory_boosting_anim_view);
        animView.setAnimScene(animController);
        // The done holder stays hidden until showDonePage, so it does not overlap the progress
        // panel; its own constructor calls bringToFront.
        processView.setVisibility(View.VISIBLE);
        doneView.setVisibility(View.INVISIBLE);
        doneView.setDoneListener(this);
        // Entrance code 2 tags the action statistics recorded for this page.
        actionStats.setEntrance(2);
    }





    /**
     * Reached from the finish event, or directly from tryStartBoost for an empty list. The result
     * is set on the scene here and again 100 ms later by DonePageRunnable, after that runnable
     * starts the scene.
     */
    protected void showDonePage() {
        // For example, a freedMemory of 0 gives the optimus text; any other value is shown as a
        // size.
        boolean boostOptimus = (freedMemory == 0);
        if (!donePageShown) {
            donePageShown = true;
            doneView.setVisibility(View.VISIBLE);
            doneView.showDoneContent();
            doneView.getContentView().requestLayout();
            Log.d("###showDonePage", "boostOptimus = " + boostOptimus);
            String sizeText = "";
            if (boostOptimus) {
                sizeText = context.getString(R.string.boosted_to_optimus_tips);
                animController.showText(sizeText, boostOptimus);
            } else {
                FileSizeFormatter.FileSize ramSize = FileSizeFormatter.convertRamSize(freedMemory);
                animController.setBoostSize(Float.parseFloat(ramSize.mSize), ramSize.mUnit.toString(),
                        boostOptimus);
            }
            Log.d("###showDonePage", "boostSizeText = " + sizeText);
            titleBar.postDelayed(new DonePageRunnable(this, boostOptimus, sizeText), 100);
            // Both timers start only when the done page first appears, matching the donePageShown
            // check in onStop.
            sessionTimer.start();
            actionStats.start();
        }
    }

    /**
     * Must be called before any events are expected, because it registers all ten listeners and
     * makes this fragment the scene's listener. With loaded true the given list is used at once.
     * With false it is kept only until an EntityList event arrives and ItemsLoadedListener
     * replaces it. Before dataReady, the refresh below hides the info and shows the initial tip.
     */
    public void loadItems(List<RunningAppModel> items, boolean loaded) {
        eventBus.register(processListener, scanListener, finishListener, iconListener,processHideListener,
                adReadyListener,titleColorListener,scanStatListener,adStatListener,listLoadedListener);
        listProvided = loaded;
        this.items = items;
        animController.setListener(this);
        if (listProvided) {
            startBoost();
        }
        updateRamSize();
        updateProgress();
    }

    /**
     * Resets the counters and picks the mode. If any item is not boostable, the boost starts with
     * slow motion off and switches later through ProcessEventListener; otherwise power mode is on
     * from the start. dataReady is set last, after everything tryStartBoost relies on.
     */
    final void startBoost() {
        freedMemory = 0;
        processedCount = 0;
        needsDelay = containsUnboosted(items);
        powerMode = false;
        if (needsDelay) {
            animController.setSlowMotion(false);
            powerMode = false;
        } else {
            powerMode = true;
        }
        dataReady = true;
    }

    /**
     * Returns true at the first item BoostManager reports as not boostable; an empty list returns
     * false.
     */
    private boolean containsUnboosted(List<RunningAppModel> items) {
        for (final RunningAppModel item : items) {
            if (!BoostManager.getInstance().isBoostable(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the ad and unregisters every listener, so no further event reaches the holders. It
     * uploads the session only if the done page was shown, along with whether an ad was showing,
     * and records action code 3 in that case.
     */
    public void onStop() {
        if(doneView!=null) doneView.destroyAd();
        eventBus.unregisterAll();
        if (doneView != null && donePageShown) {
            sessionTimer.setResult(doneView.isAdShowing());
            sessionTimer.upload();
            actionStats.record(3);
        }
        if (adView != null) {
            adView.onResume();
        }
    }

    /**
     * The same back listener serves the title's back arrow and the done panel's OK button.
     */
    public void setBackListener(CommonTitle.TitleBackListener backListener) {
        titleBar.setOnBackListener(backListener);
        doneView.setBackListener(backListener);
    }

    /**
     * Shows the freed amount only after startBoost; before that, the info views are hidden.
     */
    final void updateRamSize() {
        if (dataReady) {
            processView.setInfoVisible(true);
            FileSizeFormatter.FileSize size = FileSizeFormatter.convertRamSize(freedMemory);
            processView.setRamSize(size);
        } else {
            processView.setInfoVisible(false);
        }
    }

    /**
     * For example, 3 of 10 processed gives the text 3/10 and setSize(3, 10) on the scene. The tip
     * follows powerMode, which ScanDoneRunnable turns on later when the boost did not start in
     * power mode.
     */
    final void updateProgress() {
        Context context = BCleanerApplication.getAppHelperInstance();
        if (dataReady) {
            processView.setInfoVisible(true);
            StringBuffer sb = new StringBuffer();
            sb.append(processedCount).append("/").append(items.size());
            processView.progressText.setText(sb.toString());
            animController.setSize(processedCount, items.size());
            if (powerMode) {
                processView.tipsText.setText(context
                        .getText(R.string.boosting_power_tips));
            } else {
                processView.tipsText.setText(context
                        .getText(R.string.boosting_tips));
            }
        } else {
            processView.setInfoVisible(false);
            processView.tipsText.setText(context
                    .getText(R.string.power_boost_shortcut_init_boost));
        }
    }


    /**
     * Called by the boost scene, which loadItems registered this fragment with, and marks the view
     * side ready.
     */
    @Override
    public void onSceneStart() {
        viewReady = true;
        tryStartBoost();
    }

    /**
     * Runs once both startBoost and onSceneStart have happened, in either order, and never again
     * after boostStarted is set. A non-empty list starts the current boost task; an empty one goes
     * straight to the done page.
     */
    final void tryStartBoost() {
        if (dataReady && viewReady && !boostStarted) {
            boostStarted = true;
            if (items.size() > 0) {
                processView.setVisibility(View.VISIBLE);
                BoostStrategy thread = BoostManager.getInstance()
                        .createCurrentTask();
                startTime = System.currentTimeMillis();
                thread.startBoost(items);
            } else {
                showDonePage();
            }
        }
    }

    @Override
    public void onSceneStop() {
    }

    /**
     * DoneListener callback. It uses the same doneShown latch as AdReadyListener, so whichever
     * comes first asks the done panel for its ad.
     */
    @Override
    public void onBoostFinished() {
        if (!doneShown) {
            doneShown = true;
            doneView.tryShowAd();
        }
    }

    /**
     * Chooses between the surface-view layout and the plain layout. Both must contain the ids the
     * constructor looks up.
     */
    public static View createView(LayoutInflater inflater, ViewGroup container, boolean useSurface) {
        return useSurface ?
                inflater.inflate(R.layout.fragment_memory_boosting_surfaceview, container, false) :
                inflater.inflate(R.layout.fragment_memory_boosting, container, false);
    }
}

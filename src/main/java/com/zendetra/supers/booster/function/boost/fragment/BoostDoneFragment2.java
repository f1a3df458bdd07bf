/*
 * Shows the page that follows a boost. onActivityCreated reads the app list saved under
 * key_to_boost_running_apps, and the animation scene's first start runs one boost over that list.
 * The bus listeners registered in onViewCreated feed results, ad events and restart reports back
 * into this fragment through its package-private fields. The result path drives the animation and,
 * on one branch, an AppRestartWatcher whose onRestart callbacks update the done view's percent and
 * tips. One-shot flags limit the tips and reporting to a single run each. Back with no ready ad
 * card, and the ad-loaded and ad events, end in showBoostResult, which stops the animation and
 * finishes the fragment.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.event.AdClickEvent2;
import com.zendetra.supers.booster.event.AdEvent;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.event.type.PageDetachEvent;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.AppRestartWatcher;
import com.zendetra.supers.booster.function.boost.BoostProtector;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityTipWindow;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.activity.AccessibilityBoostAidActivity;
import com.zendetra.supers.booster.function.boost.model.AppListHolder;
import com.zendetra.supers.booster.function.boost.model.EnabledByDefaultFlag;
import com.zendetra.supers.booster.function.boost.memory.BoostDoneViewHolder;
import com.zendetra.supers.booster.function.boost.animation.BoostAnimView;
import com.zendetra.supers.booster.function.timing.ClickThrottle;
import com.zendetra.supers.booster.function.functionad.FunctionAdController;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSetVariable;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;
import com.zendetra.supers.booster.function.functionad.event.AdLoadedEvent;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.statistics.StatsRecorder;
import com.zendetra.supers.booster.statistics.PageStatistic;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.guard.AppGuard;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 加速结果页面
 */
@SuppressLint("ValidFragment")
public class BoostDoneFragment2 extends BaseFragment implements SceneListener, CommonTitle.TitleBackListener, BoostDoneViewHolder.DoneListener, AppRestartWatcher.RestartListener {

    /**
     * Package-private so TitleColorSubscriber can recolor it when an ad is shown.
     */
    CommonTitle titleView;
    /**
     * Built only in onViewCreated, so every use outside that method checks for null first;
     * NoResultRunnable also reaches it.
     */
    BoostDoneViewHolder doneView;
    /**
     * Plays animScene; showBoostResult stops it before the fragment finishes.
     */
    private AnimController animView;
    /**
     * Package-private so BoostResultSubscriber can post the summed memory to it; its first scene
     * start triggers the boost in onSceneStart.
     */
    BoostAnimView animScene;

    /**
     * Once its card is ready, a back press pauses it and the page stays open.
     */
    private FunctionAdController adManager;

    /**
     * Set by BoostFinishSubscriber from the event's enabled flag; onResume clears it and launches
     * the aid activity once accessibility reports enabled.
     */
    boolean needsRecheck = false;
    /**
     * Makes onSceneStart run the boost only on its first call.
     */
    private boolean started = false;
    /**
     * Shared one-shot flag. Whichever of onRestart with an empty list, onBoostFinished or
     * NoResultRunnable finds it false first sets it, so between them the tips animation or ad
     * attempt happens at most once.
     */
    boolean emptyReported = false;
    /**
     * One-shot flag for the first non-empty restart report.
     */
    private boolean positiveReported = false;

    /**
     * Read from the arg_back_to_home_page argument; when true, leaving through back also opens
     * HomeActivity.
     */
    private boolean backToHome = false;
    /**
     * Largest app count seen in onRestart, so the percent only ever rises; reports of 3, 5 and 2
     * apps set it to 3 and then 5, and the 2 is ignored.
     */
    private int maxCount = 0;

    /**
     * Title back and system back share one throttle, opened 1000 ms after resume for the test
     * group that starts it closed.
     */
    private final ClickThrottle clickThrottle = new ClickThrottle(1000L);

    private final PageStatistic pageStats = new PageStatistic(1);
    /**
     * Package-private so the ad click and ad close subscribers can record steps 1 and 2; onStop
     * records step 3.
     */
    final StatsRecorder statsRecorder = new StatsRecorder();

    /**
     * Passed to the boost task in onSceneStart; it stays null if onActivityCreated finished the
     * activity early.
     */
    private List<RunningAppModel> runningApps;
    /**
     * Set by RunningAppsSubscriber; launchAidActivity copies it back into the shared store.
     */
    List<RunningAppModel> pendingApps;
    /**
     * Created in onActivityCreated and nulled in onDestroyView; ResultDelayRunnable and
     * BoostTaskSubscriber check it for null, so work arriving after the view is gone skips it.
     */
    AppRestartWatcher boostTask ;

    /**
     * Holds the listeners below from onViewCreated until unregisterAll in onDestroyView.
     */
    private final EventRegistry busRegistry = EventRegistry.create();
    /**
     * Each listener keeps a reference to this fragment and acts on its package-private fields; all
     * of them are built with the fragment and registered together.
     */
    private final MainEventListener<EnabledByDefaultFlag> onBoostFinished = new BoostFinishSubscriber(this);
    private final MainEventListener<AppListHolder> onAppsChanged = new RunningAppsSubscriber(this);
    private final MainEventListener<EntityListWrapper> onBoostResult = new BoostResultSubscriber(this);
    private final MainEventListener<AdEvent> onAdSessionEnd = new ResultRefreshSubscriber(this);
    private final MainEventListener<AdClickEvent> onStatsStepOne = new StatsStepOneSubscriber(this);
    private final MainEventListener<AdLoadedEvent> onAdLoaded = new AdLoadedSubscriber(this);
    private final MainEventListener<AdShowEvent> onTitleColor = new TitleColorSubscriber(this);
    private final MainEventListener<AdCloseEvent> onStatsStepTwo = new StatsStepTwoSubscriber(this);
    private final MainEventListener<SwitchState> onBoostTask = new BoostTaskSubscriber(this);
    private final MainEventListener<AdClickEvent2> onTitleBack = new TitleBackSubscriber(this);

    public BoostDoneFragment2(ActivityPresenter presenter) {
        super(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_normal_boost_done, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The scene must exist before animView and the listener wiring below use it.
        animScene = new BoostAnimView(getActivity());

        doneView = new BoostDoneViewHolder(findView(R.id.memory_boosting_done_layout), 2, 11);
        titleView = (CommonTitle) findView(R.id.memory_boosting_title_layout);
        // Starts transparent; TitleColorSubscriber paints it once an ad is shown.
        titleView.setBackGroundTransparent();

        animView = (AnimController) findView(R.id.memory_boosting_anim_view);
        animView.setAnimScene(animScene);

        doneView.setVisibility(View.VISIBLE);
        doneView.showDoneContent();
        doneView.hideTips();

        adManager = new FunctionAdController(getActivity(), view, new AdCardSetVariable(getActivity(),
                1));

        doneView.setBackListener(this);
        doneView.setDoneListener(this);

        titleView.setOnBackListener(this);
        animScene.setListener(this);

        // Registered here to pair with unregisterAll in onDestroyView, so the listeners are active
        // only while the view exists.
        busRegistry.register(onBoostFinished, onAppsChanged, onBoostResult, onAdSessionEnd,
                onStatsStepOne, onAdLoaded, onTitleColor, onStatsStepTwo, onBoostTask, onTitleBack);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView.setTitleName(R.string.boost_main_act_title);

        // Created before the empty-list check, so onDestroyView can still stop it when the
        // activity is finished early.
        boostTask = new AppRestartWatcher(getActivity());
        boostTask.setRestartListener(this);

        List<RunningAppModel> items = (List<RunningAppModel>) SharedDataStore.get(
                "key_to_boost_running_apps");

        // With no saved apps there is nothing to boost, so the host activity finishes, and
        // runningApps, backToHome and the entrance are left unset.
        if (items == null || items.size() == 0) {
            getActivity().finish();
            return;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            backToHome = bundle.getBoolean("arg_back_to_home_page", false);
        }

        runningApps = items;
        statsRecorder.setEntrance(1);
    }

    private void goToMainPage() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // CLEAR_TOP removes activities above an existing HomeActivity instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adManager != null) {
            adManager.destroy();
        }
        busRegistry.unregisterAll();
        // Stopping and clearing the watcher makes a ResultDelayRunnable still pending on its 4000
        // ms delay do nothing.
        boostTask.stop();
        boostTask = null;
        if (doneView != null) {
            doneView.destroyAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Step 3 is recorded each time the page stops.
        statsRecorder.record(3);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the service's pending global-action flag each time the page starts.
        BoostAccessibilityService.setGlobalActionPending(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the throttle after its delay if it started closed.
        clickThrottle.schedule();
        // Closes any accessibility tip window before the status check below.
        AccessibilityTipWindow.dismiss(false);

        boolean enabled = AccessibilityStatus.getInstance().isEnabled();

        // With needsRecheck set, the aid activity launches only once accessibility is enabled;
        // until then the page stays and is checked again on the next resume. Without the flag, an
        // enabled service closes the page directly.
        if (needsRecheck) {
            if (enabled){
                needsRecheck = false;
                launchAidActivity();
            }
        } else {
            if (enabled) {
                showBoostResult();
            }
        }
    }

    /**
     * False until onViewCreated has built the controller.
     */
    public boolean isAdReady() {
        return adManager != null ? adManager.isCardReady() : false;
    }

    /**
     * Title back follows the same steps as onBackPressed.
     */
    @Override
    public void onBack() {
        // Presses that arrive before the throttle opens are dropped.
        if (clickThrottle.isReady()) {
            // A ready ad card takes the press: the controller is paused and the page stays open.
            if (isAdReady()) {
                adManager.onPause();
            } else {
                if (backToHome) {
                    goToMainPage();
                }
                // Runs after HomeActivity is started, so the fragment finishes in both cases.
                showBoostResult();
            }
        }
    }

    /**
     * Called from the back handlers, onResume and the ad subscribers; it stops the animation
     * before finishing the fragment.
     */
    public void showBoostResult() {
        animView.stop();
        finishFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Starts the page timing that onDetach uploads.
        pageStats.start();
    }

    @Override
    public void onDetach() {
        // Posted on every detach, ahead of the stats upload.
        BCleanerApplication.postEvent(new PageDetachEvent());
        if (doneView != null) {
            // The upload records whether the done view's ad is showing; it is skipped when the
            // view was never built.
            pageStats.setResult(doneView.isAdShowing());
            pageStats.upload();
        }
        super.onDetach();
    }

    @Override
    protected boolean onBackPressed() {
        if (clickThrottle.isReady()) {
            if (isAdReady()) {
                adManager.onPause();
            } else {
                if (backToHome) {
                    goToMainPage();
                }
                showBoostResult();
            }
        }
        // Returns true in every branch, including when the throttle drops the press or the ad is
        // paused.
        return true;
    }

    @Override
    public void onSceneStart() {
        // The scene may start more than once; the flag limits the boost to the first start.
        if (!started) {
            started = true;

            BoostManager curController = BoostManager.getInstance();
            // The mode is refreshed before a task is created from it.
            curController.refreshBoostMode();

            curController.createCurrentTask().startBoost(runningApps);

            statsRecorder.start();
        }
    }

    @Override
    public void onSceneStop() {}

    /**
     * The watcher calls this with the apps it reports. A non-empty list raises the percent and
     * fires the first-positive steps once; an empty one fires the tips once through the shared
     * emptyReported flag.
     */
    @Override
    public void onRestart(List<RunningAppModel> apps) {
        if (apps.size() > 0) {
            // With maxCount at 4, a report of 6 apps sets the percent to 6, and a later report of
            // 3 leaves it at 6.
            if (apps.size() > maxCount) {
                maxCount = apps.size();
                if (doneView != null) {
                    doneView.setPercent(maxCount);
                }
            }

            if (!positiveReported) {
                positiveReported = true;
                if (doneView != null) {
                    doneView.animateTips();
                }
                // Launch records are cleared only on the first non-empty report, together with the
                // statistic below.
                AppGuard.clearLaunchRecords();

                StatisticsReporter.report("lead_pro_eme", 0);
            }
        } else {
            if (!emptyReported) {
                emptyReported = true;
                if (doneView != null) {
                    doneView.animateTips();
                }
            }
        }
    }

    /**
     * Takes the same one-shot tips path as an empty restart report.
     */
    @Override
    public void onBoostFinished() {
        if (!emptyReported) {
            emptyReported = true;
            if (doneView != null) {
                doneView.animateTips();
            }
        }
    }

    /**
     * Hands pendingApps on through the same store key that onActivityCreated reads.
     */
    private void launchAidActivity() {
        // Without apps from RunningAppsSubscriber there is nothing to hand on.
        if (pendingApps == null || pendingApps.size() == 0) {
            return;
        }

        BoostManager curController = BoostManager.getInstance();
        curController.refreshBoostMode();

        // The copy is stored whatever the mode; only mode 2 goes on to launch the activity and
        // finish the page.
        SharedDataStore.put("key_to_boost_running_apps",
                new ArrayList<RunningAppModel>(pendingApps));

        if (curController.getBoostMode() == 2) {
            Intent intent = new Intent(getActivity(), AccessibilityBoostAidActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

            // Available memory is recorded before this page finishes.
            BoostProtector.getInstance()
                    .updateAvailableMemory(MemoryInfoProvider.getInstance(BCleanerApplication.getAppContext())
                            .getAvailableMemory(false));
            finishFragment();
        }
    }
}

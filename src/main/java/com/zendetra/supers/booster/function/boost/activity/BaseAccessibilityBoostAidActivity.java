/*
 * Hosts the accessibility boost overlay. onCreate reads the app list stored in SharedDataStore and
 * shows it through AccessibilityOverlayWindow. Subscribers then flip the shared boosting flag as
 * boost events arrive. The back key, title back, ad clicks and the home key all lead to exit paths
 * that record an exitReason and then finish. When the user leaves during a boost, the activity
 * starts getNextActivityClass() in a new task and sets restartPending, so onDestroy posts a
 * RefreshRunnable instead of releasing the overlay. Both finish and onDestroy call
 * postFinishEvent.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent2;
import com.zendetra.supers.booster.event.AdEvent;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.event.EntityWrapper;
import com.zendetra.supers.booster.eventbus.event.ReleaseHelperEvent;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityOverlayWindow;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.accessibility.forcestop.ForceStopOperator;
import com.zendetra.supers.booster.function.boost.accessibility.model.NamedFlag;
import com.zendetra.supers.booster.function.boost.accessibility.model.RetryCounter;
import com.zendetra.supers.booster.function.boost.model.DisabledByDefaultFlag;
import com.zendetra.supers.booster.function.functionad.event.AdClickEvent;
import com.zendetra.supers.booster.function.functionad.event.AdIntentEvent;
import com.zendetra.supers.booster.function.timing.ClickThrottle;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.service.HomeKeyListener;
import com.zendetra.supers.booster.service.HomeKeyWatcher;
import com.zendetra.supers.booster.util.WindowUtil;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

/**
 * 辅助界面
 */
public abstract class BaseAccessibilityBoostAidActivity extends BaseActivity
        implements CommonTitle.TitleBackListener, HomeKeyListener {

    private final EventRegistry eventBus = EventRegistry.create();
    
    /**
     * Package-private so BoostStartedSubscriber can set it true and BoostResumedSubscriber can set
     * it false. Case 4 in handleIntent also clears it. It decides between a plain finish and the
     * restart path.
     */
    boolean boosting = false;
    /**
     * Set by stopAccessibilityService so the service call goes out once. handleIntent clears it
     * and finishes when a result of 1 or 3 arrives.
     */
    private boolean serviceRequested = false;
    /**
     * Set only by the exit path taken during a boost. It makes onDestroy post a RefreshRunnable
     * instead of calling releaseHelper.
     */
    private boolean restartPending = false;
    
    /**
     * Lets postFinishEvent post only once, even though both finish and onDestroy call it.
     */
    private boolean finishEventSent = false;
    
    /**
     * True once a back key, title back or ad click exit has passed the throttle. It is carried in
     * the finish event.
     */
    private boolean backPressed = false;
    /**
     * Stays 0 unless the exit happens during a boost: 1 for the home key, 2 for title back or an
     * ad click, 3 for the back key. finish posts it in a RetryCounter while boosting is still
     * true.
     */
    private int exitReason = 0;
    
    /**
     * Back key, title back and ad clicks share this throttle. For the test group that starts it
     * closed, no exit passes until 2 seconds after the first resume.
     */
    private final ClickThrottle backPressThrottle = new ClickThrottle(2 * DateUtils.SECOND_IN_MILLIS);
    
    /**
     * Delivers HomeKeyListener callbacks to this activity. It is unregistered both on a home press
     * and in onDestroy.
     */
    private HomeKeyWatcher boostService;
    /**
     * Set to null by releaseHelper, so the overlay is hidden at most once.
     */
    private AccessibilityOverlayWindow boostHelper;

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Loger.d("BaseAccessibilityBoostAidActivity", "onCreate");
        // Lets onEventMainThread receive AdClickEvent2. It is unregistered in onDestroy.
        BCleanerApplication.getEventBus().register(this);

        // mark the current class for the force stop operator
        ForceStopOperator.setActivityClass(getClass());
        BoostAccessibilityService.setBoostMode(1);

        View layout = getLayoutInflater().inflate(R.layout.act_accessibility_boost_aid, null);
        // setSystemUiVisibility exists only from Honeycomb on, so the navigation bar is hidden
        // only on such devices that Machine.isMX accepts.
        if (Machine.HAS_SDK_HONEYCOMB && Machine.isMX()) {
            layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        setContentView(layout);

        // All five subscribers are field initializers, so they already exist here.
        // eventBus.unregisterAll in onDestroy removes them again.
        eventBus.register(startedSubscriber, finishedSubscriber, appEventSubscriber, adShowSubscriber, adLoadSubscriber);

        boostHelper = new AccessibilityOverlayWindow(this);
        boostHelper.setTitleCallback(this);

        Intent intent = getIntent();
        // A missing intent or a missing extra both count as true.
        boolean boostImmediately = intent != null ?
                intent.getBooleanExtra("extra_boost_immediately", true) : true;
        if (boostImmediately) {
            // to boost immediately
            @SuppressWarnings("unchecked")
            List<RunningAppModel> list = (List<RunningAppModel>)
                    SharedDataStore.get("key_to_boost_running_apps");
            // An absent or empty list calls finish. onCreate still runs the lines below, but
            // updateScreenOn then does nothing because isFinishing is true.
            if (list != null && list.size() > 0) {
                startBoost(list, true);
            } else {
                // no need to boost, just finish
                finish();
            }
        } else {
            // Shows the overlay with no list and with boostImmediately set to false.
            startBoost(null, false);
        }

        // Created after the overlay; onDestroy and onHomeKeyPressed unregister it.
        boostService = new HomeKeyWatcher(getApplicationContext(), this);
        updateScreenOn(true);
        
        // Paired with setBusy(false) in onDestroy.
        AppLockManager.getInstance().setBusy(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the throttle after its delay if it started closed.
        backPressThrottle.schedule();
    }

    final void updateScreenOn(boolean autoCancel) {
        // Skipped once the activity is finishing, so a finish during onCreate leaves the window
        // flag as it was.
        if (!isFinishing()) {
            WindowUtil.keepScreenOn(getWindow(), autoCancel);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Loger.d("BaseAccessibilityBoostAidActivity", "onNewIntent");
        // Every later intent delivered to this instance is passed to handleIntent.
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Presses before the throttle is ready are dropped. super.onBackPressed is never called,
        // so all back handling goes through exitToNextScreen.
        if (backPressThrottle.isReady()) {
            Loger.d("BaseAccessibilityBoostAidActivity", "onBackPressed");
            backPressed = true;
            if (boosting) {
                exitReason = 3;
            }
            exitToNextScreen();
        }
    }

    @Override
    public void finish() {
        Loger.d("BaseAccessibilityBoostAidActivity", "finish()");
        // Calling overridePendingTransition(0, 0) right after super.finish removes the closing
        // animation.
        super.finish();
        overridePendingTransition(0, 0);

        // During a boost the overlay is kept and a RetryCounter is posted. For example, a home
        // press gives RetryCounter(1). When not boosting, the overlay is released right away.
        if (boosting) {
            BCleanerApplication.postEvent(new RetryCounter(exitReason));
        } else {
            releaseHelper();
        }

        postFinishEvent();
    }

    private void postFinishEvent() {
        if (!finishEventSent) {
            finishEventSent = true;
            // The flag is true only after a throttled user exit. A finish caused by the home key
            // or by a service result posts false.
            BCleanerApplication.postEvent(new DisabledByDefaultFlag(backPressed));
        }
    }

    public void onEventMainThread(AdClickEvent2 event) {
        // Ad clicks take the same throttled path as title back, so exitReason becomes 2 during a
        // boost.
        onBack();
    }

    @Override
    protected void onDestroy() {
        Loger.d("BaseAccessibilityBoostAidActivity", "onDestroy()");
        super.onDestroy();

        BCleanerApplication.getEventBus().unregister(this);
        eventBus.unregisterAll();
        boostService.unregister();
        

        // restartPending means the boost exit already started the next screen, so a
        // RefreshRunnable is posted after 100 ms instead of releasing the overlay here.
        if (restartPending) {
            BCleanerApplication.postToMainThreadDelayed(new RefreshRunnable(this), 100L);
        } else {
            releaseHelper();
        }
        
        AppLockManager.getInstance().setBusy(false);
        
        // Removes a pending delayedResetTask, scheduled by BoostResumedSubscriber, so it cannot
        // run after destruction.
        BCleanerApplication.removeFromMainThread(delayedResetTask);

        // Covers destruction that happens without finish; finishEventSent keeps this to a single
        // post.
        postFinishEvent();
    }

    @Override
    public void onBack() {
        if (backPressThrottle.isReady()) {
            Loger.d("BaseAccessibilityBoostAidActivity", "onBackClick(): " + boosting);
            backPressed = true;
            if (boosting) {
                // A value of 2 marks a title back or ad click exit during a boost.
                exitReason = 2;
            }
            exitToNextScreen();
        }
    }

    @SuppressLint("InlinedApi")
    final void exitToNextScreen() {
        // Any further exit request while already finishing is ignored.
        if (isFinishing()) {
            return;
        }

        if (!boosting) {
            finish();

        } else {
            // Must be set before finish so onDestroy sees it and skips releaseHelper.
            restartPending = true;
            stopAccessibilityService();

            Intent main = new Intent(getApplicationContext(), getNextActivityClass());
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP
            // removes activities above an existing instance, and TASK_ON_HOME puts the task above
            // the home screen.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            main.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);

            getApplicationContext().startActivity(main);
            
            finish();
        }
    }

    private void stopAccessibilityService() {
        // Only the first call reaches BoostAccessibilityService.startBoost until handleIntent
        // resets the flag on result 1 or 3.
        if (!serviceRequested) {
            serviceRequested = true;
            BoostAccessibilityService.startBoost(this);
            
        }
    }

    private void startBoost(List<RunningAppModel> appModels, boolean boostImmediately) {
        // boostHelper is null after releaseHelper, so a late call does nothing.
        if (boostHelper != null) {
            boostHelper.showOverlay(appModels, boostImmediately);
        }
    }

    final void releaseHelper() {
        if (boostHelper != null) {
            boostHelper.hideOverlay();
            boostHelper = null;
            // ReleaseHelperEvent is posted only when no boost is running.
            if (!boosting) {
                BCleanerApplication.postEvent(new ReleaseHelperEvent());
            }
        }
    }

    private void handleIntent(Intent intent) {
        String packageName = intent.getStringExtra("extra_app_package_name");
        // An intent without a package name is ignored, whatever extra_what holds.
        if (!TextUtils.isEmpty(packageName)) {
            int event = intent.getIntExtra("extra_what", 0);
            switch (event) {
                // Case 1 posts NamedFlag with true and case 3 posts it with false. Each one
                // finishes only if a service request was pending, and clears that flag first.
                case 1:
                {
                    BCleanerApplication.postEvent(new NamedFlag(packageName, true));
                    if (serviceRequested) {
                        serviceRequested = false;
                        finish();
                    }
                } break;

                case 3:
                {
                    BCleanerApplication.postEvent(new NamedFlag(packageName, false));
                    if (serviceRequested) {
                        serviceRequested = false;
                        finish();
                    }
                } break;

                case 4:
                {
                    // Case 4 only clears boosting, so the next exit finishes directly instead of
                    // restarting. Other values do nothing.
                    boosting = false;
                } break;
            }
        }
    }

    /**
     * Marks the activity as boosting.
     */
    private final MainEventListener<EntityWrapper> startedSubscriber =
                                                    new BoostStartedSubscriber(this);

    /**
     * Posted 5 seconds after a boost-finished event and removed in onDestroy.
     */
    final Runnable delayedResetTask = new DelayedBoostRunnable(this);

    /**
     * Clears the boosting flag and schedules the delayed task.
     */
    private final MainEventListener<EntityListWrapper> finishedSubscriber =
                                                    new BoostResumedSubscriber(this);

    private final MainEventListener<AdEvent> appEventSubscriber =
                                                    new ServiceStateSubscriber(this);

    @Override
    public void onHomeKeyPressed() {
        if (boosting) {
            // A value of 1 marks a home key exit during a boost.
            exitReason = 1;
        }
        
        boostService.unregister();
        stopAccessibilityService();
        // The home key skips the throttle and leaves backPressed false, so the finish event
        // carries false.
        finish();
    }

    private final MainEventListener<AdIntentEvent> adShowSubscriber =
                                                    new AdStateSubscriber(this);

    private final MainEventListener<AdClickEvent> adLoadSubscriber =
        											new AdLoadSubscriber(this);

    @Override
    public void onRecentAppsKey() {
    }

    @Override
    public void onLockKeyPressed() {
    }

    /**
     * Returns the activity class started when leaving during a boost.
     */
    protected abstract Class<?> getNextActivityClass();

    public static void putBoostImmediately(Intent intent, boolean boost) {
        // Sets the extra that onCreate reads. False makes the overlay open without an app list.
        intent.putExtra("extra_boost_immediately", boost);
    }
}

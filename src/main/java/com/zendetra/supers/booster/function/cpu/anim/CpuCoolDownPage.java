/*
 * Binds the CPU cool-down screen: it attaches a CpuAnimContext to the AnimController view,
 * prepares the title bar, and registers itself plus four listener objects on the application event
 * bus. When a CpuTemperature or CpuCores event arrives, the page unregisters itself and shows the
 * title bar. Unless the scene type is 3, it also creates the ad controller and posts a
 * DelayedStopRunnable two seconds later. The listeners and the runnable read the package-private
 * activity, titleBar, sceneType and boostDoneView fields. onDestroy stops the animation, releases
 * the ad controller and the ad holder, and unregisters all of them.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimController;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.function.boost.memory.BoostDoneViewHolder;
import com.zendetra.supers.booster.function.boost.animation.ThemeColors;
import com.zendetra.supers.booster.function.cpu.info.CpuCores;
import com.zendetra.supers.booster.function.cpu.info.CpuTemperature;
import com.zendetra.supers.booster.function.functionad.FunctionAdController;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSetTypeB;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSetTypeC;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;
import com.zendetra.supers.booster.function.functionad.event.AdExitEvent;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;
import com.zendetra.supers.booster.statistics.StatisticsTracker;
import com.zendetra.supers.booster.view.ContentHolder;

public class CpuCoolDownPage extends ContentHolder {
    private AnimController animView;

    /**
     * This is the application context taken from the activity, used to build the animation scene
     * and the ad controllers.
     */
    private Context context;
    /**
     * Package-private so that ActivityFinishListener can finish it on AdExitEvent.
     */
    Activity activity;
    /**
     * Passed to CpuAnimContext, and also selects the card set in initAdController.
     */
    private int mode;

    private CpuAnimContext animScene;
    private FunctionAdController adController;

    /**
     * Only setSceneType creates this, for scene types other than 3; otherwise it stays null, which
     * DelayedStopRunnable and onDestroy check.
     */
    BoostDoneViewHolder boostDoneView;

    CommonTitle titleBar;

    /**
     * Read by the statistics listeners, onLeave and scheduleFinish; it stays 0 until setSceneType
     * is called.
     */
    int sceneType;

    private final MainEventListener<AdExitEvent> finishListener = new ActivityFinishListener(this);

    private final MainEventListener<AdShowEvent> backgroundColorListener = new BackgroundColorListener(this);

    private final MainEventListener<AdClickEvent> scanStatisticsListener = new ScanStatisticsListener(this);
    private final MainEventListener<AdCloseEvent> adStatisticsListener = new AdStatisticsListener(this);

    @SuppressLint("NewApi")
    public CpuCoolDownPage(
            Activity activity, View container, int mode) {
        this.context = activity.getApplicationContext();
        this.activity = activity;

        setContentView(container);

        this.mode = mode;

        animScene = new CpuAnimContext(context, mode);
        animView = (AnimController) findViewById(R.id.cpu_anim_view);
        animView.setAnimScene(animScene);
        animView.setFPS(60);

        titleBar = (CommonTitle) findViewById(R.id.cpu_anim_title_layout);
        titleBar.setBackGroundTransparent();
        titleBar.setTitleName(R.string.cpu_cooler);

        // The page itself receives CpuTemperature, CpuCores and AdShowEvent. The four listener
        // objects each handle one ad event and stay registered until onDestroy, even after the
        // page unregisters itself.
        BCleanerApplication.getEventBus().register(this);
        BCleanerApplication.getEventBus().register(finishListener);
        BCleanerApplication.getEventBus().register(backgroundColorListener);
        BCleanerApplication.getEventBus().register(scanStatisticsListener);
        BCleanerApplication.getEventBus().register(adStatisticsListener);
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
        // Scene type 3 gets no BoostDoneViewHolder, so DelayedStopRunnable has nothing to show for
        // it.
        if (this.sceneType != 3) {
            boostDoneView = new BoostDoneViewHolder(findViewById(R.id.cpu_boosting_done_layout),
                    8, 31);
        }
    }

    public static View inflateView(
            LayoutInflater inflater, ViewGroup container, boolean isAppShareSurface) {
        // Both layouts are used by the constructor, which casts the views with ids cpu_anim_view
        // and cpu_anim_title_layout, so each layout has to provide them.
        if (isAppShareSurface) {
            return inflater.inflate(R.layout.cpu_anim_surfaceview, container, false);
        } else {
            return inflater.inflate(R.layout.cpu_anim_view, container, false);
        }
    }

    private void initAdController() {
        // The null check creates the controller and calls StatisticsTracker.start only once, until
        // onDestroy clears the field.
        if (adController == null) {
            // Mode 1 and every mode other than 3 use AdCardSetTypeC; only mode 3 uses
            // AdCardSetTypeB.
            switch (mode) {
                case 1:
                    adController =
                            new FunctionAdController(context, getContentView(), new AdCardSetTypeC(context));
                    break;
                case 3:
                    adController =
                            new FunctionAdController(context, getContentView(), new AdCardSetTypeB(context));
                    break;

                default:
                    adController =
                            new FunctionAdController(context, getContentView(), new AdCardSetTypeC(context));
                    break;
            }

            StatisticsTracker.getInstance().start();
        }
    }

    /**
     * Returns false until initAdController has created a controller.
     */
    public boolean hasAd() {
        if (adController != null) {
            return adController.hasAd();
        }
        return false;
    }

    public void pauseAd() {
        if (adController != null) {
            adController.pause();
        }
    }

    public void onDestroy() {
        animView.stop();
        if (adController != null) {
            adController.destroy();
            adController = null;
        }

        // The page may already have unregistered itself in a CPU event handler, hence the check.
        // The listener objects are removed without a check.
        if (BCleanerApplication.getEventBus().isRegistered(this)) {
            BCleanerApplication.getEventBus().unregister(this);
        }

        if (boostDoneView != null) {
            boostDoneView.destroyAd();
        }

        BCleanerApplication.getEventBus().unregister(finishListener);
        BCleanerApplication.getEventBus().unregister(backgroundColorListener);
        BCleanerApplication.getEventBus().unregister(scanStatisticsListener);
        BCleanerApplication.getEventBus().unregister(adStatisticsListener);
    }

    public void onLeave() {
        // Records code 3 on leaving, and like the other statistics it is skipped for scene type 3.
        if (sceneType != 3) {
            StatisticsTracker.getInstance().record(3);
        }
    }

    public void setBackListener(CommonTitle.TitleBackListener listener) {
        titleBar.setOnBackListener(listener);
    }

    public void onEventMainThread(CpuTemperature event) {
        // Unregistering here means only the first CpuTemperature or CpuCores event is handled, and
        // the page's own AdShowEvent handler stops as well. BackgroundColorListener keeps coloring
        // the title bar.
        if (BCleanerApplication.getEventBus().isRegistered(this)) {
            BCleanerApplication.getEventBus().unregister(this);
        }
        // The title bar, made transparent in the constructor, becomes visible once this event
        // arrives.
        titleBar.setVisibility(View.VISIBLE);
        scheduleFinish();
    }

    public void onEventMainThread(CpuCores event) {
        // Handled exactly like CpuTemperature, with the same one-shot unregistration.
        if (BCleanerApplication.getEventBus().isRegistered(this)) {
            BCleanerApplication.getEventBus().unregister(this);
        }
        titleBar.setVisibility(View.VISIBLE);
        scheduleFinish();
    }

    public void setTitleVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    public void scheduleFinish() {
        // Scene type 3 does nothing. Otherwise the ad controller is created if needed, and
        // BoostDoneViewHolder.tryShowAd runs on the main thread 2000 ms later through
        // DelayedStopRunnable.
        if (sceneType != 3) {
            initAdController();
            BCleanerApplication.postToMainThreadDelayed(new DelayedStopRunnable(this), 2000L);
        }
    }

    public void onEventMainThread(AdShowEvent event) {
        // Does the same work as BackgroundColorListener, but only while the page is still
        // registered.
        if (titleBar != null) {
            titleBar.setBackgroundColor(ThemeColors.PRIMARY_COLOR);
        }
    }
}

/*
 * Drives the home RAM panel: on pause it refreshes memory figures and posts a one-second animation
 * to the view. The animator sweeps progress from 0 to 1 on a RamProgressForwarder, which calls
 * applyProgress. Each step reads total, free and usage from the home memory module and pushes them
 * to the view along with the progress.
 */
package com.zendetra.supers.booster.home.presenter;

import android.os.Bundle;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.AnimatorObject;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.view.AnimatedContract;

/**
 * <首页上面板presenter>
 * Boost memory panel
 */
public class RamPanelPresenter extends BasePresenter2 implements HomeLoadContract {

    private AnimatedContract view;

    private boolean animating;

    private Object busSubscriber;

    /**
     * Update ram info on view.
     *
     * @param progress The animation progress.
     */
    private void updateRam(float progress) {
        com.zendetra.supers.booster.home.module.RamMonitor monitor = getHome().getMemoryModule();
        // Used memory is total minus free; for example, total 4000 and free 1500 send 2500 as the
        // used value.
        view.onAnimationProgress(monitor.getTotal(), monitor.getTotal() - monitor.getFree(), monitor.getUsage(), progress);
    }

    /**
     * Applies the animation progress.
     *
     * @param progress The animation progress.
     */
    final void applyProgress(float progress) {
        updateRam(progress);
        com.zendetra.supers.booster.home.module.RamMonitor monitor = getHome().getMemoryModule();
        view.onScrollProgress(monitor.getUsage(), progress);
    }

    protected RamPanelPresenter(HomeContext home, AnimatedContract view) {
        super(home);
        this.view = view;
        // The forwarder needs this back-reference so each animator step reaches applyProgress.
        RamProgressForwarder progress = new RamProgressForwarder();
        progress.presenter = this;
        animatorObject = progress;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        BCleanerApplication.getEventBus().register(busSubscriber);
    }

    @Override public void onStart() {
    }

    @Override public void onResume() {
    }

    @Override public void onPause() {
        // Refreshes the memory module before posting the animation unless animating is true, so
        // the animation shows fresh figures.
        if (!animating) {
            getHome().getMemoryModule().update();
        }
        view.post(new RamAnimationStarter(this));
        animating = false;
    }

    @Override public void onStop() {
    }

    @Override public void onRestart() {
    }

    @Override public void onDestroy() {
        BCleanerApplication.getEventBus().unregister(busSubscriber);
    }

    final void startAnimation() {
        // ObjectAnimator finds setInterpolated on the target through the property name
        // interpolated, so renaming that setter stops the progress updates.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animatorObject, "interpolated", 0f, 1f);
        // Duration is in milliseconds, so the sweep from 0 to 1 takes one second.
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Animator target, assigned the progress forwarder in the constructor.
     */
    private AnimatorObject animatorObject;

}

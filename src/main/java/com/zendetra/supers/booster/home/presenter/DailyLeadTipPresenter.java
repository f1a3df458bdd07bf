/*
 * Drives the boost and clean tip drawers on the home screen and animates their badges.
 * PromotionEventHandler is registered in onCreate and removed in onDestroy, and it turns bus
 * events into calls to showSelfPromotion, checkRabEnabled and showPreinstall. Badge counts animate
 * up from 0 through the property setters of two anonymous AnimatorObject instances.
 * AlphaUpdateListener pulses the text alpha. The started and pending flags connect
 * onSecondaryAction with the next onResume, which either hides the clean drawer or pulses again.
 */
package com.zendetra.supers.booster.home.presenter;

import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.AnimatorObject;
import com.zendetra.supers.booster.common.Lifecycle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.BoostPopupManager;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.view.ContentContract;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

public class DailyLeadTipPresenter extends BasePresenter2 implements Lifecycle, HomeCardActions {
    /**
     * Set by showPreinstall. Until it is true, onResume skips the pulse and onSecondaryAction does
     * nothing.
     */
    private boolean started = false;
    /**
     * Armed by onSecondaryAction and consumed by the next onResume.
     */
    private boolean pending = false;
    private AnimatorObject preinstallAnimator;
    ContentContract view;
  private AnimatorObject autostartAnimator;
  private final Object eventHandler;

  public DailyLeadTipPresenter(HomeContext home, ContentContract view) {
            super(home);
      this.eventHandler = new PromotionEventHandler(this);
      // ObjectAnimator finds setAutostartCount by reflection from the property name
      // "autostartCount", so the setter name and that string must change together.
      this.autostartAnimator = new AnimatorObject() {
          public void setAutostartCount(int count) {
              DailyLeadTipPresenter.this.view.setBoostBadge(count);
          }
      };
      this.preinstallAnimator = new AnimatorObject() {
          public void setPreinstallCount(int count) {
              DailyLeadTipPresenter.this.view.setCleanBadge(count);
          }
      };
      this.view = view;

      // Adding this presenter to the activity lifecycle is what makes onCreate, onResume and
      // onDestroy get called.
      getHome().getActivity().getLifecycle().add(this);
  }

  final void showSelfPromotion() {
    boolean showBoost = BoostPopupManager.getInstance().isAutoStartActive();
    this.view.toggleBoostDrawer(showBoost);
    if (showBoost) {
      // The badge is reset to 0 first, so the count animation visibly climbs from zero rather than
      // jumping from an old value.
      this.view.setBoostBadge(0);
      startAutostartAnimation(BoostPopupManager.getInstance().getAutoStartCount());

        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "scr_self_show";
        StatisticsReporter.report(bean);
    }
  }

  private void startAutostartAnimation(int autoStartCount) {
    // With a count of 12, the badge climbs from 0 to 12 over 1000 ms, fast at first and slowing
    // near the end because of the decelerate interpolator.
    com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofInt(this.autostartAnimator, "autostartCount", new int[] {0, autoStartCount});

    animator.setDuration(1000L);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.start();
  }

  final void checkRabEnabled() {
    // When tryShowAutoStart returns false, the manager re-checks auto-start and resets its state.
    // Otherwise nothing else happens.
    if (!BoostPopupManager.getInstance().tryShowAutoStart()) {
      BoostPopupManager.getInstance().checkAutoStart();
      BoostPopupManager.getInstance().resetState();
    }
  }

  final void showPreinstall(final boolean visible, int preinstallCount) {
    // started is set even when visible is false. A later onResume then still pulses, and
    // onSecondaryAction still arms pending.
    this.started = true;
    this.view.toggleCleanDrawer(visible);
    if (visible) {
      this.view.setCleanBadge(0);

      startPreinstallAnimation(preinstallCount);
      // The 1000 ms delay equals the badge animation's duration, so the pulse starts as the count
      // reaches its final value.
      this.view.postDelayed(new PreinstallRunnable(this), 1000L);

        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "pre_ms_show";
        StatisticsReporter.report(bean);
    }
  }

  private void startPreinstallAnimation(int preinstallCount) {
    com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofInt(this.preinstallAnimator, "preinstallCount", new int[] {0, preinstallCount});

    animator.setDuration(1000L);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.start();
  }

  final void startPulseAnimation() {
            // fades the text alpha from full to zero and back
            com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { 255, 0, 255 });
            animator.setDuration(2000L);
            // A repeat count of 2 gives three runs in total, so at 2000 ms each the pulse lasts
            // about 6 seconds.
            animator.setRepeatCount(2);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Mode 1 is ValueAnimator.RESTART, so each run starts again at 255 instead of playing
            // backwards.
            animator.setRepeatMode(1);
    animator.addUpdateListener(new AlphaUpdateListener(this));
            animator.start();
  }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        BCleanerApplication.getEventBus().register(this.eventHandler);
        showSelfPromotion();
        // If components are not yet initialized, the check runs later, only when
        // PromotionEventHandler receives AdInitEvent.
        if (AppComponents.getInstance().isInitialized()) {
            checkRabEnabled();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Cleared on every resume. Only onPrimaryAction sets it back to true.
        BoostPopupManager.boostAlerted = false;
        // After a secondary action, the next resume hides the clean drawer instead of pulsing.
        // Without a secondary action, the pulse runs only once showPreinstall has been called.
        if (pending) {
            pending = false;
            showPreinstall(false, 0);
        } else if (started) {
            startPulseAnimation();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate.
        BCleanerApplication.getEventBus().unregister(eventHandler);
    }

    @Override
    public void onPrimaryAction() {
        // Clicks are recorded and reported only while BoostPopupManager.rabShown is set.
        if (BoostPopupManager.rabShown) {
            BoostPopupManager.boostAlerted = true;

            StatisticsBean bean = new StatisticsBean();
            bean.operationId = "scr_rab_cli";
            StatisticsReporter.report(bean);
        }
    }

    @Override
    public void onSecondaryAction() {
        // Before showPreinstall has run, a secondary action is ignored and pending stays false.
        if (this.started) {
            this.pending = true;
            BoostPopupManager.getInstance().markDisableTipClicked();
            // One second later this posts a PromotionTimeoutEvent, independently of the pending
            // flag handled in onResume.
            BCleanerApplication.postToMainThreadDelayed(new PromotionTimeoutRunnable(this), 1000L);
        }
    }
}

/*
 * Holds the completion panel shown after a boost: an OK button that leads to the back listener, a
 * tips line that can slide in, and an optional curtain ad. The constructor decides once whether
 * ads are enabled, from the AdManager cache and from whether function ad cards were already shown.
 * That flag then steers showDoneContent, tryShowAd and whether the OK button stays visible.
 * MemoryBoostingFragment creates this holder, reveals it from showDonePage and calls tryShowAd
 * when the boost or ad events finish. isAdShowing and destroyAd serve the fragment's onStop.
 */
package com.zendetra.supers.booster.function.boost.memory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.AdManager;
import com.zendetra.supers.booster.ad.view.CurtainController;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.function.boost.model.EnabledByDefaultFlag;
import com.zendetra.supers.booster.function.functionad.FunctionAdController;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;

public class BoostDoneViewHolder extends ContentHolder implements View.OnClickListener {
    public TextView activePowerModeTips;
    private Button okButton;
    private final TextView okLabel;
    private View okLayout;
    private CurtainController adView;
    /**
     * Settled in the constructor and not changed afterwards. False means the OK button is hidden
     * and tryShowAd goes straight to onAdSkipped.
     */
    private boolean adEnabled = true;
    /**
     * Becomes true only when tryShowAd finds the ad ready. The fragment reports it in its session
     * statistics on stop.
     */
    private boolean adShowing = false;
    private CommonTitle.TitleBackListener backListener;
    DoneListener doneListener;
    private int startValue;
    private int endValue;

    /**
     * Finds the child views inside the given layout and sends clicks from the OK layout and its
     * icon button to onClick. It then settles adEnabled before showDoneContent and hideTips put
     * the panel into its starting state.
     */
    @SuppressLint("NewApi")
    public BoostDoneViewHolder(View view, int type, int position) {
        setContentView(view);
        this.startValue = type;
        this.endValue = position;

        activePowerModeTips = (TextView) findViewById(
                R.id.memory_boosting_done_active_power_mode_tips);
        okLayout = findViewById(R.id.memory_boosting_done_button_ok_layout);
        okButton = (Button) okLayout
                .findViewById(R.id.common_round_button_icon);
        okLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        okLabel = (TextView) findViewById(R.id.common_round_button_label);
        okLabel.setText(R.string.common_done);
        // Ads are enabled only when an AdManager instance exists and already holds a cached ad; a
        // null manager disables them.
        AdManager adManager = AdManager.getInstance();
        if (adManager != null) {
            adEnabled = adManager.hasCachedAd();
        } else {
            adEnabled = false;
        }
        // A true result from markCardsShown overrides the cache check and turns ads off.
        if (FunctionAdController.markCardsShown()) {
            adEnabled = false;
        }
        if (adEnabled) {
            ViewStub vsAd = (ViewStub) findViewById(R.id.curtain_ad_layout);
            Loger.i("BoostingDoneViewHolder", "该用户(可以)展示广告");
        }
        // Raises the panel above its sibling views in the shared parent.
        getContentView().bringToFront();
        showDoneContent();
        hideTips();
    }

    public void setBackListener(CommonTitle.TitleBackListener listener) {
        backListener = listener;
    }

    public void setDoneListener(DoneListener listener) {
        doneListener = listener;
    }

    /**
     * The OK layout and its icon both close the page through the back listener, which stays null
     * until setBackListener is called. The tips text only receives clicks after animateTips makes
     * this holder its listener, and a click then posts an EnabledByDefaultFlag event.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(okLayout) || v == okButton) {
            if (backListener != null) {
                backListener.onBack();
            }
        } else if (v.equals(activePowerModeTips)) {
            BCleanerApplication
                    .postEvent(new EnabledByDefaultFlag());
        }
    }

    /**
     * Leaves the tips invisible and unclickable, and sets their text with 99 percent before
     * animateTips reveals them.
     */
    public void hideTips() {
        activePowerModeTips.setClickable(false);
        activePowerModeTips.setVisibility(View.INVISIBLE);
        setPercent(99);
    }

    /**
     * With ads enabled the curtain is shown; otherwise the OK button is hidden instead.
     */
    public void showDoneContent() {
        if (adEnabled) {
            adView.show();
        } else {
            hideOkButton();
        }
    }

    /**
     * Shows the ad only when ads are enabled and the curtain reports it is ready; every other case
     * goes to onAdSkipped. adShowing is set to true here and read later by onStop.
     */
    public void tryShowAd() {
        boolean adReady = false;
        if (adEnabled) {
            adReady = adView.isReady();
            Loger.i("BoostingDoneViewHolder", "是否拿到了广告数据" + adReady);
        }
        if (adEnabled && adReady) {
            adShowing = true;
            adView.release();
            Loger.i("BoostingDoneViewHolder", "开始展示广告");
        } else {
            onAdSkipped();
        }
    }

    private void hideOkButton() {
        okLayout.setClickable(false);
        okLayout.setVisibility(View.INVISIBLE);
    }

    private void onAdSkipped() {
    }

    /**
     * Formats the percent into the boosted_active_power_mode_tips string resource; hideTips passes
     * 99.
     */
    public void setPercent(int percent) {
        Context context = getContentView().getContext();
        activePowerModeTips.setText(context.getString(R.string.boosted_active_power_mode_tips,
                percent));
    }

    /**
     * Returns early when function ad cards were already shown, so the tips stay hidden in that
     * case.
     */
    public void animateTips() {
        if (FunctionAdController.markCardsShown()) {
            return;
        }
        activePowerModeTips.setVisibility(View.VISIBLE);
        activePowerModeTips.setClickable(true);
        activePowerModeTips
                .setOnClickListener(BoostDoneViewHolder.this);
        activePowerModeTips.clearAnimation();
        // The text starts one view width plus its left offset to the left, fully past the left
        // edge, and 200 pixels lower, then moves to its laid-out place. Width and left are read
        // now, so both are zero if the view has not been laid out yet.
        TranslateAnimation translate = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, -activePowerModeTips.getWidth()
                - activePowerModeTips.getLeft(),
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, 200,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translate.setInterpolator(new CubicBezierInterpolator(0f, 0.95f,
                0.48f, 1.01f));
        translate.setDuration(1200);
        translate.setAnimationListener(new TipsAnimationListener(this));
        activePowerModeTips.setVisibility(View.VISIBLE);
        activePowerModeTips.bringToFront();
        activePowerModeTips.startAnimation(translate);
        activePowerModeTips.invalidate();
    }

    /**
     * True once tryShowAd has started an ad; onStop passes it to the session statistics.
     */
    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Checks for null, so the fragment can call it from onStop at any stage.
     */
    public void destroyAd() {
        if (adView != null) {
            adView.hide();
        }
    }

    /**
     * MemoryBoostingFragment implements this and registers itself through setDoneListener. Its
     * onBoostFinished calls tryShowAd at most once.
     */
    public interface DoneListener {
        public void onBoostFinished();
    }
}

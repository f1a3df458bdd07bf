/*
 * Boost toast whose first page shows the freed amount over a tinted rocket. On switchToAd it fills
 * a second page from the native ad data and slides the first page up out of view. The constructor
 * inflates the banner layout, tints the rocket and stars, and binds the background, detail and key
 * listeners through BaseToast. During the slide AnimUpdateListener redraws the first page each
 * frame, and SwitchAnimListener marks the toast as switched once the animation ends.
 */
package com.zendetra.supers.booster.function.toast.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.toast.BoostAdToastController;
import com.zendetra.supers.booster.home.view.RocketJetView;
import com.zendetra.supers.booster.util.log.Loger;

public class BoostAdToast extends BaseToast {
    protected TextView detailView;
    protected ImageView adCoverView;
    protected ImageView adIconView;
    protected TextView titleView;
    protected TextView downloadView;
    protected View secondPage;
    private TextView boostNumView;
    private TextView boostUnitView;
    private TextView boostTipView;
    /**
     * Package-private so AnimUpdateListener can redraw it while it slides.
     */
    View firstPage;

    public BoostAdToast(BoostAdToastController controller, Context context, int type) {
        super(controller);
        setContext(context);
        setToastType(type);
        setContentView(LayoutInflater.from(context).inflate(R.layout.custom_toast_ad_with_banner_layout, null));
        initViews();
    }

    private void initViews() {
        ImageView head = (ImageView) findViewById(R.id.rocket_head);
        ImageView body = (ImageView) findViewById(R.id.rocket_body);
        RocketJetView rocketJet = (RocketJetView) findViewById(R.id.rocket_jet);
        // MULTIPLY blends the tint with the drawable so its shading stays. The stars below use
        // SRC_IN, which fills their shape with the flat tint colour.
        head.setColorFilter(0xFFE6E9ED, PorterDuff.Mode.MULTIPLY);
        body.setColorFilter(0xFFE6E9ED, PorterDuff.Mode.MULTIPLY);
        rocketJet.setColorFilterPro(0xFFE6E9ED,PorterDuff.Mode.MULTIPLY);

        ImageView star1 = (ImageView) findViewById(R.id.start_1);
        ImageView star2 = (ImageView) findViewById(R.id.start_2);
        ImageView star3 = (ImageView) findViewById(R.id.start_3);

        star1.setColorFilter(0xFF9DD165,PorterDuff.Mode.SRC_IN);
        star2.setColorFilter(0xFF9DD165,PorterDuff.Mode.SRC_IN);
        star3.setColorFilter(0xFF9DD165,PorterDuff.Mode.SRC_IN);

        firstPage = findViewById(R.id.first_page);
        boostNumView = (TextView) findViewById(R.id.boost_num);
        boostUnitView = (TextView) findViewById(R.id.boost_unit);
        boostTipView = (TextView) findViewById(R.id.boost_tip);
        // The whole content view takes background clicks and the Back key, while only the first
        // page opens the boost screen.
        bindBackgroundClick(getContentView());
        bindDetailClick(firstPage);
        bindKeyListener(getContentView());
    }

    @Override
    public void updateCountText(int boostCount) {
        // A valid show puts the number in MB. Otherwise the number slot shows a good-state word,
        // the unit is cleared and the tip text is replaced. The tip is left untouched in the valid
        // case.
        if(isValidShowTime(boostCount)) {
            boostNumView.setText(String.valueOf(boostCount));
            boostUnitView.setText("MB");
        } else {
            boostNumView.setText(getContext().getString(R.string.boost_banner_ad_toast_good));
            boostUnitView.setText("");
            boostTipView.setText(Html.fromHtml(getContext().getString(R.string.notification_boost_phone_optimum)));
        }
    }

    private void initSecondPage() {
        // Second-page views are looked up only when switching, so these fields stay null until
        // switchToAd runs.
        secondPage = findViewById(R.id.second_page);
        adCoverView = (ImageView) findViewById(R.id.ad_cover_view);
        adIconView = (ImageView) findViewById(R.id.ad_icon_view);
        titleView = (TextView) findViewById(R.id.title_view);
        detailView = (TextView) findViewById(R.id.detail_view);
        downloadView = (TextView) findViewById(R.id.download_view);
    }

    private void bindAdViews() {
        AdBinder.bindTitle(getAdData(), titleView);
        AdBinder.bindDetail(getAdData(), detailView);
        AdBinder.bindCover(getContext(), getAdData(), adCoverView);
        // The click area is bound with the application context, not the toast's own context.
        AdBinder.bindClickArea(BCleanerApplication.getAppContext(), getAdData(), getToastType(), secondPage, downloadView,
                secondPage);
        AdBinder.bindIcon(getContext(), getAdData(), adIconView);
        // The impression is recorded only after every view has been bound.
        AdBinder.recordImpression(getAdData());
    }

    @Override
    public void switchToAd() {
        Loger.d(TAG, "switchToAd..");
        // Must run before bindAdViews, which reads the fields it sets.
        initSecondPage();
        bindAdViews();
        // slide the first page up out of view
        ObjectAnimator animator = ObjectAnimator.ofFloat(firstPage, "translationY", new float[] { 0, -firstPage.getHeight() });
        animator.setDuration(500L);
        animator.setInterpolator(new DecelerateInterpolator());
        // The switched flag is set only at the end, so isSwitchedToAd stays false during the 500
        // ms slide.
        animator.addListener(new SwitchAnimListener(this));
        animator.addUpdateListener(new AnimUpdateListener(this));
        animator.start();
    }

    @Override
    public void attachAdContent(View view) {
    }


    private static final String TAG = "BoostAdToastController";
}

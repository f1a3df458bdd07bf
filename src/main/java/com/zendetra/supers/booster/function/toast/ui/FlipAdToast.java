/*
 * Boost toast that flips its container from the boost message to an ad on the back side.
 * switchToAd fills the back from native ad data through AdBinder. attachAdContent instead hides
 * those native views and places a supplied ad view into the ad layout. Both paths then call
 * showBack and install a flip listener that marks the toast as switched. The constructor inflates
 * the layout and binds background clicks to the bg view, detail clicks to the toast body and Back
 * to the whole content.
 */
package com.zendetra.supers.booster.function.toast.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.toast.BoostAdToastController;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.FlipInterceptRelativeLayout;

public class FlipAdToast extends BaseToast {
    private View bg;
    private View toastBody;
    private View adBody;
    private ImageView adIcon;
    private TextView adName;
    private TextView adDesc;
    private TextView adButton;
    private TextView sizeView;
    private FlipInterceptRelativeLayout flipLayout;
    private View adLayout;
    private Context hostContext;

    public FlipAdToast(BoostAdToastController controller, Context context, int type) {
        super(controller);
        setContext(context);
        setToastType(type);
        hostContext = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.custom_toast_ad_layout, null));
        initViews();
    }

    private void initViews() {
        bg = findViewById(R.id.bg);
        flipLayout = (FlipInterceptRelativeLayout) findViewById(R.id.toast_ad_container);
        flipLayout.setFlipMode(1);
        sizeView = (TextView) findViewById(R.id.size);
        toastBody = findViewById(R.id.toast_body);
        bindBackgroundClick(bg);
        bindDetailClick(toastBody);
        bindKeyListener(getContentView());
    }

    @Override
    public void updateCountText(int boostCount) {
        if (isValidShowTime(boostCount)) {
            // A valid show formats the count into the release string, and otherwise a fixed
            // optimum message is used. Both strings are parsed as HTML.
            sizeView.setText(Html.fromHtml(getContext().getString(R.string.notification_release_more, boostCount)));
        } else {
            sizeView.setText(Html.fromHtml(getContext().getString(R.string.notification_boost_phone_optimum)));
        }

    }

    private void initSecondPage() {
        // Back-side views are looked up lazily, and both ad paths call this before touching them.
        adBody = findViewById(R.id.ad_body);
        adIcon = (ImageView) findViewById(R.id.ad_icon);
        adName = (TextView) findViewById(R.id.ad_name);
        adDesc = (TextView) findViewById(R.id.ad_desc);
        adButton = (TextView) findViewById(R.id.ad_button);
    }

    private void bindAdViews() {
        AdBinder.bindTitle(getAdData(), adName);
        AdBinder.bindDetail(getAdData(), adDesc);
        AdBinder.bindClickArea(BCleanerApplication.getAppContext(), getAdData(), getToastType(), adBody, adButton
                , adBody);
        AdBinder.bindIcon(getContext(), getAdData(), adIcon);
        AdBinder.recordImpression(getAdData());
    }

    @Override
    public void switchToAd() {
        Loger.d(TAG, "switchToAd..");
        initSecondPage();
        bindAdViews();
        flipLayout.showBack();
        flipLayout.setOnFlipChangeListener(new FlipAdSwitchListener(this));
    }

    @Override
    public void attachAdContent(View view) {
        initSecondPage();
        adLayout = findViewById(R.id.ad_layout);
        // The native ad views stay in the layout but are hidden, so only the supplied view is
        // visible.
        adBody.setVisibility(View.GONE);
        adIcon.setVisibility(View.GONE);
        adName.setVisibility(View.GONE);
        adDesc.setVisibility(View.GONE);
        adButton.setVisibility(View.GONE);
        // Android refuses to add a view that already has a parent, so the view is first detached
        // from wherever it was.
        if(view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Match-parent on both axes and centred, so the supplied view fills the ad layout.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        ((ViewGroup)adLayout).addView(view, p);
        flipLayout.showBack();
        flipLayout.setOnFlipChangeListener(new FlipAdSwitchListenerTwo(this));
    }

    private static final String TAG = "BoostAdToastController";
}

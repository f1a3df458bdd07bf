/*
 * Builds a full-screen native ad card. It inflates the overlay layout, fills title, description,
 * icon, button text and media from the ad data through AdBinder, and hands the content view and
 * button to AdBinder for registration. onCreate must run its three steps in order, because binding
 * and registration read the view fields that initViews sets. When the card is hidden, the banner,
 * core container and button are made visible and slide in with staggered starts, and the ad state
 * is updated. Facebook-type ads also get an AdChoices view.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.common.ui.RoundRelativeLayout;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.function.functionad.view.AdCardView;
import com.facebook.ads.MediaView;

public class AdmobContentOverlayFullscreenCard extends AdCardView {
    private View coreContainer;
    private View bannerView;
    private TextView buttonView;
    private ImageView bannerTopView;
    private ImageView bannerBottomView;

    private RelativeLayout adChoiceLayout;
    private MediaView mediaView;

    private ImageView backButton;

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    private RoundRelativeLayout iconWrapper;

    public AdmobContentOverlayFullscreenCard(Context context, NativeAdData data, int adSourceId) {
        super(context, data, adSourceId);
    }

    @Override
    protected void onCreate(ViewGroup container) {
        // initViews must come first, because bindAdData and registerViews dereference the view
        // fields it assigns.
        super.onCreate(container);
        initViews(container);
        bindAdData();
        registerViews();
    }

    private void initViews(ViewGroup container) {
        View contentView = getInflater().inflate(
                R.layout.curtain_ad_layout_with_overlay_banner2_fullscreen, container, false);
        setContentView(contentView);

        backButton = (ImageView) findViewById(R.id.curtain_ad_layout_back_btn);


        // init views
        iconWrapper = (RoundRelativeLayout) findViewById(R.id.curtain_ad_icon_wrapper);
        // A 31 dp corner radius, converted to pixels for the current screen density.
        iconWrapper.setRoundRadius(DisplayUtil.dpToPx(31.0F));

        iconView = (ImageView) findViewById(R.id.curtain_ad_icon);
        titleView = (TextView) findViewById(R.id.curtain_ad_name);
        // A TextView only runs a marquee ellipsize while it is selected, so this lets a long title
        // scroll if the layout asks for a marquee.
        titleView.setSelected(true);
        descView = (TextView) findViewById(R.id.curtain_ad_desc);
        buttonView = (TextView) findViewById(R.id.curtain_ad_button);
        // Placeholder text; bindAdData later passes this same view to AdBinder.bindButtonText.
        buttonView.setText(getText(R.string.storage_main_act_details));

        bannerTopView = (ImageView) findViewById(R.id.banner_top);
        bannerBottomView = (ImageView) findViewById(R.id.banner_bottom);

        coreContainer = findViewById(R.id.curtain_ad_core_cortainer);
        bannerView = findViewById(R.id.curtain_ad_banner);
        adChoiceLayout = (RelativeLayout) findViewById(R.id.id_adchoice_layout);
        mediaView = (MediaView) findViewById(R.id.id_media_view);
    }

    private void bindAdData() {
        boolean hasBanner = AdBinder.hasBanner(adData);

        AdBinder.bindTitle(adData, titleView);
        AdBinder.bindDescription(adData, descView);
        AdBinder.bindIcon(getContext(), adData, iconView);
        AdBinder.bindButtonText(adData, buttonView);
        AdBinder.bindMediaView(getContext(), adData, mediaView);



        // The banner images are bound only when the ad has a banner and contentVisible is set.
        // Otherwise the banner is taken out of the layout, and playEntranceAnimations leaves it out.
        if(hasBanner && contentVisible) {
            AdBinder.bindBanner(getContext(), adData, bannerTopView);
            AdBinder.bindBanner(getContext(), adData, bannerBottomView);
        } else {
            bannerView.setVisibility(View.GONE);
        }

        // Color 0 is fully transparent ARGB, which clears any background colour behind the bound
        // icon.
        iconView.setBackgroundColor(0);

        // Only Facebook-type ad data gets an AdChoices view, and this is the only place its
        // container is made visible.
        if(adData.isFbType()) {
            com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(getContext(),
                    adData.getFbNativeAd(), true);
            adChoiceLayout.addView(adChoicesView);
            adChoiceLayout.setVisibility(View.VISIBLE);
        }
    }

    private void registerViews() {
        // The content view is passed in both view slots, with the button between them.
        AdBinder.registerAdViews(getContext(), adData, adSourceId, getContentView(), buttonView, getContentView());
    }

    @Override
    public void onHide() {
        super.onHide();
        // Runs after the base onHide, and each call restarts the staggered entrance animations on
        // the three views.
        playEntranceAnimations();
        AdBinder.updateAdState(adData);
    }

    private AnimationSet createEntranceAnimation() {
        AnimationSet animationSet = new AnimationSet(context, null);

        // slides up from one parent height below while fading in
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        // Both parts last 1500 ms, so the slide and the fade finish together.
        translateAnimation.setDuration(1500);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1500);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        // With control points (0,1) and (0,1), the curve covers most of the distance early and
        // then eases into place.
        CubicBezierInterpolator interpolator = new CubicBezierInterpolator(0, 1, 0, 1);
        animationSet.setInterpolator(interpolator);

        // Keeps the final transform, so the views stay in place at full opacity after the
        // animation ends.
        animationSet.setFillAfter(true);

        return animationSet;
    }

    private void playEntranceAnimations() {
        View[] views = {
                bannerView,
                coreContainer,
                buttonView,
        };

        for(int i = 0; i < views.length; i++) {
            View view = views[i];
            // A banner hidden by bindAdData stays hidden, but the index still advances, so the
            // core container keeps its 60 ms offset.
            if(view == bannerView && view.getVisibility() == View.GONE) {
                continue;
            }
            view.setVisibility(View.VISIBLE);
            AnimationSet animationSet = createEntranceAnimation();
            // The offsets are 0, 60 and 120 ms for the banner, the core container and the button.
            animationSet.setStartOffset(i * 60);
            view.startAnimation(animationSet);
        }
    }

    @Override
    protected boolean canDismiss() {
        // This card can always be dismissed.
        return true;
    }

    @Override
    public void onClick(View v) {
        if(v == backButton) {
            Toast.makeText(getContext(), "ddd", Toast.LENGTH_SHORT).show();
        }
    }
}

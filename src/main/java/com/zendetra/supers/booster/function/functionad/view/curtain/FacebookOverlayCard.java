/*
 * Builds a native ad card with an overlay banner and a media view directly on AdCardView, not on
 * NativeAdCard. onCreate runs three steps in order. initViews inflates the layout, sets the top
 * margin and finds every view. bindData fills the views through AdBinder and adds an AdChoices
 * view for Facebook-type ads. registerViews registers the card for interaction. On hide, the
 * banner, core container and button replay a staggered slide-and-fade, then AdBinder is told the
 * card was hidden.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.common.ui.RoundRelativeLayout;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.function.functionad.view.AdCardView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;

/**
 * 将动画效果只做于广告内容部分
 */
public class FacebookOverlayCard extends AdCardView {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView buttonView;
    private ImageView bannerTopView;
    private ImageView bannerBottomView;
    /**
     * Parent of both banner images. bindData hides it when no banner is shown, and
     * playEntranceAnimations leaves it hidden.
     */
    private View bannerView;
    private MediaView mediaView;
    private RoundRelativeLayout iconWrapper;
    private View coreContainer;
    private RelativeLayout adChoiceLayout;

    public FacebookOverlayCard(Context context, NativeAdData adData, int adSourceId) {
        super(context, adData, adSourceId);
    }

    /**
     * The order is required: bindData needs the views found in initViews, and registerViews needs
     * the content view set there.
     */
    @Override
    protected void onCreate(ViewGroup container) {
        super.onCreate(container);
        initViews(container);
        bindData();
        registerViews();
    }

    private void initViews(ViewGroup controlsContainer) {
        setContentView(getInflater().inflate(R.layout.curtain_ad_layout_with_overlay_banner2, controlsContainer, false));

        // Sits higher than NativeAdCard cards by using 4/7 of the slot instead of 4/5. For
        // example, a 700 px slot gives 700*4/7 = 400.
        setTopMargin(getSlot()*4/7);
        this.iconWrapper = (RoundRelativeLayout) findViewById(R.id.curtain_ad_icon_wrapper);
        // A 31 dp radius rounds the corners of the icon wrapper.
        iconWrapper.setRoundRadius(DisplayUtil.dpToPx(31.0F));
        this.iconView = (ImageView) findViewById(R.id.curtain_ad_icon);
        this.titleView = (TextView) findViewById(R.id.curtain_ad_name);
        // The selected state lets a marquee title scroll without having focus.
        titleView.setSelected(true);
        this.descView = (TextView) findViewById(R.id.curtain_ad_desc);
        this.buttonView = (TextView) findViewById(R.id.curtain_ad_button);
        buttonView.setText(getText(R.string.storage_main_act_details));
        this.bannerTopView = (ImageView) findViewById(R.id.banner_top);
        this.bannerBottomView = (ImageView) findViewById(R.id.banner_bottom);
        this.coreContainer = findViewById(R.id.curtain_ad_core_cortainer);
        this.bannerView = findViewById(R.id.curtain_ad_banner);
        this.adChoiceLayout = (RelativeLayout) findViewById(R.id.id_adchoice_layout);
        this.mediaView = (MediaView) findViewById(R.id.id_media_view);
    }

    private void bindData() {

        // Checked once, so the same decision covers both banner copies.
        boolean hasBannerImg = AdBinder.hasBanner(adData);

        AdBinder.bindTitle(adData, titleView);
        AdBinder.bindDescription(adData, descView);
        AdBinder.bindIcon(getContext(), adData, iconView);
        AdBinder.bindCallToAction(adData, buttonView);
        AdBinder.bindMedia(getContext(), adData, mediaView);
        // Both banner_top and banner_bottom get the same image. Without a banner, or when content
        // is hidden, the whole banner container is removed from layout instead.
        if (hasBannerImg && contentVisible) {
            AdBinder.bindBanner(getContext(), adData, bannerTopView);
            AdBinder.bindBanner(getContext(), adData, bannerBottomView);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        iconView.setBackgroundColor(Color.TRANSPARENT);

        // The AdChoices view is added and shown only for Facebook-type data. Otherwise
        // adChoiceLayout stays as inflated.
        if (adData.isFbType()) {
            AdChoicesView adChoice = new AdChoicesView(getContext(), adData.getFbNativeAd(), true);
            adChoiceLayout.addView(adChoice);
            adChoiceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView, because getContentView supplies the views handed to AdBinder
     * along with the button.
     */
    private void registerViews() {
        AdBinder.registerForInteraction(getContext(), adData, adSourceId,
                getContentView(),
                buttonView,
                getContentView()
        );
    }

    /**
     * The entrance animations play when the card is hidden, before AdBinder.onCardHidden runs.
     */
    @Override
    public void onHide() {
        super.onHide();
        playEntranceAnimations();
        AdBinder.onCardHidden(adData);
    }

    /**
     * Each view slides up from one parent height below into place while fading from 0 to 1 over
     * 1500 ms. fillAfter keeps the final state once the animation ends.
     */
    private AnimationSet createEntranceAnimation() {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        translateAnimation.setDuration(1500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1500);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new CubicBezierInterpolator(0.0F, 1.0F, 0.0F, 1.0F));
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * The array order sets the stagger: banner at 0 ms, core container at 60 ms, button at 120 ms.
     * The offset comes from the index, so the container still starts at 60 ms when the banner is
     * skipped. A banner that bindData set to GONE is skipped so it stays hidden, and the other
     * views are made visible before animating.
     */
    private void playEntranceAnimations() {
        View[] views = new View[]{bannerView, coreContainer, buttonView};

        for (int i = 0; i < views.length; i++) {
            View subView = views[i];
            if (subView == bannerView && subView.getVisibility() == View.GONE) {
                continue;
            }
            subView.setVisibility(View.VISIBLE);
            AnimationSet animation = createEntranceAnimation();
            animation.setStartOffset(i * 60);
            subView.startAnimation(animation);
        }
    }

    @Override
    protected boolean canDismiss() {
        return true;
    }
}

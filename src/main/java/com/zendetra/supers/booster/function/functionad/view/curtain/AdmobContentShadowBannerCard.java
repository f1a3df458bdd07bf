/*
 * Builds a native ad card from the shadow-banner layout. initViews finds the views, bindAdData
 * fills them from the ad data through AdBinder, and registerViews registers the content view, the
 * button and the top banner image for the ad. The three steps must run in that order, because the
 * later ones use the fields that initViews assigns. The banner layout is removed when the ad has
 * no banner or contentVisible is false. Hiding the card updates the ad state through AdBinder.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.common.ui.RoundRelativeLayout;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.function.functionad.view.AdCardView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;

/**
 * An ad card laid out with a shadow banner.
 */
public class AdmobContentShadowBannerCard extends AdCardView {
    private View bannerLayout;
    private TextView buttonView;
    private ImageView bannerTopView;
    private ImageView bannerBottomView;

    private RelativeLayout adChoiceLayout;
    private MediaView mediaView;

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    private RoundRelativeLayout iconWrapper;

    public AdmobContentShadowBannerCard(Context context, NativeAdData data, int adSourceId) {
        super(context, data, adSourceId);
    }

    @Override
    protected void onCreate(ViewGroup container) {
        // initViews must run before binding and registration, which both read the view fields it
        // sets.
        super.onCreate(container);
        initViews(container);
        bindAdData();
        registerViews();
    }

    private void initViews(ViewGroup container) {
        View contentView = getInflater().inflate(
                R.layout.curtain_ad_layout_with_shadow_banner, container, false);
        setContentView(contentView);

        // init views
        iconWrapper = (RoundRelativeLayout) findViewById(R.id.curtain_ad_icon_wrapper);
        // The icon wrapper's corners are rounded to 31 dp, converted to pixels.
        iconWrapper.setRoundRadius(DisplayUtil.dpToPx(31.0F));

        iconView = (ImageView) findViewById(R.id.curtain_ad_icon);
        titleView = (TextView) findViewById(R.id.curtain_ad_name);
        // The title is selected so that a marquee ellipsize, if the layout sets one, can scroll
        // it.
        titleView.setSelected(true);
        descView = (TextView) findViewById(R.id.curtain_ad_desc);
        buttonView = (TextView) findViewById(R.id.curtain_ad_button);
        buttonView.setText(getText(R.string.storage_main_act_details));

        bannerTopView = (ImageView) findViewById(R.id.banner_top);
        bannerBottomView = (ImageView) findViewById(R.id.banner_bottom);

        bannerLayout = findViewById(R.id.banner_layout);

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

        // Both banner images get the same banner. Otherwise the whole banner layout is set to GONE
        // and takes no space.
        if(hasBanner && contentVisible) {
            AdBinder.bindBanner(getContext(), adData, bannerTopView);
            AdBinder.bindBanner(getContext(), adData, bannerBottomView);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        // Color 0 is transparent, so no background colour shows behind the icon.
        iconView.setBackgroundColor(0);

        // The AdChoices view is added only for Facebook-type ads.
        if(adData.isFbType()) {
            adChoiceLayout.setVisibility(View.VISIBLE);
            AdChoicesView adChoicesView = new AdChoicesView(getContext(), adData.getFbNativeAd(), true);
            adChoiceLayout.addView(adChoicesView);
        }

    }

    private void registerViews() {
        // Unlike the plain registerAdViews call, this variant also receives the top banner image.
        AdBinder.registerAdViewsWithBanner(getContext(), adData, adSourceId, getContentView(), buttonView, getContentView(), bannerTopView);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Updates the ad state after the base class has handled hiding.
        AdBinder.updateAdState(adData);
    }

    @Override
    protected boolean canDismiss() {
        // This card can always be dismissed.
        return true;
    }

}

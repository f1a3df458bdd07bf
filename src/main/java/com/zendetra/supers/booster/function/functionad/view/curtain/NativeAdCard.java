/*
 * Base class for native ad cards that share one set of views: icon, title, body, call-to-action
 * and banner. onCreate calls initView, which inflates the subclass layout, sets the top margin,
 * finds the shared views and picks the banner. initView then calls bindViews and bindAdData, and
 * bindAdData ends with onAdBound. Subclasses supply the layout and may override showDataAd,
 * getTopOffset, bindViews and onAdBound.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.function.functionad.view.AdCardView;

public abstract class NativeAdCard extends AdCardView {
    /**
     * Root view returned by inflateLayout. It is passed to both bindViews and onAdBound.
     */
    protected View inflatedView;
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView bodyView;
    protected TextView ctaView;
    protected ImageView bannerView;

    public NativeAdCard(Context context, NativeAdData adData, int adSourceId) {
        super(context, adData, adSourceId);
    }

    @Override
    protected void onCreate(ViewGroup container) {
        super.onCreate(container);
        initView(container);
    }

    protected void initView(ViewGroup container) {
        inflatedView = inflateLayout(container);
        setContentView(inflatedView);

        // The top margin is four fifths of the slot minus the subclass offset. A 1000 px slot with
        // no offset gives 800.
        int top = getSlot()*4/5;
        top-= getTopOffset();

        setTopMargin(top);
        iconView = (ImageView) findViewById(R.id.curtain_ad_icon);
        titleView = (TextView) findViewById(R.id.curtain_ad_name);
        titleView.setSelected(true);
        bodyView = (TextView) findViewById(R.id.curtain_ad_desc);
        ctaView = (TextView) findViewById(R.id.curtain_ad_button);
        ctaView.setText(getText(R.string.storage_main_act_details));

        // A banner chosen by the subclass's showDataAd takes priority. Otherwise the layout's
        // curtain_ad_banner is used.
        bannerView = showDataAd();
        if (bannerView == null) {
            bannerView = (ImageView) findViewById(R.id.curtain_ad_banner);
        }
        // bindViews runs before bindAdData, so subclasses register their views before onAdBound
        // attaches the ad.
        bindViews(inflatedView);
        bindAdData();
    }

    protected void bindViews(View v) {

    }

    protected void bindAdData() {
        boolean hasBannerImg = AdBinder.hasBanner(adData);
        AdBinder.bindTitle(adData, titleView);
        AdBinder.bindDescription(adData, bodyView);
        AdBinder.bindIcon(getContext(), adData, iconView);
        AdBinder.bindCallToAction(adData, ctaView);
        // The banner is bound and faded in over 600 ms only when the ad has a banner image and
        // content is visible. Otherwise it is removed from layout.
        if (hasBannerImg && contentVisible){
            AdBinder.bindBanner(getContext(), adData, bannerView);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(600);
            bannerView.startAnimation(alphaAnimation);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        iconView.setBackgroundColor(0);
        onAdBound(inflatedView);
    }

    /**
     * Tells AdBinder the card is hidden, after the base class handles the hide.
     */
    @Override
    public void onHide() {
        super.onHide();
        AdBinder.onCardHidden(adData);
    }

    protected void onAdBound(View inflatedView) {

    }

    @Override
    protected boolean canDismiss() {
        return true;
    }

    /**
     * 卡片要展示的广告大图控件
     */
    protected ImageView showDataAd(){
        return null;
    }

    /**
     * Pixels subtracted from the top margin. Zero keeps the margin at slot*4/5.
     */
    protected int getTopOffset(){
        return 0;
    }

    protected abstract View inflateLayout(ViewGroup container);
}

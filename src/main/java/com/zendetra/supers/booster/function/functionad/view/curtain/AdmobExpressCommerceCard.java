/*
 * Shows an AdMob NativeExpressAdView inside a curtain card. The express view comes from outside
 * through setExpressAdView. onCreate then inflates the container layout and moves the express view
 * into it, centred and filling the container. The card does no data binding of its own.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.function.functionad.view.AdCardView;
import com.zendetra.supers.booster.util.log.Loger;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdmobExpressCommerceCard extends AdCardView {
    protected View contentView;
    /**
     * Stays null until setExpressAdView is called. initView dereferences it, so the setter has to
     * run before onCreate.
     */
    private NativeExpressAdView expressAdView = null;

    public AdmobExpressCommerceCard(Context context, NativeAdData adData, int adSourceId) {
        super(context, adData, adSourceId);
        Loger.i("mira", "AdmobNativeExpressCommerceCard......");
    }

    @Override
    protected void onCreate(ViewGroup container) {
        super.onCreate(container);
        initView(container);
        Loger.i("mira", "AdmobNativeExpressCommerceCard onCreate");
    }

    protected View inflateLayout(ViewGroup container) {
        return getInflater().inflate(R.layout.curtain_ad_layout_admob_express, container, false);
    }

    /**
     * The order matters: the content view is set first, then the express view is detached from any
     * earlier parent. Android lets a view have only one parent, and addView would throw otherwise.
     */
    protected void initView(ViewGroup container) {
        contentView = inflateLayout(container);

        setContentView(contentView);

        if (expressAdView.getParent() != null) {
            ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
        }

        // -1 is MATCH_PARENT for both sides, and -1 as the rule value means RelativeLayout.TRUE.
        // The inflated root must be a ViewGroup for the addView cast below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        ((ViewGroup) contentView).addView(expressAdView, params);
        Loger.i("mira", "AdmobNativeExpressCommerceCard initView");
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    protected boolean canDismiss() {
        return true;
    }

    /**
     * The view passed in may already sit in another parent; initView detaches it before adding it
     * here.
     */
    public void setExpressAdView(NativeExpressAdView adView) {
        this.expressAdView = adView;
    }
}

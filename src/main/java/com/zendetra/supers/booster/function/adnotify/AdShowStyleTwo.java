/*
 * Second visual style for the ad screen: it adds a download button layout with a tinted icon and
 * registers the ad's clickable views with AdBinder.
 */
package com.zendetra.supers.booster.function.adnotify;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;

public class AdShowStyleTwo extends AdShowDelegate {

    private View downloadLayout;
    private ImageView downloadIcon;

    @Override
    protected void setUpAd(Activity activity, Bundle savedInstanceState) {
        super.setUpAd(activity, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_ad_show_act_style2;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        downloadLayout = findView(R.id.download_view_layout);
        downloadIcon = (ImageView) findView(R.id.download_icon_view);
        // A fixed ARGB tint drawn with SRC_ATOP, so only the icon's opaque pixels take the colour.
        downloadIcon.setColorFilter(0xff36bced, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void bindAdData() {
        super.bindAdData();
        Context appContext = getActivity().getApplicationContext();

        // ad is non-null here, because bindAdData only runs after setUpAd has found an ad.
        // downloadLayout, set in bindViews, is among the registered views.
        AdBinder.registerViews(appContext, ad, ad.getPlacement(), rootView, detailView, titleView, iconView, downloadLayout);

    }

    @Override
    protected int getButtonStyle() {
        // Sent as the entrance value of button click statistics.
        return 2;
    }

}

/*
 * Curtain ad card that promotes an app described by an AppAdBean. It inflates a banner layout,
 * fills the icon, name, title and banner from the bean, and fades the banner in. Its button is
 * guarded against rapid repeat taps; a tap reports a "go_com_cli" statistic, opens the app's store
 * link and reports the card dismissed.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.appad.AppAdBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.MarketUtil;
import com.zendetra.supers.booster.util.QuickClickGuard;

public class CurtainBannerAdCard extends AdCardView implements View.OnClickListener {
    private ImageView iconView;
    private TextView nameView;
    private TextView descView;
    private TextView buttonView;
    private ImageView bannerView;
    private QuickClickGuard clickGuard = new QuickClickGuard();
    private AppAdBean appAd;

    @Override
    protected void onCreate(ViewGroup container) {
        // Views must be inflated before showAppAd fills them.
        super.onCreate(container);
        initViews(container);
        showAppAd();
    }

    private void initViews(ViewGroup container) {
        setContentView(getInflater().inflate(R.layout.curtain_ad_layout_with_banner, container, false));
        iconView = (ImageView) findViewById(R.id.curtain_ad_icon);
        nameView = (TextView) findViewById(R.id.curtain_ad_name);
        // The selected state lets the name view scroll as a marquee if its layout asks for one.
        nameView.setSelected(true);
        descView = (TextView) findViewById(R.id.curtain_ad_desc);
        buttonView = (TextView) findViewById(R.id.curtain_ad_button);
        buttonView.setText(getText(R.string.storage_main_act_details));
        buttonView.setOnClickListener(this);
        bannerView = (ImageView) findViewById(R.id.curtain_ad_banner);
    }

    /**
     * appAd comes with the constructor, so it is set before onCreate runs.
     */
    private void showAppAd() {
        nameView.setText(appAd.getAppName());
        descView.setText(appAd.getTitle());
        iconView.setImageResource(appAd.getIcon());
        // Clears the icon background to transparent so only the image resource shows.
        iconView.setBackgroundColor(0);
        bannerView.setImageResource(appAd.getBanner());
        // The banner fades from invisible to fully opaque over 600 ms.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(600);
        bannerView.startAnimation(anim);
    }

    @Override
    protected int getTintColor() {
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Taps that QuickClickGuard judges too quick are ignored, so a burst of taps opens the
        // store once.
        if (!clickGuard.isQuickClick(v)) {
            StatisticsBean stat = new StatisticsBean("go_com_cli");
            stat.entrance = "2";
            StatisticsReporter.report(stat);
            MarketUtil.gotoMarket(context, appAd.getGooglePlayUrl());
            // Dismissal is reported only after the store has been opened.
            reportDismissed();
        }
    }

    /**
     * Passes no attribute set and style 0 to the base. appAd must not be null because showAppAd
     * reads it during onCreate.
     */
    protected CurtainBannerAdCard(Context context, AppAdBean appAd) {
        super(context, null, 0);
        this.appAd = appAd;
    }
}

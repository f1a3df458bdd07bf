/*
 * Puts the result of the lock screen's ad request on screen: LockerViewGroup passes an instance to
 * the ad request, and the ad arrives here through print. An AdMob express view is stored in the
 * group's nativeAdView field. A Facebook NativeAd is converted into NativeAdData and stored in
 * AppLockAdManager, where showLockAd finds it with peekAd. In both cases showLockAd then builds
 * the ad view, and the header gets the locked app's icon and name, because showLockAd hides the
 * main icon and title while an ad shows.
 */
package com.zendetra.supers.booster.function.applock.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.config.LogSink;
import com.zendetra.supers.booster.ad.nativead.AdResult;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

class AdLoadCallback implements LogSink {

    final LockerViewGroup group;

    AdLoadCallback(LockerViewGroup group) {
        this.group = group;
    }

    @Override
    public void print(Object data) {
        if (data instanceof NativeExpressAdView) {
            Loger.i("tom", "get NativeExpressAdView......ENTRANCE_APPLOCK");
            // This must be assigned before showLockAd runs, because showLockAd checks nativeAdView
            // to decide whether to attach the express view to the ad container.
            group.nativeAdView = (NativeExpressAdView) data;
            group.showLockAd();
            if (group.headerView != null) {
                ImageView headerIcon = group.headerView.getAppIcon();
                TextView headerText = group.headerView.getAppTitle();
                if (headerIcon != null) {
                    headerIcon.setVisibility(View.VISIBLE);
                    IconLoader.ensureInitSingleton(group.context);
                    IconLoader.getInstance().displayImage(group.lockedPackage, headerIcon);
                }
                if (headerText != null) {
                    headerText.setVisibility(View.VISIBLE);
                    headerText.setText(CacheManager.getInstance().getAppName(group.lockedPackage));
                }
            }

        } else if (data instanceof NativeAd) {
            // Only fbNativeAd is set on the wrapper, so toNativeAdData builds the ad data from the
            // Facebook object alone.
            AdResult adResult = new AdResult();
            adResult.fbNativeAd = (NativeAd) data;
            NativeAdData nativeAdData = AdResult.toNativeAdData(adResult);
            // showLockAd reads this ad back with peekAd on the next line's call, so the store must
            // happen first.
            com.zendetra.supers.booster.function.applock.AppLockAdManager.getInstance().setAd(nativeAdData);
            Loger.i("tom", "get NativeAd......ENTRANCE_APPLOCK");
            // The return value is ignored; if nothing could be shown, showLockAd has already
            // fallen back to the app icon itself.
            group.showLockAd();
            // The header icon and name are made visible here whether or not showLockAd placed an
            // ad.
            if (group.headerView != null) {
                ImageView headerIcon = group.headerView.getAppIcon();
                TextView headerText = group.headerView.getAppTitle();
                if (headerIcon != null) {
                    headerIcon.setVisibility(View.VISIBLE);
                    IconLoader.ensureInitSingleton(group.context);
                    IconLoader.getInstance().displayImage(group.lockedPackage, headerIcon);
                }
                if (headerText != null) {
                    headerText.setVisibility(View.VISIBLE);
                    headerText.setText(CacheManager.getInstance().getAppName(group.lockedPackage));
                }
            }
        }
    }

    /**
     * Failed loads change nothing, so the app icon that refreshAppInfo showed before making the
     * request stays on screen.
     */
    @Override
    public void printError(Object error) {

    }

    @Override
    public void printMessage(String msg) {

    }
}

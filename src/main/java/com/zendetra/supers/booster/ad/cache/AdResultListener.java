/*
 * Receives the ad-load callbacks for one entrance through the LogSink interface. A
 * NativeExpressAdView result is posted on the event bus straight away, from the calling thread, as
 * an AdResponse with a null ad that is already marked consumed. Any other result is passed to the
 * main thread in an AdResultRunnable. printError forwards the error code to the loader and, for
 * entrance 16, also hides the locker overlay.
 */
package com.zendetra.supers.booster.ad.cache;

import com.ads.config.LogSink;
import com.zendetra.supers.booster.ad.event.AdLoadCompleteEvent;
import com.zendetra.supers.booster.ad.nativead.AdResponse;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;
import com.zendetra.supers.booster.util.log.Loger;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

class AdResultListener implements LogSink {

  /**
   * These values are captured when the request is made and passed unchanged to handleLoadedAd.
   */
  final AdDataManager loader;
  final int entrance;
  final boolean fromCache;
  final boolean showImmediately;

  AdResultListener(AdDataManager loader, int requestId, boolean fromCache, boolean showImmediately) {
    this.loader = loader;
    this.entrance = requestId;
    this.fromCache = fromCache;
    this.showImmediately = showImmediately;
  }

  @Override
  public void print(final Object ad) {
    Loger.i("jules", "entrance = " + entrance + "  get ads....." + (ad instanceof NativeAd) +
        "------" + (ad instanceof NativeContentAd)+ "------" + (ad instanceof  NativeAppInstallAd)
        + "------" +(ad instanceof NativeExpressAdView));
    Loger.i("jules", "entrance = " + entrance + " 获取广告数据成功，开始处理广告数据");
    if (ad instanceof NativeExpressAdView) {
      Loger.i("jules", "post get admob ads....." + entrance);
      AdResponse adResponse = new AdResponse(entrance, null);
      adResponse.setConsumed(true);
      BCleanerApplication.getEventBus().post(new AdLoadCompleteEvent(adResponse));
      return;
    }

    // The tracker and loader are only touched on the main thread, from inside AdResultRunnable.
    BCleanerApplication.postToMainThread(new AdResultRunnable(this, ad));
  }

  @Override
  public void printError(Object errorCode) {
    loader.reportNativeAdClick(entrance, errorCode);
    // Entrance 16 is tied to the locker overlay, so a failed load also hides that overlay.
    if (entrance == 16) {
      LockerServiceManager.getInstance().hideOverlay();
    }

  }

  @Override
  public void printMessage(String message) {

  }
}

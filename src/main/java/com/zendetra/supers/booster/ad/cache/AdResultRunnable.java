/*
 * Runs on the main thread after a successful load. It marks the entrance's request finished in the
 * tracker before handing the ad and its captured flags to handleLoadedAd.
 */
package com.zendetra.supers.booster.ad.cache;

class AdResultRunnable implements Runnable {
  final AdResultListener listener;
  final Object ad;

  AdResultRunnable(AdResultListener listener, Object ad) {
    this.listener = listener;
    this.ad = ad;
  }

  @Override
  public void run() {
    listener.loader.requestTracker.onRequestFinished(listener.entrance);
    listener.loader.handleLoadedAd(ad, listener.entrance, listener.fromCache, listener.showImmediately);
  }
}

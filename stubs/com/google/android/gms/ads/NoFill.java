package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Google Mobile Ads stand-in: answers every load with onAdFailedToLoad(NO_FILL) on the
 * main thread, reading the ad's listener when the answer is delivered.
 */
abstract class NoFill {

    abstract AdListener getListener();

    final void answer() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}

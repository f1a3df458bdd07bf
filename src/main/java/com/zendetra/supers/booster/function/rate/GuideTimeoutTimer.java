/*
 * Drives the guide's schedule after the store is detected. From 2 s on it shows the overlay. From
 * 5 s on, it finishes the guide as rejected if isAtGP still reports true.
 */
package com.zendetra.supers.booster.function.rate;

import android.os.CountDownTimer;

import com.zendetra.supers.booster.util.AppUtils;

class GuideTimeoutTimer extends CountDownTimer
{
    final GpRateGuide guide;
    
    GuideTimeoutTimer(GpRateGuide owner, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.guide = owner;
    }
    
    @Override
    public void onTick(long millisUntilFinished) 
    {
        // Elapsed time is derived from the 10 000 ms total that GpRateGuide passes in; e.g. 7 800
        // ms remaining means 2 200 ms elapsed, past the 2 s show threshold but not the 5 s one.
        long elapsed = 10000 - millisUntilFinished;
        if(!guide.guideDismissed && elapsed >= 2000)
        {
            guide.showGuideView();
        }
        if(!guide.guideClosed && elapsed >= 5000)
        {
        	if(AppUtils.isAtGP(guide.context))
        		guide.onGuideFinished(true);
        }
    }

    @Override
    public void onFinish()
    {
        
    }
}

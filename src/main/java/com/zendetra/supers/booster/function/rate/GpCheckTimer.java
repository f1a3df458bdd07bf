/*
 * Polls every 200 ms for up to 20 s, as GpRateGuide configures it, until AppUtils.isAtGP reports
 * true for the guide's context. It then starts the guide's wait timer once and cancels itself; if
 * the check never passes, onFinish does nothing.
 */
package com.zendetra.supers.booster.function.rate;

import android.os.CountDownTimer;

import com.zendetra.supers.booster.util.AppUtils;

class GpCheckTimer extends CountDownTimer
{
    final GpRateGuide guide;
    
    GpCheckTimer(GpRateGuide owner, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.guide = owner;
    }
    
    @Override
    public void onTick(long millisUntilFinished)
    {
    	if(AppUtils.isAtGP(guide.context))
    	{
    		// gpOpened ensures waitTimer is started only on the first positive check.
    		if(!guide.gpOpened)
    		{
    			guide.waitTimer.start();        			
    			guide.gpOpened = true;
    		}
    		cancel();
    	}
    }

    @Override
    public void onFinish()
    {
        
    }
}

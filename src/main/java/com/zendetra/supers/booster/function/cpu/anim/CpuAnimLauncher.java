/*
 * Lazily created singleton that starts the three CPU animation activities. For the clean animation
 * only, it keeps a running flag and a start time: further clean requests are refused until
 * onCleanFinished clears the flag, and that happens no sooner than 3 seconds after the start.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.cpu.info.CpuTemperature;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureUnit;

public class CpuAnimLauncher
{
    private static CpuAnimLauncher instance = null;
    private long lastStartTime = 0;
    boolean running = false;

    private CpuAnimLauncher()
    {
    }

    public static CpuAnimLauncher getInstance()
    {
        if(instance == null)
        {
            instance = new CpuAnimLauncher();
        }
        return instance;
    }

    public void startCleanAnim(Context context, int startTemp, int endTemp, TemperatureUnit temperUnit)
    {
        // While a clean animation is marked running, new requests are dropped, not queued.
        if(running)
        {
            return;
        }

        context.startActivity(CpuCleanAnimActivity.createTempIntent(context, startTemp, endTemp, temperUnit.getLabel()));
        lastStartTime = System.currentTimeMillis();
        running = true;

    }

    public void onCleanFinished()
    {
        // Example: finishing 1200 ms after the start posts a CleanAnimResetTask to the main thread
        // with a 1800 ms delay, so the animation lasts at least 3000 ms. Finishing at 3000 ms or
        // later posts the event and clears the flag at once.
        long diff = System.currentTimeMillis() - lastStartTime;
        if(diff < 3000L)
        {
            BCleanerApplication.postToMainThreadDelayed(new CleanAnimResetTask(this), 3000L - diff);
        }
        else
        {
            BCleanerApplication.getEventBus().post(new CpuTemperature());
            running = false;
        }
    }

    public void startScanAnim(Context context, int type)
    {
        context.startActivity(CpuScanAnimActivity.createScanIntent(context, type));
    }

    public void startLagAnim(Context context)
    {
        context.startActivity(CpuLagAnimActivity.createIntent(context));
    }
}

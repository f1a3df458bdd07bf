/*
 * Runnable that ends a clean-animation run: it posts a new CpuTemperature event on the bus and
 * clears the launcher's running flag so another run can start.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.cpu.info.CpuTemperature;

class CleanAnimResetTask implements Runnable
{
    final CpuAnimLauncher launcher;

    CleanAnimResetTask(CpuAnimLauncher cls)
    {
        launcher = cls;
    }

    @Override
    public void run()
    {
        BCleanerApplication.getEventBus().post(new CpuTemperature());
        launcher.running = false;
    }
}

package com.zendetra.supers.booster;

import static org.junit.Assert.assertTrue;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app as Robolectric starts it from the manifest: waits until BCleanerApplication's modules
 * have loaded on their worker thread and started on the main thread. Waits count rounds rather
 * than read the clock, since Robolectric's clock stands still in instrumented classes.
 */
public final class TestApp {

    private static final int ROUNDS = 2000;

    private TestApp() {
    }

    public static BCleanerApplication started() {
        BCleanerApplication app = (BCleanerApplication) RuntimeEnvironment.getApplication();
        for (int round = 0; round < ROUNDS && !AppComponents.getInstance().isInitialized(); round++) {
            ShadowLooper.idleMainLooper();
            sleep(10);
        }
        assertTrue("app modules started", AppComponents.getInstance().isInitialized());
        ShadowLooper.idleMainLooper();
        return app;
    }

    /** Runs the main looper until the condition holds, as work from background threads lands. */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> condition) {
        try {
            for (int round = 0; round < ROUNDS && !condition.call(); round++) {
                ShadowLooper.idleMainLooper();
                sleep(10);
            }
            assertTrue("condition reached in time", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

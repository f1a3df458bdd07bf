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
        rearmMainThreadEvents();
        for (int round = 0; round < ROUNDS && !AppComponents.getInstance().isInitialized(); round++) {
            ShadowLooper.idleMainLooper();
            sleep(10);
        }
        assertTrue("app modules started", AppComponents.getInstance().isInitialized());
        ShadowLooper.idleMainLooper();
        return app;
    }

    /**
     * Robolectric drops what is queued on the main looper when a test ends. When that was the
     * event bus's message for events posted from worker threads, the bus still counts it as
     * pending and delivers no such event on the main thread again in this JVM; this re-arms it.
     */
    private static void rearmMainThreadEvents() {
        try {
            java.lang.reflect.Field field = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            android.os.Handler poster = (android.os.Handler) field.get(BCleanerApplication.getEventBus());
            java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            synchronized (poster) {
                if (active.getBoolean(poster) && !poster.hasMessages(0)) {
                    poster.sendMessage(poster.obtainMessage());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

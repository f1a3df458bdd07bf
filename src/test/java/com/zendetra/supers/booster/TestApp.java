package com.zendetra.supers.booster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Clock;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The app as Robolectric starts it from the manifest: waits until BCleanerApplication's modules
 * have loaded on their worker thread and started on the main thread.
 *
 * Waits follow the work, not the machine's speed. The app's threads run in real time, while its
 * loopers and its clock are Robolectric's (the app's package is instrumented), and during a wait
 * that clock moves only as the wait moves it. So a wait lets the app's threads finish what they are
 * doing, runs what they post to the main looper as it comes (drawing a frame first where the
 * message waits behind one), and only when no thread of the app is at work moves the clock on to
 * the next message or frame.
 */
public final class TestApp {

    /** Only stops a hang: a wait ends when the work is done, long before this. */
    private static final long GIVE_UP_MS = TimeUnit.MINUTES.toMillis(5);

    private TestApp() {
    }

    public static BCleanerApplication started() {
        BCleanerApplication app = (BCleanerApplication) RuntimeEnvironment.getApplication();
        await("app modules started", () -> AppComponents.getInstance().isInitialized());
        ShadowLooper.idleMainLooper();
        return app;
    }

    /** Runs the main looper until the condition holds, as work from background threads lands. */
    public static void idleUntil(Callable<Boolean> condition) {
        await("condition reached in time", condition);
    }

    /** Runs the main looper until the app's threads have done their work and nothing is due. */
    public static void idle() {
        await("app's work done", () -> !appAtWork() && !due(Looper.getMainLooper(), false));
    }

    private static void await(String what, Callable<Boolean> condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // While paused, a frame is drawn when the clock comes to it, instead of moving it on.
        boolean framesPaused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        try {
            // System's clock is Robolectric's in the app's package; java.time reads the machine's.
            long giveUp = Clock.systemUTC().millis() + GIVE_UP_MS;
            boolean reached;
            while (!(reached = condition.call()) && Clock.systemUTC().millis() < giveUp) {
                main.idle();
                if (reached = condition.call()) {
                    break;
                }
                if (due(Looper.getMainLooper(), true)) {
                    idleTo(main, nextFrame());
                } else if (appAtWork()) {
                    while (!due(Looper.getMainLooper(), false) && appAtWork() && Clock.systemUTC().millis() < giveUp) {
                        Thread.sleep(1);
                    }
                } else if (condition.call()) {
                    // The app's last work, done since the look above, was what was waited for: the
                    // clock moves on only when the app is idle and the condition still unmet.
                    continue;
                } else if (nextEvent() > 0) {
                    idleTo(main, nextEvent());
                } else {
                    Thread.sleep(1);
                }
            }
            assertTrue(what, reached);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            ShadowChoreographer.setPaused(framesPaused);
            // A frame asked for meanwhile is drawn now, as it would have been at once.
            if (!framesPaused && ShadowChoreographer.getNextVsyncTimeNanos() != 0) {
                idleTo(main, nextFrame());
            }
        }
    }

    /**
     * Whether the looper holds a message that is due; with behindFrame, only one held back by the
     * barrier of a frame still to be drawn.
     */
    private static boolean due(Looper looper, boolean behindFrame) {
        MessageQueue queue = looper.getQueue();
        synchronized (queue) {
            Message message = ReflectionHelpers.getField(queue, "mMessages");
            if (behindFrame && (message == null || message.getTarget() != null)) {
                return false;
            }
            for (; message != null && message.getWhen() <= SystemClock.uptimeMillis();
                    message = ReflectionHelpers.getField(message, "next")) {
                if (message.getTarget() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Moves the clock on to the given uptime, running what falls due on the main looper. */
    private static void idleTo(ShadowLooper main, long uptime) {
        main.idleFor(Math.max(0, uptime - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
    }

    /** The uptime of the next frame or of the next message any looper holds, or 0 for none. */
    private static long nextEvent() {
        long next = ShadowChoreographer.getNextVsyncTimeNanos() != 0 ? nextFrame() : 0;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            long at = shadowOf(looper).getNextScheduledTaskTime().toMillis();
            if (at > 0 && (next == 0 || at < next)) {
                next = at;
            }
        }
        return next;
    }

    /** The first whole millisecond at or after the frame asked for. */
    private static long nextFrame() {
        return (ShadowChoreographer.getNextVsyncTimeNanos() + 999_999) / 1_000_000;
    }

    /**
     * Whether a thread of the app (the JVM's, the test runner's and Robolectric's are daemons)
     * runs, or sleeps or waits for a time on its way through a task, or has a message due on its
     * looper.
     */
    private static boolean appAtWork() throws InterruptedException {
        // A thread just handed a task may not have woken yet: a looper's task shows as a message
        // due, a pool thread's is given a few milliseconds to show.
        for (int wake = 0; ; wake++) {
            if (threadAtWork() || looperAtWork()) {
                return true;
            }
            if (wake == 3) {
                return false;
            }
            Thread.sleep(1);
        }
    }

    private static boolean looperAtWork() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && due(looper, false)) {
                return true;
            }
        }
        return false;
    }

    private static boolean threadAtWork() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 32];
        int count = root.enumerate(threads, true);
        for (int i = 0; i < count; i++) {
            Thread thread = threads[i];
            if (thread == Thread.currentThread() || thread.isDaemon()) {
                continue;
            }
            Thread.State state = thread.getState();
            if (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED
                    || (state == Thread.State.TIMED_WAITING && !waitingForTask(thread.getStackTrace()))) {
                return true;
            }
        }
        return false;
    }

    /** A pool thread waiting for its next task, or a timer waiting for the time of its next one. */
    private static boolean waitingForTask(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            String at = frame.getClassName() + "." + frame.getMethodName();
            if (at.equals("java.util.concurrent.ThreadPoolExecutor.getTask") || at.equals("java.util.TimerThread.mainLoop")) {
                return true;
            }
        }
        return false;
    }
}

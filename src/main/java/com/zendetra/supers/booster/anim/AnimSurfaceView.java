/*
 * A transparent SurfaceView that renders an AnimScene on its own HandlerThread. Surface callbacks
 * and screen-state changes call startThread, pauseRendering and stopThread. The thread reposts a
 * single RenderTask that paces frames to frameIntervalMs and draws the scene's layer root. The
 * volatile flags are shared between the main thread and the draw thread. threadStopped tells
 * whether a draw thread exists. rendering is true while no draw loop is running: startThread
 * clears it and posts the task, pauseRendering sets it again. Stopping removes the pending draw,
 * then puts a StopTask at the front of the queue; it stops the scene and posts a QuitTask that
 * ends the looper.
 */
package com.zendetra.supers.booster.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.debug.FrameCounter;
import com.zendetra.supers.booster.util.log.Loger;

public class AnimSurfaceView extends SurfaceView implements AnimController {
    /**
     * Set to the full surface size in surfaceChanged and passed to lockCanvas for each frame.
     */
    final Rect clipRect = new Rect();
    /**
     * Starts true, so the first startThread builds a draw thread.
     */
    volatile boolean threadStopped = true;
    /**
     * Starts true, so the first startThread starts the clock and posts the first draw.
     */
    volatile boolean rendering = true;

    volatile boolean surfaceReady = false;

    volatile boolean surfaceSized = false;

    AnimScene animScene;
    AnimClock animClock;

    final FrameCounter drawProfiler = new FrameCounter();
    /**
     * Zero at first, so the first frame is never delayed by pacing.
     */
    volatile long lastFrameTime;
    //全局动画的时间间隔
    volatile long frameIntervalMs = 1000 / 30;

    Handler handler;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Loger.d("AnimSurfaceView","onDetachedFromWindow.................");

    }

    @Override
    @TargetApi(16)
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        Loger.d("AnimSurfaceView","onScreenStateChanged.................");
        // Screen off only pauses the draw loop; the thread and scene stay alive until stopThread.
        if (screenState == View.SCREEN_STATE_ON) {
            startThread();
        } else {
           pauseRendering();
        }
    }

    @Override
    public void stop(){
        stopThread();
    }


    class DrawThread extends HandlerThread {

        public DrawThread() {
            super("AnimaSurfaceView-DrawThread", Process.THREAD_PRIORITY_DISPLAY);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
        }
    }

    private DrawThread drawThread;

    private final SurfaceHolder.Callback surfaceCallback =  new SurfaceCallback(this);

    public AnimSurfaceView(Context context) {
        super(context);
        initView();
    }

    public AnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnimSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(surfaceCallback);
        animClock = new SystemAnimClock();
    }


    @Override
    public void setAnimScene(AnimScene scene) {
        this.animScene = scene;
        this.animScene.attachView(AnimSurfaceView.this);
    }

    /**
     * 和gl的不同在于他的fps不固定,可能低于这个值
     * @param fps
     */
    @Override
    public void setFPS(int fps) {
        if (fps < 1) {
            // Values below 1 become 30 fps, which also keeps the division below from hitting zero;
            // 60 gives 16 ms.
            fps = 30;
        }
        frameIntervalMs = 1000 / fps;
    }

    @Override
    public void setAnimTimeScale(float scale) {
        animClock.setTimeScale(scale);
    }


    /**
     * 正常启动方法,容错
     */
    final void startThread() {
        // Does nothing until a scene is set, since the scene needs the draw looper.
        if (animScene != null) {
            if (this.threadStopped) {
                this.threadStopped = false;
                drawThread = new DrawThread();
                // The clock restarts from zero for each new thread.
                animClock.reset();
                drawThread.start();
                // create handler
                handler = new Handler(drawThread.getLooper());
                // The scene shares the draw looper, so scene.post tasks run on the draw thread in
                // order with frames.
                animScene.createHandler(drawThread.getLooper());
            }
            // Guards against posting a second draw loop when one is already repeating.
            if (rendering) {
                rendering = false;
                animClock.start();
                handler.post(drawTask);
            }
        }
    }

    final void stopThread() {
        if (!threadStopped) {
            threadStopped = true;
            // Pending draws are dropped, and the StopTask jumps ahead of everything queued; a
            // RenderTask that is already running sees threadStopped and returns.
            handler.removeCallbacks(drawTask);
            handler.postAtFrontOfQueue(new StopTask(drawThread));
        }
    }

    final void pauseRendering() {
        // Only pauses a live thread with an active loop: the clock pauses and RenderTask stops
        // reposting itself.
        if (!threadStopped && !rendering) {
            animClock.pause();
            rendering = true;
        }
    }

    public void setAnimaClock(AnimClock c) {
        this.animClock = c;
    }

    public AnimScene getAnimScene() {
        return animScene;
    }

    /**
     * Runs on the draw thread. If startThread has cleared threadStopped in the meantime, the scene
     * is left running.
     */
    class StopTask implements Runnable {
        final DrawThread thread;

        public StopTask(DrawThread thread) {
            this.thread = thread;
        }

        @Override
        public void run() {
            Loger.d("AnimSurfaceView","mStopTask run stop.................");
            if (threadStopped) {
                animScene.stop();
            }
            // The looper is quit through a task posted to the main thread rather than from inside
            // this task.
            BCleanerApplication.postToMainThread(new QuitTask(this));
        }
    }


    /**
     * A single shared instance, so handler.removeCallbacks can find and drop every pending post of
     * it.
     */
    final Runnable drawTask = new RenderTask(this);

}

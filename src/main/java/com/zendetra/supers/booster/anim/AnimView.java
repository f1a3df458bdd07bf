package com.zendetra.supers.booster.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an AnimScene in an ordinary view, frame by frame on the main thread; AnimSurfaceView does
 * the same on a surface with its own thread. The scene runs while the view is in a window, from
 * the moment it is set (or from startAnim), until stop or release.
 */
public class AnimView extends View implements AnimController {

    AnimScene animScene;
    AnimClock animClock = new SystemAnimClock();
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable frameTask = new FrameTask(this);
    long lastFrameTime;
    long frameIntervalMs = 1000 / 30;
    /**
     * True while no frame is scheduled.
     */
    boolean paused = true;
    /**
     * Set by stop; the next frame task then stops the scene.
     */
    boolean stopped;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAnimScene(AnimScene scene) {
        animScene = scene;
        animScene.attachView(this);
        animScene.createHandler(Looper.getMainLooper());
        if (getWindowToken() != null) {
            startAnim();
        }
    }

    /**
     * Starts or resumes the frames of the scene set.
     */
    public void startAnim() {
        if (animScene == null) {
            return;
        }
        // A frame task that saw stopped has ended its loop without setting paused.
        boolean loopEnded = paused || stopped;
        stopped = false;
        if (loopEnded) {
            paused = false;
            animClock.start();
            handler.removeCallbacks(frameTask);
            handler.post(frameTask);
        }
    }

    @Override
    public void stop() {
        stopped = true;
        // A paused view has no frame task left to stop the scene, so one is posted.
        if (paused) {
            handler.post(frameTask);
        }
    }

    /**
     * Stops the scene and drops it, for a screen that is going away.
     */
    public void release() {
        stop();
        paused = true;
        handler.removeCallbacks(frameTask);
        if (animScene != null) {
            animScene.stop();
            animScene = null;
        }
    }

    /**
     * Ends both the scene and a view animation started on this view, as a guide that is hidden.
     */
    public void stopAnimation() {
        clearAnimation();
        stop();
    }

    public AnimScene getAnimScene() {
        return animScene;
    }

    @Override
    public void setAnimTimeScale(float scale) {
        animClock.setTimeScale(scale);
    }

    @Override
    public void setFPS(int fps) {
        frameIntervalMs = 1000 / (fps < 1 ? 30 : fps);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animScene != null && !stopped) {
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        paused = true;
        handler.removeCallbacks(frameTask);
        animClock.pause();
        super.onDetachedFromWindow();
    }

    /**
     * The frame task asks for each frame here. A frame asked for counts until it is drawn, so
     * while nothing is drawn (a hidden window) the task still waits an interval between frames
     * instead of posting itself again at once.
     */
    @Override
    public void invalidate() {
        lastFrameTime = System.currentTimeMillis();
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animScene == null || stopped) {
            return;
        }
        lastFrameTime = System.currentTimeMillis();
        // The first frame drawn starts the scene, with a fresh clock.
        if (!animScene.isStarted()) {
            animClock.reset();
            animClock.start();
            animScene.start();
        }
        animClock.advance();
        AnimScene.SceneRoot root = animScene.getLayerRoot();
        root.resize(getWidth(), getHeight());
        root.draw(canvas, getWidth(), getHeight(), animClock.getTime(), animClock.getFrameDuration());
    }
}

/*
 * A ContextWrapper around an AppContext built from the application context. It links a layer tree,
 * a draw view and a draw-thread handler. The view must call attachView and then createHandler with
 * its draw looper before start, because start posts queued tasks to that handler. start and stop
 * change the running state once each, run the subclass hooks, and post listener notifications
 * through BCleanerApplication.postToMainThread. Subclasses supply the root layer, which is placed
 * at the front of a permanently attached SceneRoot.
 */
package com.zendetra.supers.booster.anim;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppContext;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimScene extends ContextWrapper {

    private View view;
    private Handler handler;
    private final SceneRoot layerRoot = new SceneRoot(this);
    private AnimLayer rootLayer;
    /**
     * volatile so a start or stop made on one thread is visible to the others that call isStarted
     * and post.
     */
    private volatile boolean running = false;

    SceneListener listener;

    public AnimScene(Context context) {
        super(new AppContext(context.getApplicationContext()));
    }

    void attachView(View view) {
        // Only views implementing AnimController are accepted, since getDrawView casts to that
        // interface.
        if (!AnimController.class.isInstance(view)) {
            throw new IllegalAccessError("view must be AnimDrawView");
        }
        this.view = view;
    }

    protected AnimController getDrawView() {
        return (AnimController) view;
    }

    void createHandler(Looper looper) {
        this.handler = new Handler(looper);
    }

    SceneRoot getLayerRoot() {
        return this.layerRoot;
    }

    /**
     * The previous root layer is removed first, and the new one always goes in at index 0, so it
     * draws beneath anything else added to the root.
     */
    protected final void setRootLayer(AnimLayer layer) {
        if (rootLayer != null) {
            layerRoot.remove(rootLayer);
        }
        rootLayer = layer;
        layerRoot.addAt(rootLayer, 0);
    }


    final boolean isStarted() {
        return running;
    }

    final void start() {
        if (!running) {
            running = true;
            // Queued tasks are posted before onStart, so they run ahead of anything onStart posts;
            // running is already true, so those posts go straight to the handler.
            flushPendingTasks();
            onStart();
            dispatchStart();
        }
    }

    final void stop() {
        if (running) {
            running = false;
            onStop();
            dispatchStop();
        }
    }

    private void dispatchStart() {
        BCleanerApplication.postToMainThread(new SceneStartTask(this));
    }

    private void dispatchStop() {
        BCleanerApplication.postToMainThread(new SceneStopTask(this));
    }

    protected void onStart() {

    }

    protected void onStop() {

    }

    private final List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Before start, tasks are held in order and posted when start flushes them; nothing here runs
     * synchronously.
     */
    public void post(Runnable task) {
        if (running) {
            handler.post(task);
        } else {
            pendingTasks.add(task);
        }
    }

    public void setListener(SceneListener listener) {
        this.listener = listener;
    }


    private void flushPendingTasks() {
        // Iterates over a copy, so the list is not read and changed in the same pass; clear then
        // drops the tasks already posted.
        for (Runnable task : new ArrayList<>(pendingTasks)) {
            handler.post(task);
        }
        pendingTasks.clear();
    }

    public void setTimeScale(float scale) {
    }

    /**
     * Attached at construction because it is never added to a parent group, which also resets its
     * size so the first resize reaches onResize.
     */
    static class SceneRoot extends AnimGroup {

        public SceneRoot(AnimScene scene) {
            super(scene);
            attach();
        }
    }
}

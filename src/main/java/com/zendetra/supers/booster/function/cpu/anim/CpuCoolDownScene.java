/*
 * Runs the CPU cool-down animation in two stages on one shared reveal animation. Stage 1 draws
 * CpuCoolDownAnimLayer inside a growing circle and posts CpuInfoBase once that reveal ends. A
 * CpuTemperature event switches to stage 2, adds CoolDownResultLayer and restarts the reveal from
 * another center (800 instead of 1730 passed to ScreenScaler.scaleHeight). The result layer then
 * opens as a circle over the animation layer, which is still drawn. The scene registers on the
 * event bus in its constructor and unregisters on the first CpuTemperature event.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.memory.ScreenScaler;
import com.zendetra.supers.booster.function.boost.animation.RadiusAnimation;
import com.zendetra.supers.booster.function.cpu.info.CpuInfoBase;
import com.zendetra.supers.booster.function.cpu.info.CpuTemperature;

/**
 * CPU降温的动画场景;
 * 分别绘制动画以及完成的动画, 并执行动画切换;
 */
public class CpuCoolDownScene extends AnimGroup {
    /**
     * 1: 绘制动画中
     * 2: 结束动画
     */
    private int stage = 1;

    /**
     * Shared by both stages; startReveal resets it and sets it up again for the second reveal.
     */
    private final RadiusAnimation revealTransformation;

    private final Paint revealPaint;
    private final Canvas revealCanvas;
    private BitmapShader revealShader;
    private Bitmap revealBitmap;

    // 动画结束事件，只发一次
    private boolean doneEventSent = false;

    private CpuCoolDownAnimLayer layer;
    /**
     * Constructing this here also registers it on the event bus for CpuStat and CpuCores from the
     * moment the scene exists.
     */
    private CoolDownResultLayer resultLayer;

    public CpuCoolDownScene(AnimScene animScene) {
        super(animScene);

        revealTransformation = new RadiusAnimation();
        revealPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        revealPaint.setStyle(Paint.Style.FILL);
        revealPaint.setColor(0xFF000000);
        revealCanvas = new Canvas();
        revealTransformation.setDuration(200);

        layer = new CpuCoolDownAnimLayer(scene);
        add(layer);

        // 动画结果绘制层，揭露开始时才加入
        resultLayer = new CoolDownResultLayer(scene);

        // 注册等待动画结束的事件
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
        revealTransformation.reset();
        // Resizing resets the reveal with the stage 1 center, whichever stage is active.
        revealTransformation.setup(width / 2, ScreenScaler.scaleHeight(1730, height), width, height);
    }

    @Override
    protected void draw(Canvas canvas, int width, int height, long elapsedTime, long deltaTime) {
        // In stage 2 the animation layer is drawn unmasked first, then the result layer through
        // the reveal, so the circle opens on top of it.
        switch (stage) {
            case 1: {
                drawWithReveal(canvas, width, height, elapsedTime, deltaTime, this.layer);
                break;
            }
            case 2: {
                this.layer.draw(canvas, width, height, elapsedTime, deltaTime);
                drawWithReveal(canvas, width, height, elapsedTime, deltaTime, this.resultLayer);
                break;
            }
        }
    }

    private void drawWithReveal(
            Canvas canvas, int width, int height, long elapsedTime, long deltaTime,
            CpuBaseAnimLayer content) {

        revealTransformation.getTransformation(elapsedTime, null);

        // 揭露动画结束
        if (revealTransformation.hasEnded()) {
            // The instanceof check limits the CpuInfoBase post to the stage 1 reveal; the end of
            // the result layer's reveal posts nothing.
            if (!doneEventSent && content instanceof CpuCoolDownAnimLayer) {
                BCleanerApplication.getEventBus().post(new CpuInfoBase());
                doneEventSent = true;
            }

            content.draw(canvas, width, height, elapsedTime, deltaTime);
            // Recycling the bitmap here also means stage 2 allocates a fresh bitmap for its own
            // reveal.
            if (revealBitmap != null) {
                revealBitmap.recycle();
                revealBitmap = null;
                revealShader = null;
            }
        } else {
            if (revealBitmap == null) {
                try {
                    // If allocation runs out of memory, revealBitmap stays null and this frame is
                    // drawn without the mask below.
                    revealBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    if (revealBitmap != null) {
                        revealCanvas.setBitmap(revealBitmap);
                        revealShader = new BitmapShader(revealBitmap, Shader.TileMode.REPEAT,
                                Shader.TileMode.REPEAT);
                    }
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
            }

            if (revealBitmap != null) {
                canvas.save();
                // The content renders into the off-screen bitmap, and the circle filled with its
                // shader shows only the part within currentRadius. For example, radius 300 around
                // 540,1200 exposes a disc 600 px wide.
                content.draw(revealCanvas, width, height, elapsedTime, deltaTime);
                revealPaint.setShader(revealShader);
                canvas.drawCircle(revealTransformation.centerX, revealTransformation.centerY,
                        revealTransformation.currentRadius, revealPaint);
                canvas.restore();
            } else {
                // Without a bitmap the content is shown unmasked.
                content.draw(canvas, width, height, elapsedTime, deltaTime);
            }
        }
    }

    private void startReveal() {
        // 已经开启动画，防止重复触发
        if (stage == 2) {
            return;
        }
        // Once stage is 2, every later draw uses the second branch, and repeated calls return
        // early.
        stage = 2;
        if (resultLayer != null) {
            add(resultLayer);
        }
        // Reset and a new setup reuse the same transformation at the current layer size, so the
        // masking path in drawWithReveal runs again for the result layer.
        revealTransformation.reset();
        revealTransformation.setStartTime(-1);
        revealTransformation
                .setup(getLayerWidth() / 2, ScreenScaler.scaleHeight(800, getLayerHeight()),
                        getLayerWidth(), getLayerHeight());
    }

    public void onEventMainThread(CpuTemperature event) {
        // Unregistering makes this handler one-shot; the stage check in startReveal also guards
        // against a repeat.
        BCleanerApplication.getEventBus().unregister(this);
        startReveal();
    }
}

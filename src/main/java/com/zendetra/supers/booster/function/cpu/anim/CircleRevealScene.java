/*
 * Draws a single LagDoneAnim layer behind a growing circular mask and posts a CpuInfoBase event
 * once the mask has fully opened. Each draw call advances a 200 ms RadiusAnimation centered on the
 * view. While the animation runs, the layer is rendered into an off-screen bitmap and shown only
 * inside the current circle through a bitmap shader. After it ends, the layer is drawn directly
 * and the bitmap is released.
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
import com.zendetra.supers.booster.function.boost.animation.RadiusAnimation;
import com.zendetra.supers.booster.function.cpu.info.CpuInfoBase;

public class CircleRevealScene extends AnimGroup {
    private final RadiusAnimation revealTransformation;

    private final Paint revealPaint;
    private final Canvas revealCanvas;
    private BitmapShader revealShader;
    private Bitmap revealBitmap;

    // 动画结束事件，只发一次
    private boolean doneEventSent = false;

    private LagDoneAnim layer;

    public CircleRevealScene(AnimScene animScene) {
        super(animScene);

        revealTransformation = new RadiusAnimation();
        revealPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        revealPaint.setStyle(Paint.Style.FILL);
        revealPaint.setColor(0xFF000000);
        revealCanvas = new Canvas();
        revealTransformation.setDuration(200);
        layer = new LagDoneAnim(scene);
        add(layer);
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
        revealTransformation.reset();
        // The center is the view's middle with integer division, e.g. 540,960 for a 1080x1920
        // view. Resetting first makes every resize restart the reveal from radius state zero.
        revealTransformation.setup(width / 2, height / 2, width, height);
    }

    @Override
    protected void draw(Canvas canvas, int width, int height, long elapsedTime, long deltaTime) {
        drawWithReveal(canvas, width, height, elapsedTime, deltaTime, this.layer);

    }

    private void drawWithReveal(
            Canvas canvas, int width, int height, long elapsedTime, long deltaTime,
            CpuBaseAnimLayer content) {

        // The center and currentRadius read below come from this call for the current elapsed
        // time.
        revealTransformation.getTransformation(elapsedTime, null);

        // 揭露动画结束
        if (revealTransformation.hasEnded()) {
            // This branch runs on every frame after the end, so the flag limits the CpuInfoBase
            // post to one per scene instance.
            if (!doneEventSent) {
                BCleanerApplication.getEventBus().post(new CpuInfoBase());
                doneEventSent = true;
            }

            content.draw(canvas, width, height, elapsedTime, deltaTime);
            // Once the circle has finished, the off-screen copy is no longer used, so it is
            // recycled and its shader dropped.
            if (revealBitmap != null) {
                revealBitmap.recycle();
                revealBitmap = null;
                revealShader = null;
            }
        } else {
            if (revealBitmap == null) {
                try {
                    // The bitmap is allocated lazily at full view size. If allocation runs out of
                    // memory, revealBitmap stays null and the branch below falls back to drawing
                    // directly.
                    revealBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    revealCanvas.setBitmap(revealBitmap);

                    revealShader = new BitmapShader(revealBitmap, Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
            }

            if (revealBitmap != null) {
                canvas.save();

                content.draw(revealCanvas, width, height, elapsedTime, deltaTime);

                // The shader maps bitmap pixels to the same canvas coordinates, so filling the
                // circle shows exactly the part of the content inside the current radius.
                revealPaint.setShader(revealShader);
                canvas.drawCircle(revealTransformation.centerX, revealTransformation.centerY,
                        revealTransformation.currentRadius, revealPaint);

                canvas.restore();
            } else {
                // Without a bitmap the content is shown unmasked for this frame.
                content.draw(canvas, width, height, elapsedTime, deltaTime);
            }
        }
    }
}

/*
 * Layer group with an opening state and a closing state. While opening it only draws a
 * BoostingProcessLayer, which setDrawable, setScale and setSize feed. startBoost switches to
 * closing: the process layer keeps drawing until it reports empty, which posts
 * ProcessAnimDoneEvent once. After that, a BoostTextLayer is shown inside a circle taken from a
 * 120 ms RadiusAnimation by drawing it into an offscreen bitmap used as a shader. Once that
 * animation ends, the text is drawn directly, BoostDoneEvent is posted once and the bitmap is
 * recycled.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.memory.ScreenScaler;
import com.zendetra.supers.booster.function.boost.event.ProcessAnimDoneEvent;
import com.zendetra.supers.booster.function.boost.accessibility.model.BoostDoneEvent;

public class CircleRevealAnim extends AnimGroup {

    /**
     * state starts at STATE_OPENING and only startBoost moves it to STATE_CLOSING; nothing here
     * moves it back.
     */
    private static final int STATE_OPENING = 1;
    private static final int STATE_CLOSING = 2;

    private int state = STATE_OPENING;
    private BoostingProcessLayer startAnim;
    /**
     * Supplies the reveal circle's center and radius; it is reset and set up again by each
     * startBoost.
     */
    private final RadiusAnimation progress = new RadiusAnimation();

    /**
     * 绘制状态
     */
    private boolean finishing = false;

    /**
     * 点击清理按钮执行清理后的提示文字
     */
    private BoostTextLayer boostAnim;

    private BitmapShader shader;

    /**
     * Full-layer ARGB buffer that the text layer draws into during the reveal; null before the
     * reveal and after it ends.
     */
    private Bitmap buffer;

    private final Paint paint = new Paint(3);

    private final Canvas bufferCanvas = new Canvas();

    private boolean finished = false;

    public CircleRevealAnim(AnimScene scene) {
        super(scene);
        state = STATE_OPENING;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff000000);
        progress.setDuration(120);
        progress.setInterpolator(new DecelerateInterpolator());

        // draw never calls super.draw, so children added to the group are drawn only by the
        // explicit calls in draw.
        startAnim = new BoostingProcessLayer(this.scene);
        add(startAnim);
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
    }

    @Override
    protected void draw(Canvas canvas, int width, int height, long time, long elapsed) {
        // Each state draws directly on the canvas given, so only the layers named in its branch
        // appear in that frame.
        switch (state) {
            case STATE_OPENING: {
                startAnim.draw(canvas, width, height, time, elapsed);
                break;
            }
            case STATE_CLOSING: {
                if (finishing) {
                    startAnim.draw(canvas, width, height, time, elapsed);
                    // Clearing finishing here makes ProcessAnimDoneEvent a one-time post, and the
                    // reveal branch runs from the next frame on.
                    if (startAnim.isEmpty()) {
                        finishing = false;
                        BCleanerApplication.postEvent(new ProcessAnimDoneEvent());
                    }
                } else {
                    // 执行清理后绘制清理文字
                    progress.getTransformation(time, null);
                    if (progress.hasEnded()) {
                        boostAnim.draw(canvas, width, height, time, elapsed);
                        // This guard keeps BoostDoneEvent to a single post, even though this
                        // branch runs on every later frame.
                        if (!finished) {
                            finished = true;
                            BCleanerApplication.postEvent(new BoostDoneEvent());
                        }
                        // Once the reveal has ended the text goes straight to the canvas, so the
                        // offscreen bitmap and its shader are released.
                        if (buffer != null) {
                            buffer.recycle();
                            buffer = null;
                            shader = null;
                        }
                    } else {
                        if (startAnim != null) { //避免出现空指针异常
                            startAnim.draw(canvas, width, height, time, elapsed);
                        }
                        // The buffer is allocated once, at the size of the first reveal frame; if
                        // that runs out of memory, the branch below draws the text unclipped.
                        if (buffer == null) {
                            try {
                                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                if (buffer != null) {
                                    bufferCanvas.setBitmap(buffer);
                                    shader = new BitmapShader(buffer, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                }
                            } catch (OutOfMemoryError error) {
                                error.printStackTrace();
                            }
                        }
                        if (buffer != null) {
                            canvas.save();
                            // The text is drawn into the buffer, and the buffer becomes the
                            // paint's shader, so the filled circle shows buffer pixels.
                            boostAnim.draw(bufferCanvas, width, height, time, elapsed);
                            paint.setShader(shader);
                            // With no local matrix on the shader, a point inside the circle shows
                            // the buffer pixel at the same coordinates, while outside it the
                            // canvas keeps what startAnim drew.
                            canvas.drawCircle(progress.centerX, progress.centerY, progress.currentRadius, paint);
                            canvas.restore();
                        } else {
                            boostAnim.draw(canvas, width, height, time, elapsed);
                        }
                    }
                }
                break;
            }
        } // switch
    }

    public void setDrawable(Drawable drawable) {
        if (startAnim != null) {
            startAnim.addIcon(drawable);
        }
    }

    public void setScale(float scale) {
        if (startAnim != null) {
            startAnim.setProgress(scale);
        }
    }

    public void setSize(int cx, int cy) {
        if (startAnim != null) {
            startAnim.setOrigin(cx, cy);
        }
    }

    public void startBoost() {
        // Only the first call acts; later calls while closing are ignored, and the text layer is
        // created and added only once.
        if (state != STATE_CLOSING) {
            state = STATE_CLOSING;
            if (boostAnim == null) {
                boostAnim = new BoostTextLayer(scene);
                add(boostAnim); // 动画开始点清理后显示清理后的文字
            }

            progress.reset();
            // The reveal is centered at half the layer width, at the height ScreenScaler gives for
            // 1400, and gets the full layer size.
            progress.setup(getLayerWidth() / 2, ScreenScaler.scaleHeight(1400, getLayerHeight()),
                    getLayerWidth(), getLayerHeight());
            // finishing makes the closing state first let the process layer run out before the
            // reveal starts.
            finishing = true;
        }
    }

    /**
     * This and setProgressMessage do nothing until startBoost has created the text layer.
     */
    public void setMessage(String text, boolean small) {
        if (boostAnim != null) {
            boostAnim.setText(text, small);
        }
    }

    public void setProgressMessage(float progress, String unit, boolean small) {
        if (boostAnim != null) {
            boostAnim.setBoostSize(progress, unit, small);
        }
    }

}

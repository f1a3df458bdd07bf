/*
 * Draws the CPU scan screen and then uncovers the cool-down result inside a growing circle. In
 * state 1 the scan layer is passed through the reveal helper. When a CpuCores event arrives on the
 * event bus, the group unregisters, adds the result layer and switches to state 2. In state 2 the
 * scan layer is drawn plainly and the result is revealed over it from the horizontal centre at a
 * scaled height. onResize recentres the reveal on the middle of the layer.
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
import com.zendetra.supers.booster.function.cpu.info.CpuCores;

public class RevealAnim extends AnimGroup {
    private ScanTextAnim scanAnim;
    private CoolDownResultLayer resultAnim;

    public RevealAnim(AnimScene scene) {
        // The reveal fields are declared at the bottom, but their initializers run before this
        // constructor body, so the paint and the animation are ready here.
        super(scene);
        this.revealPaint.setStyle(Paint.Style.FILL);
        this.revealPaint.setColor(-16777216);
        this.revealAnim.setDuration(200L);
        this.scanAnim = new ScanTextAnim(this.context);
        add(this.scanAnim);
        this.resultAnim = new CoolDownResultLayer(this.context);
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
        this.revealAnim.reset();
        this.revealAnim.setup(width / 2, height / 2, width, height);
    }

    @Override
    protected void draw(Canvas canvas, int width, int height, long time, long duration) {
        // State 1 returns after revealing the scan layer. State 2 falls through to draw the scan
        // layer fully and then reveal the result on top. Any other value draws nothing.
        switch (this.state) {
            default:
                return;
            case 1:
                drawReveal(canvas, width, height, time, duration, this.scanAnim);
                return;
            case 2:
        }
        this.scanAnim.draw(canvas, width, height, time, duration);
        drawReveal(canvas, width, height, time, duration, this.resultAnim);
    }

    // While the reveal runs, the layer is drawn offscreen and shown through a growing circle.
    private void drawReveal(Canvas canvas, int width, int height, long time, long duration, CpuBaseAnimLayer layer) {
        this.revealAnim.getTransformation(time, null);
        // Once the reveal has ended the offscreen bitmap is no longer needed, so it is recycled
        // and dropped on the first finished frame.
        if (this.revealAnim.hasEnded()) {
            layer.draw(canvas, width, height, time, duration);
            if (this.revealBitmap != null) {
                this.revealBitmap.recycle();
                this.revealBitmap = null;
                this.revealShader = null;
            }
        } else {
            // The bitmap is made lazily at the layer size. If creating it throws or runs out of
            // memory, the layer is drawn directly without the circle, so the frame still shows.
            if (this.revealBitmap == null) {
                try {
                    this.revealBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    this.revealCanvas.setBitmap(this.revealBitmap);
                    this.revealShader = new BitmapShader(this.revealBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            if (this.revealBitmap != null) {
                canvas.save();
                layer.draw(this.revealCanvas, width, height, time, duration);
                this.revealPaint.setShader(this.revealShader);
                canvas.drawCircle(this.revealAnim.centerX, this.revealAnim.centerY,
                        this.revealAnim.currentRadius, this.revealPaint);
                canvas.restore();
            } else {
                layer.draw(canvas, width, height, time, duration);
            }
        }
    }

    private void startReveal() {
        // The state check makes the switch to the result happen only once, even if this is called
        // again.
        if (this.state != 2) {
            this.state = 2;
            if (this.resultAnim != null) {
                add(this.resultAnim);
            }
            this.revealAnim.reset();
            this.revealAnim.setStartTime(-1L);
            this.revealAnim.setup(getLayerWidth() / 2, ScreenScaler.scaleHeight(800, getLayerHeight()), getLayerWidth(), getLayerHeight());
        }
    }

    public void onEventMainThread(CpuCores cores) {
        // Unregistering first means only the first CpuCores event this instance receives triggers
        // the reveal.
        BCleanerApplication.getEventBus().unregister(this);
        startReveal();
    }

    private int state = 1;
    private BitmapShader revealShader;
    private final RadiusAnimation revealAnim = new RadiusAnimation();
    /**
     * Flag value 3 turns on anti-aliasing and bitmap filtering.
     */
    private final Paint revealPaint = new Paint(3);
    private final Canvas revealCanvas = new Canvas();
    private Bitmap revealBitmap;
}

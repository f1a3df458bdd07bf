/*
 * An animation layer that paints a filled circle with a shaking rocket and two white streaks
 * sliding across it diagonally. The first draw sizes an offscreen frame and a circular DST_IN mask
 * and builds a rocket animator and two streak animators; all three are started together whenever
 * the rocket animator is not started. Update listeners write each streak's 0-to-1 progress into
 * package fields read by draw, and repeat listeners reroll the streak sizes. When the rocket
 * animator ends, its listener ends both streak animators, so the next draw starts the whole set
 * again.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.shortcut.PowerEaseInterpolator;

import java.util.Random;

public class SuperEffectScene extends AnimGroup {

    private Context appContext;
    private boolean initialized = false;

    private RectF bounds;

    private Canvas frameCanvas;
    private Bitmap frameBitmap;
    private Bitmap rocketBitmap;
    Float offsetA = 0f;
    private ValueAnimator rocketAnimator;
    private Paint rocketPaint;
    private Paint layerPaint;
    private Bitmap maskBitmap;
    private Paint maskPaint;

    private Paint linePaint;

    /**
     * Source of the per-frame rocket shake; created in initRocket.
     */
    private Random random;

    private Streak lineOne = new Streak();
    /**
     * SuperRestartListener ends this when the rocket animation finishes.
     */
    ValueAnimator lineOneAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
    Float lineOneProgress = 0f;

    private Streak lineTwo = new Streak();
    ValueAnimator lineTwoAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
    Float lineTwoProgress = 0f;

    public SuperEffectScene(AnimScene scene) {
        super(scene);

        appContext = scene.getApplicationContext();
    }

    private void initMaskPaint() {
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    private void initRocket() {
        random = new Random();
        rocketBitmap = BitmapFactory.decodeResource(appContext.getResources(),
                R.drawable.fragment_enable_super_super_rocket);
        rocketPaint = new Paint();
        rocketPaint.setAntiAlias(true);
        rocketAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // A 5.6 s run; when it ends, SuperRestartListener ends both streak animators and the next
        // draw restarts all three.
        rocketAnimator.setDuration(5600L);
        rocketAnimator.setInterpolator(new PowerEaseInterpolator(10.0F));
        rocketAnimator.addListener(new SuperRestartListener(this));
        rocketAnimator.addUpdateListener(new SuperOffsetUpdater(this));
    }

    private void initAnimators() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);

        lineOneAnimator.setDuration(220L);
        // 101 runs of 220 ms would take 22.2 s, longer than the 5.6 s rocket run, so the rocket's
        // end stops the streaks before their count does.
        lineOneAnimator.setRepeatCount(100);
        lineOneAnimator.addUpdateListener(new SuperProgressUpdater(this));
        lineOneAnimator.addListener(new SuperLineOneResetListener(this));

        lineTwoAnimator.setDuration(200L);
        lineTwoAnimator.setRepeatCount(100);
        lineTwoAnimator.addUpdateListener(new SuperAlphaUpdater(this));
        lineTwoAnimator.addListener(new SuperLineTwoResetListener(this));

        randomizeLineOne();
        randomizeLineTwo();
    }

    final void randomizeLineOne() {
        Random random = new Random();
        // Width 2 to 4, scale 0.0 to 1.9 in steps of 0.1, length 40 to 79.
        lineOne.width = random.nextInt(3) + 2;
        lineOne.scale = random.nextInt(20) / 10f;
        lineOne.length = random.nextInt(40) + 40;
    }

    final void randomizeLineTwo() {
        Random random = new Random();
        lineTwo.width = random.nextInt(3) + 2;
        // Width 2 to 4, scale 0.3 to 2.2 in steps of 0.1, length 40 to 79.
        lineTwo.scale = random.nextInt(20) / 10f + 0.3f;
        lineTwo.length = random.nextInt(40) + 40;
    }

    @Override
    protected void draw(Canvas canvas, int width, int height, long totalTime, long animationTime) {
        super.draw(canvas, width, height, totalTime, animationTime);

        canvas.save();

        initFrame(width, height);
        frameCanvas.save();

        // Setup waits for the first frame because the size is only known here; if the mask cannot
        // be allocated, maskBitmap stays null and frames are copied untrimmed.
        if (!initialized) {
            initialized = true;
            bounds = new RectF(0, 0, width, height);
            initMaskPaint();
            initRocket();
            initAnimators();
            layerPaint = new Paint();
            layerPaint.setAntiAlias(true);

            try {
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas maskCanvas = new Canvas(maskBitmap);
                Paint fillPaint = new Paint();
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setAntiAlias(true);
                fillPaint.setColor(Color.WHITE);
                maskCanvas.drawOval(bounds, fillPaint);
            } catch (OutOfMemoryError oom) {
            }
        }

        // An opaque fill over the whole frame wipes the previous frame.
        frameCanvas.drawColor(0xffb54b4b);

        // The rocket animator gates all three, so the streaks only ever start alongside it.
        if (!rocketAnimator.isStarted()) {
            rocketAnimator.start();
            lineOneAnimator.start();
            lineTwoAnimator.start();
        }

        // Both coordinates scale by width; width 300, length 60 and progress 0.25 give x = 0.75 *
        // 360 - 30 = 240 and y = 0.25 * 360 - 30 = 60, before dividing by scale.
        float lineOneStartX = ((1 - lineOneProgress) * (lineOne.length + width)) - (lineOne.length / 2);
        float lineOneStartY = (lineOneProgress * (lineOne.length + width)) - (lineOne.length / 2);
        linePaint.setStrokeWidth(lineOne.width);
        lineOneStartX /= lineOne.scale;
        lineOneStartY /= lineOne.scale;
        // Each streak runs length pixels left and the same distance down from its start, at 45
        // degrees.
        frameCanvas.drawLine(lineOneStartX, lineOneStartY, (lineOneStartX - lineOne.length),
                (lineOneStartY + lineOne.length), linePaint);

        float lineTwoStartX = ((1 - lineTwoProgress) * (lineTwo.length + width)) - (lineTwo.length / 2);
        float lineTwoStartY = (lineTwoProgress * (lineTwo.length + width)) - (lineTwo.length / 2);
        linePaint.setStrokeWidth(lineTwo.width);
        lineTwoStartX /= lineTwo.scale;
        lineTwoStartY /= lineTwo.scale;
        frameCanvas.drawLine(lineTwoStartX, lineTwoStartY, (lineTwoStartX - lineTwo.length),
                (lineTwoStartY + lineTwo.length), linePaint);

        // The rocket's top sits at 89.5% of the free height; height 300 with a 100-pixel rocket
        // gives 200 * 0.895 = 179.
        float rocketBottom = (height - rocketBitmap.getHeight()) * 0.895f;
        // nextInt(7) - 3 gives -3 to 3 pixels, added to both x and y, so the rocket shifts on
        // every frame.
        int shake = random.nextInt(7) - 3;
        frameCanvas.drawBitmap(rocketBitmap, 20 + shake, rocketBottom + shake, rocketPaint);

        // Drawn last, so the streaks and rocket are trimmed to the oval as well.
        if (maskBitmap != null) {
            frameCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }

        canvas.drawBitmap(frameBitmap, 0, 0, layerPaint);

        frameCanvas.restore();
        canvas.restore();
    }

    /**
     * Allocates only once, at the size of the first call.
     */
    private void initFrame(int width, int height) {
        if (frameBitmap == null) {
            try {
                frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError oom) {

            }
        }
        if (frameCanvas == null) {
            frameCanvas = new Canvas(frameBitmap);
        }
    }

    /**
     * One streak's stroke width, path scale and length, rerolled on each repeat of its animator.
     */
    private class Streak {
        public int width;
        public float scale;
        public int length;
    }
}

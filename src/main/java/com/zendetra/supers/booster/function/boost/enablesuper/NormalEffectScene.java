/*
 * An animation layer that paints a filled circle holding an icon and two white dots crossing it
 * diagonally. Each draw reuses one offscreen frame sized by the first call, sets up paints, icons,
 * a circular mask and three animators on the first frame, and starts any animator that is not
 * started. Listeners write the icon choice and the dots' progress into package fields that the
 * next draw reads. The frame is cut to an oval by a DST_IN mask before it is copied to the target
 * canvas.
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
import android.os.Handler;
import android.os.Looper;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.shortcut.PowerEaseInterpolator;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Random;

public class NormalEffectScene extends AnimGroup {

    private Context appContext;
    private boolean initialized = false;
    /**
     * Background colour, read once from resources in the constructor.
     */
    private int yellow;

    private RectF bounds;

    private Canvas frameCanvas;
    private Bitmap frameBitmap;
    private Float scale = 1.05f;
    private Bitmap maskBitmap;
    private Paint framePaint;
    private Paint maskPaint;

    private Bitmap boostIcon;
    private Bitmap rocketIcon;
    /**
     * Written by NormalToggleUpdater; true draws the boost icon, false the rocket icon.
     */
    boolean useBoostIcon = false;
    private Paint iconPaint;
    /**
     * Top-left corner for either icon, computed from the boost icon's size, so both icons share
     * one anchor.
     */
    private float iconX, iconY;
    private ValueAnimator iconAnimator;

    private Paint dotPaint;

    private Dot dotOne = new Dot();
    private ValueAnimator dotOneAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
    /**
     * Read by draw as dot one's travel from 0 to 1 along its path; stays 0 until its animator
     * updates it.
     */
    Float dotOneProgress = 0f;

    private Dot dotTwo = new Dot();
    private ValueAnimator dotTwoAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
    Float dotTwoProgress = 0f;

    private Handler handler = new Handler(Looper.getMainLooper());

    public NormalEffectScene(AnimScene scene) {
        super(scene);

        appContext = scene.getApplicationContext();
        yellow = appContext.getResources().getColor(R.color.enable_super_normal_yellow);
    }

    private void initMaskPaint() {
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        // DST_IN keeps frame pixels only where the mask is opaque, which trims the frame to the
        // mask's oval.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    private void initIcons() {
        boostIcon = BitmapFactory.decodeResource(appContext.getResources(),
                R.drawable.boost_button_icon_boost);
        rocketIcon = BitmapFactory.decodeResource(appContext.getResources(),
                R.drawable.fragment_enable_super_normal_rocket);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        // Runs 200 ms and does not repeat; draw restarts it whenever it is not started, so the
        // icon keeps switching between rocket and boost.
        iconAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        iconAnimator.setDuration(200L);
        iconAnimator.setInterpolator(new PowerEaseInterpolator(10.0F));
        iconAnimator.addUpdateListener(new NormalToggleUpdater(this));
    }

    private void initAnimators() {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.WHITE);

        dotOneAnimator.setDuration(3000L);
        // A repeat count of -1 never ends, so draw starts each dot animator only once; the
        // differing durations let the dots drift out of step.
        dotOneAnimator.setRepeatCount(-1);
        dotOneAnimator.addUpdateListener(new DotOneProgressUpdater(this));
        dotOneAnimator.addListener(new DotOneResetListener(this));

        dotTwoAnimator.setDuration(2651L);
        dotTwoAnimator.setRepeatCount(-1);
        dotTwoAnimator.addUpdateListener(new DotTwoProgressUpdater(this));
        dotTwoAnimator.addListener(new DotTwoResetListener(this));

        // Gives both dots a size before the first frame, since draw divides their paths by scale.
        randomizeDotOne();
        randomizeDotTwo();
    }

    final void randomizeDotOne() {
        Random random = new Random();
        // Radius 3 to 8; scale 0.0 to 1.9 in steps of 0.1.
        dotOne.radius = random.nextInt(6) + 3;
        dotOne.scale = random.nextInt(20) / 10f;
    }

    final void randomizeDotTwo() {
        Random random = new Random();
        // Radius 8 to 13; scale 0.3 to 2.2 in steps of 0.1.
        dotTwo.radius = random.nextInt(6) + 8;
        dotTwo.scale = random.nextInt(20) / 10f + 0.3f;
    }

    @Override
    protected void draw(Canvas canvas, int width, int height, long totalTime, long animationTime) {
        super.draw(canvas, width, height, totalTime, animationTime);

        canvas.save();

        // The frame is sized by the first call only, so later size changes keep drawing at the
        // first size.
        initFrame(width, height);
        frameCanvas.save();

        // Setup waits for the first frame because width and height are only known here.
        if (!initialized) {
            Loger.i("ENABLE_SUPER", "Normal模式初始化部分（mInited）资源");
            bounds = new RectF(0, 0, width, height);
            initialized = true;
            initMaskPaint();
            initIcons();
            initAnimators();
            framePaint = new Paint();
            framePaint.setAntiAlias(true);

            // Integer division: width 300 with a 64-pixel icon gives 150 - 32 = 118.
            iconX = (width / 2) - (boostIcon.getWidth() / 2);
            iconY = (height / 2) - (boostIcon.getHeight() / 2);
            // An opaque white oval filling the bounds; drawn through maskPaint it becomes the
            // circular trim.
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBitmap);
            Paint fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(Color.WHITE);
            maskCanvas.drawOval(bounds, fillPaint);
        }

        // Filling the whole frame wipes the previous frame's dots and icon.
        frameCanvas.drawColor(yellow);

        if (!iconAnimator.isStarted()) {
            iconAnimator.start();
        }
        if (!dotOneAnimator.isStarted()) {
            dotOneAnimator.start();
        }
        if (!dotTwoAnimator.isStarted()) {
            dotTwoAnimator.start();
        }

        if (useBoostIcon) {
            frameCanvas.drawBitmap(boostIcon, iconX, iconY, iconPaint);
        } else {
            frameCanvas.drawBitmap(rocketIcon, iconX, iconY, iconPaint);
        }

        // Dot one moves from top-right to bottom-left, starting and ending one radius off the
        // edges; width 300, radius 5 and progress 0.5 give x = 0.5 * 310 - 5 = 150, and scale 1.5
        // then moves it to 100.
        float xOne = ((1 - dotOneProgress) * (width + dotOne.radius * 2) - dotOne.radius);
        float yOne = (dotOneProgress * (height + dotOne.radius * 2) - dotOne.radius);
        xOne /= dotOne.scale;
        yOne /= dotOne.scale;
        frameCanvas.drawCircle(xOne, yOne, dotOne.radius, dotPaint);

        float xTwo = ((1 - dotTwoProgress) * (width + dotTwo.radius * 2) - dotTwo.radius);
        float yTwo = (dotTwoProgress * (height + dotTwo.radius * 2) - dotTwo.radius);
        xTwo /= dotTwo.scale;
        yTwo /= dotTwo.scale;
        frameCanvas.drawCircle(xTwo, yTwo, dotTwo.radius, dotPaint);

        // Drawn last, so the icon and both dots are trimmed to the oval as well.
        if (maskBitmap != null) {
            frameCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }

        canvas.drawBitmap(frameBitmap, 0, 0, framePaint);
        frameCanvas.restore();
        canvas.restore();
    }

    /**
     * Called on every frame but allocates only on the first.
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
     * One dot's radius and path scale, rerolled by randomizeDotOne or randomizeDotTwo.
     */
    private class Dot {
        public int radius;
        public float scale;
    }
}

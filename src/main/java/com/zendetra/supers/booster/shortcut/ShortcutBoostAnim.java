/*
 * Renders the shortcut boost animation on a canvas as a state machine that draw() advances one
 * frame at a time. The first draw() call centers the horizontal offset and builds every paint,
 * bitmap and animator. Each later frame draws a background circle plus a fan and a center disc,
 * styled by the current state. States run ROUND_UP, ROCKET_STAR, ROUND_DOWN and then FINISH; each
 * moves on when its animator's value reaches its end value, and separate listener classes write
 * those values into package-private fields. A ShortcutAniCallback has to be set before FINISH,
 * where it is invoked.
 */
package com.zendetra.supers.booster.shortcut;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Random;

/**
 * Draw boost animation in Canvas.
 */
public class ShortcutBoostAnim extends AnimGroup {

    /**
     * Length in milliseconds of the rocket progress sweep and of one pass of the fast-fan
     * rotation.
     */
    private static final int rocketAnimDuration = 2500;

    /**
     * draw() walks ROUND_UP, ROCKET_STAR, ROUND_DOWN and FINISH in that order, starting from
     * ROUND_UP.
     */
    private enum AnimState {
        ROUND_UP, ICON_DOWN, ROCKET_STAR, ICON_UP, ROUND_DOWN, FINISH
    }
    /**
     * Upper bound in pixels for the side of the square the animation is laid out in, read from a
     * dimension resource.
     */
    private int boostLength;
    /**
     * Vertical shift in pixels added to every drawn position and used to shrink targetLen in
     * landscape; it keeps the value the constructor gave it.
     */
    private int offsetY;
    /**
     * Horizontal shift in pixels; the first draw() overwrites the constructor value with (width -
     * boostLength) / 2.
     */
    private int offsetX;


    /**
     * End value of the round-up animator; ROUND_UP is left when roundUpProgress equals it exactly,
     * or earlier once progress exceeds 1.0.
     */
    private float scaleFactor = 1.0f;
    /**
     * Written by RoundUpListener each frame; it is boxed, so draw() compares it with Float.equals,
     * which needs an exact match.
     */
    Float roundUpProgress = 0f;
    private RectF rect = new RectF();
    /**
     * Shared by ColorListener and RoundDownListener to blend ARGB colors for circlePaint.
     */
    com.nineoldandroids.animation.ArgbEvaluator colorEvaluator = new com.nineoldandroids.animation.ArgbEvaluator();
    Integer alpha = 255;
    /**
     * Rocket sweep value from ColorListener; draw() switches to ROUND_DOWN when it equals exactly
     * 1.0.
     */
    Float rocketProgress = 0f;
    /**
     * Fast-fan angle in degrees, written by FanAngleListener and applied in the ROCKET_STAR
     * drawing.
     */
    Float fastFanAngle = 0f;
    private Paint iconPaint;
    private Bitmap iconBitmap;
    private Matrix iconMatrix;
    private ShortcutAniCallback callback;

    /**
     * Random shape values for one side of the hold effect, refilled by randomizeLeft() and
     * randomizeRight().
     */
    private class Params {
        public int count;
        public float amplitude;
        public int length;
    }

    private ValueAnimator roundUpAnimator;
    private ValueAnimator iconAlphaAnimator;
    private ValueAnimator rocketAnimator;
    /**
     * Package-private so RestartListener can end it, together with scaleAnimator, when the rocket
     * animator ends.
     */
    ValueAnimator rotateAnimator;
    ValueAnimator scaleAnimator;
    private Random random;
    private int angle = 0;
    private int angleStep = 200;
    /**
     * Center pulse scale written by CenterScaleListener, moving 0.3, 0.6, 0.3 in each pass.
     */
    Float scaleX = 0f;
    Float scaleY = 0f;
    private Params leftParams = new Params();
    private ValueAnimator leftAnimator = ValueAnimator.ofFloat(0f, 1f);

    Float leftProgress = 0f;
    private Params rightParams = new Params();
    private ValueAnimator rightAnimator = ValueAnimator.ofFloat(0f, 1f);

    Float rightProgress = 0f;
    Float roundDownProgress = 0f;
    /**
     * Current stage; only draw() changes it, so stage changes happen on frame boundaries.
     */
    private AnimState state = AnimState.ROUND_UP;
    /**
     * Set by the first draw(), so setup runs once and only after the canvas size is known.
     */
    private boolean started = false;
    /**
     * Created in initRoundUp(); ColorListener and RoundDownListener rewrite its color.
     */
    Paint circlePaint;
    AnimScene host;
    private ValueAnimator spinAnimator;
    /**
     * Slow fan angle in degrees from RotationListener, used when drawing ROUND_UP and ROUND_DOWN.
     */
    float fanRotation;
    private Bitmap rocketBitmap;
    private Bitmap circleBitmap;
    private Paint bitmapPaint;
    private Bitmap fanBitmap;

    private Bitmap fastFanBitmap;
    private ValueAnimator roundDownAnimator;
    /**
     * Center disc bitmap drawn in every stage; CenterScaleListener replaces it with a freshly
     * decoded copy on each pulse frame.
     */
    Bitmap centerBitmap;
    private Paint maskPaint;
    private Paint whitePaint;

    /**
     * Reads boostLength from resources; offsets stay 0 and scaleFactor stays 1.0 unless the other
     * constructor sets them.
     */
    public ShortcutBoostAnim(AnimScene host) {
        super(host);
        this.host = host;
        this.boostLength = (int) host.getResources().getDimension(R.dimen.shortcut_boost_length);
    }

    /**
     * paddingLeft and paddingTop are dimension resource ids, turned into pixels here; the left
     * value only lasts until the first draw() recenters offsetX.
     */
    public ShortcutBoostAnim(AnimScene host, int paddingLeft, int paddingTop, float scaleFactor) {
        this(host);
        offsetX = (int) host.getResources().getDimension(paddingLeft);
        offsetY = (int) host.getResources().getDimension(paddingTop);
        this.scaleFactor = scaleFactor;
    }

    /**
     * Decodes the background circle and the slow fan; createBitmap with an identity matrix gives a
     * same-sized copy of each. It runs last in the first-frame setup, and draw() needs
     * circleBitmap right after that setup.
     */
    private void loadBitmaps() {
        Matrix matrix = new Matrix();

        Bitmap b = BitmapFactory.decodeResource(host.getResources(), R.drawable.widget_bg_circle);
        circleBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

        b = BitmapFactory.decodeResource(host.getResources(), R.drawable.widget_fan);
        fanBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        fanPaint = new Paint();
        fanPaint.setAntiAlias(true);
    }

    private Paint fanPaint;

    /**
     * Sets up circlePaint, the 1.2 s round-up animator from 0 to scaleFactor, and the 1.2 s
     * accelerating spin for the slow fan; the round-down stage later reuses spinAnimator with new
     * timing.
     */
    private void initRoundUp() {
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);

        roundUpAnimator = ValueAnimator.ofFloat(0f, scaleFactor);
        roundUpAnimator.setDuration(1200L);
        roundUpAnimator.setInterpolator(new DecelerateInterpolator());
        roundUpAnimator.addUpdateListener(new RoundUpListener(this));

        spinAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("rotation", 0f, 360f));
        spinAnimator.addUpdateListener(new RotationListener(this));
        spinAnimator.setInterpolator(new AccelerateInterpolator());
        spinAnimator.setDuration(1200L);
        spinAnimator.setRepeatCount(0);
    }

    /**
     * Loads the icon and places iconMatrix at (offsetX, offsetY); this runs after draw() recenters
     * offsetX, so the icon uses the centered value. The 200 ms fade animator feeds alpha.
     */
    private void initIcon() {
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconBitmap = BitmapFactory.decodeResource(host.getResources(), R.drawable.shortcut_boost_icon);
        iconMatrix = new Matrix();
        iconMatrix.postTranslate(offsetX, offsetY);

        iconAlphaAnimator = ValueAnimator.ofInt(255, 0);
        iconAlphaAnimator.setDuration(200L);
        iconAlphaAnimator.setInterpolator(new AccelerateInterpolator());
        iconAlphaAnimator.addUpdateListener(new AlphaListener(this));
    }

    /**
     * Builds the rocket stage: a 2.5 s sweep whose updates set the color and rocketProgress, a
     * rotation of two 2.5 s passes, and a 1.25 s center pulse played three times. When the sweep
     * ends at 2.5 s, RestartListener ends the other two, which is after one rotation pass and two
     * pulse passes.
     */
    private void initRocket() {
        random = new Random();
        rocketBitmap = BitmapFactory.decodeResource(host.getResources(), R.drawable.shortcut_boost_rocket);
        fastFanBitmap = BitmapFactory.decodeResource(host.getResources(), R.drawable.widget_fan_fast);
        centerBitmap = BitmapFactory.decodeResource(host.getResources(), R.drawable.widget_center_circle);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        rocketAnimator = ValueAnimator.ofFloat(0f, 1f);
        rocketAnimator.setDuration((long) rocketAnimDuration);
        rocketAnimator.setInterpolator(new PowerEaseInterpolator(10f));
        rocketAnimator.addListener(new RestartListener(this));
        rocketAnimator.addUpdateListener(new ColorListener(this));

        rotateAnimator=ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("rotation", 0f, 360f));
        // Repeat mode 1 is ValueAnimator.RESTART, so the second pass starts again from 0 degrees.
        rotateAnimator.setRepeatMode(1);
        rotateAnimator.setDuration((long) rocketAnimDuration);
        rotateAnimator.setRepeatCount(1);
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.addUpdateListener(new FanAngleListener(this));
        rotateAnimator.addListener(new EmptyEndListener(this));

        scaleAnimator=ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("scaleX", 0.3f, 0.6f,0.3f),PropertyValuesHolder.ofFloat("scaleY", 0.3f, 0.6f,0.3f));
        scaleAnimator.addUpdateListener(new CenterScaleListener(this));
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.setDuration(1250L);
        scaleAnimator.setRepeatCount(2);


    }

    /**
     * Prepares the white paint and the two hold animators, 220 ms and 200 ms, each repeating 100
     * times, then seeds both sides' Params before any repeat happens.
     */
    private void initHold() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        whitePaint = paint;

        // Left animator
        leftAnimator.setDuration(220L);
        leftAnimator.setRepeatCount(100);
        leftAnimator.addUpdateListener(new LeftProgressListener(this));
        leftAnimator.addListener(new LeftResetListener(this));

        // Right animator
        rightAnimator.setDuration(200L);
        rightAnimator.setRepeatCount(100);
        rightAnimator.addUpdateListener(new RightProgressListener(this));
        rightAnimator.addListener(new RightResetListener(this));

        randomizeLeft();
        randomizeRight();
    }

    /**
     * Randomize left params.
     */
    final void randomizeLeft() {
        // count is 2 to 4, amplitude 0.0 to 1.9 in steps of 0.1, and length 40 to 79; called once
        // from initHold() and again on each repeat of leftAnimator.
        Random random = new Random();
        leftParams.count = 2 + random.nextInt(3);
        leftParams.amplitude = random.nextInt(20) / 10f;
        leftParams.length = 40 + random.nextInt(40);
    }

    /**
     * Randomize right params.
     */
    final void randomizeRight() {
        // Same ranges as the left side except amplitude, which is offset by 0.3 and so spans 0.3
        // to 2.2.
        Random random = new Random();
        rightParams.count = 2 + random.nextInt(3);
        rightParams.amplitude = 0.3f + random.nextInt(20) / 10f;
        rightParams.length = 40 + random.nextInt(40);
    }

    /**
     * One-second decelerating 0 to 1 animator for the closing stage; RoundDownListener turns its
     * progress into roundDownProgress and the circle color.
     */
    private void initRoundDown() {
        roundDownAnimator = ValueAnimator.ofFloat(0f, 1f);
        roundDownAnimator.setDuration(1000L);
        roundDownAnimator.setInterpolator(new DecelerateInterpolator());
        roundDownAnimator.addUpdateListener(new RoundDownListener(this));
    }

    /**
     * DST_IN keeps the destination only where this paint draws, scaled by the paint's alpha.
     */
    private void initMask() {
        maskPaint = new Paint();
        maskPaint.setColor(Color.BLUE);
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * Called each frame with the canvas size; does the one-time setup, picks the drawing for the
     * current state and advances the state machine.
     */
    @Override
    protected void draw(Canvas canvas, int width, int height, long frameAt, long intervalTime) {
        super.draw(canvas, width, height, frameAt, intervalTime);
        if (!started) {
            started = true;

            // Centers horizontally: for example, width 1080 and boostLength 600 give offsetX 240.
            // This must come before the init calls because initIcon() reads offsetX.
            offsetX = (width - boostLength) / 2;
            initRoundUp();
            initIcon();
            initRocket();
            initHold();
            initRoundDown();
            initMask();
            loadBitmaps();
        }
        // Once finished, the callback runs on this frame and every later one, and nothing is
        // drawn; callback is used without a null check, so it must be set before this stage.
        if (state.equals(AnimState.FINISH)) {
            callback.onAnimFinished();
            return;
        }
        int targetLen;
        // targetLen is the side of the square that everything is centered in. In portrait it is
        // width minus both side offsets, which with the offset above comes to boostLength (1080 -
        // 2*240 = 600). In landscape it is height minus twice offsetY. Either way it is capped at
        // boostLength.
        if (height > width) {
            targetLen = width - offsetX * 2;
        } else {
            targetLen = height - offsetY * 2;
        }
        if (targetLen >= boostLength) {
            targetLen = boostLength;
        }
        canvas.save();

        // Equals (targetLen - bitmapWidth) / 2, which centers the bitmap in the square: targetLen
        // 600 and a 400 px bitmap give 100 before the offset is added.
        float startX = 0.5f * (circleBitmap.getWidth() + targetLen) - circleBitmap.getWidth();
        float startY = 0.5f * (circleBitmap.getHeight() + targetLen) - circleBitmap.getHeight();
        canvas.drawBitmap(circleBitmap, startX + offsetX, startY + offsetY, bitmapPaint);
        if (state.equals(AnimState.ROUND_DOWN)) {
            // Exact equality with 1.0 relies on the animator delivering its end value; FINISH then
            // takes effect on the next frame.
            if (roundDownProgress.equals(1.0f)) {
                state = AnimState.FINISH;
                Loger.i("tom", "FINISH mRoundDownAnimator");
            } else {
                // Starts the round-down only once, and restarts the slow spin as a single
                // decelerating 800 ms turn so the fan comes to rest during the color fade.
                if (!roundDownAnimator.isStarted()) {
                    Loger.i("tom", "start mRoundDownAnimator");
                    roundDownAnimator.start();
                    spinAnimator.end();
                    spinAnimator.setInterpolator(new DecelerateInterpolator());
                    spinAnimator.setDuration(800L);
                    spinAnimator.setRepeatCount(0);
                    spinAnimator.start();
                }
            }
            if (roundDownProgress <= 1.0f || (int) (100 - roundDownProgress * 100) > 0) {

                float fw = fanBitmap.getWidth();
                float fh = fanBitmap.getHeight();
                // Turns the fan about its own center: move its center to the origin, rotate by
                // fanRotation, then move it to the centered position plus the offsets.
                Matrix m = new Matrix();
                m.postTranslate(-fw / 2, -fh / 2);
                m.postRotate(fanRotation); /*围绕原地点旋转*/
                m.postTranslate(fw / 2 + 0.5f * (targetLen + fw) - fw + offsetX, fh / 2 + offsetY + 0.5f * (targetLen + fh) - fh);
                canvas.drawBitmap(fanBitmap, m, bitmapPaint);

                float roundWidth = 0.5f * (centerBitmap.getWidth() + targetLen) - centerBitmap.getWidth();
                float roundheight = 0.5f * (centerBitmap.getHeight() + targetLen) - centerBitmap.getHeight();
                canvas.drawBitmap(centerBitmap, roundWidth + offsetX, roundheight + offsetY, bitmapPaint);
            }
        } else if (state.equals(AnimState.ROUND_UP)) {
            // Leaving ROUND_UP here still runs the rocket stage in this same frame, because the
            // ROCKET_STAR check below is a separate if, not an else-if.
            if (roundUpProgress.equals(scaleFactor)) {
                state = AnimState.ROCKET_STAR;
            }else {
                if (!roundUpAnimator.isStarted()) {
                    roundUpAnimator.start();
                    spinAnimator.start();
                }
            }
            // With scaleFactor above 1.0 the stage ends once progress passes 1.0: scaleFactor 1.05
            // and progress 1.03 give (int)(100 - 103) = -3, so both animators end and no fan is
            // drawn this frame. With scaleFactor at or below 1.0, only the equality check above
            // ends the stage.
            if (!(roundUpProgress <= 1.0f) && (int) (100 - roundUpProgress * 100) <= 0) {
                roundUpAnimator.end();
                spinAnimator.end();
                state = AnimState.ROCKET_STAR;
                Loger.i("tom", "space time......" + roundUpProgress + "----" + scaleFactor);
            } else {
                float fw = fanBitmap.getWidth();
                float fh = fanBitmap.getHeight();
                Matrix m = new Matrix();
                m.postTranslate(-fw / 2, -fh / 2);
                m.postRotate(fanRotation); /*围绕原地点旋转*/
                m.postTranslate(fw / 2 + 0.5f * (targetLen + fw) - fw + offsetX, fh / 2 + offsetY + 0.5f * (targetLen + fh) - fh);

                canvas.drawBitmap(fanBitmap, m, bitmapPaint);

                float roundWidth = 0.5f * (centerBitmap.getWidth() + targetLen) - centerBitmap.getWidth();
                float roundheight = 0.5f * (centerBitmap.getHeight() + targetLen) - centerBitmap.getHeight();
                canvas.drawBitmap(centerBitmap, roundWidth + offsetX, roundheight + offsetY, bitmapPaint);

            }


        }
        if (state.equals(AnimState.ROCKET_STAR)) {
            // Reaching exactly 1.0 moves on to ROUND_DOWN, whose drawing starts on the next frame;
            // the fast fan is still drawn in this one.
            if (rocketProgress.equals(1.0f)) {
                state = AnimState.ROUND_DOWN;
                Loger.i("tom", "go to AnimState.ROUND_DOWN");
            } else {

                // The sweep, the center pulse and the fast-fan rotation all start on the first
                // ROCKET_STAR frame; the null branch only logs.
                if (!rocketAnimator.isStarted()) {
                    rocketAnimator.start();
                    if(!scaleAnimator.isStarted()){
                        scaleAnimator.start();
                    }
                    if(rotateAnimator==null){
                        Loger.i("tom", "null.......mAnimatorRotate");
                    }else {
                        if(!rotateAnimator.isStarted()){
                            rotateAnimator.start();
                        }
                    }
                }
            }
            float fw = fastFanBitmap.getWidth();
            float fh = fastFanBitmap.getHeight();
            Matrix m = new Matrix();
            m.postTranslate(-fw / 2, -fh / 2);
            angle += angleStep;
            angle %= 360;
            // Uses fastFanAngle from FanAngleListener, with the same center-pivot placement as the
            // slow fan.
            m.postRotate(fastFanAngle); /*围绕原地点旋转*/
            m.postTranslate(fw / 2 + 0.5f * (targetLen + fw) - fw + offsetX, fh / 2 + offsetY + 0.5f * (targetLen + fh) - fh);
            canvas.drawBitmap(fastFanBitmap, m, bitmapPaint);

            float roundWidth = 0.5f * (centerBitmap.getWidth() + targetLen) - centerBitmap.getWidth();
            float roundheight = 0.5f * (centerBitmap.getHeight() + targetLen) - centerBitmap.getHeight();
            canvas.drawBitmap(centerBitmap, roundWidth + offsetX, roundheight + offsetY, bitmapPaint);
        }
        canvas.restore();

    }

    /**
     * May be called before the first draw(), but it must be set by the time FINISH is reached.
     */
    public void setCallback(ShortcutAniCallback callback) {
        this.callback = callback;
    }

}

/*
 * A relative layout that reveals its content through a growing circle the first time it gets a
 * nonzero size. startReveal builds a black fill paint and a RadiusAnimation centred at half the
 * width and 90% of the height, then runs a 600 ms animator whose SuperRevealUpdater feeds elapsed
 * time to it and invalidates. While that animation runs, draw renders the children once into an
 * offscreen bitmap and paints a circle filled from that bitmap through a shader. Once it has
 * ended, the animation state is dropped and normal drawing resumes.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.common.LongEvaluator;
import com.zendetra.supers.booster.function.boost.animation.RadiusAnimation;

public class EnableSuperRelativeLayout extends RelativeLayout {

    private Context appContext;
    /**
     * Set by the first startReveal so later size changes do not restart the reveal.
     */
    private boolean started = false;
    private BitmapShader shader;
    private Paint paint;
    /**
     * SuperRevealUpdater advances this; it is null before the reveal and again after it has ended.
     */
    RadiusAnimation circleAnim;
    private Canvas offscreen;

    public EnableSuperRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnableSuperRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        appContext = context.getApplicationContext();
        enableDraw();

    }

    private void enableDraw() {
        // A layout skips its own draw by default; clearing that flag makes the overridden draw
        // run.
        setWillNotDraw(false);
    }

    public EnableSuperRelativeLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects zero sizes, so the reveal waits for a real width and height.
        if (w > 0 && h > 0) {
            startReveal();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (circleAnim != null && !circleAnim.hasEnded()) {
            // The snapshot is taken only once, so changes to the children during the reveal show
            // up only after it ends.
            if (offscreen == null) {
                Bitmap bitmap = null;
                try {
                    bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                }
                if (bitmap != null) {
                    offscreen = new Canvas();
                    offscreen.setBitmap(bitmap);
                    super.draw(offscreen);
                    // With the shader in layout coordinates, the circle shows each snapshot pixel
                    // at its own position.
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setShader(shader);
                }
            }
            if (offscreen != null) {
                canvas.save();
                canvas.drawCircle(circleAnim.centerX, circleAnim.centerY, circleAnim.currentRadius, paint);
                canvas.restore();
            }
        } else {
            // Dropping the animation and paint sends every later frame down the plain super.draw
            // path.
            if (circleAnim != null && circleAnim.hasEnded()) {
                circleAnim = null;
                shader = null;
                paint = null;
            }
            super.draw(canvas);
        }
    }

    public void startReveal() {
        if (!started) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            circleAnim = new RadiusAnimation();
            circleAnim.setDuration(600L);
            // The centre is half the width and 90% of the height; a 1080 by 1920 layout puts it at
            // (540, 1728).
            circleAnim.setup(getWidth() / 2, getHeight() * 0.9f, getWidth(), getHeight());
            // Animates elapsed milliseconds from 0 to the animation's duration, which
            // SuperRevealUpdater passes on as the animation's time.
            ValueAnimator animator = ValueAnimator
                    .ofObject(new LongEvaluator(), new Object[]{Integer.valueOf(0), Long.valueOf(circleAnim.getDuration())});
            animator.setDuration(circleAnim.getDuration());
            animator.addUpdateListener(new SuperRevealUpdater(this));
            animator.start();
            started = true;
        }
    }

}

/*
 * Shows the finishing screen of the CPU lag fix: a gradient background, a done overlay layer, and
 * a headline that slides in from the left with a subtitle centred beneath it. The constructor
 * builds paints sized by a capped density, adds the child layers and sets the headline; setting
 * the headline lays out the text and starts its move animation. onResize repeats that layout for
 * the new width. Each frame draws the background, a theme color fill, the child layers and then
 * the moving text.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.anim.MoveAnimation;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.function.boost.animation.BoostDoneAnim;
import com.zendetra.supers.booster.function.boost.animation.GradientBackgroundLayer;
import com.zendetra.supers.booster.function.boost.animation.ScaleUtil;
import com.zendetra.supers.booster.function.boost.animation.ThemeColors;
import com.zendetra.supers.booster.function.timing.AnimDuration;

import java.util.Random;

public class LagDoneAnim extends CpuBaseAnimLayer {
    private final Random random = new Random();
    private String text = "";
    private final PointF textPosition = new PointF();
    private final PointF subtitlePosition = new PointF();
    private String subtitle = "";
    private MoveAnimation textAnim;
    private Rect textBounds = new Rect();
    private Rect subtitleBounds = new Rect();
    private GradientBackgroundLayer backgroundLayer;
    private BoostDoneAnim overlayLayer;
    private Paint textPaint;
    private Paint subtitlePaint;
    private float density;
    private float screenHeight;

    public LagDoneAnim(AnimScene scene) {
        super(scene);
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        this.density = metrics.density;
        this.screenHeight = metrics.heightPixels;
        // Density is capped at 3 and the height at 1920 pixels, so text size and vertical
        // placement stop growing on very dense or tall screens; a density of 3.5 gives a 3 × 50 =
        // 150 pixel headline.
        if (this.density > 3.0F) {
            this.density = 3.0F;
        }
        if (this.screenHeight > 1920.0F) {
            this.screenHeight = 1920.0F;
        }
        this.textPaint = new Paint();
        this.textPaint.setTextSize(this.density * 50.0F);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(-1);
        Typeface typeface = FontProvider.getInstance().getTypeface(this.context, 2, 0);
        this.textPaint.setTypeface(typeface);
        this.subtitlePaint = new Paint();
        this.subtitlePaint.setAntiAlias(true);
        this.subtitlePaint.setTypeface(typeface);
        this.subtitlePaint.setTextSize(this.density * 32.0F);
        this.subtitlePaint.setColor(-1);
        this.subtitlePaint.setTypeface(typeface);
        this.backgroundLayer = new GradientBackgroundLayer(this.context);
        add(this.backgroundLayer);
        this.overlayLayer = new BoostDoneAnim(this.context);
        add(this.overlayLayer);
        setText(this.context.getString(R.string.cpu_anim_lag_done_tip_text));
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
        // The background gets the new size explicitly, and layoutText re-centres the text for the
        // new width and restarts the slide.
        this.backgroundLayer.onResize(width, height);
        layoutText();
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long time, long duration) {
        this.backgroundLayer.draw(canvas, width, height, time, duration);
        canvas.drawColor(ThemeColors.PRIMARY_COLOR);
        super.draw(canvas, width, height, time, duration);
        // layoutText creates textAnim only for a non-empty headline, so this same check guards its
        // use.
        if (!TextUtils.isEmpty(this.text)) {
            this.textAnim.getTransformation(time, null);
            canvas.save();
            // Text is drawn at the origin of a canvas moved to the animation's current point. The
            // subtitle sits 50 × density pixels below, offset by half the width difference of the
            // two measured bounds so it is centred under the headline.
            canvas.translate(this.textAnim.getCurrentX(), this.textAnim.getCurrentY());
            canvas.drawText(this.text, 0.0F, 0.0F, this.textPaint);
            canvas.drawText(this.subtitle,
                    (this.textBounds.width() - this.subtitleBounds.width()) / 2,
                    50.0F * this.density, this.subtitlePaint);
            canvas.restore();
        }
    }

    public void setText(String text) {
        this.text = text;
        layoutText();
    }

    private void layoutText() {
        if ((!TextUtils.isEmpty(this.text))) {
            int width = getLayerWidth();
            getLayerHeight();
            // The slide starts one full width of the wider text to the left of zero, so the text
            // begins completely off screen.
            float textWidth = Math.max(this.textPaint.measureText(this.text), this.subtitlePaint.measureText(this.subtitle));
            if (!TextUtils.isEmpty(this.text)) {
                this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
            }
            if (!TextUtils.isEmpty(this.subtitle)) {
                this.subtitlePaint.getTextBounds(this.subtitle, 0, this.subtitle.length(), this.subtitleBounds);
            }
            this.textPosition.set(-textWidth, ScaleUtil.dimension(this.density, this.screenHeight, 257) + this.textBounds.height());
            // The end x centres the headline bounds on the layer and shifts them 10 × density
            // pixels left: a 1080-pixel layer, a 400-pixel headline and density 3 give 540 − 200 −
            // 30 = 310. Start and end share the same y, so the move is horizontal.
            this.subtitlePosition.set(width / 2 - this.textBounds.width() / 2 - 10.0F * this.density, ScaleUtil.dimension(this.density, this.screenHeight, 257) + this.textBounds.height());
            this.textAnim = new MoveAnimation(this.textPosition.x, this.textPosition.y,
                    this.subtitlePosition.x, this.subtitlePosition.y);
            this.textAnim.setStartOffset(10L);
            this.textAnim.setDuration(AnimDuration.getDuration1());
            this.textAnim.setInterpolator(new CubicBezierInterpolator(0.0F, 1.18F, 0.08F, 1.0F));
            this.textAnim.reset();
            this.textAnim.start();
        }
    }
}

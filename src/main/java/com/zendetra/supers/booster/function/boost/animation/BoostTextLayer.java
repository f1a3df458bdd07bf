/*
 * Draws a text result over a gradient background and a BoostDoneAnim child, with the
 * R.string.app_manager_freed title under the text. setText or setBoostSize stores the string and
 * calls initTextAnim, which measures both strings, places the text and restarts the move
 * animation; a positive size also starts a 0-to-1 animator. Each frame reads these animations,
 * counting the number up from zero while the animator runs.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.MoveAnimation;
import com.zendetra.supers.booster.function.timing.AnimDuration;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.util.log.LogUtil;

import java.text.DecimalFormat;
import java.util.Random;

public class BoostTextLayer extends AnimGroup {
    private final Random random = new Random();

    private BoostDoneAnim circleLayer;
    private String text = "";
    /**
     * -1 means no size has been set; only a positive value enables the count-up.
     */
    private float size = -1;
    private String unit = "";
    private MoveAnimation slideAnim;
    private ValueAnimator cleanSizeAnim;
    private final PointF hiddenPos = new PointF();
    private final PointF centerPos = new PointF();
    private Rect textBounds = new Rect();
    private Rect titleBounds = new Rect();
    /**
     * Field initializers run after super(scene), so the inherited scene is already set when this
     * string is loaded.
     */
    private String title = scene.getString(R.string.app_manager_freed);
    private Paint titlePaint;
    private boolean smallText;
    private Paint textPaint;
    private float density;
    private float screenHeight;
    private GradientBackgroundLayer background;

    public BoostTextLayer(AnimScene scene) {
        super(scene);
        DisplayMetrics metrics = scene.getResources().getDisplayMetrics();
        density = metrics.density;
        screenHeight = metrics.heightPixels;
        // Caps density at 3 and height at 1920, so text sizes and ScaleUtil offsets stop growing
        // on denser or taller screens; for example, density 3.5 is treated as 3.
        if (density > 3) {
            density = 3;
        }

        if (screenHeight > 1920) {
            screenHeight = 1920;
        }

        textPaint = new Paint();
        textPaint.setTextSize(50 * density );
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        Typeface typeface = FontProvider.getInstance().getTypeface(scene, 2, Typeface.NORMAL);
        textPaint.setTypeface(typeface);
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(typeface);
        titlePaint.setTextSize(32 * density );
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTypeface(typeface);

        background = new GradientBackgroundLayer(scene);
        add(background);

        circleLayer = new BoostDoneAnim(scene);
        add(circleLayer);
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
        initTextAnim();
        background.onResize(width, height);
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long elapsedMillis, long deltaMillis) {
        background.draw(canvas, width, height, elapsedMillis, deltaMillis);
        // Painted after the gradient layer and before super.draw, so the child layers and the text
        // land above this fill.
        canvas.drawColor(ThemeColors.PRIMARY_COLOR);

        super.draw(canvas, width, height, elapsedMillis, deltaMillis);
        // initTextAnim creates slideAnim only for non-empty text, so this return also keeps a null
        // slideAnim from being read.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        slideAnim.getTransformation(elapsedMillis, null);

        canvas.save();
        canvas.translate(slideAnim.getCurrentX(), slideAnim.getCurrentY());
        // The string is rebuilt each frame from the animator fraction: size 150 at fraction 0.5
        // formats as "75.00" plus the unit. The ".00" pattern writes no leading zero below 1, so
        // 0.5 gives ".50".
        if (cleanSizeAnim != null && size > 0) {
            LogUtil.d("###", "mCleanSizeFloatAnim.getValue() ="+cleanSizeAnim.getAnimatedFraction());
            text = new DecimalFormat(".00").format(size * cleanSizeAnim.getAnimatedFraction()) + unit;
        }
        LogUtil.d("###", "mSize ="+size + " mBoostSizeText="+text);
        canvas.drawText(text, 0, 0, textPaint);
        // The title is centred under the text using half the width difference (integer division)
        // and drawn 50*density below the text baseline.
        if (!smallText) {
            canvas.drawText(title,
                    (textBounds.width() - titleBounds.width()) / 2,
                    50 * density, titlePaint);
        }
        canvas.restore();
    }

    public void setText(String text, boolean smallText) {
        this.text = text;
        this.smallText = smallText;
        // This only shrinks the text; a later call with false keeps whatever size the paint
        // already has.
        if (this.smallText) {
            textPaint.setTextSize(36 * density );
        }
        initTextAnim();
    }

    public void setBoostSize(float size, String unit, boolean smallText) {
        this.size = size;
        this.unit = unit;
        // The starting string uses Float's default form, so 150f and "MB" give "150.0MB" until
        // draw replaces it with the count-up.
        this.text = size + unit;
        this.smallText = smallText;
        if (this.smallText) {
            textPaint.setTextSize(36 * density );
        }
        initTextAnim();
    }

    private void initTextAnim() {
        LogUtil.d("###", "checkInitTextAnim");
        if (!TextUtils.isEmpty(text)) {
            LogUtil.d("###", "checkInitTextAnim mBoostSizeText="+text);
            int width = getLayerWidth();
            getLayerHeight();
            float measureText = Math.max(textPaint.measureText(text), titlePaint.measureText(title));
            LogUtil.d("checkInitTextAnim measureText =" + measureText);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            titlePaint.getTextBounds(title, 0, title.length(),  titleBounds);
            // Y is 257*d*d/3*h/1920 plus the text height; with density 3 and height 1920 that is
            // 771 plus the text height.
            hiddenPos.set(-measureText, ScaleUtil.dimension(density, screenHeight, 257) + textBounds.height());
            // X centres the text, then shifts it 10*density left; for example, width 1080, text
            // width 400 and density 3 give 540 - 200 - 30 = 310.
            centerPos.set(width / 2 - textBounds.width() / 2 - 10 * density, ScaleUtil.dimension(density, screenHeight, 257) + textBounds.height());

            slideAnim = new MoveAnimation(centerPos.x, centerPos.y, centerPos.x, centerPos.y);
            slideAnim.setStartOffset(10);
            slideAnim.setDuration(AnimDuration.getDuration1());
            slideAnim.setInterpolator(new LinearInterpolator());
            slideAnim.reset();
            slideAnim.start();
            LogUtil.d("###", "checkInitTextAnim mSize="+this.size);
            // The count-up exists only after a positive setBoostSize; text from setText alone is
            // drawn as given unless an earlier call left size positive.
            if (this.size > 0) {
                LogUtil.d("checkInitTextAnim mCleanSizeFloatAnim start");
                cleanSizeAnim = ValueAnimator.ofFloat(0, 1);
                cleanSizeAnim.setDuration(AnimDuration.getDuration1());
                cleanSizeAnim.setInterpolator(new LinearInterpolator());
                cleanSizeAnim.start();
            }

        }
    }
}

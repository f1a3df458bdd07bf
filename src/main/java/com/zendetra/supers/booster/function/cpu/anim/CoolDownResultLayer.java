/*
 * Shows the outcome of a CPU cool-down: a gradient background, a theme-color fill, a completion
 * ring layer and a line of text that slides in from the left. It registers on the application
 * event bus in its constructor and unregisters on the first CpuStat or CpuCores event. A CpuStat
 * with both values positive produces a temperature-drop text; other cases fill a title and
 * optional subtitle. Setting either text builds a new MoveAnimation, which draw advances each
 * frame to translate the canvas before drawing text around the translated origin, and non-empty
 * temperature text takes precedence over the title pair.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.graphics.Canvas;
import android.graphics.Color;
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
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.function.boost.animation.BoostDoneAnim;
import com.zendetra.supers.booster.function.boost.animation.GradientBackgroundLayer;
import com.zendetra.supers.booster.function.boost.animation.ScaleUtil;
import com.zendetra.supers.booster.function.boost.animation.ThemeColors;
import com.zendetra.supers.booster.function.cpu.info.CpuCores;
import com.zendetra.supers.booster.function.cpu.info.CpuStat;
import com.zendetra.supers.booster.function.timing.AnimDuration;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

import java.util.Random;

/**
 * 冷却完成动画结果层, 包括背景、完成动画和文本;
 */
public class CoolDownResultLayer extends CpuBaseAnimLayer {

    private final Random random = new Random();

    // 降低的温度文本，数字加单位
    private String temperatureText = "";
    /**
     * These are the start and end points of the slide, shared and overwritten by both text
     * animations.
     */
    private final PointF fromPoint = new PointF();
    private final PointF toPoint = new PointF();
    /**
     * Only startTextAnimation or startSubtitleAnimation creates this, each right after a non-empty
     * text is set. draw reads it only when one of those texts is non-empty, so it is never read
     * while null.
     */
    private MoveAnimation translateAnim;


    // 次文本
    private String doneText = "";

    /**
     * These are copied from the CpuStat event; the number shown is currentTemp minus targetTemp.
     */
    private int currentTemp = 0;
    private int targetTemp = 0;
    private String tempUnit = "";

    private String titleText = "";
    private String subtitleText = "";

    private float textOffsetX = 0;
    private float textOffsetY = 0;
    private float subtitleOffsetY = 0;

    /**
     * Filled by startTextAnimation; startSubtitleAnimation also reads it for its positions.
     */
    private Rect temperatureBounds = new Rect();
    private Rect doneTextBounds = new Rect();

    private Paint temperaturePaint;
    private Paint donePaint;
    private Paint titlePaint;
    private Paint subtitlePaint;

    /**
     * Serves as the dp-to-px factor for every text size and gap in this layer.
     */
    private float density;
    /**
     * Screen height in pixels, capped at 1920, passed with density to ScaleUtil.dimension for the
     * text's vertical position.
     */
    private float screenHeightLimit;

    private GradientBackgroundLayer backgroundLayer;

    private BoostDoneAnim ringLayer;

    public CoolDownResultLayer(AnimScene animScene) {
        super(animScene);

        // 接收CPU温度等信息
        BCleanerApplication.getEventBus().register(this);

        // dp 转 px
        final DisplayMetrics displayMetrics = scene.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        screenHeightLimit = displayMetrics.heightPixels;
        // 高分辨率的手机上，避免字体过大
        if (density > 3.0f) {
            // On a density-4.0 screen, the 23 dp temperature text becomes 69 px instead of 92 px.
            density = 3.0f;
        }
        if (screenHeightLimit > 1920.0f) {
            screenHeightLimit = 1920.0f;
        }

        textOffsetX = DrawUtil.sHeightPixels * 0.12f;
        textOffsetY = DrawUtil.sHeightPixels * 0.16f;
        subtitleOffsetY = DrawUtil.sHeightPixels * 0.12f;

        // One FontProvider typeface is shared by the done, title and subtitle paints; the
        // temperature paint keeps the default typeface.
        final Typeface typeface =
                FontProvider.getInstance().getTypeface(scene, 2, Typeface.NORMAL);

        temperaturePaint = new Paint();
        temperaturePaint.setTextSize(23.0f * density);
        temperaturePaint.setAntiAlias(true);
        temperaturePaint.setColor(Color.WHITE);
        doneText = scene.getString(R.string.cpu_anim_cooldown_done_dropped);

        donePaint = new Paint();
        donePaint.setAntiAlias(true);
        donePaint.setTypeface(typeface);
        donePaint.setTextSize(23.0f * density);
        donePaint.setColor(Color.WHITE);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(typeface);
        titlePaint.setTextSize(32.0f * density);
        titlePaint.setColor(Color.WHITE);

        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTypeface(typeface);
        subtitlePaint.setTextSize(18.0f * density);
        subtitlePaint.setColor(Color.WHITE);

        // The gradient layer is added as a child and is also resized in onResize and drawn first
        // in draw.
        backgroundLayer = new GradientBackgroundLayer(scene);
        add(backgroundLayer);

        ringLayer = new BoostDoneAnim(scene);
        add(ringLayer);
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
        backgroundLayer.onResize(width, height);
        // Recomputes the slide path for the new layer size; this does nothing until temperature
        // text has been set.
        startTextAnimation();
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long elapsedTime, long deltaTime) {
        // Layers are drawn in this order: the gradient background, a full-canvas theme color, then
        // super.draw, and the text last so it sits on top.
        backgroundLayer.draw(canvas, width, height, elapsedTime, deltaTime);
        canvas.drawColor(ThemeColors.PRIMARY_COLOR);
        super.draw(canvas, width, height, elapsedTime, deltaTime);

        if (!TextUtils.isEmpty(temperatureText)) {
            // 滑入滑出设置
            translateAnim.getTransformation(elapsedTime, null);
            canvas.save();
            // After this translate, the canvas origin is the animation's current point, so the
            // text coordinates below are relative to it, with y 0 as the baseline.
            canvas.translate(translateAnim.getCurrentX(), translateAnim.getCurrentY());

            float temperatureTextWidth = temperaturePaint.measureText(temperatureText);
            float doneTextWidth = donePaint.measureText(doneText);

            float guideX = temperatureTextWidth + doneTextWidth + 16 * density;
            // The pair is shifted left by half of the done text plus the gap. For example, a 200
            // px done text at density 3 gives textX -124, and the done text starts 48 px after the
            // temperature text ends.
            float textX = -(doneTextWidth + 16 * density) / 2;

            canvas.drawText(temperatureText, textX, 0, temperaturePaint);
            canvas.drawText(doneText, textX + temperatureTextWidth + 16 * density, 0, donePaint);

            canvas.restore();
        } else if (!TextUtils.isEmpty(titleText)) {
            // 滑入滑出设置
            translateAnim.getTransformation(elapsedTime, null);
            canvas.save();
            canvas.translate(translateAnim.getCurrentX(), translateAnim.getCurrentY());

            // The title's measured height places the subtitle baseline at that height plus 5 dp
            // below the title baseline.
            final Rect bounds = new Rect();
            titlePaint.getTextBounds(titleText, 0, titleText.length(), bounds);

            // The title and subtitle are each centered horizontally on the translated origin.
            float x = -titlePaint.measureText(titleText) / 2;

            canvas.drawText(titleText, x, 0, titlePaint);
            canvas.drawText(subtitleText, -subtitlePaint.measureText(subtitleText) / 2,
                    bounds.height() + 5 * density, subtitlePaint);

            canvas.restore();
        }
    }

    /**
     * Setting the text also restarts the slide. An empty string makes draw skip the temperature
     * branch and starts no new animation.
     */
    public void setTemperatureText(String text) {
        temperatureText = text;
        startTextAnimation();
    }

    /**
     * The slide starts one full text width left of the origin, so the text begins off screen, and
     * ends at half the layer width minus half the temperature text width minus 10 dp. For example,
     * width 1080, a bounds width of 120 and density 3 give an end x of 540 - 60 - 30 = 450.
     */
    private void startTextAnimation() {
        if (!TextUtils.isEmpty(temperatureText)) {
            final int width = getLayerWidth();
            final int height = getLayerHeight();

            // The wider of the two strings sets how far off screen the slide begins.
            float textAreaWidth =
                    Math.max(temperaturePaint.measureText(temperatureText),
                            donePaint.measureText(doneText));

            temperaturePaint.getTextBounds(temperatureText, 0, temperatureText.length(),
                    temperatureBounds);
            donePaint.getTextBounds(doneText, 0, doneText.length(), doneTextBounds);

            // Start and end share the same y, so the movement is purely horizontal.
            fromPoint.set(-textAreaWidth, ScaleUtil.dimension(density, screenHeightLimit, 257)
                    + temperatureBounds.height());
            toPoint.set(width / 2 - temperatureBounds.width() / 2 - 10 * density,
                    ScaleUtil.dimension(density, screenHeightLimit, 257) + temperatureBounds
                            .height());
            // 执行滑入滑出
            translateAnim = new MoveAnimation(fromPoint.x, fromPoint.y, toPoint.x, toPoint.y);
            translateAnim.setStartOffset(0);
            translateAnim.setDuration(AnimDuration.getDuration1());
            translateAnim.setInterpolator(
                    new CubicBezierInterpolator(0.0f, 1.18f, 0.08f, 1.0f));
            translateAnim.start();
        }
    }

    /**
     * This is the same slide, but its start offset comes from the title and subtitle widths and
     * its width from DrawUtil's screen width. Its y and end x still use temperatureBounds, which
     * only startTextAnimation fills.
     */
    private void startSubtitleAnimation() {
        if (!TextUtils.isEmpty(titleText)) {
            final int width = DrawUtil.sWidthPixels;
            final int height = DrawUtil.sHeightPixels;

            float textAreaWidth =
                    Math.max(titlePaint.measureText(titleText), subtitlePaint.measureText(subtitleText));

            fromPoint.set(-textAreaWidth, ScaleUtil.dimension(density, screenHeightLimit, 257)
                    + temperatureBounds.height());
            toPoint.set(width / 2 - temperatureBounds.width() / 2 - 10 * density,
                    ScaleUtil.dimension(density, screenHeightLimit, 257) + temperatureBounds
                            .height());
            // 执行滑入滑出
            translateAnim = new MoveAnimation(fromPoint.x, fromPoint.y, toPoint.x, toPoint.y);
            translateAnim.setStartOffset(0);
            translateAnim.setDuration(AnimDuration.getDuration1());
            translateAnim.setInterpolator(
                    new CubicBezierInterpolator(0.0f, 1.18f, 0.08f, 1.0f));

            translateAnim.start();
        }
    }

    // 处理CPU温度消息, 获取开始和结束温度, 计算出降低的温度
    public void onEventMainThread(CpuStat stat) {
        // Unregistering on entry means this layer handles only the first CpuStat or CpuCores event
        // it receives; later events of either type no longer reach it.
        BCleanerApplication.getEventBus().unregister(this);

        // Both values must be positive. count is treated as the starting value and index as the
        // ending one, so count 65 and index 52 give the text 13 followed by the label.
        if (stat.index > 0 && stat.count > 0) {
            currentTemp = stat.count;
            targetTemp = stat.index;
            tempUnit = stat.label;
            setTemperatureText(String.valueOf(currentTemp - targetTemp) + tempUnit);
        } else {
            // 获取不到温度的文案
            titleText = scene.getString(R.string.cpu_anim_cooldown_done_no_temp);
            // subtitleText is not set on this path, so only the title string is measured and drawn
            // with it.
            startSubtitleAnimation();
        }
    }

    public void onEventMainThread(CpuCores cores) {
        // Core counts 2 and 1 choose different title and subtitle strings. Any other count leaves
        // both texts unchanged, and startSubtitleAnimation does nothing while the title is empty.
        BCleanerApplication.getEventBus().unregister(this);
        if (cores.coreCount == 2) {
            titleText = scene.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above);
            subtitleText = scene.getString(R.string.cpu_anim_cooldown_done_scantype_cool_below);
        } else if (cores.coreCount == 1) {
            titleText = scene.getString(R.string.cpu_anim_cooldown_done_scantype_memory_below);
            subtitleText = scene.getString(R.string.cpu_anim_cooldown_done_scantype_memory_above);
        }
        startSubtitleAnimation();
    }
}

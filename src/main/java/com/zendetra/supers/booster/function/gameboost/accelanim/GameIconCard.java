/*
 * Draws one game entry of the boost scene as a layer: an icon that flies up and to the right along
 * a line of slope 0.65 with a gradient trail, a pulsing highlight bitmap, particles, a label and
 * an optional badge dot. Every draw() first calls updateTimeline(), which checks visibility
 * against the scroll position, moves the state machine (0 enter, 1 spin, 2 fly out, 3 exit) and
 * advances the Animation for the current state. Those inner animations write curX, curY and
 * rotation straight into this card's fields. While the state is below 3, draw() also stores the
 * trail outline as six vertices, which ExitAnimation then stretches toward the edges of the
 * visible band. When the exit animation has ended, a GameItemEvent is posted once; startReturn,
 * pressDown and pressUp are the outside entry points for changing the motion.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ScrollView;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.event.BackgroundDimEvent;
import com.zendetra.supers.booster.function.gameboost.event.GameItemEvent;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.BitmapUtils;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 图标项
 */
public class GameIconCard extends RectAnimLayer {
    /** 图标项边长 */
    public static int iconSize = 0;

    /** 图标垂直步长 */
    public static int stepSize = 0;

    /** 远离屏幕边缘X */
    public static int farEdge = 0;

    /** 接近屏幕边缘X */
    public static int nearEdge = 0;

    /** 图标 */
    private Bitmap icon = null;

    /** 开始坐标X */
    private int startX = 0;

    /** 开始坐标Y */
    private int startY = 0;

    /** 结束坐标X */
    private int endX = 0;

    /** 结束坐标Y */
    private int endY = 0;

    /** 当前坐标X */
    private int curX = 0;

    /** 当前坐标Y */
    private int curY = 0;

    /** 屏幕宽度 */
    private int screenWidth = 0;

    /** 可视区域高度 */
    private int visibleHeight = 0;

    /** 游戏 */
    private GameBoostItem game = null;

    /** 图标绘制源矩形 */
    private Rect iconSrcRect = null;

    /** 图标绘制目标矩形 */
    private Rect iconDstRect = null;

    /** 图标画笔 */
    private Paint iconPaint = null;

    /** 文字画笔 */
    private Paint textPaint = null;

    /** 粒子画笔 */
    private Paint particlePaint = null;

    /** 阴影画笔 */
    private Paint shadowPaint = null;

    /** 进入动画 */
    private EnterAnimation enterAnim = null;

    /** 是否在视野内 */
    private boolean inView = false;

    /** 是否曾经在视野内 */
    private boolean wasInView = false;

    /** 滚动视图 */
    private ScrollView scrollView = null;

    /** 半径 */
    private int halfSize = (int)(iconSize * 0.5f);

    /** 中心点X */
    private float centerX = 0;

    /** 中心点Y */
    private float centerY = 0;

    /** X偏移 */
    private float offsetX = 0;

    /** Y偏移 */
    private float offsetY = 0;

    /** 延伸半径 */
    private int padding = 3;

    /** 半径 */
    private int radius = halfSize + padding;

    /** 斜率 */
    private float slope = 0.65f;

    /** 倾角 */
    private double slopeAngle = Math.atan(slope);

    /** 倾角（角度） */
    private double slopeDegrees = Math.toDegrees(Math.atan(slope));

    /** 斜率正弦 */
    private double sinSlope = Math.sin(slopeAngle);

    /** 斜率余弦 */
    private double cosSlope = Math.cos(slopeAngle);

    /** 轨迹路径 */
    private Path trailPath = new Path();

    /** 轨迹渐变着色器 */
    private LinearGradient trailShader = null;

    /** 轨迹位图 */
    private Bitmap trailBitmap = null;

    /** 轨迹区域X */
    private int trailX = 0;

    /** 轨迹区域Y */
    private int trailY = 0;

    /** 轨迹区域宽度 */
    private int trailWidth = 0;

    /** 轨迹区域高度 */
    private int trailHeight = 0;

    /** 轨迹绘制源矩形 */
    private Rect trailSrc = null;

    /** 轨迹绘制目标矩形 */
    private Rect trailDst = null;

    /** 光晕动画 */
    private ValueAnimator glowAnimator = null;

    /** 旋转角度 */
    private int rotation = 0;

    /** 粒子列表 */
    private final List<ParticleDrawable> particles = new ArrayList<ParticleDrawable>();

    /** 文字尺寸 */
    private float textSize = 0;

    /** 文字宽度 */
    private float textWidth = 0;

    /** 标志：是否显示两行文字 */
    private boolean twoLines = false;

    /** 第一行文字 */
    private String firstLine = "";

    /** 第二行文字 */
    private String secondLine = "";

    /** 状态 */
    private int state = 0; // 0 入场动画状态 1 悬停加速状态 2 飞出状态 3 离场状态

    /** 加速效果动画 */
    private SpinAnimation spinAnim = null;

    /**
     * Spin effect: rotation climbs 3600 degrees, ten turns, on top of rotationBase, and progress
     * is polled by updateTimeline, which starts the fly-out once it passes 0.35.
     */
    private class SpinAnimation extends Animation {
        /**
         * Must be assigned before the animation first runs, because applyTransformation
         * dereferences it on every step.
         */
        GameIconCard owner;

        private float progress = 0;

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            owner.rotation = (int)(3600 * interpolatedTime) + owner.rotationBase;
            progress = interpolatedTime;
        }
    }

    /** 返回动画 */
    private ReturnAnimation returnAnim = null;

    /**
     * Fly-out motion: moves the card in a straight line from the return start point to the return
     * end point and adds one full turn on top of rotationBase, so the spin continues from the
     * angle the card had when the return began.
     */
    private class ReturnAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            curX = (int)(returnStartX + (returnEndX - returnStartX) * interpolatedTime);
            curY = (int)(returnStartY + (returnEndY - returnStartY) * interpolatedTime);
            rotation = (int)(360 * interpolatedTime) + rotationBase;
        }
    }

    /** 退出动画 */
    private ExitAnimation exitAnim = null;

    /**
     * Exit effect: pushes the trail's upper vertices 1 and 3 up by exitDropY and its lower
     * vertices 4 and 6 down by exitSpreadY, so the trail spreads across the screen. It clips any
     * vertex that leaves the visible band and fades alpha from 0 to 255; draw() uses that alpha
     * for the shadow overlay and the dim event.
     */
    private class ExitAnimation extends Animation {
        /**
         * Shadow and background-dim alpha, 0 to 255, read by draw() in state 3.
         */
        private int alpha = 0;

        /**
         * Scroll offset captured when the exit starts, giving the top edge of the visible band
         * used for clipping.
         */
        private int scrollY = 0;

        public ExitAnimation(int scroll) {
            scrollY = scroll;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Vertices are recomputed from the saved snapshot each step rather than shifted in
            // place, so the result depends only on interpolatedTime and not on the number of
            // frames drawn.
            trailVertex1Y = savedVertex1Y - exitDropY * interpolatedTime;
            trailVertex3Y = savedVertex3Y - exitDropY * interpolatedTime;
            // Vertex 2 normally coincides with vertex 3, and vertex 5 with vertex 6; they separate
            // only when clipping splits a corner in two.
            trailVertex2Y = trailVertex3Y;
            trailVertex4Y = savedVertex4Y + exitSpreadY * interpolatedTime;
            trailVertex6Y = savedVertex6Y + exitSpreadY * interpolatedTime;
            trailVertex5Y = trailVertex6Y;

            // When vertex 3 rises above the top of the visible band, the top edge is cut off.
            // Vertex 2 moves to where the edge from vertex 1 to vertex 3, treated as spanning the
            // screen width, crosses the band's top. Example: v1Y=500, v3Y=-100, scrollY=0 gives x
            // = 500/600 × width, about 0.83 of the width.
            if (trailVertex3Y < scrollY) {
                trailVertex2Y = scrollY;
                trailVertex2X = (trailVertex1Y - scrollY) / (trailVertex1Y - trailVertex3Y) * screenWidth;

                trailVertex3Y = scrollY;
            }

            // Same clipping at the bottom edge. Vertex 5 is placed where the edge from vertex 4 to
            // vertex 6 crosses scrollY + visibleHeight, and vertex 6 is then clamped to that edge.
            if (trailVertex6Y > scrollY + visibleHeight) {
                trailVertex5Y = scrollY + visibleHeight;
                trailVertex5X = (trailVertex6Y - scrollY - visibleHeight) / (trailVertex6Y - trailVertex4Y) * screenWidth;

                trailVertex6Y = scrollY + visibleHeight;
            }

            // Alpha rises linearly with the interpolated time, so it follows the same deceleration
            // as the vertex motion.
            alpha = (int)(255 * interpolatedTime);
        }
    }

    /** 返回起始点X */
    private int returnStartX = 0;

    /** 返回起始点Y */
    private int returnStartY = 0;

    /** 返回结束点X */
    private int returnEndX = 0;

    /** 返回结束点Y */
    private int returnEndY = 0;

    /** 旋转基准 */
    private int rotationBase = 0;

    /** 轨迹顶点1X */
    private float trailVertex1X = 0;

    /** 轨迹顶点1Y */
    private float trailVertex1Y = 0;

    /** 轨迹顶点2X */
    private float trailVertex2X = 0;

    /** 轨迹顶点2Y */
    private float trailVertex2Y = 0;

    /** 轨迹顶点3X */
    private float trailVertex3X = 0;

    /** 轨迹顶点3Y */
    private float trailVertex3Y = 0;

    /** 轨迹顶点4X */
    private float trailVertex4X = 0;

    /** 轨迹顶点4Y */
    private float trailVertex4Y = 0;

    /** 轨迹顶点5X */
    private float trailVertex5X = 0;

    /** 轨迹顶点5Y */
    private float trailVertex5Y = 0;

    /** 轨迹顶点6X */
    private float trailVertex6X = 0;

    /** 轨迹顶点6Y */
    private float trailVertex6Y = 0;

    /** 保存的Y */
    private float savedVertex1Y = 0;

    /** 保存的Y */
    private float savedVertex3Y = 0;

    /** 保存的Y */
    private float savedVertex4Y = 0;

    /** 保存的Y */
    private float savedVertex6Y = 0;

    /** 退出动画：掉落距离（Y） */
    private int exitDropY = 0;

    /** 退出动画：展开距离（Y） */
    private int exitSpreadY = 0;

    /** 标志：是否结束 */
    private boolean finished = false;

    /** 绘制模式 */
    private int iconMode = -1;

    /** 新徽标半径 */
    private float dotRadius = 0;

    /** 新徽标颜色 */
    private int dotColor = 0xFFF63B14;

    /** 密度 */
    private final float density;

    /** 标志：是否高亮 */
    private boolean highlighted = false;

    /** 项目在列上的排序 */
    private int rowIndex = 0;

    /** 标志：是否是按下状态 */
    private boolean pressed = false;

    /** 动画：按下 */
    private PressAnimation pressAnim = null;

    /** 图标缩放 */
    private float iconScale = 1f;

    /** 图标透明度 */
    private float iconAlpha = 1f;

    static {
        // Screen metrics must be loaded before the shared sizes are derived from the width.
        // Example on a 1080-pixel-wide screen: iconSize 167, stepSize 270, farEdge 378, nearEdge
        // 162.
        DrawUtil.resetDensity(BCleanerApplication.getAppContext());

        iconSize = (int)(DrawUtil.sWidthPixels * 0.155f);

        stepSize = (int)(DrawUtil.sWidthPixels * 0.250f);

        farEdge = (int)(DrawUtil.sWidthPixels * 0.35f);

        nearEdge = (int)(DrawUtil.sWidthPixels * 0.15f);
    }

    /**
     * 游戏图标项
     *
     * @param gameItem  label不能为null
     */
    public GameIconCard(AnimScene scene, GameBoostItem gameItem, int row, ScrollView scrollView, Bitmap trail, int mode) {
        // The static sizes are already set by the time the instance field initializers run, so
        // halfSize and radius come from the real iconSize; for width 1080 they are 83 and 86.
        super(scene);

        game = gameItem;

        iconMode = mode;

        rowIndex = row;

        DrawUtil.resetDensity(context);
        screenWidth = DrawUtil.sWidthPixels;
        // The visible band is the screen height minus the pager tab height; isVisibleAt and the
        // exit clipping use this band.
        visibleHeight = DrawUtil.sHeightPixels - scene.getResources().getDimensionPixelSize(R.dimen.game_boost_pager_tab_height);

        // Each card starts just off the left edge, one vertical step per row lower. Mode 1 starts
        // one extra step down, so row 0 sits at three steps instead of two.
        startX = -iconSize;
        startY = stepSize * (row + 2);
        if (iconMode == 1) {
            startY = stepSize * (row + 3);
        }

        // Rows 0 to 4 stop a fifth of the far-to-near distance closer to the edge per row, and
        // later rows stop at nearEdge. With width 1080 the step is 43: row 2 ends at x=292, row 4
        // at 206 and row 5 at 162.
        int edgeStepX = (farEdge - nearEdge) / 5;
        if (row <= 4) {
            endX = farEdge - edgeStepX * row;
        }
        else {
            endX = nearEdge;
        }

        // The end point lies on the slope line through the start, rising 0.65 pixels per pixel
        // moved right. Example row 0 at width 1080: startY=540 and a run of 545 give 540 - 354.25,
        // stored as 185.
        endY = (int)(startY - (endX - startX) * slope);

        curX = startX;
        // The card begins at its start point; the enter animation then moves curX and curY toward
        // the end point.
        curY = startY;

        // 个别图标，直接使用资源；普通的游戏，直接加载图标
        if (gameItem.packageName.equals("com.zendetra.supers.booster.gameboost.plusgame")) {
            icon = BitmapUtils.roundBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.game_accel_add));

        } else if (gameItem.packageName.equals("com.zendetra.supers.booster.guide.name1")) {
            icon = BitmapUtils.roundBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.game_boost_guide_icon));

        } else if (gameItem.packageName.equals("com.zendetra.supers.booster.guide.name2")) {
            icon = BitmapUtils.roundBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.game_boost_guide_ok_game));

        } else if (gameItem.packageName.equals("com.zendetra.supers.booster.guide.name3")) {
            icon = BitmapUtils.roundBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.game_boost_guide_ok_discovery));

        } else {
            icon = BitmapUtils.roundBitmap(AppUtils.loadAppIcon(context, gameItem.packageName));
        }
        // The icon's size is read here, so one of the branches above has to produce a bitmap.
        iconSrcRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        iconDstRect = new Rect(curX, curY, curX + iconSize, curY + iconSize);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textPaint.setColor(0xFFFFFFFF);

        particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        shadowPaint.setColor(0xFF000000);

        // The enter animation lasts 3000 time units and moves position, text alpha and rotation
        // together.
        enterAnim = new EnterAnimation();
        enterAnim.setDuration(3000);
        enterAnim.setInterpolator(new CubicBezierInterpolator(0.f, 0.98f, 0.f, 0.99f));

        // The entry is staggered by row only for cards visible at scroll 0: row 3 waits 300 units,
        // or 3000 in mode 1. Cards scrolled into view later start when updateTimeline first sees
        // them.
        if (isVisibleAt(0)) {
            if (iconMode == 1) {
                enterAnim.setStartOffset(row * 1000);
            }
            else {
                enterAnim.setStartOffset(row * 100);
            }
        }

        this.scrollView = scrollView;

        // The trail gradient runs horizontally from the trail head's side point, in the game
        // colour at full opacity, to x=0, where the same colour is fully transparent. CLAMP keeps
        // the end colours beyond that span.
        int baseColor = game.color;
        int startColor = Color.argb(255, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        int endColor = Color.argb(0, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        float trailStartX = (float)(endX + halfSize - radius * sinSlope);
        float trailStartY = (float)(endY + halfSize - radius * cosSlope);
        trailShader = new LinearGradient(
            trailStartX, trailStartY,
            0, trailStartY,
            startColor, endColor, Shader.TileMode.CLAMP);

        Random random = new Random();

        trailBitmap = trail;

        // The highlight bitmap box is as tall as the trail (twice the radius) and 1.64 times as
        // wide; for radius 86 that is 172 by 282.
        trailHeight = radius * 2;
        trailWidth = (int)(1.64f * trailHeight);

        trailX = (int)(trailStartX - trailWidth + iconSize);
        trailY = (int)(trailStartY + (trailWidth - iconSize) * slope);

        trailSrc = new Rect(0, 0, trailBitmap.getWidth(), trailBitmap.getHeight());
        trailDst = new Rect(trailX, trailY, trailX + trailWidth, trailY + trailHeight);

        // Highlight alpha swings 128→255→128 over a random 1500–2999 ms, repeats once and starts
        // after a 1000 ms delay. draw() reads the current value each frame.
        glowAnimator = ValueAnimator.ofInt(128, 255, 128);
        glowAnimator.setDuration(random.nextInt(1500) + 1500);
        glowAnimator.setRepeatCount(1);
        glowAnimator.setStartDelay(1000);
        glowAnimator.start();

        // nextInt(5)+3 gives 3 to 7 particles, each started from the trail head along the same
        // slope.
        int particleCount = random.nextInt(5) + 3;
        int particleX = (int)(iconSize / cosSlope);

        for (int i = 0; i < particleCount; i++) {
            ParticleDrawable particle = new ParticleDrawable(scene, particlePaint, random);
            particle.start(trailStartX, trailStartY, slope, particleX);

            particles.add(particle);
        }

        // The label is sized at 5% of the screen width, and its measured width extends the touch
        // area in isTouched.
        textSize = screenWidth * 0.05f;
        textPaint.setTextSize(textSize);
        textWidth = textPaint.measureText(game.label);

        int textMaxWidth = (int)(screenWidth - endX - radius * 2.f);

        if (gameItem.packageName.equals("com.zendetra.supers.booster.guide.name3") && iconMode == 1) {

        }

        // 起点中心与轨迹偏移
        centerX = startX + halfSize;
        // centerX and centerY stay fixed at the start centre and anchor the tail of the trail.
        // offsetX and offsetY form a vector of length radius perpendicular to the direction of
        // motion, which gives the trail a width of 2×radius.
        centerY = startY + halfSize;
        offsetX = (float)(radius * sinSlope);
        offsetY = (float)(radius * cosSlope);

        density = context.getResources().getDisplayMetrics().density;

        // The new-item dot has a radius of 5 density-independent pixels.
        dotRadius = density * 5;
    }

    @Override
    protected void draw(Canvas c, int dw, int dh, long currentTimeUs, long lastFrameTimeUs) {
        // Positions and state are advanced before anything is drawn, so each frame reflects the
        // current time.
        updateTimeline(currentTimeUs);

        if (!inView) {
            return;
        }

        // In states 0–2 the trail is a band from the start centre (C, E) to the current centre (B,
        // D), with a circle of radius at the current centre A rounding off its head.
        if (state < 3) {
            float starAx = curX + halfSize;
            float starAy = curY + halfSize;
            float starBx = starAx - offsetX;
            float starBy = starAy - offsetY;
            float starCx = centerX - offsetX;
            float starCy = centerY - offsetY;
            float starDx = starAx + offsetX;
            float starDy = starAy + offsetY;
            float starEx = centerX + offsetX;
            float starEy = centerY + offsetY;

            // 轨迹
            iconPaint.reset();
            iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            iconPaint.setShader(trailShader);

            trailPath.reset();
            trailPath.moveTo(starCx, starCy);
            trailPath.lineTo(starBx, starBy);
            trailPath.lineTo(starDx, starDy);
            trailPath.lineTo(starEx, starEy);
            trailPath.close();
            trailPath.addCircle(starAx, starAy, radius, Path.Direction.CW);

            c.drawPath(trailPath, iconPaint);

            iconPaint.reset();
            iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            // 绘制轨迹高光
            iconPaint.setAlpha((Integer)glowAnimator.getAnimatedValue());

            // The highlight is placed just behind head point B and rotated by the negative slope
            // angle about its top-left corner, so it lies along the path.
            trailX = (int)(starBx - trailWidth + halfSize);
            trailY = (int)(starBy + (trailWidth - halfSize) * slope);

            trailDst.left = trailX;
            trailDst.top = trailY;
            trailDst.right = trailX + trailWidth;
            trailDst.bottom = trailY + trailHeight;

            c.save();
            c.rotate((float)(0 - slopeDegrees), trailX, trailY);
            c.drawBitmap(trailBitmap, trailSrc, trailDst, iconPaint);
            c.restore();

            iconPaint.reset();
            iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            c.save();
            // The icon is rotated and scaled about its own centre; iconDstRect was already moved
            // to curX/curY in updateTimeline.
            c.rotate(rotation, starAx, starAy);
            c.scale(iconScale, iconScale, starAx, starAy);
            c.drawBitmap(icon, iconSrcRect, iconDstRect, iconPaint);
            c.restore();

            // 绘制新徽标
            boolean isNew = game.isRecentlyAdded();
            // The dot sits 1.5 radii right of the centre, and the label then shifts from 1.5 to
            // 1.85 radii so the two do not overlap.
            if (isNew) {
                iconPaint.setColor(dotColor);
                c.drawCircle(starAx + radius * 1.5f, starAy + textSize / 6, dotRadius, iconPaint);
            }

            iconPaint.reset();
            iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            // During entry the text fades in with the enter alpha; afterwards it follows iconAlpha
            // from the press animation. The icon bitmap itself is drawn without that alpha.
            if (!enterAnim.hasEnded()) {
                textPaint.setAlpha(enterAnim.alphaValue);
            }
            else {
                textPaint.setAlpha((int)(iconAlpha * 255));
            }

            float textStartX = starAx + radius * 1.5f;
            if (isNew) {
                textStartX = starAx + radius * 1.85f;
            }
            float textStartY = starAy;

            // One line has its baseline half a text size below the centre; two lines sit on either
            // side of the centre.
            if (!twoLines) {
                c.drawText(game.label, textStartX, textStartY + textSize / 2, textPaint);
            }
            else {
                c.drawText(firstLine, textStartX, textStartY - textSize / 2, textPaint);
                c.drawText(secondLine, textStartX, textStartY + textSize / 2, textPaint);
            }

            for (int i = 0; i < particles.size(); i++) {
                particles.get(i).draw(c, dw, dh, currentTimeUs, lastFrameTimeUs);
            }

            // The outline just drawn is saved as six vertices, with 2 equal to 3 and 5 equal to 6.
            // The exit animation starts from the last frame shown, and the saved Y values are its
            // fixed base.
            trailVertex1X = starCx;
            savedVertex1Y = starCy;
            trailVertex1Y = starCy;

            trailVertex2X = starBx;
            trailVertex2Y = starBy;

            trailVertex3X = starBx;
            savedVertex3Y = starBy;
            trailVertex3Y = starBy;

            trailVertex4X = starDx;
            savedVertex4Y = starDy;
            trailVertex4Y = starDy;

            trailVertex5X = starEx;
            trailVertex5Y = starEy;

            trailVertex6X = starEx;
            savedVertex6Y = starEy;
            trailVertex6Y = starEy;

        }
        else {
            // 轨迹
            iconPaint.reset();
            iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            iconPaint.setShader(trailShader);

            trailPath.reset();
            trailPath.moveTo(trailVertex1X, trailVertex1Y);
            trailPath.lineTo(trailVertex2X, trailVertex2Y);
            trailPath.lineTo(trailVertex3X, trailVertex3Y);
            trailPath.lineTo(trailVertex4X, trailVertex4Y);
            trailPath.lineTo(trailVertex5X, trailVertex5Y);
            trailPath.lineTo(trailVertex6X, trailVertex6Y);
            trailPath.close();

            c.drawPath(trailPath, iconPaint);

            shadowPaint.setAlpha(exitAnim.alpha);
            c.drawPath(trailPath, shadowPaint);

            BCleanerApplication.getEventBus().post(BackgroundDimEvent.create(exitAnim.alpha));
        }
    }

    private void updateTimeline(long currentTimeUs) {
        // Once the exit has ended, the game event is posted a single time; the finished flag
        // prevents repeats, and this frame does nothing else.
        if (!finished && state == 3 && exitAnim != null && exitAnim.hasEnded()) {
            BCleanerApplication.getEventBus().post(new GameItemEvent(game));

            finished = true;

            return;
        }

        // Mode 1 ignores scrolling and measures visibility as if the scroll were 0.
        int scrollY = 0;
        if (iconMode != 1) {
            scrollY = scrollView.getScrollY();
        }

        if (isVisibleAt(scrollY)) {
            // The enter animation is reset only on the card's first appearance, so its timing
            // starts from that frame. A card that leaves and comes back keeps its progress.
            if (!inView && !wasInView) {
                enterAnim.reset();
            }

            inView = true;
            wasInView = true;
        }
        else {
            inView = false;
        }

        // Off-screen cards do not advance any animation, so their motion pauses until they are
        // visible again.
        if (!inView) {
            return;
        }

        // Spin past 35% switches to the fly-out, which accelerates to a point just off the right
        // edge on the card's own slope line. Example at width 1080 with startY=540: the target is
        // (1247, 540 - 810.55), stored as -270.
        if (state == 1) {
            if (spinAnim != null && spinAnim.progress > 0.35f) {
                state = 2;

                returnAnim = new ReturnAnimation();
                returnAnim.setDuration(500);
                returnAnim.setInterpolator(new AccelerateInterpolator(2.0f));

                returnStartX = curX;
                returnStartY = curY;
                returnEndX = screenWidth + iconSize;
                returnEndY = (int)(startY - (returnEndX - startX) * slope);
            }
        }
        else if (state == 2) {
            // When the fly-out ends, the exit distances are chosen so that vertex 1 reaches the
            // top of the visible band and vertex 4 reaches its bottom. The current scroll offset
            // is fixed into the new ExitAnimation.
            if (returnAnim != null && returnAnim.hasEnded()) {
                state = 3;

                exitDropY = (int)trailVertex1Y - scrollView.getScrollY();
                exitSpreadY = (int)(visibleHeight + scrollView.getScrollY() - trailVertex4Y);
                exitAnim = new ExitAnimation(scrollView.getScrollY());
                exitAnim.setInterpolator(new DecelerateInterpolator(4));
                exitAnim.setDuration(800);
            }
        }

        // Only the animation for the current state is advanced; an animation that was never
        // started begins at the first getTransformation call.
        if (state == 0) {
            enterAnim.getTransformation(currentTimeUs, null);
        }
        else if (state == 1) {
            if (spinAnim != null) {
                spinAnim.getTransformation(currentTimeUs, null);
            }
        }
        else if (state == 2) {
            if (returnAnim != null) {
                returnAnim.getTransformation(currentTimeUs, null);
            }
        }
        else if (state == 3) {
            if (exitAnim != null) {
                exitAnim.getTransformation(currentTimeUs, null);
            }
        }

        // The press animation runs independently of the state machine.
        if (pressAnim != null) {
            pressAnim.getTransformation(currentTimeUs, null);
        }

        // The destination rectangle is updated after the animations have moved curX and curY, so
        // draw() sees this frame's position.
        iconDstRect.left = curX;
        iconDstRect.top = curY;
        iconDstRect.right = curX + iconSize;
        iconDstRect.bottom = curY + iconSize;

    }

    /**
     * 是否在视野内
     */
    public boolean isVisibleAt(int scrollY) {
        // 如果项目的下边线在可视区域上边线之上，或者项目的上边线在可视区域下边线之下，则目标不在可视区域内
        return !(startY + iconSize - scrollY <= 0 || endY - scrollY >= visibleHeight);
    }

    /**
     * 图标回收bitmap
     */
    public void releaseBitmap() {
        // Only the icon is recycled here; the trail bitmap given to the constructor is left alone.
        if (icon != null && !icon.isRecycled()) {
            icon.recycle();
            icon = null;
        }
    }

    /**
     * Entry motion: moves linearly from the start point to the end point as interpolatedTime goes
     * 0→1, fades the text alpha 0→255 and makes one full turn.
     */
    private class EnterAnimation extends Animation {
        private int alphaValue = 0;

        public float progress = 0;

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            curX = (int)(startX + (endX - startX) * interpolatedTime);
            curY = (int)(startY + (endY - startY) * interpolatedTime);

            alphaValue = (int)(255 * interpolatedTime);

            rotation = (int)(360 * interpolatedTime);

            progress = interpolatedTime;
        }
    }

    /**
     * The hit area starts at curX and spans the icon width plus the label width horizontally, and
     * the icon height vertically. Event coordinates are compared directly with the card's
     * coordinates, and cards that are not in view never match.
     */
    public boolean isTouched(MotionEvent event) {
        if (!inView) {
            return false;
        }

        float touchX = event.getX();
        float touchY = event.getY();

        if (touchX > curX && touchX < curX + radius * 2 + textWidth && touchY > curY && touchY < curY + iconSize) {
            return true;
        }

        return false;
    }

    /**
     * 开始返回
     */
    public void startReturn() {
        // Can be called in any state: it stops the entry and jumps straight to state 2. The
        // current rotation is kept as the base so the extra turn continues from it without a jump.
        enterAnim.cancel();

        rotationBase = rotation;

        returnAnim = new ReturnAnimation();
        returnAnim.setDuration(500);
        returnAnim.setInterpolator(new CubicBezierInterpolator(.99f, -.07f, 1.f, -.12f));

        returnStartX = curX;
        returnStartY = curY;
        returnEndX = screenWidth + iconSize;
        returnEndY = (int)(startY - (returnEndX - startX) * slope);

        state = 2;
    }

    /**
     * Any running press animation is replaced, and the new one starts from the current scale and
     * alpha, so a press that interrupts a release continues smoothly. The target is 0.8 scale and
     * 0.5 alpha over 200 units.
     */
    public void pressDown() {
        if (pressAnim != null) {
            pressAnim.cancel();
            pressAnim = null;
        }

        pressAnim = new PressAnimation(iconScale, 0.8f, iconAlpha, 0.5f);
        pressAnim.setDuration(200);
    }

    /**
     * The reverse of pressDown: it returns to full scale and opacity from wherever the previous
     * animation left off.
     */
    public void pressUp() {
        if (pressAnim != null) {
            pressAnim.cancel();
            pressAnim = null;
        }

        pressAnim = new PressAnimation(iconScale, 1f, iconAlpha, 1);
        pressAnim.setDuration(200);
    }

    private class PressAnimation extends Animation {
        private float fromScale = 0;

        private float toScale = 0;

        private float fromAlpha = 0;

        private float toAlpha = 0;

        /**
         *
         * @param fromScale 初始缩放
         * @param toScale 目标缩放
         * @param fromAlpha 初始透明度
         * @param toAlpha 目标透明度
         */
        public PressAnimation(float fromScale, float toScale, float fromAlpha, float toAlpha) {
            this.fromScale = fromScale;
            this.toScale = toScale;

            this.fromAlpha = fromAlpha;
            this.toAlpha = toAlpha;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Writes the linearly interpolated scale and alpha into the card, where draw() reads
            // them for the icon scale and the text alpha.
            iconScale = fromScale + (toScale - fromScale) * interpolatedTime;

            iconAlpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
        }
    }

    /**
     * 释放粒子效果
     */
    public void releaseParticles() {
        // The list is final and never null, so in practice this check only returns early when the
        // list is empty; each particle is asked to stop.
        if (particles == null || particles.size() < 1) {
            return;
        }

        for (ParticleDrawable particle : particles) {
            particle.stop();
        }
    }
}

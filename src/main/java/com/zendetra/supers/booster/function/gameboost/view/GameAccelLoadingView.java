/*
 * A loading indicator view that fills its canvas with a single colour. It then draws four gradient
 * strips, tilted at atan(0.65), that slide back and forth along their own length, and clips them
 * to the shape of a mask drawable. onDraw invalidates itself every frame, so the animation runs
 * continuously until onDetachedFromWindow releases the bitmaps and drops the animation. Size comes
 * from the width passed to the constructor or from the styleable attribute. If neither gives one,
 * it defaults to 13.8% of the screen width from DrawUtil.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;

public class GameAccelLoadingView extends View {

    private LoadingAnimation animation = null;
    private int width = -1;
    /**
     * Default is fully transparent, so drawPaint in onDraw leaves the background unchanged unless
     * a colour is supplied.
     */
    private int color = 0x00000000;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    static {
        DrawUtil.resetDensity(BCleanerApplication.getAppContext());
    }

    public GameAccelLoadingView(Context context, int width, int color) {
        super(context);
        initWithSize(context, width, color);
    }

    private void initWithSize(Context context, int width, int color) {
        this.width = width;
        this.color = color;
        paint.setColor(this.color);
        animation = new LoadingAnimation(context, this.width);
    }

    public GameAccelLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public GameAccelLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * With null attrs, width stays -1 and the colour stays transparent, so the animation falls
     * back to its base width.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs,
                    R.styleable.GameAccelLoadingView);
            // the index is our attribute index as defined in attrs.xml
            width = (int) attributes.getDimension(0, -1);
            // The default 0x00ffffff has zero alpha, so an unset colour still draws nothing
            // visible.
            color = attributes.getColor(1, 0x00ffffff);
            paint.setColor(color);
            attributes.recycle();
        }
        animation = new LoadingAnimation(context, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animation != null) {
            canvas.save();
            // drawPaint fills the whole clip with the paint colour underneath the strips.
            canvas.drawPaint(paint);
            animation.draw(canvas);
            canvas.restore();
            // Requesting a redraw from inside onDraw gives one frame per draw pass. It stops once
            // animation is null after detaching.
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(animation == null){
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }else{
            int measuredWidth = 0;
            int measuredHeight = 0;

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Any mode other than EXACTLY ignores the given size and uses the animation's size;
            // height is always 70%, e.g. 200 wide gives 140.
            measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : animation.size;
            measuredHeight = (int)(measuredWidth * 0.7f);
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Loger.d("devlog","GameAccelLoadingView onDetachedFromWindow");
        if (animation != null) {
            // animation is created only in the constructors, so a view reattached after this draws
            // no strips.
            animation.release();
            animation = null;
        }
    }

    class LoadingAnimation {
        private Bitmap tempBitmap;
        /**
         * Reference size that all lengths are tuned for. For example, a 1080 px wide screen gives
         * 149.04.
         */
        public float baseWidth = 0.138f * DrawUtil.sWidthPixels;
        private Paint paint = null;
        public float slope = 0.650f;
        /**
         * Strip tilt: atan(0.65) is about 33.0°, so sin is about 0.545 and cos about 0.839.
         */
        private double angle = Math.atan(slope);
        private double sinAngle = Math.sin(angle);
        private double cosAngle = Math.cos(angle);
        private Strip[] strips = new Strip[4];
        private float centerX = 0f;
        private float centerY = 0f;
        /**
         * Strip width, step and length are 1, 4 and 16 gaps. On a 1080 px screen that is 35.64,
         * 142.56 and 570.24 before scaling.
         */
        private float stripGap = 0.033f * DrawUtil.sWidthPixels;
        private float stripStep = stripGap * 4;
        private float stripLength = stripStep * 4;
        private int rotation = 0;
        private int screenWidth = 0;
        private int screenHeight = 0;
        private LinearGradient gradients[] = new LinearGradient[4];
        /**
         * Colours come in pairs: strip i fades from entry 2i (alpha ff) to entry 2i+1 (alpha 4c)
         * of the same RGB.
         */
        private int gradientColors[] = { 0xfffa6013, 0x4cfa6013, 0xfff9c100, 0x4cf9c100, 0xff88cd3f, 0x4c88cd3f, 0xff619dff, 0x4c619dff };
        private Path path = null;
        private Bitmap maskBitmap = null;
        private Rect maskSrc = null;
        private Rect maskDst = null;
        private int layerWidth = 0;
        private int layerHeight = 0;
        private Xfermode xfermode = null;
        private Canvas offscreen = new Canvas();
        private boolean bitmapReady = false;
        public int offsetX = 0;
        public int offsetY = 0;
        private float ringRadiusX =0.204f * DrawUtil.sWidthPixels;
        private float ringRadiusY = 0.202f * DrawUtil.sWidthPixels;
        /**
         * At 12° per frame, a full cycle takes 30 frames.
         */
        private int rotateStep = 12;        // 每帧转动的角度
        private int radius = 100;
        private Context context = null;
        private float scale = 1f;
        private int size = 0;

        public LoadingAnimation(Context context, int width) {
            Loger.d("devlog","GameAccelAnimLoading width : "+width);
            this.context = context;
            // -1 means no width was given, so the base width is used and scale comes out as 1.
            if (width != -1) {
                size = width;
            } else {
                size = (int) baseWidth;
            }
            DrawUtil.resetDensity(this.context);
            screenWidth = DrawUtil.sWidthPixels;
            screenHeight = DrawUtil.sHeightPixels;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (size != -1) {
                // For example, size 298 on a 1080 px screen gives scale 298 / 149.04 ≈ 2.0. That
                // doubles the gaps, lengths, radii and movement radius below.
                scale = (float) size / baseWidth;
            } else {
                scale = 1f;
            }
            stripGap = stripGap * scale;
            stripStep = stripStep * scale;
            stripLength = stripLength * scale;
            ringRadiusX = ringRadiusX * scale;
            ringRadiusY = ringRadiusY * scale;
            radius = (int) (radius * scale);
            // Geometry is in screen coordinates around the screen centre. draw later shifts it by
            // -offsetX and -offsetY into the layer.
            centerX = (screenWidth / 2) + ringRadiusX;
            centerY = screenHeight / 2 - ringRadiusY;

            for (int i = 0; i < strips.length; i++) {
                Strip strip = new Strip();
                strip.x2 = centerX;
                // A vertical step of stripGap / cos makes the perpendicular distance between
                // neighbouring strips exactly stripGap, so the four bands lie edge to edge.
                strip.y2 = (float) (centerY + (stripGap / cosAngle) * (float) i);
                // x1,y1 lies stripLength down and to the left along the tilt. x3,y3 is stripGap
                // across, perpendicular to it, and x4,y4 completes the rectangle.
                strip.x1 = (float) (strip.x2 - stripLength * cosAngle);
                strip.y1 = (float) (strip.y2 + stripLength * sinAngle);
                strip.x3 = (float) (strip.x2 + stripGap * sinAngle);
                strip.y3 = (float) (strip.y2 + stripGap * cosAngle);
                strip.x4 = (float) (strip.x3 - stripLength * cosAngle);
                strip.y4 = (float) (strip.y3 + stripLength * sinAngle);

                strips[i] = strip;
            }

            for (int i = 0; i < gradients.length; i++) {
                // Each gradient runs from the x2 end (opaque) to the x1 end (faded). CLAMP holds
                // the end colours beyond the two points.
                LinearGradient gradient = new LinearGradient(strips[i].x2, strips[i].y2, strips[i].x1, strips[i].y1, gradientColors[i * 2],
                        gradientColors[i * 2 + 1], Shader.TileMode.CLAMP);

                gradients[i] = gradient;
            }

            path = new Path();
            // Layer and mask are 70% as tall as wide and centred on the screen. offsetX and
            // offsetY are what translate screen coordinates to the layer origin.
            layerWidth = (int) (screenWidth * 0.138f * scale);
            layerHeight = (int) (layerWidth * 0.7f);
            offsetX = (screenWidth - layerWidth) / 2;
            offsetY = (screenHeight - layerHeight) / 2;
            maskBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.game_accel_loadingmask);
            maskSrc = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            maskDst = new Rect(offsetX, offsetY, offsetX + layerWidth, offsetY + layerHeight);
            // DST_IN keeps strip pixels only where the mask is opaque, scaled by the mask's alpha.
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }

        public void draw(Canvas canvas) {
            updateStrips();

            // bitmapReady is set only on success. After an OutOfMemoryError both conditions still
            // hold, so allocation is retried on the next frame and nothing is drawn until then.
            if (tempBitmap == null && !bitmapReady) {
                try {
                    tempBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    offscreen.setBitmap(tempBitmap);
                    bitmapReady = true;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }

            if (tempBitmap != null) {
                // A separate layer confines the DST_IN mask to this frame's strips, leaving the
                // colour fill drawn by onDraw untouched.
                int layerNo = canvas.saveLayer(0, 0, layerWidth, layerHeight, null, Canvas.ALL_SAVE_FLAG);
                // The offscreen bitmap is reused, so it must be cleared or the strips from earlier
                // frames would smear.
                offscreen.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

                for (int i = 0; i < strips.length; i++) {
                    path.reset();
                    path.moveTo(strips[i].x1, strips[i].y1);
                    path.lineTo(strips[i].x2, strips[i].y2);
                    path.lineTo(strips[i].x3, strips[i].y3);
                    path.lineTo(strips[i].x4, strips[i].y4);
                    path.close();
                    paint.setShader(gradients[i]);

                    offscreen.save();
                    // Moves the screen-centred strip geometry onto the bitmap, whose origin
                    // matches the layer origin.
                    offscreen.translate(-offsetX, -offsetY);
                    offscreen.drawPath(path, paint);
                    offscreen.restore();
                }

                canvas.drawBitmap(tempBitmap, 0, 0, paint);
                paint.setXfermode(xfermode);
                canvas.save();
                // maskDst starts at (offsetX, offsetY), so this translation lands the mask exactly
                // on the layer rectangle at the origin.
                canvas.translate(-offsetX, -offsetY);
                canvas.drawBitmap(maskBitmap, maskSrc, maskDst, paint);
                canvas.restore();
                // Cleared so the next frame's strips draw with normal blending instead of DST_IN.
                paint.setXfermode(null);
                canvas.restoreToCount(layerNo);
            }
        }

        private void updateStrips() {
            // Wraps the phase to keep it within 0 to 359. Starting from 0, the values run 12, 24 …
            // 348, then 0.
            rotation = rotation + rotateStep;
            rotation = rotation % 360;

            for (int i = 0; i < strips.length; i++) {
                // Holds a sine in the range -1 to 1, not an angle. Each strip is 90° out of phase
                // with the next.
                double angle = Math.sin(Math.toRadians((rotation + i * 90)));
                Strip strip = strips[i];

                // The displacement (radius·s, -radius·s·slope) is parallel to the strip's own
                // axis, so each strip slides along its length. For example, at rotation 90 strip 0
                // moves radius right and 0.65·radius up.
                strip.x2 = (float) (centerX + radius * angle);
                strip.y2 = (float) (centerY + (stripGap / cosAngle) * i - radius * angle * slope);
                strip.x1 = (float) (strip.x2 - stripLength * cosAngle);
                strip.y1 = (float) (strip.y2 + stripLength * sinAngle);
                strip.x3 = (float) (strip.x2 + stripGap * sinAngle);
                strip.y3 = (float) (strip.y2 + stripGap * cosAngle);
                strip.x4 = (float) (strip.x3 - stripLength * cosAngle);
                strip.y4 = (float) (strip.y3 + stripLength * sinAngle);

            }

            // A LinearGradient's endpoints are fixed when it is created, so new gradients are
            // needed every frame to follow the moved strips.
            for (int i = 0; i < gradients.length; i++) {
                LinearGradient gradient = new LinearGradient(strips[i].x2, strips[i].y2, strips[i].x1, strips[i].y1, gradientColors[i * 2],
                        gradientColors[i * 2 + 1], Shader.TileMode.CLAMP);

                gradients[i] = gradient;
            }
        }

        public void release() {
            Loger.d("devlog","GameAccelAnimLoading onDestory");
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                Loger.d("devlog","GameAccelAnimLoading mTemBitmap recycle");
                tempBitmap.recycle();
                tempBitmap = null;
            }

            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;
            }

            // After this, draw would dereference null arrays. onDetachedFromWindow nulls the
            // animation right after, so onDraw skips it.
            offscreen = null;
            gradients = null;
            strips = null;
        }

        /**
         * Corners of one strip rectangle in path order. Edges 1–2 and 3–4 are the long sides, 2–3
         * and 4–1 the stripGap-wide ends.
         */
        class Strip {
            public float x1;
            public float y1;

            public float x2;
            public float y2;

            public float x3;
            public float y3;

            public float x4;
            public float y4;
        }
    }
}

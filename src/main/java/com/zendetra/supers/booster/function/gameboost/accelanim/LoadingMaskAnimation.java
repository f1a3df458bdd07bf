/*
 * Draws a loading indicator of four coloured slanted bands that swing back and forth along a line
 * of slope 0.65, cut to the shape of a mask image. Each draw() first calls advance(), which steps
 * a shared angle by 12 degrees, recomputes every band's corners with a sine offset a quarter
 * period apart per band, and rebuilds their gradients. The bands are painted into a full-screen
 * offscreen bitmap, drawn into a layer limited to the mask rectangle, and kept only where the mask
 * is opaque by DST_IN. If the offscreen bitmap could not be allocated, nothing is drawn; after
 * releaseBitmaps draw() must not run, since advance() reads the released quad array.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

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

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * 旋转加载效果动画
 */
public class LoadingMaskAnimation extends RectAnimLayer {
    /** 画笔 */
    private Paint paint = null;

    /** 斜率 */
    private float slope = 0.65f;

    /** 倾角 */
    private double slopeAngle = Math.atan(slope);

    /** 倾角正弦值 */
    private double sinSlope = Math.sin(slopeAngle);

    /** 倾角余弦值 */
    private double cosSlope = Math.cos(slopeAngle);

    /**
     * One slanted band: corner 2 is the anchor, corner 3 is one band width across the slope from
     * it, and corners 1 and 4 lie quadLength down and to the left of 2 and 3.
     */
    class Quad {
        /** 底部X1 */
        public float x1 = 0;

        /** 底部Y1 */
        public float y1 = 0;

        /** 顶部X2 */
        public float x2 = 0;

        /** 顶部Y2 */
        public float y2 = 0;

        /** 顶部X3 */
        public float x3 = 0;

        /** 顶部Y3 */
        public float y3 = 0;

        /** 底部X4 */
        public float x4 = 0;

        /** 底部Y4 */
        public float y4 = 0;
    }

    /** 菱形（四边形） */
    private Quad[] quads = new Quad[4];

    /**
     * 区域中心点X
     */
    private float centerX = 0;

    /** 区域中心点Y */
    private float centerY = 0;

    /** 单个菱形宽度 */
    private float quadWidth = DrawUtil.sWidthPixels * 0.033f;

    /** 单个菱形下边线长度 */
    private float quadStep = quadWidth * 4;

    /** 单个菱形侧边长度 */
    private float quadLength = quadStep * 4;

    /** 角度 */
    private int angle = 0;

    /** 屏幕宽度 */
    private int screenWidth = 0;

    /** 屏幕高度 */
    private int screenHeight = 0;

    /** 渐变 */
    private  LinearGradient[] gradients = new LinearGradient[4];

    /** 渐变颜色数组 */
    private int[] gradientColors = {
        0xFFFA6013,
        0x4CFA6013,
        0xFFF9C100,
        0x4CF9C100,
        0xFF88CD3F,
        0x4C88CD3F,
        0xFF619DFF,
        0x4C619DFF,
    };

    /** 路径 */
    private Path path = null;

    /** 遮罩位图 */
    private Bitmap maskBitmap = null;

    /** 遮罩绘制源矩形 */
    private Rect maskSrc = null;

    /** 遮罩绘制目标矩形 */
    private Rect maskDst = null;

    /** 遮罩宽度 */
    private int maskWidth = 0;

    /** 遮罩高度 */
    private int maskHeight = 0;

    /** 遮罩绘制模式 */
    private Xfermode maskMode = null;

    /** 离屏缓存 */
    private Canvas offscreen = new Canvas();

    /** 缓存位图 */
    private Bitmap layer;

    /** 遮罩左侧 */
    private int maskLeft = 0;

    /**
     * 遮罩顶部
     */
    private int maskTop = 0;


    static {
        DrawUtil.resetDensity(BCleanerApplication.getAppContext());
    }

    /**
     * The swing centre is shifted right by 20.4% and up by 20.2% of the screen width from the
     * screen middle.
     */
    private float xOffset = DrawUtil.sWidthPixels * 0.204f;

    private float yOffset = DrawUtil.sWidthPixels * 0.202f;

    public LoadingMaskAnimation(final AnimScene scene) {
        super(scene);


        DrawUtil.resetDensity(context);
        screenWidth = DrawUtil.sWidthPixels;
        screenHeight = DrawUtil.sHeightPixels;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // Example at width 1080: the band width is 35.64, the step is 142.56 and the side length
        // is 570.24, with the centre about 220 pixels right of and 218 above the middle.
        centerX = screenWidth/2  + xOffset;
        centerY = screenHeight/2 - yOffset;
        Loger.d("anim_dev" ,"DrawUtil.sWidthPixels "+DrawUtil.sWidthPixels);

        // 初始化旋转
        for (int i = 0; i < quads.length; i++) {
            Quad quad = new Quad();

            quad.x2 = centerX;
            // Band i is pushed down by quadWidth/cos per index, so the four bands sit side by side
            // without gaps.
            quad.y2 = (float)(centerY + quadWidth / cosSlope * i);
            quad.x1 = (float)(quad.x2 - quadLength * cosSlope);
            quad.y1 = (float)(quad.y2 + quadLength * sinSlope);
            quad.x3 = (float)(quad.x2 + quadWidth * sinSlope);
            quad.y3 = (float)(quad.y2 + quadWidth * cosSlope);
            quad.x4 = (float)(quad.x3 - quadLength * cosSlope);
            quad.y4 = (float)(quad.y3 + quadLength * sinSlope);

            quads[i] = quad;
        }

        // Band i uses colour pair i: the opaque colour at corner 2 fading to the same hue at 0x4C
        // alpha at corner 1.
        for (int i = 0; i < gradients.length; i++) {
            LinearGradient gradient = new LinearGradient(quads[i].x2, quads[i].y2, quads[i].x1, quads[i].y1,
                gradientColors[i * 2], gradientColors[i * 2 + 1], Shader.TileMode.CLAMP);
            gradients[i] = gradient;
        }

        path = new Path();

        // 初始化遮罩
        maskWidth = (int)(screenWidth * 0.138f);
        // The mask is 13.8% of the screen width, 0.7 times as tall, and centred on the screen; at
        // width 1080 that is 149 by 104.
        maskHeight = (int)(maskWidth * 0.7f);
        maskLeft = (screenWidth - maskWidth) / 2;
        maskTop = (screenHeight - maskHeight) / 2;

        maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.game_accel_loadingmask);
        maskSrc = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        maskDst = new Rect(maskLeft, maskTop, maskLeft + maskWidth, maskTop + maskHeight);

        // DST_IN keeps what is already in the layer only where the mask image is opaque, trimming
        // the bands to the mask's shape.
        maskMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        // 初始化离屏缓存
        try {
            layer = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            offscreen.setBitmap(layer);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void draw(Canvas c, int dw, int dh, long currentTimeUs, long lastFrameTimeUs) {
        advance();
        if (layer != null) {
            // The saved layer covers only the mask rectangle, so the DST_IN step affects just the
            // bands and not the rest of the canvas. restoreToCount then composites the result
            // back.
            int saveCount = c.saveLayer(maskLeft, maskTop, maskLeft + maskWidth, maskTop + maskHeight, null,
                            Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            // 绘制到到离屏层上
            offscreen.drawColor(0, PorterDuff.Mode.CLEAR);

            // 绘制四个四边形
            for (int i = 0; i < quads.length; i++) {
                path.reset();
                path.moveTo(quads[i].x1, quads[i].y1);
                path.lineTo(quads[i].x2, quads[i].y2);
                path.lineTo(quads[i].x3, quads[i].y3);
                path.lineTo(quads[i].x4, quads[i].y4);
                path.close();

                paint.setShader(gradients[i]);

                offscreen.drawPath(path, paint);
            }

            // The buffer is copied into the saved layer before the mask is applied, so the mask
            // cuts the bands as a whole.
            c.drawBitmap(layer, 0, 0, paint);

            // 合成
            paint.setXfermode(maskMode);

            c.drawBitmap(maskBitmap, maskSrc, maskDst, paint);

            // The xfermode is cleared so the shared paint draws normally on the next frame.
            paint.setXfermode(null);

            c.restoreToCount(saveCount);
        }
    }

    /**
     * 单次角度
     */
    private int angleStep = 12;

    /**
     * 摆动半径
     */
    private int swingRadius = 100;


    /**
     * 动画步进
     */
    private void advance() {
        // At 12 degrees per frame a full swing cycle takes 30 frames.
        angle += angleStep;

        angle %= 360;

        for (int i = 0; i < quads.length; i++) {
            // The offsets are a quarter period apart, so the bands swing out of step. Example with
            // angle 30 and i=0: r=50, which moves corner 2 right by 50 and up by 32.5 along the
            // slope.
            double r = swingRadius * Math.sin(Math.toRadians(angle + i * 90));
            Quad quad = quads[i];
            quad.x2 = (float)(centerX + r);
            quad.y2 = (float)(centerY + quadWidth / cosSlope * i - r * slope);
            quad.x1 = (float)(quad.x2 - quadLength * cosSlope);
            quad.y1 = (float)(quad.y2 + quadLength * sinSlope);
            quad.x3 = (float)(quad.x2 + quadWidth * sinSlope);
            quad.y3 = (float)(quad.y2 + quadWidth * cosSlope);
            quad.x4 = (float)(quad.x3 - quadLength * cosSlope);
            quad.y4 = (float)(quad.y3 + quadLength * sinSlope);
        }

        // The gradients are rebuilt because a LinearGradient's end points are fixed when it is
        // created, and the bands have just moved.
        for (int i = 0; i < gradients.length; i++) {
            LinearGradient gradient = new LinearGradient(quads[i].x2, quads[i].y2,
                    quads[i].x1, quads[i].y1,
                    gradientColors[i * 2],
                    gradientColors[i * 2 + 1], Shader.TileMode.CLAMP);
            gradients[i] = gradient;
        }
    }

    /**
     * 回收图像
     */
    public void releaseBitmaps() {
        // Recycles both bitmaps and clears the buffer canvas and arrays, after which draw() and
        // advance() can no longer run.
        if (layer != null && !layer.isRecycled()) {
            layer.recycle();
            layer = null;
        }

        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        offscreen = null;
        gradients = null;
        quads = null;
    }
}

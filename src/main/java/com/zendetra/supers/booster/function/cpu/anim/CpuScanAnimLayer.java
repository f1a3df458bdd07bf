/*
 * Draws a scanner: a square top image and a square bottom image at the same spot, plus a
 * full-width bar that sweeps up and back over them. Each draw advances ScanBarAnimation using the
 * frame's offset time as the clock. The animation moves the bar and resizes the source and
 * destination rectangles, so the top image shows above the bar and the bottom image below it. It
 * also counts completed sweeps, and isScanFinished becomes true once that count reaches 3.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

public class CpuScanAnimLayer extends RectAnimLayer
{

    private Bitmap topBitmap = null;
    private Bitmap bottomBitmap = null;
    private Bitmap barBitmap = null;
    private int scanLeft = 0;
    private int scanTop = 0;
    private int scanSize = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;

    private Rect topSrc = null;
    private Rect topDst = null;

    private ScanBarAnimation scanAnimation = null;

    public int highlightX = 0;
    public int highlightY = 0;
    public Rect bottomSrc = null;
    public Rect bottomDst = null;

    private int barLeft = 0;
    private int barTop = 0;
    private int barFullWidth = 0;
    private int barHeight = 0;
    public Rect barSrc = null;
    public Rect barDst = null;

    public CpuScanAnimLayer(AnimScene scene)
    {
        super(scene);
        topBitmap = BitmapFactory.decodeResource(this.scene.getResources(), R.drawable.cpu_anim_scaner_top);
        bottomBitmap = BitmapFactory.decodeResource(this.scene.getResources(), R.drawable.cpu_anim_scaner_bottom);
        barBitmap = BitmapFactory.decodeResource(this.scene.getResources(), R.drawable.cpu_anim_scaner_bar);

        // init scan view
        screenWidth = DrawUtil.sWidthPixels;
        screenHeight = DrawUtil.sHeightPixels;
        // The square is 31.1% of the screen width, centred, with its middle at 40% of the screen
        // height. For example, 1080×1920 gives size 335, left 372 and top 601.
        scanSize = (int)(screenWidth * 0.311f);
        scanLeft = (screenWidth - scanSize) / 2;
        scanTop = (int)(screenHeight * 0.4f - scanSize / 2);

        topSrc = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
        topDst = new Rect(scanLeft, scanTop, scanLeft + scanSize, scanTop + scanSize);

        highlightX = scanLeft;
        highlightY = scanTop;
        bottomSrc = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
        bottomDst = new Rect(highlightX, highlightY, highlightX + scanSize, highlightY + scanSize);

        // scan bar
        barFullWidth = screenWidth;
        // The bar spans the full width, is 18% of it tall and starts 1.2 square sizes below the
        // square top. With the numbers above, that is 194 px tall at top 1003.
        barHeight = (int)(barFullWidth * 0.18f);
        barLeft = (screenWidth - barFullWidth) / 2;
        barTop = (int)(scanTop + scanSize * 1.2f);
        barSrc = new Rect(0, 0, barBitmap.getWidth(), barBitmap.getHeight());
        barDst = new Rect(barLeft, barTop, barLeft + barFullWidth, barTop + barHeight);

        scanAnimation = new ScanBarAnimation();
        scanAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        scanAnimation.setDuration(1000L);
        // Each sweep lasts one second, and 100 repeats keep the animation running well past the
        // three sweeps isScanFinished waits for.
        scanAnimation.setRepeatCount(100);
    }

    @Override
    protected void draw(Canvas canvas, int width, int height, long offsetTime, long elapsedSinceLastRenderMs)
    {
        // 执行动画
        scanAnimation.getTransformation(offsetTime, null);

        // 没有改变的区域
        canvas.drawBitmap(topBitmap, topSrc, topDst, null);
        // 改变的区域
        canvas.drawBitmap(bottomBitmap, bottomSrc, bottomDst, null);
        // scan bar
        canvas.drawBitmap(barBitmap, barSrc, barDst, null);
    }

    public boolean isScanFinished()
    {
        return scanAnimation.cycleCount >= 3;
    }

    /**
     * 扫描栏动画
     */
    private class ScanBarAnimation extends Animation
    {
        private int travelDistance = 0; // 扫描栏的移动距离
        private int cycleCount = 0;

        public ScanBarAnimation()
        {
            // The bar travels 1.4 square sizes up from barTop. With size 335 that is 469 px, so
            // the bar goes from 1003 to 534, above the square top at 601.
            travelDistance = (int)(scanSize * 1.4f);
        }

        /**
         * 应用动画效果
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            // bar的绘制范围
            if(cycleCount % 2 == 0)
            {
                // Even cycles move the bar up as time goes from 0 to 1, and odd cycles move it
                // back down, so consecutive repeats form one back-and-forth motion.
                barDst.top = (int)(barTop - travelDistance * interpolatedTime);
                barDst.bottom = barDst.top + barHeight;
            }
            else
            {
                barDst.top = (int)(barTop - travelDistance * (1 - interpolatedTime));
                barDst.bottom = barDst.top + barHeight;
            }

            // 隐藏的区域 = scanTop + scanSize - barDst.top
            // 显示的区域 = barDst.top - scanTop
            int hiddenHeight = highlightY + scanSize - barDst.top;
            // 显示比例 = 显示的区域 / scanSize
            // 隐藏的比例 = 1 - (显示的区域 / scanSize)
            // 隐藏的像素 = 隐藏的比例 * bottomBitmap.getHeight()

            // bottom顶部需要隐藏的区域
            if(hiddenHeight <= 0)
            {
                // With the bar at or below the square's bottom, the bottom image's source
                // rectangle shrinks to zero size, so none of it is drawn.
                bottomSrc.top = 0;
                bottomSrc.right = 0;
                bottomSrc.bottom = 0;
            }
            else if(hiddenHeight >= scanSize)
            {
                bottomSrc.top = 0;
                bottomSrc.right = bottomBitmap.getWidth();
                bottomSrc.bottom = bottomBitmap.getHeight();
                bottomDst.top = highlightY;
            }
            else
            {
                // In the partial case, the bottom image is drawn from the bar downward using the
                // lower share of its bitmap. For example, hiddenHeight 100 of 335 skips the top
                // 70.1% of the source height.
                bottomSrc.top = (int)((1 - (float)hiddenHeight / scanSize) * bottomBitmap.getHeight());
                bottomSrc.right = bottomBitmap.getWidth();
                bottomSrc.bottom = bottomBitmap.getHeight();
                bottomDst.top = barDst.top;
            }

            // top底部需要隐藏的区域
            if(hiddenHeight <= 0)
            {
                topSrc.top = 0;
                topSrc.right = topBitmap.getWidth();
                topSrc.bottom = topBitmap.getHeight();
                topDst.bottom = scanTop + scanSize;
            }
            else if(hiddenHeight >= scanSize)
            {
                // With the bar above the square, the top image's source is emptied; its
                // destination keeps its last bottom edge.
                topSrc.top = 0;
                topSrc.right = 0;
                topSrc.bottom = 0;
            }
            else
            {
                topSrc.top = 0;
                topSrc.right = topBitmap.getWidth();
                topSrc.bottom = (int)((1 - (float)hiddenHeight / scanSize) * topBitmap.getHeight());
                topDst.bottom = barDst.top;
            }

            // A sweep counts as done when the interpolated time reaches 1, and the counter's
            // parity picks the direction of the next sweep.
            if(interpolatedTime >= 1.0f)
            {
                cycleCount++;
            }
        }
    }
}

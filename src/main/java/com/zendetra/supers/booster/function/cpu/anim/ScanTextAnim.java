/*
 * Runs the CPU scan screen: a gradient background and a scan indicator layer, with a centred tip
 * text below them. Each frame first checks whether the indicator has finished and, the first time
 * it has, posts a CpuLoad event on the event bus. It then draws the child layers and draws the
 * text on top.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.cpu.info.CpuLoad;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

public class ScanTextAnim extends CpuBaseAnimLayer {
    private CpuScanAnimLayer scanIndicator = null;
    private String scanText = "";
    private float textWidth = 0.0F;
    private float textY = 0.0F;
    private Paint textPaint = null;
    private final float density;
    private boolean finished = false;
    private GradientBackgroundAnim background = new GradientBackgroundAnim(context, -11090713, -13674884);

    public ScanTextAnim(AnimScene scene) {
        super(scene);
        add(this.background);
        this.scanIndicator = new CpuScanAnimLayer(this.context);
        add(this.scanIndicator);
        this.scanText = this.context.getString(R.string.cpu_anim_scan_process_tip_text);
        this.density = this.context.getResources().getDisplayMetrics().density;
        this.textPaint = new Paint();
        this.textPaint.setColor(-1);
        this.textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(this.density * 16.0F);
        // Text width is measured once here, so the horizontal centring in drawScanText holds only
        // while the text and its size stay unchanged.
        this.textWidth = this.textPaint.measureText(this.scanText);
        // The vertical position is 77% of the screen height from DrawUtil, not of the layer height
        // passed to draw; for a 1920-pixel screen this is 1478.4.
        this.textY = (0.77F * DrawUtil.sHeightPixels);
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long currentTime, long frameStartTimeNano) {
        // The finish check runs before drawing, so the event is posted during the first draw call
        // that sees the indicator done.
        checkScanFinished();
        super.draw(canvas, width, height, currentTime, frameStartTimeNano);
        drawScanText(canvas, width, height);
    }

    // Posts the scan-finished event once, when the indicator has completed.
    private void checkScanFinished() {
        if ((!this.finished) && (this.scanIndicator.isScanFinished())) {
            BCleanerApplication.getEventBus().post(new CpuLoad());
            this.finished = true;
        }
    }

    private void drawScanText(Canvas canvas, int width, int height) {
        canvas.drawText(this.scanText, (width - this.textWidth) / 2.0F, this.textY, this.textPaint);
    }
}

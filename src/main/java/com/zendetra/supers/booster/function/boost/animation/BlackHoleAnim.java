/*
 * Draws a bitmap resource that keeps spinning around a point centered horizontally, at a height
 * that ScreenScaler derives from the layer height. onResize fixes the center, the radii and the
 * square rect the image is drawn into. Each draw call advances two angles by the frame's drawTime,
 * then rotates the canvas by the faster angle around the center before drawing. If decoding the
 * bitmap runs out of memory, the layer keeps running but draws nothing.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.function.boost.memory.ScreenScaler;

public class BlackHoleAnim extends RectAnimLayer {

    private final Rect imageBounds = new Rect();

    private Bitmap bitmap;
    private Paint paint;

    private int centerX;
    private int centerY;
    private int radius;
    private int innerRadius;
    private float radiusScale = 0.55f;

    private int spinAngle;
    private int slowAngle;

    public BlackHoleAnim(AnimScene scene) {
        super(scene);
        try {
            bitmap = BitmapFactory.decodeResource(scene.getResources(), R.drawable.black_hole2);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x50000000);
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
        centerX = width / 2;
        centerY = ScreenScaler.scaleHeight(1400, height);
        // radius is half the shorter side and innerRadius is radius * radiusScale; for a 1080x1920
        // layer that gives 540 and (int) 297.0 = 297.
        radius = Math.min(width, height) / 2;
        innerRadius = (int) (radius * radiusScale);
        // The image square has half-side 0.85 * radius, so with radius 540 it is 459 px and the
        // image spans 918 px around (centerX, centerY).
        int r = (int) (radius * 0.85f);
        imageBounds.set(centerX - r, centerY - r, centerX + r, centerY + r);
    }

    @Override
    protected void draw(Canvas canvas, int width, int height, long time, long drawTime) {
        advanceRotation(drawTime);
        // Saving and restoring to this count keeps the rotation from carrying over to whatever is
        // drawn on the canvas later.
        int save = canvas.save();
        canvas.rotate(spinAngle, centerX, centerY);
        if (bitmap != null) {
            // A null source rect scales the whole bitmap into imageBounds.
            canvas.drawBitmap(bitmap, null, imageBounds, null);
        }
        canvas.restoreToCount(save);
    }

    private void advanceRotation(long time) {
        slowAngle = stepAngle(slowAngle, -0.1f, time);
        spinAngle = stepAngle(spinAngle, -0.8f, time);
    }

    // Rotates the angle by time * speed and keeps it within (-360, 360)
    private int stepAngle(int angle, float speed, long time) {
        // Speed is negative, so the angle grows by time * |speed|, and the int cast drops the
        // fraction: angle 350, time 16, speed -0.8 gives 362.8, then 362, wrapped to 2, while
        // speed -0.1 adds only 1 per 16 ms frame.
        int next = (int) (angle - time * speed );
        // Java's % keeps the sign of the left operand, so a negative angle wraps into (-360, 0]
        // rather than becoming positive.
        if (next <= -360 || next >= 360) {
            next %= 360;
        }
        return next;
    }
}

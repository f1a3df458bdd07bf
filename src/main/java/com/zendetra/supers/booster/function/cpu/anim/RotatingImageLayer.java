/*
 * Draws one bitmap rotated about a centre point, adding angleStep degrees to the angle on each
 * draw call. The angle is reduced modulo 360 so it stays within one turn.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zendetra.supers.booster.anim.RectAnimLayer;

public class RotatingImageLayer extends RectAnimLayer
{
    private Bitmap image;
    private int angle;
    private int angleStep;
    private int centerX;
    private int centerY;

    private Rect srcRect;
    private Rect dstRect;

    @Override
    protected void draw(Canvas canvas, int width, int height, long offsetTime, long elapsedSinceLastRenderMs)
    {
        advanceAngle();
        canvas.save();
        canvas.rotate(angle, centerX, centerY);
        canvas.drawBitmap(image, srcRect, dstRect, null);
        canvas.restore();
    }

    private void advanceAngle()
    {
        angle += angleStep;
        angle %= 360;
    }

    protected RotatingImageLayer()
    {
        // The layer is built with a null scene.
        super(null);
    }
}

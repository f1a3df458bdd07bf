/*
 * Flies one star bitmap in from beyond the right edge to a point computed on a line, spinning six
 * full turns in a random direction. launch decodes the bitmap on first use, picks a random scale,
 * derives start and end points from the screen size and the caller's index, and starts a move and
 * a spin of equal length. draw advances each animation separately and reads their current position
 * and angle to place the bitmap. launch must be called before draw, which uses both animations
 * without a null check.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.anim.MoveAnimation;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.anim.RotateAnimation2;
import com.zendetra.supers.booster.function.boost.memory.ScreenScaler;
import com.zendetra.supers.booster.util.MathUtil;

import java.util.Random;

public class DoneStarAnim extends RectAnimLayer {
        /**
         * Decoded lazily on the first launch and reused by every later launch of this layer.
         */
        private Bitmap starBitmap;
        private Paint paint;
        private RotateAnimation2 spinAnim;
        private MoveAnimation flightAnim;
        /**
         * Set by launch to 0.4, 0.6 or 0.8, from nextInt(3) returning 0 to 2.
         */
        private float scale= 1f;
        private final PointF startPoint= new PointF(), endPoint= new PointF();

        public DoneStarAnim(AnimScene scene)
        {
            super(scene);
            paint= new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(210);
        }

        public void launch(Random random, int screenWidth, int screenHeight, int index)
        {
            if(starBitmap == null)
                starBitmap= BitmapFactory.decodeResource(scene.getResources(), R.drawable.boost_anim_done_star);

            // randomize scale & position of object
            scale= 0.4f +0.2f*random.nextInt(3);
            bounds.set(0, 0, starBitmap.getWidth()*scale, starBitmap.getHeight()*scale);
            // Every star uses this first coefficient from the line through reference points
            // (0,560) and (600,360); only the intercept b differs per star.
            double slope= MathUtil.getLinearEquationAB(0, 560, 600, 360)[0];
            // Starts one scaled width past the right edge, so the star enters from off-screen.
            startPoint.x= screenWidth+bounds.width();
            // Each index stacks the star one scaled height lower than the previous one.
            startPoint.y= ScreenScaler.scaleHeight(160, screenHeight)+index*bounds.height();
            // Index 2 is not stacked; it is placed at a fixed scaled y instead.
            if(index == 2)
                startPoint.y = ScreenScaler.scaleHeight(400, screenHeight);
            // The intercept is fitted through this star's own start point, so its end point lies
            // on a line with the shared coefficient through that start.
            double b= MathUtil.getLinearEquationB(startPoint.x, startPoint.y, slope);
            // End x steps left by 60 reference units per index: 600 for index 0, 540 for 1, 480
            // for 2, before scaling.
            endPoint.x= ScreenScaler.scaleWidth((600-index*60), screenWidth);
            endPoint.y= (float) MathUtil.getLinearEquationY(slope, b, endPoint.x);

            // start flying animation
            flightAnim= new MoveAnimation(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
            // Later indexes fly longer: 5000, 5200 and 5400 ms for indexes 0 to 2.
            flightAnim.setDuration(5000+index*200);
            flightAnim.setInterpolator(new CubicBezierInterpolator(0, 1.18f, 0.08f, 0.88f));
            flightAnim.reset();
            flightAnim.start();

            // start spin animation
            spinAnim= new RotateAnimation2(bounds.width()/2, bounds.height()/2, (random.nextInt(2) == 0? 1 : -1)*2160);
            // Same duration and interpolator as the flight, so the spin and the travel finish
            // together.
            spinAnim.setDuration(5000+index*200);
            spinAnim.setInterpolator(new CubicBezierInterpolator(0, 1.18f, 0.08f, 0.88f));
            spinAnim.reset();
            spinAnim.start();
        }

        @Override protected void draw(Canvas canvas, int width, int height, long currentTime, long elapsedTime)
        {
            // Each animation is stepped on its own, and only its current values are read
            // afterwards.
            flightAnim.getTransformation(currentTime, null);
            spinAnim.getTransformation(currentTime, null);

            // draw star
            canvas.save();
            canvas.translate(flightAnim.getCurrentX(), flightAnim.getCurrentY());
            // The pivot is the centre of the scaled bounds, matching the rectangle the bitmap is
            // drawn into.
            canvas.rotate(spinAnim.getCurrentAngle(), bounds.width()/2, bounds.height()/2);
            // Drawing into bounds, not at the bitmap's pixel size, is what applies the random
            // scale.
            canvas.drawBitmap(starBitmap, null, bounds, paint);
            canvas.restore();
        }

        /**
         * The layer counts as finished only when both animations have ended or were never created.
         */
        @Override public boolean isClipped() { return(spinAnim == null || spinAnim.hasEnded()) && (flightAnim == null || flightAnim.hasEnded()); }
}

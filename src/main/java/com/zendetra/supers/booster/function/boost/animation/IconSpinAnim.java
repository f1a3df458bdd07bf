package com.zendetra.supers.booster.function.boost.animation;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.common.ObjectFactory;
import com.zendetra.supers.booster.floatwindow.blackhole.SpiralAnimation;
import com.zendetra.supers.booster.function.boost.memory.ScreenScaler;

import java.util.Random;

/**
 * App icon that spirals into a centre point set in start while rotating. Factory creates the
 * instances.
 */
public class IconSpinAnim extends RectAnimLayer {
    /**
     * the icon to be displayed
     */
    private Drawable icon;

    /**
     * animation runner
     */
    private SpiralAnimation orbit;
    private Animation rotateAnim = new RotateAnimation(0,0);
    private AnimationSet animSet = new AnimationSet(false);

    private final Transformation iconTransformation= new Transformation();

    /**
     * Constructor
     *
     * @param scene AnimScene to insert this
     */
    public IconSpinAnim(AnimScene scene)
    {
        super(scene);
    }

    /**
     * Set icon to be spinning into the black hole
     *
     * @param icon the icon drawable
     */
    public void setIcon(Drawable icon)
    {
        this.icon= icon;
    }

    /**
     * Prepares icon to start spinning into the black hole animation.
     *
     * @param random to get randomness
     * @param screenWidth the width of the screen
     * @param screenHeight the height of the screen
     */
    public void start(Random random, int screenWidth, int screenHeight)
    {
        // Without an icon nothing is set up and orbit stays null, so draw and isClipped need an
        // earlier start with an icon.
        if(icon != null)
        {
            icon.setFilterBitmap(true);
            Resources r= scene.getResources();

            // set scale of the icon
            bounds.set(0, 0, r.getDimension(R.dimen.common_icon_width), r.getDimension(R.dimen.common_icon_width));

            // set start position
            final int bh_x= (screenWidth/2);
            // The orbit centre is the horizontal middle of the screen, at 1400 scaled height
            // units.
            final int bh_y= ScreenScaler.scaleHeight(1400, screenHeight);

            // randomize direction
            orbit= new SpiralAnimation((float) Math.toRadians(random.nextInt(11))*36);
            orbit.setCenter(bh_x, bh_y);

            // create animation set
            rotateAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setRepeatMode(Animation.RESTART);
            rotateAnim.setInterpolator(new AccelerateInterpolator());

            animSet = new AnimationSet(false);
            animSet.addAnimation(rotateAnim);
            animSet.addAnimation(orbit);
            // Both children share one duration of 1000, 1150, 1300 or 1450 ms.
            animSet.setDuration((random.nextInt(4)) * 150+1000);
            animSet.setStartOffset(0);
            // This call is needed because the set runs outside a View. It resolves the relative
            // pivot against the icon and screen sizes.
            animSet.initialize((int) bounds.width(), (int) bounds.height(), screenWidth, screenHeight);

            iconTransformation.clear();

            setIsVisible(true);
        }
    }

    @Override protected void draw(Canvas canvas, int width, int height, long currentTime, long elapsedTime)
    {
        // get the animation variable
        animSet.getTransformation(currentTime, iconTransformation);

        // draw icon spinning
        if(icon != null && animSet.hasStarted())
        {
            icon.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            icon.setAlpha((int) (255*iconTransformation.getAlpha()));

            canvas.save();
            canvas.concat(iconTransformation.getMatrix());
            // The clip is applied after the matrix, so only the transformed icon rect is drawn.
            canvas.clipRect(bounds);
            icon.draw(canvas);
            canvas.restore();
        }

        // check if it is still in the visible state
        if(isVisible() && orbit.hasEnded())
            setIsVisible(false);
    }

    @Override public boolean isClipped() { return(!isVisible() || orbit.hasEnded() || animSet.hasEnded()); }

    /**
     * The factory of the IconSpinAnim layers
     */
    public static class Factory implements ObjectFactory
    {
        AnimScene host;

        @Override public Object create() { return(newInstance()); }

        public IconSpinAnim newInstance()
        {
            return(new IconSpinAnim(host));
        }

        public Factory(AnimScene host)
        {
            this.host= host;
        }

        public static IconSpinAnim.Factory of(AnimScene host)
        {
            return(new IconSpinAnim.Factory(host));
        }
    }
}

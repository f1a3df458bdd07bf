/*
 * Row of four password dots that shows how many digits are entered. Each dot shows one of three
 * theme drawables: empty, filled or error. setFilledCount redraws the dots from a count, showError
 * marks them all, and animateSlide moves the row off to the left and back in from the right.
 * measureOffset must run first to set the slide distance, and a listener on the outgoing slide
 * clears the dots while the row is off screen.
 */
package com.zendetra.supers.booster.function.applock.view.widget.number;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.theme.LockerThemeManager;

import java.util.ArrayList;
import java.util.List;

public class LockerNumberPasswordSelector extends RelativeLayout {
    private Drawable emptyDrawable;

    private Drawable errorDrawable;

    private Drawable filledDrawable;

    private List<ImageView> dots;

    /**
     * Horizontal distance in pixels for the slide animation, set by measureOffset.
     */
    private int offset;

    public LockerNumberPasswordSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The dot list and drawables are set up before the first setFilledCount, which needs both.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.dots = new ArrayList();
        this.dots.add((ImageView) findViewById(R.id.number_pwd_1));
        this.dots.add((ImageView) findViewById(R.id.number_pwd_2));
        this.dots.add((ImageView) findViewById(R.id.number_pwd_3));
        this.dots.add((ImageView) findViewById(R.id.number_pwd_4));
        loadDrawables();
        setFilledCount(0);
    }

    public void loadDrawables() {
        this.emptyDrawable = LockerThemeManager.getInstance().getTheme().getNumberPwdNormal();
        this.filledDrawable = LockerThemeManager.getInstance().getTheme().getNumberPwdChecked();
        this.errorDrawable = LockerThemeManager.getInstance().getTheme().getNumberPwdError();
    }

    /**
     * The first count dots are filled and the rest empty; 0 or less empties all four, and 4 or
     * more fills all four.
     */
    public void setFilledCount(int count) {
        for (int i = 0; i < dots.size(); i++) {
            ImageView iv = dots.get(i);
            if (i < count) {
                iv.setImageDrawable(filledDrawable);
            } else {
                iv.setImageDrawable(emptyDrawable);
            }
        }
    }

    /**
     * Half the screen plus half this view is enough to move the row fully off screen when it is
     * centered. For example, 1080 px screen width and a 200 px row give 540 + 100 = 640.
     */
    public void measureOffset() {
        offset = getResources().getDisplayMetrics().widthPixels / 2 + getWidth() / 2;
    }

    /**
     * Slides left by offset and fades out over 500 ms, then slides in from the right and fades in
     * over 350 ms. If measureOffset has not run, offset is 0 and the row only fades.
     */
    public void animateSlide() {
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(this, "translationX", new float[]{0.0F, -this.offset});
        slideOut.setInterpolator(new AccelerateInterpolator(3.0F));
        slideOut.setDuration(500L);
        slideOut.addListener(new SelectorAnimatorListener(this));
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
        fadeOut.setInterpolator(new AccelerateInterpolator(3.0F));
        fadeOut.setDuration(500L);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationX", new float[]{this.offset, 0.0F});
        slideIn.setInterpolator(new DecelerateInterpolator(3.0F));
        slideIn.setDuration(350L);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0F, 1.0F});
        fadeIn.setInterpolator(new DecelerateInterpolator(3.0F));
        fadeIn.setDuration(350L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeOut).with(slideOut);
        animatorSet.play(fadeIn).after(slideOut);
        animatorSet.play(slideIn).after(slideOut);
        animatorSet.start();
    }

    /**
     * The error look stays until the next setFilledCount.
     */
    public void showError() {
        for (int i = 0; i < dots.size(); i++) {
            ImageView iv = dots.get(i);
            iv.setImageDrawable(errorDrawable);
        }
    }
}

/*
 * Fades a RelativeLayout and all its children together. animAlpha runs from 0 (invisible) to 255
 * (opaque) and is applied in draw through an offscreen layer. fadeIn and fadeOut animate it with
 * the nineoldandroids ObjectAnimator, which locates setAnimAlpha from the property name animAlpha.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.common.AnimatorObject;

public class BoostAccessibilityServiceEnableFloatViewLayout extends RelativeLayout implements AnimatorObject {
    private int animAlpha;

    public BoostAccessibilityServiceEnableFloatViewLayout(Context context) {
        super(context);
        this.animAlpha = 255;
    }

    public BoostAccessibilityServiceEnableFloatViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.animAlpha = 255;
    }

    @SuppressLint({"NewApi"})
    public BoostAccessibilityServiceEnableFloatViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.animAlpha = 255;
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        // At full opacity the extra layer is skipped; below 255 the whole view is drawn into a
        // layer blended at animAlpha, so 128 draws it at about half opacity.
        if (this.animAlpha < 255) {
            int saveLayer = canvas.saveLayerAlpha(getLeft(), getTop(), getRight(), getBottom(), this.animAlpha, 31);
            super.draw(canvas);
            canvas.restoreToCount(saveLayer);
            return;
        }
        super.draw(canvas);
    }

    public void setAnimAlpha(int value) {
        this.animAlpha = value;
        // invalidate forces another draw, so each animator step becomes visible.
        invalidate();
    }

    public void fadeIn() {
        // The string must match setAnimAlpha, because the animator finds the setter by name;
        // renaming it breaks both fades without a compile error.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofInt(this, "animAlpha", new int[]{0, 255});
        animator.setDuration(300L);
        animator.start();
    }

    public void fadeOut(com.nineoldandroids.animation.Animator.AnimatorListener listener) {
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofInt(this, "animAlpha", new int[]{255, 0});
        // Fading out takes 600 ms, twice the fade-in time, and the given listener is told when the
        // animation ends.
        animator.setDuration(600L);
        animator.addListener(listener);
        animator.start();
    }
}

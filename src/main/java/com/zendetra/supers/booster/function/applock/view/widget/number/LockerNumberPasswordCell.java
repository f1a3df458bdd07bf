/*
 * A single keypad key: a foreground image for its label over a background image that switches
 * between normal and pressed drawables. setRes supplies the value, drawables, click listener and
 * animation flag. Taps report the value and, in animated mode, play a scale animation whose start
 * and end callbacks flip the background. Without animation the touch listener calls those same
 * callbacks directly.
 */
package com.zendetra.supers.booster.function.applock.view.widget.number;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.R;

public class LockerNumberPasswordCell extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener {
    private ImageView backgroundView;

    /**
     * Read by the touch listener to decide whether touches or the animation drive the background
     * swap.
     */
    boolean animated;

    private ImageView foregroundView;

    private OnCellClickListener listener;

    private Drawable normalDrawable;

    /**
     * Grows the background from zero to full size in both axes, pivoting on the cell's own center.
     */
    private Animation pressAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);

    private Drawable pressedDrawable;

    public int value;

    public LockerNumberPasswordCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cell listens to its own animation, so its start and end callbacks switch the
        // background.
        this.pressAnimation.setAnimationListener(this);
        this.pressAnimation.setDuration(300L);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        foregroundView = ((ImageView) findViewById(R.id.locker_pwd_number_fg));
        backgroundView = ((ImageView) findViewById(R.id.locker_pwd_number_bg));
        setOnClickListener(this);
        setOnTouchListener(new LockerCellTouchListener(this));
    }

    /**
     * Must run after inflation, since it writes into the image views found in onFinishInflate. The
     * background starts at the normal drawable.
     */
    public void setRes(OnCellClickListener listener, Drawable foreground, Drawable normal, Drawable pressed, int value, boolean animated) {
        this.value = value;
        this.normalDrawable = normal;
        this.pressedDrawable = pressed;
        this.animated = animated;
        this.listener = listener;
        this.foregroundView.setImageDrawable(foreground);
        this.backgroundView.setImageDrawable(normal);
    }

    public interface OnCellClickListener {
        void onCellClick(int theValue);
    }

    /**
     * The value is reported before the animation starts, so input is not delayed by the 300 ms
     * effect.
     */
    public void onClick(View view) {
        if (this.listener != null)
            this.listener.onCellClick(this.value);
        if (this.animated)
            this.backgroundView.startAnimation(this.pressAnimation);
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Also called with null by the touch listener on release.
     */
    public void onAnimationEnd(Animation animation) {
        this.backgroundView.setImageDrawable(this.normalDrawable);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        this.backgroundView.setImageDrawable(this.pressedDrawable);
    }

    /**
     * Drops any pressed look left from an unfinished touch or animation.
     */
    public void resetImage() {
        this.backgroundView.setImageDrawable(this.normalDrawable);
    }
}

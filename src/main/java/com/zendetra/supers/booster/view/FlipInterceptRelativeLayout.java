/*
 * A two-sided flip card. The first child is the front, the second is the back, and the layout
 * rejects any other child count. flipToWithDuration moves through a four-value state (0 front, 1
 * turning to back, 2 back, 3 turning to front) and notifies the listener on every change. An
 * animated flip stores its target state as the animation tag, and onAnimationEnd applies that
 * state. The layout can also be set to take every touch event away from its children.
 */
package com.zendetra.supers.booster.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.util.device.Machine;

public class FlipInterceptRelativeLayout extends RelativeLayout implements
        View.OnClickListener, Animation.AnimationListener {

    //是否反向翻转，如果为true，则旋转方向相反
    private boolean reversed;
    /**
     * Created once and reused for every flip. Its views, duration and target-state tag are reset
     * before each start.
     */
    private FlipInterceptAnimation flipAnimation;
    private Context context;
    private LayoutInflater inflater;
    private View frontView;
    private View backView;
    private FlipInterceptRelativeLayout.OnFlipChangeListener flipListener;
    private int state;

    /**
     * When true, onInterceptTouchEvent claims every gesture, so the children get no touches and
     * the events go to this layout's own empty click handler.
     */
    boolean interceptEnabled = false;

    public FlipInterceptRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FlipInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlipInterceptRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setOnClickListener(this);
        flipAnimation = new FlipInterceptRelativeLayout.FlipInterceptAnimation();
        flipAnimation.setAnimationListener(this);
        flipAnimation.setDuration(600);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int children = getChildCount();
        if (children != 2) {
            throw new RuntimeException("CleanerException: FlipRelativeLayout has " + children + " children, expect 2...");
        }
        frontView = getChildAt(0);
        backView = getChildAt(1);
        // The back starts hidden, matching the initial state of 0 (front showing).
        backView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return interceptEnabled;
    }

    public void setMyIntercept(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The tag is the autoboxed target state, 2 or 0, set just before the animation started.
        setState((Integer) ((FlipInterceptRelativeLayout.FlipInterceptAnimation) animation).getTag());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {

    }


    public void flipTo(int side) {
        // Uses the 600 ms default duration.
        flipToWithDuration(side, 600);
    }

    // side: 1 翻到背面, 2 翻到正面; state: 0 正面, 1 正在翻向背面, 2 背面, 3 正在翻向正面
    public void flipToWithDuration(int side, long duration) {
        // With zero duration the views swap at once. Both the transitional and the final state are
        // still set, so the listener sees the same pair of changes as with an animated flip.
        if (duration == 0) {
            if (side == 1) {
                backView.setVisibility(View.VISIBLE);
                frontView.setVisibility(View.INVISIBLE);
                setState(1);
                setState(2);
            } else if (side == 2) {
                backView.setVisibility(View.INVISIBLE);
                frontView.setVisibility(View.VISIBLE);
                setState(3);
                setState(0);
            }
        } else {
            // An animated flip starts only from a resting state, so a request while turning, or
            // toward the side already shown, does nothing.
            if (side == 1 && isShowingFront()) {
                setState(1);
                flipAnimation.setViews(frontView, backView);
                flipAnimation.setTag(2);
                flipAnimation.setDuration(duration);
                startAnimation(flipAnimation);
            } else if (side == 2 && isShowingBack()) {
                setState(3);
                flipAnimation.setViews(backView, frontView);
                flipAnimation.setDuration(duration);
                flipAnimation.setTag(0);
                startAnimation(flipAnimation);
            }
        }

    }

    private void setState(int state) {
        int oldState = this.state;
        this.state = state;
        // The listener gets a new FlipState object only when the value actually changes. Repeating
        // the same state does not notify.
        if (flipListener != null && state != oldState) {
            flipListener.onFlipChanged(new FlipInterceptRelativeLayout.FlipState(state));
        }
    }

    public void showBack() {
        flipTo(1);
    }


    public boolean isShowingFront() {
        return this.state == 0;
    }

    public boolean isShowingBack() {
        return this.state == 2;
    }

    public View getVisibleSide() {
        // Any state other than 0 reports the back view, including the two turning states.
        return isShowingFront() ? frontView : backView;
    }


    /**
     * A non-static inner class, so it can read the outer reversed flag.
     */
    public class FlipInterceptAnimation extends Animation {

        private View fromView;
        private View toView;
        private float pivotX;
        private float pivotY;
        private Camera camera;
        private int mode;
        private Object tag;

        public void setViews(View fromView, View toView) {
            this.fromView = fromView;
            this.toView = toView;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }

        public FlipInterceptAnimation() {
            setFillAfter(false);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // The pivot is the view centre, using integer division of the size. Each initialize
            // also creates a fresh Camera.
            pivotX = width / 2;
            pivotY = height / 2;
        }

        @SuppressLint("NewApi")
        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            double radian = interpolatedTime * Math.PI;
            // The angle goes linearly from 0 to 180 degrees over the interpolated time.
            float degree = (float) (180.0 * radian / Math.PI);

            if (reversed) {
                degree = -degree;
            }
            // 在旋转角度为90度时，由于观察到Y轴，也就是面对着正侧面，此时内容为空。所以需要在一半的时间点，显示成后面View。
            if (interpolatedTime >= 0.5f) {
                if (reversed) {
                    degree += 180f;
                } else {
                    degree -= 180f;
                }

                fromView.setVisibility(View.INVISIBLE);
                toView.setVisibility(View.VISIBLE);
            }

            final Matrix matrix = t.getMatrix();
            camera.save();
            if (mode == 0) {
                // 这里不中心对称的方式翻转，而是在沿着Y轴方向成orbit的方式
                // 这个有点风扇的效果，rotateY时，Y轴方向没动，而X轴方向就有点风扇动的感觉了。
                camera.translate(0, 0, (float) (150.0 * Math.sin(radian)));
                camera.rotateY(degree);
            } else if (mode == 1) {
                if (Machine.HAS_SDK_HONEYCOMB_MR1) {
                    // Moves the camera location only when the device flag is set, then rotates
                    // around the X axis.
                    camera.setLocation(0.0f, 0.0f, -40.0f);
                }

                camera.rotateX(degree);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // Moving the view so its centre is at the origin, rotating, and then moving it back
            // makes the card turn about its own centre.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        private void setMode(int mode) {
            this.mode = mode;
        }

    }




    public static class FlipState {
        private int state;

        public FlipState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public void setFlipMode(int mode) {
        // The outer class may call the private setter because it is the enclosing class. Mode 0
        // rotates about Y and mode 1 about X.
        flipAnimation.setMode(mode);
    }

    public interface OnFlipChangeListener {

        public void onFlipChanged(FlipInterceptRelativeLayout.FlipState state);
    }

    public void setOnFlipChangeListener(FlipInterceptRelativeLayout.OnFlipChangeListener listener) {
        this.flipListener = listener;
    }


}

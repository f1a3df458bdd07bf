/*
 * A two-sided flip card like FlipInterceptRelativeLayout, but it tracks only a showingFront flag.
 * The first child is the front, the second is the back, and any other count throws.
 * flipToWithDuration either swaps visibility at once or starts a half-turn animation that swaps
 * the views midway. After an animated flip, the listener gets the side that is now up.
 */
package com.zendetra.supers.booster.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.util.device.Machine;

public class FlipRelativeLayout extends RelativeLayout implements
		View.OnClickListener, Animation.AnimationListener {

	public interface OnSideUpListener{
		void onSideUp(boolean front);
	}

	//是否反向翻转，如果为true，则旋转方向相反
    private boolean reversed;
	/**
	 * Starts true because onFinishInflate hides the back.
	 */
	private boolean showingFront = true;
	private FlipRelativeAnimation flipAnimation;
	private Context context;
	private LayoutInflater inflater;
	private View frontView;
	private View backView;
	private OnSideUpListener listener;

	public FlipRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	public FlipRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FlipRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		setOnClickListener(this);
		flipAnimation = new FlipRelativeAnimation();
		flipAnimation.setAnimationListener(this);
        flipAnimation.setDuration(600);
    }

	@Override
	protected void onFinishInflate() {
		int children = getChildCount();
		if (children != 2) {
			throw new RuntimeException("CleanerException: FlipRelativeLayout has " + children + " children, expect 2...");
		}
		frontView = getChildAt(0);
		backView = getChildAt(1);
		backView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs only for animated flips. The flag was already switched when the flip started, so it
		// reports the side that has just come up.
		if (listener != null) {
			listener.onSideUp(showingFront);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onClick(View v) {

	}

	public void flipTo(int side){
		flipToWithDuration(side, 600);
	}

	public void flipToWithDuration(int side, long duration){
        // The immediate path updates the views and the flag but does not call the listener.
        if (duration == 0) {
            if (side == 1) {
                backView.setVisibility(View.VISIBLE);
                frontView.setVisibility(View.INVISIBLE);
                showingFront = false;
            } else if(side == 2){
                backView.setVisibility(View.INVISIBLE);
                frontView.setVisibility(View.VISIBLE);
                showingFront = true;
            }
        } else {
            // Side 1 flips toward the back and side 2 toward the front, and each only when that
            // side is not already showing. The flag changes before the animation runs, so a second
            // request made during the flip goes back the other way.
            if (side == 1 && showingFront){
                flipAnimation.setViews(frontView, backView);
                showingFront = false;
                flipAnimation.setDuration(duration);
                startAnimation(flipAnimation);
            } else if (side == 2 && !showingFront) {
                flipAnimation.setViews(backView, frontView);
                showingFront = true;
                flipAnimation.setDuration(duration);
                startAnimation(flipAnimation);
            }
        }
    }

    public void showBack() {
        flipTo(1);
    }

	public void showFront() {
		flipTo(2);
	}

	/**
	 * A non-static inner class, so it can read the outer reversed flag. It is reused for every
	 * flip with new views and a new duration.
	 */
	public class FlipRelativeAnimation extends Animation {

        private View fromView;
        private View toView;
        private float pivotX;
        private float pivotY;

        private Camera camera;
        private int mode;

        public void setViews(View fromView, View toView) {
            this.fromView = fromView;
            this.toView = toView;
        }

        public FlipRelativeAnimation() {
            setFillAfter(false);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            pivotX = width / 2;
            // The pivot is the view centre, and a new Camera is made on each initialize.
            pivotY = height / 2;
        }

        @SuppressLint("NewApi")
		@Override
        protected void applyTransformation(float interpolatedTime,
                Transformation t) {
            double radian = interpolatedTime * Math.PI;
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
            } else if (mode == 1){
            	if(Machine.HAS_SDK_HONEYCOMB_MR1){
                    camera.setLocation(0.0f, 0.0f, -40.0f);
            	}

                camera.rotateX(degree);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // Moving the view so its centre is at the origin, rotating, and then moving it back
            // makes the card turn about its centre.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        private void setMode(int mode) {
            this.mode = mode;
        }
    }

	public void setFlipMode(int mode){
		// Mode 0 rotates about the Y axis and mode 1 about the X axis. Other values give no
		// rotation.
		flipAnimation.setMode(mode);
	}

	public void setOnFrontOrBackSideUpListener(OnSideUpListener listener){
		this.listener = listener;
	}

}

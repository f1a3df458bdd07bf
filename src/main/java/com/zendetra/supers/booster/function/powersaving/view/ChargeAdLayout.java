/*
 * Hosts a draggable overlay that takes every touch away from its children unless childTouchable is
 * set. The overlay follows the finger horizontally during a drag. On release it either leaves the
 * screen and tells a MoveListener which way, or animates back to its resting X. The resting
 * position is captured once before the first draw, and each exit animation restores the view there
 * before hiding it with GONE. Swipe thresholds are raw pixels: 210 horizontally, or 80 downward
 * with at most 40 of horizontal drift.
 */
package com.zendetra.supers.booster.function.powersaving.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * 充电广告浮层
 */

public class ChargeAdLayout extends RelativeLayout {
    private Context context;
    /**
     * Raw screen coordinates of ACTION_DOWN; every drag offset is measured from them.
     */
    private float downX, downY;
    /**
     * Gap between down and up; 100 ms or less counts as a tap.
     */
    private long touchDuration = 0;
    private long downTime = 0;
    /**
     * While false, which is the default, onInterceptTouchEvent steals every event, so children
     * never see touches and this layout handles the gesture.
     */
    public boolean childTouchable = false;
    private MoveListener moveListener=null;

    //广告浮层最终显示的位置(X轴 Y轴)
    float adX, adY;

    public ChargeAdLayout(Context context) {
        this(context, null);
    }

    public ChargeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        childTouchable = false;

        //设置预加载监听
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childTouchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent theEvent) {

        // A hidden or gone overlay consumes nothing, so the event passes on.
        if (this.getVisibility() != VISIBLE) {
            return false;
        }
        // Raw coordinates are used so the offset is not disturbed as the view moves under the
        // finger.
        float mx = theEvent.getRawX();
        float my = theEvent.getRawY();
        if (theEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Loger.i("tom", "MotionEvent.ACTION_DOWN");
            //解决父控件onTouch事件拦截子控件的DOWE或UP事件
            getParent().requestDisallowInterceptTouchEvent(true);
            downX = mx;
            downY = my;
            downTime = System.currentTimeMillis();
        } else if (theEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // Only X tracks the finger (resting X plus horizontal offset), while Y stays put.
            com.view.compat.ViewPropertyCompat.setX(this, mx + adX - downX);
        } else if (theEvent.getAction() == MotionEvent.ACTION_UP || theEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            Loger.i("ChargeAdLayout", "UP X坐标移动了" + (mx - downX));
            com.view.compat.ViewPropertyCompat.setX(this, adX + mx - downX);
            touchDuration = System.currentTimeMillis() - downTime;
            // With upward or no vertical movement, isSwipe can only be true through a horizontal
            // move of 210 or more, so a positive dx goes right and a negative one goes left. With
            // downward movement, dx of 210 or more goes right, a drop of 80 or more with drift of
            // 40 or less goes down, and the remainder (dx of -210 or less) goes left. For example,
            // dx -250 and dy 30 goes left, and dx 10 and dy 100 goes down.
            if (isSwipe(downX, downY, mx, my)) {
                if (my - downY <= 0) {
                    if (Math.abs(mx - downX) >= 210f && mx - downX >= 210f) {
                        slideOutRight();
                        if (moveListener != null) {
                            moveListener.onSwipeRight();
                        }
                    } else if (Math.abs(mx - downX) >= 210f) {
                        slideOutLeft();
                        if (moveListener != null) {
                            moveListener.onSwipeLeft();
                        }
                    }
                } else if (mx - downX >= 210f) {
                    slideOutRight();
                    if (moveListener != null) {
                        moveListener.onSwipeRight();
                    }
                } else if (my - downY >= 80f && Math.abs(mx - downX) <= 40f) {
                    animateExit();
                    if (moveListener != null) {
                        moveListener.onSwipeDown();
                    }
                } else {
                    slideOutLeft();
                    if (moveListener != null) {
                        moveListener.onSwipeLeft();
                    }
                }
            } else {
                // Both branches spring back; a short touch additionally fires performClick.
                if (touchDuration <= 100) {
                    performClick();
                    springBack(downX, downY, mx, my);
                } else {
                    springBack(downX, downY, mx, my);
                }
            }
        }
        // Consumes every event while visible, including ones that start no gesture.
        return true;

    }

    /**
     * 广告浮层的预加载监听
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            adX = com.view.compat.ViewPropertyCompat.getX(ChargeAdLayout.this);
            adY = com.view.compat.ViewPropertyCompat.getY(ChargeAdLayout.this);
            Loger.i("ChargeAdLayout", "获取的广告View的坐标为--->(" + adX + "," + adY + ")");
            return true;
        }
    };

    /**
     * 广告浮层的切换动画
     */
    private void animateExit() {
        Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.base_dialog_exit);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                com.view.compat.ViewPropertyCompat.setX(ChargeAdLayout.this, adX);
                com.view.compat.ViewPropertyCompat.setY(ChargeAdLayout.this, adY);
                setVisibility(GONE);
            }
        });
        startAnimation(exitAnim);
    }

    /**
     * The listener is called when the matching exit animation starts, not when it ends.
     */
    public void setChargeAdLayoutMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    private boolean isSwipe(float downX, float downY, float mx, float my) {
        // For example, dx 50 and dy 90 is not a swipe because the drift exceeds 40, so the view
        // springs back.
        return (Math.abs(mx - downX) >= 210f) || (my - downY >= 80f && Math.abs(mx - downX) <= 40f);
    }

    private void springBack(float downX, float downY, float mx, float my) {
        // Animates the offset from the release point to 0 over 300 ms. For example, a release at
        // dx 120 moves X from adX+120 back to adX.
        ValueAnimator va = ValueAnimator.ofFloat(new float[]{mx - downX, 0f});
        va.setDuration(300L);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentX = (float) animation.getAnimatedValue();
                com.view.compat.ViewPropertyCompat.setX(ChargeAdLayout.this, currentX + adX);
            }
        });
        va.start();
    }


    private void slideOutRight() {
        // A view animation only shifts the drawing by one screen width and leaves the real X
        // unchanged, so onAnimationEnd resets X/Y and hides the view.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, DrawUtil.sWidthPixels, 0, 0);
        translateAnimation.setDuration(300L);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                com.view.compat.ViewPropertyCompat.setX(ChargeAdLayout.this, adX);
                com.view.compat.ViewPropertyCompat.setY(ChargeAdLayout.this, adY);
                setVisibility(GONE);
            }
        });
        this.startAnimation(translateAnimation);
    }

    private void slideOutLeft() {
        // Mirror of slideOutRight, moving the drawing one screen width to the left.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -DrawUtil.sWidthPixels, 0, 0);
        translateAnimation.setDuration(300L);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                com.view.compat.ViewPropertyCompat.setX(ChargeAdLayout.this, adX);
                com.view.compat.ViewPropertyCompat.setY(ChargeAdLayout.this, adY);
                setVisibility(GONE);
            }
        });
        this.startAnimation(translateAnimation);
    }

    /**
     * 监听从左到右、从右到左或向下的滑动
     */
    public interface MoveListener{
        void onSwipeLeft();
        void onSwipeRight();
        void onSwipeDown();
    }
}

/*
 * Full-screen translucent system-alert overlay holding the hole image inside MyFrameLayout, added
 * to and removed from WindowManager with the detached flag preventing double adds or removals.
 * BlackHoleManager drives it with startSpin, updatePosition and stopSpin while dragging, startSuck
 * on a release in range and animateBack otherwise. The suck ends in RotateAnimationListener, which
 * centres the hole and calls onShow, leading to showIcons; icons fly in with SpiralAnimation and
 * RemoveViewTask removes them, the last one triggering onPause and then playDismiss. Every detach
 * clears both handlers' pending tasks.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.List;

public class BlackHoleView {

    Context context;

    private WindowManager windowManager;

    /**
     * Its first child is placed by the setMy* values rather than by layout params.
     */
    MyFrameLayout rootLayout;

    ImageView holeImage;

    private WindowManager.LayoutParams layoutParams;

    /**
     * One instance reused for every spin; updatePosition changes its size and speed on each move.
     */
    private SpinAnimation spinAnimation;

    /**
     * Read directly by the package's listener classes; null after BlackHoleManager.destroy.
     */
    BlackHoleCallback callback;

    BlackHoleMetrics metrics;

    /**
     * Bound to the looper of the thread that constructs the view; holds the RemoveViewTask posts
     * from createFlyAnimation.
     */
    private Handler mainHandler = new Handler();

    private Handler delayHandler = new Handler();

    /**
     * True while the root is not added to the window manager.
     */
    private boolean detached = true;

    public BlackHoleView(Context context) {
        this.context = context;
        metrics = BlackHoleMetrics.getInstance(context);
        inflateView();
        initLayoutParams();
        initAnimation();
    }

    private void inflateView() {
        // Inflated without a parent; the cast requires the layout's root to be a MyFrameLayout.
        rootLayout = (MyFrameLayout) LayoutInflater.from(context).inflate(R.layout.float_window_blackhole, null);
        holeImage = (ImageView) rootLayout.findViewById(R.id.black_hole);
        // The Back key reaches this listener only while the root has focus, which attach requests.
        rootLayout.setOnKeyListener(new HoleKeyListener(this));
    }

    @SuppressLint("NewApi")
    private void initLayoutParams() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.alpha = 1.0f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    private void initAnimation() {
        spinAnimation = new SpinAnimation();
        spinAnimation.reset();
        // One full turn per 1500 ms at constant speed, repeated until clearAnimation; setScale
        // multiplies the turns.
        spinAnimation.setDuration(1500);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Binds IconLoader to this view before adding the window, and asks for focus so key events
     * arrive.
     */
    public void attach() {
        if (!detached) {
            return;
        }
        IconLoader.ensureInitSingleton(context);
        IconLoader.getInstance().bindServicer(this);
        windowManager.addView(rootLayout, layoutParams);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();
        detached = false;
    }

    /**
     * Handler tasks are cleared even when already detached, which cancels icon removals still
     * pending from showIcons.
     */
    public void detach() {
        if (!detached) {
            IconLoader.getInstance().unbindServicer(this);
            windowManager.removeView(rootLayout);
            detached = true;
        }
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
    }

    public void startSpin(int x, int y) {
        // Attaching first puts the image in a window before its animation starts.
        attach();
        holeImage.startAnimation(spinAnimation);
    }

    public void stopSpin() {
        holeImage.clearAnimation();
        detach();
    }

    /**
     * targetSize is computeSize(0), the largest size, so scale grows the hole: an origin size of
     * 130 with a target of 260 gives 2. Rotation uses speedRatio(0) = 2, i.e. 720 degrees per
     * repeat. The set's fill-after keeps the final frame until RotateAnimationListener, fired when
     * the translation ends, keeps only the rotation running.
     */
    public void startSuck(int x, int y) {
        float originSize = metrics.computeSize(metrics.centerDistance(x, y));
        float targetSize = metrics.computeSize(metrics.centerDistance(DisplayUtil.screenWidth / 2, DisplayUtil.screenHeight / 2));
        float scale = targetSize / originSize;
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f,
                360.0f * metrics.speedRatio(metrics.centerDistance(DisplayUtil.screenWidth / 2, DisplayUtil.screenHeight / 2)),
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        TranslateAnimation translateAnimation = new TranslateAnimation(0, DisplayUtil.screenWidth / 2 - x, 0
                , DisplayUtil.screenHeight / 2 - y);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        translateAnimation.setAnimationListener(new RotateAnimationListener(this, rotateAnimation));
        holeImage.startAnimation(animationSet);
    }

    /**
     * Icons start 300 ms apart, each lasting 1200 ms: three items end at 1200, 1500 and 1800 ms,
     * and only the last passes notify = true so onPause fires once. A null or empty list calls
     * onPause directly.
     */
    public void showIcons(List<RunningAppModel> items) {

        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                RunningAppModel item = items.get(i);
                ImageView appIcon = new ImageView(context);
                IconLoader.getInstance().displayImage(item.packageName, appIcon);
                int iconSize = DisplayUtil.dpToPx(72.0f);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize, iconSize);
                rootLayout.addView(appIcon, lp);
                if (i == items.size() - 1) {
                    appIcon.startAnimation(createFlyAnimation(appIcon, appIcon.getLeft(), appIcon.getTop()
                            , (float) Math.random() * 4, i * 300, true));
                } else {
                    appIcon.startAnimation(createFlyAnimation(appIcon, appIcon.getLeft(), appIcon.getTop(),
                            (float) Math.random() * 4, i * 300, false));
                }

            }
        } else {
            callback.onPause();
        }
    }

    /**
     * Reached through onPause; the dismiss animation shrinks the hole away.
     */
    public void onEnterComplete() {
        playDismiss();
    }

    /**
     * onToast runs before the window is removed.
     */
    public void onExitComplete() {
        if (callback != null) {
            callback.onToast();
        }
        detach();
    }

    /**
     * Centres a square of side computeSize on the finger: a side of 130 at (500, 800) gives left
     * 435 and top 735; the spin pivot and speed follow the same distance.
     */
    public void updatePosition(int x, int y) {
        int radius = (int) metrics.computeSize(metrics.centerDistance(x, y));
        rootLayout.setMyLeft(x - radius / 2);
        rootLayout.setMyTop(y - radius / 2);
        rootLayout.setMyWidth(radius);
        rootLayout.setMyHeight(radius);
        rootLayout.requestLayout();
        spinAnimation.setSize(radius, radius);
        spinAnimation.setScale(metrics.speedRatio(metrics.centerDistance(x, y)));
    }

    /**
     * Keeps the side length given by animateBack, so the hole does not resize while sliding back;
     * only position and spin speed change.
     */
    public void moveTo(int x, int y, int radius) {
        rootLayout.setMyLeft(x - radius / 2);
        rootLayout.setMyTop(y - radius / 2);
        rootLayout.requestLayout();
        spinAnimation.setScale(metrics.speedRatio(metrics.centerDistance(x, y)));
    }

    public void setCallback(BlackHoleCallback callback) {
        this.callback = callback;
    }

    private Animation createFlyAnimation(View view, int x, int y, float angle, long delay, boolean notify) {
        // angle lies in [0, 4), so the start direction is in [0, 2π). The removal is posted for
        // duration plus delay so it runs when the animation ends.
        SpiralAnimation animation = new SpiralAnimation(angle * (float) Math.PI / 2);
        animation.setCenter(DisplayUtil.screenWidth / 2, DisplayUtil.screenHeight / 2);
        animation.setDuration(1200);
        animation.setStartOffset(delay);
        mainHandler.postDelayed(new RemoveViewTask(this, view, notify), animation.getDuration() + delay);
        return animation;
    }

    /**
     * The hole shrinks to nothing while turning once in 500 ms; fill-after keeps it hidden until
     * the window is detached.
     */
    private void playDismiss() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setAnimationListener(new DismissAnimationListener(this));
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet as = new AnimationSet(context, null);
        as.addAnimation(scaleAnimation);
        as.addAnimation(rotateAnimation);
        as.setDuration(500);
        as.setFillAfter(true);
        as.setInterpolator(new LinearInterpolator());
        holeImage.startAnimation(as);
    }

    /**
     * The animator runs x from x to targetX over 600 ms; ValueUpdateListener interpolates y and
     * keeps the side fixed at the starting radius, and AnimationEndHandler detaches at the end.
     */
    public void animateBack(int x, int y, int targetX, int targetY) {
        int radius = (int) metrics.computeSize(metrics.centerDistance(x, y));
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{x, targetX});
        animator.setDuration(600);
        animator.addUpdateListener(new ValueUpdateListener(this, y, targetY, radius));
        animator.addListener(new AnimationEndHandler(this));
        animator.start();
    }

}

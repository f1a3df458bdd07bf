/*
 * Runs a full-screen shuffle screen in which colored balloons fly across a RelativeLayout while an
 * ad is requested, then replaces that animation with a Facebook ad card, an AdMob view or a
 * fallback dialog. onCreate registers on the event bus and starts the ad request before it builds
 * the container, screen regions and balloon drawables. onResume runs loadTask on a new background
 * thread, and uiHandler, bound to the main looper, carries delayed work back to the UI thread. The
 * paused, loading and adShowing flags are shared by every stage: each ad path sets paused and
 * clears loading once it takes over the screen. Leaving the foreground in onPause, or returning
 * home in onStop, finishes the activity, and onDestroy unregisters from the bus and recycles the
 * balloon bitmaps.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.ad.AdManager;
import com.zendetra.supers.booster.ad.event.AdLoadCompleteEvent;
import com.zendetra.supers.booster.ad.nativead.AdResult;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.button.BoostButtonHelper;
import com.zendetra.supers.booster.common.ui.dialog.HeaderImageDialog;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.function.shuffle.model.ShuffleParams;
import com.zendetra.supers.booster.function.shuffle.view.ShuffleButton;
import com.zendetra.supers.booster.function.shuffle.view.ShuffleIconDialog;
import com.zendetra.supers.booster.function.shuffle.view.ShuffleNoNetWorkView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.NetworkImageUtil;
import com.zendetra.supers.booster.util.ad.AdDataUpdateTimer;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Date;

public class ShuffleLoadingActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * The what code of the delayed message sent to uiHandler once an AdMob view is available for
     * display.
     */
    private static final int MSG_CHECK_AD = 4;

    private static final int ADS_DELAY_SHOW_TIME = 1500; // 延迟1500毫秒后显示广告
    /**
     * Minimum gap in milliseconds between lastAdTime and the next AdMob check; if less has passed,
     * the delay becomes the remaining time instead of ADS_DELAY_SHOW_TIME.
     */
    private static final long ADS_SHOW_INTERVAL = 4000;
    /**
     * Sentinel for lastAdTime set by showNoAdsDialog; while it holds, the AdMob path returns
     * without posting any check.
     */
    private static final int NO_AD = -2;
    /**
     * Sentinel for lastAdTime meaning no ad time is known, so the default 1500 ms delay applies;
     * dismissPopup restores it.
     */
    private static final int INITIAL_AD = -1;
    /**
     * Selects the balloon set in computeSizes and loadBalloonDrawables (1 balloons, 2 bubbles, 3
     * dandelion); onCreate fixes it at 1.
     */
    private int style;
    int screenWidth;
    private int screenHeight;
    /**
     * Intrinsic width of the last balloon drawable; animateStarBalloon starts the star balloon
     * this far left of the screen edge.
     */
    private int balloonWidth;

    // 3个象限的飞出区域
    private float startXMin;
    private float startXMax;
    private float startYMin;
    private float startYMax;
    private float endXMin;
    private float endXMax;
    private float endYMin;
    private float endYMax;
    private float centerY;
    private float bottomY;

    /**
     * True once startLoading has launched a loadTask thread; startLoading checks it so a second
     * thread is not started while one runs.
     */
    boolean loading; // 是否开始加载
    boolean paused; // 是否退出Activity
    RelativeLayout container;
    ImageView flyingView;
    Drawable[] balloonDrawables;
    /**
     * Two slots recycled in onDestroy; the array is then set to null.
     */
    Bitmap[] balloonBitmaps = new Bitmap[2];

    AdResult adHolder;

    Activity activity;
    private FacebookLikeDialog adLoader;

    boolean destroyed = false;
    /**
     * Holds a sentinel or a time in milliseconds compared against Date.getTime() when the AdMob
     * delay is computed.
     */
    long lastAdTime = INITIAL_AD;
    NativeExpressAdView admobAdView = null;
    private boolean adShowing = false;

    private View roundButtonView;
    private TextView storeLabel;
    boolean finishRequested = false;
    BoostButtonHelper roundButtonAnimator;

    private PopupWindow popupWindow;
    private String entrance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the activity is started through createIntent, which adds no extra; the value
        // is only passed on to StatisticsReporter.
        entrance = getIntent().getStringExtra("SHUFFLE_ENTRANCE");
        // Registered before loadAds so the completion event for this request reaches the handlers
        // below. It is paired with the unregister(this) call in onDestroy.
        BCleanerApplication.getEventBus().register(this);
        loadAds();

        activity = this;
        container = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        setContentView(container);

        // Only in the experiment a store button is anchored bottom center; it starts inactive, and
        // reloadAds activates it.
        if (ShuffleUtils.isInExperiment()) {
            roundButtonView = LayoutInflater.from(this).inflate(R.layout.common_round_button_layout, container, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    roundButtonView.getLayoutParams().width, roundButtonView.getLayoutParams().height);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            storeLabel = (TextView) roundButtonView.findViewById(R.id.common_round_button_label);
            storeLabel.setText(R.string.common_store);

            roundButtonView.setOnClickListener(new EntranceClickListener(this));

            roundButtonAnimator = new BoostButtonHelper(roundButtonView, container);
            container.addView(roundButtonView, layoutParams);
            roundButtonAnimator.setActive(false);
        }

        // With style fixed at 1, computeSizes takes its first case and loadBalloonDrawables builds
        // the four colored balloons.
        style = 1;
        computeSizes(style);
        loadBalloonDrawables(style);
        // Clears paused so the first onResume starts loading.
        resetState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // paused is false after onCreate and onPause finishes the activity, so this starts loading
        // on the first resume.
        if (!paused) {
            startLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the foreground always ends the screen; loading and paused are set first so the
        // running stages see the stop before finish takes effect.
        loading = false;
        paused = true;
        finishRequested = true;
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only a return to the home screen, as reported by AppUtils, finishes here; other stops
        // leave the activity to onPause's finish.
        if(AppUtils.isBackToHome(activity)){
            loading = false;
            paused = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        BCleanerApplication.getEventBus().unregister(this);

        // Clearing balloonDrawables makes spawnStarBalloon's null guard return early after
        // destruction.
        paused = true;
        loading = false;
        balloonDrawables = null;

        // Slots that were never filled are skipped; bitmaps are recycled before the array
        // reference is dropped.
        for (Bitmap bm : balloonBitmaps) {
            if (bm != null) {
                bm.recycle();
            }
        }
        balloonBitmaps = null;
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Loger.i("tom", "shuffle click back press........");
        // Back stops loading in every case; what follows depends on whether an ad card is in the
        // container.
        paused = true;
        if(loading){
        }
        loading = false;
        ShuffleIconDialog iconDialog = findIconDialog();
        if (iconDialog != null) {
            // Moves the target up from its own position by one full parent height, off the top,
            // over 500 ms, and keeps the end position through fillAfter.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_PARENT, -1f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new IconEntranceAnimationListener(this));

            // With no flyingView, or when the activity is already finishing, the card itself
            // slides out using mode 2 of animateDialogOut instead.
            if (flyingView != null && !activity.isFinishing()) {
                flyingView.startAnimation(animation);
                Loger.i("tom", "shuffle click back press.......2222222.");
            } else if (iconDialog != null) {
                Loger.i("tom", "cancel ads.....");
                animateDialogOut(2, iconDialog);
            }
        } else {
            // Without an ad card, back simply closes the screen.
            ShuffleLoadingActivity.this.finish();
        }
    }

    /**
     * Bound to the main looper so messages and runnables posted from loadTask's background thread
     * run on the UI thread, where views may be changed.
     */
    Handler uiHandler = new LoadingHandler(this, Looper.getMainLooper());

    private Runnable loadTask = new LoadingTicker(this);

    /**
     * Leaves both flags false so the next startLoading call launches a thread.
     */
    final void resetState() {
        paused = false;
        loading = false;
    }

    private void startLoading() {
        paused = false;
        // The loading check keeps repeated calls from starting a second thread; the flag is set
        // right after the thread starts.
        if (!loading) {
            new Thread(loadTask).start();
            loading = true;
        }
    }

    /**
     * 重启动广告.
     */
    final void reloadAds() {
        // Restarts the whole cycle: reactivates the experiment's store button, requests an ad
        // again and relaunches loading.
        if (ShuffleUtils.isInExperiment()) {
            roundButtonAnimator.setActive(true);
        }
        loadAds();
        startLoading();
    }

    private void loadAds() {
        // Resetting adShowing lets scheduleAdCheck show the no-ads dialog if no ad reaches the
        // screen after this request.
        adShowing = false;
        // 判断facebook是否存在。
        if (AppUtils.isFbExist(this)) {
            // No request is made when AdManager has no instance or is not ready, so no completion
            // event follows from this call.
            if (AdManager.getInstance() != null && AdManager.isReady()) {
                AdManager.getInstance().showAd(9, 1);
                StatisticsReporter.report("try_fb_req", entrance);
            }
        } else {
            admobAdView = null;
            Loger.i("tom", "get admob view?....." + (admobAdView == null));
            if (admobAdView == null) {
                com.ads.config.AdManager.getInstance(this, R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray)
                        .requestAd(new com.ads.config.PositionSetting(1, 9), new NativeAdListener(this));
            } else {
                Message msg = uiHandler.obtainMessage();
                msg.what = MSG_CHECK_AD;
                paused = true;
                loading = false;
                Loger.i("tom", "later to show ads...." + lastAdTime + "------" + new Date().getTime());
                long delayTime = ADS_DELAY_SHOW_TIME;
                if (lastAdTime == NO_AD) {
                    return;
                }
                if (lastAdTime != INITIAL_AD) {
                    if (lastAdTime + ADS_SHOW_INTERVAL > new Date().getTime()) {
                        delayTime = (lastAdTime + ADS_SHOW_INTERVAL) - new Date().getTime();
                        if (delayTime < 0) {
                            delayTime = 0;
                        }
                    }
                }
                Loger.i("tom", "delaytime later to show ads...." + delayTime);
                uiHandler.sendMessageDelayed(msg, delayTime);
            }
        }
    }

    /**
     * 广告获取完毕.
     */

    public void onEventMainThread(AdLoadCompleteEvent event) {
        // Handles the answer to the request made in loadAds; it runs on the main thread, so it may
        // touch views directly.
        Loger.i("tom", "get ads event......");
        // Events for any other placement are ignored; 9 is the placement requested in loadAds.
        if (!event.matchesPosition(9)) {
            return;
        }
        if (event.getAdList() != null && !event.getAdList().isEmpty()) {
            // Only the first ad of a Facebook list is used; the previous holder is dropped first.
            adHolder = null;
            Loger.i("tom", "get ads on shuffle");
            if (event.isFacebookAd()) {
                adHolder = event.getAdList().get(0);
                if(adHolder!=null) {
                    // The cover image URL is loaded first and the icon URL travels along in
                    // FirstImageLoadCallback for the next load.
                    loadAdImage(adHolder.fbNativeAd.getAdCoverImage().getUrl(),
                            adHolder.fbNativeAd.getAdIcon().getUrl());
                }
            }
        }
        // facebook广告没有或者没有获取到时.开始显示admob.
        if (event.shouldShowAdmob()) {
            // The AdMob view is pulled from the config manager for position 9; a null result means
            // nothing is scheduled.
            admobAdView = (NativeExpressAdView) com.ads.config.AdManager.getInstance(this,
                    R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray).showAd(9, 1);
            if (admobAdView != null) {
                Message msg = uiHandler.obtainMessage();
                msg.what = MSG_CHECK_AD;
                // Marks loading as stopped because the AdMob view will take the screen.
                paused = true;
                loading = false;
                Loger.i("tom", "later to show ads...." + lastAdTime + "------" + new Date().getTime());
                // Example: with lastAdTime at T and the event at T + 1000, the remaining gap gives
                // a delay of 3000 ms; at T + 5000 the gap has passed and the delay stays 1500 ms.
                long delayTime = ADS_DELAY_SHOW_TIME;
                // NO_AD is set by showNoAdsDialog, so after the no-ads dialog no AdMob check
                // message is posted.
                if (lastAdTime == NO_AD) {
                    return;
                }
                if (lastAdTime != INITIAL_AD) {
                    if (lastAdTime + ADS_SHOW_INTERVAL > new Date().getTime()) {
                        delayTime = (lastAdTime + ADS_SHOW_INTERVAL) - new Date().getTime();
                        if (delayTime < 0) {
                            delayTime = 0;
                        }
                    }
                }
                Loger.i("tom", "delaytime later to show ads...." + delayTime);
                // The delayed MSG_CHECK_AD message is handled on the main looper by uiHandler.
                uiHandler.sendMessageDelayed(msg, delayTime);
            }
        }
    }

    private void computeSizes(int style) {
        // Screen size in pixels comes from DrawUtil's static fields.
        screenHeight = DrawUtil.sHeightPixels;
        screenWidth = DrawUtil.sWidthPixels;
        // 使起始区域在左上方一个屏幕尺寸
        switch (style) {
            // Only the start x distance depends on style; any other style value leaves startXMin
            // unchanged.
            case 1:
                startXMin = DrawUtil.dip2px(98);
                break;
            case 2:
                startXMin = DrawUtil.dip2px(79);
                break;
            case 3:
                startXMin = DrawUtil.dip2px(62);
                break;
        }
        // Min equals max, so every balloon starts the same distance left of the screen, apart from
        // randomBetween's added fraction.
        startXMax = startXMin;
        // Start heights span from a quarter to 80 percent of the screen; for a 1920 px screen that
        // is 480 to 1536 px.
        startYMin = screenHeight / 4f;
        startYMax = screenHeight * .8f;

        // 使结束区域在右下方一个屏幕尺寸
        endXMin = (screenWidth + startXMax) / 3;
        endXMax = screenWidth * 1.2f;
        endYMin = 0;
        endYMax = screenHeight / 3f;

        // Integer division happens before the float assignment: a 1921 px height gives 960, not
        // 960.5.
        centerY = screenHeight / 2;
        bottomY = screenHeight;
    }

    private void loadBalloonDrawables(int style) {
        if (style == 1) {
            // Index 3 is the yellow balloon and the last entry, so it supplies balloonWidth and
            // the star balloon built by createStarView.
            Drawable origin = getResources().getDrawable(R.drawable.shuffle_balloon);
            balloonDrawables = new Drawable[4];
            balloonDrawables[0] = origin;
            balloonDrawables[0].setColorFilter(0xFFFF007E, PorterDuff.Mode.SRC_IN); // 红色
            balloonDrawables[1] = DrawUtil.zoomDrawable(this, origin,
                    DrawUtil.dip2px(127), DrawUtil.dip2px(64));
            balloonDrawables[1].setColorFilter(0xFF00E4FF, PorterDuff.Mode.SRC_IN); // 蓝色
            balloonDrawables[2] = DrawUtil.zoomDrawable(this, origin,
                    DrawUtil.dip2px(143), DrawUtil.dip2px(72));
            balloonDrawables[2].setColorFilter(0xFF00FF9C, PorterDuff.Mode.SRC_IN); // 绿色
            balloonDrawables[3] = DrawUtil.zoomDrawable(this, origin,
                    DrawUtil.dip2px(135), DrawUtil.dip2px(68));
            balloonDrawables[3].setColorFilter(0xFFFFF000, PorterDuff.Mode.SRC_IN); // 黄色
            balloonWidth = balloonDrawables[3].getIntrinsicWidth();
        } else if (style == 2) {
            // Index 0 keeps the bubble's own colors; entries 1 to 4 are tinted copies of the same
            // size.
            Drawable origin = getResources().getDrawable(R.drawable.shuffle_bubble);
            balloonDrawables = new Drawable[5];
            balloonDrawables[0] = origin;
            balloonDrawables[1] = DrawUtil.zoomDrawable(this, origin,
                    DrawUtil.dip2px(74), DrawUtil.dip2px(79));
            balloonDrawables[1].setColorFilter(0xFF9FFFA8, PorterDuff.Mode.SRC_IN); // 浅绿色
            balloonDrawables[2] = DrawUtil.zoomDrawable(this, origin,
                    DrawUtil.dip2px(74), DrawUtil.dip2px(79));
            balloonDrawables[2].setColorFilter(0xFF98F7FF, PorterDuff.Mode.SRC_IN); // 浅蓝色
            balloonDrawables[3] = DrawUtil.zoomDrawable(this, origin,
                    DrawUtil.dip2px(74), DrawUtil.dip2px(79));
            balloonDrawables[3].setColorFilter(0xFFFFF68C, PorterDuff.Mode.SRC_IN); // 浅黄色
            balloonDrawables[4] = DrawUtil.zoomDrawable(this, origin,
                    DrawUtil.dip2px(74), DrawUtil.dip2px(79));
            balloonDrawables[4].setColorFilter(0xFFFF9898, PorterDuff.Mode.SRC_IN); // 粉红色
            balloonWidth = balloonDrawables[4].getIntrinsicWidth();
        } else if (style == 3) {
            // A single drawable, so spawnBalloon always uses it and the star balloon is built from
            // it too.
            Drawable origin = getResources().getDrawable(R.drawable.shuffle_dandelion);
            balloonDrawables = new Drawable[1];
            balloonDrawables[0] = origin;
            balloonWidth = balloonDrawables[0].getIntrinsicWidth();
        }
    }

    /**
     * Returns a value in [start, end + 1): for start 0 and end 3, Math.random() * 4 yields 0 to
     * just under 4.
     */
    private float randomBetween(float start, float end) {
        float random = (float) (Math.random() * ((end - start) + 1));
        return start + random;
    }

    final void spawnBalloon() {
        // Negative, so the balloon starts left of the screen edge; with startXMin and startXMax
        // both 294 it lies between -295 and -294.
        float startX = -randomBetween(startXMin, startXMax); // 矩形 左上角
        float startY = randomBetween(startYMin, startYMax);
        float endX = randomBetween(endXMin, endXMax); // 矩形 右下角
        float endY = randomBetween(endYMin, endYMax);
        // A negative value between -(bottomY + 1) and -centerY; for a 1920 px screen, -1921 to
        // -960.
        float rotation = -randomBetween(centerY, bottomY);
        ShuffleParams params = new ShuffleParams(startX, startY, endX, endY, rotation);
        ImageView imageView = new ImageView(this);
        // For four drawables, randomBetween(0, 3) truncates to 0 through 3, so every index can be
        // chosen and none exceeds the array.
        if (balloonDrawables.length == 1) {
            imageView.setBackgroundDrawable(balloonDrawables[0]);
        } else {
            imageView.setBackgroundDrawable(balloonDrawables[(int) randomBetween(0, balloonDrawables.length - 1)]);
        }
        flyBalloon(imageView, params);
    }

    private void flyBalloon(View imageView, ShuffleParams params) {
        // 创建一个隐藏起来的气球
        if (container != null) {
            // The view is added half a screen width left of the container so it stays off screen
            // until the animator moves it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = -screenWidth / 2;
            container.addView(imageView, layoutParams);
        }
        // 创建气球飞行动画
        ValueAnimator balloonFlyAnimator = new ValueAnimator();
        // Each balloon flies for 3000 ms at constant speed; PointEvaluator computes positions from
        // the params.
        balloonFlyAnimator.setDuration(2500 + 500);
        // 使每个气球都有各自的状态,以便并发
        balloonFlyAnimator.setObjectValues(new Object[]{new PointF(params.x, params.y)});
        balloonFlyAnimator.setInterpolator(new LinearInterpolator());
        balloonFlyAnimator.setEvaluator(new PointEvaluator(this, params));
        balloonFlyAnimator.addListener(new ShuffleLoadingViewListener(this, imageView));
        balloonFlyAnimator.addUpdateListener(new ShufflePositionListener(this, imageView));
        balloonFlyAnimator.start();
    }

    private void animateStarBalloon(View starBalloon, int endX, int offset) {
        // Example: screenHeight 1920 and a drawable 300 px tall give offset -100 from
        // spawnStarBalloon, so curve is (960 + 100) * -2 = -2120.
        int startX = -balloonWidth;
        int startY = screenHeight / 2;
        int curve = (screenHeight / 2 - offset) * -2;
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(500 + 500);
        animator.setObjectValues(new Object[]{new PointF(startX, startY)});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The evaluator receives the start x, the horizontal distance endX - startX, the start y
        // and the curve value.
        animator.setEvaluator(new ShuffleParabolaEvaluator(this, startX, endX - startX, startY, curve));
        animator.addListener(new BubbleAddAnimationListener(this, starBalloon));
        animator.start();
        animator.addUpdateListener(new BubblePositionUpdater(this, starBalloon));
    }

    /**
     * 最后的胜者.
     */
    final void spawnStarBalloon() {
        // Returns without drawing after onDestroy or when the last drawable is missing.
        if (balloonDrawables == null || balloonDrawables[balloonDrawables.length - 1] == null) {
            return;
        }
        Drawable drawable = balloonDrawables[balloonDrawables.length - 1];
        ImageView mergedView = createStarView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Passed to animateStarBalloon as the offset, not used as a layout position.
        int endY = -drawable.getIntrinsicHeight() / 3;
        // Integer arithmetic: a 1080 px screen gives an end x of 720.
        int endX = screenWidth * 2 / 3;
        layoutParams.leftMargin = -screenWidth / 2;
        container.addView(mergedView, layoutParams);
        animateStarBalloon(mergedView, endX, endY);
    }

    final void scheduleAdCheck() {
        // Both branches wait ADS_DELAY_SHOW_TIME before the next stage runs on the main looper.
        if (ShuffleUtils.isInExperiment()) {
            uiHandler.postDelayed(new ShowSecondStageTask(this), ADS_DELAY_SHOW_TIME);
        } else {
            adLoader = new FacebookLikeDialog(this);

            // If FacebookLikeDialog reports the like option unchecked, the no-ads dialog appears,
            // but only when no ad view is already on screen (adShowing is set by buildAdView and
            // showAdmobView).
            if (adLoader.isLikeUsChecked()) {
                uiHandler.postDelayed(new ShowFirstStageTask(this), ADS_DELAY_SHOW_TIME);
            } else if (!adShowing) {
                showNoAdsDialog();
            }
        }
    }

    private void showNoAdsDialog() {
        // Setting NO_AD makes the AdMob event handler return before posting any delayed check.
        adShowing = false;
        lastAdTime = NO_AD;
        // The dialog is created once and reused; its content, icon, texts and dismiss callback are
        // set again on each call.
        if (confirmDialog == null) {
            confirmDialog = new HeaderImageDialog(this, true);
        }
        confirmDialog.addContent(R.layout.dialog_confirm_style6_layout, R.id.confirm_dialog_style6_message);
        confirmDialog.setIconRes(R.drawable.no_gift_banner);
        confirmDialog.setMessage(R.string.shuffle_no_ads_title);
        confirmDialog.setConfirmRes(R.string.shuffle_no_ads_btn);
        confirmDialog.setDismissListener(new BackPressCallback(this));
        confirmDialog.showIfAvailable();
    }

    HeaderImageDialog confirmDialog;

    final void showNetworkView(int netWorkFlag) {
        // Flag 2 shows the store notice with its text visible; any other value shows the
        // connection error.
        if (netWorkFlag == 2) {
            ShuffleNoNetWorkView networkView = (ShuffleNoNetWorkView) LayoutInflater.from(BCleanerApplication.getAppContext()).inflate(R.layout.shuffle_no_network, null, false);
            networkView.setNoticeText(R.string.shuffle_store_break_notice);
            networkView.setTextViewVisiable(View.VISIBLE);
            networkView.setImagRes(R.drawable.shuffle_store_surprise);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (container != null) {
                container.addView(networkView, layoutParams);
            }
            ColorDrawable colorDrawable = new ColorDrawable(0xFF000000);
            // Eleven keyframes over 2000 ms give ten 200 ms segments, so the view fades in during
            // the first 200 ms and then stays fully shown.
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f});
            alphaAnimator.setDuration(2000);
            alphaAnimator.addUpdateListener(new FadeInUpdateListener(this, colorDrawable, networkView));
            alphaAnimator.addListener(new DelayedShowAnimationListener(this));
            alphaAnimator.start();
        } else {
            ShuffleNoNetWorkView networkView = (ShuffleNoNetWorkView) LayoutInflater.from(BCleanerApplication.getAppContext()).inflate(R.layout.shuffle_no_network, null, false);
            networkView.setNoticeText(R.string.error_in_connection);
            networkView.setTextViewVisiable(View.GONE);
            networkView.setImagRes(R.drawable.shuffle_no_network);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (container != null) {
                container.addView(networkView, layoutParams);
            }
            ColorDrawable colorDrawable = new ColorDrawable(0xFF000000);
            // The last keyframe returns to 0, so the view fades in over 200 ms, holds, fades out
            // in the last 200 ms, and the screen then finishes.
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
            alphaAnimator.setDuration(2000);
            alphaAnimator.addUpdateListener(new BackgroundFadeListener(this, colorDrawable, networkView));
            alphaAnimator.addListener(new FinishOnAnimationEndListener(this));
            alphaAnimator.start();

        }
    }

    /**
     * 广告显示弹出动画.
     *
     * @param mode     0下落出现,1、2下滑消失.
     * @param iconView
     */
    void animateDialogOut(int mode, ShuffleIconDialog iconView) {
        // Mode 0 enters from one parent size away to the resting place over 500 ms; modes 1 and 2
        // move from the resting place by the view's own size over 300 ms.
        int toValue = 0;
        int toType = Animation.RELATIVE_TO_PARENT;
        ColorDrawable cd = new ColorDrawable(0xFF000000);
        int duration;
        int fromValue;
        int fromType;
        // Any mode other than 1 or 2 takes the entry path, but the 500 ms start offset applies
        // only to mode 0.
        if (mode != 1 && mode != 2) {
            duration = 500;
            fromValue = -1;
            fromType = Animation.RELATIVE_TO_PARENT;
            toType = Animation.RELATIVE_TO_SELF;
        } else {
            duration = 300;
            fromValue = 0;
            fromType = Animation.RELATIVE_TO_SELF;
            toValue = 1;
        }
        AlphaTranslateAnimation animation = new AlphaTranslateAnimation(this, fromType, fromValue, toType,
                toValue, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, mode, cd);
        animation.setAnimationListener(new IconDialogAnimationListener(this, mode, iconView));
        if (mode == 0) {
            animation.setStartOffset(500);
        }
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        iconView.startAnimation(animation);
    }

    View buildAdView(AdResult adResult, Bitmap[] bitmaps) {
        ShuffleButton result = null;
        // Needs exactly two bitmaps; only bitmaps[1] is used here, as the dialog's icon image.
        if (bitmaps == null || bitmaps.length != 2) {
            return null;
        }
        if (adResult.hasFbAd()) {
            StatisticsReporter.report("try_fb_show", entrance);
        }
        // These flags stop loading and keep scheduleAdCheck from showing the no-ads dialog over
        // this card.
        adShowing = true;
        paused = true;
        loading = false;
        dismissPopup();
        Bitmap coverBitmap = bitmaps[1];
        float adRating = 0;
        String adTitle = null;
        String adBody = null;
        String adCallToAction = null;
        if (adResult.hasFbAd()) {
            adTitle = adResult.fbNativeAd.getAdTitle();
            // A missing star rating shows as 5; with no Facebook ad the rating stays 0 and the
            // texts stay null, so createAdDialog hides them.
            adRating = adResult.fbNativeAd.getAdStarRating() == null ? 5f
                    : (float) adResult.fbNativeAd.getAdStarRating().getValue();
            adBody = adResult.fbNativeAd.getAdBody();
            adCallToAction = adResult.fbNativeAd.getAdCallToAction();
        }
        ShuffleIconDialog iconView = createAdDialog(adRating, adTitle, adBody,
                coverBitmap, adResult.fbNativeAd);
        iconView.getmAdChoice().addView(new AdChoicesView(this, adResult.fbNativeAd, true));
        result = (ShuffleButton) iconView.getButton();
        // An empty call-to-action falls back to the app's details label.
        result.setText(
                TextUtils.isEmpty(adCallToAction) ? BCleanerApplication.getAppHelperInstance().getString(
                        R.string.storage_main_act_details) : adCallToAction);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(iconView, layoutParams);
        // Mode 0 drops the card in after a 500 ms start offset.
        animateDialogOut(0, iconView);
        return result;
    }


    final void showAdmobView() {
        if (admobAdView != null) {
            adShowing = true;
            paused = true;
            loading = false;
            dismissPopup();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ColorDrawable cd = new ColorDrawable(0xFF000000);
            // 76 of 255 alpha dims the background to about 30 percent black behind the ad.
            cd.setAlpha(76);
            // A view can have only one parent, and addView throws if it already has one, so the
            // view is detached first; this lets the same AdMob view be shown again.
            if (admobAdView.getParent() != null) {
                ((ViewGroup) admobAdView.getParent()).removeView(admobAdView);
            }
            //设置背景
            container.setBackgroundDrawable(cd);
            container.addView(admobAdView, layoutParams);
        }
    }

    void removeLater(View view) {
        if (container != null) {
            if (uiHandler != null) {
                // Posting runs the removal on a later pass of the main looper, after the current
                // touch or animation callback has returned.
                uiHandler.post(new RemoveViewRunnable(this, view));
            }
        }
    }

    private ShuffleIconDialog createAdDialog(float adRating, String adTitle, String adBody, Bitmap iconBitmap, NativeAd fbNativeAd) {
        // Inflated with the container as the parent for its layout params but not attached;
        // buildAdView adds it.
        ShuffleIconDialog iconView = (ShuffleIconDialog) LayoutInflater.from(this).inflate(
                R.layout.shuffle_icon_dialog, container, false);
        iconView.getStarView().setScore(adRating);
        // Empty title, body or icon are hidden with GONE instead of showing blank space.
        if (!TextUtils.isEmpty(adTitle)) {
            iconView.getTitleView().setText(adTitle);
        } else {
            iconView.getTitleView().setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adBody)) {
            iconView.getContentTextView().setText(adBody);
        } else {
            iconView.getContentTextView().setVisibility(View.GONE);
        }
        if (iconBitmap != null) {
            iconView.getIconView().setImageBitmap(iconBitmap);
        } else {
            iconView.getIconView().setVisibility(View.GONE);
        }
        // 设置广告.
        MediaView mediaView=(MediaView)iconView.findViewById(R.id.id_media_view);
        mediaView.setNativeAd(fbNativeAd);

        return iconView;
    }

    final ImageView createStarView() {
        // The star balloon always uses the last balloon drawable, the yellow one in style 1.
        Drawable star = getResources().getDrawable(R.drawable.shuffle_refresh_star);
        ImageView starBalloon = new ImageView(BCleanerApplication.getAppContext());
        starBalloon.setImageBitmap(mergeDrawables(balloonDrawables[balloonDrawables.length - 1], star));
        return starBalloon;
    }

    final ShuffleIconDialog findIconDialog() {
        if (container != null) {
            // Returns the first ad card in child order, or null when there is none or no
            // container.
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                if (child instanceof ShuffleIconDialog) {
                    return (ShuffleIconDialog) child;
                }
            }
        }
        return null;
    }

    private Bitmap mergeDrawables(Drawable dback, Drawable ftop) {
        // The bitmap is as wide as the balloon and as tall as the balloon and star stacked.
        Bitmap dest = Bitmap.createBitmap(dback.getIntrinsicWidth(), dback.getIntrinsicHeight()
                + ftop.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        dback.setBounds(0, 0, dback.getIntrinsicWidth(), dback.getIntrinsicHeight());
        dback.clearColorFilter();// 先擦除滤镜效果,然后再绘制扩大图形高度的图形.
        dback.draw(canvas);
        // The yellow filter is restored after drawing because the drawable is shared with
        // balloonDrawables, so later balloons keep their color; the star is drawn 5 px up so it
        // overlaps the balloon's bottom edge. Only style 1 adds the star.
        if (style == 1) {
            dback.setColorFilter(0xFFFFF000, PorterDuff.Mode.SRC_IN); // 黄色
            ftop.setBounds(0, dback.getIntrinsicHeight() - 5, ftop.getIntrinsicWidth(), dback.getIntrinsicHeight() + ftop.getIntrinsicHeight() - 5);
            ftop.draw(canvas);
        }
        return dest;
    }

    final boolean useLegacyAnimation() {
        // View.setX, setY, getX and getY exist from API 11, so older devices move views through
        // layout margins instead.
        return !Machine.HAS_SDK_HONEYCOMB;
    }

    public static Intent createEntranceIntent(Context context, String entrance) {
        // CLEAR_TOP brings an existing instance to the front and removes activities above it; the
        // entrance extra is read in onCreate.
        Intent intent = new Intent(context, ShuffleLoadingActivity.class);
        intent.putExtra("SHUFFLE_ENTRANCE", entrance);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @SuppressLint("NewApi")
    class DragTouchListener implements View.OnTouchListener {
        final ShuffleLoadingActivity activity = ShuffleLoadingActivity.this;
        private float downRawX;
        private float downRawY;
        boolean locked;
        private int initialLeft;
        private int initialTop;
        private int touchSlop;

        public DragTouchListener(int imageViewLeft, int imageViewTop) {
            initialLeft = imageViewLeft;
            initialTop = imageViewTop;
            // Horizontal moves count only while the finger stays within 30 dp of where it went
            // down.
            touchSlop = DrawUtil.dip2px(30);
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            ImageView targetView = null;
            // Events for views that are not images, or while locked, are consumed without effect.
            if (!(v instanceof ImageView) || locked) {
                return true;
            }
            targetView = (ImageView) v;
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = e.getRawX();
                    downRawY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentRawX = e.getRawX();
                    float currentRawY = e.getRawY();
                    // Positions are the initial layout position plus the finger's raw movement
                    // since ACTION_DOWN.
                    float newX = initialLeft + (currentRawX - downRawX);
                    float newY = initialTop + (currentRawY - downRawY);
                    if (useLegacyAnimation()) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView
                                .getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                        }
                        // Example: with touchSlop 90 px and a down x of 500, x follows only while
                        // the finger is between 410 and 590.
                        if (currentRawX > downRawX - touchSlop && currentRawX < downRawX + touchSlop) {
                            // 允许小范围移动x轴坐标
                            layoutParams.leftMargin = (int) newX;
                        }
                        // Example: on a 1920 px screen the view moves vertically only while its
                        // new top stays below 320, for instance initialTop 100 dragged 150 down
                        // gives 250 and is applied.
                        if (newY < screenHeight / 6 && initialTop + currentRawY > 0) {
                            layoutParams.topMargin = (int) newY;
                        }
                        targetView.setLayoutParams(layoutParams);
                    } else {
                        if (currentRawX > downRawX - touchSlop && currentRawX < downRawX + touchSlop) {
                            // 允许小范围移动x轴坐标
                            targetView.setX(newX);
                        }
                        if (newY < screenHeight / 6 && initialTop + currentRawY > 0) {
                            targetView.setY(newY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 用带星星的气球替换被拖动的气球并飞出
                    ImageView copyImageView = createStarView();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (useLegacyAnimation()) {
                        // Pre-Honeycomb the position comes from the view's layout, otherwise from
                        // its translated x and y.
                        layoutParams.leftMargin = targetView.getLeft();
                        layoutParams.topMargin = targetView.getTop();
                    } else {
                        layoutParams.leftMargin = (int) targetView.getX();
                        layoutParams.topMargin = (int) targetView.getY();
                    }
                    // Removal is deferred while the copy is added at once, so the copy is already
                    // in the container when the original goes.
                    removeLater(targetView);
                    container.addView(copyImageView, layoutParams);
                    slideOut(copyImageView);
                    StatisticsReporter.report("try_fb_pat", entrance);
                    break;
            }
            return true;
        }

        private void slideOut(ImageView iv) {
            // Moves the copy up by one parent height over 1000 ms, accelerating, and keeps it
            // there through fillAfter.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_PARENT, -1f);
            animation.setDuration(1000);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new IconShowAnimationListener(this, iv));
            iv.startAnimation(animation);
        }

    }

    private void loadAdImage(String closeImageUrl, String headerImageUrl) {
        // Width and height 0 are passed to NetworkImageUtil; the second URL is handled inside the
        // callback.
        NetworkImageUtil.load(getApplicationContext(), closeImageUrl, 0, 0, new FirstImageLoadCallback(this, headerImageUrl));
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ShuffleLoadingActivity.class);
        // NEW_TASK allows starting from a non-activity context; no entrance extra is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 广告被点击.
     */

    public void onEventMainThread(AdClickEvent e) {
        // Only clicks on the placement and type requested in loadAds count.
        if (e.getPlacement() == 9 && e.getAdType() == 1) {
            StatisticsReporter.report("try_fb_cli", entrance);
            // finish is not repeated when the activity is already closing.
            if (!isFinishing()) {
                finish();
            }
            // The Facebook native ad is destroyed after its click has been reported.
            adHolder.fbNativeAd.destroy();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus a popup that is still showing is dismissed.
        if (hasFocus) {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    dismissPopup();
                }
            } else {
                Loger.i("tom", "show pop windows.....2");
            }
        }
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            View contentView = popupWindow.getContentView();
            Loger.i("tom", "pop dismiss......222");
            if (contentView != null) {
                Loger.i("tom", "pop dismiss......22");
                // A LinearLayout content view has its children removed before the popup is
                // dismissed.
                if (contentView instanceof LinearLayout) {
                    ((LinearLayout) contentView).removeAllViews();
                    Loger.i("tom", "pop dismiss......2");
                }
            }
            popupWindow.dismiss();
            // Resetting to INITIAL_AD makes the next AdMob check use the default 1500 ms delay.
            lastAdTime = INITIAL_AD;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

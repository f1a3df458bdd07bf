/*
 * Result screen that reports how many apps were disabled and an estimated speed-up, plays a
 * particle scene and hosts an ad card. After inflation the three texts start hidden, and the
 * parent calls showResult to set the numbers. A DoneTextStarter posted 200 ms after inflation
 * slides in the count and speed texts, and a DoneDescriptionStarter posted 1500 ms after that
 * slides in the description. drawChild skews those three texts by -18 degrees, and each slide-in
 * moves along a matching slant. A new ad controller is created each time the page is attached.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimController;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.function.functionad.FunctionAdController;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSetTypeD;
import com.zendetra.supers.booster.util.log.Loger;

public class AppsDisableDoneAnimPage extends RelativeLayout {
    private Context context;
    private AnimController animView;
    private DoneAnimScene animScene;

    private TextView countView;
    private TextView speedView;
    private TextView descriptionView;
    private View okButtonLayout;

    private int successCount = 0;
    private int speedPercent = 0;

    private int numberSize;

    private FunctionAdController adController;

    public AppsDisableDoneAnimPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AppsDisableDoneAnimPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppsDisableDoneAnimPage(Context context) {
        this(context, null);
    }

    private void init() {
        context = new AppContext(getContext());

        numberSize = context.getResources().getDimensionPixelSize(R.dimen.boost_disable_apps_done_numuber_size);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        adController = new FunctionAdController(context, this, new AdCardSetTypeD(context));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        adController.onResume();
    }

    public boolean isAdReady() {
        // Reports false until the page has been attached, since the controller is only created in
        // onAttachedToWindow.
        return adController != null && adController.isCardReady();
    }

    public void closeAd() {
        if (adController != null) {
            adController.onPause();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only the count, speed and description texts are skewed; every other child draws
        // unchanged.
        if (child != countView && child != speedView && child != descriptionView) {
            return super.drawChild(canvas, child, drawingTime);
        }

        canvas.save();
        // Applies a vertical skew of tan(-18°), about -0.325: each pixel moves up by about a third
        // of its x offset, so the text rises to the right.
        canvas.skew(0, (float) Math.tan((Math.toRadians(-18))));
        boolean ret = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return ret;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countView = (TextView) findViewById(R.id.boost_disable_done_count_view);
        speedView = (TextView) findViewById(R.id.boost_disable_done_speeded_view);
        descriptionView = (TextView) findViewById(R.id.boost_disable_done_description_view);
        countView.setVisibility(View.INVISIBLE);
        speedView.setVisibility(View.INVISIBLE);
        descriptionView.setVisibility(View.INVISIBLE);

        animScene = new DoneAnimScene(context);
        animView = (AnimController) findViewById(R.id.boost_disable_done_anim_view);
        animView.setAnimScene(animScene);

        okButtonLayout = findViewById(R.id.boost_disable_done_ok_button_layout);
        okButtonLayout.setVisibility(View.INVISIBLE);
        updateCountText();
        updateSpeedText();

        // The runnable cannot fire before AppsDisableAnimPage calls showResult, which it does on
        // the same thread right after inflating this page.
        postDelayed(new DoneTextStarter(this), 200);
    }

    void stopAnim() {
        animView.stop();
    }

    void showResult(int allAppsCount, int enabledAppsCount) {
        Loger.d("dev", "allDisableCount : " + allAppsCount + " successDisabledCount : " + enabledAppsCount);
        successCount = enabledAppsCount;
        // Worked examples: 4 disabled of 16 gives sqrt(4)/sqrt(16) = 0.5, so 50, then 50 × 0.3 =
        // 15, and the bucket keeps 15. 1 disabled of 100 gives 10, then 3, which the floor keeps
        // at 3.
        speedPercent = (int) (Math.sqrt(successCount) / Math.sqrt(allAppsCount) * 100);
        // Scaled to 30 %, so the result cannot exceed 30 while the success count is at most the
        // total.
        speedPercent = (int) (speedPercent * 0.3F);
        // Floor of 3; when both counts are 0, the NaN ratio casts to 0 and lands here.
        speedPercent = Math.max(speedPercent, 3);
        // Rounds up to the next multiple of 5 from 5 to 30, except that 3 is kept. So 4 becomes 5
        // and 12 becomes 15, and values above 30 pass through unchanged.
        if (speedPercent <= 5) {
            if(speedPercent != 3){
                speedPercent = 5;
            }
        } else if (speedPercent <= 10) {
            speedPercent = 10;
        } else if (speedPercent <= 15) {
            speedPercent = 15;
        } else if (speedPercent <= 20) {
            speedPercent = 20;
        } else if (speedPercent <= 25) {
            speedPercent = 25;
        } else if (speedPercent <= 30) {
            speedPercent = 30;
        }
        updateCountText();
        updateSpeedText();
    }

    //animation after 0.2s
    final void animateTexts() {
        updateCountText();
        updateSpeedText();

        // Measuring with UNSPECIFIED gives each text's natural width for its new content,
        // independent of the current layout.
        countView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int countWidth = countView.getMeasuredWidth();
        float left = (getWidth() - countWidth) / 2;

        speedView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int speedWidth = speedView.getMeasuredWidth();
        // Both texts share the smaller left, so they start from one x and the wider text is the
        // one centred. For a 1080 px page with widths 600 and 800, the lefts are 240 and 140, and
        // 140 is used.
        left = Math.min(left, (getWidth() - speedWidth) / 2);

        slideInCount(left, countWidth);
        slideInSpeed(left, speedWidth);

        postDelayed(new DoneDescriptionStarter(this), 1500);
    }

    private void slideInCount(float left, int width) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animHor = ObjectAnimator.ofFloat(countView, "translationX", new float[]{-width, left});
        animHor.setDuration(10000L);

        // translationY is about -0.305 times translationX at both ends (the atan of 18° expressed
        // in radians), so the text travels along a slanted line close to the -18° skew.
        float startY = (float) (Math.atan(Math.toRadians(18)) * width);
        float endY = (float) -(Math.atan(Math.toRadians(18)) * left);

        ObjectAnimator animVer = ObjectAnimator.ofFloat(countView, "translationY", new float[]{startY, endY});
        animVer.setDuration(10000L);

        set.playTogether(animHor, animVer);
        // With control points (0, 1.18) and (0.08, 0.88), the curve point at t = 0.5 gives x ≈
        // 0.155 and y ≈ 0.90, so about 90 % of the travel is done 1.5 s into the 10 s run.
        set.setInterpolator(new CubicBezierInterpolator(0, 1.18f, 0.08f, 0.88f));
        set.start();

        countView.setVisibility(VISIBLE);
    }

    private void slideInSpeed(float left, int width) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animHor = ObjectAnimator.ofFloat(speedView, "translationX", new float[]{-width, left});
        animHor.setDuration(10000L);

        float startY = (float) (Math.atan(Math.toRadians(18)) * width);
        float endY = (float) -(Math.atan(Math.toRadians(18)) * left);

        ObjectAnimator animVer = ObjectAnimator.ofFloat(speedView, "translationY", new float[]{startY, endY});
        animVer.setDuration(10000L);

        set.playTogether(animHor, animVer);
        set.setInterpolator(new CubicBezierInterpolator(0, 1.18f, 0.08f, 0.88f));
        set.start();

        speedView.setVisibility(VISIBLE);
    }

    //animation 1.5s after the count and speed texts
    final void slideInDescription() {
        AnimatorSet set = new AnimatorSet();

        // Uses the laid-out width from before the text is set below, unlike the measured widths in
        // animateTexts.
        int width = descriptionView.getWidth();
        float left = (getWidth() - width) / 2;

        ObjectAnimator animHor = ObjectAnimator.ofFloat(descriptionView, "translationX", new float[]{-width, left});
        animHor.setDuration(10000L);

        float startY = (float) (Math.atan(Math.toRadians(18)) * width);
        float endY = (float) -(Math.atan(Math.toRadians(18)) * left);

        ObjectAnimator animVer = ObjectAnimator.ofFloat(descriptionView, "translationY", new float[]{startY, endY});
        animVer.setDuration(10000L);

        set.playTogether(animHor, animVer);
        set.setInterpolator(new CubicBezierInterpolator(0, 1.18f, 0.08f, 0.88f));
        set.start();

        descriptionView.setVisibility(VISIBLE);
        descriptionView.setText(context.getString(R.string.disable_apps_done_description));
    }

    private void updateCountText() {
        String count = String.valueOf(successCount);
        String text = context.getString(R.string.disable_apps_done_disable_count, count);
        // The enlarged span covers the first occurrence of the number in the formatted text, so
        // the format string must insert it. For 7 apps, the single character 7 is drawn at
        // numberSize pixels.
        int start = text.indexOf(count);
        countView.setText(text);

        Spannable span = new SpannableString(countView.getText());
        span.setSpan(new AbsoluteSizeSpan(numberSize), start, start + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countView.setText(span);
    }

    private void updateSpeedText() {
        // The span here covers the number together with its percent sign, for example the three
        // characters of 15%.
        String speeded = speedPercent + "%";
        String text = context.getString(R.string.disable_apps_done_speed_up, speeded);
        int start = text.indexOf(speeded);
        speedView.setText(text);

        Spannable span = new SpannableString(speedView.getText());
        span.setSpan(new AbsoluteSizeSpan(numberSize), start, start + speeded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        speedView.setText(span);
    }
}

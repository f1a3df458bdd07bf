package com.zendetra.supers.booster.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * The large header of the scan and result screens: a label, a big number with its unit, a
 * description, and while scanning the path being scanned over a progress bar. It lies over the
 * top of a list; when the screen reports that the list scrolled past half the header's height,
 * the header compacts (smaller number, label moved out), and grows back when the list returns.
 *
 * By default it lets touches through to the list below; a screen whose number and unit take
 * taps turns that off with setCanDispatchTouchEvent(true).
 */
public class FloatTitleScrollView extends FrameLayout {

    private static final float TITLE_SIZE = 60f;
    private static final float TITLE_SIZE_FLOATED = 36f;
    private static final float SUBTITLE_SIZE = 20f;
    private static final float SUBTITLE_SIZE_FLOATED = 14f;

    /**
     * Everything the header shows; it moves as one when the header compacts.
     */
    final LinearLayout headerLayout;
    /**
     * The number (titleView) and its unit (subtitleView).
     */
    final LinearLayout titleLayout;
    final TextView titleView;
    final TextView subtitleView;
    /**
     * 0 while the header is full, 1 while it is compacted.
     */
    int titleState;

    private final ImageView iconView;
    private final TextView labelView;
    private final TextView suggestView;
    private final TextView scanView;
    private final FloatTitleProgressBar progressBar;
    private boolean canDispatchTouchEvent;
    private AnimatorSet stateAnimator;

    public FloatTitleScrollView(Context context) {
        this(context, null);
    }

    public FloatTitleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        headerLayout.addView(iconView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        labelView = addText(headerLayout, 14, 0xb3ffffff);

        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.BOTTOM);
        titleView = addText(titleLayout, TITLE_SIZE, Color.WHITE);
        subtitleView = addText(titleLayout, SUBTITLE_SIZE, Color.WHITE);
        headerLayout.addView(titleLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        suggestView = addText(headerLayout, 14, Color.WHITE);
        scanView = addText(headerLayout, 12, 0xb3ffffff);
        scanView.setSingleLine(true);
        scanView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        scanView.setVisibility(GONE);

        progressBar = new FloatTitleProgressBar(context, null);
        progressBar.setVisibility(GONE);
        int barHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        headerLayout.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, barHeight));

        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    private TextView addText(LinearLayout parent, float sizeSp, int color) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        parent.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setCanDispatchTouchEvent(boolean canDispatch) {
        canDispatchTouchEvent = canDispatch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return canDispatchTouchEvent && super.dispatchTouchEvent(ev);
    }

    public View getTextParentView() {
        return titleLayout;
    }

    public TextView getTextViewNumber() {
        return titleView;
    }

    public TextView getTextViewUnit() {
        return subtitleView;
    }

    public TextView getTextViewSuggest() {
        return suggestView;
    }

    /**
     * The number; the screens call it by several names.
     */
    public void setNumberText(CharSequence number) {
        titleView.setText(number);
    }

    public void setNumber(CharSequence number) {
        setNumberText(number);
    }

    public void setSizeText(CharSequence size) {
        setNumberText(size);
    }

    public void setUnitText(CharSequence unit) {
        subtitleView.setText(unit);
    }

    public void setUnit(CharSequence unit) {
        setUnitText(unit);
    }

    /**
     * The line above the number.
     */
    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public void setTopText(CharSequence text) {
        setLabel(text);
    }

    public void setTitleText(CharSequence text) {
        setLabel(text);
    }

    /**
     * The line below the number.
     */
    public void setDescription(CharSequence description) {
        suggestView.setText(description);
    }

    public void setSuggestText(CharSequence text) {
        setDescription(text);
    }

    public void setTipText(CharSequence text) {
        setDescription(text);
    }

    /**
     * What is being scanned, shown over the progress bar.
     */
    public void setScanText(CharSequence text) {
        scanView.setText(text);
    }

    public void setScanningPath(CharSequence path) {
        setScanText(path);
    }

    public void setScanViewVisibility(int visibility) {
        scanView.setVisibility(visibility);
        if (visibility != VISIBLE) {
            scanView.clearAnimation();
        }
    }

    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * progress runs from 0 to 1.
     */
    public void setProgress(float progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Makes the scan line pulse while a scan runs; hiding the line stops it.
     */
    public void startScanAnimation() {
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(600L);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        scanView.startAnimation(pulse);
    }

    /**
     * The icon of the app whose files a deep clean shows, above the number.
     */
    public void setDeepCleanAppIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon != null ? VISIBLE : GONE);
    }

    /**
     * The list under the header scrolled to scrollY pixels from its top: past half the header's
     * height the header compacts, above it the header is full again. animate false changes the
     * state at once.
     */
    public void onListScroll(int scrollY, boolean animate) {
        int state = scrollY > getHeight() / 2 ? 1 : 0;
        if (state == titleState) {
            return;
        }
        titleState = state;
        animateTitleState(state == 1);
        if (!animate) {
            stateAnimator.end();
        }
    }

    public void setScrollOffset(int offset) {
        onListScroll(offset, true);
    }

    private void animateTitleState(boolean floated) {
        if (stateAnimator != null) {
            stateAnimator.cancel();
        }
        float labelShift = -labelView.getHeight();
        ValueAnimator titleSize = ValueAnimator.ofFloat(floated ? TITLE_SIZE : TITLE_SIZE_FLOATED,
                floated ? TITLE_SIZE_FLOATED : TITLE_SIZE);
        titleSize.addUpdateListener(new TitleTextSizeListener(this));
        ValueAnimator subtitleSize = ValueAnimator.ofFloat(floated ? SUBTITLE_SIZE : SUBTITLE_SIZE_FLOATED,
                floated ? SUBTITLE_SIZE_FLOATED : SUBTITLE_SIZE);
        subtitleSize.addUpdateListener(new SubtitleTextSizeListener(this));
        // The label slides out above while the number takes its place.
        ValueAnimator headerShift = ValueAnimator.ofFloat(floated ? 0 : labelShift, floated ? labelShift : 0);
        headerShift.addUpdateListener(new TitleShiftListener(this));
        stateAnimator = new AnimatorSet();
        stateAnimator.playTogether(titleSize, subtitleSize, headerShift);
        stateAnimator.setDuration(300L);
        stateAnimator.start();
    }
}

/*
 * Shows a full-screen floating panel: a title bar built from child views, and below it a
 * custom-drawn band whose filled part and percentage label come from ratio and progress, with a
 * rocket icon and, while cleaning, a smoke image. setParamsRect must supply windowRect before
 * layout or drawing, because onLayout, onDraw and the touch tests all read it. A release inside
 * the band moves the view from the normal state to the cleaning state. It then starts the
 * accessibility booster and startCleaning, or a 15 second slide animation if the booster has not
 * finished loading. Attaching registers a booster callback and starts loading running apps, and
 * detaching clears that callback, cancels animators and recycles both bitmaps.
 */
package com.zendetra.supers.booster.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.log.Loger;

public class FloatWindowBigView extends LinearLayout {
    private static final String TAG = "FloatWindowBigView";
    public FloatPreferences settings;
    Context context;
    Rect windowRect;
    /**
     * Alpha of the black wash that onDraw paints over the whole canvas before opening the alpha
     * layer, so layerAlpha does not affect it.
     */
    protected int dimAlpha = 125;
    /**
     * Passed as the start Y to startCleaning when the band is tapped; this class never assigns it.
     */
    protected float animStartY;
    /**
     * Alpha of the layer that wraps the band drawing; a tap on the band resets it to fully opaque.
     */
    protected int layerAlpha = 255;
    protected long timestamp;
    protected MemoryInfoProvider memoryInfo;
    /**
     * Provider's total memory value multiplied by 1024.
     */
    long totalMemory;
    private AppComponents components;
    private MemoryInfoProvider memoryProvider;
    /**
     * Seventy percent of the screen width, and the scale for the filled width: at 1080 px wide it
     * is 756, so a ratio of 0.5 fills about 378 px. It is recomputed on configuration change.
     */
    private int contentWidth;
    private int maxProgressWidth;
    private Rect topBarRect = new Rect(), fillRect = new Rect();
    private Rect emptyRect = new Rect();
    private Rect percentRect = new Rect();
    /**
     * 16 dp gap kept between the rocket and the band's right edge, and between the rocket and the
     * smoke image.
     */
    private int gapSize;
    private Paint titlePaint = new Paint();
    private Paint percentPaint = new Paint();
    private Paint labelPaint = new Paint();
    private int titleTextSize;
    private int percentTextSize;
    private int labelTextSize;
    private int circleAlpha = 255;
    /**
     * Only two state values exist, and they need only be distinct. state is private and this class
     * only ever moves it from normal to cleaning, so later taps on the band skip the cleaning
     * branch.
     */
    private int stateNormal = 0x10001;
    private int stateCleaning = 0x10002;
    private int state = stateNormal;
    /**
     * Extra amount subtracted from the rocket's right edge in onDraw; package-visible so other
     * classes can shift the rocket.
     */
    int extraOffset = 0;
    private Paint smokePaint = new Paint();
    private Paint bgPaint;
    private Paint maskPaint;
    private Paint backgroundPaint;
    /**
     * Cleared by startCleaning; checked only inside the label-to-the-right branch of onDraw.
     */
    boolean animating = false;
    /**
     * Set true by a band tap, then flipped by startCleaning, so a tap that reaches startCleaning
     * leaves it false.
     */
    boolean toggled = false;
    /**
     * Alpha applied through smokePaint when the smoke bitmap is drawn.
     */
    int smokeAlpha = 255;
    private int labelGap;
    private Rect rect = new Rect();
    private Rect rocketRect = new Rect();
    private Rect rocketDrawRect = new Rect();
    private Rect circleRect = new Rect();
    private Paint strokePaint = new Paint();
    Rect smokeDrawRect = new Rect();
    private Rect smokeRect = new Rect();
    /**
     * Last value passed to setColor, which also becomes the fill paint colour.
     */
    private int color = 0;
    private Bitmap smokeBitmap;
    /**
     * Runs from 0 to screenWidth over 15000 ms, and is started only when a tap finds the booster
     * not yet loaded.
     */
    com.nineoldandroids.animation.ValueAnimator slideAnimator;
    private FloatCallback outAnimatorEndListener;
    private WindowManager.LayoutParams layoutParams;
    private int[] location = new int[2];
    /**
     * Initial fill fraction, used as the divisor in ratio / progress. This is float division, so a
     * zero progress yields Infinity or NaN instead of throwing.
     */
    float progress;
    /**
     * Current fill fraction; the label shows Math.round(ratio * 100), so 0.423 is shown as 42.
     */
    float ratio = 0;
    /**
     * Recomputed on every draw from progress alone, so the label side stays fixed while ratio
     * changes.
     */
    private boolean showLabelAbove = false;
    // 小火箭
    private Bitmap rocketBitmap;
    int screenWidth;
    /**
     * Height of the title bar, measured as the taller of the title and more views, with a 41 dp
     * fallback.
     */
    private int screenHeight, titleHeight;
    private int titlePaddingBottom;
    // 小火箭的圆
    private int circleRadius;
    private int circleHalfSize, percentGap;
    /**
     * titleMargin is 2 dp, applied left of the logo and between the logo and the title.
     */
    private int rightOffset, titleMargin;
    private Typeface typeface;
    /**
     * One-shot guard: the first click on the hide button makes it unclickable and clears this
     * flag, so the button does not react again in this view's lifetime.
     */
    private boolean hideEnabled;
    private int hideButtonRightMargin;
    private com.nineoldandroids.animation.ValueAnimator alphaAnimator;
    private com.nineoldandroids.animation.ValueAnimator progressAnimator;
    /**
     * Larger height and width of the two title-bar icons, so the hide and more buttons get
     * identical boxes whichever icon they show.
     */
    private int bitmapMaxHeight;
    private int bitmapMaxWidth;
    /**
     * When true, the hide button is never added, and onLayout does not look for a fourth child.
     */
    private boolean hideView = false;
    ImageView hideButton;
    /**
     * Cancelled on both attach and detach; this class never starts it.
     */
    private com.nineoldandroids.animation.AnimatorSet cleanTimer;
    private int moreButtonRightMargin;
    private float density;
    private ImageView moreButton;
    private int iconPadding;
    /**
     * Counts handled back presses: only the first back key-down closes the window, and later back
     * events go to normal dispatch.
     */
    private int backPressCount = 0;
    private TextView titleView;
    /**
     * Cancelled and dropped when the slide animation starts.
     */
    protected com.nineoldandroids.animation.AnimatorSet animationTask;
    /**
     * True after startCleaning and false after startSlideAnimation; onDraw draws smoke only when
     * this is true and state is cleaning.
     */
    private boolean cleaning = false;
    /**
     * Width at the last orientation notification. It starts at the screen width, so measuring at
     * that same width does not notify the listener.
     */
    private int lastMeasuredWidth;
    private ScreenChangeListener orientationListener;
    private boolean attached;

    /**
     * Both constructors build the whole tree in code through initViews; nothing is inflated from
     * XML attributes.
     */
    public FloatWindowBigView(Context context) {
        super(context);
        initViews(context);
    }

    public FloatWindowBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @SuppressLint("ResourceAsColor")
    private void initViews(Context context) {
        // Child views are created with this wrapped application context, while resources and
        // display metrics are read through getContext().
        this.context = new AppContext(context.getApplicationContext());
        setOrientation(LinearLayout.VERTICAL);
        // DisplayUtil is initialised before isHideUnavailable and drawableToBitmap are used
        // further down.
        DisplayUtil.init(this.context);
        density = getContext().getResources().getDisplayMetrics().density;
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        lastMeasuredWidth = screenWidth;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        typeface = FontProvider.getInstance().getTypeface(getContext(), 2, 0);
/*
 * 顶部标题栏
 */
        iconPadding = Math.round(6 * density);//logo图标四边需要留出的 padding 大小
        ClickHandler clickHandler = new ClickHandler();
        // logo图片
        ImageView logoIView = new ImageView(this.context);
        // The logo's bottom padding is twice the other sides; at density 3, iconPadding is 18 px,
        // so the bottom gets 36 px.
        logoIView.setPadding(iconPadding, iconPadding, iconPadding, 2 * iconPadding);
        logoIView.setImageResource(R.drawable.float_logo);
        logoIView.setOnClickListener(clickHandler);
        // ClickHandler switches on these literal ids (10005 logo, 10001 title, 10002 more, 10003
        // hide), so an id changed here must also change in its case label.
        logoIView.setId(10005);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = Math.round(10 * density);
        // Children are added in the order logo, title, more, hide, and onLayout fetches them by
        // index 0 to 3, so this order must be kept.
        addView(logoIView, params);
        // 标题文字
        titleView = new TextView(this.context);
        titleMargin = Math.round(2 * density);
        titlePaddingBottom = Math.round(21 * density);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(getResources().getString(R.string.app_name));
        titleView.setTypeface(typeface);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtParams.gravity = Gravity.CENTER_VERTICAL;
        txtParams.leftMargin = titleMargin;
        titleView.setPadding(0, iconPadding, 0, titlePaddingBottom);
        FontProvider.getInstance().applyTypeface(titleView, 1);
        FontProvider.getInstance().applyTypeface(titleView, 1);
        titleView.setId(10001);
        titleView.setOnClickListener(clickHandler);
        addView(titleView, txtParams);
        //右上角的更多按钮
        Bitmap shownBitmapNot = BitmapFactory.decodeResource(getResources(), R.drawable.float_hide_not);
        Bitmap settingsBitmapShow = BitmapFactory.decodeResource(getResources(), R.drawable.float_common_title_more);
        bitmapMaxWidth = shownBitmapNot.getWidth() > settingsBitmapShow.getWidth() ? shownBitmapNot.getWidth() : settingsBitmapShow.getWidth();
        bitmapMaxHeight = shownBitmapNot.getHeight() > settingsBitmapShow.getHeight() ? shownBitmapNot.getHeight() : settingsBitmapShow.getHeight();
        moreButton = new ImageView(this.context);
        moreButtonRightMargin = Math.round(density * 16);
        moreButton.setImageResource(R.drawable.float_common_title_more);
        // Button box equals the larger icon plus padding on both sides; for example, a 48 px icon
        // with 18 px padding gives an 84 px square.
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(bitmapMaxWidth + 2 * iconPadding, bitmapMaxHeight + 2 * iconPadding);
        moreParams.rightMargin = moreButtonRightMargin;
        moreButton.setId(10002);
        moreButton.setOnClickListener(clickHandler);
        moreButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        addView(moreButton, moreParams);
// 右上角更多按钮左边的 隐藏功能按钮
        hideButton = new ImageView(this.context);
        hideButtonRightMargin = Math.round(12 * density);
        boolean statusBarHidden = AppComponents.getInstance().getAppPreferences().isStatusBarHidden();
        settings = FloatWindowManager.getInstance(this.context).getPreferences();
        boolean hide_key = settings.getBoolean("hide_key", false);
        // 以全局配置为准，同步到悬浮窗的偏好设置
        if (statusBarHidden != hide_key) {
            settings.putBoolean("hide_key", statusBarHidden);
        } else {
            statusBarHidden = hide_key;
        }
        // Both settings now match the global flag, and it selects which icon the hide button
        // starts with.
        if (statusBarHidden) {
            hideButton.setImageResource(R.drawable.float_hide_not);
        } else {
            hideButton.setImageResource(R.drawable.float_hide_top);
        }
        hideButton.setId(10003);
        hideButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        LinearLayout.LayoutParams hideParams = new LinearLayout.LayoutParams(bitmapMaxWidth + 2 * iconPadding, bitmapMaxHeight + 2 * iconPadding);
        hideParams.rightMargin = hideButtonRightMargin;
        hideButton.setOnClickListener(clickHandler);
        // The hide button is added only when DisplayUtil reports hiding as available, which keeps
        // the child count and the hideView flag in step.
        hideView = DisplayUtil.isHideUnavailable();
        if (!hideView) {
            addView(hideButton, hideParams);
        }
/*
 * 画清理界面的进度部分
 */
        maskPaint = new Paint();
        maskPaint.setColor(0xff76b54b);
        // SRC mode makes the fill replace the layer's pixels instead of blending with the dim wash
        // beneath.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.float_cleanview_bg));
        maskPaint.setStyle(Paint.Style.FILL);
        components = AppComponents.getInstance();
        memoryProvider = components.getMemoryInfoProvider();
        totalMemory = memoryProvider.getTotalMemory() * 1024L;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.float_background_color));
/*
 * 画清理完成界面
 */
        titleTextSize = Math.round(50 * density);
        percentTextSize = Math.round(24 * density);
        percentGap = Math.round(18 * density);
        labelTextSize = Math.round(16 * density);
        labelGap = Math.round(24 * density);
        titlePaint.setTypeface(typeface);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setFakeBoldText(false);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleTextSize);
        percentPaint.setTypeface(typeface);
        percentPaint.setFakeBoldText(false);
        percentPaint.setAntiAlias(true);
        percentPaint.setColor(Color.WHITE);
        percentPaint.setTextSize(percentTextSize);
        labelPaint.setTypeface(typeface);
        labelPaint.setFakeBoldText(false);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(labelTextSize);
        gapSize = Math.round(16 * density);
        rocketBitmap = DisplayUtil.drawableToBitmap(getResources().getDrawable(R.drawable.float_clean_rocket));
        // Source rectangle covering the whole rocket bitmap, used to scale it into rocketDrawRect.
        rocketRect.left = 0;
        rocketRect.right = rocketBitmap.getWidth();
        rocketRect.top = 0;
        rocketRect.bottom = rocketBitmap.getHeight();
        smokeBitmap = DisplayUtil.drawableToBitmap(getResources().getDrawable(R.drawable.float_rocket_smoke));
        // The smoke bitmap may be null, so its source rect is filled only when it exists; onDraw
        // checks the same condition before drawing it.
        if (smokeBitmap != null) {
            smokeRect.left = 0;
            smokeRect.right = smokeBitmap.getWidth();
            smokeRect.top = 0;
            smokeRect.bottom = smokeBitmap.getHeight();
        }
        strokePaint.setTypeface(typeface);
        strokePaint.setFakeBoldText(false);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        contentWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.7f);
        // Rocket circle radius, 31 dp, which is 93 px at density 3.
        circleHalfSize = Math.round(31 * density);
        circleRadius = circleHalfSize;
        memoryInfo = AppComponents.getInstance().getMemoryInfoProvider();
        smokePaint.setAntiAlias(true);
        smokePaint.setFilterBitmap(true);
        hideEnabled = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first so their heights can be read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.titleHeight = Math.max(titleView.getHeight(), moreButton.getHeight());
        // Before the first layout the children report height 0, so the title height falls back to
        // 123/3 dp, which is 123 px at density 3.
        if (this.titleHeight == 0) {
            this.titleHeight = Math.round(density * 123 / 3);
        }
        // Notifies only when the measured width changes, passing true for landscape (width greater
        // than height); the width is stored so the same width does not notify twice.
        if (orientationListener != null && lastMeasuredWidth != width) {
            if (width > height) {
                orientationListener.onScreenChanged(context, true);
            } else {
                orientationListener.onScreenChanged(context, false);
            }
            lastMeasuredWidth = width;
        }
    }

    /**
     * 顶部导航栏的各个子视图的坐标处理
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super lays out the children as a vertical LinearLayout, and each child is then
        // repositioned into a horizontal bar at the top of windowRect.
        super.onLayout(changed, l, t, r, b);
        View viewLogo = getChildAt(0);
        viewLogo.layout(this.windowRect.left + titleMargin, this.windowRect.top, this.windowRect.left + titleMargin + viewLogo.getWidth(), this.windowRect.top + viewLogo.getHeight());
        View viewTitle = getChildAt(1);
        viewTitle.layout(viewLogo.getRight() + titleMargin, this.windowRect.top, viewLogo.getRight() + titleMargin + viewTitle.getWidth(), this.windowRect.top + viewTitle.getHeight());
        View viewMore = getChildAt(2);
        // The more button is right-aligned to the window width (right minus left) less its margin:
        // with windowRect from 0 to 1080 and a 48 px margin, its right edge sits at 1032.
        viewMore.layout(this.windowRect.right - this.windowRect.left - moreButtonRightMargin - viewMore.getWidth(), this.windowRect.top, this.windowRect.right - this.windowRect.left - moreButtonRightMargin, this.windowRect.top + viewMore.getHeight());
        if (!hideView) {
            View viewHide = getChildAt(3);
            // The hide button sits directly left of the more button, separated by its 12 dp
            // margin; the right edge computed here is viewMore.getLeft() minus that margin.
            viewHide.layout(viewMore.getLeft() - hideButtonRightMargin - viewHide.getWidth(), this.windowRect.top, viewMore.getLeft() - hideButtonRightMargin - viewHide.getWidth() + viewHide.getWidth(), this.windowRect.top + viewHide.getHeight());
        }
    }

    /**
     * 绘制清理完成界面的 底部部分
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {
        getLocationOnScreen(location);
        // 绘制 清理界面的底色 和 进度线
        // rect 为绘制底部部分的大小
        rect.set(windowRect.left, windowRect.top + titleHeight, windowRect.right, windowRect.bottom);
        // 设置清理界面的颜色和透明度
        canvas.drawARGB(dimAlpha, 0, 0, 0);
        canvas.saveLayerAlpha(0, 0, windowRect.right, windowRect.bottom, layerAlpha, Canvas.ALL_SAVE_FLAG);
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;
        topBarRect.left = left;
        topBarRect.right = right;
        topBarRect.top = top;
        topBarRect.bottom = top + titleHeight;
// fillRect 进度部分的位置大小
        fillRect.left = left;
        fillRect.top = rect.top;
        // Filled width grows linearly with ratio from the band's left edge, plus maxProgressWidth
        // scaled by how far ratio has moved relative to progress.
        fillRect.right = (int) (contentWidth * ratio + maxProgressWidth * (ratio / progress));
        fillRect.bottom = bottom;
        canvas.drawRect(fillRect, maskPaint);
        float height = getTextHeight(titlePaint);
        // Example: ratio 0.423 shows 42, and progress 0.6 gives initPercent 60, so the label goes
        // inside the fill.
        int percent = Math.round(ratio * 100);
        int initPercent = Math.round(progress * 100);
        float percentHeight = getTextHeight(percentPaint);
        // When the initial fill is under 55 percent, the number and percent sign are drawn in the
        // empty part to the right of the fill; otherwise they sit inside the fill, right-aligned
        // just before its edge.
        if (initPercent < 55) {
            showLabelAbove = true;
        } else {
            showLabelAbove = false;
        }
        if (showLabelAbove) {
            percentRect.right = (int) (contentWidth * ratio + (maxProgressWidth + percentGap) * (ratio / progress));
        } else {
            // Inside the fill, the anchor is the fill edge minus the scaled gap minus the percent
            // sign's width. The sign is drawn from the anchor, and the number is drawn ending at
            // the anchor.
            percentRect.right = (int) (fillRect.right - percentGap * (ratio / progress) - percentPaint.measureText("%"));
        }
        if (!showLabelAbove) {
            float percentX = percentRect.right;
            // The number's baseline is top + (bandHeight + textHeight/2)/2, and the percent sign's
            // baseline is top + (bandHeight - textHeight)/2 + percentHeight. For a 200 px band and
            // 80 px text, these are top + 120 and top + 60 + percentHeight.
            canvas.drawText("%", percentX, fillRect.top + (fillRect.bottom - fillRect.top - height) / 2 + percentHeight, percentPaint);
            float valueX = percentX - titlePaint.measureText(String.valueOf(percent));
            float valueY = fillRect.top + (fillRect.bottom - fillRect.top + height / 2) / 2;
            canvas.drawText(String.valueOf(percent), valueX, valueY, titlePaint);
        }
        // The empty part runs from the fill edge to the band's right edge, so it never covers the
        // label drawn inside the fill.
        emptyRect.left = fillRect.right;
        emptyRect.right = right;
        emptyRect.top = rect.top;
        emptyRect.bottom = bottom;
        canvas.drawRect(emptyRect, bgPaint);
        // Outside the fill, the number starts at the anchor and the percent sign follows
        // immediately after its measured width.
        if (showLabelAbove) {
            float percentX = percentRect.right;
            float valueY = emptyRect.top + (emptyRect.bottom - emptyRect.top + height / 2) / 2;
            canvas.drawText(String.valueOf(percent), percentX, valueY, titlePaint);
            float x1 = percentX + titlePaint.measureText(String.valueOf(percent));
            float y1 = emptyRect.top + (emptyRect.bottom - emptyRect.top - height) / 2;
            canvas.drawText("%", x1, y1 + percentHeight, percentPaint);
            if (animating && labelGap + x1 + labelPaint.measureText("optimum") < DisplayUtil.screenWidth - rocketRect.width() - gapSize) {
            }
        }
// 绘制小火箭
        rocketDrawRect.right = emptyRect.right - rightOffset - gapSize - extraOffset;
        rocketDrawRect.left = rocketDrawRect.right - rocketRect.width();
        rocketDrawRect.top = (emptyRect.bottom - emptyRect.top - rocketRect.height()) / 2 + emptyRect.top;
        rocketDrawRect.bottom = rocketDrawRect.top + rocketRect.height();
        canvas.drawBitmap(rocketBitmap, rocketRect, rocketDrawRect, null);
        // 小火箭运行画圆圈
        int cx = (rocketDrawRect.width() / 2) + rocketDrawRect.left;
        int cy = rocketDrawRect.height() / 2 + rocketDrawRect.top;
        circleRect.set(cx - circleHalfSize, cy - circleHalfSize, cx + circleHalfSize, cy + circleHalfSize);
        strokePaint.setAlpha(circleAlpha);
        canvas.drawCircle(cx, cy, circleRadius, strokePaint);
        if (state == stateCleaning) {
            if (cleaning) {
                // Smoke spans from 2 px past the rocket gap to the band's right edge. Its height
                // is width × 166 / 1080, capped at the band height and centred: a 540 px span
                // gives 83 px.
                smokeDrawRect.left = rocketDrawRect.right + gapSize + 2;
                smokeDrawRect.right = emptyRect.right;
                float i = smokeDrawRect.width() * 166 / 1080f;
                if (i >= emptyRect.height()) {
                    i = emptyRect.height();
                }
                smokeDrawRect.top = (int) ((emptyRect.height() - i) / 2f + emptyRect.top);
                smokeDrawRect.bottom = (int) (i + smokeDrawRect.top);
                smokePaint.setAlpha(smokeAlpha);
                if (smokeBitmap != null) {
                    canvas.drawBitmap(smokeBitmap, smokeRect, smokeDrawRect, smokePaint);
                }
            }
        }
    }

    /**
     * 开始清理
     */
    public void startCleaning(float progress, float startY, int boostInfo) {
        // The animation is posted to the main thread rather than run inline. circleAlpha becomes
        // (int)(0.0 * 255), which is 0, so the rocket circle disappears on the next draw.
        this.animating = false;
        this.cleaning = true;
        this.circleAlpha = (int) (0.0 * 255);
        BCleanerApplication.postToMainThread(new ShowBigViewAnimation(this, progress, startY, boostInfo));
        toggled = !toggled;
    }

    public void setOutAnimatorEndInterface(FloatCallback outAnimatorEndListener) {
        this.outAnimatorEndListener = outAnimatorEndListener;
    }

    /**
     * Brief click feedback that dips the view to half opacity and back over 100 ms; the click
     * actions are posted with delays of at least that length.
     */
    private void pulseView(View v) {
        com.nineoldandroids.animation.ObjectAnimator alphaAnimation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "alpha", new float[]{1f, 0.5f, 1f});
        alphaAnimation.setDuration(100);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.start();
    }

    /**
     * 处理进度条部分的点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is handled; every event is still passed to super and its result returned.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // A release inside the band triggers cleaning only when floating windows exist and
                // the view is still in the normal state.
                if (this.isPointInRect(this.rect, x, y) && FloatWindowManager.hasWindows(this.context) && this.state == this.stateNormal) {
                    this.toggled = true;
                    this.state = this.stateCleaning;
                    StatisticsReporter.report("float_win_speed");
                    this.layerAlpha = 255;
                    FloatWindowBooster qiangguangRocket = BoostManager.getInstance().getAccessibilityBoost();
                    // A loaded booster records mode 5, starts boosting and begins the cleaning
                    // animation; otherwise only the slide animation runs.
                    if (qiangguangRocket.isLoadDone()) {
                        BoostManager.getInstance().setLastMode(5);
                        qiangguangRocket.startBoost();
                        this.startCleaning(this.progress, this.animStartY, 0);
                    } else {
                        this.startSlideAnimation();
                    }
                }
                // Uses raw screen coordinates and checks only the vertical span of windowRect. A
                // release above or below the window closes the small window when a search view
                // exists and no progress animation is held; this can happen on the same release as
                // the band check above.
                if (!this.isInVerticalRange(event.getRawX(), event.getRawY()) && FloatWindowManager.hasSearchView(context) && progressAnimator == null) {
                    FloatWindowManager.syncHideKeyState(context);
                    FloatWindowManager.removeSmallWindow(context);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Any pending animation task is cancelled first. cleaning is cleared so onDraw does not draw
     * smoke, and the animator passes this view to its listener on each frame.
     */
    private void startSlideAnimation() {
        if (animationTask != null) {
            animationTask.cancel();
            animationTask = null;
        }
        cleaning = false;
        slideAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{0, screenWidth});
        slideAnimator.addUpdateListener(new BigSizeUpdateListener(this));
        slideAnimator.setDuration(15000);
        slideAnimator.setInterpolator(new LinearInterpolator());
        slideAnimator.start();
    }

    final boolean isAttached() {
        return attached;
    }

    @Override
    protected void onAttachedToWindow() {
        // Any clean timer is cancelled, but the reference is kept until detach. The booster
        // callback is registered before loadRunningApps is called.
        super.onAttachedToWindow();
        this.attached = true;
        if (this.cleanTimer != null) {
            this.cleanTimer.cancel();
        }
        BoostManager.getInstance().getAccessibilityBoost().setCallback(new BigViewMemoryListener(this));
        BoostManager.getInstance().getAccessibilityBoost().loadRunningApps();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback is cleared and each animator is cancelled and dropped. The bitmaps are
        // decoded only in initViews, so after recycling here this instance has no rocket or smoke
        // bitmap to draw.
        this.attached = false;
        BoostManager.getInstance().getAccessibilityBoost().setCallback(null);
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
            this.alphaAnimator = null;
        }
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
            this.progressAnimator = null;
        }
        if (this.cleanTimer != null) {
            this.cleanTimer.cancel();
            this.cleanTimer = null;
        }
        if (this.rocketBitmap != null) {
            this.rocketBitmap.recycle();
            this.rocketBitmap = null;
        }
        if (this.smokeBitmap != null) {
            this.smokeBitmap.recycle();
            this.smokeBitmap = null;
        }
    }

    /**
     * 横竖屏切换处理。
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Screen metrics are re-read, the window is resized to the new full screen, and the update
        // is pushed through the WindowManager with any exception only printed.
        DisplayUtil.init(this.context);
        density = getContext().getResources().getDisplayMetrics().density;
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        this.layoutParams.width = this.screenWidth;
        this.layoutParams.height = this.screenHeight;
        if (this.layoutParams != null) {
            try {
                FloatWindowManager.getInstance(this.context).getWindowManager().updateViewLayout(this, this.layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.invalidate();
        // 窗口靠近屏幕底部时向上调整位置
        if (((double) this.windowRect.bottom) >= ((double) screenHeight * 0.9D)) {
            int originHeight = windowRect.height();
            this.windowRect.bottom = (screenHeight - originHeight);
            this.windowRect.top = (windowRect.bottom - originHeight);
        }
        this.contentWidth = (int) ((float) this.screenWidth * 0.7f);
        DisplayUtil.init(this.context);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 判断点是否在矩形内
     */
    private boolean isPointInRect(Rect windowRect, float x, float y) {
        // Uses strict comparisons, so points exactly on an edge count as outside; an empty rect
        // matches nothing.
        return x > ((float) windowRect.left) && x < ((float) (windowRect.width() + windowRect.left)) && y > ((float) windowRect.top) && y < ((float) (windowRect.top + windowRect.height()));
    }

    /**
     * Stores the caller's Rect object itself, so the upward shift below also changes the caller's
     * rect. This must be called before the view is laid out or drawn.
     */
    public void setParamsRect(Rect windowRect, WindowManager.LayoutParams layoutParams) {
        this.windowRect = windowRect;
        if (((double) this.windowRect.bottom) >= ((double) screenHeight * 0.9D)) {
            int originHeight = windowRect.height();
            this.windowRect.bottom = (screenHeight - originHeight);
            this.windowRect.top = (windowRect.bottom - originHeight);
        }
        this.layoutParams = layoutParams;
    }

    private boolean isInVerticalRange(float x, float y) {
        // The x coordinate is ignored; only whether y lies strictly between the window's top and
        // bottom matters.
        return y > ((float) windowRect.top) && y < ((float) windowRect.bottom);
    }

    /**
     * Full line extent from the font metrics, rounded up: a top of -46.3 and a bottom of 12.1 give
     * 59.
     */
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil((double) (fm.bottom - fm.top));
    }

    /**
     * Routes title-bar clicks by view id; each action runs as a delayed main-thread runnable so
     * the pulse feedback plays first.
     */
    class ClickHandler implements OnClickListener {
        // The delayed runnables reach the view through this.
        final FloatWindowBigView view = FloatWindowBigView.this;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The logo and the title share one action, and the title pulses even when the logo
                // was clicked.
                case 10001:
                case 10005:
                    StatisticsReporter.report("float_win_pro");
                    pulseView(titleView);
                    BCleanerApplication.postToMainThreadDelayed(new CloseAndClearRunnable(this), 100);
                    break;
                case 10002:
                    StatisticsReporter.report("float_win_set");
                    pulseView(moreButton);
                    BCleanerApplication.postToMainThreadDelayed(new OpenSettingsRunnable(this), 100);
                    break;
                case 10003:
                    pulseView(hideButton);
                    if (settings == null) {
                        settings = FloatWindowManager.getInstance(context).getPreferences();
                    }
                    // hide_key true means the status bar is currently hidden, so this click
                    // restores it, and false means this click hides it.
                    boolean isUnHide = settings.getBoolean("hide_key", false);
                    if (isUnHide) {
                        BCleanerApplication.postToMainThreadDelayed(new ShowHideTopIconRunnable(this), 300);
                        StatisticsReporter.report("float_win_rehide");
                    } else {
                        BCleanerApplication.postToMainThreadDelayed(new ShowHideNotIconRunnable(this), 300);
                        StatisticsReporter.report("float_win_hide");
                    }
                    if (hideEnabled) {
                        v.setClickable(false);
                        hideEnabled = !hideEnabled;
                    }
                    // Stores animation flags for the hide change: need_unhide_animation_type is
                    // set to the opposite of the current hide_key value.
                    settings.putBoolean("need_hide_animation", true);
                    Loger.d(TAG, "NEED_HIDE_ANIMATION: " + settings.getBoolean("need_hide_animation",
                            true));
                    if (isUnHide) {
                        settings.putBoolean("need_unhide_animation_type", false);
                        Loger.d(TAG, "恢复的动画 NEED_HIDE_ANIMATION_TYPE: "
                                + settings.getBoolean("need_unhide_animation_type",
                                true));
                    } else {
                        settings.putBoolean("need_unhide_animation_type", true);
                        Loger.d(TAG, "隐藏的动画 NEED_HIDE_ANIMATION_TYPE: "
                                + settings.getBoolean("need_unhide_animation_type",
                                true));
                    }
                    // Posted at 100 ms, so it runs before the 300 ms icon-swap runnable posted
                    // above.
                    BCleanerApplication.postToMainThreadDelayed(new ApplyHideStateRunnable(this, isUnHide), 100);
                    break;
                case 10004:
                    Log.i("lky", "not top");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatchKeyEvent = true;
        // Only the first back key press that is not an ACTION_UP closes the window, and it
        // consumes the event. The matching ACTION_UP and all later back events go to normal
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP && backPressCount == 0) {
            backPressCount++;
            FloatWindowManager.syncHideKeyState(context);
            FloatWindowManager.removeSmallWindow(context);
        } else {
            dispatchKeyEvent = super.dispatchKeyEvent(event);
        }
        return dispatchKeyEvent;
    }

    public int getColor() {
        return this.color;
    }

    /**
     * Also becomes the fill paint colour, and only the windowRect area is invalidated, so
     * windowRect must already be set.
     */
    public void setColor(int color) {
        this.color = color;
        maskPaint.setColor(this.color);
        invalidate(this.windowRect);
    }

    /**
     * Only changes the flag read by onLayout; the hide button was added or skipped in initViews.
     * The flag should therefore match whether a fourth child exists.
     */
    public void setShowHideView(boolean hideView) {
        this.hideView = hideView;
    }

    /**
     * The listener is notified from onMeasure whenever the measured width changes.
     */
    public void setFloatScreenOrientation(ScreenChangeListener listener) {
        orientationListener = listener;
    }
}

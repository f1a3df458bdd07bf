/*
 * A RelativeLayout that fills its whole area with a background color, then fills a path in a
 * second color clipped to that same path. Colors, a height factor, an extra height and a few
 * tuning values come from the curtain styleable attributes in the constructor, before the paint is
 * set up. When extraHeight is nonzero, measuring rewrites the layout height from the screen width.
 * Each size change records the new size and resets the tracked sizes. Detaching from the window
 * tells the shared AdLoader to destroy its native ad.
 */
package com.zendetra.supers.booster.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdLoader;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

public class CurtainView extends RelativeLayout {
    private int paintColor;
    private int speed;
    private int backgroundColor;
    private int viewHeight;
    private int viewWidth;
    private float aspectRatio;
    private int currentHeight;
    private int currentWidth;
    private int lastHeight;
    private int lastWidth;

    private Paint paint = new Paint();
    private Path clipPath = new Path();
    /**
     * Cleared by resetState each time the size changes.
     */
    private boolean needsReset = false;
    private float heightFactor;
    private int wavePeriod;
    //额外增加的高度
    private int extraHeight;

    public CurtainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CurtainView(Context context) {
        super(context);
        init(context, null);
    }

    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read before setupPaint, because the paint takes paintColor from them.
        readAttributes(context, attrs);
        // A ViewGroup skips onDraw by default, so without this the background and path would never
        // be painted.
        setWillNotDraw(false);
        setupPaint();
        // Path clipping is not hardware accelerated on older platform levels, so the view falls
        // back to a software layer when the Honeycomb flag is set but the Jelly Bean MR2 flag is
        // not.
        if (!Machine.HAS_SDK_JELLY_BEAN_MR2 && Machine.HAS_SDK_HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Unset attributes fall back to the defaults given below: heightFactor 1, wavePeriod 1,
        // speed 1, extraHeight 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.curtain);
        heightFactor = a.getFloat(0, 1);
        wavePeriod = a.getInt(3, 1);
        backgroundColor = a.getColor(1, 0xFF00FF00);
        paintColor = a.getColor(2, 0xFFFF0000);
        speed = a.getInt(5, 1);
        extraHeight = a.getDimensionPixelSize(7, 0);
        // The TypedArray must be recycled once read; the values are already copied into fields.
        a.recycle();
    }

    private void setupPaint() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(paintColor);
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, so the AdLoader singleton's current native ad is destroyed
        // whenever this view leaves a window.
        AdLoader.getInstance(getContext()).destroyNativeAd();

    }

    private void resetState() {
        // Current and last sizes both start equal to the new size, so no change is pending right
        // after a resize.
        lastWidth = viewWidth;
        lastHeight = viewHeight;
        currentWidth = viewWidth;
        currentHeight = viewHeight;
        needsReset = false;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (extraHeight != 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Half the screen width, scaled, plus the extra pixels: with sWidthPixels 1080,
            // heightFactor 1 and extraHeight 40 this gives 540 + 40 = 580. setLayoutParams
            // requests another layout, so the new height takes effect on that later pass.
            lp.height = (int) (DrawUtil.sWidthPixels * 0.5f * heightFactor + extraHeight);
            setLayoutParams(lp);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted first, so the path fill below lands on top of it.
        canvas.drawColor(backgroundColor);
        // The clip is saved and restored here, so it does not limit whatever is drawn on this
        // canvas after onDraw.
        canvas.save();
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        canvas.drawPath(clipPath, paint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        viewWidth = newWidth;
        viewHeight = newHeight;
        // Multiplying by 1f forces float division, e.g. 580 / 1080 gives about 0.537; a zero width
        // yields infinity or NaN rather than an exception.
        aspectRatio = 1f * viewHeight / viewWidth;
        resetState();
    }
}

package com.zendetra.supers.booster.floatwindow.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;

/**
 * Draws concentric rings that grow from minRadius or shrink from maxRadius, stepping every 50 ms
 * until the whole group has passed the far bound.
 */
public class Ripple extends ImageView {

	private Paint paint;
	private int centerX ;
	private int centerY ;
	private int maxRadius ;

	//attributes
	/**
	 * The minimum radius.
	 */
	public int minRadius;
	/**
	 * The width of the rings in pixels.
	 */
	public int strokeWidth;
	/**
	 * Whether the rings expand or shrink.
	 */
	private boolean expanding;
	/**
	 * Whether the rings fade out or fade in.
	 */
	private boolean alphaInverted;
	/**
	 * The interval between the rings, in pixels.
	 */
	private int ringStep;
	/**
	 * The gap interval between the group of rings.
	 */
	private int ringGap;
	/**
	 * The number of rings in one group.
	 */
	private int ringCount;
	/**
	 * The number of passes. 0 means only one pass.
	 */
	private int passes;
	/**
	 * The radius change applied on each update.
	 */
	private float radiusStep;

	private Handler handler;
	private float currentRadius;
	private RippleFinishListener finishListener;

	public Ripple(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initPaint(context);
	}

	public Ripple(Context context) {
		// This constructor has no attribute set, so every attribute field takes the default given
		// in readAttributes.
		super(context);
		readAttributes(context, null);
		initPaint(context);
	}

	private void readAttributes(Context context, AttributeSet attrs){
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ripple);

		minRadius = styledAttrs.getDimensionPixelSize(0, 0);
		strokeWidth = styledAttrs.getDimensionPixelSize(1, 1);
		expanding = styledAttrs.getBoolean(2, true);
		alphaInverted = styledAttrs.getBoolean(3, true);
		ringStep = styledAttrs.getDimensionPixelSize(4, 0);
		// When expanding, step and gap are negative, so later rings sit inside the leading one and
		// trail it outward.
		ringStep = expanding==true? -ringStep:ringStep;
		// The default gap is built from the already signed ringStep, hence Math.abs. Its size is
		// twice the step.
		ringGap = styledAttrs.getDimensionPixelSize(5, Math.abs(ringStep)*2);
		ringGap = expanding==true? -ringGap:ringGap;
		ringCount = styledAttrs.getInt(6, 1);
		passes = styledAttrs.getInt(7, 0);
		// The dimension is read in tenths of a pixel per update. For example, a 10 px attribute
		// moves the rings 1 px every 50 ms.
		radiusStep = (float)styledAttrs.getDimensionPixelSize(8, 1)/10f;

		styledAttrs.recycle();
	}

	private void initPaint(Context context){
		paint = new Paint();
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		// This is the largest circle that fits the smaller side.
		maxRadius = Math.min(w,  h)/2;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rings are centred in the middle of the view. The outer ring
		// sits one stroke width inside currentRadius.
		drawRings(canvas, getWidth()/2, getHeight()/2, currentRadius-strokeWidth);
	}

	private void drawRings(Canvas c, int centerX, int centerY, float startRadius){
		float outerRadius = startRadius;
		// Example: start 100, ringStep -10, ringGap -20, ringCount 3 and passes 1 give radii 100,
		// 90, 80, 50, 40, 30. Any ring not strictly between minRadius and maxRadius is skipped.
		for(int j = 0; j < passes+1; ++j){
			for(int n = 0; n < ringCount; ++n) {
				if(outerRadius>minRadius && outerRadius < maxRadius){
					//let alpha change between 0-255 from minRadius to maxRadius
					int alpha = computeAlpha(outerRadius, minRadius, maxRadius, alphaInverted);
					paint.setAlpha(alpha);
					c.drawCircle(centerX, centerY, outerRadius, paint);
				}
				outerRadius += ringStep;
			}
			outerRadius += ringGap;
		}
	}

	private void resetRadius(){
		currentRadius = (expanding==true? (float)minRadius:(float)maxRadius);
	}

	/**
	 * Start the rings animation.
	 */
	public void start(){
		// handler is never cleared, so only the first call starts the animation. Later calls, even
		// after cancel or finish, do nothing.
		if(handler==null ){
			handler = new Handler();
			resetRadius();
			handler.postDelayed(new RippleAnimator(), 10);
		}
	}

	/**
	 * Finish the rings.
	 */
	public void finish(){
		// Unlike cancel, this also notifies the listener.
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		
		}
		if(finishListener!=null){
			finishListener.onRippleFinished();
		}
	}
	
	public void cancel(){
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Let alpha change between 0-255 from minRadius to maxRadius.
	 * @param radius The radius of the current ring.
	 * @param minRadius The minimum radius of the ring.
	 * @param maxRadius The maximum radius of the ring.
	 * @param defaultInverted The default behavior for alpha, which is often the expanding value.
	 * @return The alpha value.
	 */
	private int computeAlpha(float radius, int minRadius, int maxRadius, boolean defaultInverted){
		int alpha = 0;
		// The +1 keeps the divisor non-zero when minRadius equals maxRadius. Example: min 0, max
		// 99 and radius 50 give rate 0.5 and alpha 127 in either direction.
		float rate = 1.0f*(radius-minRadius)/(maxRadius -minRadius+1);
		if(defaultInverted==expanding)
			alpha = (int)(255*(1-rate));
		else
			alpha = (int)(255*(rate));
		//guard against unnecessary errors
		if(alpha>255 || alpha<0)
			alpha = 0;
		return alpha;
	}

	class RippleAnimator implements Runnable {

		/**
		 * Computed once, when start creates the animator, as the signed extent of the whole group.
		 * With the numbers above it is -10*3*2 + -20*1 = -80, so growth stops only once the last
		 * ring nears maxRadius.
		 */
		int span = ringStep * ringCount * (passes+1) + ringGap * passes;

		@Override
		public void run() {
			if (expanding) {
				if (currentRadius+span - strokeWidth < maxRadius) {
					currentRadius += radiusStep;
				} else {
					finish();
					return;
				}
			} else {
				if (currentRadius + span + strokeWidth > minRadius) {
					currentRadius -= radiusStep;
				} else {
					finish();
					return;
				}
			}
			invalidate();
			// The first run comes 10 ms after start, and each later one 50 ms after the previous.
			handler.postDelayed(this, 50);
		}
	}
	
	
	/**
	 * Set the center position and the size of the view which shows the ripple.
	 * @param centerX The x of the center.
	 * @param centerY The y of the center.
	 * @param width The width of the view.
	 * @param height The height of the view.
	 */
	public void setPosition(int centerX, int centerY, int width, int height ){
		// The parent must be a MyFrameLayout, and the box is centred on the given point. For
		// example, centre (300, 500) with size 100 by 60 gives left 250 and top 470.
		this.centerX = centerX;
		this.centerY = centerY;
		((MyFrameLayout)getParent()).setMyLeft(this.centerX-width/2);
		((MyFrameLayout)getParent()).setMyTop(this.centerY-height/2);
		((MyFrameLayout)getParent()).setMyWidth(width);
		((MyFrameLayout)getParent()).setMyHeight(height);
	}

	/**
	 * Set the color of the rings.
	 * @param color The color of the rings.
	 */
	public void setColor(int color){
		paint.setColor(color);
	}
	
	/**
	 * The interface to handle the ripple finishing.
	 *
	 */
	public interface RippleFinishListener {
		public void onRippleFinished();
	}
	
	public void setOnRippleFinishListener(RippleFinishListener finishListener){
		this.finishListener = finishListener;
	}

}

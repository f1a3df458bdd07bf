/*
 * Draws a curved arrow that grows from a tail point, given by setPosition, to the screen centre.
 * start builds a quadratic Bezier guide curve and a rotated V-shaped head guide, then starts the
 * body timer. That timer copies the curve piece by piece into solidPath and hands over to the tip
 * timer, which fills tipPath and calls the finish listener. onDraw strokes solidPath dashed and
 * tipPath solid, and setPosition must come before start.
 */
package com.zendetra.supers.booster.floatwindow.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;

public class ArrowView extends View {

	int startX = 0;//the x of arrow's tail
	int startY = 0;
	int endX = 0;//the x of arrow's tip
	int endY = 0;
	int controlX = 0;//x for controlling the curve
	int controlY = 0;

	int halfHeight = 50;
	int halfWidth = 50;
	float slope;

	int tipX;
	int tipY;
	int wingLeftX;
	int wingLeftY;
	int wingRightX;
	int wingRightY;

	Matrix rotation = new Matrix();

	/**
	 * The guide paths hold the full shapes; solidPath and tipPath hold only what the timers have
	 * copied so far, and only those two are drawn.
	 */
	Path guidePath = new Path();
	Path solidPath = new Path();
	Path tipGuidePath = new Path();
	Path tipPath = new Path();

	protected Context context;

	Paint dashPaint = new Paint();
	Paint linePaint = new Paint();

	private int strokeWidth ;

	/**
	 * The 800 and 400 ms lengths are repeated in the timers' progress formulas and must stay equal
	 * to them.
	 */
	private CountDownTimer solidTimer = new ArrowSolidTimer(this, 800, 100);

	CountDownTimer tipTimer = new ArrowTipTimer(this, 400 , 50);

	ArrowFinishListener finishListener;
	/**
	 * The interface to handle the arrow finishing.
	 *
	 */
	public interface ArrowFinishListener {
		public void onArrowFinished();
	}

	public ArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	public ArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public ArrowView(Context context) {
		super(context);
		initialize(context, null);
	}

	private void initialize(Context context, AttributeSet attrs){
		// Attributes are read first because strokeWidth feeds both paints below.
		readAttributes(context, attrs);	
		this.context = context;
		dashPaint.setARGB(255, 0, 0, 0);
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setColor(Color.RED);
		dashPaint.setStrokeWidth(strokeWidth);
		dashPaint.setPathEffect(new DashPathEffect(new float[] { 30, 10 }, 0));
		dashPaint.setAntiAlias(true);

		linePaint.setARGB(255, 0, 0, 0);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.RED);
		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setAntiAlias(true);
	}

	private void readAttributes(Context context, AttributeSet attrs){
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.arrow);

		// Indices follow R.styleable.arrow; missing values fall back to a 1 px stroke and 50 px
		// half sizes for the head.
		strokeWidth = styledAttrs.getDimensionPixelSize(0, 1);
		halfWidth = styledAttrs.getDimensionPixelSize(1, 50);
		halfHeight = styledAttrs.getDimensionPixelSize(2, 50);

		styledAttrs.recycle();
	}

	public void start(){
		DisplayUtil.init(this.getContext());
		endX = DisplayUtil.screenWidth/2;
		endY = DisplayUtil.screenHeight/2;
		computeControlPoint();
		computeArrowPoints();
		// Both drawn paths are cleared so that a repeated start redraws from nothing instead of
		// adding to the old arrow.
		guidePath.reset();
		solidPath.reset();
		guidePath.moveTo(startX, startY);
		guidePath.quadTo(controlX, controlY, endX, endY);

		tipGuidePath.reset();
		tipPath.reset();
		tipGuidePath.moveTo(wingLeftX, wingLeftY);
		tipGuidePath.quadTo(tipX, tipY, wingRightX, wingRightY);
		// The head is built pointing straight down around the end point and only then turned to
		// follow the curve.
		tipGuidePath.transform(rotation);

		solidTimer.start();
	}

	/**
	 * Compute the point controlling the Bezier curve: a point on the perpendicular bisector
	 * of the line from start to end, moved 70% of the way out from the midpoint.
	 */
	private void computeControlPoint(){
		int xs = (startX + endX) / 2;
		int ys = (startY + endY) / 2;
		int g1 = (startX + endX + startY - endY) / 2;
		int g2 = (startY + endY + endX - startX) / 2;
		int h1 = (startX + endX - startY + endY) / 2;
		int h2 = (startY + endY - endX + startX) / 2;
		int ys2;
		// Example with start (0,0) and end (100,100): g=(0,100) and h=(100,0) lie a quarter turn
		// from start around the midpoint (50,50). Since startY<endY, the smaller y is picked, so h
		// is used, and 70% of the way out gives the control point (85,15). When startX equals
		// endX, g2 and h2 tie and g is used.
		if(startY>=endY){
			ys2 = Math.max(g2, h2);
		}
		else{
			ys2 = Math.min(g2, h2);
		}
		controlX = ys2==g2?g1:h1;
		controlX  = (int)((controlX - xs)*0.7f+xs);
		controlY = ys2;
		controlY  = (int)((controlY - ys)*0.7f+ys);
	}

	private void computeArrowPoints(){
		// The wings sit halfHeight above the end and the tip halfHeight below it, so before
		// rotation the head is a downward V that is 2*halfWidth wide.
		this.wingLeftX = endX - halfWidth;
		this.wingLeftY = endY - halfHeight;
		this.wingRightX = endX + halfWidth;
		this.wingRightY = endY - halfHeight;
		this.tipX = endX;
		this.tipY = endY + halfHeight;
		// slope is dx/dy of the leg from control point to end, so its arctangent is the curve's
		// angle from vertical at the end.
		this.slope = 1.0f*(controlX-endX)/(controlY-endY);
		// turn the arrow head along the direction in which the curve arrives at its end
		if(startY <=endY)
			rotation.setRotate((float)(-Math.atan(this.slope) * 180f/Math.PI), endX, endY);
		else
			rotation.setRotate((float)(180-Math.atan(this.slope) * 180f/Math.PI), endX, endY);
	}

	@Override 
	protected void onSizeChanged (int w, int h, int oldw, int oldh){
	} 

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(solidPath, dashPaint);
		canvas.drawPath(tipPath, linePaint);
	}

	public void setPosition(int startX, int startY){
		this.startX = startX;
		this.startY = startY;
	}

	/**
	 * Replaces the red set in initialize for both the dashed body and the solid head.
	 */
	public void setColor(int color){
		dashPaint.setColor(color);
		linePaint.setColor(color);
	}

	public void setOnArrowFinishListener(ArrowFinishListener finishListener){
		this.finishListener = finishListener;
	}
}

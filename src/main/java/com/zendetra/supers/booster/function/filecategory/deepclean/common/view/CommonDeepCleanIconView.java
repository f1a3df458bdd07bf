/*
 * ImageView that draws its drawable scaled to 70% of the view width and shifted 14% to the right.
 * Behind the drawable it paints a fading shadow strip rotated by -45 degrees. Every onDraw
 * recomputes the bounds, sizes and gradient from the current view size and drawable. Only the
 * Paint is created once and reused.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CommonDeepCleanIconView extends ImageView {
	
	//起始颜色
	private int startColor = 0x25000000;
	//结束颜色
	private int endColor = 0x00000000;
	
	/**
	 * Working values that each onDraw overwrites; no state carries over between draws.
	 */
	private Drawable drawable;
	private int width;
	private int height;
	private int intrinsicWidth;
	private int intrinsicHeight;
	private LinearGradient gradient;
	private Paint paint;

	public CommonDeepCleanIconView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommonDeepCleanIconView(Context context) {
		this(context, null);
	}
	
	public CommonDeepCleanIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		drawable = getDrawable();
		// Without a drawable nothing is painted, not even the shadow. super.onDraw is never
		// called, so this method paints all the content.
		if (drawable == null) {
			return;
		}
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
		//整个View的长宽
		width = getWidth();
		height = getHeight();
		
		//drawable的长宽
		intrinsicWidth = drawable.getIntrinsicWidth();
		intrinsicHeight = drawable.getIntrinsicHeight();
		
		//将drawable的宽度缩放为整个view的70%
		float contentScale = (float) (((width * 0.7) /(intrinsicWidth * 1.0f)));
		drawable.setBounds(0, 0, (int)(width * 0.7), (int)(intrinsicHeight * contentScale));
		
		//灰色渐变块长度，即drawable的对角线长度
		float aLenght = (float)Math.sqrt(intrinsicHeight * intrinsicHeight + intrinsicWidth * intrinsicWidth) * contentScale;
		//灰色渐变块宽度,就是drawable的横向长度的70%
		float bLenght = (float)((intrinsicWidth * 0.7) * contentScale);
		
		// The gradient runs along the local y axis from 0 to bLenght, so after rotation it fades
		// across the strip's width. CLAMP holds the end colour past that point.
		gradient = new LinearGradient(0.0f, 0.0f, 0.0f,
				bLenght, startColor, endColor,
				Shader.TileMode.CLAMP);
		
		// save and restore keep the translate and rotate used for the shadow away from the later
		// drawable draw.
		canvas.save();
		
		//(0.14 * width)表示留14%给渐变色块宽度,intrinsicHeight * contentScale表示灰色渐变块是drawable的高
		canvas.translate(0.14f * width, intrinsicHeight * contentScale);
		canvas.rotate(-45f);
		//为了生成渐变，必须要给paint赋一个Shader
		paint.setShader(gradient);
		//绘制一个矩形,先平移xy轴,留出一定空间,然后才画出渐变块
		canvas.translate((float)(aLenght * 0.175), 0);
		// After a lead-in of 17.5% of aLenght, the strip spans 65% of aLenght, which is about 64
		// by 49 in the example.
		canvas.drawRect(0f, 0f, (float)(aLenght * 0.65), bLenght, paint);
		canvas.restore();
		
		// The drawable is drawn second so it sits on top of the shadow, moved right by the same
		// 14% margin.
		canvas.save();
		//(0.14 * width)是渐变色块的相对drawable的横向距离
		canvas.translate((int)(0.14 * width), 0);
		drawable.draw(canvas);
		canvas.restore();
	}

}

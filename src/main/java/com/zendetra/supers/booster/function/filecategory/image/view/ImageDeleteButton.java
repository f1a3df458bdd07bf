/*
 * Compound button that inflates its own layout in the constructor, then finds an image view and an
 * overlay view by id in onFinishInflate. The setters forward a drawable resource to the image and
 * an enabled flag to the overlay.
 */
package com.zendetra.supers.booster.function.filecategory.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.R;

public class ImageDeleteButton extends LinearLayout {

	private View transView;
	private ImageView imageView;
	
	public ImageDeleteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// onFinishInflate is only called when this view comes from XML, so an instance built in
		// code keeps null fields and its setters would throw.
		LayoutInflater.from(context).inflate(R.layout.image_click_button_layout, this, true);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		transView = findViewById(R.id.image_click_button_trans);
		imageView = (ImageView) findViewById(R.id.image_click_button_img);
	}
	
	public void setImagViewRes(int drawableRes) {
		imageView.setImageResource(drawableRes);
	}
	
	public void setTransEnable(boolean enabled) {
		transView.setEnabled(enabled);
	}

}

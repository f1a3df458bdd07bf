/*
 * Card for one category of cleanable files. After inflation it caches its child views. bind then
 * fills in the icon, title, size text, description and up to three thumbnails. The card also holds
 * a bottom button, a progress indicator and a completion line, which callers switch with
 * showProgress, hideProgress and showComplete while a clean runs. setClickRange should be called
 * after bind, because it checks whether the thumbnail strip is visible before making it clickable.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class CommonAppDeepCleanItemView extends LinearLayout {
	
	private Context context;
	
	private ImageView icon;
	private TextView title;
    private TextView size;
	private TextView desc;
	private LinearLayout imgDesc;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	
	private View complete;
	private TextView completeDesc;
	
	private View progressBar;
	
	private View bottom;
	private TextView btn;
	
	public CommonAppDeepCleanItemView(Context context) {
		this(context, null);
	}
	
	public CommonAppDeepCleanItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.icon = (ImageView) findViewById(R.id.icon);
		this.title = (TextView) findViewById(R.id.title);
		this.size = (TextView) findViewById(R.id.size);
		this.desc = (TextView) findViewById(R.id.desc);
		this.imgDesc = (LinearLayout) findViewById(R.id.img_desc);
		this.img1 = (ImageView) findViewById(R.id.img1);
		this.img2 = (ImageView) findViewById(R.id.img2);
		this.img3 = (ImageView) findViewById(R.id.img3);
		
		this.complete = findViewById(R.id.complete);
		this.completeDesc = (TextView) findViewById(R.id.complete_desc);
		
		this.progressBar = findViewById(R.id.progress_bar);
        // The progress indicator starts hidden, so the card first shows only its content.
        this.progressBar.setVisibility(View.GONE);
		
		this.bottom = findViewById(R.id.bottom);
		this.btn = (TextView) findViewById(R.id.btn);
	}

	/**
	 * The size is formatted with the 1024-based formatter. Thumbnails come from the first files in
	 * the list, and a null or empty list hides the strip. For example, five files clamp num to 3
	 * and show files 0 to 2 in img1 to img3. Two files show img1 and img2 and hide img3. Every
	 * call ends by hiding the progress indicator.
	 */
	public void bind(int iconResid, int titleResId, long size, String des, ArrayList<File> files, int loadMode) {
		icon.setImageResource(iconResid);
		title.setText(titleResId);
		this.size.setText(FileSizeFormatter.formatFileSizeBy1024(size).toFullString());
		desc.setText(des);
		if (files == null) {
			imgDesc.setVisibility(View.GONE);
		}else{
			int num = files.size();
			// Caps num at three because only three thumbnail slots exist. This keeps the switch
			// within cases 0 to 3.
			num = num <= 3 ? num : 3;
			switch (num) {
			case 0:
				imgDesc.setVisibility(View.GONE);
				break;

			case 1:
				imgDesc.setVisibility(View.VISIBLE);
				img1.setVisibility(View.VISIBLE);
				loadImage(loadMode, files.get(0).getPath(), img1);
				img2.setVisibility(View.GONE);
				img3.setVisibility(View.GONE);
				break;
				
			case 2:
				imgDesc.setVisibility(View.VISIBLE);
				img1.setVisibility(View.VISIBLE);
				loadImage(loadMode, files.get(0).getPath(), img1);
				img2.setVisibility(View.VISIBLE);
				loadImage(loadMode, files.get(1).getPath(), img2);
				img3.setVisibility(View.GONE);
				break;		
				
			case 3:
				imgDesc.setVisibility(View.VISIBLE);
				img1.setVisibility(View.VISIBLE);
				loadImage(loadMode, files.get(0).getPath(), img1);
				img2.setVisibility(View.VISIBLE);
				loadImage(loadMode, files.get(1).getPath(), img2);
				img3.setVisibility(View.VISIBLE);
				loadImage(loadMode, files.get(2).getPath(), img3);
				break;

			default:
				break;
			}
		}
		
		this.progressBar.setVisibility(View.GONE);
	}
	
	// loadMode 2: image, 3: video
	private void loadImage(int loadMode, String filePath, ImageView iv) {
		if (loadMode == 2) {
			ImageLoader.ImageLoaderBean bean = new ImageLoader.ImageLoaderBean(filePath, iv);
			bean.setScaleFactor(3);
			ImageLoader.getInstance(context).displayImage(bean);
		}else if (loadMode == 3) {
			ImageLoader.ImageLoaderBean bean = new ImageLoader.ImageLoaderBean(filePath, iv);
			bean.setScaleFactor(3);
			bean.setImageType(1);
			bean.setShapeType(0);
			ImageLoader.getInstance(context).displayImage(bean);
		}
	}
	
	public void setBottomText(int resId) {
		btn.setText(resId);
	}
	
	public void setBottomText(String text) {
		btn.setText(text);
	}
	
	/**
	 * The bottom area always gets the listener. The thumbnail strip gets it only in modes 2 and 3,
	 * and only if the last bind left the strip visible.
	 */
	public void setClickRange(OnClickListener listener, int loadMode) {
		bottom.setOnClickListener(listener);
		
		if (loadMode == 2 || loadMode == 3) {
			if (imgDesc.getVisibility() == View.VISIBLE) {
				imgDesc.setOnClickListener(listener);
			}
		}
	}
	
	/**
	 * The caller supplies the animation, and each call makes the indicator visible and starts it.
	 */
	public void showProgress(ScaleAnimation animation) {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.startAnimation(animation);
	}
	
	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}
	
	public void setBottomTextColor(int color) {
		btn.setTextColor(color);
	}
	
	/**
	 * The completion line appears on success, or on failure when nothing was freed (cleanSize <=
	 * 0). In the failure case it shows the text of resId. A failure with a positive cleanSize
	 * hides the line. For example, true with 2048 bytes puts the formatted size into the
	 * clean-done string, and false with 0 shows resId's text.
	 */
	public void showComplete(boolean isSuccess, long cleanSize, int resId) {
		if (isSuccess || cleanSize <= 0) {
			complete.setVisibility(View.VISIBLE);
			
			if (isSuccess) {
				String format = getResources().getString(R.string.common_deep_clean_clean_done);
				// This local String shadows the complete view field only inside this block.
				String complete = String.format(format,
						FileSizeFormatter.formatFileSize(cleanSize).toFullString());
				completeDesc.setText(complete);
			}else{
				completeDesc.setText(getResources().getString(resId));
			}
			
		}else{
			complete.setVisibility(View.GONE);
		}
	}
}

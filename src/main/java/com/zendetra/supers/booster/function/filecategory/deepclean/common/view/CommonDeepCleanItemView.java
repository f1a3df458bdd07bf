/*
 * Compact tile showing an icon, a title and a file size split into number and unit. Child views
 * are looked up once in onFinishInflate, so bind works only after the layout has been inflated.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

public class CommonDeepCleanItemView extends RelativeLayout {

	private ImageView icon;
	private TextView sizeNum;
	private TextView sizeUnit;
	private TextView title;

	public CommonDeepCleanItemView(Context context) {
		this(context, null);
	}

	public CommonDeepCleanItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonDeepCleanItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews();
	}

	private void initViews() {
		icon = (ImageView) findViewById(R.id.icon);
		sizeNum = (TextView) findViewById(R.id.size_num);
		sizeUnit = (TextView) findViewById(R.id.size_unit);
		title = (TextView) findViewById(R.id.title);
	}

	/**
	 * FileSizeFormatter.formatFileSize splits the size into mSize and mUnit.mFullValue, which go
	 * into separate text views. CommonAppDeepCleanActivity.showSize uses the same split.
	 */
	public void bind(int iconResId, long size, int titleResId) {
		icon.setImageResource(iconResId);

		FileSizeFormatter.FileSize fileSize = FileSizeFormatter
				.formatFileSize(size);
		sizeNum.setText(fileSize.mSize);
		sizeUnit.setText(fileSize.mUnit.mFullValue);

		title.setText(titleResId);
	}

}

/*
 * Category row that switches between three scan states: scanning, done with nothing found, and
 * done with results. Each state sets four things together: the visibility of the middle and right
 * areas, the loading indicator's process mode, and the click wrapper's listener and background. As
 * a result the row is clickable only when results exist. Views are cached in onFinishInflate,
 * which must run before setScanning or setScanDone.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.filecategory.view.FileCategoryItemProcessView;

public class CommonDeepCleanView extends RelativeLayout {
	
	private ImageView leftIcon;
	private TextView leftTitle;
	private TextView leftOccupySize;
	private View middle;
	private View clickWrapper;
	private View right;
	private FileCategoryItemProcessView loading;

	public CommonDeepCleanView(Context context) {
		this(context, null);
	}

	public CommonDeepCleanView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonDeepCleanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initViews();
	}

	private void initViews() {
		leftIcon = (ImageView) findViewById(R.id.common_deep_clean_item_view_left_icon);
		leftTitle = (TextView) findViewById(R.id.common_deep_clean_item_view_left_title);
		leftOccupySize = (TextView) findViewById(R.id.common_deep_clean_item_view_left_occupy_size);
		middle = findViewById(R.id.common_deep_clean_item_view_middle);
		clickWrapper = findViewById(R.id.common_deep_clean_item_view_click_wrapper);
		right = findViewById(R.id.common_deep_clean_item_view_right);
		loading = (FileCategoryItemProcessView) findViewById(R.id.common_deep_clean_item_view_loading);
	}
	
	public void setScanning() {
		//扫描中，只显示loading
		middle.setVisibility(View.GONE);
		// INVISIBLE, unlike GONE, keeps the right area's space reserved while it is hidden.
		right.setVisibility(View.INVISIBLE);
		loading.setProcess(FileCategoryItemProcessView.PROCESS_LOADING);
        // Clearing the listener and setting a plain white background removes any click handler and
        // pressed-state selector left over from an earlier done state.
        clickWrapper.setOnClickListener(null);
        clickWrapper.setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * Any summary of zero or less counts as empty. For example, 0 shows the empty mark with no
	 * click handling, while 3 reveals the middle and right areas and attaches clickListener.
	 */
	public void setScanDone(int summary, OnClickListener clickListener) {
		if (summary <= 0) {
			//扫描完成，并且没有内容，只显示done，背景为白色
			
			middle.setVisibility(View.GONE);
			right.setVisibility(View.INVISIBLE);
			loading.setProcess(FileCategoryItemProcessView.PROCESS_EMPTY);
            clickWrapper.setOnClickListener(null);
            clickWrapper.setBackgroundColor(Color.WHITE);
		}else{
			//扫描完成，有内容，右侧有数字和展开图标，设置空白View状态
			middle.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			loading.setProcess(FileCategoryItemProcessView.PROCESS_GONE);
            clickWrapper.setOnClickListener(clickListener);
            // The selector background gives press feedback only in this clickable state.
            clickWrapper.setBackgroundResource(R.drawable.filcategory_sec_item_bg_selector);
		}
		
		
	}

}

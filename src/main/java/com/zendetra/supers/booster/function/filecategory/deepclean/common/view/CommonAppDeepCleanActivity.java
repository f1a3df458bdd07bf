/*
 * Base screen for a single-app deep-clean page. onCreate inflates a shared layout and wires up the
 * title bar, status-bar padding, list, list header and empty view, keeping them in protected
 * fields for subclasses. A ScrollListener reads listView and headView to move the floating-title
 * scroll view, so those fields must be set before the listener runs. Subclasses call showSize to
 * show a formatted total in the scroll view's title area.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.common.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardActivity;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.view.FloatTitleScrollView;

public class CommonAppDeepCleanActivity extends PrivacyConfirmGuardActivity {
	
	protected CommonTitle titleBar;
	protected FloatTitleScrollView scrollView;
	protected ListView listView;
    protected View headView;
	
	protected View emptyView;
	
	public Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_deep_clean_layout);
		appContext = getApplicationContext();
		
		initViews();
	}
	
	private void initViews() {
		titleBar = (CommonTitle) findViewById(R.id.common_deep_clean_single_title);
		titleBar.setBackGroundTransparent();
		titleBar.setOnBackListener(new BackListener(this));
		
		// Adds the status bar height to the top area, so that content there is laid out below the
		// status bar.
		ColorStatusBarUtil.appendStatusBarHeight(findViewById(R.id.common_deep_clean_main_top));
		
		scrollView = (FloatTitleScrollView) findViewById(R.id.common_deep_clean_single_scrollview);
		
		listView = (ListView) findViewById(R.id.common_deep_clean_single_list);
		// Passing the list as parent without attaching lets the header take its layout params from
		// the list. addHeaderView then makes it item 0, whose height ScrollListener uses to
		// compute offsets.
		headView = LayoutInflater.from(this).inflate(R.layout.fragment_clean_main_head_for_space, listView, false);
		listView.addHeaderView(headView);
		
		// setOverScrollMode exists only from API 9, hence the version check.
		if (Build.VERSION.SDK_INT >= 9) {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		// Only looked up here. It is not passed to listView.setEmptyView.
		emptyView = findViewById(R.id.common_deep_clean_single_list_no_content);

        listView.setOnScrollListener(new ScrollListener(this));
	}
	
	/**
	 * Splits the byte count into a number and a unit through FileSizeFormatter and shows them
	 * beside a fixed suggestion title. It relies on scrollView already being set in onCreate.
	 */
	protected void showSize(long size) {
		FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(size);
		
		this.scrollView.setSizeText(fileSize.mSize);
		this.scrollView.setTitleText(getString(R.string.deep_clean_single_page_title_suggestion));
		this.scrollView.setUnitText(fileSize.mUnit.mFullValue);
	}

}

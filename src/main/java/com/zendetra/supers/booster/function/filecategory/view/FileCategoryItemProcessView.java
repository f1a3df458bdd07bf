/*
 * Layout that switches between a loading state (text plus progress wheel), an empty state (image
 * plus text) and being fully hidden. Both constructors inflate the same child layout into this
 * view and then select the loading state, so a new instance starts visible and loading. setProcess
 * chooses the state from one of three int constants, and setEmptyText changes only the empty-state
 * message.
 */
package com.zendetra.supers.booster.function.filecategory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.view.ProgressWheel;

public class FileCategoryItemProcessView extends RelativeLayout
{
	private TextView mLoadingText;
	private ProgressWheel mLoadingView;
	private ImageView mEmptyImage;
	private TextView mEmptyText;
	
	public FileCategoryItemProcessView(Context context)
	{
		super(context);
		mLoadingText = null;
		mLoadingView = null;
		mEmptyImage = null;
		mEmptyText = null;
		initViews();
	}
	
	public FileCategoryItemProcessView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mLoadingText = null;
		mLoadingView = null;
		mEmptyImage = null;
		mEmptyText = null;
		initViews();
	}
	
	private void initViews()
	{
		// Passing this as the root attaches the inflated children directly to this layout, so the
		// findViewById calls below can reach them.
		LayoutInflater.from(getContext()).inflate(R.layout.fragment_filecategory_sec_list_item_process_view, this);
		
		mLoadingText = (TextView) findViewById(R.id.filecategory_sec_item_loading_text);
		
		mLoadingView = (ProgressWheel) findViewById(R.id.filecategory_sec_item_loading_view);
		
		mEmptyImage = (ImageView) findViewById(R.id.filecategory_sec_item_empty_image);
		
		mEmptyText = (TextView) findViewById(R.id.filecategory_sec_item_empty_text);
		
		// The four child views must be looked up before this call, because setProcess dereferences
		// each of them.
		setProcess(PROCESS_LOADING);
	}
	
	public static final int PROCESS_LOADING = 1;
	public static final int PROCESS_EMPTY = 2;
	public static final int PROCESS_GONE = 3;
	
	/**
	 * Any value other than the three constants matches no branch and leaves all visibilities as
	 * they were.
	 */
	public void setProcess(int type)
	{
		if (type == PROCESS_LOADING)
		{
			mLoadingText.setVisibility(VISIBLE);
			mLoadingView.setVisibility(VISIBLE);
			mEmptyImage.setVisibility(GONE);
			mEmptyText.setVisibility(GONE);
			setVisibility(VISIBLE);
		}
		else if (type == PROCESS_EMPTY)
		{
			mLoadingText.setVisibility(GONE);
			mLoadingView.setVisibility(GONE);
			mEmptyImage.setVisibility(VISIBLE);
			mEmptyText.setVisibility(VISIBLE);
			setVisibility(VISIBLE);
		}
		else if (type == PROCESS_GONE)
		{
			// Only the parent is hidden; the children keep their last visibilities for the next
			// time the layout is shown.
			setVisibility(GONE);
		}
	}
	
	public void setEmptyText(CharSequence charSequence)
	{
		mEmptyText.setText(charSequence);
		return;
	}
	
	public void setEmptyText(int stringResId)
	{
		mEmptyText.setText(stringResId);
		return;
	}
}

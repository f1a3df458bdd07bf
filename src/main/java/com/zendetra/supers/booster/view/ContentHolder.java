/*
 * Wraps one root view so subclasses can look up and cast its child widgets by id and change the
 * root's visibility and enabled state. The root is set either through the constructor or through
 * setContentView(). Every other method delegates to that stored view.
 */
package com.zendetra.supers.booster.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Convenience Content View Holder Wrapper for View/Layout elements.
 */
public abstract class ContentHolder {
	
	/**
	 * Every delegate method dereferences this, so it must be set before any lookup, visibility or
	 * enabled call, or a NullPointerException follows.
	 */
	private View mContentView;
	
	/**
	 * With this constructor a subclass must call setContentView() before using any other method.
	 */
	public ContentHolder() {
		//nothing
	} 
	
	public ContentHolder(View contentView) {
		setContentView(contentView);
	} 
	
	public final void setContentView(View contentView) {
		mContentView = contentView;
	}
	
	public final View getContentView() {
		return mContentView;
	}
	
	public final View findViewById(int id) {
		return mContentView.findViewById(id);
	}
	
	public void setVisibility(int visibility) {
		mContentView.setVisibility(visibility);
	}
	
	public int getVisibility() {
		return mContentView.getVisibility();
	}
	
	public void setEnabled(boolean enabled) {
		mContentView.setEnabled(enabled);
	}
	
	/**
	 * Each typed getter casts the lookup result. A missing id gives null, and a view of another
	 * type throws ClassCastException.
	 */
	public TextView getTextView(int id) {
		return (TextView) findViewById(id);
	}
	
	public ImageView getImageView(int id) {
		return (ImageView) findViewById(id);
	}
	
	public Button getButton(int id) {
		return (Button) findViewById(id);
	}
	
	public CheckBox getCheckBox(int id) {
		return (CheckBox) findViewById(id);
	}
	
	public EditText getEditText(int id) {
		return (EditText) findViewById(id);
	}
}

package com.zendetra.supers.booster.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendetra.supers.booster.view.ContentHolder;

public abstract class CommonViewHolder<T> extends ContentHolder {
	public Context mContext;

	/**
	 * Inflates res without attaching it to parent and sets mContext before initView, so initView
	 * may use it; initView runs before a subclass's own field initialisers and constructor body.
	 */
	public CommonViewHolder(Context context,int res,ViewGroup parent) {
		View root= LayoutInflater.from(context).inflate(res, parent,false);
		this.mContext = context;
		setContentView(root);
		initView();
	}

	/**
	 * init views ,do not add data in this function, because it will be called
	 * once time
	 */
	public abstract void initView();

	/**
	 * total function, you can call this function, if you want to update data
	 */
	public abstract void updateView(int position, T data);
}

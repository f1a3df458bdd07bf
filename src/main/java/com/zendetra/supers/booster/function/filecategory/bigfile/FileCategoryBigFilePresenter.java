/*
 * Presenter for the big-file screen that binds one BigFileFragment to its activity when it is
 * constructed.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.activity.base.PresenterBinder;

/**
 * 大文件presenter
 */
public class FileCategoryBigFilePresenter extends ActivityPresenter{

	public FileCategoryBigFilePresenter(FileCategoryBigFileActivity activity) {
		super(activity);
		
		PresenterBinder.bind(this, activity, new BigFileFragment());
	}

	/**
	 * Left empty, so any request to switch fragments is ignored and the bound fragment stays
	 * shown.
	 */
	@Override
	protected void showFragment(BaseFragment fragment, Class<? extends BaseFragment> fragmentClass, Bundle args) {
		// 仅有一个页面，不支持切换
	}
}

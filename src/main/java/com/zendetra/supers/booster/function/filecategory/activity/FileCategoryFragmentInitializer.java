/*
 * Sets the file-category activity's base layout and places the default image category fragment in
 * its main content container when the presenter is built.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.filecategory.image.FileCategorySecFragment;

public class FileCategoryFragmentInitializer extends ActivityPresenter {

    public FileCategoryFragmentInitializer(FileCategoryActivity activity) {
        super(activity);
        activity.setContentView(R.layout.activity_relativelayout_base);

        // default filecategory
        FileCategorySecFragment filecategory = new FileCategorySecFragment();

        // The fragment is tagged with its class name so the fragment manager can find it by that
        // tag. commitAllowingStateLoss lets the commit proceed even after the activity's state is
        // saved, but then the transaction may be lost on restore.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.main_content, filecategory, FileCategorySecFragment.class.getName());
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void showFragment(BaseFragment fragment, Class<? extends BaseFragment> cls, Bundle data) {
    }
}

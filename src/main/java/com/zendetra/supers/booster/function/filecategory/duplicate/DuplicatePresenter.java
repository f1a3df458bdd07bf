/*
 * Builds the duplicate-photo screen. The constructor sets the activity's layout and adds a
 * DuplicatePhotoFragment into its container. Later, showFragment stacks a DuplicateDetailFragment
 * over that fragment when that class is requested. Both transactions commit allowing state loss,
 * so they do not throw after the activity state is saved, but such a change may be lost on
 * restore.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.filecategory.image.DuplicateDetailFragment;

public class DuplicatePresenter extends ActivityPresenter {

    public DuplicatePresenter(DuplicatePhotoActivity sherlockActivity) {
        super(sherlockActivity);
        // The layout is set first because the container id used by the transaction below must
        // exist in it.
        sherlockActivity.setContentView(R.layout.duplicate_image_activity_layout);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        DuplicatePhotoFragment fragment = new DuplicatePhotoFragment();
        transaction.add(R.id.duplicate_image_container, fragment, DuplicatePhotoFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(BaseFragment fragment, Class<? extends BaseFragment> targetFragment, Bundle bundle) {
        // Only the detail class is handled and any other target is ignored. The detail fragment is
        // added over the list instead of replacing it, and its back-stack entry lets Back remove
        // it and show the list again.
        if (DuplicateDetailFragment.class.equals(targetFragment)) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            DuplicateDetailFragment detailFragment = new DuplicateDetailFragment();
            detailFragment.setArguments(bundle);
            transaction.add(R.id.duplicate_image_container, detailFragment, targetFragment.getName());
            transaction.addToBackStack(targetFragment.getName());
            transaction.commitAllowingStateLoss();
        }
    }
}

package com.zendetra.supers.booster.function.applock.intruder;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.applock.activity.fragment.ImageShareFragment;

public class IntruderGalleryHost extends ActivityPresenter {
    public IntruderGalleryHost(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        setupFragment();
    }

    @Override
    protected void showFragment(BaseFragment baseFragment, Class<? extends BaseFragment> cls, Bundle bundle) {
        // Ignores cls: every fragment start from the gallery opens ImageShareFragment in the same
        // container.
        ImageShareFragment.show(R.id.intruder_gallery_fragment_content, bundle, getFragmentManager());
    }

    private void setupFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        IntruderGalleryFragment intruderGalleryFragment = new IntruderGalleryFragment();
        transaction.add(R.id.intruder_gallery_fragment_content, intruderGalleryFragment, IntruderGalleryHost.class.getSimpleName());
        // Does not throw if state is already saved, but the added fragment can then be lost when
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}

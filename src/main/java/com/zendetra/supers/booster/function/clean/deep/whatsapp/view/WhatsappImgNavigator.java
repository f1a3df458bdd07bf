/*
 * Sets up the duplicate-image screen for its activity. The constructor sets the layout and adds
 * the list fragment, which receives this navigator, to the container. showFragment opens the
 * detail fragment on top of the list and passes the caller's bundle as its arguments, which is
 * where the detail fragment reads its start index.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;

public class WhatsappImgNavigator extends ActivityPresenter {
    public WhatsappImgNavigator(WhatsappImgActivity activity) {
        super(activity);
        activity.setContentView(R.layout.duplicate_image_activity_layout);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        WhatsappImgFragment listFragment = new WhatsappImgFragment(this);
        transaction.add(R.id.duplicate_image_container, listFragment, WhatsappImgFragment.class.getName());
        // Committing with state loss allowed means the transaction still runs if the activity's
        // state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(BaseFragment fromFragment, Class<? extends BaseFragment> clazz, Bundle bundle) {
        // Requests for any other fragment class are ignored.
        if (WhatsappImgDetailFragment.class.equals(clazz)) {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            WhatsappImgDetailFragment detailFragment = new WhatsappImgDetailFragment();
            detailFragment.setArguments(bundle);
            transaction.add(R.id.duplicate_image_container, detailFragment, clazz.getName());
            // The back stack entry lets back remove the detail fragment and return to the list.
            transaction.addToBackStack(clazz.getName());
            transaction.commitAllowingStateLoss();
        }
    }
}

/*
 * Presenter that shows image files in an ImageShareFragment. The constructor turns a File[] from
 * the shared data store into a list of paths. Every fragment request, whatever target it names,
 * goes into the same ImageShareFragment setup.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.applock.activity.fragment.ImageShareFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppLockImageShareActivity2 extends ActivityPresenter {
    public AppLockImageShareActivity2(FragmentActivity activity) {
        super(activity);
        activity.setContentView(R.layout.app_lock_image_share_activity);
        // The images come under "data_hub_key", put there by the screen that starts this one
        // (TestTransitActivities); they open in the viewer, which shares and deletes them.
        Object files = SharedDataStore.get("data_hub_key");
        // Anything other than a non-empty File[] (null, another type, zero files) leaves the
        // content view empty.
        if (files instanceof File[] && ((File[]) files).length > 0) {
            List<String> paths = new ArrayList<String>();
            for (File file : (File[]) files) {
                paths.add(file.getPath());
            }
            // Opens at the first image (index 0) with the third flag set.
            addFragment(ImageShareFragment.createArguments(paths, 0, true));
        }
    }

    @Override
    protected void showFragment(BaseFragment demoFragment,
                        Class<? extends BaseFragment> targetFragment,
                        Bundle data) {
        // The demo and target fragment arguments are ignored; only the bundle is used.
        addFragment(data);
    }

    /**
     * Reads the paths under "param1", the start index under "param2" and the flag under "param3";
     * a missing array reaches newInstance as null.
     */
    private void addFragment( Bundle data) {
        ImageShareFragment fragment = ImageShareFragment.newInstance(
                data.getStringArray("param1"),
                data.getInt("param2"),
                data.getBoolean("param3"));
        FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.add(R.id.content_view, fragment, ImageShareFragment.class.getSimpleName());
        fm.addToBackStack(ImageShareFragment.class.getName());
        // Allowing state loss means a commit after the activity saved its state does not throw,
        // and the back-stack entry lets back remove the fragment.
        fm.commitAllowingStateLoss();
    }
}

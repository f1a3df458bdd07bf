/*
 * Chooses which image fragment an activity opens with and switches between them. The one-argument
 * constructor always starts with the album grid. The other constructor picks the album grid, an
 * album's image list or the image detail from the entry string, passes entryParams to the latter
 * two, and binds nothing for any other string. showFragment creates a new ImageAlbumFragment or
 * ImageDetailFragment with the given bundle and ignores other classes.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.activity.base.PresenterBinder;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryImageActivity;

public class ImageFragmentController extends ActivityPresenter {
    public ImageFragmentController(FileCategoryImageActivity activity) {
        super(activity);
        PresenterBinder.bind(this, activity, new AlbumListFragment());
    }

    public ImageFragmentController(FileCategoryImageActivity activity, String entryFragment, Bundle entryParams) {
        super(activity);
        if ("entry_album_fragment".equals(entryFragment)) {
            PresenterBinder.bind(this, activity, new AlbumListFragment());
        } else if ("entry_image_list_fragment".equals(entryFragment)) {
            PresenterBinder.bindWithArguments(this, activity, new ImageAlbumFragment(), entryParams);
        } else if ("entry_image_detail_fragment".equals(entryFragment)) {
            PresenterBinder.bindWithArguments(this, activity, new ImageDetailFragment(), entryParams);
        }

    }

    @Override
    protected void showFragment(BaseFragment prev, Class<? extends BaseFragment> fragmentClass, Bundle initBundle) {
        if (ImageAlbumFragment.class.equals(fragmentClass)) {
            PresenterBinder.switchFragment(this, new ImageAlbumFragment(), initBundle);
        } else if (ImageDetailFragment.class.equals(fragmentClass)) {
            PresenterBinder.switchFragment(this, new ImageDetailFragment(), initBundle);
        }

    }

}

/*
 * Listens to the fragment's progress wheel. When progress reaches exactly 1.0, it asks the
 * fragment to update the visibility of the list, the empty text and the delete bar, with
 * animation.
 */
package com.zendetra.supers.booster.function.appmanager.fragment;

import com.zendetra.supers.booster.view.ProgressWheel;

class ProgressCallback implements ProgressWheel.ProgressWheelListener {

    final AppManagerFragment fragment;

    ProgressCallback(AppManagerFragment apkManagerFragment) {
        fragment = apkManagerFragment;
    }

    @Override
    public void onProgress(float progress) {
        if (progress == 1.0f) {
            fragment.updateVisibility(true);
        }
    }
}

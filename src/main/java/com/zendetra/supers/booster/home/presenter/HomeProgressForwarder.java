/*
 * Animator target that passes each interpolated progress value to the MainHomePresenter in
 * presenter, which must be assigned before animating.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.common.AnimatorObject;

class HomeProgressForwarder implements AnimatorObject
{

    MainHomePresenter presenter;

    HomeProgressForwarder()
    {
    }

    public void setInterpolated(float progress)
    {
        this.presenter.applyProgress(progress);
    }
}

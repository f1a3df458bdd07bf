package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.common.AnimatorObject;

/**
 * Animator target whose setInterpolated, found by property name, passes progress to
 * RamPanelPresenter.applyProgress.
 */
class RamProgressForwarder implements AnimatorObject
{

    RamPanelPresenter presenter;

    RamProgressForwarder()
    {
    }

    public void setInterpolated(float progress)
    {
        presenter.applyProgress(progress);
    }
}

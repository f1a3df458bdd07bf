package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.common.AnimatorObject;

class StoragePanelPresenter$1 implements AnimatorObject
{

    MainHomePresenter presenter;

    StoragePanelPresenter$1()
    {
    }

    /**
     * Passes each value it receives to MainHomePresenter.applyProgress.
     */
    public void setInterpolated(float progress)
    {
        this.presenter.applyProgress(progress);
    }
}

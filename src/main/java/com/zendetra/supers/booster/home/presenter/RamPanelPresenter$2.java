package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.common.AnimatorObject;

class RamPanelPresenter$2 implements AnimatorObject
{

    RamPanelPresenter presenter;

    RamPanelPresenter$2()
    {
    }

    /**
     * Passes each value it receives to RamPanelPresenter.applyProgress.
     */
    public void setInterpolated(float progress)
    {
        presenter.applyProgress(progress);
    }
}

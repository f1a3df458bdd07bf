/*
 * Animator target whose setPreinstallCount passes each animated integer to the promotion
 * presenter's view as the preinstall count.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.common.AnimatorObject;

class DailyLeadTipPresenter$3 implements AnimatorObject
{

    final PromotionPresenter presenter;

    DailyLeadTipPresenter$3(PromotionPresenter promotionpresenter)
    {
        presenter = promotionpresenter;
    }

    public void setPreinstallCount(int i)
    {
        presenter.view.setPreinstallCount(i);
    }
}

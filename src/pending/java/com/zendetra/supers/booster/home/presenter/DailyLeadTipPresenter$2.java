/*
 * Animator target whose setAutostartCount passes each animated integer to the promotion
 * presenter's view as the autostart count.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.common.AnimatorObject;

class DailyLeadTipPresenter$2 implements AnimatorObject {

    final PromotionPresenter presenter;

    DailyLeadTipPresenter$2(PromotionPresenter promotionpresenter)
    {
        presenter = promotionpresenter;
    }

    public void setAutostartCount(int i)
    {
        presenter.view.setAutostartCount(i);
    }
}

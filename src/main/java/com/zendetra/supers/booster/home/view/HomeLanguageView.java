/*
 * Shows a language tip dialog from the home page when applyLanguage is called. Any tip dialog this
 * view already has on screen is replaced. After a dialog is shown, the tip is recorded as shown.
 * The presenter is built in a field initializer, which Java runs after super(context) returns.
 */
package com.zendetra.supers.booster.home.view;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.presenter.HomePresenter;
import com.zendetra.supers.booster.home.presenter.LanguagePresenter;
import com.zendetra.supers.booster.language.LanguageTiper;

public class HomeLanguageView extends BasePage implements LanguageAware {
    private final HomePresenter presenter = new LanguagePresenter(getController(), this);
    private ConfirmDialog languageDialog;

    public HomeLanguageView(HomeContext context) {
        super(context);
    }


    @Override
    public void applyLanguage(LanguageTiper.LanguageTipsBean tipsBean) {
        HomeActivity activity = getController().getActivity();
        // A finishing activity should not host a new dialog, so nothing is shown or marked.
        if (activity.isFinishing()) {
            return;
        }
        // Closing the previous dialog before replacing the field keeps this view from leaving an
        // earlier one open and unreachable.
        if (languageDialog != null && languageDialog.isShowing()) {
            languageDialog.dismiss();
        }
        languageDialog = LanguageTiper.createTipDialog(activity, tipsBean);
        languageDialog.showAtHeight();

        LanguageTiper.markTipShown();
    }
}

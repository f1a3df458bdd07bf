package com.zendetra.supers.booster.message.popup;

import android.view.View;

/**
 * Close button of the text dialog. It goes through dismiss so the close is reported and faded.
 */
class TextDialogCloseListener implements View.OnClickListener
{
    final RemotePopUpDialogActivity activity;

    TextDialogCloseListener(RemotePopUpDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.dismiss();
    }
}

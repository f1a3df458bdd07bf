/*
 * Sends a tap on the image dialog's close button to the activity's dismiss, which reports the
 * close and fades out.
 */
package com.zendetra.supers.booster.message.popup;

import android.view.View;

class ImageDialogCloseListener implements View.OnClickListener
{
    final RemotePopUpDialogActivity activity;

    ImageDialogCloseListener(RemotePopUpDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.dismiss();
    }

}

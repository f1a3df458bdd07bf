/*
 * Detail click that sends GuardService a command intent with code 3, asking it to open the boost
 * screen with the toast's mapped type code, and then destroys the toast.
 */
package com.zendetra.supers.booster.function.toast.ui;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.service.TransitHelper;

class DetailClickListener implements View.OnClickListener {
    final BaseToast toast;

    DetailClickListener(BaseToast toast) {
        this.toast = toast;
    }

    @Override
    public void onClick(View v) {
        Intent intent = GuardService.createCommandIntent(toast.context, 3,
                TransitHelper.createBundle(toast.context, "BoostMainActivity",
                        toast.mapTypeCode(toast.toastType)));
        toast.context.startService(intent);
        toast.controller.destroy();
    }
}

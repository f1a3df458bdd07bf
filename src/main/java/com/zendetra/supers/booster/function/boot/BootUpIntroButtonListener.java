/*
 * Handles a click on the intro button with the same steps as the main button listener: it starts
 * GuardService with command 7 and arguments from 2 and the entrance, then closes the pop-up.
 */
package com.zendetra.supers.booster.function.boot;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.util.log.Loger;

class BootUpIntroButtonListener implements View.OnClickListener {
    final BootPopUpPresenter2 owner;

    BootUpIntroButtonListener(BootPopUpPresenter2 bootPopUpPresenter2) {
        owner = bootPopUpPresenter2;
    }

    @Override
    public void onClick(View v) {
        Loger.d("BootPopUpPresenter", "click button");
        // 启动GuardService
        Intent intent = GuardService.createCommandIntent(owner.context, 7,
                PopUpParams.createArguments(2, owner.bootInfo.getEntrance()));
        owner.context.startService(intent);
        // Dismiss comes after startService; the presenter's shown flag turns it into a no-op if
        // the pop-up has already closed.
        owner.dismiss();
    }
}

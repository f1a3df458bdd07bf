/*
 * Handles a click on the pop-up's main button: it sends command 7 to GuardService with arguments
 * built from 2 and the pop-up's entrance, then closes the pop-up.
 */
package com.zendetra.supers.booster.function.boot;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.util.log.Loger;

class BootUpButtonListener implements View.OnClickListener {
    final BootPopUpPresenter2 owner;

    BootUpButtonListener(BootPopUpPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Loger.d("BootPopUpPresenter", "click button");
        // 启动GuardService
        Intent intent = GuardService.createCommandIntent(owner.context, 7,
                PopUpParams.createArguments(2, owner.bootInfo.getEntrance()));
        // The service is started before dismiss runs, so the command is sent even though the
        // window disappears immediately afterwards.
        owner.context.startService(intent);
        owner.dismiss();
    }
}

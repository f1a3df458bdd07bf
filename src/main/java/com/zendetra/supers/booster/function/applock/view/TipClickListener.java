/*
 * Any click on the tip's view calls hide(), which does nothing once the tip is already removed.
 */
package com.zendetra.supers.booster.function.applock.view;

import android.view.View;

/**
* Tap anywhere to hide this tip
*/
class TipClickListener implements View.OnClickListener {

    final CameraAuthTip tip;

    TipClickListener(CameraAuthTip cameraAuthTip) {
        tip = cameraAuthTip;
    }

    @Override
    public void onClick(View view) {
        tip.hide();
    }
}

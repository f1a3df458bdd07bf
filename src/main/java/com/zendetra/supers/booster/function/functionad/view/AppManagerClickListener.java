/*
 * Handles the button of the disable card. It counts the click, opens AppManagerActivity, and two
 * seconds later posts an AppManagerFinishEvent on the main thread through PostFinishEventTask.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.appmanager.activity.AppManagerActivity;

class AppManagerClickListener implements View.OnClickListener {
    final AppManagerDisableCard card;

    AppManagerClickListener(AppManagerDisableCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.reportClick();

        Intent intent = AppManagerActivity.createIntent(card.getContext(), -1);
        card.launchIntent(intent);

        // The 2000 ms delay starts after the activity launch has been requested.
        BCleanerApplication.postToMainThreadDelayed(new PostFinishEventTask(this), 2000);
    }
}

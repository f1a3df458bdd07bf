/*
 * Click handler on the autostart page that opens the system autostart list activity and then
 * reports the "pre_cli" statistic with value 1. It does both on every click.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.function.boost.activity.AutostartSystemListActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class AutostartSettingsClickListener implements View.OnClickListener {
    final AutoStartFragment fragment;

    AutostartSettingsClickListener(AutoStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment's activity is the context for the explicit intent.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(),
                AutostartSystemListActivity.class));
        StatisticsReporter.report("pre_cli", 1);
    }
}

/*
 * Reports one shortcut click event to statistics when created, and finishes itself on stop so it
 * is not left behind after the user moves on.
 */
package com.zendetra.supers.booster.shortcut;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.log.Loger;

public class ShortcutAppStoreTransitActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Loger.i("shuffleLog", "上传快捷方式的点击");
        StatisticsReporter.report("appstore_cli", "3");
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}

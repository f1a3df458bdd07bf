/*
 * Hosts the file-category screen: the base activity asks createPresenter for a
 * FileCategoryFragmentInitializer, which later gets the first chance to handle Back. Entering the
 * screen reports a "spa_enter" statistics event, and createIntent builds the launch intent with
 * two extras. The ImageLoader cache is cleared when the activity is destroyed or the system
 * reports low memory.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;

public class FileCategoryActivity extends BaseFragmentActivity {
    @Override
    protected ActivityPresenter createPresenter() {
        return createFileCategoryPresenter();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The saved bundle is not passed on; null goes to the base class, as on a fresh launch.
        super.onCreate(null);
        StatisticsBean statisticsBean = StatisticsBean.create();
        statisticsBean.operationId = "spa_enter";
        StatisticsReporter.report(statisticsBean);
    }

    protected FileCategoryFragmentInitializer createFileCategoryPresenter() {
        return new FileCategoryFragmentInitializer(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Sets the app's class loader on the bundle so that app-defined Parcelable values in it
        // can be unmarshalled.
        outState.setClassLoader(getClass().getClassLoader());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        savedInstanceState.setClassLoader(getClass().getClassLoader());
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The cast holds because createPresenter returns this initializer. The default back action
        // runs only when the initializer reports it did not handle the press.
        if (!((FileCategoryFragmentInitializer) getPresenter()).handleBackPressed()) {
           super.onBackPressed();
        }
    }

    public static Intent createIntent(Context context, int enterStatistics,float inUsedStoragePercentage) {
        Intent intent = new Intent(context, FileCategoryActivity.class);
        intent.putExtra("extra_for_enter_statistics", enterStatistics);
        intent.putExtra("extra_key_in_used_storage_percentage", inUsedStoragePercentage);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.clear();
    }
}

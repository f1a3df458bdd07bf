/*
 * Host activity for the notification box screen. createPresenter builds a
 * NotificationBoxPresenter, which binds the NotificationBoxFragment, and the activity binds the
 * shared icon loader from onCreate to onDestroy. createIntent stores the entry source as an extra;
 * onCreate reads it back and reports it, and the fragment later reads it through getEnterSource.
 * Back presses are offered to the presenter before the default handling runs.
 */
package com.zendetra.supers.booster.notification.notificationbox.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

public class NotificationBoxActivity extends BaseFragmentActivity {

    private int enterSource;

    @Override
    protected ActivityPresenter createPresenter() {
        return createNotificationBoxPresenter();
    }

    protected NotificationBoxPresenter createNotificationBoxPresenter() {
        return new NotificationBoxPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // null is passed instead of savedInstanceState, so the base class gets no saved state when
        // the activity is recreated.
        super.onCreate(null);
        IconLoader.ensureInitSingleton(getApplicationContext());
        IconLoader.getInstance().bindServicer(this);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 is the default when the extra is absent. Only a source that was actually supplied
            // is reported.
            enterSource = intent.getIntExtra("extra_for_enter_statistics", -1);
            if (enterSource != -1) {
                StatisticsReporter.report("notify_box_enter", enterSource);
            }
        }
    }

    public int getEnterSource() {
        return enterSource;
    }

    @Override
    public void onBackPressed() {
        // If the presenter does not consume the back press, the default handling runs. An
        // IllegalStateException thrown from it is turned into a plain finish().
        if (!((NotificationBoxPresenter) getPresenter()).handleBackPressed()) {
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the bindServicer call in onCreate.
        IconLoader.getInstance().unbindServicer(this);
        super.onDestroy();
    }

    public static Intent createIntent(Context context, int enterSource) {
        Intent intent = new Intent(context, NotificationBoxActivity.class);
        intent.putExtra("extra_for_enter_statistics", enterSource);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is required for startActivity to succeed.
        if (! (context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}

/*
 * Landing screen for a tapped test notification. It reads the style and entrance extras,
 * defaulting to 0, and passes them to the shared NotificationLimitManager through onClickOrDelete.
 */
package com.zendetra.supers.booster.notification.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.limit.NotificationLimitManager;

public class EndActivity extends BaseActivity {
    private NotificationLimitManager limiter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_activity_content_layout);

        limiter = NotificationHub.getInstance().getLimiter();
        Intent intent = getIntent();
        int style = intent.getIntExtra("extra_style",0);
        int entrance = intent.getIntExtra("extra_entrance",0);
        // Runs in every onCreate, so an activity recreated after a configuration change reports
        // again.
        limiter.onClickOrDelete(style, entrance);
    }

    public static Intent createIntent(Context context,int style,int entrance){
        Intent i = new Intent();
        i.setClass(context.getApplicationContext(), EndActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)){
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("extra_style",style);
        i.putExtra("extra_entrance",entrance);
        return i;
    }
}

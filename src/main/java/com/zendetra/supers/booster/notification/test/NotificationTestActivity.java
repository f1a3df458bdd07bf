/*
 * Test screen with two buttons that each post a sample notification through the shared
 * NotificationLimitManager. A click picks a style and entrance pair and asks the limiter whether
 * it may show. If so, the notification is built, posted and recorded; otherwise a toast names the
 * style that is full. Each notification opens EndActivity when tapped and sends a
 * NotificationLimitBroadcast intent when dismissed.
 */
package com.zendetra.supers.booster.notification.test;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.notification.NotificationBuilder;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.limit.NotificationLimitBroadcast;
import com.zendetra.supers.booster.notification.limit.NotificationLimitManager;

public class NotificationTestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Running counter. buildNotification writes the current value into the text and then
     * increments it, so the first click shows id 250 while notify posts with 251. Each post uses a
     * new id, so earlier notifications stay.
     */
    private int notificationId = 250;
    private NotificationManager notificationManager;
    private View guideView;
    private View promoteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_test_content_layout);
        this.notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        this.guideView = findViewById(R.id.guide);
        this.promoteView = findViewById(R.id.promoter);
        this.guideView.setOnClickListener(this);
        this.promoteView.setOnClickListener(this);
    }

    private Notification buildNotification(int style,int entrance){
        Context context = BCleanerApplication.getAppContext();
        // Request code is 100 for style 2 and 101 otherwise. With FLAG_UPDATE_CURRENT,
        // notifications with the same code share one PendingIntent whose extras are replaced by
        // the latest. Activity and broadcast intents are kept apart by type, so reusing a code
        // between them does not clash.
        PendingIntent contentIntent = PendingIntent.getActivity(context,(style == 2 ? 100 : 101),EndActivity.createIntent(context, style, entrance),PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context,(style == 2 ? 100 : 101),NotificationLimitBroadcast.createIntent(style, entrance),PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationBuilder b = new NotificationBuilder();
        b.setIcon(R.drawable.icon_notification_72_72)
                .setTickerText("test")
                .setIconResource(R.drawable.icon_notification_72_72)
                .setButtonIcon(-1)
                .setText("this is style " + NotificationLimitManager.getStyleName(style) + " id: " + notificationId++)
                .setButtonDesc(R.string.notification_boost)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent);

        return b.build();
    }

    @Override
    public void onClick(View v) {
        int style = 0;
        int entrance = 0;
        NotificationLimitManager limiter = NotificationHub.getInstance().getLimiter();
        // Guide maps to style 2, entrance 10; promoter maps to style 3, entrance 11.
        if(v.equals(guideView)){
            style = 2;
            entrance = 10;
        }else if(v.equals(promoteView)){
            style = 3;
            entrance = 11;
        }

        if(limiter.canShow(style, entrance)){
            Notification n = buildNotification(style, entrance);
            notificationManager.notify(notificationId, n);
            // The show is recorded only after the notification is posted, and only when the
            // limiter allowed it.
            limiter.onShown(style, entrance);
        }else{
            Toast.makeText(this,"full for " + NotificationLimitManager.getStyleName(style),Toast.LENGTH_SHORT).show();
        }
    }

    public static Intent createIntent(Context context, String title) {
        Intent i = new Intent();
        i.setClass(context.getApplicationContext(), NotificationTestActivity.class);
        if(!(context instanceof Activity)){
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return i;
    }
}

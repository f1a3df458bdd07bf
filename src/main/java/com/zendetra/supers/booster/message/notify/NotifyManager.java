/*
 * Turns pending notification messages into system notifications. A lazily created singleton
 * registers itself on the application event bus. When a CodeEvent with code 1 arrives, it takes
 * the notification messages from MessageManager, wraps each in a RemoteNotification, posts it
 * through NotificationHub and removes the message by id. RemoteNotification builds the
 * Notification: a one-shot service PendingIntent carrying the message's action and id, a two-line
 * or banner layout chosen by style, and light, sound, vibration and no-clear flags taken from the
 * message fields.
 */
package com.zendetra.supers.booster.message.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.message.MessageManager;
import com.zendetra.supers.booster.message.event.CodeEvent;
import com.zendetra.supers.booster.message.model.data.NotifyMsgShowBean;
import com.zendetra.supers.booster.notification.NotificationBuilder;
import com.zendetra.supers.booster.notification.types.BaseNotification;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.service.TransitHelper;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

public class NotifyManager {

    private static NotifyManager instance;

    private NotifyManager() {
        // Registering here means no event is received until getInstance has been called once.
        BCleanerApplication.getEventBus().register(this);
    }

    public static NotifyManager getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (null == instance) {
            instance = new NotifyManager();
        }
        return instance;
    }

    public void onEventMainThread(CodeEvent event) {
        // Only code 1 is handled; every other code falls to the empty default and is ignored.
        switch (event.getCode()) {
            case 1:
                MessageManager mgr = MessageManager.getInstance();
                List<NotifyMsgShowBean> msgList = mgr.getNotificationMessages();
                for (NotifyMsgShowBean msg : msgList) {
                    Loger.i("Msg", "onEventMainThread: 收到通知栏消息" + msg.toString());
                    showNotification(msg);
                    mgr.removeMessage(msg.getMsgId());
                }
                break;
            default:
        }
    }

    public void showNotification(NotifyMsgShowBean bean) {
        // A null bean is ignored and nothing is posted.
        if (bean != null) {
            RemoteNotification notification = new RemoteNotification(bean);
            NotificationHub.getInstance().postNotice(notification);
        }
    }

    /**
     * This is an inner class, so each instance keeps a reference to the enclosing NotifyManager as
     * well as to its bean.
     */
    class RemoteNotification extends BaseNotification {

        NotifyMsgShowBean bean;

        public RemoteNotification(NotifyMsgShowBean bean) {
            this.bean = bean;
        }

        @Override
        public boolean shouldShow() {
            return true;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public boolean isCancelable() {
            return false;
        }

        /**
         * Every remote notification uses id 21, the same value used as the PendingIntent request
         * code below.
         */
        @Override
        public int getId() {
            return 21;
        }

        /**
         * Each call creates a new Intent and PendingIntent. The -2 argument is passed to
         * TransitHelper unchanged, and the message id travels as a string extra named id.
         */
        @Override
        public Notification buildNotification() {
            //跳转Intent
            Intent intent = TransitHelper.createEntryIntent(BCleanerApplication.getAppContext(),
                    bean.getActionType(), -2,
                    bean.getActionParam(), new TransitHelper.ExtraBundleBuilder().addEntry("id", String.valueOf(bean.getMsgId())));
            // FLAG_ONE_SHOT allows this PendingIntent to be sent only once; request code 21 is
            // shared by all remote messages, so FLAG_UPDATE_CURRENT gives it the newest extras.
            PendingIntent pendingIntent = PendingIntent.getService(BCleanerApplication.getAppContext(), 21, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationBuilder builder = new NotificationBuilder();
            Notification notification;
            // Style 1 selects the two-line layout; any other value, including 0, selects the
            // banner image.
            if (bean.getStyle() == 1) {
                //传统模式
                String title = bean.getTitle();
                // The title is formatted into two string resources and then parsed as HTML, so
                // markup in those resources or in the title renders as styled text.
                String preTitle = BCleanerApplication.getAppContext().getString(R.string.notification_remote_pop_up_white, title);
                String subTitle = BCleanerApplication.getAppContext().getString(R.string.notification_remote_pop_up_black, title);

                Spanned preTitleText = Html.fromHtml(preTitle);
                Spanned subTitleText = Html.fromHtml(subTitle);

                // BitmapFactory.decodeFile returns null when the file can't be decoded, so the
                // builder may receive a null icon.
                Bitmap iconBitmap = BitmapFactory.decodeFile(MessageManager.getInstance().resolveResourcePath(bean.getIconPath()));
                int iconId;
                // A small icon type of 1 picks the speed icon; 0, 2 or any other value picks the
                // transparent one.
                switch (bean.getSmallIconType()) {
                    case 1:
                        iconId = R.drawable.notification_common_icon_speed;
                        break;
                    default:
                        iconId = R.drawable.notification_common_icon_transparent;
                }
                notification = builder.setIcon(iconId).setTickerText(bean.getTitle())
                        .setIconBitmap(iconBitmap).setTwoLines(preTitleText, subTitleText, bean.getContent())
                        .setContentIntent(pendingIntent).build();
            } else {
                Bitmap bannerBitmap = BitmapFactory.decodeFile(MessageManager.getInstance().resolveResourcePath(bean.getBannerPath()));
                int iconId;
                switch (bean.getSmallIconType()) {
                    case 1:
                        iconId = R.drawable.notification_common_icon_speed;
                        break;
                    default:
                        iconId = R.drawable.notification_common_icon_transparent;
                }
                notification = builder.setIcon(iconId)
                        .setSingleImage((Bitmap) null).setTickerText(bean.getTitle())
                        .setSingleImage(bannerBitmap)
                        .setContentIntent(pendingIntent).build();
            }

            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            String warnType = bean.getWarnType();
            // The check is by substring, so "123" enables lights, sound and vibration, while "2"
            // enables sound alone.
            if (warnType.contains("1")) {
                //指示灯
                Loger.d("RemoteNotificationManager", "flag light");
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                // Opaque green, lit for 300 ms and dark for 1000 ms in each blink cycle.
                notification.ledARGB = 0xff00ff00;
                notification.ledOnMS = 300;
                notification.ledOffMS = 1000;
            }
            if (warnType.contains("2")) {
                //声音
                Loger.d("RemoteNotificationManager", "flag sound");
                // OR-ing into defaults keeps any default already set and adds the system sound.
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            if (warnType.contains("3")) {
                //振动
                Loger.d("RemoteNotificationManager", "flag vibrate");
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            if (bean.getFlagType() == 2) {
                Loger.d("RemoteNotificationManager", "flag no clear");
                // Adds no-clear, so a clear-all action leaves the notification in place;
                // auto-cancel still removes it on tap.
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }
            return notification;
        }
    }
}

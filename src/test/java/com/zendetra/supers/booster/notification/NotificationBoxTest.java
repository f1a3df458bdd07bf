package com.zendetra.supers.booster.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.net.Uri;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxConfig;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxService;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxSettingsActivity;
import com.zendetra.supers.booster.notification.notificationbox.activity.NotificationBoxActivity;
import com.zendetra.supers.booster.notification.notificationbox.adapter.NotificationBoxItem;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationManager2;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationBoxTest {

    private static final String CHAT = "com.whatsapp";
    /** Each notification is posted after the one before. */
    private static long postTime;

    private static void install(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addPackage(info, new PackageStats(pkg));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
        TestApp.idleUntil(() -> CacheManager.getInstance().getApp(pkg) != null);
    }

    private static void grant(Application app, boolean granted) {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                granted ? app.getPackageName() + "/" + NotificationBoxService.class.getName() : "");
    }

    private static StatusBarNotification posted(String pkg, int id, String title) {
        Notification n = new Notification();
        n.contentView = new RemoteViews("com.zendetra.supers.booster", R.layout.notification_common_layout);
        n.contentView.setTextViewText(R.id.text, title);
        n.contentView.setTextViewText(R.id.text_two, "body");
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, postTime += 1000L);
    }

    private static List<NotificationRecord> unread(Application app, String pkg) {
        List<NotificationRecord> found = new ArrayList<>();
        for (NotificationRecord r : NotificationBoxConfig.getInstance(app).getList().getRecords(2)) {
            if (pkg.equals(r.getPackageName())) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * One journey, since the app's modules live for the whole run: access is granted from the
     * settings screen, the user picks an app, the listener boxes its notifications and the box
     * lists them, and switching the box off sends it back to its fallback.
     */
    @Test
    public void grantedBoxInterceptsPickedAppsAndListsThem() {
        Application app = TestApp.started();
        install(app, CHAT);
        grant(app, false);
        ActivityController<NotificationBoxSettingsActivity> screen =
                Robolectric.buildActivity(NotificationBoxSettingsActivity.class).setup();
        NotificationBoxSettingsActivity settings = screen.get();
        NotificationBoxConfig config = NotificationBoxConfig.getInstance(app);
        assertFalse("no access: box off", config.isEnabled());

        // The system's listener settings come to the front; the user grants access there.
        settings.findViewById(R.id.turn_on_btn).performClick();
        screen.pause();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
        grant(app, true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue("access seen: box on", config.isEnabled());
        assertEquals(NotificationBoxSettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        screen.resume();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.notification_box_settings_switch_layout).getVisibility());

        // The user picks the chat app in the list (seeded as not intercepted).
        ListView list = settings.findViewById(R.id.notification_box_settings_app_list_lv);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (CHAT.equals(((NotificationBoxItem) list.getAdapter().getItem(i)).getSetting().getPackageName())) {
                row = i;
            }
        }
        assertTrue("chat app listed", row >= 0);
        assertFalse(config.getList().isIntercepted(CHAT));
        list.getAdapter().getView(row, null, list).findViewById(R.id.common_item_switch_container).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(config.getList().isIntercepted(CHAT));

        NotificationBoxService service = Robolectric.buildService(NotificationBoxService.class).create().get();
        service.onNotificationPosted(posted(CHAT, 7, "Hello"));
        // The app updates its notification (same id and tag): the record is replaced.
        StatusBarNotification update = posted(CHAT, 7, "Hello there");
        PendingIntent open = PendingIntent.getActivity(app, 7, new Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE);
        update.getNotification().contentIntent = open;
        service.onNotificationPosted(update);
        service.onNotificationPosted(posted("com.facebook.katana", 8, "Not picked"));
        // Posted while the listener was away: swept in when it connects; an app never set counts
        // as picked, an ongoing notification stays.
        ShadowNotificationListenerService listener = shadowOf(service);
        listener.addActiveNotification(posted("com.example.news", 3, "Headline"));
        StatusBarNotification ongoing = posted("com.example.music", 4, "Playing");
        ongoing.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;
        listener.addActiveNotification(ongoing);
        service.onListenerConnected();
        ShadowLooper.idleMainLooper();

        assertEquals(1, unread(app, CHAT).size());
        assertEquals("Hello there", unread(app, CHAT).get(0).getTitle());
        assertTrue("not picked: left in the status bar", unread(app, "com.facebook.katana").isEmpty());
        assertEquals(1, unread(app, "com.example.news").size());
        assertTrue(unread(app, "com.example.music").isEmpty());
        // At the next start the box loads the stored records in the same order, newest first.
        TestApp.idle();
        assertEquals(config.getList().getRecords(1), new NotificationManager2().getRecords(1));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull("box notice posted", shadowOf(nm).getNotification(26));

        NotificationBoxActivity box = Robolectric.buildActivity(NotificationBoxActivity.class,
                NotificationBoxActivity.createIntent(app, 2)).setup().get();
        ShadowLooper.idleMainLooper();
        ExpandableListAdapter groups = ((ExpandableListView) box.findViewById(R.id.notification_box_main_listview))
                .getExpandableListAdapter();
        View listed = null;
        for (int g = 0; g < groups.getGroupCount(); g++) {
            View child = groups.getChildView(g, 0, false, null, null);
            if (((TextView) child.findViewById(R.id.notification_box_main_list_item_title))
                    .getText().toString().startsWith("Hello there")) {
                listed = child;
            }
        }
        assertNotNull("box lists the notification", listed);

        settings.findViewById(R.id.notification_box_settings_switch_icon_iv).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(config.isEnabled());
        assertNull("switched off: box notice withdrawn", shadowOf(nm).getNotification(26));
        assertEquals("records kept", 1, unread(app, CHAT).size());

        // The chat app has withdrawn the notification's intent; tapping it in the box opens the app.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = CHAT;
        launcher.activityInfo.name = CHAT + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(CHAT), launcher);
        open.cancel();
        shadowOf(app).clearNextStartedActivities();
        listed.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("tapped notification opens its app", started);
        assertEquals(CHAT, started.getComponent().getPackageName());
    }
}

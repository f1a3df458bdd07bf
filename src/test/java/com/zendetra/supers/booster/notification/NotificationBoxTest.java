package com.zendetra.supers.booster.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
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
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationBoxTest {

    private static final String CHAT = "com.whatsapp";

    private static void install(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
        TestApp.idleUntil(() -> CacheManager.getInstance().getInstalledPackageNames().contains(pkg));
    }

    private static StatusBarNotification posted(String pkg, int id, String title) {
        Notification n = new Notification();
        n.contentView = new RemoteViews("com.zendetra.supers.booster", R.layout.notification_common_layout);
        n.contentView.setTextViewText(R.id.text, title);
        n.contentView.setTextViewText(R.id.text_two, "body");
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, 1000L);
    }

    @Test
    public void pickedAppIsInterceptedAndListed() {
        Application app = TestApp.started();
        install(app, CHAT);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationBoxService.class.getName());

        // The user picks the chat app in the settings list (seeded as not intercepted).
        NotificationBoxSettingsActivity settings =
                Robolectric.buildActivity(NotificationBoxSettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = settings.findViewById(R.id.notification_box_settings_app_list_lv);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (CHAT.equals(((NotificationBoxItem) list.getAdapter().getItem(i)).getSetting().getPackageName())) {
                row = i;
            }
        }
        assertTrue("chat app listed", row >= 0);
        View rowView = list.getAdapter().getView(row, null, list);
        rowView.findViewById(R.id.common_item_switch_container).performClick();
        ShadowLooper.idleMainLooper();
        NotificationBoxConfig config = NotificationBoxConfig.getInstance(app);
        assertTrue(config.getList().isIntercepted(CHAT));
        assertTrue(config.isEnabled());

        NotificationBoxService service = Robolectric.buildService(NotificationBoxService.class).create().get();
        service.onNotificationPosted(posted(CHAT, 7, "Hello there"));
        service.onNotificationPosted(posted("com.facebook.katana", 8, "Not picked"));
        ShadowLooper.idleMainLooper();

        List<NotificationRecord> records = config.getList().getRecords(2);
        assertEquals(1, records.size());
        assertEquals(CHAT, records.get(0).getPackageName());
        assertEquals("Hello there", records.get(0).getTitle());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull("box notice posted", shadowOf(nm).getNotification(26));

        NotificationBoxActivity box = Robolectric.buildActivity(NotificationBoxActivity.class,
                NotificationBoxActivity.createIntent(app, 2)).setup().get();
        ShadowLooper.idleMainLooper();
        ExpandableListView groups = box.findViewById(R.id.notification_box_main_listview);
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        TextView header = box.findViewById(R.id.notification_box_main_listview_header);
        assertTrue(header.getText().toString().contains("1"));
    }
}

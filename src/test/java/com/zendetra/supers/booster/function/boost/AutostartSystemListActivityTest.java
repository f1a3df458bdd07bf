package com.zendetra.supers.booster.function.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.function.boost.activity.AutostartSystemListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutostartSystemListActivityTest {

    @Test
    public void listsSystemAppsStartedAtBootAndKeepsThemWithoutRoot() {
        TestApp.started();
        Device.bootReceiver("com.example.clock", true);
        Device.bootReceiver("com.example.chat", false);

        AutostartSystemListActivity activity = Robolectric.buildActivity(AutostartSystemListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // the description header, then the one system app
        assertEquals(2, adapter.getCount());
        SelectableItem clock = (SelectableItem) adapter.getItem(1);
        assertEquals("com.example.clock", clock.packageName);
        View row = adapter.getView(1, null, list);
        assertEquals(activity.getString(R.string.autostart_on_boot_up),
                ((TextView) row.findViewById(R.id.subinfo)).getText().toString());

        // disabling needs root: without it the app stays on and the user is told
        row.findViewById(R.id.checkbox_optimzition).performClick();
        TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.fail_to_Operation), ShadowToast.getTextOfLatestToast());
        assertTrue(clock.isSelected());
    }

    @Test
    public void opensWhenNoSystemAppStartsAtBoot() {
        TestApp.started();
        Device.bootReceiver("com.example.chat", false);

        AutostartSystemListActivity activity = Robolectric.buildActivity(AutostartSystemListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // only the description header
        assertEquals(1, list.getAdapter().getCount());
    }
}

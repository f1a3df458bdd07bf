package com.zendetra.supers.booster.function.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.activity.AddToIgnoreListActivity;
import com.zendetra.supers.booster.function.boost.activity.IgnoreListActivity;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IgnoreListActivityTest {

    /** Clicks the add or remove button on the app's row. */
    private static void clickRowButton(Activity activity, String pkg) {
        ListView list = activity.findViewById(R.id.fragment_ignore_list_view);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (pkg.equals(((AppItemInfo) adapter.getItem(i)).getPackageName())) {
                adapter.getView(i, null, list).findViewById(R.id.app_action_button).performClick();
                return;
            }
        }
        throw new AssertionError(pkg + " not listed");
    }

    @Test
    public void addsAnAppToTheIgnoreListAndRemovesIt() {
        TestApp.started();
        Device.installLater("com.example.mail");

        Activity add = Robolectric.buildActivity(AddToIgnoreListActivity.class).setup().get();
        clickRowButton(add, "com.example.mail");
        assertTrue(AppComponents.getInstance().getAppDataStore().getIgnoreList().contains("com.example.mail"));

        Activity list = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        TextView tip = list.findViewById(R.id.fragment_ignore_list_tip);
        assertEquals(list.getString(R.string.tip_ignore_list_appunchecked), tip.getText().toString());
        clickRowButton(list, "com.example.mail");
        assertFalse(AppComponents.getInstance().getAppDataStore().getIgnoreList().contains("com.example.mail"));
        assertFalse(AppComponents.getInstance().getIgnoreListStore().isIgnored("com.example.mail"));
        assertEquals(list.getString(R.string.tip_ignore_list_appadd), tip.getText().toString());
    }
}

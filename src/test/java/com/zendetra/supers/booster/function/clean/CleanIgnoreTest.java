package com.zendetra.supers.booster.function.clean;

import static com.zendetra.supers.booster.function.clean.CleanScreens.file;
import static com.zendetra.supers.booster.function.clean.CleanScreens.frames;
import static com.zendetra.supers.booster.function.clean.CleanScreens.laterThanLastClean;
import static com.zendetra.supers.booster.function.clean.CleanScreens.row;
import static com.zendetra.supers.booster.function.clean.CleanScreens.storage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.clean.activity.CleanIgnoreActivity;
import com.zendetra.supers.booster.function.clean.activity.CleanMainActivity;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreResidueBean;
import com.zendetra.supers.booster.function.clean.refresh.ResidueData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CleanIgnoreTest {

    @Test
    public void longPressIgnoresAResidueAndTheIgnoreListTakesItBack() throws Exception {
        File root = storage();
        // A folder of a chat app that is not installed any more.
        file(new File(root, "ChatApp/media"), "a.txt", 4000);
        Application app = TestApp.started();
        ResidueData.served("ChatApp", "com.example.chat", "Chat");
        laterThanLastClean();

        CleanMainActivity activity = Robolectric.buildActivity(CleanMainActivity.class).setup().get();
        View cleanButton = activity.findViewById(R.id.clean_main_clean_btn);
        View list = activity.findViewById(R.id.clean_main_listview);
        frames(activity, 1000, () -> cleanButton.getVisibility() == View.VISIBLE);
        // One more frame lays the list out with the results.
        frames(activity, 5, () -> false);
        View residue = row(list, R.id.clean_main_list_item_title, "Chat");
        assertNotNull(residue);
        residue.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.disable_app_info_dialog_confirm).performClick();
        frames(activity, 5, () -> false);
        assertNull(row(list, R.id.clean_main_list_item_title, "Chat"));
        assertEquals(1, CleanManager.getInstance(app).getIgnoredResidues().size());

        // The title's extra button opens the ignore list, which shows the residue.
        activity.findViewById(R.id.common_title_extra_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(CleanIgnoreActivity.class.getName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        CleanIgnoreActivity ignore = Robolectric.buildActivity(CleanIgnoreActivity.class, next).setup().get();
        View ignoreList = ignore.findViewById(R.id.clean_ignore_listview);
        TestApp.idleUntil(() -> row(ignoreList, R.id.clean_ignore_list_item_title, "Chat") != null);
        row(ignoreList, R.id.clean_ignore_list_item_title, "Chat")
                .findViewById(R.id.clean_ignore_list_item_remove).performClick();
        frames(ignore, 2, () -> false);
        assertNull(row(ignoreList, R.id.clean_ignore_list_item_title, "Chat"));
        assertTrue(CleanManager.getInstance(app).getIgnoredResidues().isEmpty());
    }
}

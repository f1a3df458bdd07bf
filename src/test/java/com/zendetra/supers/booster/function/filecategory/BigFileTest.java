package com.zendetra.supers.booster.function.filecategory;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryActivity;
import com.zendetra.supers.booster.function.filecategory.bigfile.FileCategoryBigFileActivity;
import com.zendetra.supers.booster.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class BigFileTest {

    @Test
    public void bigFilesFoundByTheJunkScanOpenAndDelete() throws Exception {
        TestMediaStore.install();
        File big = new File(Environment.getExternalStorageDirectory(), "Download/backup.bin");
        big.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(big, "rw");
        raf.setLength(12 * 1024 * 1024);
        raf.close();
        TestApp.started();
        // The launcher screen starts the junk scan that finds big files.
        Robolectric.buildActivity(HomeActivity.class).setup();
        FileCategoryActivity storage = Robolectric.buildActivity(FileCategoryActivity.class).setup().get();
        final ListView summary = (ListView) storage.findViewById(R.id.file_category_sec_list);
        final String title = storage.getString(R.string.filecategory_sec_big_file_title);
        TestApp.idleUntil(() -> FileCategoryActivityTest.card(summary, title)
                .findViewById(R.id.filecategory_sec_item_middle).getVisibility() == View.VISIBLE);
        Screens.tap(FileCategoryActivityTest.card(summary, title).findViewById(R.id.filecategory_sec_item_click_wrapper));
        Intent intent = Screens.started(storage);
        assertEquals(FileCategoryBigFileActivity.class.getName(), intent.getComponent().getClassName());

        FileCategoryBigFileActivity activity = Robolectric.buildActivity(FileCategoryBigFileActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.file_category_bigfile_listview);
        Screens.tap(Screens.row(list, big.getPath()));
        Screens.confirm();
        Intent open = Screens.started(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(big), open.getData());

        Screens.tap(Screens.row(list, big.getPath()).findViewById(R.id.bigfile_group_checkbox));
        Screens.confirm();
        Screens.tap(activity.findViewById(R.id.file_category_bigfile_btn));
        Screens.confirm();
        TestApp.idleUntil(() -> !big.exists());
    }
}

package com.zendetra.supers.booster.cache;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.zendetra.supers.booster.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * Clearing caches, as the junk clean does, deletes each app's cache folder on external
     * storage with all it holds, whatever its letter case, and nothing beside it.
     */
    @Test
    public void clearCacheDeletesOnlyTheAppsCacheFolders() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final File data = app.getExternalCacheDir().getParentFile().getParentFile();
        write(new File(data, "com.example.a/cache/images/1.bin"));
        write(new File(data, "com.example.b/Cache/2.bin"));
        File kept = new File(data, "com.example.a/files/save.dat");
        write(kept);

        CacheManager.clearCache(app);
        TestApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new File(data, "com.example.a/cache").exists()
                        && !new File(data, "com.example.b/Cache").exists();
            }
        });
        assertTrue(kept.exists());
    }

    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[128]);
        out.close();
    }
}

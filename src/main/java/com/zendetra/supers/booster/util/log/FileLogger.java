package com.zendetra.supers.booster.util.log;

import com.zendetra.supers.booster.application.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends debug records to a file under the app's log folder on external storage. Like the
 * other debug output, nothing is written unless Loger.DEBUG is on.
 */
public class FileLogger {

    public static void writeFileLogger(String content, String fileName) {
        if (!Loger.DEBUG) {
            return;
        }
        File dir = new File(StoragePaths.LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, fileName), true);
            writer.write(content);
            writer.write("\n");
        } catch (IOException e) {
            Loger.e("FileLogger", "write " + fileName + " failed: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

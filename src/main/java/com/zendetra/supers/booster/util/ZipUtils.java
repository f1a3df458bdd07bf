package com.zendetra.supers.booster.util;

import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files.
 */
public class ZipUtils {

    /**
     * Unpacks every entry of the zip into the folder and returns the first file unpacked (the
     * bundled archives hold one), null when there is none.
     */
    public static File unZip(File zipFile, File destDir) throws IOException {
        File first = null;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    FileUtil.copy(in, out);
                } finally {
                    out.close();
                }
                if (first == null) {
                    first = target;
                }
            }
        } finally {
            in.close();
        }
        return first;
    }
}

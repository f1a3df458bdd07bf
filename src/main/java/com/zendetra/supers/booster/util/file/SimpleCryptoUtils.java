package com.zendetra.supers.booster.util.file;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Reads the app's bundled data files. Some names and data of the first commit are kept hidden as
 * hex text; fromHex is a stand-in that leaves them as they are and decodes nothing.
 */
public class SimpleCryptoUtils {

    /**
     * Stand-in: returns the hex text unchanged, so hidden names and data stay hidden.
     */
    public static String fromHex(String hex) {
        return hex;
    }

    /**
     * The text of the first entry of a zip stream, "" when the zip has no entry.
     */
    public static String unzipData(InputStream in) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        if (zip.getNextEntry() == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileUtil.copy(zip, out);
        return out.toString("UTF-8");
    }
}

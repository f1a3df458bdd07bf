package com.zendetra.supers.booster.util.root;

import java.io.File;

/**
 * Whether the device is rooted: an su binary sits in one of the places root tools install it.
 * Commands run as root through RootProcess.
 */
public class RootUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    public static boolean isRootAvailable() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Builds the list of folders searched for photos: the public DCIM directory, a DCIM folder under
 * each external storage path that is not already listed, and a camera folder under
 * FileUtil.SDCARD. If an exception is thrown partway through, it is printed and the entries
 * already added stay in the list.
 */
package com.zendetra.supers.booster.function.photo;

import android.os.Environment;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.util.ArrayList;

final class PhotoDirectoryList extends ArrayList<String> {

    PhotoDirectoryList() throws Error {
        try {
            // Add the default camera directory
            add(Environment.getExternalStoragePublicDirectory(//path : /storage/emulated/0/DCIM
                    Environment.DIRECTORY_DCIM).getAbsolutePath());

            java.util.List<String> files = StorageUtil.getAllExternalPaths(BCleanerApplication.getAppContext());

            for (String file : files) {
                // The check stops a volume's DCIM folder from being added twice when it matches
                // one already in the list.
                if(!contains(file+"/DCIM")) {
                    add(file + "/DCIM");
                }
            }

            add(FileUtil.SDCARD+"/相机");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

/*
 * Removes every checked photo from a list of duplicate groups and then deletes those files. In one
 * pass it collects each checked entry's bean and path, takes the entries out of their group, and
 * drops any group left empty. It then posts a SelectionChangedEvent and starts a DeleteFilesTask
 * with the collected paths and beans.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DuplicateCleaner {

    public static void removeSelected(List<DuplicateGroup> groups) {
        ArrayList<String> artPaths = new ArrayList<>();
        ArrayList<PhotoBean> photoBeens = new ArrayList<>();
        Iterator<DuplicateGroup> iter = groups.iterator();
        while (iter.hasNext()) {
            DuplicateGroup group = iter.next();
            // Checked entries are collected first and removed after the loop, because removing
            // from the list inside the for-each would throw ConcurrentModificationException.
            List<DuplicateFileInfo> toBeDeletedList = new ArrayList<>();
            List<DuplicateFileInfo> photos = group.getFileInfos();
            for (DuplicateFileInfo photo : photos) {
                if (photo.isChecked()) {
                    photoBeens.add(photo.getFile());
                    artPaths.add(photo.getPath());
                    toBeDeletedList.add(photo);
                }
            }
            photos.removeAll(toBeDeletedList);
            // Only a group with no photos left is removed; a group of three with two checked stays
            // with one photo.
            if (photos.isEmpty()) {
                // Removing through the iterator is what lets a group be dropped while the outer
                // list is still being walked.
                iter.remove();
            }
        }
        // Posted before the delete task starts, so listeners see the trimmed groups while files
        // are still being deleted.
        BCleanerApplication.getEventBus().post(new SelectionChangedEvent(true));
        new DeleteFilesTask(artPaths, photoBeens).execute();
    }
}

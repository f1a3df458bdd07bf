/*
 * Static helpers that turn checked list entries into file deletions. Each collects checked paths
 * on the calling thread and changes the caller's lists in place, so callers see the change before
 * the files are gone. It then starts a background task: media, image or video, depending on the
 * method. Callers must own those lists and refresh their adapters afterwards.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateFileInfo;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户删除Whatsapp media和重复文件删除
 */
public class WhatsappDeleteUtil {

    /**
     * Removes every checked item from list and deletes their paths in the background. For example,
     * [A checked, B, C checked] becomes [B] and the task gets the paths of A and C. With nothing
     * checked, a task with no paths is still started.
     */
    public static void deleteMediaFiles(List<WhatsappFileItem> list) {
        ArrayList<WhatsappFileItem> deleteList = new ArrayList<WhatsappFileItem>();
        for (WhatsappFileItem item : list) {
            if (item.isChecked()) {
                deleteList.add(item);
            }
        }
        // Matches are gathered first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        list.removeAll(deleteList);
        ArrayList<String> deletePaths = new ArrayList<String>();
        for (WhatsappFileItem item : deleteList) {
            deletePaths.add(item.getPath());
        }

        WhatsappMediaDeleteTask deleteTask = new WhatsappMediaDeleteTask(deletePaths);
        deleteTask.execute();
    }

    /**
     * Deletes the checked files and removes them from their groups.
     */
    public static void deleteDuplicateGroups(List<DuplicateGroup> list) {
        deleteDuplicates(list, true);
    }

    /**
     * Collects every checked file's path across all groups. When removeFromGroups is true, it also
     * strips those files from their group and drops groups left empty, through the iterator so
     * removal mid-walk is allowed. It then posts an EmptyStub on the app event bus and queues the
     * image delete task.
     */
    public static void deleteDuplicates(List<DuplicateGroup> list, boolean removeFromGroups) {

        ArrayList<String> deletePaths = new ArrayList<String>();

        ArrayList<PhotoBean> deleteFiles = new ArrayList<PhotoBean>();
        Iterator<DuplicateGroup> it = list.iterator();
        while (it.hasNext()) {
            // 遍历重复文件组
            DuplicateGroup g = it.next();
            List<DuplicateFileInfo> deleteList = new ArrayList<DuplicateFileInfo>();
            List<DuplicateFileInfo> infos = g.getFileInfos();
            for (DuplicateFileInfo info : infos) { // 遍历组内重复文件
                if (info.isChecked()) {
                    deleteFiles.add(info.getFile());
                    deletePaths.add(info.getPath());
                    deleteList.add(info);
                }
            }
            if (removeFromGroups) {
                infos.removeAll(deleteList);
                // Example: a group of three files with all three checked ends up empty and is
                // removed; with two checked, it keeps one file and stays.
                if (infos.isEmpty()) {// 移除重复文件组
                    it.remove();
                }
            }
        }

        BCleanerApplication.getEventBus().post(new EmptyStub());

        WhatsappImageDeleteTask imageDeleteTask = new WhatsappImageDeleteTask(deletePaths);
        imageDeleteTask.execute();
    }

    /**
     * Same walk as deleteDuplicates with group removal always on, but it posts no event and hands
     * the paths to the video delete task.
     */
    public static void deleteDuplicateVideos(List<DuplicateGroup> list) {

        ArrayList<String> deletePaths = new ArrayList<String>();
        ArrayList<PhotoBean> deleteFiles = new ArrayList<PhotoBean>();
        Iterator<DuplicateGroup> it = list.iterator();
        while (it.hasNext()) {
            // 遍历重复文件组
            DuplicateGroup g = it.next();
            List<DuplicateFileInfo> deleteList = new ArrayList<DuplicateFileInfo>();
            List<DuplicateFileInfo> infos = g.getFileInfos();
            for (DuplicateFileInfo info : infos) { // 遍历组内重复文件
                if (info.isChecked()) {
                    deleteFiles.add(info.getFile());
                    deletePaths.add(info.getPath());
                    deleteList.add(info);
                }
            }

            infos.removeAll(deleteList);
            if (infos.isEmpty()) {// 移除重复文件组
                it.remove();
            }
        }

        WhatsappVideoDeleteTask videoDeleteTask = new WhatsappVideoDeleteTask(deletePaths);
        videoDeleteTask.execute();
    }
}

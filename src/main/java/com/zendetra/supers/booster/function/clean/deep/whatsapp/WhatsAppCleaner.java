/*
 * Scans each external storage root for the files of the app whose package isInstalled checks, and
 * sorts them into ten file groups that callers read as copies and trim through remove methods.
 * start launches a background ScanTask only when no scan is running. The task clears every group,
 * walks each root through scanExternalStorage, totals the sizes and then sorts each group with the
 * size comparator. The cache folder is walked recursively by DirectoryScanner, which feeds
 * FileCollector. The other nine folders are listed one level deep through extension filters. The
 * cancelled and switched flags, set by cancel and onTaskSwitch, stop the loop between roots and
 * decide whether onPostExecute reports completion, a pause or nothing.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.common.task.CleanLifecycle;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.event.AppType;
import com.zendetra.supers.booster.function.clean.event.CleanErrorEvent;
import com.zendetra.supers.booster.function.clean.file.FileTypeResolver;
import com.zendetra.supers.booster.function.clean.comparator.FileSizeComparator;
import com.zendetra.supers.booster.function.clean.scan.BaseCleanTask;
import com.zendetra.supers.booster.function.clean.scan.DirectoryScanner;
import com.zendetra.supers.booster.function.clean.scan.FileScanCallback;
import com.zendetra.supers.booster.function.clean.scan.ScanObserver;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.file.CommonFileNameFilter;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.file.WildcardExtensionFileNameFilter;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * scanning, cancelled and switched are inherited from BaseCleanTask and shared by the public
 * control methods and the ScanTask callbacks.
 */
public class WhatsAppCleaner extends BaseCleanTask implements CleanLifecycle {

    /**
     * The application context is kept instead of the one passed in, so the cleaner does not hold
     * on to a shorter-lived context.
     */
    private final Context appContext;

    /**
     * Created on the first background scan and reused afterwards, so the path configuration is
     * decoded once per cleaner.
     */
    private WhatsAppPaths paths;
    /**
     * One scanner is reused for every cache walk; cancel and onTaskSwitch set its stop flag, and
     * scanCache clears that flag again before each walk.
     */
    private DirectoryScanner fileScanner = new DirectoryScanner();
    /**
     * Must be set before start, because start and onPostExecute call it without a null check.
     */
    private ScanObserver listener;

    // region 文件过滤器
    private CommonFileNameFilter imageFilter = new CommonFileNameFilter("jpg", "jpeg");
    private CommonFileNameFilter videoFilter = new CommonFileNameFilter("mp4");
    private CommonFileNameFilter documentFilter = new CommonFileNameFilter("xls", "xlsx", "ppt", "pptx", "doc", "docx", "txt", "pdf");
    /**
     * Audio uses the shared music extension list from FileTypeResolver rather than a fixed list.
     */
    private CommonFileNameFilter audioFilter = new CommonFileNameFilter(FileTypeResolver.musicExtensions);
    // 匹配 crypt 和 crypt\d
    private WildcardExtensionFileNameFilter backupFilter = new WildcardExtensionFileNameFilter("crypt\\d*");
    // endregion


    FileGroups groups = new FileGroups();
    /**
     * Process-wide singleton; a completed scan posts this app's type to it.
     */
    private CleanStateManager resultRecorder;
    /**
     * 文件排序规则：按文件大小
     */
    private FileSizeComparator comparator = new FileSizeComparator();
    /**
     * The scanner calls this in scanCache, and it writes straight into groups.cacheGroup through
     * the package-private field.
     */
    private FileScanCallback fileListener = new FileCollector(this);

    public WhatsAppCleaner(Context context) {
        appContext = context.getApplicationContext();

        resultRecorder = CleanStateManager.getInstance();
    }

    /**
     * Checks the cached app list for the package name, not the file system.
     */
    public boolean isInstalled() {
        return CacheManager.getInstance().containsApp("com.whatsapp");
    }

    /**
     * When the app is missing, the listener gets onScanCompleted without any task running and
     * without the groups being cleared, so earlier results stay in place. The scanning flag is set
     * here, before the task is queued, so repeated start calls made before the task begins are
     * also ignored.
     */
    @Override
    public void start() {
        // 检查待分析包是否存在
        if (!isInstalled()) {
            // 分析结束
            listener.onScanCompleted(this);
            return;
        }


        // 只有上次的引擎执行完毕才能启动新的执行引擎
        if (!scanning) {
            scanning = true;
            Loger.w("CleanManager_Scan", "真正开始WhatsApp扫描");
            new ScanTask().executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Stops the current directory walk and the loop over roots. After a cancel alone,
     * onPostExecute reports nothing to the listener.
     */
    @Override
    public void cancel() {
        cancelled = true;
        fileScanner.setCancelled(true);
    }

    /**
     * Stops the walk the same way cancel does, but marks the run as switched, so onPostExecute
     * reports onScanPaused instead of completion.
     */
    @Override
    public void onTaskSwitch() {
        Loger.e("CleanManager_Scan", "切换任务到: WhatsApp");
        switched = true;
        fileScanner.setCancelled(true);
    }

    public void setListener(ScanObserver listener) {
        this.listener = listener;
    }

    /**
     * Returns the live FileGroups object, not a copy; only its per-group getters hand out copies.
     */
    public FileGroups getGroups() {
        return groups;
    }

    /**
     * The flags are checked only before each storage root, so after a stop the remaining folder
     * listings of the current root still run. With two roots, all ten scans run for the first root
     * and then for the second, and the groups gather files from both.
     */
    private void scanExternalStorage() {
        List<String> externalStoragePaths = StorageUtil.getAllExternalPaths(appContext);

        int size = externalStoragePaths.size();
        for(int i = 0; i < size; i++) {
            if(switched || cancelled) {
                break;
            }

            String path = externalStoragePaths.get(i);

            // region 扫描文件
            scanCache(path);

            scanProfilePictures(path);

            scanImages(path);

            scanVideosReceived(path);

            scanVideosSent(path);

            scanAudioReceived(path);

            scanAudioSent(path);

            scanDocumentsReceived(path);

            scanDocumentsSent(path);

            scanBackups(path);
            // endregion
        }


    }

    private void scanCache(String storagePath) {
        // The relative path is appended with no separator added, so any separator between the root
        // and the folder has to come from the configured path.
        String cachePath = storagePath + paths.getCachePath();

        if (FileUtil.isFileExist(cachePath)) {
            File file = new File(cachePath);
            // Callback, recursion and stop flag are all set before every walk because the scanner
            // is shared. Clearing the stop flag here undoes a stop left by an earlier cancel or
            // switch.
            fileScanner.setCallback(fileListener);
            fileScanner.setRecursive(true);
            fileScanner.setCancelled(false);
            fileScanner.scan(storagePath, file);
        }
    }

    /**
     * Lists only the folder's direct children whose names pass the filter, and does not look below
     * them.
     */
    private void scanDirectory(String storagePath,String relativePath, FilenameFilter fileFilter, FileGroup group) {

        String path = storagePath + relativePath;

        if (FileUtil.isFileExist(path)) {
            File file = new File(path);

            // listFiles returns null when the path is not a directory or cannot be read, hence the
            // null check before adding.
            File[] deepCleanItems = file.listFiles(fileFilter);
            if (deepCleanItems != null) {
                group.addFiles(Arrays.asList(deepCleanItems));
                // Size is recomputed over the whole group, including files added from earlier
                // roots. If the first root gave 100 and 200 bytes and this one adds 50, the size
                // becomes 350.
                group.recalculateSize();
            }
        }
    }

    /**
     * Profile pictures and shared images use the same jpg/jpeg filter but go into separate groups.
     */
    private void scanProfilePictures(String storagePath) {
        scanDirectory(storagePath, paths.getProfilePicturePath(), imageFilter, groups.profilePictureGroup);
    }

    private void scanImages(String storagePath) {
        scanDirectory(storagePath, paths.getImagePath(), imageFilter, groups.imageGroup);
    }

    private void scanVideosReceived(String storagePath) {
        scanDirectory(storagePath, paths.getVideoReceivePath(), videoFilter, groups.videoReceivedGroup);
    }

    private void scanVideosSent(String storagePath) {
        scanDirectory(storagePath, paths.getVideoSentPath(), videoFilter, groups.videoSentGroup);
    }

    private void scanAudioReceived(String storagePath) {
        scanDirectory(storagePath, paths.getAudioReceivePath(), audioFilter, groups.audioReceivedGroup);
    }

    private void scanAudioSent(String storagePath) {
        scanDirectory(storagePath, paths.getAudioSentPath(), audioFilter, groups.audioSentGroup);
    }

    private void scanDocumentsReceived(String storagePath) {
        scanDirectory(storagePath, paths.getDocumentReceivePath(), documentFilter, groups.documentReceivedGroup);
    }

    private void scanDocumentsSent(String storagePath) {
        scanDirectory(storagePath, paths.getDocumentSentPath(), documentFilter, groups.documentSentGroup);
    }

    private void scanBackups(String storagePath) {
        scanDirectory(storagePath, paths.getBackupsPath(), backupFilter, groups.backupGroup);
    }

    /**
     * 异步扫描 WhatsApp 的垃圾文件
     */
    private class ScanTask extends AsyncTaskBase<Void, Void, Void> {

        /**
         * Resets both stop flags so that a cancel or switch from an earlier run does not end this
         * one at once, and clears the done mark on this app type.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cancelled = false;
            scanning = true;
            switched = false;
            AppType.WHATSAPP.setDone(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Checked once before any work is done; a later stop is seen only by the per-root loop
            // and the scanner.
            if (switched || cancelled) {
                return null;
            }
            long start = System.currentTimeMillis();

            // Building the path configuration here keeps reading and decoding the resource off the
            // calling thread.
            if (paths == null) {
                paths = new WhatsAppPaths();
            }
            // All ten groups are emptied first because scanDirectory and FileCollector only
            // append, so a rescan would otherwise count files twice.
            FileGroup fileGroup;
            // 清空上次的数据集
            for (int i = 0, len = groups.groupList.size(); i < len; i++) {
                fileGroup = groups.groupList.get(i);
                fileGroup.clear();
            }

            scanExternalStorage();

            // 更新总大小
            groups.updateTotalSize();

            // 按文件大小对各文件组内的文件排序
            for (int i = 0, len = groups.groupList.size(); i < len; i++) {
                // Sorting runs after every root has been scanned, so each group's list is ordered
                // across all storage roots, not root by root.
                fileGroup = groups.groupList.get(i);
                Collections.sort(fileGroup.getFiles(), comparator);
            }

            // Elapsed milliseconds for the whole background part, including the config loading on
            // the first run.
            Loger.i("CleanManager_Scan", "WhatsApp扫描耗时：" + (System.currentTimeMillis() - start));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cleared before the listener is called, so a listener that calls start from inside
            // the callback can launch a new scan.
            scanning = false;

            // A switch takes priority over a cancel, and a cancel alone ends the run with no
            // callback.
            if (switched) {
                Loger.e("CleanManager_Scan", "DeepCache中断！！！执行下一个任务");
                listener.onScanPaused(WhatsAppCleaner.this);
            } else if(!cancelled) {
                // The app type is posted before the listener is told, so the state manager has it
                // by the time onScanCompleted runs.
                resultRecorder.postAppType(AppType.WHATSAPP);
                listener.onScanCompleted(WhatsAppCleaner.this);
            }

        }
    }




    /**
     * 记录 WhatsApp 各文件组扫描结果
     */
    public static class FileGroups {

        /**
         * 用于遍历所有文件组
         */
        List<FileGroup> groupList = new ArrayList<>();

        /**
         * Each group is one object that is also held in groupList, so changes made through a field
         * are seen when the list is iterated.
         */
        FileGroup cacheGroup = new FileGroup();
        FileGroup profilePictureGroup = new FileGroup();
        FileGroup imageGroup = new FileGroup();
        FileGroup videoReceivedGroup = new FileGroup();
        FileGroup videoSentGroup = new FileGroup();
        FileGroup audioReceivedGroup = new FileGroup();
        FileGroup audioSentGroup = new FileGroup();
        FileGroup documentReceivedGroup = new FileGroup();
        FileGroup documentSentGroup = new FileGroup();
        FileGroup backupGroup = new FileGroup();

        /**
         * Sum of the group sizes as of the last updateTotalSize call. It is refreshed only after a
         * scan or a remove call, not while FileCollector grows the cache size.
         */
        private long totalSize;

        /**
         * The order of these adds is the order in which the task clears and sorts the groups. A
         * new group has to be declared and added here to be cleared and sorted.
         */
        public FileGroups() {
            groupList.add(cacheGroup);
            groupList.add(profilePictureGroup);
            groupList.add(imageGroup);
            groupList.add(videoReceivedGroup);
            groupList.add(videoSentGroup);
            groupList.add(audioReceivedGroup);
            groupList.add(audioSentGroup);
            groupList.add(documentReceivedGroup);
            groupList.add(documentSentGroup);
            groupList.add(backupGroup);
        }

        /**
         * 获取缓存文件组的拷贝
         *
         */
        public FileGroup getCacheGroup() {
            // The copy has its own list, so callers can change it freely, but the File objects and
            // the size value are taken as they stand now.
            return cacheGroup.copy();
        }

        public FileGroup getProfilePictureGroup() {
            return profilePictureGroup.copy();
        }

        public FileGroup getImageGroup() {
            return imageGroup.copy();
        }

        public FileGroup getVideoReceivedGroup() {
            return videoReceivedGroup.copy();
        }

        public FileGroup getVideoSentGroup() {
            return videoSentGroup.copy();
        }

        public FileGroup getAudioReceivedGroup() {
            return audioReceivedGroup.copy();
        }

        public FileGroup getAudioSentGroup() {
            return audioSentGroup.copy();
        }

        public FileGroup getDocumentReceivedGroup() {
            return documentReceivedGroup.copy();
        }

        public FileGroup getDocumentSentGroup() {
            return documentSentGroup.copy();
        }

        public FileGroup getBackupGroup() {
            return backupGroup.copy();
        }

        /**
         * Like every remove method, this changes the live group and then calls notifyChanged.
         */
        public void removeCacheFiles(List<File> files) {
            cacheGroup.removeFiles(files);
            notifyChanged();
        }

        public void removeProfilePictureFiles(List<File> files) {
            profilePictureGroup.removeFiles(files);
            notifyChanged();
        }

        public void removeImageFiles(List<File> files) {
            imageGroup.removeFiles(files);
            notifyChanged();
        }

        public void removeVideoReceivedFiles(List<File> files) {
            videoReceivedGroup.removeFiles(files);
            notifyChanged();
        }

        public void removeVideoSentFiles(List<File> files) {
            videoSentGroup.removeFiles(files);
            notifyChanged();
        }

        public void removeAudioReceivedFiles(List<File> files) {
            audioReceivedGroup.removeFiles(files);
            notifyChanged();
        }

        public void removeAudioSentFiles(List<File> files) {
            audioSentGroup.removeFiles(files);
            notifyChanged();
        }

        public void removeDocumentReceivedFiles(List<File> files) {
            documentReceivedGroup.removeFiles(files);
            notifyChanged();
        }

        public void removeDocumentSentFiles(List<File> files) {
            documentSentGroup.removeFiles(files);
            notifyChanged();
        }

        public void removeBackupFiles(List<File> files) {
            backupGroup.removeFiles(files);
            notifyChanged();
        }

        public long getTotalSize() {
            return totalSize;
        }

        /**
         * Every remove method ends here, so subscribers to the event bus see a total that already
         * reflects the removal.
         */
        private void notifyChanged() {
            updateTotalSize();
            BCleanerApplication.getEventBus().post(new CleanErrorEvent());
        }

        /**
         * Adds up each group's stored size without recomputing it. With cache at 1000, images at
         * 500 and the rest at 0, the total is 1500.
         */
        public void updateTotalSize() {
            totalSize = cacheGroup.getSize() + profilePictureGroup.getSize() + imageGroup.getSize()
                    + videoReceivedGroup.getSize() + videoSentGroup.getSize() + audioReceivedGroup.getSize() + audioSentGroup.getSize()
                    + documentReceivedGroup.getSize() + documentSentGroup.getSize() + backupGroup.getSize();
        }
    }

    /**
     * One folder's result. The file list and the byte size are kept in step either by setSize
     * during incremental collection or by recalculateSize.
     */
    public static class FileGroup implements Cloneable {

        /** 文件列表 */
        private List<File> files = new ArrayList<>();
        private long size;

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Delegates to copy, so clone also gets its own file list instead of sharing the
            // original's.
            return copy();
        }

        public List<File> getFiles() {
            // Returns the live list; FileCollector appends to it and the task sorts it in place.
            return files;
        }

        public void addFiles(List<File> files) {
            this.files.addAll(files);
        }

        public long getSize() {
            return size;
        }

        /**
         * FileCollector uses this to add each file's length one at a time instead of summing the
         * whole list again.
         */
        public void setSize(long size) {
            this.size = size;
        }

        /**
         * File.length returns 0 for a file that no longer exists, so deleted files add nothing to
         * the size even while they are still listed.
         */
        void recalculateSize() {
            this.size = 0;
            for (File file : files) {
                this.size += file.length();
            }
        }

        void removeFiles(List<File> files) {
            // removeAll matches by File.equals, which compares pathnames, so the files passed in
            // must use the same path strings as the collected ones. The size is then recomputed
            // over what remains.
            this.files.removeAll(files);
            recalculateSize();
        }

        public FileGroup copy() {
            FileGroup dstItem = null;
            try {
                // Object.clone copies size and the list reference; the list is replaced next so
                // the copy does not share it.
                dstItem = (FileGroup) super.clone();
                List<File> itemList = new ArrayList<>();
                itemList.addAll(files);
                dstItem.files = itemList;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // dstItem stays null only if clone throws, which Object.clone does not do for a class
            // that implements Cloneable.
            return dstItem;
        }

        public void clear() {
            this.files.clear();
            this.size = 0;
        }
    }
}

/*
 * Scans external storage for files left by the Facebook apps and sorts them into groups for a deep
 * clean. start runs ScanTask on a thread pool, but only when CacheManager knows one of three
 * Facebook package names. The task clears every FileGroup and then walks each storage root through
 * the scan helpers. Those helpers either list a folder's top level or hand the folder to the
 * shared DirectoryScanner with a FileCollector. The task then merges pictures and edited copies
 * into resultGroup and totals the sizes. The inherited scanning, cancelled and switched flags
 * connect start, cancel and onTaskSwitch to the running task, and onPostExecute reports back
 * through the ScanObserver given to setCallback.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.common.task.CleanLifecycle;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.comparator.FileSizeComparator;
import com.zendetra.supers.booster.function.clean.event.AppType;
import com.zendetra.supers.booster.function.clean.event.CleanDoneEvent;
import com.zendetra.supers.booster.function.clean.scan.BaseCleanTask;
import com.zendetra.supers.booster.function.clean.scan.DirectoryScanner;
import com.zendetra.supers.booster.function.clean.scan.ScanObserver;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.file.CommonFileNameFilter;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.file.WildcardFileNameFilter;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FacebookDeepCleanManager extends BaseCleanTask implements CleanLifecycle {
    /**
     * Created lazily inside doInBackground, so the decrypt and parse in FacebookPathConfig run as
     * part of the scan work, and only on the first scan, since nothing resets it to null.
     */
    private FacebookPathConfig facebookPaths;
    private CacheManager appInstallChecker;
    private Context context;
    private CleanStateManager cleanTaskManager;
    private ScanObserver callback;

    private CommonFileNameFilter jpegFilter = new CommonFileNameFilter("jpg", "jpeg");
    private CommonFileNameFilter jpegVideoTmpFilter = new CommonFileNameFilter("jpg", "jpeg", "mp4", "tmp");
    private CommonFileNameFilter mp4Filter = new CommonFileNameFilter("mp4");
    private CommonFileNameFilter webpFilter = new CommonFileNameFilter("webp");
    private WildcardFileNameFilter quickCamFilter = new WildcardFileNameFilter("QuickCam_.*.mp4");
    private CommonFileNameFilter zeroFilter = new CommonFileNameFilter("0");

    /**
     * One object is reused for every run and cleared at its start, so a caller holding the result
     * of getGroups sees its contents change in place.
     */
    private FileGroups groups = new FileGroups();
    private FileSizeComparator sizeComparator = new FileSizeComparator();

    /**
     * Shared by all recursive scans. scanRecursively resets its callback and filter on each call,
     * so two recursive scans must not run at the same time.
     */
    private DirectoryScanner scanner = new DirectoryScanner();

    public FacebookDeepCleanManager(Context context) {
        this.context = context.getApplicationContext();
        this.appInstallChecker = CacheManager.getInstance();
        this.cleanTaskManager = CleanStateManager.getInstance();
    }

    /**
     * True when CacheManager reports any of the three Facebook package names.
     */
    public boolean isFacebookInstalled() {
        return appInstallChecker.containsApp("com.facebook.katana")
                || appInstallChecker.containsApp("com.facebook.lite")
                || appInstallChecker.containsApp("com.facebook.orca");
    }

    @Override
    public void start() {
        // callback must be set before start, because with no Facebook package present completion
        // is reported at once, without any scan.
        if (!isFacebookInstalled()) {
            callback.onScanCompleted(this);
            return;
        }
        // The scanning flag keeps a second task from starting while one is still running.
        if (!scanning) {
            scanning = true;
            Loger.w("CleanManager_Scan", "真正开始Facebook扫描");
            new ScanTask().executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void cancel() {
        // Only raises the flag. scanStorage stops before the next storage root, and onPostExecute
        // then sends no callback. onPreExecute sets the flag back to false, so a cancel only acts
        // on a task that is already running.
        cancelled = true;
    }

    @Override
    public void onTaskSwitch() {
        Loger.e("CleanManager_Scan", "切换任务到: Facebook");
        // Ends the scan the same way as cancel, but onPostExecute then reports through
        // onScanPaused, so the next task can run.
        switched = true;
    }

    public void setCallback(ScanObserver callback) {
        this.callback = callback;
    }

    public FileGroups getGroups() {
        return groups;
    }

    private void scanStorage() {
        // Every root gets all eleven folder scans in this fixed order. The flags are checked only
        // between roots, so a stop takes effect after the current root is done.
        for (String path : StorageUtil.getAllExternalPaths(context)) {

            if (switched || cancelled)
                break;

            scanFbStickers(path);
            scanMgStickers(path);

            scanFbTemp(path);
            scanMgTemp(path);

            scanLocation(path);

            scanPictures(path);
            scanPicEdits(path);
            scanPicSaves(path);
            scanPicReceived(path);

            scanVideoReceived(path);
            scanVideoSent(path);
        }
    }

    /**
     * Lists only the top level of root + dirPath through the filter, appends the matches to the
     * group and recomputes the group's size from all its files. Groups are not cleared per root,
     * so files from several storage roots pile up in one group.
     */
    private void scanDirectly(String root, String dirPath, FilenameFilter filter, FileGroup group) {
        String targetPath = root + dirPath;
        if (FileUtil.isFileExist(targetPath)) {
            File dir = new File(targetPath);
            // listFiles returns null when the path is not a readable directory, and the null check
            // skips that case.
            File[] files = dir.listFiles(filter);
            if (files != null) {
                group.files.addAll(Arrays.asList(files));
                group.recalculateSize();
            }
        }
    }

    /**
     * Walks the folder and its subfolders without following links. Each matching file reaches
     * FileCollector, which adds the file and its length to the group as it is found, so no
     * recalculation is needed afterwards.
     */
    private void scanRecursively(String root, String dirPath, FilenameFilter filter, FileGroup group) {
        String targetPath = root + dirPath;
        if (FileUtil.isFileExist(targetPath)) {
            File dir = new File(targetPath);
            scanner.setCallback(new FileCollector(this, group));
            scanner.setFilter(filter);
            scanner.setRecursive(true);
            scanner.setFollowLinks(false);
            scanner.scan(root, dir);
        }
    }

    private void scanFbStickers(String root) {
        scanRecursively(root, facebookPaths.getFbStickersPath(), webpFilter, groups.fbStickerGroup);
    }

    private void scanMgStickers(String root) {
        scanRecursively(root, facebookPaths.getMgStickersPath(), webpFilter, groups.mgStickerGroup);
    }

    private void scanFbTemp(String root) {
        // Unlike scanMgTemp, this temp folder is listed only at its top level.
        scanDirectly(root, facebookPaths.getFbTempPath(), jpegVideoTmpFilter, groups.fbTempGroup);
    }

    private void scanMgTemp(String root) {
        scanRecursively(root, facebookPaths.getMgTempPath(), jpegVideoTmpFilter, groups.mgTempGroup);
    }

    private void scanLocation(String root) {
        scanDirectly(root, facebookPaths.getLocationPath(), zeroFilter, groups.locationGroup);
    }

    private void scanPictures(String root) {
        scanDirectly(root, facebookPaths.getPicPath(), jpegFilter, groups.picGroup);
    }

    private void scanPicEdits(String root) {
        scanDirectly(root, facebookPaths.getPicEditPath(), jpegFilter, groups.picEditGroup);
    }

    private void scanPicSaves(String root) {
        scanDirectly(root, facebookPaths.getPicSavePath(), jpegFilter, groups.picSaveGroup);
    }

    private void scanPicReceived(String root) {
        scanDirectly(root, facebookPaths.getPicReceivePath(), jpegFilter, groups.picReceiveGroup);
    }

    private void scanVideoReceived(String root) {
        scanDirectly(root, facebookPaths.getVideoReceivePath(), mp4Filter, groups.videoReceiveGroup);
    }

    private void scanVideoSent(String root) {
        // Sent videos are chosen by the QuickCam_.*.mp4 pattern instead of by extension alone.
        scanDirectly(root, facebookPaths.getVideoSentPath(), quickCamFilter, groups.videoSentGroup);
    }

    /**
     * Replaces resultGroup with the merged picture list and recomputes its size. picGroup and
     * picEditGroup keep their own lists but are left out of updateTotalSize, so their bytes are
     * counted once, through resultGroup.
     */
    private void collectResults() {
        FileGroup targetGroup = groups.resultGroup;
        List<File> fileList = buildSortedFileList();
        targetGroup.setFiles(fileList);
        targetGroup.recalculateSize();
        Loger.i("CleanManager_Scan", "Facebook扫描结果：" + targetGroup.toString() + "\n");
    }

    /**
     * Merges the scanned pictures with the edited copies and sorts them with FileSizeComparator,
     * then places each edited copy that has an original right after it. Example: pictures a.jpg
     * and b.jpg, edits edited_a.jpg and edited_c.jpg. edited_a.jpg maps to a.jpg and is held back;
     * edited_c.jpg has no original and is sorted with the pictures; after the sort edited_a.jpg
     * goes in directly behind a.jpg.
     */
    private List<File> buildSortedFileList() {
        LinkedList<File> combined = new LinkedList<>();
        FileGroup pictures = groups.picGroup;
        combined.addAll(pictures.files);

        // Names of the scanned pictures, used to look up the original of each edit.
        HashSet<String> picNames = new HashSet<>();
        for (File file : combined) {
            picNames.add(file.getName());
        }

        List<File> picEdits = new ArrayList<>();
        picEdits.addAll(groups.picEditGroup.files);
        Iterator<File> iterator = picEdits.iterator();
        // Holds the edited copies, not the originals, whose original picture was found. Being a
        // HashSet, it reinserts them in no fixed order.
        HashSet<File> originalPics = new HashSet<>();
        while (iterator.hasNext()) {
            File editedPic = iterator.next();
            // String.replace removes every occurrence of edited_, not only a leading one, so
            // edited_edited_a.jpg also maps to a.jpg.
            String realName = editedPic.getName().replace("edited_", "");
            if (picNames.contains(realName)) {
                originalPics.add(editedPic);
                // Removing through the iterator keeps the loop valid while the copy is taken out
                // of the list that gets sorted.
                iterator.remove();
            }
        }
        combined.addAll(picEdits);

        // Held-back copies are not sorted. Their position comes only from the insertion below.
        Collections.sort(combined, sizeComparator);
        // Edited copies whose original picture exists are placed right after that picture
        for (File original : originalPics) {
            // Each insertion shifts later items by one, and the break ends the search at once.
            // When two copies match the same original, the one inserted later ends up in front of
            // the earlier one.
            for (int i = 0; i < combined.size(); i++) {
                File item = combined.get(i);
                // Matching is by name suffix. Only the first match receives the copy, so it is
                // inserted once.
                if (original.getName().endsWith(item.getName())) {
                    combined.add(i + 1, original);
                    break;
                }
            }
        }
        return combined;
    }

    /**
     * Runs one scan: onPreExecute resets the state, doInBackground fills the groups and
     * onPostExecute reports the outcome.
     */
    private class ScanTask extends AsyncTaskBase<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cancelled = false;
            scanning = true;
            switched = false;
            // Clears the done mark on the Facebook AppType, which ShowNotificationListener checks
            // before it shows anything.
            AppType.FACEBOOK.setDone(false);
        }

        @Override
        protected Void doInBackground(Void... params) {


            // A stop requested before this point skips the whole scan. onPostExecute still runs
            // and decides what to report.
            if (switched || cancelled) {
                return null;
            }

            long startTime = System.currentTimeMillis();

            if (facebookPaths == null) {
                facebookPaths = new FacebookPathConfig();
            }

            // This loop covers every group except picGroup and picEditGroup, which the next two
            // lines clear, so each run starts empty.
            for (FileGroup group : groups.fbStickers) {
                group.clear();
            }
            groups.picGroup.clear();
            groups.picEditGroup.clear();

            scanStorage();

            // resultGroup is in this list but still empty here. collectResults fills and orders it
            // below.
            for (FileGroup group : groups.fbStickers) {
                Collections.sort(group.files, sizeComparator);
            }

            collectResults();

            // Must come after collectResults, because the total includes resultGroup.
            groups.updateTotalSize();
            Loger.i("CleanManager_Scan", "Facebook扫描耗时：" + (System.currentTimeMillis() - startTime));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            scanning = false;
            // A switch takes priority over a cancel. A cancel alone ends the run with no callback
            // at all.
            if (switched) {
                Loger.e("CleanManager_Scan", "DeepCache中断！！！执行下一个任务");
                callback.onScanPaused(FacebookDeepCleanManager.this);
            } else if (!cancelled) {
                // Statistics and the AppType post happen before the observer is told the scan has
                // finished.
                recordStatistics();
                cleanTaskManager.postAppType(AppType.FACEBOOK);
                callback.onScanCompleted(FacebookDeepCleanManager.this);
            }
        }

        /**
         * Sends four counts: photos as pictures + edits + saved, received photos, and videos twice
         * under one event name, told apart by entrance 1 for received and 2 for sent.
         */
        private void recordStatistics() {
            StatisticsBean bean = new StatisticsBean("fbpro_photo_num");
            bean.statisticsObject = groups.picGroup.files.size()
                    + groups.picEditGroup.files.size()
                    + groups.picSaveGroup.files.size()
            + "";
            StatisticsReporter.report(bean);

            bean = new StatisticsBean("fbpro_photo_mess_num");
            bean.statisticsObject = groups.picReceiveGroup.files.size() + "";
            StatisticsReporter.report(bean);

            bean = new StatisticsBean("fbpro_video_mess_num");
            bean.statisticsObject = groups.videoReceiveGroup.files.size() + "";
            bean.entrance = "1";
            StatisticsReporter.report(bean);

            bean = new StatisticsBean("fbpro_video_mess_num");
            bean.statisticsObject = groups.videoSentGroup.files.size() + "";
            bean.entrance = "2";
            StatisticsReporter.report(bean);
        }
    }

    /**
     * A list of files with a cached byte total. The list does not keep the total in sync, so code
     * that changes files directly must call recalculateSize or setSize.
     */
    public static class FileGroup implements Cloneable {
        List<File> files = new ArrayList<>();
        private long size;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public List<File> getFiles() {
            return files;
        }

        /**
         * Copies the entries into the existing list instead of keeping the argument, so later
         * changes to the argument do not show here. size is left unchanged.
         */
        public void setFiles(List<File> files) {
            this.files.clear();
            this.files.addAll(files);
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        /**
         * Sums File.length, which is 0 for a file that no longer exists, so deleted files stop
         * counting once this runs again.
         */
        void recalculateSize() {
            this.size = 0;
            for (File bean : files) {
                size += bean.length();
            }
        }

        /**
         * Matches by File.equals, that is by path, and drops every occurrence.
         */
        void removeFiles(List<File> deleted) {
            files.removeAll(deleted);
            recalculateSize();
        }

        /**
         * Shallow copy with its own list. The File objects are shared, but adding to or removing
         * from the copy leaves this group as it was. Returns null only if clone fails.
         */
        public FileGroup copy() {
            FileGroup cloned = null;
            try {
                cloned = (FileGroup) super.clone();
                List<File> copyList = new ArrayList<>();
                copyList.addAll(files);
                cloned.files = copyList;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return cloned;
        }

        public void clear() {
            files.clear();
            size = 0;
        }

        @Override
        public String toString() {
            return "FacebookDataBean{" +
                    "mFileList=" + files +
                    ", mSize=" + size +
                    '}';
        }
    }

    /**
     * Named groups for one scan. fbStickers lists ten of them in a fixed order and is used to
     * clear and sort them in bulk.
     */
    public static class FileGroups {
        List<FileGroup> fbStickers = new ArrayList<>();
        FileGroup fbStickerGroup = new FileGroup();
        FileGroup mgStickerGroup = new FileGroup();
        FileGroup fbTempGroup = new FileGroup();
        FileGroup mgTempGroup = new FileGroup();
        FileGroup locationGroup = new FileGroup();
        FileGroup resultGroup = new FileGroup();
        FileGroup picGroup = new FileGroup();
        FileGroup picEditGroup = new FileGroup();
        FileGroup picSaveGroup = new FileGroup();
        FileGroup picReceiveGroup = new FileGroup();
        FileGroup videoReceiveGroup = new FileGroup();
        FileGroup videoSentGroup = new FileGroup();

        private long totalSize;

        FileGroups() {
            fbStickers.add(fbStickerGroup);
            fbStickers.add(mgStickerGroup);
            fbStickers.add(fbTempGroup);
            fbStickers.add(mgTempGroup);
            fbStickers.add(locationGroup);
            fbStickers.add(resultGroup);
            fbStickers.add(picSaveGroup);
            fbStickers.add(picReceiveGroup);
            fbStickers.add(videoReceiveGroup);
            fbStickers.add(videoSentGroup);
        }

        public FileGroup copyFbStickers() {
            return fbStickerGroup.copy();
        }

        public FileGroup copyMgStickers() {
            return mgStickerGroup.copy();
        }

        public FileGroup copyFbTemp() {
            return fbTempGroup.copy();
        }

        public FileGroup copyMgTemp() {
            return mgTempGroup.copy();
        }

        public FileGroup copyLocation() {
            return locationGroup.copy();
        }

        /**
         * From here on, each copy and remove method acts on the group one place later in
         * fbStickers order: Pictures uses resultGroup, PicEdits uses picSaveGroup, PicSaves uses
         * picReceiveGroup, PicReceived uses videoReceiveGroup and VideoReceived uses
         * videoSentGroup.
         */
        public FileGroup copyPictures() {
            return resultGroup.copy();
        }

        public FileGroup copyPicEdits() {
            return picSaveGroup.copy();
        }

        public FileGroup copyPicSaves() {
            return picReceiveGroup.copy();
        }

        public FileGroup copyPicReceived() {
            return videoReceiveGroup.copy();
        }

        public FileGroup copyVideoReceived() {
            return videoSentGroup.copy();
        }

        /**
         * Each remove method drops the deleted files from one group and recomputes its size.
         * notifyChanged then refreshes the total and posts a CleanDoneEvent.
         */
        public void removeFbStickers(List<File> deleted) {
            fbStickerGroup.removeFiles(deleted);
            notifyChanged();
        }

        public void removeMgStickers(List<File> deleted) {
            mgStickerGroup.removeFiles(deleted);
            notifyChanged();
        }

        public void removeFbTemp(List<File> deleted) {
            fbTempGroup.removeFiles(deleted);
            notifyChanged();
        }

        public void removeMgTemp(List<File> deleted) {
            mgTempGroup.removeFiles(deleted);
            notifyChanged();
        }

        public void removeLocation(List<File> deleted) {
            locationGroup.removeFiles(deleted);
            notifyChanged();
        }

        public void removePictures(List<File> deleted) {
            resultGroup.removeFiles(deleted);
            notifyChanged();
        }

        public void removePicEdits(List<File> deleted) {
            picSaveGroup.removeFiles(deleted);
            notifyChanged();
        }

        public void removePicSaves(List<File> deleted) {
            picReceiveGroup.removeFiles(deleted);
            notifyChanged();
        }

        public void removePicReceived(List<File> deleted) {
            videoReceiveGroup.removeFiles(deleted);
            notifyChanged();
        }

        public void removeVideoReceived(List<File> deleted) {
            videoSentGroup.removeFiles(deleted);
            notifyChanged();
        }

        public long getTotalSize() {
            return totalSize;
        }

        private void notifyChanged() {
            updateTotalSize();
            BCleanerApplication.getEventBus().post(new CleanDoneEvent());
        }

        /**
         * Adds up the ten groups held in fbStickers. picGroup and picEditGroup are left out
         * because their files are already in resultGroup.
         */
        public void updateTotalSize() {
            totalSize = fbStickerGroup.getSize()
                    + mgStickerGroup.getSize()
                    + fbTempGroup.getSize()
                    + mgTempGroup.getSize()
                    + locationGroup.getSize()
                    + resultGroup.getSize()
                    + picSaveGroup.getSize()
                    + picReceiveGroup.getSize()
                    + videoReceiveGroup.getSize()
                    + videoSentGroup.getSize();
        }
    }
}

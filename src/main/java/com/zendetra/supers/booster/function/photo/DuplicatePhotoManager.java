/*
 * Finds visually duplicate photos and keeps their grouping in a database. One lazily created
 * instance registers on the event bus and starts a scan once, either at construction when app
 * components are initialized or on AdInitEvent, unless preferences record a finished scan.
 * startScan runs ScanTask on a new thread, and ScanTask calls groupPhotos once per time group.
 * groupPhotos decodes downsampled bitmaps, compares histograms, puts similar photos under a shared
 * row index, stores them and posts a PhotoGroup event. The scanning flag, the counters, the
 * listeners and the lock are shared with ScanTask, which resets the flag and counters when it
 * ends.
 */
package com.zendetra.supers.booster.function.photo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.function.photo.database.PhotoDao;
import com.zendetra.supers.booster.function.photo.group.PhotoGroup;
import com.zendetra.supers.booster.function.photo.group.PhotoGroupTag;
import com.zendetra.supers.booster.function.photo.histogram.ImageHistogram;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuplicatePhotoManager {

    private static DuplicatePhotoManager instance = null;
    private PhotoDao photoDatabase = null;
    /**
     * Sorts photos by ascending row index in groupPhotos, so photos of one group end up next to
     * each other.
     */
    private GroupIdComparator groupIdComparator = new GroupIdComparator();
    /**
     * 重复照片总数
     */
    int duplicateCount = 0;

    /**
     * Set by startScan before the thread starts, and cleared by ScanTask at the end of run.
     */
    boolean scanning = false;
    /**
     * 总共需要扫描的图片数量
     */
    int totalCount = 0;
    /**
     * 当前图片为第几张
     */
    int processedCount = 0;

    /**
     * Listeners for the {@link DuplicatePhotoManager.DuplicateScanListener}
     */
    List<DuplicateScanListener> listeners = null;

    SettingsCache prefs = null;
    boolean firstScan = false;
    /**
     * Collects "groupId,size;" entries across groupPhotos calls; ScanTask sends it as the remark
     * of the first-scan statistics.
     */
    StringBuffer groupLog = new StringBuffer("");

    /**
     * A zero-length array that serves only as a monitor; every add, remove and iteration of
     * listeners in the shown code holds it.
     */
    byte[] lock = new byte[0];

    private DuplicatePhotoManager() {
        AppDataStore appDataStore = AppComponents.getInstance().getAppDataStore();
        photoDatabase = new PhotoDao(BCleanerApplication.getAppContext(),appDataStore);
        listeners = new ArrayList<>();
        prefs = AppComponents.getInstance().getSettingsCache();

        // Registration comes before the initialized check, so if components are not ready yet, the
        // AdInitEvent handler can still start the scan later.
        BCleanerApplication.getEventBus().register(this);
        if (AppComponents.getInstance().isInitialized()) {
            startScanIfNeeded();
        }
    }

    public static DuplicatePhotoManager getInstance() {

        if (instance == null) {
            instance = new DuplicatePhotoManager();
        }
        return instance;
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // A second call while a scan runs does nothing; ScanTask clears the flag when it finishes.
        if(scanning) {
            // 如果已经有另外一个扫描任务了，直接返回
            return;
        }
        // Set before the thread starts, so a call that arrives before the thread runs still sees a
        // scan in progress.
        scanning = true;
        ScanTask scanTask = new ScanTask(this);
        new Thread(scanTask).start();
    }

    /**
     * 对于给定的图片进行分组操作
     * 返回最新的groupId
     * @param photos 要分组的图片
     * @param sampleArray 可选的采样率
     * @param groupID 当前最大的groupId
     * @return 分组后最大的groupId
     */
    @SuppressLint("UseSparseArrays")
    final int groupPhotos(List<PhotoBean> photos, int[] sampleArray, int groupID) {
        // First pass: gives each photo a histogram from a downsampled decode and reports progress
        // to listeners.
        for (int i = 0; i < photos.size(); i++) {
            PhotoBean photo = photos.get(i);
            try {
                // Counts across all groupPhotos calls in one scan, so progress runs against the
                // scan-wide totalCount; ScanTask resets both counters to 0.
                processedCount = processedCount + 1;
                synchronized (lock) {
                    for (DuplicateScanListener listener : listeners) {
                        listener.onPhotoScanned(photo, totalCount, processedCount);
                    }
                }
                BitmapFactory.Options option = new BitmapFactory.Options();
                int width = photo.getPhotoWidth();
                int height = photo.getPhotoHeight();
                // Photo side divided by 64 pixels. For 4000x3000 this gives 62 and 46, so minSample
                // is 46, which falls in (32, 64] and sets inSampleSize to 32.
                int widthSample = (int) Math.floor(width / 64.0f);
                int heightSample = (int) Math.floor(height / 64.0f);
                int minSample = Math.min(widthSample, heightSample);
                // Takes the lower bound of the bracket that holds minSample. A minSample of 2 or less,
                // or above 1024, matches no bracket and leaves the default, which decodes at full
                // size. A missing width or height counts as 0 here.
                for (int sampleLoop = 0; sampleLoop < sampleArray.length - 1; sampleLoop++) {
                    int lowerSize = sampleArray[sampleLoop];
                    int upperSize = sampleArray[sampleLoop + 1];
                    if (lowerSize < minSample && minSample <= upperSize) {
                        option.inSampleSize = lowerSize;
                        break;
                    }
                }
                // decodeFile returns null for an unreadable file; that photo then has no histogram
                // and is skipped in every comparison below.
                Bitmap aBitmap = BitmapFactory.decodeFile(photo.getPath(), option);
                if (aBitmap != null) {
                    double[][] histogramArray = ImageHistogram.computeHistogram(aBitmap);
                    // Frees the bitmap's pixels right away, because only the histogram is needed
                    // from here on.
                    aBitmap.recycle();
                    photo.setHistogram(histogramArray);
                }
            } catch (Exception e) {
                // Any Exception or Error for one photo, such as running out of memory while
                // decoding, is printed, and the loop moves on to the next photo.
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }

        // Second pass compares every pair in this list once; row index 0 means no group yet.
        for (int a = 0; a < photos.size(); ++a) {
            PhotoBean aPhoto = photos.get(a);
            for (int b = a + 1; b < photos.size(); ++b) {
                PhotoBean bPhoto = photos.get(b);
                if (aPhoto.getHistogram() == null || bPhoto.getHistogram() == null) {
                    continue;
                }
                // Get the similarity between the two photos
                double dblSimilarity = ImageHistogram.compareHistograms(aPhoto.getHistogram(),
                        bPhoto.getHistogram());
                float minThreshold = 0.975f;
                if (dblSimilarity >= minThreshold) {
                    int aGroupRowId = aPhoto.getRowIndex();
                    int bGroupRowId = bPhoto.getRowIndex();

                    // For example, with groupID 5 both photos get the new group 6.
                    if (aGroupRowId == 0 && bGroupRowId == 0) { // 说明是第一次检测到重复图片
                        groupID++;
                        aPhoto.setRowIndex(groupID);
                        bPhoto.setRowIndex(groupID);
                    } else if ((aGroupRowId != 0) && (bGroupRowId != 0)) { // 说明之前有过匹配
                        int min = Math.min(aGroupRowId, bGroupRowId);
                        int max = Math.max(aGroupRowId, bGroupRowId);
                        for (int i = 0; i < photos.size(); i++) {
                            if (photos.get(i).getRowIndex() == max) {
                                photos.get(i).setRowIndex(min);
                            }
                        }
                        aPhoto.setRowIndex(min);
                        bPhoto.setRowIndex(min);
                    } else { // 重复的两张照片中分别有没有归为一类的
                        // Exactly one side is 0 here, so Math.max takes the existing positive id;
                        // 0 and 4 give 4.
                        int groupRowId = Math.max(aGroupRowId, bGroupRowId);
                        aPhoto.setRowIndex(groupRowId);
                        bPhoto.setRowIndex(groupRowId);
                    }
                }
            }
            // -1 marks a photo that was checked and matched nothing, unlike 0, which ScanTask
            // treats as not yet grouped and sends through again.
            if (aPhoto.getRowIndex() == 0) {
                aPhoto.setRowIndex(-1);
            }
            // No later pair needs this histogram, because the inner loop only looks forward from
            // a.
            aPhoto.setHistogram(null); // 释放直方图数据
        }

        // 对本次扫描之后的数据进行持久化
        photoDatabase.insertPhotos(photos);

        // Ascending order puts the -1 photos first and then each group in turn, which the boundary
        // slicing below relies on.
        Collections.sort(photos, groupIdComparator); // 根据group排序
        int prepareGroupId = 0; // 上一张图片的组号
        List<PhotoBean> groupList = null; // 每一次循环中都将存放一个组的数据
        Map<Integer, List<PhotoBean>> groupMap = new HashMap<>(); // 存放重复分组后的数据

        for (int i = 0; i < photos.size(); i++) {
            PhotoBean b = photos.get(i);
            int bGroupId = b.getRowIndex();

            // A change of id closes the previous run; runs with id 0 or -1 are dropped, and only
            // real groups are kept.
            if (prepareGroupId != bGroupId) { // 相邻两个的 RowIndex 属性不同，说明正好走到了分类的临界点。
                if (prepareGroupId != 0 && prepareGroupId != -1) {
                    Loger.d("liming DuplicatePhotoManager", "第" + prepareGroupId + "组，共" + groupList.size() + "张");
                    groupLog.append(prepareGroupId + "," + groupList.size() + ";");
                    // Adds every member of the group, including the first copy, to the running
                    // total.
                    duplicateCount = duplicateCount + groupList.size();
                    groupMap.put(prepareGroupId, groupList);
                }
                groupList = new ArrayList<>();
            }

            groupList.add(b);

            // 最后一张图片时，把最后一组也保存下来
            if (i == photos.size() - 1 && bGroupId != -1) {
                // No later boundary will close the final run, so it is stored here unless it is
                // the -1 run.
                Loger.d("liming DuplicatePhotoManager", "第" + bGroupId + "组，共" + groupList.size() + "张");
                groupLog.append(bGroupId + "," + groupList.size() + ";");
                duplicateCount = duplicateCount + groupList.size();
                groupMap.put(bGroupId, groupList);
            }

            prepareGroupId = bGroupId; // 把当前的Group 的 Id 记住

        }

        // The map holds only the groups from this call, while duplicateCount is the running total.
        BCleanerApplication.postEvent(new PhotoGroup(groupMap,duplicateCount));
        // Ids created by merges are never given back, so the caller's next call keeps numbering
        // above this value.
        return groupID;
    }

    public List<PhotoBean> getPhotos() {
        // Returns the newest photos first.
        return getPhotosByTimestamp(false);
    }

    /**
     * Gets all of the photos from this application.
     *
     * @return The retrieved photos.
     */
    public List<PhotoBean> getPhotosByTimestamp(boolean ascending) {
        return queryPhotos("photo_timestamp", ascending);

    }

    /**
     * Also prunes storage. Rows whose file no longer exists, and any row index held by only one
     * photo (0 and -1 included), are removed from both the result and the database. So are all
     * rows under -1, however many: those photos matched nothing and form no group.
     */
    public List<PhotoBean> queryPhotos(String sortBy, boolean ascending) {
        // 从数据库中取出所有的photo
        List<PhotoBean> photos = photoDatabase.queryPhotos(sortBy, ascending);

        // Gathers rows whose file is missing and rows that form no group, then deletes them all
        // from the database in one call.
        List<PhotoBean> deleteBeans = new ArrayList<PhotoBean>();
        // 过滤和检测
        for (int i = photos.size() - 1; i >= 0; i--) {
            PhotoBean photoBean = photos.get(i);
            if (!FileUtil.isFileExist(photoBean.getPath())) {
                deleteBeans.add(photoBean);
                photos.remove(i);
            }
        }

        //这一部分是判断重复限制数据的，重复的图片不会小于2个，因此这种没有意义的个体也应该删除掉
        Map<Integer, List<PhotoBean>> groupMap = new HashMap<Integer, List<PhotoBean>>();
        List<PhotoBean> photoList = null;
        // Buckets photos by row index; the photos in each bucket keep the query order.
        for (int i = 0; i < photos.size(); i++) {
            photoList = groupMap.get(photos.get(i).getRowIndex());
            if(photoList == null){
                photoList = new ArrayList<PhotoBean>();
            }

            photoList.add(photos.get(i));
            groupMap.put(photos.get(i).getRowIndex(), photoList);
        }

        for(Integer key : groupMap.keySet()){
            List<PhotoBean> saveGroupList = groupMap.get(key);
            // A key of -1 is dropped even when it holds many photos.
            if(saveGroupList.size() == 1 || key == -1){ // 只有一张的组没有重复对象，予以删除
                deleteBeans.addAll(saveGroupList);
                photos.removeAll(saveGroupList);
            }
        }
        photoDatabase.deletePhotos(deleteBeans);

        return photos;
    }

    public void deletePhotos(List<PhotoBean> photos) {
        photoDatabase.deletePhotos(photos);
        // Tells subscribers that the stored groups changed after a deletion.
        BCleanerApplication.getEventBus().post(new PhotoGroupTag());
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Null is ignored; the same listener added twice is stored twice, and removeListener takes out
     * one copy.
     */
    public void addListener(DuplicateScanListener listener) {
        if(listener != null ) {
            synchronized (lock) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(DuplicateScanListener listener) {
        if(listener != null) {
            synchronized (lock) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * 初始化Ad的广播
     */
    public void onEventMainThread(AdInitEvent adInitEvent) {
        // 需要时开始扫描
        startScanIfNeeded();
    }

    private void startScanIfNeeded() {
        // ScanTask sets this flag to true at the end of every scan, so this starts at most one
        // automatic scan.
        boolean hasScaned = prefs.getBoolean("key_duplicate_photo_has_scaned", false);
        if (!hasScaned) {
            startScan();
            // Set after startScan, and read by ScanTask at the end of run to decide whether to
            // report first-scan statistics.
            firstScan = true;
        }
    }

    /**
     * All three callbacks run on the scan thread while the manager's lock is held.
     */
    public interface DuplicateScanListener {

        void onScanStarted();

        /**
         * totalCount is the number of photos queued for this scan, and processedCount runs from 1
         * up to totalCount.
         */
        void onPhotoScanned(PhotoBean photoBean, int totalCount, int processedCount);

        void onScanFinished();
    }


}

/*
 * Holds per-category storage figures for image, APK, video, music and other, and lists the files
 * in a category. Media figures come from MediaStore aggregate queries, APK figures from the app
 * cache, and OTHER from SD card used space minus the rest. init(Context) must run before
 * getInstance() returns anything but null, and its constructor registers a CategoryEventListener
 * on the application event bus. refresh() starts an UpdateCategoryInfoTask, guarded by the loading
 * flag. That task and the listener both call loadCategoryInfo, which writes SizeInfo records into
 * a ConcurrentHashMap that getCategoryInfo reads.
 */
package com.zendetra.supers.booster.function.filecategory;

import android.annotation.TargetApi;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.common.ResultCallback;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.guard.ServiceTask;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(11)
public class FileCategoryManager extends ServiceTask {
    /**
     * buildDocumentSelection joins these with OR into the DOCUMENT query filter.
     */
    private static final String[] DOCUMENT_MIME_TYPES = new String[]{"text/plain","application/pdf", "application/msword", "application/vnd.ms-excel"};

    /**
     * Set only by init, so it stays null until init runs, and each later init replaces it with a
     * new manager.
     */
    private static FileCategoryManager instance = null;
    
    /**
     * Set by refresh() and cleared by UpdateCategoryInfoTask.onPostExecute; the listener reads it
     * to decide whether to post ListMarker.
     */
    boolean loading;

    /**
     * OTHER must stay in the last slot, since both UpdateCategoryInfoTask and the OTHER branch of
     * loadCategoryInfo loop over length - 1 entries and treat the last one as OTHER.
     */
    final FileType[] categories = new FileType[]{
            FileType.IMAGE,
            FileType.APK,
            FileType.VIDEO,
            FileType.MUSIC,
            FileType.OTHER
    };
    /**
     * 存放各个分类的大小信息
     */
    private final Map<FileType, SizeInfo> categoryInfos = new ConcurrentHashMap<FileType, SizeInfo>();

    /**
     * Used only by the callback form of queryFiles, so several file queries can run at once on
     * threads made on demand.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Holds an empty SDCardInfo until the listener or UpdateCategoryInfoTask.onPostExecute
     * replaces it; refreshCategory reads it as it stands.
     */
    volatile StorageUtil.SDCardInfo sdCardInfo = new StorageUtil.SDCardInfo();
    
    /**
     * Replaced with a new set in onStop rather than changed in place, so a set obtained earlier
     * from getExternalPaths keeps its old contents.
     */
    private Set<String> externalPaths = new HashSet<String>();

    private final Object eventSubscriber = new CategoryEventListener(this);

    private ContentResolver contentResolver;

    /**
     * The application context is kept instead of the one passed in, so the long-lived singleton
     * does not hold on to a caller's context.
     */
    Context context;

    private FileCategoryManager(Context context) {
        this.context = context.getApplicationContext();
        contentResolver = this.context.getContentResolver();
        BCleanerApplication.getEventBus().register(eventSubscriber);
    }

    public static void init(Context context) {
        instance = new FileCategoryManager(context);
    }

    public static FileCategoryManager getInstance() {
        return instance;
    }

    public FileType[] getCategories() {
        return categories;
    }

    /**
     * Never returns null: when a category is missing, an empty SizeInfo is stored and returned, so
     * later calls share the same object.
     */
    public SizeInfo getCategoryInfo(FileType cate) {
        SizeInfo info = categoryInfos.get(cate);
        if (info == null) {
            info = new SizeInfo();
            categoryInfos.put(cate, info);
        }
        return info;
    }

    /**
     * Updates the shared SizeInfo in place, so any holder of the record returned by
     * getCategoryInfo sees the new values.
     */
    private void setCategoryInfo(FileType cate, long size, long count) {
        SizeInfo info = getCategoryInfo(cate);
        info.totalSize = size;
        info.fileCount = count;
    }

    /**
     * Does nothing while a refresh is running, which keeps a single UpdateCategoryInfoTask in
     * flight until its onPostExecute clears the flag.
     */
    public void refresh() {
        if (!loading) {
            loading = true;
            new UpdateCategoryInfoTask(this).execute();
        }
    }

    /**
     * Runs on the calling thread with the last stored sdCardInfo and does not read storage again.
     */
    public void refreshCategory(FileType cate) {
        loadCategoryInfo(cate, sdCardInfo);
    }

    /**
     * Adds getTotalSize over the apps that CacheManager reports as user apps.
     */
    final void updateApkCategory() {
        ArrayList<AppItemInfo> apps = CacheManager.getInstance().getUserApps();
        long size = 0;
        for (int i = 0, N = apps.size(); i < N; i++) {
            AppItemInfo itemInfo = apps.get(i);
            size += itemInfo.getTotalSize();
        }
        setCategoryInfo(FileType.APK, apps.size(), size);
    }

    void loadCategoryInfo(FileType cate, StorageUtil.SDCardInfo sdCardInfo) {
        // currentThreadTimeMillis counts the CPU time of this thread, so the logged figure leaves
        // out time spent blocked on queries.
        long startTime = SystemClock.currentThreadTimeMillis();
        if (cate == FileType.APK) {
            // Once the cache is cleaned, APK figures come from the user apps. Otherwise they are
            // built from scratch only while the APK record is still all zero, so a nonzero record
            // is kept.
            if (CacheManager.getInstance().isCleaned()) {
                updateApkCategory();
            } else if (!hasApkInfo()){
                long apkCount = 0, apkTotalSize = 0;
                ArrayList<AppItemInfo> apps = CacheManager.getInstance().getAllApps();
                for (AppItemInfo info : apps) {
                    if (!info.isSysApp()) {
                        apkCount++;
                        // Each non-system app adds the package size that FileUtil.getApkSize
                        // returns.
                        apkTotalSize+= FileUtil.getApkSize(context, info.getPackageName());
                    }
                }
                setCategoryInfo(cate, apkCount, apkTotalSize);
            }
        } else if (cate == FileType.OTHER) {
            // Used space is total minus free; for example, 32,000,000,000 total and 12,000,000,000
            // free gives 20,000,000,000 before the loop below.
            long otherSize = sdCardInfo.mTotal - sdCardInfo.mFree;
            if (Loger.DEBUG) {
                Loger.d("FileCategoryManager","sd卡总空间 - "+ FileSizeFormatter.formatFileSize(sdCardInfo.mTotal));
                Loger.d("FileCategoryManager","sd卡free空间 - "+FileSizeFormatter.formatFileSize(sdCardInfo.mFree));
                Loger.d("FileCategoryManager","sd卡已使用空间 - "+FileSizeFormatter.formatFileSize(otherSize));
            }
            // Used space minus the sizes of all other listed categories
            for (int i = 0; i < categories.length - 1; i++) {
                // It reads the map directly rather than through getCategoryInfo, so a category
                // that has not loaded yet is skipped and no empty record is created.
                SizeInfo info = categoryInfos.get(categories[i]);
                if (info != null) {
                    otherSize -= info.fileCount;
                }
            }
            setCategoryInfo(cate, Long.MAX_VALUE, otherSize);
        } else {
            // getContentUri returns null for APK, OTHER and unmapped types; in that case nothing
            // is stored for the category.
            Uri uri = getContentUri(cate);
            if (uri != null) {
                // The aggregate columns make the provider return a single row with the row count
                // and the byte sum, instead of one row per file.
                String[] projection = {"COUNT(*)", "SUM(" + MediaStore.MediaColumns.SIZE + ")"};
                String selection = getSelection(cate);
                Cursor cursor = null;
                long count = 0, size = 0;
                try {
                    cursor = contentResolver.query(uri, projection, selection, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getLong(0);
                        size = cursor.getLong(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                setCategoryInfo(cate, count, size);
            }
        }
        long endTime = SystemClock.currentThreadTimeMillis();
        Loger.d("FileCategoryManager", "刷新文件分类["+cate.name()+"]耗时-"+(endTime-startTime));
    }

    /**
     * True when either field of the APK record is nonzero; the call creates an empty record if
     * none exists.
     */
    private boolean hasApkInfo() {
        SizeInfo info = getCategoryInfo(FileType.APK);
        return info.totalSize != 0 || info.fileCount != 0;
    }

    /**
     * MediaStore.Files is available from API level 11, matching the class annotation. Both
     * Exceptions and Errors are printed and swallowed, leaving null, and callers treat null as a
     * category with nothing to query.
     */
    private Uri getContentUri(FileType cate) {
        Uri uri = null;
        try {
            switch (cate) {
                case IMAGE:
                    uri = MediaStore.Images.Media.getContentUri("external");
                    break;
                case VIDEO:
                    uri = MediaStore.Video.Media.getContentUri("external");
                    break;
                case MUSIC:
                    uri = MediaStore.Audio.Media.getContentUri("external");
                    break;
                case DOCUMENT:
                case COMPRESSION:
                    uri = MediaStore.Files.getContentUri("external");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Deletes rows from the category's MediaStore table whose DATA column equals each path, all in
     * one batch. It returns without doing anything for an unmapped category or a null or empty
     * list. A failed batch is only printed.
     */
    public void deleteFiles(FileType cate, List<String> paths) {
        Uri uri = getContentUri(cate);
        if (uri == null || paths == null || paths.size() == 0) {
            return;
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (String path : paths) {
            // Each build() takes the selection set just before it, so reusing the single builder
            // still gives one operation per path.
            builder.withSelection(MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            operations.add(builder.build());
        }
        try {
            contentResolver.applyBatch(uri.getAuthority(), operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for IMAGE, VIDEO and MUSIC, so their queries match every row of the media
     * table.
     */
    private String getSelection(FileType cate) {
        String selection = null;
        switch (cate) {
            case DOCUMENT:
                selection = buildDocumentSelection();
                break;
            case COMPRESSION:
                selection = MediaStore.Files.FileColumns.MIME_TYPE + "='application/zip'";
                break;
            default:
                break;
        }
        return selection;
    }

    /**
     * Produces mime_type='text/plain' OR mime_type='application/pdf' OR … with one clause per
     * entry of DOCUMENT_MIME_TYPES, in array order.
     */
    private String buildDocumentSelection() {
        StringBuilder builder = new StringBuilder();
        int N = DOCUMENT_MIME_TYPES.length;
        if (N > 0) {
            for (int i = 0; i < N; i++) {
                if (i == 0) {
                    builder.append(MediaStore.Files.FileColumns.MIME_TYPE).append("='").append(DOCUMENT_MIME_TYPES[i]).append("'");
                } else {
                    builder.append(" OR ").append(MediaStore.Files.FileColumns.MIME_TYPE).append("='").append(DOCUMENT_MIME_TYPES[i]).append("'");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Runs the query on the calling thread. It returns an empty list for unmapped categories or no
     * rows. An exception while reading rows keeps the rows read so far.
     */
    final ArrayList<CategoryFile> queryFiles(FileType cate) {
        ArrayList<CategoryFile> files = new ArrayList<CategoryFile>();
        Uri targetUri = getContentUri(cate);
        if (targetUri != null) {
            String selection = getSelection(cate);
            String[] projection = {
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DATE_MODIFIED
            };
            // This call is outside the try, so an exception thrown by query itself reaches the
            // caller.
            Cursor cursor = contentResolver.query(targetUri, projection, selection, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int indexOfData = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        int indexOfSize = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                        int indexOfDate = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                        do {
                            String path = cursor.getString(indexOfData);
                            CategoryFile info = new CategoryFile();
                            info.fileType = cate;
                            info.path = path;
                            info.parentPath = FileUtil.getPathFromFilepath(info.path);
                            info.name = FileUtil.getNameFromFilepath(info.path);
                            info.size = cursor.getLong(indexOfSize);
                            // MediaStore stores DATE_MODIFIED in seconds, and it is kept
                            // unconverted.
                            info.dateModified = cursor.getLong(indexOfDate);
                            files.add(info);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        }
        return files;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void queryFiles(ResultCallback<Void, ArrayList<CategoryFile>> callback, FileType... cates) {
        QueryCategoryFilesTask task = new QueryCategoryFilesTask(this, callback);
        task.executeOnExecutor(executor, cates);
    }

    /**
     * Returns the live field, which stays empty until onStop first fills it.
     */
    public Set<String> getExternalPaths() {
        return externalPaths;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Copies the external paths from StorageUtil into a new set.
        externalPaths = new HashSet<String>(StorageUtil.getAllExternalPaths(context));
    }

    @Override
    public void onRun() {

    }
}

/*
 * Drives the junk-clean screen. It builds one CleanGroup per junk category over a shared item
 * list, fills the groups from the store singleton, decides on reload whether to rescan or show
 * stored results, and deletes the chosen entries. Deletion runs two ways: startDelete feeds each
 * category's selection list to a HandlerThread one entry's worth of messages at a time, while
 * startSizeTask runs CleanTask, which deletes pending entries in the background and removes each
 * one from its group as progress is published. Either way, entries move from a *Selection list
 * into the matching *Files list, deleted files are sorted by type into path lists, and the
 * interrupted flag stops both loops. loadSelections must fill the selection lists first, and after
 * CleanTask, computeSizes writes the processed lists back to the store before finishDelete closes
 * the thread and records the final state.
 */
package com.zendetra.supers.booster.function.clean.delete;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.ad.option.RequestChanceOption;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.event.IntRange;
import com.zendetra.supers.booster.function.BoostPopupManager;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.JunkResultHolder;
import com.zendetra.supers.booster.function.clean.activity.BrowserListener;
import com.zendetra.supers.booster.function.clean.bean.AppCacheEntry;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.clean.bean.CleanCategory;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;
import com.zendetra.supers.booster.function.clean.bean.CleanItem;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;
import com.zendetra.supers.booster.function.clean.bean.SystemCacheItem;
import com.zendetra.supers.booster.function.clean.event.AppCacheScanDoneEvent;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.event.CleanStage;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.clean.file.FileTypeResolver;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.functionad.view.ChargeLockHelper;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CleanManager {
    private Context context;
    BrowserListener listener;
    /**
     * Read by both deletion loops (deleteFiles and CleanTask.moveDeleted) before each entry; set
     * by markInterrupted and reset only by loadSelections.
     */
    private boolean interrupted; // 删除过程中是否中断
    private CleanStateManager stateManager;
    private HandlerThread deleteThread ;
    private Handler deleteHandler;
    /**
     * A different class with the same simple name in the parent package, fetched as a per-context
     * singleton; it holds the scanned lists that loadDataFromStore reads and computeSizes writes
     * back.
     */
    com.zendetra.supers.booster.function.clean.CleanManager dataStore;

    private List<CleanGroup> groups; // 各类垃圾的分组
    private CleanGroup appCacheGroup;
    private CleanGroup residueGroup;
    private CleanGroup tempGroup;
    private CleanGroup bigFileGroup;
    private CleanGroup apkGroup;
    private CleanGroup adGroup;
    private CleanGroup memoryGroup;


    /**
     * The same list instance is handed to every CleanGroup constructor, and it is cleared again
     * whenever the groups are rebuilt or reloaded.
     */
    private final ArrayList<CleanItem> allItems = new ArrayList<>(); // 各分组共用的列表数据

    // 已处理的条目，用于统计删除的大小
    private ArrayList<CleanEntry> cacheFiles = new ArrayList<>();
    /**
     * Each *Files list pairs with the *Selection list of the same category: deletion removes an
     * entry from the selection and appends it here, and computeSizes sums these lists.
     */
    private ArrayList<CleanEntry> residueFiles = new ArrayList<>();
    private ArrayList<CleanEntry> tempFiles = new ArrayList<>();
    private ArrayList<CleanEntry> apkFiles = new ArrayList<>();
    private ArrayList<CleanEntry> bigFiles = new ArrayList<>();
    private ArrayList<CleanEntry> adFiles = new ArrayList<>();
    private ArrayList<CleanEntry> memoryFiles = new ArrayList<>();

    // 待删除的条目
    private ArrayList<CleanEntry> cacheSelection = new ArrayList<>();
    /**
     * Filled by loadSelections and drained from the head by deleteFiles or CleanTask;
     * getAllSelectedFiles reads them in the order cache, residue, ad, temp, apk, big file, memory.
     */
    private ArrayList<CleanEntry> residueSelection = new ArrayList<>();
    private ArrayList<CleanEntry> tempSelection = new ArrayList<>();
    private ArrayList<CleanEntry> apkSelection = new ArrayList<>();
    private ArrayList<CleanEntry> bigFileSelection = new ArrayList<>();
    private ArrayList<CleanEntry> adSelection = new ArrayList<>();
    private ArrayList<CleanEntry> memorySelection = new ArrayList<>();

    /**
     * Set by sendDeletePath once a delete message is queued, so deleteFiles stops after one entry;
     * startDelete clears it to let the next entry through.
     */
    private boolean deleteBusy = false;
    /**
     * Set by finishDelete; while it is true, handleState skips reloading results for the finished
     * or suspended states.
     */
    private boolean cleanFinished = false;
    /**
     * Starts true and is cleared by loadDataFromStore, so handleState does not refresh from the
     * store before any data has been loaded into the groups.
     */
    private boolean resultsPending = true;

    // 已删除文件的路径，按文件类型分类
    ArrayList<String> musicPaths = new ArrayList<>();
    /**
     * Filled by deleteFile only after a successful delete, handed to FileCategoryManager by
     * saveFileCategories, and cleared by loadSelections.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    ArrayList<String> videoPaths = new ArrayList<>();
    ArrayList<String> documentPaths = new ArrayList<>();


    public CleanManager(Context context, BrowserListener listener) {
        this.context = context;
        this.listener = listener;
        // scanHandler is a field initializer, so it already exists when init runs, even though it
        // is declared at the end of the class.
        init();
    }

    private void init() {
        // Both state and data come from singletons, so several instances of this class share scan
        // state and stored results.
        stateManager=CleanStateManager.getInstance();
        dataStore = com.zendetra.supers.booster.function.clean.CleanManager.getInstance(context);
        createGroups();
        prepareBannerAd();
    }

    private void createGroups() {
        groups=new ArrayList<>();
        // Clearing here drops rows left over from earlier groups, because the new groups are built
        // on the same list.
        allItems.clear();
        appCacheGroup=new CleanGroup(context,allItems, CleanCategory.APP_CACHE);
        residueGroup=new CleanGroup(context,allItems,CleanCategory.RESIDUE);
        tempGroup=new CleanGroup(context,allItems,CleanCategory.TEMP);
        apkGroup=new CleanGroup(context,allItems,CleanCategory.APK);
        bigFileGroup=new CleanGroup(context,allItems,CleanCategory.BIG_FILE);
        adGroup=new CleanGroup(context,allItems,CleanCategory.AD);
        memoryGroup=new CleanGroup(context,allItems,CleanCategory.MEMORY);
        // The order of this list is the display order, and notifyGroupUpdated passes positions in
        // it to the listener: app cache, residue, ad, temp, apk, then memory if enabled, and big
        // file last.
        groups.add(appCacheGroup);
        groups.add(residueGroup);
        groups.add(adGroup);
        groups.add(tempGroup);
        groups.add(apkGroup);
        // memoryGroup is always constructed, because selectAll, loadDataFromStore and the deletion
        // code use it even when it is left out of the displayed list.
        if(JunkResultHolder.getInstance().isScanEnabled())
        {
            groups.add(memoryGroup);
        }
        groups.add(bigFileGroup);
    }

    // activity需要重新加载时执行的操作
    public void handleState() {
        // A reload while scanning restarts the scan through reportScanTime; a reload during
        // deletion marks it interrupted; finished or suspended states refresh the store and tell
        // the listener to finish.
        switch (stateManager.getScanState()) {
            case SCAN_ING:
                reportScanTime();
                break;
            case SCAN_FINISH:
            case DELETE_FINISH:
            case DELETE_SUSPEND:
                // The non-short-circuit OR has no side effect here, so it acts like ||: either
                // flag being true returns before the ad and statistics steps below.
                if (resultsPending | cleanFinished) return; // 结果待显示或清理刚结束时不重新加载
                dataStore.refreshState();
                listener.onFinish();
                break;
            case DELETE_ING:
                markInterrupted();
                break;
            default:
                break;
        }
        if (BoostPopupManager.boostAlerted) {
            StatisticsReporter.report("scr_rab_enter");
        }
        prepareInterstitialAd();
    }

    public CleanGroup findGroup(CleanCategory category) {
        return CleanGroup.findGroup(category, groups);
    }

    public List<CleanGroup> getGroups() {
        return groups;
    }

    public void resumeCleaning() {
        dataStore.refreshSelection();
        // Staleness is checked first, so a finished or suspended state older than a minute rescans
        // instead of showing old results.
        if (isStale()) { // 扫描暂停，或结果已超过60秒，重新扫描
            rescanFiles();
        } else if (stateManager.getScanState().equals(CleanStage.SCAN_ING)) {// 正在扫描
            continueScan();
        } else if (stateManager.getScanState().equals(CleanStage.SCAN_FINISH)) {// 扫描完成
            showScanResult();
        } else if (stateManager.getScanState().equals(CleanStage.DELETE_SUSPEND)) {// 删除暂停
            showInterruptedDelete();
        } else if (stateManager.getScanState().equals(CleanStage.DELETE_FINISH)) {// 删除完成
            showDeleteFinished();
        }
    }

    private boolean isStale() {
        // A suspended scan is always treated as stale; the other three states count as stale only
        // once they have expired.
        return stateManager.getScanState().equals(CleanStage.SCAN_SUSPEND)
                || isStateExpired(CleanStage.SCAN_FINISH)
                || isStateExpired(CleanStage.DELETE_SUSPEND)
                || isStateExpired(CleanStage.DELETE_FINISH);
    }

    // 当前处于该状态且已超过60秒
    private boolean isStateExpired(CleanStage state) {
        // getProgress is treated as a millisecond timestamp: if the state was stamped at t and the
        // clock reads t + 61000, then 61000 > 60000 and the state has expired.
        return stateManager.getScanState().equals(state)
                && System.currentTimeMillis() - state.getProgress() > 1000 * 60;
    }

    private void rescanFiles() { // 执行类型1
        Loger.i("CleanManager", "执行类型1：重新扫描文件");
        // Stored results are only reset when no scan is running, so an active scan keeps its
        // partial data; the scan message is scheduled either way.
        if (!dataStore.isScanning()) {
            dataStore.cleanBatch();
        }
        sendScanMessage();
    }

    private void continueScan() {
        Loger.i("CleanManager", "执行类型2：继续扫描");
        sendScanMessage();
        notifyGroupsChanged();
        listener.startRefresh();
    }

    private void sendScanMessage() {
        // Sends message 49 to scanHandler after 20 ms; the handler's work is defined in
        // ScanHandler.
        scanHandler.sendEmptyMessageDelayed(49, 20);
    }

    private void showScanResult() { // 执行类型3
        Loger.i("CleanManager", "执行类型3：显示扫描结果");
        finishDataSession();
        notifyGroupsChanged();
        listener.onListReset();
    }

    private void showInterruptedDelete() { // 执行类型4
        Loger.i("CleanManager", "执行类型4：删除中断 - 显示选中但未删除的数据");
        // Recomputes the size counters before the groups are redrawn, so the header reflects what
        // is still selected but not yet deleted.
        JunkSizeCalculator.refreshSizes();
        finishDataSession();
        notifyGroupsChanged();
        listener.onListReset();
    }

    private void showDeleteFinished() { // 执行类型5
        Loger.i("CleanManager", "执行类型5：删除完成 - 显示未选中的数据");
        // Same sequence as the interrupted case; only the log differs, because the groups now hold
        // just the entries left unselected.
        JunkSizeCalculator.refreshSizes();
        finishDataSession();
        notifyGroupsChanged();
        listener.onListReset();
    }

    private void finishDataSession() {
        dataStore.resetCleanState();
    }

    public void notifyGroupsChanged() {
        // Each group recomputes its enabled flag before one single list-change notification
        // redraws everything.
        for (CleanGroup group : groups) {
            group.refreshEnabled();
        }
        listener.onListChanged();
    }

    public void selectAll() {
        // The callback runs only when the app-cache group starts with an entry whose first child
        // is a system cache item; see visitFirstChildGroup.
        queueSelectAll();
        appCacheGroup.selectAll();
        tempGroup.setSelectState(GroupSelectBox.SelectState.ALL_SELECTED);
        apkGroup.selectAll();
        adGroup.setSelectState(GroupSelectBox.SelectState.ALL_SELECTED);
        // The memory group takes the store's own select state instead of being forced to
        // all-selected; residue and big-file groups are not touched here.
        memoryGroup.setSelectState(dataStore.getSelectState());
    }

    private void queueSelectAll() {
        visitFirstChildGroup(new SelectAllCallback(this));
    }

    /**
     * 应用缓存组的第一项带有系统缓存子项时，把该组的条目交给回调处理
     */
    private void visitFirstChildGroup(GroupCallback iCallback) {
        // Each guard returns quietly: an empty group, a first row that is not an item, no
        // children, or a first child that is not a system cache all skip the callback.
        List<CleanItem> items = appCacheGroup.getItems();
        if (items.isEmpty()) return;
        CleanItem firstItem = items.get(0);
        if (!firstItem.isItem()) return;
        // The cast relies on the isItem check above; a first row that reports isItem but is not an
        // AppCacheEntry would throw ClassCastException.
        AppCacheEntry clsItem = (AppCacheEntry) firstItem;
        ArrayList<CleanSubItem> childList = clsItem.getChildren();
        if (childList.isEmpty()) return;
        if (!childList.get(0).isSystem()) return;
        iCallback.visitGroups(items, clsItem, childList);
    }

    interface  GroupCallback
    {
        /**
         * Receives the whole app-cache row list, its first entry and that entry's children;
         * implementations are the SelectAll, LoadFinished and Scan callbacks.
         */
        void visitGroups(List<CleanItem> items, AppCacheEntry clsItem,List<CleanSubItem> childList);
    }

    /**
     * visitGroups is final, so subclasses only supply visitChild, called once per child with its
     * index; the items list is not used by this loop.
     */
    abstract class IndexedGroupCallback implements GroupCallback {
        @Override
        public final void visitGroups(List<CleanItem> items, AppCacheEntry appCacheItem, List<CleanSubItem> childList) {
            int ii = 0;
            int count = childList.size();
            for (; ii < count; ii++) {
                // Every child must be a SystemCacheItem, or this cast throws ClassCastException.
                visitChild(ii, appCacheItem, (SystemCacheItem) childList.get(ii));
            }
        }

        public abstract void visitChild(int index, AppCacheEntry appCacheItem, SystemCacheItem subChild);
    }

    public void selectAllGroups() {
        // Only the expanded flag of each group is set; selection is left unchanged.
        for (CleanGroup group : groups) {
            group.setExpanded(true);
        }
    }

    public void loadDataFromStore() { // 从data重新加载数据
        // From here on handleState is allowed to refresh from the store.
        resultsPending = false;
        allItems.clear();
        // The pairing of groups and store lists here (temp with ad caches, ad with residues,
        // memory with system files) matches the setters in computeSizes, so a delete round trip
        // puts each list back in the same group.
        setGroupItems(appCacheGroup, dataStore.getAppCaches());
        setGroupItems(residueGroup, dataStore.getSystemCaches());
        setGroupItems(tempGroup, dataStore.getAdCaches());
        setGroupItems(apkGroup, dataStore.getDeepCaches());
        setGroupItems(bigFileGroup, dataStore.getLargeFiles());
        setGroupItems(adGroup, dataStore.getResidues());
        setGroupItems(memoryGroup, dataStore.getSystemFiles());
    }

    private void setGroupItems(CleanGroup group, List<? extends CleanItem> items) {
        group.setItems(items);
    }

    public boolean removeEmptyGroups() {
        // The Iterator's remove is used because removing from groups inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<CleanGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            CleanGroup group = iterator.next();
            if (group.getItemCount() == 0) {
                iterator.remove();
            }
        }
        // True means every group is empty, for example after everything has been deleted.
        if (groups.size() == 0) {
            return true;
        }
        return false;
    }

    public void notifyGroupUpdated() {
        // The index is the group's current position, which shifts when empty groups are removed.
        // With memory disabled and all groups present, setStatus receives 0, 1, 2, 4 and 5; TEMP
        // and MEMORY are skipped.
        for (int ii = 0; ii < groups.size(); ii++) {
            CleanGroup group = groups.get(ii);
            switch (group.getCategory()) {
                case APP_CACHE:
                case RESIDUE:
                case APK:
                case BIG_FILE:
                case AD:
                    listener.setStatus(ii);
                    break;
                default:
                    break;
            }
        }

    }

    public void reportScanTime() {
        // The scan is restarted in the store before the elapsed time is reported.
        dataStore.startJunkScan();

        String key = "clean_intescan_cli"; // 中断扫描
        // Elapsed seconds since the SCAN_ING stamp, truncated by the int cast: 12500 ms gives
        // 12.5f, reported as 12.
        StatisticsReporter.report(key, 1, (int) ((System.currentTimeMillis() - CleanStage.SCAN_ING
                .getProgress()) / 1000.0f));

    }


    public boolean isNoneSelected() {
        // Starts true, so an empty group list counts as nothing selected. Each group overwrites
        // the flag, and the loop breaks at the first group with any selection, leaving false.
        boolean empty = true;
        for (int ii = 0; ii < groups.size(); ii++) {
            empty = groups.get(ii).getSelectState().equals(GroupSelectBox.SelectState.NONE_SELECTED);
            if (!empty) {
                break;
            }
        }
        return empty;
    }

    public void clearRemovedItems() {
        // Statistics are gathered before the rows are pruned, because pruning removes the
        // collapsed app rows they inspect.
        reportSelectedSubItems();
        listener.onListChanged();
        removeDeletedFromGroup(appCacheGroup);
        removeDeletedFromGroup(residueGroup);
        removeDeletedFromGroup(tempGroup);
        removeDeletedFromGroup(bigFileGroup);
        removeDeletedFromGroup(apkGroup);
        removeDeletedFromGroup(adGroup);
        removeDeletedFromGroup(memoryGroup);
    }

    private void removeDeletedFromGroup(CleanGroup group) {
        Iterator<CleanItem> iterator = group.getItems().iterator();
        while (iterator.hasNext()) {
            CleanItem entry = iterator.next();
            // Sub-item rows are always dropped. Entries whose own select state is none are dropped
            // too, so partly or fully selected entries remain.
            if (entry.isSubItem()) {
                iterator.remove();
                listener.onListChanged();
            } else if (((CleanEntry) entry).isNoneSelected()) {
                iterator.remove();
                listener.onListChanged();
            }
        }
        // groups.remove is a no-op if the group was already removed, so an earlier
        // removeEmptyGroups does no harm.
        if (group.getItemCount() == 0) { // 组内没有条目时移除该组
            groups.remove(group);
            listener.onListChanged();
        }
    }

    public List<CleanEntry> getAllSelectedFiles() {// 将所有的selection都加入一个总的列表
        // A fresh list each call; changing it does not affect the per-category selections.
        ArrayList<CleanEntry> allFiles = new ArrayList<CleanEntry>();
        allFiles.addAll(cacheSelection);
        allFiles.addAll(residueSelection);
        allFiles.addAll(adSelection);
        allFiles.addAll(tempSelection);
        allFiles.addAll(apkSelection);
        allFiles.addAll(bigFileSelection);
        allFiles.addAll(memorySelection);
        return allFiles;
    }


    public void loadSelections() { // 将各组的条目加入待删除列表
        // Reset so that deletion loops that were stopped by a previous interrupt run again.
        interrupted = false;
        clearPathLists();
        // The selections are appended to, not cleared, so anything not drained by a previous
        // deletion stays at the head.
        cacheSelection.addAll(collectFiles(appCacheGroup));
        residueSelection.addAll(collectFiles(residueGroup));
        adSelection.addAll(collectFiles(adGroup));
        tempSelection.addAll(collectFiles(tempGroup));
        apkSelection.addAll(collectFiles(apkGroup));
        bigFileSelection.addAll(collectFiles(bigFileGroup));
        memorySelection.addAll(collectFiles(memoryGroup));
        // Runs after the selections are filled, so the callback sees the app-cache entries already
        // queued.
        visitFirstChildGroup(new LoadFinishedCallback(this));
    }

    private List<CleanEntry> collectFiles(CleanGroup group) {
        List<CleanItem> items = group.getItems();
        List<CleanEntry> findList = new ArrayList<>();
        for (CleanItem entry : items) {
            // Every CleanEntry row is taken whatever its select state; sub-item rows fail this
            // check and are skipped.
            if (entry instanceof CleanEntry) {
                findList.add((CleanEntry) entry);
            }
        }
        return findList;
    }

    private void clearPathLists() {// 先清空path
        musicPaths.clear();
        imagePaths.clear();
        videoPaths.clear();
        documentPaths.clear();
    }

    private void reportSelectedSubItems() {
        StringBuilder paramsBuilder = new StringBuilder();
        List<CleanItem> items = appCacheGroup.getItems();
        for (int ii = 0, count = items.size(); ii < count; ii++) {
            CleanItem item = items.get(ii);
            if (item instanceof AppCacheItem) {
                AppCacheItem appCacheItem = (AppCacheItem) item;
                // Only collapsed app rows are checked. One child whose checked state differs from
                // its isHighWarn flag adds the package name once, so packages a.b and c.d give
                // "a.b#c.d#".
                if (!appCacheItem.isExpanded())
                {
                    for (CleanSubItem subItem : appCacheItem.getChildren()) {
                        if (subItem.isHighWarn() != subItem.isChecked()) {
                            paramsBuilder.append(appCacheItem.getPackageName()).append("#");
                            break;
                        }
                    }
                }
            }

        }
        // Nothing is reported when no app row qualifies.
        if (paramsBuilder.length() != 0) {
            StatisticsReporter.report("junk_sub_can", paramsBuilder.toString());
        }
    }

    public void removeFile(List<CleanEntry> selection) {
        // The selection must not be empty; the head entry is taken, and its group is looked up by
        // the entry's category.
        CleanEntry entry = selection.remove(0);
        CleanGroup group = findGroup(entry.getCategory());
        if (group != null) {
            List<CleanItem> list = group.getItems();
            if (list.contains(entry)) {
                list.remove(entry);
            }
        }

        // Called even when the entry was not found, so a group emptied earlier is still dropped.
        removeEmptyGroups();
    }

    public void startDelete() {

        // Cleared first so deleteFiles may send the next entry; sendDeletePath sets it again.
        deleteBusy = false;
        // The thread and its handler are created when missing and reused until finishDelete.
        if (deleteThread == null) {
            deleteThread = new HandlerThread("DeleteFile");
            deleteThread.start();
        }

        if (deleteHandler == null) {
            // The handler is bound to the deletion thread's Looper, so messages sent by
            // sendDeletePath are handled on that thread.
            deleteHandler = new DeleteHandler(this, deleteThread.getLooper());
        }

        // Because deleteBusy stays true after the first message, later categories are reached in
        // this call only when earlier ones are empty or send no messages.
        deleteFiles(cacheSelection, cacheFiles);
        deleteFiles(residueSelection, residueFiles);
        deleteFiles(adSelection, adFiles);
        deleteFiles(tempSelection, tempFiles);
        deleteFiles(apkSelection, apkFiles);
        deleteFiles(bigFileSelection, bigFiles);
        deleteFiles(memorySelection, memoryFiles);
    }

    private void deleteFiles(ArrayList<CleanEntry> selection,
                             ArrayList<CleanEntry> files) {
        // 发出一条删除消息后停止，等待删除线程处理
        for (int size = selection.size();
             size > 0 && !interrupted && !deleteBusy && selection.size() > 0; size--)
        {
            // The entry leaves the selection before its messages are sent, so a later call
            // continues with the next entry.
            CleanEntry item = selection.remove(0);
            ArrayList<CleanSubItem> childList = item.getChildren();
            // An entry without children deletes all its paths. With children, only checked
            // children are deleted, and the entry's size is reduced by each one: 300 with checked
            // children of 100 and 50 leaves 150.
            if (childList.size() == 0) // 一级item
            {
                List<String> paths = item.getPaths();
                for (String path : paths) {
                    sendDeletePath(path, deleteHandler);
                }
            } else // 二级
            {
                for (CleanSubItem childItem : childList) {
                    if (childItem.isChecked()) {
                        if (childItem instanceof CleanSubAppCacheBean) {
                            final CleanSubAppCacheBean child = (CleanSubAppCacheBean)childItem;
                            // An app-cache child with its own child list is handed to
                            // ApkDeleteRunnable through post; that path does not set deleteBusy.
                            if (!child.getChildList().isEmpty()) {
                                postDelete(deleteHandler,child);
                            }
                            else {
                                sendDeletePath(childItem.getPath(), deleteHandler);
                            }
                        } else {
                            sendDeletePath(childItem.getPath(), deleteHandler);
                        }
                        item.setSize(item.getSize() - childItem.getSize());// 计算出删除后剩余的size
                    }
                }
            }
            // The entry counts as processed once its messages are queued, not when the files are
            // actually gone.
            files.add(item);
        }
    }

    private void postDelete(Handler connected,final CleanSubAppCacheBean child) {
        connected.post(new ApkDeleteRunnable(this, child));
    }

    private void sendDeletePath(String path, Handler handler) {
        // obtainMessage targets the handler itself; the path travels in the data Bundle under the
        // key "DeletePath".
        Message msg = handler.obtainMessage();
        msg.getData().putString("DeletePath",
                path);
        handler.sendMessage(msg);
        // Stops the deleteFiles loop after the current entry.
        deleteBusy = true;
    }

    public void setResultListener(AppItemInfo appItemInfo) {
        dataStore.addAppItem(appItemInfo);
    }


    public void scanAll(final AppCacheScanDoneEvent event) {
        // The ScanRunnable callback receives the app-cache rows only when the first-child guards
        // in visitFirstChildGroup pass.
        visitFirstChildGroup(new ScanRunnable(this, event));
    }

    private void computeSizes() {
        FileSizeFormatter.FileSize size = FileSizeFormatter.formatFileSize(0);
        String sizeText = size.mSize + size.mUnit.toString();
        long total = 0L;
        // Each category's deleted size is subtracted from its two counters and added to a running
        // total that is logged after each step.
        total += accumulateSize(CleanSizeKind.CacheSize, JunkSizeCalculator.CacheSize, cacheFiles);

        size = FileSizeFormatter.formatFileSize(total);
        sizeText = size.mSize + size.mUnit.toString();
        Loger.i("dev", "size 1111......" + sizeText);
        total += accumulateSize(CleanSizeKind.ResidueFileSize, JunkSizeCalculator.ResidueFileSize, residueFiles);

        size = FileSizeFormatter.formatFileSize(total);
        sizeText = size.mSize + size.mUnit.toString();
        Loger.i("dev", "size 222222......" + sizeText);
        total += accumulateSize(CleanSizeKind.TempFileSize, JunkSizeCalculator.TempFileSize, tempFiles);
        size = FileSizeFormatter.formatFileSize(total);
        sizeText = size.mSize + size.mUnit.toString();
        Loger.i("dev", "size 33333......" + sizeText);
        total += accumulateSize(CleanSizeKind.APKFileSize, JunkSizeCalculator.APKFileSize, apkFiles);
        size = FileSizeFormatter.formatFileSize(total);
        sizeText = size.mSize + size.mUnit.toString();
        Loger.i("dev", "size 444444......" + sizeText);
        total += accumulateSize(CleanSizeKind.BigFileSize, JunkSizeCalculator.BigFileSize, bigFiles);
        size = FileSizeFormatter.formatFileSize(total);
        sizeText = size.mSize + size.mUnit.toString();
        Loger.i("dev", "size 555555......" + sizeText);
        total += accumulateSize(CleanSizeKind.AdSize, JunkSizeCalculator.AdSize, adFiles);
        size = FileSizeFormatter.formatFileSize(total);
        sizeText = size.mSize + size.mUnit.toString();
        Loger.i("dev", "size 666666......" + sizeText);
        total += accumulateSize(CleanSizeKind.MemoryFileSize, JunkSizeCalculator.MemoryFileSize, memoryFiles);
        size = FileSizeFormatter.formatFileSize(total);
        sizeText = size.mSize + size.mUnit.toString();
        Loger.i("dev", "size 77777777......" + sizeText);


        // The grand total goes to the store along with the processed lists, which become the
        // store's new lists in the same pairing loadDataFromStore reads.
        dataStore.setLastUpdated(total);
        dataStore.setAppCaches(cacheFiles);
        dataStore.setSystemCaches(residueFiles);
        dataStore.setAdCaches(tempFiles);
        dataStore.setDeepCaches(apkFiles);
        dataStore.setLargeFiles(bigFiles);
        dataStore.setResidues(adFiles);
        dataStore.setSystemFiles(memoryFiles);
    }

    private long accumulateSize(CleanSizeKind kind, JunkSizeCalculator calculator, ArrayList<CleanEntry> files) {

        // The deleted amount is subtracted from both counters and clamped at zero: a counter of
        // 500 and 700 deleted becomes 0, while 700 is still returned.
        long total = sumFileSizes(files);

        long kindRemaining = kind.getSize() - total;
        kind.setSize(kindRemaining < 0 ? 0 : kindRemaining);// 剩余大小不小于0
        long calculatorRemaining = calculator.getSize() - total;
        calculator.setSize(calculatorRemaining < 0 ? 0 : calculatorRemaining);

        return total;
    }

    private long sumFileSizes(ArrayList<CleanEntry> files) {
        long total = 0L;
        for (CleanEntry item : files) {
            ArrayList<CleanSubItem> children = item.getChildren();
            // An entry without children counts its whole size. Otherwise only checked children
            // count: checked 100 and 50 plus unchecked 30 gives 150, independent of the entry's
            // already reduced size.
            if (children.isEmpty()) {
                total += item.getSize();
            } else {
                for (CleanSubItem entry : children) {
                    if (entry.isChecked()) {
                        total += entry.getSize();
                    }
                }
            }
        }
        return total;
    }

    private void saveFileCategories() {
        saveCategory(FileType.MUSIC, musicPaths);
        saveCategory(FileType.IMAGE, imagePaths);
        saveCategory(FileType.VIDEO, videoPaths);
        saveCategory(FileType.DOCUMENT, documentPaths);
    }

    private void saveCategory(FileType fileType, List<String> paths) {
        // Empty categories are skipped. A copy is passed, so a later clear of the path lists does
        // not change what was handed over.
        if (!paths.isEmpty()) {
            FileCategoryManager.getInstance().deleteFiles(fileType,
                    new ArrayList<String>(paths));
        }
    }

    boolean deletePath(String path) {
        boolean deleted = false;
        // Null and empty paths are rejected; a path that does not exist returns false without any
        // attempt.
        if (path != null && !"".equals(path)) {
            File file = new File(path);
            if (file.exists()) {
                // A directory is emptied and removed first by deleteDirectory, and deleteFile is
                // then tried on the same path.
                if (file.isDirectory()) {
                    deleteDirectory(path);
                }
                deleted = deleteFile(path);
            }
        }
        return deleted;
    }

    private boolean deleteDirectory(String path) {
        // A trailing separator is added so the path is handled as a directory.
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O error, which counts as a failure.
        if (files == null) return false;
        // Depth first: files go through deleteFile, so they are recorded by type, and
        // subdirectories recurse. The first failure stops the loop and leaves this directory in
        // place.
        for (File file : files) {
            if (file.isFile()) {
                flag = deleteFile(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // Only reached when every child was removed, so the directory should now be empty.
        return dirFile.delete();
    }

    private boolean deleteFile(String path) {
        boolean deleted = false;
        // Unlike deletePath, whitespace-only paths are rejected here too.
        if (path != null && !"".equals(path.trim())) {
            File file = new File(path);
            if (file.exists()) {
                deleted = file.delete();
            }
            // Failed or skipped deletes return before classification, so the path lists hold only
            // files that were removed.
            if (!deleted) {
                return deleted;
            }
            // Types other than music, video, image and document are deleted but not recorded.
            FileType fileType = FileTypeResolver.getTypeByPath(path);
            switch (fileType) {
                case MUSIC:
                    musicPaths.add(path);
                    break;

                case VIDEO:
                    videoPaths.add(path);
                    break;

                case IMAGE:
                    imagePaths.add(path);
                    break;

                case DOCUMENT:
                    documentPaths.add(path);
                    break;

                default:
                    break;
            }
        }
        return deleted;
    }

    private void prepareInterstitialAd() {
        // Both ad paths do nothing when ChargeLockHelper says its card should show.
        if (!ChargeLockHelper.getInstance(context).shouldShowCard()) {
            RequestChanceOption requestOpt = RequestChanceOption.loadFromCache(context,
                    "key_remote_control_clean_ad_position");
            // A missing cached option is enough to post the preparation event here, as are request
            // chance "2" and the Z type flag.
            if (requestOpt == null || "2".equals(requestOpt.getRequestChance()) || requestOpt.isZType()) {
                BCleanerApplication.postEvent(new IntRange(1, 1));
                Loger.i("BCleanerAdAdapter", "[clean] prepare ad");
            }
        }
    }

    private void prepareBannerAd() {
        if (!ChargeLockHelper.getInstance(context).shouldShowCard()) {
            RequestChanceOption requestOpt = RequestChanceOption.loadFromCache(context,
                    "key_remote_control_clean_ad_position");
            // Unlike prepareInterstitialAd, a missing option never triggers here; only a cached
            // option with request chance "3" posts the event.
            if (requestOpt != null && "3".equals(requestOpt.getRequestChance())) {
                BCleanerApplication.postEvent(new IntRange(1, 1));
                Loger.i("BCleanerAdAdapter", "[clean] prepare ad");
            }
        }
    }

    private void moveMemoryToDelete() {
        // The locks match those in CleanTask.moveDeleted, so each pending memory entry is either
        // deleted there or moved here, not both; the moved entries are counted by computeSizes
        // without being deleted.
        synchronized (memorySelection) {
            synchronized (memoryFiles) {
                memoryFiles.addAll(memorySelection);
                memorySelection.clear();
            }
        }
    }


    /**
     * 在后台删除所有待删除条目，并逐个通知界面移除
     */
    class CleanTask extends AsyncTaskBase<Void, Object, Void> {

        /**
         * Categories are drained in the order memory, cache, residue, ad, temp, apk, big file, and
         * the collected file paths are saved only after all of them.
         */
        @Override
        protected Void doInBackground(Void... params) {
            moveDeleted(memorySelection, memoryFiles);
            moveDeleted(cacheSelection, cacheFiles);
            moveDeleted(residueSelection, residueFiles);
            moveDeleted(adSelection, adFiles);
            moveDeleted(tempSelection, tempFiles);
            moveDeleted(apkSelection, apkFiles);
            moveDeleted(bigFileSelection, bigFiles);
            saveFileCategories();
            return null;
        }

        private void moveDeleted(List<CleanEntry> selection, List<CleanEntry> files) {
            // The loop stops on interrupt, after at most the starting count of entries, or when
            // the list empties.
            for (int size = selection.size(); size > 0 && !interrupted
                    && selection.size() > 0; size--) {
                CleanEntry item;
                // The emptiness check and removal happen under one lock, because markInterrupted
                // can drain memorySelection from another thread at any point.
                synchronized (selection) {
                    if (selection.isEmpty()) {
                        break;
                    }
                    item = selection.remove(0);
                }
                ArrayList<CleanSubItem> childList = item.getChildren();
                if (childList.size() == 0) {
                    List<String> paths = item.getPaths();
                    for (String path : paths) {
                        deletePath(path);
                    }
                } else {
                    for (CleanSubItem childItem : childList) {
                        if (childItem.isChecked()) {
                            deletePath(childItem.getPath());
                            // Same size adjustment as in deleteFiles: the entry keeps only the
                            // size of its unchecked children.
                            item.setSize(item.getSize() - childItem.getSize());// 计算出删除后剩余的size
                        }
                    }
                }
                synchronized (files) {
                    files.add(item);
                }
                // Publishes one entry at a time, so each is removed from the list as soon as it is
                // processed.
                publishProgress(item);
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // The entry is looked up in the group of its own category; contains keeps a repeated
            // or unknown entry from causing a second removal.
            CleanEntry item = (CleanEntry) values[0];
            CleanGroup group = findGroup(item.getCategory());
            if (group != null) {
                List<CleanItem> list = group.getItems();
                if (list.contains(item)) {
                    list.remove(item);
                    // Empty groups are pruned only when this removal emptied the list.
                    if (list.isEmpty()) {
                        removeEmptyGroups();
                    }
                }
            }
            listener.onListChanged();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Sizes are computed before finishDelete records the final state, so the store already
            // holds the remaining results.
            computeSizes();
            finishDelete();
        }

    }

    public void startSizeTask() {
        // Uses the thread pool executor so this task runs in parallel rather than queued behind
        // other tasks.
        new CleanTask().executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    public void markInterrupted() {
        // Stops both deletion loops at their next check; pending memory entries are moved into the
        // processed list immediately.
        interrupted = true;
        moveMemoryToDelete();
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public boolean isDeleting() {
        // Answers from the shared state manager, not from any local flag, so it reflects any
        // instance's deletion.
        return stateManager.getScanState().equals(CleanStage.DELETE_ING);
    }

    public void finishDelete() {

        // The thread is quit and both references cleared, so the next startDelete builds a new
        // thread and handler; any exception from quit is only printed.
        if (deleteThread != null) {
            try {
                // The thread is cleared here, so a later startDelete creates a new one.
                deleteThread.quit();
            } catch (Exception e){
                e.printStackTrace();
            }
            deleteThread = null;
            deleteHandler = null;
        }
        listener.finishRefresh();
        cleanFinished = true;
        // Whole seconds since the DELETE_ING stamp, truncated by long division: 4999 ms gives 4.
        int time = (int) ((System.currentTimeMillis() - CleanStage.DELETE_ING
                .getProgress()) / 1000);
        // The interrupted flag picks the statistics key and whether the state becomes suspended or
        // finished.
        if (interrupted) {
            StatisticsReporter.report("clean_inteclean_can", time);
            CleanStateManager.getInstance().onDeleteSuspended();
        } else {
            StatisticsReporter.report("clean_can", time);
            CleanStateManager.getInstance().onDeleteFinished();
        }
    }

    /**
     * Receives the delayed message 49 sent by sendScanMessage.
     */
    private Handler scanHandler = new ScanHandler(this);

    float progress;

    float progressStep = 0.001F;

    float progressStart = 0.0F;

    float progressEnd = 0.0f;
}

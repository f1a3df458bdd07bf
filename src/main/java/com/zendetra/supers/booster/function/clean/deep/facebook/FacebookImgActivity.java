/*
 * Shows scanned Facebook or Messenger media files grouped by month and lets the user check and
 * delete them. start stores the media type in a static field, and onCreate reads it to load two
 * file lists from the shared scan result. onCreate then groups each list into monthly
 * DuplicateGroups and hands each group list to a tab fragment, with a single tab for type 3.
 * primaryTabSelected, kept in step by the tab listeners, picks which list the select, delete and
 * title actions use. Deletion runs from showDeleteConfirm through ConfirmDialogResultListener, or
 * from an EmptyStub event, into deleteFiles, which updates the groups, the scan result and a
 * toast.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.format.Formatter;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.DefaultActivityDelegate;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.EmptyStub;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappMediaBaseActivity;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateFileInfo;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Facebook Media浏览器
 */

public class FacebookImgActivity extends WhatsappMediaBaseActivity {

    private MainEventListener<EmptyStub> deleteListener;
    private MainEventListener<SelectionChangedEvent> selectListener;
    /**
     * Static so start can set it before the activity exists. Per the bar titles in onCreate, 1 is
     * Facebook images, 2 is Messenger videos and 3 is Messenger images; only these three values
     * set the file lists and tab labels.
     */
    static int mediaType = 1;

    /**
     * File lists taken from the scan result in loadFiles; deleteFiles searches them to turn
     * checked paths back into File objects for the scan update and the size total.
     */
    List<File> primaryFiles;
    List<File> secondaryFiles;

    /**
     * Monthly groups built from the file lists; the fragments display them, and selection and
     * deletion change them in place before refreshData is called.
     */
    List<DuplicateGroup> primaryGroups = new ArrayList<>();
    List<DuplicateGroup> secondaryGroups = new ArrayList<>();

    DuplicatePhotoListFragment primaryFragment;
    DuplicatePhotoListFragment secondaryFragment;

    /**
     * True while tab 0 is shown; it starts true to match the pager's first page and is updated by
     * TabPageChangeListener and TabSelectListener.
     */
    boolean primaryTabSelected = true;

    /**
     * Sets the static type before launching, because onCreate reads that field rather than an
     * intent extra.
     */
    public static void start(Context context, int mediaType) {
        FacebookImgActivity.mediaType = mediaType;
        Intent intent = new Intent(context, FacebookImgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new DefaultActivityDelegate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Files are loaded and grouped before the tab titles are built, because the titles show
        // the file count of each group list.
        loadFiles();
        updateTabTitles();

        String bar_title = null;
        switch (mediaType) {
            case 1:
                bar_title = "Facebook " + getString(R.string.common_deep_clean_image);
                break;
            case 2:
                bar_title = "Messenger " + getString(R.string.common_deep_clean_video);
                break;
            case 3:
                bar_title = "Messenger " + getString(R.string.common_deep_clean_image);
                break;
        }
        if (bar_title != null) {
            setBarTitle(bar_title);
        }

        // Type 3 has one tab, so no secondary fragment is created and the tab layout is hidden;
        // TabPagerAdapter then reports a single page.
        if(mediaType != 3){
            secondaryFragment = new DuplicatePhotoListFragment(secondaryGroups, mediaType);
        }else{
            hideTabLayout();
        }
        // Fragments are built after loadFiles has filled the group lists they show.
        primaryFragment = new DuplicatePhotoListFragment(primaryGroups, mediaType);
        setPagerAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        setPageChangeListener(new TabPageChangeListener(this));
        setTabTitleClickListener(new TabSelectListener(this));
        setCleanClickListener(new ConfirmDeleteListener(this));
        setSelectAllClickListener(new DeleteSelectedListener(this));

        deleteListener = new DeleteEventListener(this);
        BCleanerApplication.getEventBus().register(deleteListener);

        selectListener = new SelectChangeListener(this);
        BCleanerApplication.getEventBus().register(selectListener);
    }

    /**
     * Called after a deletion or a selection change; it redraws the current tab's list and enables
     * the clean button only if something there is still checked.
     */
    final void refreshCurrentList() {
        if (primaryTabSelected) {
            primaryFragment.refreshData();
            setCleanEnabled(hasSelected(primaryGroups));
        } else {
            secondaryFragment.refreshData();
            setCleanEnabled(hasSelected(secondaryGroups));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteListener != null) {
            BCleanerApplication.getEventBus().unregister(deleteListener);
        }
        if (selectListener != null) {
            BCleanerApplication.getEventBus().unregister(selectListener);
        }
    }

    /**
     * title and isChecked are ignored; the button state is recomputed from every file of the
     * current tab.
     */
    @Override
    protected void onItemChecked(String title, boolean isChecked) {
        if (primaryTabSelected) {
            setCleanEnabled(hasSelected(primaryGroups));
        } else {
            setCleanEnabled(hasSelected(secondaryGroups));
        }
    }

    /**
     * Types 1 and 2 take different scan lists for the two tabs, while type 3 takes the
     * saved-pictures list for both even though only the primary tab is shown.
     */
    private void loadFiles() {
        switch (mediaType) {
            case 1:{
                FacebookDeepCleanManager.FileGroups fileGroups = CleanManager.getInstance(this).getFacebookScan();
                primaryFiles = fileGroups.copyPictures().getFiles();// posted
                secondaryFiles = fileGroups.copyPicEdits().getFiles(); // saved
                break;
            }
            case 2: {
                FacebookDeepCleanManager.FileGroups fileGroups = CleanManager.getInstance(this).getFacebookScan();
                primaryFiles = fileGroups.copyVideoReceived().getFiles();
                secondaryFiles = fileGroups.copyPicReceived().getFiles();
                break;
            }
            case 3:{
                FacebookDeepCleanManager.FileGroups fileGroups = CleanManager.getInstance(this).getFacebookScan();
                primaryFiles = fileGroups.copyPicSaves().getFiles();
                secondaryFiles = fileGroups.copyPicSaves().getFiles();
                break;
            }
        }
        Loger.d("FacebookDeepClean","files number: " + primaryFiles.size() + secondaryFiles.size());
        groupByMonth(secondaryFiles, secondaryGroups);
        groupByMonth(primaryFiles, primaryGroups);
    }

    /**
     * Checks every file of the current tab if any is unchecked, otherwise unchecks all. Example:
     * with 2 of 3 checked, all 3 become checked and the clean button turns on. With all 3 checked,
     * none stay checked and the button turns off. An empty tab leaves checkAll false and the
     * button off.
     */
    final void toggleSelectAll() {
        boolean checkAll = false;
        if (primaryTabSelected) {
            // The labelled break leaves both loops at the first unchecked file, since one is
            // enough to decide.
            fileGroupLoop :
            for (DuplicateGroup group : primaryGroups) {
                for (DuplicateFileInfo info : group.getFileInfos()) {
                    if (!info.isChecked()) {
                        checkAll = true;
                        break fileGroupLoop;
                    }
                }
            }

            for (DuplicateGroup group : primaryGroups) {
                for (DuplicateFileInfo info : group.getFileInfos()) {
                    info.setChecked(checkAll);
                }
            }

            primaryFragment.refreshData();
        } else {
            fileGroupLoop:
            for (DuplicateGroup group : secondaryGroups) {
                for (DuplicateFileInfo info : group.getFileInfos()) {
                    if (!info.isChecked()) {
                        checkAll = true;
                        break fileGroupLoop;
                    }
                }
            }

            for (DuplicateGroup group : secondaryGroups) {
                for (DuplicateFileInfo info : group.getFileInfos()) {
                    info.setChecked(checkAll);
                }
            }

            secondaryFragment.refreshData();
        }
        hideMenu();
        setCleanEnabled(checkAll);
    }

    /**
     * The dialog's dismiss listener does the deletion when the user confirms, and its cancel
     * listener closes the dialog.
     */
    final void showDeleteConfirm() {
        ConfirmDialogStyle3 dialog = new ConfirmDialogStyle3(this, true);

        dialog.setTitleRes(R.string.duplicate_photos_delete_alert_title);
        dialog.setMessageRes(R.string.whatsapp_delete_alert_desc);

        dialog.setConfirmRes(R.string.common_ok);
        dialog.setCancelRes(R.string.common_cancel);
        dialog.setDismissListener(new ConfirmDialogResultListener(this));

        dialog.setOnCancelListener(new DialogCancelListener(this, dialog));
        dialog.showAtHeight();
    }

    /**
     * Bytes of the files matched in the latest deleteFiles call; reset at the start of each call
     * and used for that call's toast.
     */
    private long deletedBytes;

    /**
     * Collects the paths of every checked file in groupList and maps them to File objects in
     * fileList. It removes those files from the scan-result list that matches the current tab and
     * type, then shows a toast with the count and total size. With dirctDel true and type 1 or 3,
     * it also drops the checked entries from the groups, and drops a whole group once all its
     * files were checked. Type 2, or dirctDel false, leaves the groups as they are.
     */
    void deleteFiles(List<File> fileList, List<DuplicateGroup> groupList, boolean dirctDel) {
        deletedBytes = 0;
        ArrayList<String> pathList = new ArrayList<>();
        List<DuplicateGroup> removedGroups = new ArrayList<>();
        for (DuplicateGroup displayGroup : groupList) {
            List<DuplicateFileInfo> checkedInfos = new ArrayList<>();
            for (DuplicateFileInfo info : displayGroup.getFileInfos()) {
                if (info.isChecked()) {
                    pathList.add(info.getPath());
                    checkedInfos.add(info);
                }
            }
            // Example: a month group of 4 with all 4 checked is emptied and queued for removal,
            // while 2 of 4 checked only trims those 2 entries and keeps the group.
            if(dirctDel && checkedInfos.size() != 0){
                if(mediaType == 1 || mediaType == 3){
                    if (checkedInfos.size() == displayGroup.getFileInfos().size()) {
                        // 这一组数据全部删除了，remove掉，避免重复删除
                        removedGroups.add(displayGroup);
                    }
                    Loger.d("FacebookDeepClean", "remove data number:" + checkedInfos.size());
                    displayGroup.getFileInfos().removeAll(checkedInfos);
                }

            }

        }
        // Groups are removed after the loop because removing them from groupList while iterating
        // it would throw ConcurrentModificationException.
        if (removedGroups.size() != 0) {
            groupList.removeAll(removedGroups);
        }
        // 找到被删除的文件
        List<File> deletedFiles = new ArrayList<>();
        // Each path takes the first File with the same path, and a checked path missing from
        // fileList adds nothing. File.length returns 0 for a file no longer on disk, so such a
        // file counts toward the toast's file total but not its bytes.
        for (String path : pathList) {
            for (File file : fileList) {
                if (file.getPath().equals(path)) {
                    deletedFiles.add(file);
                    deletedBytes += file.length();
                    break;
                }
            }
        }
        Loger.d("FacebookDeepClean","deleted file count:"+deletedFiles.size());

        // Each branch removes from the same scan list that loadFiles read for this tab and type;
        // for example, type 2 uses received videos on the primary tab and received pictures on the
        // secondary one.
        if(primaryTabSelected){
            switch (mediaType){
                case 1:
                    CleanManager.getInstance(this).getFacebookScan().removePictures(deletedFiles);
                    break;
                case 2:
                    CleanManager.getInstance(this).getFacebookScan().removeVideoReceived(deletedFiles);
                    break;
                case 3:
                    CleanManager.getInstance(this).getFacebookScan().removePicSaves(deletedFiles);
                    break;
            }

        }else{

            switch (mediaType){
                case 1:
                    CleanManager.getInstance(this).getFacebookScan().removePicEdits(deletedFiles);
                    break;
                case 2:
                    CleanManager.getInstance(this).getFacebookScan().removePicReceived(deletedFiles);
                    break;
                case 3:
                    CleanManager.getInstance(this).getFacebookScan().removePicSaves(deletedFiles);
                    break;
            }
        }

        // No toast appears when the matched files total 0 bytes, including when nothing was
        // checked.
        if (deletedBytes != 0) {
            Toast.makeText(this, getString(R.string.whatsapp_deleted_msg,
                    deletedFiles.size(),
                    Formatter.formatFileSize(this, deletedBytes)),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sums entries across groups, so the tab count falls as deleteFiles trims groups.
     */
    private int countFiles(List<DuplicateGroup> groups) {
        int count = 0;
        for (DuplicateGroup group : groups) {
            count += group.getFileInfos().size();
        }
        return count;
    }

    /**
     * Sets both tab titles as label plus file count; for example, 5 and 2 files give "label (5)"
     * and "label (2)". For type 3 the second title is still computed, though the tabs are hidden.
     */
    private void updateTabTitles() {
        String tab1 = "";
        String tab2 = "";
        switch (mediaType){
            case 1:{
                tab1 = getString(R.string.facebook_media_posted_tag);
                tab2 = getString(R.string.facebook_media_saved_tag);
                break;
            }
            case 2: {
                tab1 = getString(R.string.whatsapp_media_sent_tag);
                tab2 = getString(R.string.whatsapp_media_receive_tag);
                break;
            }
            case 3:{
                tab1 = getString(R.string.whatsapp_media_sent_tag);
                tab2 = getString(R.string.whatsapp_media_receive_tag);
                break;
            }

        }

        StringBuilder builder = new StringBuilder(tab1);
        builder.append(" (").append(countFiles(primaryGroups)).append(')');
        tab1 = builder.toString();

        builder = new StringBuilder(tab2);
        builder.append(" (").append(countFiles(secondaryGroups)).append(')');
        tab2 = builder.toString();

        setTabTitles(tab1, tab2);
    }

    /**
     * Rewrites only the current tab's title, index 0 or 1, after a deletion changes its count.
     */
    final void updateCurrentTabTitle() {
        String tab1 = null,tab2=null;
        switch (mediaType){
            case 1:{
                tab1 = getString(R.string.facebook_media_posted_tag);
                tab2 = getString(R.string.facebook_media_saved_tag);
                break;
            }
            case 2: {
                tab1 = getString(R.string.whatsapp_media_sent_tag);
                tab2 = getString(R.string.whatsapp_media_receive_tag);
                break;
            }
                case 3:{
                    tab1 = getString(R.string.whatsapp_media_sent_tag);
                    tab2 = getString(R.string.whatsapp_media_receive_tag);
                    break;
                }

        }

        if (primaryTabSelected) {
            StringBuilder builder = new StringBuilder(tab1);
            builder.append(" (").append(countFiles(primaryGroups)).append(')');
            tab1 = builder.toString();
            setTabTitle(0, tab1);
        } else {
            StringBuilder builder = new StringBuilder(tab2);
            builder.append(" (").append(countFiles(secondaryGroups)).append(')');
            tab2 = builder.toString();
            setTabTitle(1, tab2);
        }
    }

    /**
     * Returns true at the first checked file; an empty list, or one with nothing checked, gives
     * false.
     */
    boolean hasSelected(List<DuplicateGroup> groups) {
        boolean selected = false;
        groupLoop:
        for (DuplicateGroup group : groups) {
            for (DuplicateFileInfo info : group.getFileInfos()) {
                if (info.isChecked()) {
                    selected = true;
                    break groupLoop;
                }
            }
        }
        return selected;
    }

    /**
     * Page count and pages depend on mediaType. Type 3 has only the primary fragment, so position
     * is ignored and the null secondary fragment is never returned.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mediaType == 3 ? 1 : 2;
        }

        @Override
        public Fragment getItem(int position) {
            return mediaType == 3 ? primaryFragment :
                    position == 0 ? primaryFragment : secondaryFragment;
        }
    }

    /**
     * Skips files whose lastModified is 0, which File reports for a missing or unreadable file. It
     * keys the rest by the year and month of their modification time in the default time zone,
     * then adds one titled group per key to out. dateList keeps months in first-seen order, which
     * the HashMap does not: files from months A, B, A give group A with 2 files, then group B with
     * 1.
     */
    private void groupByMonth(List<File> files, List<DuplicateGroup> out){
        ArrayList<File> fileList = (ArrayList<File>)files;
        ArrayList<String> dateList = new ArrayList<>();
        Map<String, List<DuplicateFileInfo>> map = new HashMap<>();

        String yearMonthDate;
        for (File file : fileList) {
            if(file.lastModified() == 0){//modifyed file date the same the empty
                Loger.d("FacebookDeepClean","remove empty file");
                continue;
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
            Calendar calendar  = Calendar.getInstance();
            calendar.setTimeInMillis(file.lastModified());
            yearMonthDate = formatter.format(calendar.getTime());

            // Each file becomes a PhotoBean carrying its path and current size, wrapped in the
            // DuplicateFileInfo that the list and selection code work with.
            PhotoBean bean = new PhotoBean(file.getPath());
            bean.setPhotoSize(file.length());
            DuplicateFileInfo info = new DuplicateFileInfo(bean);
            if (map.containsKey(yearMonthDate)) {
                map.get(yearMonthDate).add(info);
            } else {
                List<DuplicateFileInfo> duplicateFileInfos = new ArrayList<>();
                duplicateFileInfos.add(info);
                map.put(yearMonthDate, duplicateFileInfos);
                dateList.add(yearMonthDate);
            }
        }

        for (String date : dateList) {
            List<DuplicateFileInfo> infos = map.get(date);
            DuplicateGroup group = new DuplicateGroup(infos);
            group.setTitle(date);
            out.add(group);
        }
    }
}

/*
 * Lists WhatsApp sent and received videos in two tabs, groups each tab by the month of last
 * modification, and lets the user select and delete them. onCreate loads both file lists from the
 * clean manager's WhatsApp scan, builds month groups, sets tab titles with counts, and attaches
 * the pager, tab, clean and select-all listeners. isSentTab decides which tab's groups the
 * select-all, item-check, title and delete methods use. deleteSelected matches checked entries
 * back to scanned files and passes them to the scan result's remove method for the current tab.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.DefaultActivityDelegate;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.WhatsAppCleaner;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateFileInfo;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WhatsappVideoActivity extends WhatsappMediaBaseActivity {
    /**
     * File lists as the scan returned them. deleteSelected looks up checked paths in these lists.
     */
    List<File> sentFiles;
    List<File> receivedFiles;
    /**
     * Month groups that loadFiles builds and that the two list fragments display.
     */
    List<DuplicateGroup> sentGroups = new ArrayList<>();
    List<DuplicateGroup> receivedGroups = new ArrayList<>();
    /**
     * True while the sent tab is current. It selects which groups, fragment, title and scan list
     * the methods below use.
     */
    boolean isSentTab = true;
    /**
     * Replaced by the instances the pager actually attaches; see instantiateItem.
     */
    WhatsappVideoListFragment sentFragment;
    WhatsappVideoListFragment receivedFragment;
    /**
     * Byte total of the files matched in the most recent deleteSelected call.
     */
    private long deletedBytes;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WhatsappVideoActivity.class));
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new DefaultActivityDelegate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Files must be loaded and grouped before the titles count them and before the fragments
        // receive the group lists.
        loadFiles();
        updateTitles();
        setBarTitle("WhatsApp " + getString(R.string.common_deep_clean_video));
        // The fragments receive the very lists that loadFiles filled, so checked state is shared
        // with this activity.
        sentFragment = new WhatsappVideoListFragment(sentGroups);
        receivedFragment = new WhatsappVideoListFragment(receivedGroups);
        setPagerAdapter(new VideoPagerAdapter(getSupportFragmentManager()));
        setPageChangeListener(new WhatsappVideoPageChangeListener(this));
        setTabTitleClickListener(new WhatsappVideoTabClickListener(this));
        setCleanClickListener(new WhatsappVideoActionClickListener(this));
        setSelectAllClickListener(new WhatsappVideoDeleteClickListener(this));
    }

    @Override
    protected void onItemChecked(String filePath, boolean selected) {
        if (isSentTab) {
            setCleanEnabled(hasSelected(sentGroups));
        } else {
            setCleanEnabled(hasSelected(receivedGroups));
        }
    }

    /**
     * Reads the sent and received video files from the clean manager's stored WhatsApp scan and
     * groups each list by month.
     */
    private void loadFiles() {
        CleanManager cleanManager = CleanManager.getInstance(this);
        WhatsAppCleaner.FileGroups whatsApp = cleanManager.getWhatsAppScan();
        sentFiles = whatsApp.getVideoSentGroup().getFiles();
        receivedFiles = whatsApp.getVideoReceivedGroup().getFiles();
        groupByMonth(receivedFiles, receivedGroups);
        groupByMonth(sentFiles, sentGroups);
    }

    /**
     * Toggles select-all for the current tab. If any file is unchecked, every file becomes
     * checked. If all files are already checked, or the tab is empty, every file becomes
     * unchecked.
     */
    final void applySelectAll() {
        List<DuplicateGroup> selectGroups;
        boolean enable = false;
        if (isSentTab) {
            selectGroups = sentGroups;
        } else {
            selectGroups = receivedGroups;
        }
        for (DuplicateGroup group : selectGroups) {
            List<DuplicateFileInfo> items = group.getFileInfos();
            // The scan stops at the first unchecked file. enable then records that at least one
            // file was unchecked.
            boolean selectAll = false;
            for (DuplicateFileInfo item : items) {
                if (!item.isChecked()) {
                    selectAll = true;
                    enable = true;
                    break;
                }
            }
            if (selectAll) {
                break;
            }
        }
        for (DuplicateGroup group : selectGroups) {
            List<DuplicateFileInfo> items = group.getFileInfos();
            for (DuplicateFileInfo item : items) {
                item.setChecked(enable);
            }
        }
        // Only the current tab's fragment is refreshed, because only its groups changed.
        if (isSentTab) {
            sentFragment.refresh();
        } else {
            receivedFragment.refresh();
        }
        hideMenu();
        // The clean button follows the new state. The statistics event is reported only when
        // everything was selected.
        setCleanEnabled(enable);
        if (enable) {
            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "wa_video_all";
            StatisticsReporter.report(bean);
        }
    }

    /**
     * Builds a new dialog on each call. Confirming goes to one listener, and cancelling goes to
     * another listener that is given this dialog.
     */
    final void confirmDelete() {
        ConfirmDialogStyle3 dialog = new ConfirmDialogStyle3(this, true);
        dialog.setTitleRes(R.string.duplicate_photos_delete_alert_title);
        dialog.setMessage1Res(R.string.whatsapp_delete_alert_desc);
        dialog.setConfirmRes(R.string.common_ok);
        dialog.setCancelRes(R.string.common_cancel);
        dialog.setDismissListener(new WhatsappVideoDeleteConfirmListener(this));
        dialog.setOnCancelListener(new WhatsappVideoDialogCancelListener(this, dialog));
        dialog.showAtHeight();
    }

    /**
     * Collects checked paths from groups, finds the File in files with the exact same path string,
     * sums the matched lengths into deletedBytes, and passes the matches to the scan result's
     * removal for the current tab.
     */
    void deleteSelected(List<File> files, List<DuplicateGroup> groups) {
        deletedBytes = 0;
        List<String> selectedPaths = new ArrayList<>();
        for (DuplicateGroup group : groups) {
            for (DuplicateFileInfo item : group.getFileInfos()) {
                if (item.isChecked()) {
                    selectedPaths.add(item.getPath());
                }
            }
        }
        List<File> deletedFiles = new ArrayList<>();
        // Each path takes only its first matching file, and a path with no match adds nothing. Two
        // matched paths of 1 MB and 3 MB give a count of 2 and 4 MB.
        for (String path : selectedPaths) {
            Iterator<File> iterator = files.iterator();
            while (iterator.hasNext()) {
                File file = iterator.next();
                if (file.getPath().equals(path)) {
                    deletedFiles.add(file);
                    // File.length is read before removal and returns 0 for a file that no longer
                    // exists.
                    deletedBytes += file.length();
                    break;
                }
            }
        }
        Loger.d("WhatsappVideoActivity", "deleted file count:" + deletedFiles.size());
        // The scan list is chosen by isSentTab, not by the files argument, so callers must pass
        // the current tab's lists.
        if (isSentTab) {
            CleanManager.getInstance(this).getWhatsAppScan().removeVideoSentFiles(deletedFiles);
        } else {
            CleanManager.getInstance(this).getWhatsAppScan().removeVideoReceivedFiles(deletedFiles);
        }
        // The toast shows the matched count and Formatter's readable form of deletedBytes.
        Toast.makeText(this, getString(R.string.whatsapp_deleted_msg,
                deletedFiles.size(), Formatter.formatFileSize(this, deletedBytes)), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sums the files across all groups. An empty list gives 0.
     */
    private int countItems(List<DuplicateGroup> groups) {
        int count = 0;
        for (DuplicateGroup group : groups) {
            count += group.getFileInfos().size();
        }
        return count;
    }

    /**
     * Sets both tab titles as a label plus a file count. A sent count of 12 gives the sent label
     * followed by " (12)".
     */
    private void updateTitles() {
        StringBuilder sentTitle = new StringBuilder(getString(R.string.whatsapp_media_sent_tag));
        sentTitle.append(" (")
                .append(countItems(sentGroups))
                .append(')');
        StringBuilder receivedTitle = new StringBuilder(getString(R.string.whatsapp_media_receive_tag));
        receivedTitle.append(" (")
                .append(countItems(receivedGroups))
                .append(')');
        setTabTitles(sentTitle.toString(), receivedTitle.toString());
    }

    /**
     * Rebuilds only the current tab's title, at index 0 for sent or 1 for received, from its
     * current groups.
     */
    final void updateTabTitle() {
        if (isSentTab) {
            StringBuilder sentTitle = new StringBuilder(getString(R.string.whatsapp_media_sent_tag));
            sentTitle.append(" (")
                    .append(countItems(sentGroups))
                    .append(')');
            setTabTitle(0, sentTitle.toString());
        } else {
            StringBuilder receivedTitle = new StringBuilder(getString(R.string.whatsapp_media_receive_tag));
            receivedTitle.append(" (")
                    .append(countItems(receivedGroups))
                    .append(')');
            setTabTitle(1, receivedTitle.toString());
        }
    }

    /**
     * Returns as soon as it finds a checked file. Empty groups give false.
     */
    boolean hasSelected(List<DuplicateGroup> groups) {
        for (DuplicateGroup group : groups) {
            for (DuplicateFileInfo item : group.getFileInfos()) {
                if (item.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds one group per year and month of last modification and appends the groups in the order
     * each month first appears in files. Files keep their input order within a month.
     */
    private void groupByMonth(List<File> files, List<DuplicateGroup> groups) {
        List<String> keys = new ArrayList<>();
        Map<String, List<DuplicateFileInfo>> filesByMonth = new HashMap<>();
        for (File file : files) {
            //remove deleted file;
            if (file.lastModified() == 0) {
                // File.lastModified returns 0 for a missing file or an I/O error, so such files
                // join no group.
                Loger.d("WhatsappVideoActivity", "remove empty file");
                continue;
            }
            // The key uses the yyyy/MM pattern in the default time zone, so every file from one
            // calendar month shares a key.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(file.lastModified());
            String key = format.format(calendar.getTime());
            DuplicateFileInfo fileInfo = new DuplicateFileInfo(new PhotoBean(file.getPath()));
            if (filesByMonth.containsKey(key)) {
                filesByMonth.get(key).add(fileInfo);
            } else {
                List<DuplicateFileInfo> items = new ArrayList<>();
                items.add(fileInfo);
                filesByMonth.put(key, items);
                // keys records the order in which months were first seen, because HashMap
                // iteration order is not defined.
                keys.add(key);
            }
        }
        for (String key : keys) {
            List<DuplicateFileInfo> items = filesByMonth.get(key);
            DuplicateGroup group = new DuplicateGroup(items);
            // The month key also becomes the group's title.
            group.setTitle(key);
            groups.add(group);
        }
    }

    /**
     * Two fixed pages: position 0 holds the sent list and position 1 the received list.
     */
    private class VideoPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fragmentManager;

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return sentFragment;
            }
            return receivedFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the manager already holds, such as one
            // restored after recreation, without calling getItem. Storing the result keeps both
            // fields pointing at the attached instances.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                sentFragment = (WhatsappVideoListFragment) fragment;
            } else {
                receivedFragment = (WhatsappVideoListFragment) fragment;
            }
            return fragment;
        }
    }
}

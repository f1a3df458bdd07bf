/*
 * Shows WhatsApp audio or document files in two tabs, sent and received, chosen by the int "type"
 * extra (0 audio, 1 document). onCreate loads the matching sent and received File groups from the
 * shared WhatsApp scan and wraps each file as a WhatsappFileItem. Each item list goes to its own
 * WhatsappFileFragment, shown by the pager at positions 0 and 1. The showingSent flag picks which
 * tab's lists every selection, title and delete step works on, so it must follow the visible page.
 * Deletion goes through a confirm dialog and ends by removing the ticked files from the scan group
 * matching both the tab and the media type.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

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
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.WhatsAppCleaner;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WhatsappFileActivity extends WhatsappMediaBaseActivity {
    /**
     * Fragment for the sent tab, returned by TabPagerAdapter for position 0; toggleSelectAll calls
     * refresh on it.
     */
    WhatsappFileFragment sentAdapter;
    WhatsappFileFragment receivedAdapter;
    /**
     * Media type from the intent extra: 0 selects the audio groups and music title, 1 the
     * documents. Any other value matches no case, so the lists and fragments stay unset.
     */
    int mediaType;
    List<WhatsappFileItem> sentItems;
    List<WhatsappFileItem> receivedItems;
    List<File> sentFiles;
    List<File> receivedFiles;
    /**
     * Starts true because page 0, shown first, holds the sent items.
     */
    boolean showingSent;
    /**
     * Byte total of the last deleteSelected run.
     */
    private long deletedSize;

    public WhatsappFileActivity() {
        sentItems = new ArrayList<WhatsappFileItem>();
        receivedItems = new ArrayList<WhatsappFileItem>();
        showingSent = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base class inflates the layout used by setBarTitle,
        // hideExtraButton and the tab and pager setters.
        super.onCreate(savedInstanceState);

        // A missing extra defaults to 0, the audio view.
        mediaType = getIntent().getIntExtra("type", 0);

        // Loads before the fragments are built and before updateTabTitles, which shows each list's
        // size.
        loadMediaLists();

        switch (mediaType) {
            case 0:
                setBarTitle("WhatsApp " + getString(R.string.common_deep_clean_music));
                sentAdapter = new WhatsappFileFragment(sentItems, 0);
                receivedAdapter = new WhatsappFileFragment(receivedItems, 0);
                break;
            case 1:
                setBarTitle("WhatsApp " + getString(R.string.common_deep_clean_document));
                sentAdapter = new WhatsappFileFragment(sentItems, 1);
                receivedAdapter = new WhatsappFileFragment(receivedItems, 1);
                break;
        }

        updateTabTitles();
        // The extra title button is hidden and disabled on this screen.
        hideExtraButton();
        setPagerAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        setPageChangeListener(new WhatsappFilePageChangeListener(this));
        setTabTitleClickListener(new WhatsappFileTabClickListener(this));
        setCleanClickListener(new WhatsappFileDeleteClickListener(this));
        setSelectAllClickListener(new WhatsappFileActionClickListener(this));
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WhatsappFileActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new DefaultActivityDelegate();
    }

    @Override
    protected void onItemChecked(String path, boolean selected) {
        if (showingSent) {
            WhatsappFileItem item = null;
            for (WhatsappFileItem itemIn : sentItems) {
                if (itemIn.getPath().equals(path)) {
                    item = itemIn;
                    break;
                }
            }

            if (item != null) {
                item.setChecked(selected);
            }

            setCleanEnabled(hasChecked(sentItems));
        } else {
            WhatsappFileItem item = null;
            for (WhatsappFileItem itemIn : receivedItems) {
                if (itemIn.getPath().equals(path)) {
                    item = itemIn;
                    break;
                }
            }
            if (item != null) {
                item.setChecked(selected);
            }

            setCleanEnabled(hasChecked(receivedItems));
        }
    }

    /**
     * On the visible tab, unticks all items if every one is ticked and otherwise ticks all. It
     * then refreshes that tab's fragment and sets the clean button to match. Example: 3 items with
     * 2 ticked leave selectAll false, so all 3 get ticked and clean is enabled. An empty list
     * never runs the loop body, so neither the fragment nor the button changes.
     */
    final void toggleSelectAll() {
        if (showingSent) {
            boolean selectAll = true;
            for (WhatsappFileItem item : sentItems) {
                if (!item.isChecked()) {
                    selectAll = false;
                    break;
                }
            }

            for (WhatsappFileItem item : sentItems) {
                item.setChecked(!selectAll);
                sentAdapter.refresh();
                setCleanEnabled(!selectAll);
            }
        } else {
            boolean selectAll = true;
            for (WhatsappFileItem item : receivedItems) {
                if (!item.isChecked()) {
                    selectAll = false;
                    break;
                }
            }

            for (WhatsappFileItem item : receivedItems) {
                item.setChecked(!selectAll);
                receivedAdapter.refresh();
                setCleanEnabled(!selectAll);
            }
        }
    }

    /**
     * Same confirm dialog as the backup screen; the outcome is handled by the dismiss and cancel
     * listeners, which receive this activity.
     */
    final void showDeleteDialog() {
        ConfirmDialogStyle3 dialog = new ConfirmDialogStyle3(this, true);
        dialog.setTitleRes(R.string.duplicate_photos_delete_alert_title);
        dialog.setMessageRes(R.string.whatsapp_delete_alert_desc);
        dialog.setConfirmRes(R.string.common_ok);
        dialog.setCancelRes(R.string.common_cancel);
        dialog.setDismissListener(new WhatsappFileDeleteConfirmListener(this));
        dialog.setOnCancelListener(new WhatsappFileDialogCancelListener(this, dialog));
        dialog.showAtHeight();
    }

    /**
     * Returns true at the first ticked item and false for an empty list.
     */
    boolean hasChecked(List<WhatsappFileItem> items) {
        for (WhatsappFileItem item : items) {
            if (item.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each ticked item's path to the first File in files with the same path and totals their
     * lengths. It logs and toasts the count and formatted size, then removes those files from the
     * scan group chosen by showingSent and mediaType. Example: ticked files of 1 MB and 4 MB give
     * 2 files and 5 MB. Paths with no matching File are skipped.
     */
    void deleteSelected(List<File> files, List<WhatsappFileItem> items) {
        deletedSize = 0;
        ArrayList<String> paths = new ArrayList<String>();
        for (WhatsappFileItem item : items) {
            if (item.isChecked()) {
                paths.add(item.getPath());
            }
        }
        List<File> deletedFiles = new ArrayList<File>();
        for (String path : paths) {
            for (File file : files) {
                if (file.getPath().equals(path)) {
                    deletedFiles.add(file);
                    deletedSize += file.length();
                    break;
                }
            }
        }
        Loger.d("WhatsappFileActivity", "deleted file count:" + deletedFiles.size()
                + " file size:" + Formatter.formatFileSize(WhatsappFileActivity.this, deletedSize));
        Toast.makeText(
                WhatsappFileActivity.this,
                getString(R.string.whatsapp_deleted_msg, deletedFiles.size(),
                        Formatter.formatFileSize(WhatsappFileActivity.this, deletedSize)),
                Toast.LENGTH_SHORT).show();

        // 从清理缓存中删除
        if (showingSent) {
            // The tab picks the branch and mediaType picks the group, e.g. the received tab with
            // type 1 removes from the document-received group. A type outside 0 and 1 removes
            // nothing.
            switch (mediaType) {
                case 0:
                    CleanManager.getInstance(this).getWhatsAppScan().removeAudioSentFiles(deletedFiles);
                    break;
                case 1:
                    CleanManager.getInstance(this).getWhatsAppScan().removeDocumentSentFiles(deletedFiles);
                    break;
            }
        } else {
            switch (mediaType) {
                case 0:
                    CleanManager.getInstance(this).getWhatsAppScan().removeAudioReceivedFiles(deletedFiles);
                    break;
                case 1:
                    CleanManager.getInstance(this).getWhatsAppScan().removeDocumentReceivedFiles(deletedFiles);
                    break;
            }
        }
    }

    /**
     * Builds a title of the form tag, space, count in parentheses for each tab, e.g. 4 sent items
     * give the sent tag followed by " (4)". Both are set together, sent first, to match the pager
     * positions.
     */
    private void updateTabTitles() {
        StringBuilder sentTitle = new StringBuilder(getString(R.string.whatsapp_media_sent_tag));
        sentTitle.append(" (");
        sentTitle.append(sentItems.size());
        sentTitle.append(')');
        StringBuilder receivedTitle = new StringBuilder(getString(R.string.whatsapp_media_receive_tag));
        receivedTitle.append(" (");
        receivedTitle.append(receivedItems.size());
        receivedTitle.append(')');
        setTabTitles(sentTitle.toString(), receivedTitle.toString());
    }

    /**
     * Rebuilds only the visible tab's title from its list size at the moment of the call, at index
     * 0 for sent and 1 for received.
     */
    final void updateCurrentTabTitle() {
        if (showingSent) {
            StringBuilder sb = new StringBuilder(getString(R.string.whatsapp_media_sent_tag));
            sb.append(" (");
            sb.append(sentItems.size());
            sb.append(')');
            setTabTitle(0, sb.toString());
        } else {
            StringBuilder sb = new StringBuilder(getString(R.string.whatsapp_media_receive_tag));
            sb.append(" (");
            sb.append(receivedItems.size());
            sb.append(')');
            setTabTitle(1, sb.toString());
        }
    }

    private void loadMediaLists() {
        // Picks the sent and received groups for mediaType from the CleanManager singleton's
        // current scan.
        WhatsAppCleaner.FileGroups scan = CleanManager.getInstance(this).getWhatsAppScan();
        switch (mediaType) {
            case 0:
                sentFiles = scan.getAudioSentGroup().getFiles();
                receivedFiles = scan.getAudioReceivedGroup().getFiles();
                break;
            case 1:
                sentFiles = scan.getDocumentSentGroup().getFiles();
                receivedFiles = scan.getDocumentReceivedGroup().getFiles();
                break;
        }
        fillItems(receivedFiles, receivedItems);
        fillItems(sentFiles, sentItems);
    }

    /**
     * Appends one name-and-path item per file, in file order, after whatever the list already
     * holds.
     */
    private void fillItems(List<File> files, List<WhatsappFileItem> items) {
        for (File file : files) {
            items.add(new WhatsappFileItem(file.getName(),
                file.getPath()));
        }
    }

    /**
     * Serves the two prebuilt fragments instead of creating new ones: position 0 gets sent and
     * every other position gets received.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, sent and received, matching the two tab titles.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return sentAdapter;
            } else {
                return receivedAdapter;
            }
        }
    }
}

/*
 * Lists the WhatsApp backup files found by the shared WhatsApp scan and lets the user tick them
 * one by one or all at once. After a confirm dialog, the ticked files are dropped from the scan
 * cache. onCreate copies the scan's backup File list into WhatsappFileItem rows and binds them to
 * a list with a select-all header. It also registers a WhatsappMediaSelectChangeEvent subscriber
 * on the app event bus. Rows and File objects are matched by path when deleting.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ItemCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WhatsappBackupActivity extends BaseActivity {
    private ItemCheckBox selectAllBox;
    /**
     * Backup files from the scan; loadFiles builds one row in items per entry, in the same order.
     */
    List<File> backupFiles;
    View cleanButton;
    private CommonTitle titleBar;
    WhatsappFileAdapter adapter;
    private MainEventListener<WhatsappMediaSelectChangeEvent> deleteEventReceiver;
    private ListView listView;
    private View noContentView;
    private TextView cleanLabel;
    /**
     * Row models shown by the adapter. The adapter, the select-all logic and deleteSelected all
     * read this one list, so a checked state set in one place is seen by the others.
     */
    List<WhatsappFileItem> items;
    /**
     * Byte total of the last deleteSelected run; reset to zero at the start of each run.
     */
    private long deletedSize;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WhatsappBackupActivity.class));
    }

    public WhatsappBackupActivity() {
        items = new ArrayList<WhatsappFileItem>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();

        // Fills items before the adapter is created so the first layout already shows the scan
        // results. It only reads the scan, so running before setContentView is fine.
        loadFiles();

        setContentView(R.layout.activity_whatsapp_backup);

        listView = (ListView) findViewById(R.id.whatsapp_backup_listview);
        noContentView = findViewById(R.id.whatsapp_backup_no_content);

        cleanButton = findViewById(R.id.common_round_button_icon);
        cleanLabel = (TextView) findViewById(R.id.common_round_button_label);
        cleanLabel.setText(R.string.common_clean);
        cleanButton.setOnClickListener(new WhatsappBackupClickListener(this));
        // Starts disabled because nothing is ticked yet.
        cleanButton.setEnabled(false);

        titleBar = (CommonTitle) findViewById(R.id.whatsapp_backup_title);
        titleBar.setTitleName("WhatsApp " + getString(R.string.common_deep_clean_backup));
        titleBar.setOnBackListener(new WhatsappBackupTitleBackListener(this));

        // Add footer
        LinearLayout footer = (LinearLayout) inflater.inflate(R.layout.fragment_duplicate_photo_list_footer, listView, false);
        // Footer height is a third of DrawUtil.sWidthPixels, e.g. 1080 gives 360 pixels.
        footer.getLayoutParams().height = DrawUtil.sWidthPixels / 3;
        listView.addFooterView(footer);

        // add header
        RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.whatsapp_file_list_header, listView, false);
        selectAllBox = (ItemCheckBox) header.findViewById(R.id.whatsapp_file_list_header_btn);
        selectAllBox.setImageRes(R.drawable.common_select_null, R.drawable.common_select_all);
        selectAllBox.setOnClickListener(new WhatsappBackupActionClickListener(this));
        // Header and footer are added before setAdapter, which older ListView versions require for
        // addHeaderView.
        listView.addHeaderView(header);

        // Set adapter
         adapter = new WhatsappFileAdapter(this, items, 2);
        listView.setAdapter(adapter);

        this.deleteEventReceiver = new WhatsappBackupSelectChangeSubscriber(this);
        // Registered here and unregistered in onDestroy; the null check there covers a destroy
        // before this line ran.
        BCleanerApplication.getEventBus().register(this.deleteEventReceiver);

        // With no backup files the list is hidden and the empty view is shown.
        updateEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.deleteEventReceiver != null) {
            BCleanerApplication.getEventBus().unregister(this.deleteEventReceiver);
        }
    }

    /**
     * Ticks the header box only when every item is ticked. With no items the loop never clears the
     * flag, so the box ends up ticked.
     */
    final void updateSelectAllState() {
        boolean selectAll = true;
        for (WhatsappFileItem item : items) {
            if (!item.isChecked()) {
                selectAll = false;
                break;
            }
        }

        selectAllBox.setChecked(selectAll);
    }

    /**
     * Flips the header box and copies its new state to every item. It then posts one select-change
     * event per item so bus subscribers see each path's state, and finally redraws the list.
     * Example: with three items and the box unticked, all three become ticked and three events are
     * posted.
     */
    final void toggleSelectAll() {
        selectAllBox.setChecked(!selectAllBox.isChecked());

        // 更改项目
        for (WhatsappFileItem item : items) {
            item.setChecked(selectAllBox.isChecked());
        }

        // 推送事件
        for (WhatsappFileItem item : items) {
            BCleanerApplication.getEventBus().post(
                    new WhatsappMediaSelectChangeEvent(item.getPath(), item.isChecked()));
        }

        // 刷新
        adapter.notifyDataSetChanged();
    }

    public void updateEmptyView() {
        // The noContentView null check guards a call made before onCreate found the views.
        if (items.size() < 1 && noContentView != null) {
            listView.setVisibility(View.GONE);
            noContentView.setVisibility(View.VISIBLE);
        }
    }

    private void loadFiles() {
        // Reads the backup group from the CleanManager singleton's current WhatsApp scan. Each row
        // keeps only the name and path, not the File itself.
        backupFiles = CleanManager.getInstance(this).getWhatsAppScan()
                .getBackupGroup().getFiles();
        for (File file : backupFiles) {
            WhatsappFileItem item = new WhatsappFileItem(file.getName(),
                    file.getPath());
            items.add(item);
        }
    }

    /**
     * Builds the confirm dialog; what happens on OK or cancel is left to the dismiss and cancel
     * listeners, which receive this activity.
     */
    final void showDeleteDialog() {
        ConfirmDialogStyle3 dialog = new ConfirmDialogStyle3(this, true);
        dialog.setTitleRes(R.string.duplicate_photos_delete_alert_title);
        dialog.setMessageRes(R.string.whatsapp_delete_alert_desc);
        dialog.setConfirmRes(R.string.common_ok);
        dialog.setCancelRes(R.string.common_cancel);
        dialog.setDismissListener(new WhatsappBackupDeleteConfirmListener(this));
        dialog.setOnCancelListener(new WhatsappBackupDialogCancelListener(this, dialog));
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
     * Resolves each ticked item's path to the first File in files with an equal path and sums
     * their lengths into deletedSize. It then logs and toasts the count and formatted size, and
     * asks the scan to remove those File objects. Example: ticked paths of 2 MB and 3 MB give two
     * files and 5 MB. A ticked path with no matching File is skipped and not counted.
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
                    // File.length() returns 0 for a file that no longer exists, so such a file is
                    // counted but adds no bytes.
                    deletedSize += file.length();
                    break;
                }
            }
        }
        Loger.d("WhatsappBackupActivity", "deleted file count:" + deletedFiles.size()
                + " file size:" + Formatter.formatFileSize(WhatsappBackupActivity.this, deletedSize));
        Toast.makeText(
                WhatsappBackupActivity.this,
                getString(R.string.whatsapp_deleted_msg, deletedFiles.size(),
                        Formatter.formatFileSize(WhatsappBackupActivity.this, deletedSize)),
                Toast.LENGTH_SHORT).show();

        // 从清理缓存中删除
        CleanManager.getInstance(this).getWhatsAppScan()
                .removeBackupFiles(deletedFiles);
    }
}

/*
 * A dialog-styled activity that confirms removing leftover files for one or more uninstalled apps.
 * The intent's type extra chooses between one data-store key and a list of keys. Each key is
 * resolved to a residue bean, and the loaded beans fill the title, the file-type line and an
 * optional media gallery. If the type is unknown or nothing loads, the activity finishes at once.
 * On confirm, a background task deletes each bean's paths under every external storage root, then
 * shows a toast with the size.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.clean.view.HorizontalListView;
import com.zendetra.supers.booster.function.clean.view.IconListAdapter;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class UninstallActivity extends Activity implements View.OnClickListener {

    /**
     * The numeric values are matched against the "type" intent extra. A missing extra defaults to
     * -1, which matches neither value.
     */
    public enum UninstallType {
        SINGLE(0),
        MULT(1);
        
        private int value;
        
        private UninstallType(int value) {
            this.value = value;
        }
        
        public int getValue() {
            return value;
        }
    }
    
    private TextView titleView;

    private TextView detailView;

    private HorizontalListView galleryView;

    private View confirmButton;

    private View cancelButton;

    /**
     * Holds the beans that were loaded; the set drops a bean repeated across keys. Both the
     * summary and the delete task read it.
     */
    private HashSet<CleanResidueBean> selectedItems = new HashSet<CleanResidueBean>();

    /**
     * Stays empty when the total size is 0. It is reused later as the prefix of the completion
     * toast.
     */
    private String sizeText = "";
    
    /**
     * Set after the first click on either button, so later taps cannot start a second delete task
     * or call finish() again.
     */
    private boolean clickHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uninstall_dialog);

        // expand horizontally
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog-themed window is widened to the full screen width, and its height is left as
        // the layout sets it.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        titleView = (TextView) findViewById(R.id.uninstall_dialog_message1);
        detailView = (TextView) findViewById(R.id.uninstall_dialog_message2);
        galleryView = (HorizontalListView) findViewById(R.id.uninstall_dialog_gallery);
        confirmButton = findViewById(R.id.uninstall_dialog_confirm);
        cancelButton = findViewById(R.id.uninstall_dialog_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        Intent intent = getIntent();
        if(intent != null) {
            // uninstall type
            int type = intent.getIntExtra("type", -1);
            if(type == UninstallType.SINGLE.getValue()) {
                loadSingle(intent.getStringExtra("single"));
            } else if(type == UninstallType.MULT.getValue()) {
                loadMultiple(intent.getStringArrayListExtra("mult"));
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Looks the key up in the shared data store. A key that is missing or has expired gives null,
     * and then the activity closes.
     */
    private void loadSingle(String keyString) {
        CleanResidueBean item = (CleanResidueBean) SharedDataStore
                .get(keyString);
        if(item != null) {
            selectedItems.add(item);
            showSummary(item.getAppName(), item.getSize(), item.getFileTypeSet());
        } else {
            finish();
        }
    }

    /**
     * Keys that resolve to null are skipped, and the rest are combined. For example, keys for X of
     * 2 MB, a missing key and Y of 3 MB give the title "X,Y", a total of 5 MB and the union of
     * both file-type sets.
     */
    private void loadMultiple(List<String> keyList) {
        StringBuilder builder = new StringBuilder();
        HashSet<FileType> fileTypeSet = new HashSet<FileType>();
        long size = 0;
        boolean firstName = true;
        for(String keyString : keyList) {
            CleanResidueBean item = (CleanResidueBean) SharedDataStore.get(keyString);
            if(item != null) {
                selectedItems.add(item);
                size += item.getSize();
                fileTypeSet.addAll(item.getFileTypeSet());
                if(!firstName) {
                    builder.append(",");
                }
                firstName = false;
                builder.append(item.getAppName());
            }
        }
        // firstName is still true only if no key loaded a bean, so there is nothing to summarize.
        if(firstName) {
            // failed to load
            finish();
        } else {
            showSummary(builder.toString(), size, fileTypeSet);    
        }
    }

    /**
     * Fills the title with the name and formatted size. It hides the file-type line when the set
     * is empty, and shows the gallery only if some selected bean has videos or images.
     */
    private void showSummary(String name, long size, HashSet<FileType> fileTypeSet) {
        
        // A zero total keeps sizeText empty, so the message gets no size and the toast has no size
        // prefix.
        if (size != 0) {
            FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(size);
            sizeText = fileSize.toFullString();
        }
        String msg = String.format(getString(R.string.uninstall_dialog_message_1),
                name, sizeText);
        titleView.setText(Html.fromHtml(msg));
        
        detailView.setVisibility(fileTypeSet.isEmpty() ? View.GONE : View.VISIBLE);
        showFileTypes(fileTypeSet);
        
        // The loop stops at the first bean with any video or image, because one is enough to show
        // the gallery.
        boolean hasMedia = false;
        for(CleanResidueBean item : selectedItems) {
            hasMedia |= !item.getVideoSet().isEmpty();
            hasMedia |= !item.getImageSet().isEmpty();
            if(hasMedia) {
                break;
            }
        }
        
        if(hasMedia) {
            galleryView.setVisibility(View.VISIBLE);
            IconListAdapter adapter = new IconListAdapter(this,
                    new ArrayList<CleanResidueBean>(selectedItems));
            galleryView.setAdapter(adapter);
        } else {
            galleryView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the type list with video first, image second, then the other types in the set's
     * iteration order, joined by " , ". For example, {IMAGE, VIDEO, X} gives the video name, the
     * image name, then X's name.
     */
    private void showFileTypes(HashSet<FileType> fileTypeSet) {
        
        StringBuilder builder = new StringBuilder();
        boolean firstType = true;
        if (fileTypeSet.contains(FileType.VIDEO)) {
            builder.append(getString(FileType.VIDEO.getNameRes()));
            firstType = false;
        }
        if (fileTypeSet.contains(FileType.IMAGE)) {
            if (!firstType) {
                builder.append(" , ");
            }
            builder.append(getString(FileType.IMAGE.getNameRes()));
            firstType = false;
        }
        // Video and image were already added above, so they are skipped here to avoid listing them
        // twice.
        for (FileType item : fileTypeSet) {
            if (item.equals(FileType.VIDEO) ||
                    item.equals(FileType.IMAGE)) {
                continue;
            }
            if (!firstType) {
                builder.append(" , ");
            }
            firstType = false;
            builder.append(getString(item.getNameRes()));
        }
        
        detailView.setText(getString(R.string.uninstall_dialog_message_2) + " " + builder.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (!clickHandled) {
            if (v.equals(confirmButton)) {
                StatisticsReporter.report("unin_dia_clean");
                // start delete files in background
                DeleteFilesTask task = new DeleteFilesTask();
                task.execute();
                finish();
            } else if (v.equals(cancelButton)) {
                finish();
            }
            // The flag is set even when the clicked view matched neither button, so only the first
            // click ever acts.
            clickHandled = true;
        }
    }
    
    /**
     * Runs the deletion off the main thread. It captures selectedItems and sizeText from the
     * enclosing activity, which has usually finished by the time the task completes.
     */
    class DeleteFilesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // delete files
            for(CleanResidueBean item : selectedItems) {
                for (String path : item.getPaths()) {
                    FileCategoryManager fcm = FileCategoryManager.getInstance();
                    Collection<String> sdList = fcm.getExternalPaths();
                    for (String sd : sdList) {
                        // Each relative residue path is tried under every external storage root.
                        // For example, roots /a and /b with path "x/y" delete /a/x/y and /b/x/y.
                        String currentDirectory = sd + File.separator + path;
                        FileUtil.deleteCategory(currentDirectory);
                    }
                }
            }
            return null;
        }

        @Override  
        protected void onPostExecute(Void result) {  
            super.onPostExecute(result);  
            String cleanTips = getResources().getString(R.string.uninstall_clean_tips);
            // The application context is used because finish() was called right after execute(),
            // so the activity is gone when this runs.
            Toast.makeText(getApplicationContext(), sizeText + cleanTips, Toast.LENGTH_SHORT).show();
        }
        
    }
}

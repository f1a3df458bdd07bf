package com.zendetra.supers.booster.function.filecategory.video;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.common.ResultCallback;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.filecategory.event.FileTypeHolder;
import com.zendetra.supers.booster.util.IntentUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.view.GroupSelectBox;
import com.zendetra.supers.booster.view.ItemCheckBox;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the videos MediaStore knows, one group per folder (VideoAlbum), opens a video with a
 * player and deletes the checked ones. It shares the music screen's layouts.
 */
public class FileCategoryVideoActivity extends BaseActivity implements View.OnClickListener,
        CommonTitle.TitleBackListener, ResultCallback<Void, ArrayList<CategoryFile>>, ConfirmDialog.ButtonListener {
    private final ArrayList<VideoAlbum> albums = new ArrayList<VideoAlbum>();
    private FloatingGroupExpandableListView listView;
    private ProgressWheel progressWheel;
    private View buttonLayout;
    private Button deleteButton;
    private VideoAdapter adapter;
    private ConfirmDialogStyle3 dialog;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, FileCategoryVideoActivity.class);
        // Lets a non-activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_storage_layout);
        CommonTitle titleBar = (CommonTitle) findViewById(R.id.title_fragment_music);
        titleBar.setTitleName(R.string.filecategory_sec_video_title);
        titleBar.setOnBackListener(this);
        listView = (FloatingGroupExpandableListView) findViewById(R.id.container_fragment_music);
        listView.setGroupIndicator(null);
        adapter = new VideoAdapter(albums, this);
        listView.setAdapter(new FloatExpandableListAdapter(adapter));
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        progressWheel.setVisibility(View.VISIBLE);
        buttonLayout = findViewById(R.id.music_button_layout);
        deleteButton = (Button) findViewById(R.id.common_round_button_icon);
        ((TextView) findViewById(R.id.common_round_button_label)).setText(R.string.common_delete);
        buttonLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        updateButtons();
        FileCategoryManager.getInstance().queryFiles(this, FileType.VIDEO);
    }

    /**
     * The loaded files, grouped by their folder; durations come from MediaStore by path.
     */
    @Override
    public void onResult(Void mark, ArrayList<CategoryFile> files) {
        if (isFinishing()) {
            return;
        }
        Map<String, Long> durations = new HashMap<String, Long>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                durations.put(cursor.getString(0), cursor.getLong(1));
            }
            cursor.close();
        }
        Map<String, VideoAlbum> byPath = new HashMap<String, VideoAlbum>();
        for (CategoryFile file : files) {
            VideoAlbum album = byPath.get(file.parentPath);
            if (album == null) {
                album = new VideoAlbum(file.parentPath);
                album.setTitle(FileUtil.getName(file.parentPath));
                byPath.put(file.parentPath, album);
                albums.add(album);
            }
            VideoFile video = new VideoFile(file);
            Long duration = durations.get(file.path);
            video.setDuration(duration == null ? 0 : duration);
            album.addVideo(video);
        }
        progressWheel.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
        if (!albums.isEmpty()) {
            listView.expandGroup(0);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dialog = new ConfirmDialogStyle3(this);
        dialog.setTitleRes(R.string.music_dialog_title);
        dialog.setMessage1(getCheckedCount() + " " + getString(R.string.music_dialog_delete_notice));
        dialog.setMessage2Res(R.string.music_dialog_delete_notice_below);
        dialog.setConfirmRes(R.string.music_dialog_delete_delete);
        dialog.setCancelRes(R.string.music_dialog_delete_cancel);
        dialog.setButtonListener(this);
        dialog.showAtHeight();
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        dialog = null;
        new DeleteTask().execute();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        dialog = null;
    }

    private int getCheckedCount() {
        int count = 0;
        for (VideoAlbum album : albums) {
            for (Object item : album.getItems()) {
                if (((VideoFile) item).isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    final void updateButtons() {
        boolean enabled = getCheckedCount() > 0;
        buttonLayout.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
    }

    /**
     * Deletes the checked files off the main thread; the lists change only on the main thread
     * afterwards, so taps in between cannot clash with the walk.
     */
    class DeleteTask extends AsyncTaskBase<Void, Void, List<VideoFile>> {
        private final List<VideoFile> checked = new ArrayList<VideoFile>();
        private long deletedSize;

        @Override
        protected void onPreExecute() {
            for (VideoAlbum album : albums) {
                for (Object item : album.getItems()) {
                    if (((VideoFile) item).isChecked()) {
                        checked.add((VideoFile) item);
                    }
                }
            }
        }

        @Override
        protected List<VideoFile> doInBackground(Void... params) {
            List<VideoFile> deleted = new ArrayList<VideoFile>();
            ArrayList<String> paths = new ArrayList<String>();
            for (VideoFile video : checked) {
                // A file already gone counts as deleted, so it leaves the list too.
                if (FileUtil.deleteCategory(video.getPath())) {
                    deleted.add(video);
                    paths.add(video.getPath());
                    deletedSize += video.getSize();
                }
            }
            FileCategoryManager.getInstance().deleteFiles(FileType.VIDEO, paths);
            return deleted;
        }

        @Override
        protected void onPostExecute(List<VideoFile> deleted) {
            for (int i = albums.size() - 1; i >= 0; i--) {
                VideoAlbum album = albums.get(i);
                album.getItems().removeAll(deleted);
                if (album.getItems().isEmpty()) {
                    albums.remove(i);
                } else {
                    album.refreshSelectState();
                }
            }
            BCleanerApplication.getEventBus().post(new FileTypeHolder(FileType.VIDEO));
            if (isFinishing()) {
                return;
            }
            Toast.makeText(BCleanerApplication.getAppContext(), String.format(getString(R.string.image_size_notice),
                    FileSizeFormatter.formatFileSize(deletedSize)), Toast.LENGTH_SHORT).show();
            if (deleted.size() < checked.size()) {
                Toast.makeText(BCleanerApplication.getAppContext(), R.string.file_can_not_delete, Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
            updateButtons();
            // Nothing left to list.
            if (albums.isEmpty()) {
                finish();
            }
        }
    }

    class VideoAdapter extends BaseAppListAdapter<VideoAlbum> {

        VideoAdapter(List<VideoAlbum> albums, Context context) {
            super(albums, context);
        }

        @Override
        public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_music_group_item, parent, false);
                ((GroupSelectBox) convertView.findViewById(R.id.music_group_checkbox)).setImageSource(
                        R.drawable.common_select_empty, R.drawable.common_select_mult, R.drawable.common_select_all);
            }
            final VideoAlbum album = groups.get(groupPosition);
            ((ImageView) convertView.findViewById(R.id.music_group_icon)).setImageResource(R.drawable.storage_new_vedio);
            ((TextView) convertView.findViewById(R.id.music_group_name)).setText(album.getTitle());
            ((TextView) convertView.findViewById(R.id.music_group_size_unit)).setText(String.valueOf(album.getItemCount()));
            GroupSelectBox checkBox = (GroupSelectBox) convertView.findViewById(R.id.music_group_checkbox);
            checkBox.setState(album.getSelectState());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean check = album.toggleSelectState() == GroupSelectBox.SelectState.ALL_SELECTED;
                    for (Object item : album.getItems()) {
                        ((VideoFile) item).setChecked(check);
                    }
                    notifyDataSetChanged();
                    updateButtons();
                }
            });
            return convertView;
        }

        @Override
        public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_music_item_item, parent, false);
                ((ItemCheckBox) convertView.findViewById(R.id.music_item_checkbox)).setImageRes(
                        R.drawable.common_select_empty, R.drawable.common_select_all);
            }
            final VideoAlbum album = groups.get(groupPosition);
            final VideoFile video = (VideoFile) album.getItem(childPosition);
            ImageView icon = (ImageView) convertView.findViewById(R.id.music_item_icon);
            ImageLoader.ImageLoaderBean bean = new ImageLoader.ImageLoaderBean(video.getPath(), icon);
            bean.setDrawableId(R.drawable.storage_new_vedio);
            // Type 1 loads a video frame as the thumbnail.
            bean.setImageType(1);
            ImageLoader.getInstance(context).displayImage(bean);
            ((TextView) convertView.findViewById(R.id.music_item_filename)).setText(video.getName());
            long seconds = video.getDuration() / 1000;
            ((TextView) convertView.findViewById(R.id.music_item_caption_time)).setText(
                    String.format("%d:%02d", seconds / 60, seconds % 60));
            FileSizeFormatter.FileSize size = FileSizeFormatter.formatFileSize(video.getSize());
            ((TextView) convertView.findViewById(R.id.music_item_size_num)).setText(String.valueOf(size.mSize));
            ((TextView) convertView.findViewById(R.id.music_item_size_unit)).setText(size.mUnit.toString());
            convertView.findViewById(R.id.music_item_below).setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
            ItemCheckBox checkBox = (ItemCheckBox) convertView.findViewById(R.id.music_item_checkbox);
            checkBox.setChecked(video.isChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    video.setChecked(!video.isChecked());
                    album.refreshSelectState();
                    notifyDataSetChanged();
                    updateButtons();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(IntentUtil.getVideoFileIntent(video.getPath()));
                    } catch (Exception e) {
                        Toast.makeText(BCleanerApplication.getAppContext(), R.string.no_app_to_open_file, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        }
    }
}

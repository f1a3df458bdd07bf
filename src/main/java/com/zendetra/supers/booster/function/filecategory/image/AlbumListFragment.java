/*
 * Shows the images in a grid of albums grouped by folder path, lets the user select whole albums
 * and delete them, and opens an album's image list on tap. onViewCreated starts an image query
 * whose ListLoadCallback feeds groupFilesIntoAlbums, which fills the albums list that AlbumAdapter
 * renders. AlbumCheckListener and onRightClick read getSelectedCount; a confirmed dialog calls
 * deleteSelectedAlbums, which drops the albums from the list at once and hands them to
 * DeleteAlbumsTask. AlbumHolder events, received between onCreate and onDestroy, prune files from
 * matching albums. Whenever the list becomes empty, the activity is finished and the no-content
 * screen for images is opened.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.common.ui.BaseRightTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.Album;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.filecategory.ImageAlbum;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryNoContentActivity;
import com.zendetra.supers.booster.function.filecategory.event.AlbumHolder;
import com.zendetra.supers.booster.function.filecategory.image.view.AlbumTitleRightView;
import com.zendetra.supers.booster.function.filecategory.view.DuplicatePhotosCard;
import com.zendetra.supers.booster.function.filecategory.view.DuplicatePhotosNextCard;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 相册列表页面
 */
public class AlbumListFragment extends BaseFragment implements AdapterView.OnItemClickListener, BaseRightTitle.OnBackClickListener, AlbumTitleRightView.OnRightClickListener {
    /**
     * Read by AlbumItemClickListener as the AdapterView argument it passes to onItemClick.
     */
    GridView albumGrid;
    private BaseRightTitle titleBar;
    /**
     * Title-bar delete control; it gets setRightTrans(true) whenever no file is selected and
     * setRightTrans(false) while any is.
     */
    AlbumTitleRightView rightTitleView;
    /**
     * Shared model for the adapter, the selection count and deletion; it is re-sorted by
     * AlbumComparator after each file is grouped.
     */
    private ArrayList<Album> albums = new ArrayList();
    AlbumAdapter adapter;
    /**
     * Time of the last accepted item tap, used by onItemClick to ignore taps less than 500 ms
     * apart.
     */
    private long lastClickTime = 0L;

    private ConfirmDialogStyle3 deleteDialog;
    /**
     * Created in onViewCreated; onActivityCreated and onDestroyView call into it, so both rely on
     * onViewCreated having run first.
     */
    private DuplicatePhotosCard duplicatePhotosEntrance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup host, Bundle args) {
        return inflater.inflate(R.layout.file_category_image_album_layout, host, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.titleBar = (BaseRightTitle) this.findView(R.id.file_category_image_activity_title);
        this.titleBar.setBackText(R.string.file_category_image_title);
        this.titleBar.setOnBackClickListener(this);
        // The delete control is inflated separately and attached through setRightView. It starts
        // with setRightTrans(true) because nothing is selected yet, and its left part is hidden
        // with 8 (View.GONE).
        this.rightTitleView = (AlbumTitleRightView) LayoutInflater.from(BCleanerApplication.getAppContext()).inflate(R.layout.base_right_title_view_layout, this.titleBar, false);
        this.rightTitleView.setRightTrans(true);
        this.rightTitleView.setLeftVisiable(8);
        this.rightTitleView.setOnRightClickListener(this);
        this.rightTitleView.setRightImgRes(R.drawable.apkmanager_delete);
        this.titleBar.setRightView(this.rightTitleView);
        this.albumGrid = (GridView) this.findView(R.id.file_category_image_album_list);
        this.adapter = new AlbumAdapter();
        this.albumGrid.setAdapter(this.adapter);
        // The grid stays empty until this query answers through ListLoadCallback, which groups the
        // files only while the fragment is still added.
        FileCategoryManager.getInstance().queryFiles(new ListLoadCallback(this), FileType.IMAGE);
        this.duplicatePhotosEntrance = new DuplicatePhotosNextCard(this.getActivity(), this.findView(R.id.file_category_duplicate_photos_entrance_layout));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.duplicatePhotosEntrance.onShow();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.duplicatePhotosEntrance.showTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Puts each file into the album whose path equals the path FileUtil.getPathFromFilepath
     * returns for it, creating a new ImageAlbum the first time a path appears. Matching is a
     * linear scan, so the work grows with files times albums. Files are added to albums already in
     * the list rather than replacing them.
     */
    void groupFilesIntoAlbums(ArrayList<CategoryFile> files) {
        Iterator fileIterator = files.iterator();

        while (fileIterator.hasNext()) {
            CategoryFile file = (CategoryFile) fileIterator.next();
            String pathFromFilepath = FileUtil.getPathFromFilepath(file.path);
            boolean isAblumContained = false;
            Iterator albumIterator = this.albums.iterator();
            Album album;
            while (albumIterator.hasNext()) {
                album = (Album) albumIterator.next();
                if (album.getPath().equals(pathFromFilepath)) {
                    album.addFile(file);
                    isAblumContained = true;
                    break;
                }
            }
            if (!isAblumContained) {
                album = new ImageAlbum(pathFromFilepath);
                album.addFile(file);
                this.albums.add(album);
            }
            // Sorting after every file keeps the list ordered at all times, at the cost of one
            // sort per file.
            Collections.sort(this.albums, new AlbumListFragment.AlbumComparator());
        }
    }

    @Override
    public void onBackClick() {
        this.finishFragment();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // ImageLoader.clear() is also called in onDestroy.
        ImageLoader.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; between the two, onEventMainThread receives
        // AlbumHolder events.
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageLoader.clear();
        BCleanerApplication.getEventBus().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A tap 300 ms after the last accepted one is ignored; one 500 ms or more later is
        // accepted and resets the timer. Only accepted taps update the time.
        if (System.currentTimeMillis() - this.lastClickTime >= 500L) {
            this.lastClickTime = System.currentTimeMillis();
            Album album = this.albums.get(position);
            // A selected album does not open; only an unselected one starts ImageAlbumFragment,
            // with the album parcelled under the key "Album".
            if (!album.isSelected()) {
                Bundle b = new Bundle();
                b.putParcelable("Album", album);
                this.startFragment(ImageAlbumFragment.class, b);
            }
        }
    }

    /**
     * Builds the delete confirmation dialog once and reuses it; only its first message changes per
     * use, and onRightClick sets it.
     */
    private void ensureDeleteDialog() {
        if (this.deleteDialog == null) {
            this.deleteDialog = new ConfirmDialogStyle3(this.getActivity(), true);
            this.deleteDialog.setTitleRes(R.string.common_warning);
            this.deleteDialog.setMessage2Res(R.string.file_category_image_delete_dialog_msg_2);
            this.deleteDialog.setConfirmRes(R.string.common_delete);
            this.deleteDialog.setCancelRes(R.string.common_cancel);
        }

    }

    /**
     * Counts files, not albums: each selected album adds its getCount(). Selecting albums of 12
     * and 3 images gives 15, the number the delete dialog shows; 0 means nothing is selected.
     */
    final int getSelectedCount() {
        int count = 0;
        for (Album album : this.albums) {
            if (album.isSelected()) {
                count += album.getCount();
            }
        }
        return count;
    }

    /**
     * Removes the selected albums from the model before any file is deleted, so the grid updates
     * at once while DeleteAlbumsTask deletes the files in the background from its own list of the
     * removed albums.
     */
    final void deleteSelectedAlbums() {
        ArrayList selectedAlbums = new ArrayList();
        Iterator albumIterator = this.albums.iterator();

        while (albumIterator.hasNext()) {
            Album album = (Album) albumIterator.next();
            if (album.isSelected()) {
                selectedAlbums.add(album);
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the scan.
                albumIterator.remove();
            }
        }

        this.adapter.notifyDataSetChanged();
        if (!this.isDetached()) {
            this.rightTitleView.setRightTrans(true);
        }

        // When nothing is left, the activity finishes and the no-content screen for images opens.
        // The task below still starts, since it works on selectedAlbums rather than on the
        // fragment's list.
        if (this.albums.size() == 0 && !this.getActivity().isFinishing()) {
            this.getActivity().finish();
            this.startActivity(FileCategoryNoContentActivity.createIntent(BCleanerApplication.getAppContext(), FileType.IMAGE));
        }
        DeleteAlbumsTask task = new DeleteAlbumsTask(this, selectedAlbums);
        task.executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
    }

    /**
     * Event-bus handler, run on the main thread, for an album changed elsewhere. The first album
     * with the same path gets removeDuplicateFiles with the changed album and is dropped if no
     * items remain. A null album skips this step but still refreshes the title state, the empty
     * check and the grid.
     */
    public void onEventMainThread(AlbumHolder holder) {
        ImageAlbum modifiedAlbum = holder.getAlbum();
        Album album;
        if (modifiedAlbum != null) {

            // n is read once; the loop stops right after a removal, so the old bound is never used
            // past it.
            int n = this.albums.size();

            for (int i = 0; i < n; ++i) {

                album = this.albums.get(i);

                if (album.getPath().equals(modifiedAlbum.getPath())) {
                    album.removeDuplicateFiles(modifiedAlbum);
                    if (album.getItems().size() == 0) {
                        this.albums.remove(i);
                    }
                    break;
                }
            }
        }

        // Pruned files can lower the selected count, possibly to zero, so the delete control is
        // set again.
        this.updateRightTitleState();

        if (this.albums.size() == 0 && !this.getActivity().isFinishing()) {
            this.getActivity().finish();
            this.startActivity(FileCategoryNoContentActivity.createIntent(BCleanerApplication.getAppContext(), FileType.IMAGE));
        }

        this.adapter.notifyDataSetChanged();
    }

    /**
     * Sets the delete control from getSelectedCount, true when it is 0 and false otherwise.
     * Nothing is changed while the fragment is detached.
     */
    private void updateRightTitleState() {
        if (!this.isDetached()) {
            if (this.getSelectedCount() == 0) {
                this.rightTitleView.setRightTrans(true);
            } else {
                this.rightTitleView.setRightTrans(false);
            }
        }
    }

    @Override
    public void onRightClick() {

        //No Selected Pictures
        if (this.getSelectedCount() == 0) {
            Toast.makeText(this.getActivity(), BCleanerApplication.getAppContext().getResources().getString(R.string.image_no_selected), Toast.LENGTH_SHORT).show();
        } else {
            this.ensureDeleteDialog();
            // The message is rebuilt on every click because the selection can change between uses
            // of the reused dialog.
            this.deleteDialog.setMessage1(this.getSelectedCount() + " " + this.getString(R.string.file_category_image_delete_dialog_msg_1));
            this.deleteDialog.showAtHeight();
            // DeleteConfirmListener calls deleteSelectedAlbums only when the dialog is dismissed
            // with confirmation.
            this.deleteDialog.setDismissListener(new DeleteConfirmListener(this));
        }

    }

    /**
     * Grid adapter over the fragment's albums list; positions index straight into that list and
     * also serve as item ids.
     */
    class AlbumAdapter extends BaseAdapter {
        /**
         * Gives the listener classes the outer fragment, through which they reach rightTitleView,
         * albumGrid, onItemClick and getSelectedCount.
         */
        final AlbumListFragment fragment = AlbumListFragment.this;

        private AlbumAdapter() {
        }

        @Override
        public int getCount() {
            return AlbumListFragment.this.albums.size();
        }

        @Override
        public Object getItem(int position) {
            return AlbumListFragment.this.albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumListFragment.AlbumViewHolder holder;
            if (convertView == null) {
                // A new cell gets a height of half the screen width, for example 540 px on a 1080
                // px wide display, and its thumbnail is capped at that same size.
                convertView = LayoutInflater.from(AlbumListFragment.this.getActivity()).inflate(R.layout.file_category_image_album_item_layout, parent, false);
                android.view.ViewGroup.LayoutParams params = convertView.getLayoutParams();
                int w = convertView.getResources().getDisplayMetrics().widthPixels / 2;
                params.height = w;
                convertView.setLayoutParams(params);
                holder = new AlbumListFragment.AlbumViewHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.file_category_image_album_item_bg);
                holder.thumbnail.setMaxWidth(w);
                holder.thumbnail.setMaxHeight(w);
                holder.titleView = (TextView) convertView.findViewById(R.id.file_category_image_album_item_title);
                holder.sizeView = (TextView) convertView.findViewById(R.id.file_category_image_album_item_size);
                holder.checkBox = (GroupSelectBox) convertView.findViewById(R.id.file_category_image_album_item_checkbox);
                // Both selected states use the same image.
                holder.checkBox.setImageSource(R.drawable.common_select_null_2, R.drawable.common_select_all, R.drawable.common_select_all);
                holder.shadowView = convertView.findViewById(R.id.file_category_image_album_item_shadow);
                convertView.setTag(holder);
            } else {
                // A recycled cell reuses the views cached in its tag.
                holder = (AlbumListFragment.AlbumViewHolder) convertView.getTag();
            }

            Album album = AlbumListFragment.this.albums.get(position);
            // Views are bound only for albums with at least one file; the first file's path
            // supplies the thumbnail.
            if (album.getFiles().size() > 0) {
                ImageLoader.getInstance(AlbumListFragment.this.getActivity()).displayImage(album.getFiles().get(0).path, holder.thumbnail, -10000, 2);
                holder.titleView.setText(album.getName());
                holder.sizeView.setText("" + album.getCount());
                holder.shadowView.setVisibility(album.isSelected() ? View.VISIBLE : View.GONE);
                holder.checkBox.setState(album.isSelected() ? GroupSelectBox.SelectState.ALL_SELECTED : GroupSelectBox.SelectState.NONE_SELECTED);
                // The listeners are replaced on every bind because a recycled cell may now show
                // another album or position.
                holder.checkBox.setOnClickListener(new AlbumCheckListener(this, album, holder));
            }

            convertView.setOnClickListener(new AlbumItemClickListener(this, position));
            return convertView;
        }
    }

    /**
     * Orders albums named exactly "Camera" before all others, then by descending file count. Equal
     * counts compare as 0, and Collections.sort is stable, so those keep their current order.
     * Camera 5, Downloads 40 and Screenshots 12 sort as Camera, Downloads, Screenshots.
     */
    private class AlbumComparator implements Comparator {
        private AlbumComparator() {
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return this.compareAlbums((Album) lhs, (Album) rhs);
        }

        // "Camera" album first, then by descending file count
        public int compareAlbums(Album lhs, Album rhs) {
            // The match is exact and case-sensitive, so an album named "camera" is not moved to
            // the front.
            boolean lhsCamera = lhs.getName().equals("Camera");
            boolean rhsCamera = rhs.getName().equals("Camera");
            if (lhsCamera == rhsCamera) {
                if (lhs.getCount() > rhs.getCount()) {
                    return -1;
                }

                if (lhs.getCount() < rhs.getCount()) {
                    return 1;
                }
            } else {
                if (lhsCamera) {
                    return -1;
                }

                return 1;
            }

            return 0;
        }
    }

    /**
     * Caches a cell's child views in its tag so getView looks them up only when the cell is first
     * inflated.
     */
    static class AlbumViewHolder {
        TextView titleView;
        TextView sizeView;
        ImageView thumbnail;
        GroupSelectBox checkBox;
        View shadowView;

        private AlbumViewHolder() {
        }
    }
}

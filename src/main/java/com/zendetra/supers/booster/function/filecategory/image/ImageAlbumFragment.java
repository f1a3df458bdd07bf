/*
 * Shows one album's images in a three-column grid where the user can open an image, tick images,
 * select or clear all, and delete the ticked ones after confirming. The album and the screen that
 * opened it come from SharedDataStore when an Album is stored there, and otherwise from the
 * fragment arguments. The files list is the shared state: the adapter draws from it, the click
 * listeners flip its selected flags, and deleteSelected removes ticked entries before passing them
 * to DeleteImagesTask. The title's left button shows a selection state of 0, 1 or 2, and its right
 * button starts a delete.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.common.ui.BaseRightTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.filecategory.Album;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.function.filecategory.ImageAlbum;
import com.zendetra.supers.booster.function.filecategory.event.AlbumHolder;
import com.zendetra.supers.booster.function.filecategory.event.ThumbnailMarker;
import com.zendetra.supers.booster.function.filecategory.image.view.AlbumTitleRightView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.ArrayList;
import java.util.Iterator;

public class ImageAlbumFragment extends BaseFragment implements
    AdapterView.OnItemClickListener, BaseRightTitle.OnBackClickListener,
    AlbumTitleRightView.OnLeftClickListener, AlbumTitleRightView.OnRightClickListener {
  /**
   * Starts empty so size and loop calls work before an album is loaded; onCreate replaces it with
   * the album's file list.
   */
  private ArrayList<CategoryFile> files = new ArrayList<>();

  private Album album;
  /**
   * Names the screen that opened this one; refreshAfterDelete compares it with two fixed values to
   * choose how to leave when the album is empty.
   */
  private String entryFrom;

  GridView gridView;

  private BaseRightTitle titleBar;
  AlbumTitleRightView rightTitleView;
  private ImageAdapter imageAdapter;

  /**
   * Built once by ensureDeleteDialog and then reused; only its message and dismiss listener change
   * on each use.
   */
  private ConfirmDialogStyle3 deleteDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // An Album in the shared store takes priority over the arguments; any other object stored
    // under this key is ignored.
    Object sharedAlbum = SharedDataStore.get("data_hub_album_key");
    if (sharedAlbum == null || false == sharedAlbum instanceof Album) {
      Bundle bundle = getArguments();
      if (bundle != null) {
        album = (Album) bundle.getParcelable("Album");
        if (album != null) {
          files = album.getFiles();
        }
        entryFrom = bundle.getString("entry_from_key");
        // A missing or empty value falls back to this fragment's own name, which makes
        // refreshAfterDelete pop the back stack.
        if (TextUtils.isEmpty(entryFrom)) {
          entryFrom = "FileCategoryImageAlbumFragment";
        }
      }
    } else {
      album = (Album) sharedAlbum;
      files = album.getFiles();
      Object sourceFiled = SharedDataStore.get("entry_from_key");
      if (sourceFiled instanceof String && !TextUtils.isEmpty((String) sourceFiled)) {
        entryFrom = (String) sourceFiled;
      } else {
        entryFrom = "FileCategoryImageAlbumFragment";
      }
    }

    // With nothing to show, the fragment asks to finish, but onCreate keeps going and still
    // registers on the event bus.
    if (files == null || files.isEmpty()) {
      finishFragment();
    }

    // Paired with the unregister in onDestroy; while registered, each posted ThumbnailMarker
    // reaches onEventMainThread.
    BCleanerApplication.getEventBus().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.file_category_image_list_layout,
        container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    gridView = (GridView) findView(R.id.file_category_image_list);
    imageAdapter = new ImageAdapter();
    gridView.setAdapter(imageAdapter);

    titleBar = (BaseRightTitle) findView(R.id.file_category_image_list_title);
    if (album != null) {
      titleBar.setBackText(album.getName());
    }
    titleBar.setOnBackClickListener(this);
    titleBar.setBackgroundResource(R.color.common_title_background);

    // Left button toggles select-all and right button asks to delete; it starts with nothing
    // selected and the right button in its idle state.
    rightTitleView = (AlbumTitleRightView) LayoutInflater.from(BCleanerApplication.getAppContext()).inflate(R.layout.base_right_title_view_layout, titleBar, false);
    rightTitleView.setRightTrans(true);
    rightTitleView.setOnLeftClickListener(this);
    rightTitleView.setOnRightClickListener(this);
    rightTitleView.setLeftImageRes(R.drawable.file_category_album_imgs_unall, R.drawable.file_category_album_imgs_unall, R.drawable.file_category_album_imgs_all);
    rightTitleView.setRightImgRes(R.drawable.apkmanager_delete);
    rightTitleView.setLeftImageState(0);

    titleBar.addRightView(rightTitleView);
  }

  @Override
  public void onBackClick() {
    // Unticks every file before leaving so no entry stays marked selected.
    clearSelection();
    finishFragment();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    ImageLoader.clear();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    BCleanerApplication.getEventBus().unregister(this);
  }

  /**
   * Time of the last accepted grid tap; the starting value of 0 lets the first tap through.
   */
  private long lastClickTime = 0;

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Ignore taps that follow the previous one too closely
    if (System.currentTimeMillis() - lastClickTime < 500) {
      return;
    }
    // Only accepted taps reset the timer: taps at 0, 300 and 600 ms open the detail screen at 0
    // and 600 ms.
    lastClickTime = System.currentTimeMillis();

    Bundle bundle = new Bundle();
    // The detail screen receives the whole album and the index of the tapped image.
    bundle.putParcelable("Pictures", album);
    bundle.putInt("Position", position);
    startFragment(ImageDetailFragment.class, bundle);

    StatisticsReporter.report("spa_pic_cli");
  }

  private void clearSelection() {
    for (CategoryFile f : files) {
      f.selected = false;
    }
  }

  private void ensureDeleteDialog() {
    if (deleteDialog == null) {
      deleteDialog = new ConfirmDialogStyle3(getActivity(), true);
      deleteDialog.setTitleRes(R.string.common_warning);
      deleteDialog.setSubMessageRes(R.string.file_category_image_delete_dialog_msg_2);
      deleteDialog.setConfirmRes(R.string.common_delete);
      deleteDialog.setCancelRes(R.string.common_cancel);
    }

  }

  /**
   * Full scan of files; an empty list gives 0.
   */
  final int countSelected() {
    int num = 0;
    for (CategoryFile file : files) {
      if (file.selected) {
        num++;
      }
    }
    return num;
  }

  /**
   * Moves every ticked file out of files into a new ImageAlbum with the same path, refreshes the
   * grid, posts that album on the event bus, and then deletes its files on a pool thread. The grid
   * changes before the disk work, so removed entries disappear from the list even if a file later
   * fails to delete.
   */
  final void deleteSelected() {
    ImageAlbum deletedAlbum = new ImageAlbum(album.getPath());
    Iterator<CategoryFile> iterator = files.iterator();
    while (iterator.hasNext()) {
      CategoryFile file = iterator.next();
      if (file.selected) {
        deletedAlbum.addFile(file);
        // Removing through the iterator is required; calling files.remove inside a for-each loop
        // would throw ConcurrentModificationException.
        iterator.remove();
      }
    }
    imageAdapter.notifyDataSetChanged();

    AlbumHolder albumHolder = new AlbumHolder();
    albumHolder.setAlbum(deletedAlbum);
    BCleanerApplication.getEventBus().post(albumHolder);
    new DeleteImagesTask(this, deletedAlbum).executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
  }

  /**
   * Runs right after deleteSelected from the confirm listener and again for each ThumbnailMarker
   * event, so it may run more than once for one delete.
   */
  final void refreshAfterDelete() {
    updateRightTrans();
    imageAdapter.notifyDataSetChanged();

    // The posted album has the current album's path and no files added.
    ImageAlbum deletedAlbum = new ImageAlbum(album.getPath());

    AlbumHolder albumHolder = new AlbumHolder();
    albumHolder.setAlbum(deletedAlbum);
    BCleanerApplication.getEventBus().post(albumHolder);

    // Leave the screen once the album has no images left
    if (album.getFiles().size() == 0 && isAdded() && entryFrom.equals("FileCategoryImageAlbumFragment")) {
      // isAdded keeps the back-stack pop from running once the fragment has left its activity.
      getActivity().getSupportFragmentManager().popBackStack();
      afterPopBackStack();
    }

    // When opened from the deep-clean card list, the whole activity is finished instead of popping
    // the fragment.
    if (album.getFiles().size() == 0 && entryFrom.equals("DeepCleanSingleCardListAdapter")) {
      getActivity().finish();
    }
  }

  /**
   * The event bus calls this on the main thread for each posted ThumbnailMarker.
   */
  public void onEventMainThread(ThumbnailMarker event) {
    refreshAfterDelete();
  }

  /**
   * Only state 2 (all ticked) clears the ticks, while state 0 or 1 ticks everything; for example,
   * with 2 of 5 ticked, a tap ticks all 5 and calls setRightTrans(false).
   */
  private void toggleSelectAll() {
    if (rightTitleView.getLeftState() == 2) {
      for (int i = 0; i < files.size(); i++) {
        files.get(i).selected = false;
      }
      rightTitleView.setLeftState(0);
      rightTitleView.setRightTrans(true);

      StatisticsReporter.report("spa_pic_sel_can");
    } else {
      for (int i = 0; i < files.size(); i++) {
        files.get(i).selected = true;
      }
      rightTitleView.setLeftState(2);
      rightTitleView.setRightTrans(false);

      StatisticsReporter.report("spa_pic_sel_cli");
    }
    imageAdapter.notifyDataSetChanged();
  }

  /**
   * Maps the tick count to the left state: none gives 0, all gives 2, anything else gives 1, so 3
   * of 5 gives 1. An empty list has 0 ticked, so the first branch wins and gives 0.
   */
  final void updateSelectState() {
    int fSize = files.size();
    int selected = countSelected();
    if (selected == 0) {
      rightTitleView.setLeftState(0);
    } else if (selected == fSize) {
      rightTitleView.setLeftState(2);
    } else {
      rightTitleView.setLeftState(1);
    }
  }

  /**
   * Right button gets setRightTrans(true) when nothing is ticked and false otherwise; nothing
   * changes once the fragment is detached.
   */
  private void updateRightTrans() {
    if (!isDetached()) {
      if (countSelected() == 0) {
        rightTitleView.setRightTrans(true);
      } else {
        rightTitleView.setRightTrans(false);
      }
    }
  }

  @Override
  public void onLeftClick() {
    toggleSelectAll();
  }

  /**
   * With nothing ticked only a toast appears. Otherwise the dialog shows the count followed by the
   * message, e.g. 3 gives "3 " plus the text. A new DeleteConfirmListener2 is attached each time
   * so that it carries the current count.
   */
  @Override
  public void onRightClick() {
    int selected = countSelected();
    if (selected == 0) {
      Toast.makeText(BCleanerApplication.getAppContext(),
          BCleanerApplication.getAppContext().getResources().getString(R.string.image_no_selected),
          Toast.LENGTH_SHORT).show();
    } else {
      ensureDeleteDialog();
      deleteDialog.setMessage(selected
          + " "
          + getString(R.string.file_category_image_delete_dialog_msg_1));
      deleteDialog.show();
      deleteDialog.setDismissListener(new DeleteConfirmListener2(this, selected));
    }
  }

  /**
   * Caches a cell's child views in the cell's tag so recycled cells skip findViewById.
   */
  static class GridItemHolder {
    ImageView imageView;
    GroupSelectBox selectBox;
    View shadow;
  }

  /**
   * Reads files live for its count and items, so notifyDataSetChanged after any change to the list
   * or its ticks redraws the grid.
   */
  class ImageAdapter extends BaseAdapter {
    // Owning fragment, used by the item click listeners
    final ImageAlbumFragment outer = ImageAlbumFragment.this;

    @Override
    public int getCount() {
      return files.size();
    }

    @Override
    public Object getItem(int position) {
      return files.get(position);
    }

    /**
     * The id is the position itself, which ItemClickListener forwards to onItemClick.
     */
    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      GridItemHolder holder;
      if (convertView == null) {
        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.file_category_image_list_item_layout, parent, false);

        // Square cells, three per row
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // Each cell is as tall as a third of the screen width; a 1080-pixel-wide screen gives
        // 360-pixel cells.
        int h = convertView.getResources().getDisplayMetrics().widthPixels / 3;
        params.height = h;
        convertView.setLayoutParams(params);

        holder = new GridItemHolder();
        holder.imageView = (ImageView) convertView.findViewById(R.id.file_category_image_list_item_bg);
        holder.imageView.setMaxWidth(h);
        holder.imageView.setMaxHeight(h);
        holder.selectBox = (GroupSelectBox) convertView.findViewById(R.id.file_category_image_list_item_checkbox);
        holder.selectBox.setImageSource(R.drawable.common_select_null_2, R.drawable.common_select_mult, R.drawable.common_select_all);
        holder.shadow = convertView.findViewById(R.id.file_category_image_list_item_shadow);
        convertView.setTag(holder);
      } else {
        holder = (GridItemHolder) convertView.getTag();
      }

      final CategoryFile file = files.get(position);

      if (files != null) {
        ImageLoader.getInstance(getActivity()).displayImage(files.get(position).path, holder.imageView, -10000, 2);

        // Shadow and box are set on every bind, so a recycled cell never keeps the previous file's
        // tick.
        holder.shadow.setVisibility(file.selected ? View.VISIBLE : View.GONE);
        holder.selectBox.setState(file.selected ? GroupSelectBox.SelectState.ALL_SELECTED : GroupSelectBox.SelectState.NONE_SELECTED);

        // Listeners are rebuilt on each bind because a recycled cell may now show a different file
        // and position.
        holder.selectBox.setOnClickListener(new ItemCheckClickListener(this, file, holder));
      }

      // Tapping anywhere else on the cell opens the image; the select box has its own listener
      // above.
      convertView.setOnClickListener(
          new ItemClickListener(this, position)
      );

      return convertView;
    }

  }
}

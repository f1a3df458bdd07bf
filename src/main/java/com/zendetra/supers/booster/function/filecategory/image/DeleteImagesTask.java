/*
 * Deletes an album's image files off the main thread and tells the category manager which paths
 * were removed. Back on the main thread it posts an image file-type event and shows a toast with
 * the total size freed. The deleted paths and summed size are kept on the task between
 * doInBackground and onPostExecute, and an AsyncTask runs only once, so each deletion needs a new
 * instance.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.filecategory.ImageAlbum;
import com.zendetra.supers.booster.function.filecategory.event.FileTypeHolder;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.util.ArrayList;

class DeleteImagesTask extends AsyncTaskBase<Void, Void, Void> {
  final ImageAlbumFragment outer;
  final ImageAlbum album;
  private ArrayList<String> deletedPaths = new ArrayList<>();
  /**
   * Sum of the sizes recorded on the CategoryFile entries that were removed, not sizes read from
   * disk.
   */
  private long deletedSize;

  DeleteImagesTask(ImageAlbumFragment outer, ImageAlbum album) {
    this.outer = outer;
    this.album = album;
  }

  @Override
  protected Void doInBackground(Void... params) {
    for (CategoryFile file : album.getFiles()) {
      String path = file.path;
      // A path and its listed size are counted only when the delete call has removed the file.
      if (FileUtil.deleteCategory(path)) {
        deletedPaths.add(path);
        deletedSize += file.size;
      }
    }
    // Only paths that were actually removed reach the manager; if every delete fails, an empty
    // list is passed.
    FileCategoryManager.getInstance().deleteFiles(FileType.IMAGE, deletedPaths);
    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    FileTypeHolder fileTypeHolder = new FileTypeHolder(FileType.IMAGE);
    BCleanerApplication.getEventBus().post(fileTypeHolder);
    // The formatted total is placed into the image_size_notice string; for example, two removed
    // files of 1 MB each give a 2 MB figure.
    String delSizeTxt = String.format(BCleanerApplication.getAppContext().getResources().getString(R.string.image_size_notice), FileSizeFormatter.formatFileSize(deletedSize));
    Toast.makeText(BCleanerApplication.getAppContext(), delSizeTxt, Toast.LENGTH_SHORT).show();
  }
}

/*
 * Shows one image full-screen in a zoomable PhotoView with the title bar hidden. onViewCreated
 * reads the path from the key_path argument, sizes and configures the view, and then has
 * ImageLoader load the file into it under a cache key built from the path, with a default drawable
 * passed along.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.imageloader.imageaware.ImageViewAware;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailFragment2 extends BaseFragment {
  private PhotoView photoView;

  private String path;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_image_detail_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Bundle args = getArguments();
    if (args != null) {
      path = args.getString("key_path");
    }

    photoView = (PhotoView) findView(R.id.photo);

    DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
    // Capping the view at the screen size lets FIT_CENTER scale a large image down to fit the
    // screen.
    photoView.setMaxHeight(metrics.heightPixels);
    photoView.setMaxWidth(metrics.widthPixels);

    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    photoView.setZoomable(true);
    // While the image is zoomed, the parent view is not allowed to take over touches when the
    // image reaches its edge.
    photoView.setAllowParentInterceptOnEdgeWhenScaling(false);


    // With no argument the path is null, so the key becomes "keynull".
    String key = "key" + path;
    ImageLoader loader = ImageLoader.getInstance(BCleanerApplication.getAppContext());
    // The application context is used to get the loader rather than the activity.
    loader.displayImage(path, key, new ImageViewAware(photoView, true), R.drawable.image_detail_default, 1);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected boolean isTitleVisible() {
    return false;
  }
}

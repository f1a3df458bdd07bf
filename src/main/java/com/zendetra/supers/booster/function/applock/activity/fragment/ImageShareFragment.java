/*
 * Shows a swipeable pager of image files with share and delete actions, opened through show() with
 * a Bundle built by createArguments(). onCreate reads the arguments into imagePaths and
 * currentIndex, which the adapter, the title and both button handlers share. Each page selection
 * updates currentIndex and currentPath and posts a PathEvent. A delete goes through a confirm
 * dialog, removes the file, tells FileCategoryManager, posts a TextEvent, drops the path from the
 * list and rebuilds the pager; once no paths remain the fragment finishes.
 */
package com.zendetra.supers.booster.function.applock.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.function.applock.event.PathEvent;
import com.zendetra.supers.booster.function.applock.event.TextEvent;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.menu.FastClickGuard;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageShareFragment extends BaseFragment {
    public static final String TAG = ImageShareFragment.class.getName();
    private CommonTitle titleBar;
    /**
     * Paths shown by the pager: either the whole argument list or a one-element view of it, and it
     * shrinks as images are deleted.
     */
    List<String> imagePaths;
    /**
     * Path of the page now shown; share and delete both act on it, and it becomes an empty string
     * once the last image is deleted.
     */
    String currentPath;
    private ViewPager viewPager;
    private View shareButton;
    private View deleteButton;
    /**
     * Position in imagePaths of the shown page; read from the arguments, set to 0 when only one
     * path is kept, and clamped after a delete.
     */
    private int currentIndex;
    /**
     * When true the whole argument list is paged; when false only the path at the argument index
     * is kept.
     */
    private boolean singleImage;
    private PagerAdapter pagerAdapter;

    /**
     * Stores the paths, starting index and flag under the same keys that readArguments(),
     * createArguments() and show() use.
     */
    public static ImageShareFragment newInstance(String[] param1, int param2, boolean param3) {
        ImageShareFragment fragment = new ImageShareFragment();
        Bundle args = new Bundle();
        args.putStringArray("param1", param1);
        args.putInt("param2", param2);
        args.putBoolean("param3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.readArguments();
        }

        // readArguments must have filled imagePaths before the pager uses this adapter, since
        // getCount and instantiateItem read that list directly.
        this.pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageLoader imageLoader = ImageLoader.getInstance(container.getContext());
                // Each page is a fresh ImageView added to the container and returned as the page
                // key, which isViewFromObject compares by identity.
                ImageView view = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.app_lock_image_share_fragment_iamge_layout, container, false);
                container.addView(((View) view));
                String path = imagePaths.get(position);
                ImageLoader.ImageLoaderBean imageBean = new ImageLoader.ImageLoaderBean(path, view);
                // Prefixing the path gives each file its own cache entry in the image loader.
                imageBean.setCacheKey("key" + path);
                imageLoader.displayImage(imageBean);
                return view;
            }

            // Forces the pager to rebuild its pages after an image is deleted.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added and returned for this page.
                container.removeView((View) object);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_lock_image_share_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleBar = (CommonTitle) view.findViewById(R.id.title);
        this.viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        this.shareButton = view.findViewById(R.id.share_image);
        this.deleteButton = view.findViewById(R.id.delete_image);

        this.shareButton.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View clicked) {
                                             // FastClickGuard drops repeated taps; the share
                                             // statistic is reported only after the chooser has
                                             // been started.
                                             if (!FastClickGuard.isFastClick()) {
                                                 shareImage();
                                                 StatisticsBean bean = new StatisticsBean();
                                                 bean.operationId = "lock_pic_sha";
                                                 StatisticsReporter.report(bean);
                                             }
                                         }
                                     }

        );
        this.deleteButton.setOnClickListener(new View.OnClickListener(){
                                          @Override
                                          public void onClick(View view) {
                                              if(!FastClickGuard.isFastClick()) {
                                                  ImageShareFragment.this.showDeleteDialog();
                                              }
                                          }
                                      }

        );
        // The adapter has to be set before setCurrentItem, or the starting index cannot be applied
        // to the pager.
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                                   @Override
                                                   public void onPageSelected(int position) {
                                                       updateCurrentImage(position);
                                                       updateTitle();
                                                   }
                                               }

        );
        this.viewPager.setCurrentItem(this.currentIndex);
        this.titleBar.setOnBackListener(new CommonTitle.TitleBackListener() {
            @Override
            public void onBack() {
                finishFragment();
            }
        });
        this.updateCurrentImage(this.currentIndex);
        this.updateTitle();
    }

    /**
     * Copying into an ArrayList makes remove() work later, since Arrays.asList is fixed-size; a
     * subList of that copy also supports removal. Example: paths [a,b,c], index 1, flag false
     * gives imagePaths [b] with currentIndex 0; with flag true it gives [a,b,c] with currentIndex
     * 1.
     */
    private void readArguments() {
        String[] paths = this.getArguments().getStringArray("param1");
        List<String> pathList = new ArrayList<>(Arrays.asList(paths));
        this.currentIndex = this.getArguments().getInt("param2");
        this.singleImage = this.getArguments().getBoolean("param3");
        if (this.singleImage) {
            this.imagePaths = pathList;
            return;
        }
        this.imagePaths = pathList.subList(this.currentIndex, this.currentIndex + 1);
        this.currentIndex = 0;
    }

    /**
     * Called for each page selection and once when the view is created; the PathEvent is posted
     * through BCleanerApplication with the new current path.
     */
    final void updateCurrentImage(int position) {
        Loger.d(TAG, "updateDataOnSlid-position" + position);
        this.currentIndex = position;
        this.currentPath = this.imagePaths.get(this.currentIndex);
        BCleanerApplication.postEvent(new PathEvent(this.currentPath));
    }

    /**
     * Must run after the file is gone and before refreshAfterDelete, which reads the updated list
     * and index. The TextEvent carries the deleted path because it is posted before currentPath
     * changes. Example: deleting index 2 of [a,b,c] leaves size 2, and since 2 >= 2 the index
     * becomes 1 (b); deleting index 0 keeps index 0, which now points at the former second item.
     */
    private void onImageDeleted() {
        int newIndex = 0;
        Loger.d(TAG, "updateDataOnDeleted");
        TextEvent pathEvent = new TextEvent(this.currentPath);
        BCleanerApplication.postEvent(pathEvent);
        this.imagePaths.remove(this.currentIndex);
        int size = this.imagePaths.size();
        if(this.currentIndex >= size) {
            if(size - 1 >= 0) {
                newIndex = size - 1;
            }

            this.currentIndex = newIndex;
        }

        // An empty list leaves currentIndex at 0 and sets the path to an empty string.
        if(size > 0) {
            this.currentPath = this.imagePaths.get(this.currentIndex);
        }
        else {
            this.currentPath = "";
        }
    }

    final void updateTitle() {
        // Shows a 1-based position over the total, so index 1 of 3 paths reads 2/3.
        this.titleBar.setTitleName((this.currentIndex + 1) + "/" + this.imagePaths.size());
    }

    private void refreshAfterDelete() {
        this.titleBar.setTitleName((this.currentIndex + 1) + "/" + this.imagePaths.size());
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
        // every page from the shortened list.
        this.pagerAdapter.notifyDataSetChanged();
        // With no images left there is nothing to show, so the fragment closes itself.
        if (this.imagePaths.size() == 0) {
            finishFragment();
        }
    }

    final void shareImage() {
        // Shares the current file as a file Uri with a JPEG type through a system chooser, with a
        // tip string followed by a fixed link as the text extra.
        Uri uri = Uri.fromFile(new File(this.currentPath));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_lock_image_share_text_tip) +  "https://share.example/app");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType("image/jpeg");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_title_setting_about)));
    }

    final void showDeleteDialog() {
        final ConfirmDialogStyle3 dialog = new ConfirmDialogStyle3(getActivity(), true);
        dialog.setTitleRes(R.string.duplicate_photos_delete_alert_title);
        dialog.setMessage1Res(R.string.duplicate_photos_delete_alert_desc);
        dialog.setConfirmRes(R.string.common_ok);
        dialog.setCancelRes(R.string.common_cancel);
        // Deletion happens only when the dialog reports a true result; currentPath is read when
        // the dialog closes, not when it opens.
        dialog.setDismissListener(new ConfirmDialog.DismissListener() {
            @Override
            public void onDismissed(boolean result) {
                if (result) {
                    deleteImage(currentPath);
                    StatisticsBean statisticsBean = new StatisticsBean();
                    statisticsBean.operationId = "lock_pic_del";
                    StatisticsReporter.report(statisticsBean);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling just dismisses the dialog, and nothing is deleted.
                dialog.dismiss();
            }
        });
        dialog.showAtHeight();
    }

    private void deleteImage(String path) {
        // Only a successful file delete updates the category manager, the list and the pager; if
        // the delete fails nothing else changes.
        if(FileUtil.deleteFile(path)) {
            ArrayList<String> deletedPaths = new ArrayList<>();
            deletedPaths.add(path);
            FileCategoryManager.getInstance().deleteFiles(FileType.IMAGE, deletedPaths);
            this.onImageDeleted();
            this.refreshAfterDelete();
        }
    }

    public static void show(int containerId, Bundle args, FragmentManager fragmentManager) {
        // Expects a Bundle shaped like the one createArguments() returns.
        ImageShareFragment fragment = ImageShareFragment.newInstance(args.getStringArray("param1"), args.getInt("param2"), args.getBoolean("param3"));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment, ImageShareFragment.class.getSimpleName());
        // Adding to the back stack lets the back key pop this fragment; commitAllowingStateLoss
        // lets the commit go through even after the activity state has been saved.
        transaction.addToBackStack(ImageShareFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Copies the list into an array under the keys newInstance uses; index must be a valid
     * position in paths, or readArguments and updateCurrentImage will throw.
     */
    public static Bundle createArguments(List<String> paths, int index, boolean showAll) {
        Bundle bundle = new Bundle();
        String[] pathArray = new String[paths.size()];
        int i;
        for(i = 0; i < paths.size(); ++i) {
            pathArray[i] = paths.get(i);
        }

        bundle.putStringArray("param1", pathArray);
        bundle.putInt("param2", index);
        bundle.putBoolean("param3", showAll);
        return bundle;
    }
}

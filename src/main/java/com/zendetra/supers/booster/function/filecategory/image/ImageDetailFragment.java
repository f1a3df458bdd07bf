/*
 * Shows one album's images in a full-screen pager, with a counter title and a delete bar that
 * gives the current image's size. The album and start index come from the arguments.
 * DetailPagerAdapter creates one ImageDetailFragment2 per image, and DetailPageChangeListener
 * refreshes the counter and notice on every page change. Tapping the delete bar shows a reused
 * dialog whose DeleteDialogListener calls deleteCurrentImage; that method shrinks the in-memory
 * list, rebuilds the pager and hands the file to DeleteFileTask.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.function.filecategory.Album;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;

public class ImageDetailFragment extends BaseFragment implements View.OnClickListener, CommonTitle.TitleBackListener {
    private CommonTitle titleBar;
    private ViewPager pager;
    private ImageDetailFragment.DetailPagerAdapter pagerAdapter;
    private View deleteLayout;
    private TextView noticeView;
    private Album album;
    private int currentPosition;
    private ConfirmDialogStyle3 deleteDialog;
    /**
     * Size of the image removed most recently; deleteCurrentImage writes it and DeleteFileTask
     * reads it for its toast.
     */
    long lastDeletedSize;

    /**
     * Set to this in onCreate; deleteCurrentImage checks its isAdded() before rebuilding the
     * pager.
     */
    private BaseFragment selfFragment;

    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = this.getArguments();
        this.selfFragment = this;
        if (extras != null) {
            // "Position" carries the start index and "Pictures" the parcelled album. Without
            // arguments the fragment closes itself and album stays null.
            this.currentPosition = extras.getInt("Position");
            this.album = extras.getParcelable("Pictures");
        } else {
            this.finishFragment();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup host, Bundle args) {
        return inflater.inflate(R.layout.file_category_image_detail_layout, host, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.titleBar = (CommonTitle) this.findView(R.id.file_category_image_detail_title);
        this.titleBar.setOnBackListener(this);
        this.titleBar.setBackgroundResource(R.color.color_75p_black);
        this.pager = (ViewPager) this.findView(R.id.file_category_image_detail_viewpager);
        this.pagerAdapter = new ImageDetailFragment.DetailPagerAdapter(this.getChildFragmentManager());
        this.pager.setAdapter(this.pagerAdapter);
        // The start page is set before the listener is attached, so the explicit calls at the end
        // of this method fill in its counter and notice.
        this.pager.setCurrentItem(this.currentPosition);
        this.pager.setOffscreenPageLimit(0);
        this.pager.setOnPageChangeListener(new DetailPageChangeListener(this));
        this.deleteLayout = this.findView(R.id.file_category_image_detail_delete_layout);
        this.noticeView = (TextView) this.findView(R.id.file_category_image_detail__delete_layout_notice);
        this.deleteLayout.setOnClickListener(this);
        this.updateTitleCounter();
        this.showDeleteNotice(this.getCurrentFileSize());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageLoader.clear();
    }

    @Override
    public void onBack() {
        this.finishFragment();
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report("spa_pic_bro_del");
        this.showDeleteDialog();
        // The dialog is shown only while the activity is not finishing.
        if (!this.getActivity().isFinishing()) {
            this.deleteDialog.showAtHeight();
        }

    }

    /**
     * Size of the image at the pager's current index; pager indexes and album item indexes match
     * one to one.
     */
    final long getCurrentFileSize() {
        return this.album.getItems().get(this.pager.getCurrentItem()).size;
    }

    final void updateTitleCounter() {
        // The pager index is zero-based and the title is one-based, so index 2 of 7 images shows
        // "3/7".
        int currentIndex = this.pager.getCurrentItem() + 1;
        this.titleBar.setTitleName(currentIndex + "/" + this.album.getItems().size());
    }

    void showDeleteNotice(long fileSize) {
        String message = String.format(this.getResources().getString(R.string.image_delete_layout_text), FileSizeFormatter.formatFileSize(fileSize));
        this.noticeView.setText(message);
    }

    private void showDeleteDialog() {
        if (this.deleteDialog == null) {
            this.deleteDialog = new ConfirmDialogStyle3(this.getActivity(), true);
            this.deleteDialog.setTitleRes(R.string.image_dialog_title);
            this.deleteDialog.setMessage1Res(R.string.image_dialog_text1);
            this.deleteDialog.setMessage2Res(R.string.image_dialog_text2);
            this.deleteDialog.setConfirmRes(R.string.image_delete_ok);
            this.deleteDialog.setCancelRes(R.string.common_cancel);
        }

        // The button listener is set again on each call, so the dialog always targets this
        // fragment.
        this.deleteDialog.setButtonListener(new DeleteDialogListener(this));
    }

    /**
     * Removes the current image from the list first, updates the pager, then deletes the file in
     * the background. Nothing happens when the pager index is past the end of the list.
     */
    final void deleteCurrentImage() {
        int currentIndex = this.pager.getCurrentItem();
        int len = this.album.getItems().size();
        if (len > currentIndex) {
            CategoryFile file = this.album.getItems().get(currentIndex);
            this.lastDeletedSize = file.size;
            try {
                this.album.getItems().remove(currentIndex);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (this.album.getItems().size() != 0 && this.selfFragment.isAdded()) {
                    // Clearing the views and setting the adapter again makes the pager rebuild its
                    // pages from the shortened list.
                    this.pager.removeAllViewsInLayout();
                    this.pager.setAdapter(this.pagerAdapter);
                    this.pagerAdapter.notifyDataSetChanged();
                    // If the last image was removed, the pager moves to the new last one: with 5
                    // images and index 4 deleted, 4 remain and index 3 is shown. Otherwise the
                    // same index now holds the image that followed.
                    if (currentIndex + 1 == len) {
                        this.pager.setCurrentItem(len - 2);
                    } else {
                        this.pager.setCurrentItem(currentIndex);
                    }

                    this.updateTitleCounter();
                    this.showDeleteNotice(this.getCurrentFileSize());
                    this.pagerAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The fragment closes once the last image is gone, yet the delete task below still
            // starts for that file.
            if (this.album.getItems().size() == 0 && this.isAdded()) {
                this.finishFragment();
            }
            DeleteFileTask task = new DeleteFileTask(this, file);
            task.executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Builds pages on demand, each an ImageDetailFragment2 with the image path under "key_path".
     * The count follows the album list, so deletions change it.
     */
    class DetailPagerAdapter extends FragmentStatePagerAdapter {
        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ImageDetailFragment2 detailFragment = new ImageDetailFragment2();
            Bundle b = new Bundle();
            b.putString("key_path", ImageDetailFragment.this.album.getItems().get(position).path);
            detailFragment.setArguments(b);
            return detailFragment;
        }

        @Override
        public int getCount() {
            return ImageDetailFragment.this.album.getItems().size();
        }
    }
}

/*
 * Shows duplicate files one at a time in a ViewPager. A header gives the page position, the number
 * and total size of checked files, and a check box for the file on screen. onCreate flattens the
 * group list from SharedDataStore into items and totals the checked files; onViewCreated then
 * builds the views, the pager and the delete dialog. The check box changes the shared file objects
 * and the running totals. Confirming the dialog hands control to DeleteConfirmListener, which
 * calls logDeleteStatistics, removeDeletedItems and updateHeader in that order.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.graphics.Color;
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
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.BaseRightTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappDeleteUtil;
import com.zendetra.supers.booster.function.filecategory.image.ImageDetailFragment2;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateFileInfo;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.function.filecategory.image.view.AlbumTitleRightView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, BaseRightTitle.OnBackClickListener, AlbumTitleRightView.OnRightClickListener {
    private BaseRightTitle titleBar; private TextView extraText;
    private View extraTitleView;
    /**
     * Package-visible, like items, currentIndex, selectedCount and currentItem, because
     * DeleteConfirmListener reads and sets them after a deletion.
     */
    ViewPager viewPager;

    private TextView sizeText;
    private TextView selectText;
    private GroupSelectBox selectBox;

    private View selectLayout;

    private ConfirmDialogStyle3 deleteDialog;

    /**
     * Files of all groups in group order. Page positions and currentIndex index into this list.
     */
    List<DuplicateFileInfo> items = new ArrayList<>();
    int currentIndex;
    int selectedCount;
    private long selectedSize;
    private PhotoPagerAdapter pagerAdapter;
    private int mediaType;
    private List<DuplicateGroup> groups;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_duplicate_detail_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Written by DuplicatePhotoExpandableAdapter before it opens this fragment. If the key is
        // absent, items stays empty and the pager has no pages.
        Object object = SharedDataStore.get("facebook_data_list");
        if (object != null) {
            // The groups and their file objects are shared with the list screen, so checking a
            // file here also changes it there.
            groups = (List)object;
            for (DuplicateGroup group : groups) {
                List<DuplicateFileInfo> data = group.getItems();
                items.addAll(data);
                for (DuplicateFileInfo fileInfo : data) {
                    if (fileInfo.isChecked()) {
                        ++selectedCount;
                        selectedSize += fileInfo.getSize();
                    }
                }
            }
        }
        Bundle args = getArguments();
        currentIndex = args.getInt("data_list_index", 0);
        mediaType = args.getInt("media_type", 0);
        // An index past the end leaves currentItem null, and updateHeader then changes nothing.
        if (currentIndex < items.size()) {
            currentItem = items.get(currentIndex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = (BaseRightTitle) findViewById(R.id.duplicate_photo_detail_title);
        viewPager = (ViewPager) findViewById(R.id.duplicate_photo_detail_viewpager);
        sizeText = (TextView) findViewById(R.id.duplicate_photo_detail_size);
        selectText = (TextView) findViewById(R.id.duplicate_photo_detail_select);
        selectLayout = findViewById(R.id.duplicate_photo_detail_select_layout);
        selectBox = (GroupSelectBox) findViewById(R.id.duplicate_photo_detail_checkbox);
        titleBar.setBackgroundResource(R.color.light_gray_title);
        titleBar.setOnBackClickListener(this);
        extraTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.base_right_title_extra_text_layout, titleBar, false);
        extraText = (TextView) extraTitleView.findViewById(R.id.base_right_title_extra_text_tv);
        extraText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.apkmanager_delete), null, null, null);
        extraTitleView.setOnClickListener(this);

        titleBar.addRightView(extraTitleView);

        selectBox.setImageSource(R.drawable.common_select_null_2, R.drawable.common_select_all, R.drawable.common_select_all);
        selectBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
        selectBox.setOnClickListener(this);
        selectLayout.setOnClickListener(this);

        pagerAdapter = new PhotoPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Called before the listener is attached, so this first jump does not trigger
        // onPageSelected; currentItem was already set in onCreate.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(this);

        deleteDialog = new ConfirmDialogStyle3(getActivity(), true);
        deleteDialog.setTitleRes(R.string.duplicate_photos_delete_alert_title);
        deleteDialog.setMessage1Res(R.string.duplicate_photos_delete_alert_desc);
        deleteDialog.setConfirmRes(R.string.common_delete);
        deleteDialog.setCancelRes(R.string.common_cancel);
        // Runs the statistics, removal and header refresh once the dialog closes with confirm.
        deleteDialog.setDismissListener(new DeleteConfirmListener(this));

        updateHeader();
    }

    /**
     * Only types 3 and 1 get an operation id. For any other type the bean is still reported,
     * without one.
     */
    final void logDeleteStatistics() {
        StatisticsBean bean = StatisticsBean.create();
        switch (mediaType) {
            case 3:
                bean.operationId = "fbpro_photo_mess_del";
                break;
            case 1:
                bean.operationId = "fbpro_photo_del";
                break;
        }
        StatisticsReporter.report(bean);
    }

    final void updateHeader() {
        if (currentItem != null) {
            // The delete button is disabled while nothing is checked. The back text shows the
            // 1-based position, such as 3/10, and the size text shows the checked total with its
            // unit.
            extraTitleView.setEnabled(selectedCount != 0);
            selectBox.setState(currentItem.isChecked() ? GroupSelectBox.SelectState.ALL_SELECTED : GroupSelectBox.SelectState.NONE_SELECTED);
            selectText.setTextColor(currentItem.isChecked() ? getResources().getColor(R.color.common_title_background) : Color.WHITE);
            extraText.setText("(" + selectedCount + ")");
            titleBar.setBackText((currentIndex + 1) + "/" + items.size());
            FileSizeFormatter.FileSize size = FileSizeFormatter.formatFileSize(selectedSize);
            sizeText.setText(getString(R.string.clean_main_selected) + " (" + size.mSize + size.mUnit.mFullValue + ((char) 41));
        }
    }

    @Override
    public void onRightClick() {
        finishFragment();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(selectBox) || view.equals(selectLayout)) {
            if (!items.isEmpty() && currentItem != null) {
                final boolean preChecked = currentItem.isChecked();
                currentItem.setChecked(!preChecked);
                // Count and size change by this one file only. For example, with 5 files and 8 MB
                // checked, unchecking a 2 MB file leaves 4 files and 6 MB.
                selectedCount += (preChecked ? -1 : 1);
                selectedSize += (currentItem.getSize() * (preChecked ? -1 : 1));
                // Posts true here, while the list screen's group button posts false.
                BCleanerApplication.getEventBus().post(new SelectionChangedEvent(true));

                updateHeader();
            }
        } else if (view.equals(extraTitleView)) {
            deleteDialog.showAtHeight();
        }
    }

    DuplicateFileInfo currentItem;

    /**
     * Collects the checked files, picks the index the pager should show once they are gone,
     * removes them from items, then deletes the checked duplicates through WhatsappDeleteUtil.
     */
    final void removeDeletedItems() {
        final ArrayList<DuplicateFileInfo> deletedFiles = new ArrayList<>();
        for (DuplicateFileInfo fileInfo : items) {
            if (fileInfo.isChecked()) {
                deletedFiles.add(fileInfo);
            }
        }
        if (currentItem != null) {
            // When the file on screen is being deleted, the first unchecked file after it becomes
            // current. For example, with A B C D at index 1 and B and C checked, D is chosen and
            // ends at index 1. If no such file exists, or the current file is last, the last
            // remaining file is used, giving -1 when none remain.
            if (currentItem.isChecked()) {
                final int size = items.size();
                if (currentIndex != size - 1) {
                    // move on to the next file that stays after deletion
                    DuplicateFileInfo tempFile = null;
                    for (int i = currentIndex + 1; i < size; ++i) {
                        DuplicateFileInfo temp = items.get(i);
                        if (!temp.isChecked()) {
                            tempFile = temp;
                            break;
                        }
                    }
                    items.removeAll(deletedFiles);
                    if (tempFile == null) {
                        currentIndex = items.size() - 1;
                    } else {
                        currentIndex = items.indexOf(tempFile);
                    }
                } else {
                    items.removeAll(deletedFiles);
                    currentIndex = items.size() - 1;
                }
            } else {
                // A current file that is kept stays current at its new index.
                items.removeAll(deletedFiles);
                currentIndex = items.indexOf(currentItem);
            }

            if(groups != null){
                WhatsappDeleteUtil.deleteDuplicates(groups, false);
            }
        }
        // Only the size is reset here; DeleteConfirmListener resets selectedCount.
        selectedSize = 0;
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Keeps currentItem and the header in step with the page the user swiped to.
        currentItem  = items.get(currentIndex);
        updateHeader();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackClick() {
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    protected boolean onBackPressed() {
        getFragmentManager().popBackStackImmediate();
        return true;
    }

    class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged,
            // so they follow items after a removal.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives only the file path under key_path; ImageDetailFragment2 loads the
            // image itself.
            ImageDetailFragment2 f = new ImageDetailFragment2();
            Bundle b = new Bundle();
            b.putString("key_path", items.get(position).getPath());
            f.setArguments(b);
            return f;
        }
    }
}

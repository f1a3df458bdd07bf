/*
 * Full-screen pager over every duplicate photo, where the user checks photos one page at a time
 * and deletes the checked ones. onCreate flattens the shared duplicate groups into items and seeds
 * running selection totals. onViewCreated depends on those items and wires the views, the pager
 * adapter and the delete dialog. Toggling a page adjusts the totals, posts a SelectionChangedEvent
 * and redraws the header. Deletion runs through DetailDeleteConfirmListener, which calls
 * reportDeleteStats and removeSelected and then either refreshHeader or finishFragment.
 */
package com.zendetra.supers.booster.function.filecategory.image;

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
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateCleaner;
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

/**
 * 重复照片详情
 *
 */
public class DuplicateDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, BaseRightTitle.OnBackClickListener, AlbumTitleRightView.OnRightClickListener {

    private BaseRightTitle title;
    /**
     * Package-private so DetailDeleteConfirmListener can move it to the recomputed index after a
     * deletion.
     */
    ViewPager viewPager;
    private TextView sizeText;
    private TextView selectText;
    private View selectLayout;
    private GroupSelectBox checkBox;
    private TextView extraText;
    private View extraView;
    
    private DetailPagerAdapter pagerAdapter;
    
    /** 所有的数据 */
    private List<DuplicateGroup> duplicateGroups;

    /**
     * Position of currentItem in items; the header shows it one-based.
     */
    int index;
    /**
     * Running count of checked photos, seeded in onCreate and moved by one per toggle rather than
     * recounted; removeSelected does not reset it, the delete listener does.
     */
    int selectedCount;
    
    /**
     * Sum of getSize over the checked photos, kept in step with selectedCount and reset to zero by
     * removeSelected.
     */
    private long selectedSize;
    /**
     * Formatted form of selectedSize, rebuilt by refreshHeader and read by the delete listener for
     * its toast.
     */
    String sizeLabel;

    /** 所有图片的数据 */
    List<DuplicateFileInfo> items = new ArrayList<>();
    
    /** 当前页面的图片信息 */
    DuplicateFileInfo currentItem;

    /**
     * Built once in onViewCreated and reused for each delete request.
     */
    private ConfirmDialogStyle3 dialog;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_duplicate_detail_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the store has no list, items stays empty and currentItem stays null, which makes
        // refreshHeader do nothing.
        Object dupDataList = SharedDataStore.get("dup_data_list");
        if (dupDataList != null) {
            duplicateGroups = (List<DuplicateGroup>) dupDataList;
            // Groups are flattened in order, so groups of 2 and 3 photos become 5 pages with the
            // first group's photos first; photos already checked seed the totals.
            for (DuplicateGroup item : duplicateGroups) {
                List<DuplicateFileInfo> tempItems = item.getFileInfos();
                items.addAll(tempItems);
                for (DuplicateFileInfo i : tempItems) {
                    if (i.isChecked()) {
                        selectedCount ++;
                        selectedSize += i.getSize();
                    }
                }
            }
        }

        // An index past the end leaves currentItem null instead of throwing.
        this.index = getArguments().getInt("dup_data_list_index", 0);
        if (this.index < items.size()) {
            this.currentItem = items.get(this.index);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = findView(R.id.duplicate_photo_detail_title);
        viewPager = findView(R.id.duplicate_photo_detail_viewpager);
        sizeText = findView(R.id.duplicate_photo_detail_size);
        selectText = findView(R.id.duplicate_photo_detail_select);
        selectLayout = findView(R.id.duplicate_photo_detail_select_layout);
        checkBox = findView(R.id.duplicate_photo_detail_checkbox);

        title.setBackgroundResource(R.color.light_gray_title);
        title.setOnBackClickListener(this);
        extraView = LayoutInflater.from(getActivity()).inflate(R.layout.base_right_title_extra_text_layout, title, false);
        extraText = (TextView) extraView.findViewById(R.id.base_right_title_extra_text_tv);
        extraText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.apkmanager_delete), null, null, null);
        extraView.setOnClickListener(this);
        title.addRightView(extraView);
        
        checkBox.setImageSource(R.drawable.common_select_null_2, R.drawable.common_select_all, R.drawable.common_select_all);
        checkBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
        checkBox.setOnClickListener(this);
        selectLayout.setOnClickListener(this);

        // The adapter reads items live, so it must be built after onCreate has filled them.
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(this.index);
        viewPager.setOnPageChangeListener(this);

        // 创建confirm dialog
        this.dialog = new ConfirmDialogStyle3(getActivity(), true);
        this.dialog.setTitleRes(R.string.duplicate_photos_delete_alert_title);
        this.dialog.setMessageRes(R.string.duplicate_photos_delete_alert_desc);
        this.dialog.setConfirmRes(R.string.common_delete);
        this.dialog.setCancelRes(R.string.common_cancel);
        // Deletion happens in this dismiss listener, not in a confirm callback.
        this.dialog.setDismissListener(new DetailDeleteConfirmListener(this));

        // Called last because it touches the views found above.
        refreshHeader();
    }

    /**
     * Pages read the shared items list directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class DetailPagerAdapter extends FragmentStatePagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new image fragment that receives only the photo's path under
            // key_path.
            ImageDetailFragment2 imageDetailFragment2 = new ImageDetailFragment2();
            Bundle b = new Bundle();
            DuplicateFileInfo duplicateFileInfo = items.get(position);
            b.putString("key_path", duplicateFileInfo.getPath());
            imageDetailFragment2.setArguments(b);
            return imageDetailFragment2;
        }

        /**
         * Without this, the pager would keep fragments showing deleted photos after removeSelected
         * shifts the positions.
         */
        @Override
        public int getItemPosition(Object object) {
            // data set changed后刷新所有页面
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    /**
     * stats上报，点击删除
     */
    final void reportDeleteStats() {
        // Sent before removeSelected, so with 3 of 10 photos checked across 4 groups it reports
        // location 3, relativeObject 10 and remark 4.
        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "rep_del_cli";
        bean.entrance = "2";
        bean.location = "" + this.selectedCount;
        bean.relativeObject = "" + items.size();
        bean.remark = this.duplicateGroups == null ? "0" : ("" + this.duplicateGroups.size());
        StatisticsReporter.report(bean);
    }

    /**
     * 修改状态，显示选中的数量及大小，更新title text
     */
    final void refreshHeader() {
        // Does nothing while currentItem is null.
        if (this.currentItem != null) {
            // The delete button is enabled only while selectedCount is nonzero.
            extraView.setEnabled(this.selectedCount != 0);
            checkBox.setState(this.currentItem.isChecked() ? GroupSelectBox.SelectState.ALL_SELECTED : GroupSelectBox.SelectState.NONE_SELECTED);
            selectText.setTextColor(this.currentItem.isChecked() ? getResources().getColor(R.color.common_title_background) : Color.WHITE);
            extraText.setText("(" + this.selectedCount + ")");
            // With index 2 among 5 photos the back text reads 3/5.
            title.setBackText(index + 1 + "/" + this.items.size());

            FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(this.selectedSize);
            // Stored because the delete listener needs this label after removeSelected has zeroed
            // the size.
            this.sizeLabel = fileSize.mSize + fileSize.mUnit.mFullValue;

            sizeText.setText(getString(R.string.clean_main_selected) + " (" + this.sizeLabel + ")");
        }
    }

    @Override
    public void onRightClick() {
        // A title right-click takes the same path as tapping the delete view.
        onClick(extraView);
    }

    @Override
    public void onClick(View v) {
        // The checkbox and its surrounding layout both toggle the current photo.
        if (v.equals(checkBox) || v.equals(selectLayout)) {
            if (!items.isEmpty() && currentItem != null) {
                boolean preSelect = this.currentItem.isChecked();
                this.currentItem.setChecked(!preSelect);
                // p is the signed step: checking a photo of size 2,000,000 when the count is 3
                // gives a count of 4 and adds 2,000,000 to the size, and unchecking reverses it.
                int p = 1;
                if (preSelect) {
                    p = -1;
                }
                this.selectedCount += p;
                this.selectedSize += (p * this.currentItem.getSize());

                // The event always carries true, whichever way the photo was toggled.
                BCleanerApplication.getEventBus().post(new SelectionChangedEvent(true));

                refreshHeader();
            }
        } else if (v.equals(extraView)) {
            // Only shows the dialog; deletion waits for its dismiss listener.
            this.dialog.showAtHeight();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index and currentItem on the visible page so that toggles and deletion act on it.
        this.index = position;
        this.currentItem = items.get(this.index);
        refreshHeader();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackClick() {
        finishFragment();
    }

    @Override
    protected boolean onBackPressed() {
        finishFragment();
        return true;
    }

    /**
     * 将选中的item从group中移除
     */
    final void removeSelected() {
        // Checked photos are gathered first so removeAll can drop them in one pass after the next
        // position has been found.
        final List<DuplicateFileInfo> selectedItems = new ArrayList<>();
        for (DuplicateFileInfo item : this.items) {
            if (item.isChecked()) {
                selectedItems.add(item);
            }
        }

        // 从所有的group中移除当前的选中项
        if (this.currentItem != null) {
            // 修复当前页
            if (this.currentItem.isChecked()) {
                // The current photo is about to disappear, so the next page is chosen before
                // removal changes the positions.
                int size = this.items.size();
                if (this.index != size - 1) {
                    // 换到下一个非选项
                    DuplicateFileInfo nextUnchecked = null;
                    // Example: with items A, B, C, D, B current and B and C checked, D is found,
                    // the list becomes A, D and index becomes 1.
                    for (int i = this.index + 1; i < size; i++) {
                        DuplicateFileInfo item = this.items.get(i);
                        if (!item.isChecked()) {
                            nextUnchecked = item;
                            break;
                        }
                    }
                    this.items.removeAll(selectedItems);
                    // With no unchecked photo after the current one, the last survivor is shown;
                    // if nothing survives, index becomes -1.
                    if (nextUnchecked == null) {
                        this.index = this.items.size() - 1;
                    } else {
                        this.index = this.items.indexOf(nextUnchecked);
                    }
                } else {
                    this.items.removeAll(selectedItems);
                    // 当前是最后一项，直接设为新size的末尾
                    this.index = this.items.size() - 1;
                }
            } else {
                // 当前项未选中，直接找
                this.items.removeAll(selectedItems);
                // With A, B and C, C current and only B checked, index drops from 2 to 1.
                this.index = this.items.indexOf(this.currentItem);
            }

            // 处理group
            if (duplicateGroups != null) {
                // Group data is pruned separately from items through DuplicateCleaner, and only
                // when the groups were loaded.
                DuplicateCleaner.removeSelected(duplicateGroups);
            }
        }

        // Reset even when currentItem is null and nothing was removed; selectedCount is left for
        // the caller to reset.
        this.selectedSize = 0L;

        // Rebuilds every page because getItemPosition returns POSITION_NONE.
        this.pagerAdapter.notifyDataSetChanged();
    }
}

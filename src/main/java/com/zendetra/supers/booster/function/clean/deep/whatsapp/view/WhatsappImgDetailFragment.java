/*
 * Shows a swipeable pager over every file from a list of duplicate groups and lets the user check,
 * uncheck and delete the file on screen. onCreate reads the groups from the shared data store and
 * flattens all their files into items, counting the checked files and their bytes; the start page
 * comes from the arguments. onViewCreated wires the title bar, the selection box, the pager and a
 * delete dialog. refreshHeader redraws from the shared state currentIndex, currentItem,
 * selectedCount and selectedSize. removeSelectedItems drops checked files and chooses the page to
 * show next.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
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
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateFileInfo;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.function.filecategory.image.view.AlbumTitleRightView;
import com.zendetra.supers.booster.function.filecategory.image.ImageDetailFragment2;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.ArrayList;
import java.util.List;

public class WhatsappImgDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, BaseRightTitle.OnBackClickListener, AlbumTitleRightView.OnRightClickListener {
    ViewPager viewPager;
    /**
     * Position in items of the page on screen. onPageSelected keeps it in step with the pager.
     */
    int currentIndex;
    /**
     * Number of checked files across items. onCreate counts it and each toggle in onClick moves it
     * by one.
     */
    int selectedCount;
    private List<DuplicateGroup> groups;
    private BaseRightTitle titleBar;
    private TextView sizeText;
    private TextView selectText;
    private View selectLayout;
    private GroupSelectBox selectBox;
    private DetailPagerAdapter pagerAdapter;
    /**
     * Flat list of every group's files in group order. Pager pages map one to one onto it.
     */
    List<DuplicateFileInfo> items = new ArrayList<>();
    private View extraView;
    private TextView extraText;
    /**
     * Total bytes of the checked files, kept alongside selectedCount.
     */
    private long selectedSize;
    /**
     * File on the current page. It is null when the start index lies outside items, and then
     * refreshHeader and the toggle do nothing.
     */
    DuplicateFileInfo currentItem;
    private ConfirmDialogStyle3 deleteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_duplicate_detail_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store is read under a fixed key. If nothing is stored, items stays empty and both
        // counts stay zero.
        Object data = SharedDataStore.get("whatsapp_data_list");
        if (data != null) {
            groups = (List<DuplicateGroup>) data;
            // Groups are flattened in order. With groups of 3 and 2 files, index 3 is the first
            // file of the second group.
            for (DuplicateGroup group : groups) {
                List<DuplicateFileInfo> fileInfos = group.getFileInfos();
                items.addAll(fileInfos);
                for (DuplicateFileInfo item : fileInfos) {
                    if (item.isChecked()) {
                        selectedCount++;
                        selectedSize+=item.getSize();
                    }
                }
            }
        }
        // getArguments must be non-null here or this call throws. A missing key falls back to the
        // first page.
        currentIndex = getArguments().getInt("data_list_index", 0);
        // An index past the end leaves currentItem null, for example index 5 with 4 items.
        if (currentIndex < items.size()) {
            currentItem = items.get(currentIndex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = (BaseRightTitle) findView(R.id.duplicate_photo_detail_title);
        viewPager = (ViewPager) findView(R.id.duplicate_photo_detail_viewpager);
        sizeText = (TextView) findView(R.id.duplicate_photo_detail_size);
        selectText = (TextView) findView(R.id.duplicate_photo_detail_select);
        selectLayout = findView(R.id.duplicate_photo_detail_select_layout);
        selectBox = (GroupSelectBox) findView(R.id.duplicate_photo_detail_checkbox);
        titleBar.setBackgroundResource(R.color.light_gray_title);
        titleBar.setOnBackClickListener(this);
        // The delete button is inflated with the title bar as its parent for layout params but is
        // not attached; addRightView attaches it below.
        extraView = LayoutInflater.from(getActivity()).inflate(R.layout.base_right_title_extra_text_layout, titleBar, false);
        extraText = (TextView) extraView.findViewById(R.id.base_right_title_extra_text_tv);
        extraText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.apkmanager_delete), null, null, null);
        extraView.setOnClickListener(this);
        titleBar.addRightView(extraView);
        selectBox.setImageSource(R.drawable.common_select_null_2, R.drawable.common_select_all, R.drawable.common_select_all);
        selectBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
        selectBox.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The start page is set before the page listener is attached, so this call does not reach
        // onPageSelected. onCreate has already set currentItem for it.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(this);
        deleteDialog = new ConfirmDialogStyle3(getActivity(), true);
        deleteDialog.setTitleRes(R.string.duplicate_photos_delete_alert_title);
        deleteDialog.setMessage1Res(R.string.duplicate_photos_delete_alert_desc);
        deleteDialog.setConfirmRes(R.string.common_delete);
        deleteDialog.setCancelRes(R.string.common_cancel);
        deleteDialog.setDismissListener(new DuplicatePhotoDeleteConfirmListener(this));
        // The header is drawn once here, after every view it touches has been found.
        refreshHeader();
    }

    /**
     * Reports a delete-click event carrying the checked count, the total file count and the group
     * count. The group count is "0" when no groups were loaded.
     */
    final void reportDeleteStats() {
        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "rep_del_cli";
        bean.entrance = "2";
        bean.location = "" + selectedCount;
        bean.relativeObject = "" + items.size();
        bean.remark = groups == null ? "0" : "" + groups.size();
        StatisticsReporter.report(bean);
    }

    /**
     * Redraws the title bar and the footer from the current state. Nothing changes while
     * currentItem is null.
     */
    final void refreshHeader() {
        if (currentItem != null) {
            // The delete button is disabled while no file is checked.
            extraView.setEnabled(selectedCount != 0);
            selectBox.setState(currentItem.isChecked() ? GroupSelectBox.SelectState.ALL_SELECTED : GroupSelectBox.SelectState.NONE_SELECTED);
            selectText.setTextColor(currentItem.isChecked() ? getResources().getColor(R.color.common_title_background) : Color.WHITE);
            extraText.setText("(" + selectedCount + ")");
            // The back text shows a 1-based position, for example 3/10 for currentIndex 2 of ten
            // items.
            titleBar.setBackText(((currentIndex + 1) + "/" + items.size()));
            // The size shown is the running total of all checked files, not just the current one.
            FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(selectedSize);
            sizeText.setText(getString(R.string.clean_main_selected) + " (" + fileSize.mSize + fileSize.mUnit.mFullValue + ")");
        }
    }

    /**
     * Handled exactly like a tap on the selection box.
     */
    @Override
    public void onRightClick() {
        onClick(selectBox);
    }

    @Override
    public void onClick(View v) {
        // Both the box and the layout around it toggle the current file.
        if (v.equals(selectBox) || v.equals(selectLayout)) {
            if (!items.isEmpty() && currentItem != null) {
                boolean selected = currentItem.isChecked();
                currentItem.setChecked(!selected);
                // diff is +1 when checking and -1 when unchecking. Checking a 2048-byte file
                // raises selectedCount by 1 and selectedSize by 2048.
                int diff = selected ? -1 : 1;
                selectedCount += diff;
                selectedSize += diff * (currentItem.getSize());
                // The posted event carries true whether the file became checked or unchecked.
                BCleanerApplication.getEventBus().post(new SelectionChangedEvent(true));
                refreshHeader();
            }
        } else if (v.equals(extraView)) {
            // The delete button only opens the dialog. What happens on confirm is decided by the
            // dialog's listener.
            deleteDialog.showAtHeight();
        }
    }

    /**
     * Removes checked files from items, picks the page to show next, then clears selectedSize and
     * reloads the pager. When currentItem is null nothing is removed, but the size is still
     * cleared and the pager reloaded.
     */
    final void removeSelectedItems() {
        // Checked files are collected first so they can be removed in one removeAll after the next
        // page has been found.
        List<DuplicateFileInfo> copy = new ArrayList<>();
        for (DuplicateFileInfo info : items) {
            if (info.isChecked()) {
                copy.add(info);
            }
        }
        if (currentItem != null) {
            if (currentItem.isChecked()) {
                int size = items.size();
                // When the checked current file is not last, the first unchecked file after it
                // becomes the new page. With A (current, checked), B (checked), C, D, the search
                // finds C, and after removal C sits at index 0.
                if (currentIndex != size - 1) {
                    DuplicateFileInfo nextItem = null;
                    for (int i = currentIndex + 1; i < size; i++) {
                        DuplicateFileInfo candidate = items.get(i);
                        if (!candidate.isChecked()) {
                            nextItem = candidate;
                            break;
                        }
                    }
                    items.removeAll(copy);
                    // If no unchecked file follows, the last remaining file is shown. If every
                    // file was removed, this index becomes -1.
                    if (nextItem == null) {
                        currentIndex = items.size() - 1;
                    } else {
                        currentIndex = items.indexOf(nextItem);
                    }
                } else {
                    items.removeAll(copy);
                    currentIndex = items.size() - 1;
                }
            } else {
                items.removeAll(copy);
                // An unchecked current file stays on screen at its new position once the files
                // before it are removed.
                currentIndex = items.indexOf(currentItem);
            }
            //remove data from data source (groups)
            if (groups != null) {
                // The groups are also handed to the shared deletion helper, so the source data is
                // updated along with items.
                WhatsappDeleteUtil.deleteDuplicateGroups(groups);
            }
        }
        selectedSize = 0;
        // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild every page
        // from the shortened items list.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex and currentItem in step with the pager before the header is redrawn.
        currentIndex = position;
        currentItem = items.get(currentIndex);
        refreshHeader();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackClick() {
        finishFragment();
    }

    /**
     * Both the title's back button and the system back key close this fragment through
     * finishFragment.
     */
    @Override
    protected boolean onBackPressed() {
        finishFragment();
        return true;
    }

    /**
     * Creates a fresh image fragment for each page and passes it the file path from items under
     * key_path.
     */
    class DetailPagerAdapter extends FragmentStatePagerAdapter {
        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ImageDetailFragment2 fragment = new ImageDetailFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("key_path", items.get(position).getPath());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed forces all pages to be recreated on
            // notifyDataSetChanged, so removed files leave the pager.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }
}

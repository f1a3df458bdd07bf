/*
 * Lists WhatsApp images from the CleanManager WhatsApp scan in an expandable list, one group per
 * last-modified month, and offers deletion of checked images. onCreateView builds the views,
 * groups the files into duplicateGroups and registers two event-bus subscribers that onDestroy
 * removes. duplicateGroups is the very list DuplicatePhotoAdapter draws, so in-place changes
 * appear after notifyDataSetChanged. Check flags live on each DuplicateFileInfo, and
 * updateSelectedItems copies the checked ones into selectedItems, which refreshView reads. The
 * clean button opens a confirm dialog, and deleteFiles passes matching files to the scan's
 * removeImageFiles and toasts the count and size.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateFileInfo;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only constructor takes an ActivityPresenter, and the annotation silences Android lint's
 * check that fragments have a public no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class WhatsappImgFragment extends BaseFragment implements View.OnClickListener,
        CommonTitle.TitleBackListener {
    private static final String TAG = "WhatsappImgFragment";
    private View rootView;
    private CommonTitle titleBar;
    private FloatingGroupExpandableListView listView;
    private DuplicatePhotoAdapter adapter;
    private View cleanButton;
    private TextView buttonLabel;
    private RelativeLayout noContentView;
    /**
     * Files from the WhatsApp image scan, filled by groupImageFiles; its size decides whether the
     * empty view shows at creation.
     */
    List<File> imageFiles;
    /**
     * Month groups in first-seen order; this exact list is handed to the adapter, so it is changed
     * in place and never reassigned.
     */
    List<DuplicateGroup> duplicateGroups = new ArrayList<>();
    /**
     * Checked items collected by updateSelectedItems; it lags behind the check flags until that
     * method runs again.
     */
    List<DuplicateFileInfo> selectedItems = new ArrayList<>();
    private MainEventListener<SelectionChangedEvent> scanEventSubscriber;
    private MainEventListener<EmptyStub> cleanEventSubscriber;
    private long deletedBytes;
    /**
     * Overlay menu holding the select-all entry; its visibility is what onBackPressed tests before
     * finishing.
     */
    LinearLayout menuLayout;
    private LinearLayout menuContentLayout;
    private TextView clearAllView;

    public WhatsappImgFragment(ActivityPresenter presenter) {
        super(presenter);
    }

    /**
     * Runs initViews, which also loads and groups the images, then registers the two event-bus
     * subscribers that onDestroy unregisters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
        savedInstanceState) {
        initViews(inflater, container);
        registerEventListeners();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_whatsapp_img, parent, false);
        titleBar = (CommonTitle) rootView.findViewById(R.id.whatsapp_img_title_common_title);
        titleBar.setTitleName("WhatsApp " + getActivity().getString(R.string
            .common_deep_clean_image));
        titleBar.setExtraBtn(R.drawable.btn_menu);
        // Back on the title bar finishes the whole activity through WhatsappImgBackListener, not
        // finishFragment as onBack does.
        titleBar.setOnBackListener(new WhatsappImgBackListener(this));
        titleBar.setOnExtraListener(new ImgTitleToggleListener(this));

        noContentView = (RelativeLayout) rootView.findViewById(R.id.whatsapp_img_no_content);
        listView = (FloatingGroupExpandableListView) rootView.findViewById(R.id
            .whatsapp_img_listview);
        listView.setFloatingGroupEnabled(false);
        cleanButton = rootView.findViewById(R.id.common_round_button_icon);
        buttonLabel = (TextView) rootView.findViewById(R.id.common_round_button_label);
        buttonLabel.setText(R.string.common_clean);
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(this);

        menuLayout = (LinearLayout) rootView.findViewById(R.id.whatsapp_img_menu);
        menuLayout.setOnClickListener(this);
        menuContentLayout = (LinearLayout) rootView.findViewById(R.id.whatsapp_img_menu_content);
        ColorStatusBarUtil.appendStatusBarTopMargin(menuContentLayout);
        clearAllView = (TextView) rootView.findViewById(R.id.whatsapp_img_menu_clear_all);
        clearAllView.setOnClickListener(this);

        // Must run before the adapter is built below, because the adapter receives duplicateGroups
        // and imageFiles is read at the end.
        groupImageFiles();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_duplicate_photo_list_footer, listView, false);
        // Footer height is a third of DrawUtil.sWidthPixels, so a value of 1080 gives a 360-pixel
        // footer after the last group.
        layout.getLayoutParams().height = DrawUtil.sWidthPixels / 3;
        listView.addFooterView(layout);

        adapter = new DuplicatePhotoAdapter(duplicateGroups, getActivity(), 2, this);
        listView.setAdapter(new FloatExpandableListAdapter(adapter));

        // Only the raw file count is checked here; later emptiness is handled by refreshView
        // through duplicateGroups.
        if (imageFiles.size() < 1) {
            showEmptyView();
        }
    }

    // Groups the scanned images by last-modified month, keeping first-seen order.
    private void groupImageFiles() {

        imageFiles = (ArrayList<File>) CleanManager.getInstance(getActivity()).getWhatsAppScan
            ().getImageGroup().getFiles();

        ArrayList<String> order = new ArrayList<>();
        Loger.d(TAG, "img count: " + imageFiles.size());
        Map<String, List<DuplicateFileInfo>> timeGroupedMap = new HashMap<>();
        // Labels are formatted in the device's default time zone, so a file modified near a month
        // boundary can fall under different months on devices in different zones.
        for (File imageFile : imageFiles) {
            DateFormat format = new SimpleDateFormat("yyyy/MM");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(imageFile.lastModified());
            String label = format.format(calendar.getTime());

            PhotoBean photoBean = new PhotoBean(imageFile.getPath());
            photoBean.setPhotoSize(imageFile.length());
            DuplicateFileInfo fileInfo = new DuplicateFileInfo(photoBean);
            // Example: files labeled A, B, A give map {A: two items, B: one item} and order [A,
            // B]; order follows the scan's file order, not the calendar.
            if (timeGroupedMap.containsKey(label)) {
                timeGroupedMap.get(label).add(fileInfo);
            } else {
                List<DuplicateFileInfo> fileInfoList = new ArrayList<>();
                fileInfoList.add(fileInfo);
                timeGroupedMap.put(label, fileInfoList);
                order.add(label);
            }
        }

        for (String key : order) {
            List<DuplicateFileInfo> files = timeGroupedMap.get(key);
            DuplicateGroup group = new DuplicateGroup(files);
            group.setTitle(key);
            duplicateGroups.add(group);
        }
    }

    /**
     * Reads selectedItems as it stands, so updateSelectedItems must run first when check flags
     * changed. It only ever shows the empty view, never hides it.
     */
    final void refreshView() {
        if (selectedItems.size() < 1) {
            cleanButton.setEnabled(false);
        } else {
            cleanButton.setEnabled(true);
        }
        if (adapter != null) {
            if (duplicateGroups.size() < 1) {
                showEmptyView();
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyView() {
        noContentView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    protected boolean onBackPressed() {
        Loger.d(TAG, "onBackPressed");
        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
        } else {
            getActivity().finish();
        }
        return true;
    }

    /**
     * Rebuilds selectedItems from scratch by scanning every group's check flags, so its order is
     * group order then item order; with nothing checked it ends empty.
     */
    final void updateSelectedItems() {
        selectedItems.clear();
        for (DuplicateGroup group : duplicateGroups) {
            List<DuplicateFileInfo> itemList = group.getFileInfos();
            for (DuplicateFileInfo item : itemList) {
                if (item.isChecked()) {
                    selectedItems.add(item);
                }
            }
        }
    }

    private void registerEventListeners() {
        scanEventSubscriber = new RefreshEventListener(this);
        BCleanerApplication.getEventBus().register(scanEventSubscriber);

        cleanEventSubscriber = new DeleteEventListener(this);
        BCleanerApplication.getEventBus().register(cleanEventSubscriber);
    }

    /**
     * Deletes the files in deleteList whose path matches an entry of selectedFiles,
     * then toasts the count and total size. A path with no matching file is skipped, and a path
     * listed twice is counted twice.
     */
    void deleteFiles(List<File> deleteList, List<DuplicateFileInfo>
        selectedFiles) {
        // Paths are copied before updateSelectedItems clears selectedItems, so passing
        // selectedItems itself as selectedFiles still yields its paths.
        ArrayList<String> pathList = new ArrayList<>();
        deletedBytes = 0;

        for (DuplicateFileInfo info : selectedFiles) {
            pathList.add(info.getPath());
        }
        updateSelectedItems();

        List<File> finalDeleteList = new ArrayList<>();
        // Example: paths [a, b] against deleteList [a, c] keep only a and add its length; the
        // inner break stops at the first file with that path.
        for (String path : pathList) {
            for (File file : deleteList) {
                if (file.getPath().equals(path)) {
                    finalDeleteList.add(file);
                    // File.length returns 0 for a missing file, so sizes are summed here, before
                    // the list goes to removeImageFiles.
                    deletedBytes += file.length();
                    break;
                }
            }
        }

        Loger.d(TAG, "deleted file count:" + finalDeleteList.size());
        CleanManager.getInstance(getActivity()).getWhatsAppScan().removeImageFiles(finalDeleteList);
        // The message gets the matched count and the byte total rendered by
        // Formatter.formatFileSize for the current locale.
        String msg = getString(R.string.whatsapp_deleted_msg, finalDeleteList.size(), android.text
            .format.Formatter.formatFileSize(getActivity(), deletedBytes));
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover a fragment destroyed before onCreateView registered anything.
        if (scanEventSubscriber != null) {
            BCleanerApplication.getEventBus().unregister(scanEventSubscriber);
        }
        if (cleanEventSubscriber != null) {
            BCleanerApplication.getEventBus().unregister(cleanEventSubscriber);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.whatsapp_img_menu:
                menuLayout.setVisibility(View.GONE);
                break;
            // The clean button reports the id of its inner button, as DuplicatePhotoFragment handles.
            case R.id.common_round_button_icon:
            case R.id.whatsapp_img_clean_btn:
                Loger.d(TAG, "delete");
                showDeleteConfirm();
                break;
            case R.id.whatsapp_img_menu_clear_all:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBack() {
        Loger.d(TAG, "onBackClick");
        finishFragment();
    }

    // Checks every item if any is unchecked, otherwise unchecks all.
    private void toggleSelectAll() {
        // deleteAll ends true when at least one item is unchecked, meaning the toggle will check
        // everything.
        boolean deleteAll = false;
        for (DuplicateGroup group : duplicateGroups) {
            List<DuplicateFileInfo> itemList = group.getFileInfos();
            // The label lets the inner break leave the item loop; the outer break then stops at
            // the first group holding an unchecked item.
            tag:
            for (DuplicateFileInfo item : itemList) {
                if (!item.isChecked()) {
                    deleteAll = true;
                    break tag;
                }
            }

            if (deleteAll) {
                break;
            }
        }

        // With no groups or items, deleteAll stays false, nothing changes and the button is
        // disabled. Example: four items with one unchecked all become checked; four checked items
        // all become unchecked.
        for (DuplicateGroup group : duplicateGroups) {
            List<DuplicateFileInfo> itemList = group.getFileInfos();
            for (DuplicateFileInfo item : itemList) {
                item.setChecked(deleteAll);
            }
        }

        updateSelectedItems();
        menuLayout.setVisibility(View.GONE);
        cleanButton.setEnabled(deleteAll);
        adapter.notifyDataSetChanged();
        if (deleteAll) {
            StatisticsBean statisticsBean = StatisticsBean.create();
            statisticsBean.operationId = "wa_album_all";
            StatisticsReporter.report(statisticsBean);
        }
    }

    private void showDeleteConfirm() {
        // The dismiss and cancel handlers are separate listener objects built with this fragment;
        // the cancel one also receives the dialog.
        ConfirmDialogStyle3 mConfirmDialog = new ConfirmDialogStyle3(getActivity(), true);
        mConfirmDialog.setTitleRes(R.string.duplicate_photos_delete_alert_title);
        mConfirmDialog.setMessage1Res(R.string.whatsapp_delete_alert_desc);
        mConfirmDialog.setConfirmRes(R.string.common_ok);
        mConfirmDialog.setCancelRes(R.string.common_cancel);
        mConfirmDialog.setDismissListener(new DeleteConfirmListener(this));

        mConfirmDialog.setOnCancelListener(new CancelDismissListener(this, mConfirmDialog));
        mConfirmDialog.showAtHeight();
    }

}

/*
 * Shows groups of duplicate images in an expandable list, each group a header with a select-all
 * button followed by rows of up to three square thumbnails. createGroupView binds a
 * DuplicateGroupHolder and forces the group open, while createChildView cuts the group's files
 * into a three-wide slice for a DuplicateImageRowHolder, which hands each file to a
 * DuplicateImageHolder. The holders flip isChecked on the shared DuplicateFileInfo objects and the
 * selected flag on DuplicateGroup, then call notifyDataSetChanged and post a selection event on
 * the application event bus. The mode value picks how thumbnails load, which event is posted and
 * what tapping an image does: mode 2 opens a detail fragment through the navigator, and mode 1
 * opens the file as video.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.clean.activity.FileBrowserActivity;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateFileInfo;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.util.IntentUtil;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.ArrayList;
import java.util.List;

public class DuplicatePhotoAdapter extends BaseAppListAdapter<DuplicateGroup> {
    /**
     * Same list handed to the superclass; every holder reads and mutates these groups and their
     * files in place.
     */
    private List<DuplicateGroup> duplicateGroups;
    private Context context;
    /**
     * Behaviour switch read by the holders: 1 and 2 select different thumbnail loading, click
     * handling and event types, and other values load no thumbnail at all.
     */
    private int mode;
    /**
     * Set only when mode is 2 and stays null otherwise, which turns off the detail-screen
     * navigation on image taps.
     */
    private BaseFragment navigator;

    public DuplicatePhotoAdapter(List<DuplicateGroup> groups, Context context,int mode) {
        super(groups, context);
        this.mode = mode;
        this.duplicateGroups = groups;
        this.context = context;
    }

    public DuplicatePhotoAdapter(List<DuplicateGroup> groups, Context context,int mode,BaseFragment navigator) {
        super(groups, context);
        this.mode = mode;
        this.duplicateGroups = groups;
        this.context = context;
        if(mode==2){
            this.navigator = navigator;
        }
    }

    @Override
    public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DuplicateGroupHolder groupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_duplicate_photo_parent_item, parent, false);
            groupHolder = new DuplicateGroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (DuplicateGroupHolder) convertView.getTag();
        }
        // Casts the parent to ExpandableListView, so this adapter only works inside one. Expanding
        // the group on every bind keeps it open whenever it is drawn.
        ExpandableListView expList = (ExpandableListView) parent;
        expList.expandGroup(groupPosition);

        // 要显示的标题
        groupHolder.titleView.setText(duplicateGroups.get(groupPosition).getTitle());
        groupHolder.bind(duplicateGroups.get(groupPosition));

        // Groups after the first get 16 pixels of top padding as a gap from the previous group's
        // rows, and the first sits flush. The else branch is needed because a recycled header view
        // still carries its old padding.
        if (groupPosition != 0) {
            groupHolder.topBlank.setPadding(0, 16, 0, 0);
        } else {
            groupHolder.topBlank.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }

    @Override
    public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DuplicateImageRowHolder rowHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_duplicate_photo_child_item, parent, false);
            rowHolder = new DuplicateImageRowHolder(convertView);
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (DuplicateImageRowHolder) convertView.getTag();
        }
        // Each child row covers a three-file slice, so child n takes indices 3n to 3n+2, capped by
        // the list size. With 7 files, child 1 gets indices 3 to 5 and child 2 gets only index 6,
        // leaving a row with one image.
        List<DuplicateFileInfo> itemList = duplicateGroups.get(groupPosition).getFileInfos();
        List<DuplicateFileInfo> rowList = new ArrayList<>();
        int count = itemList.size();
        for (int i = childPosition * 3; i < count && i < childPosition * 3 + 3; i++) {
            rowList.add(itemList.get(i));
        }

        rowHolder.bindRow(groupPosition, rowList);
        return convertView;
    }

    /**
     * One row view with three fixed image slots, sized once when it is created.
     */
    private class DuplicateImageRowHolder extends ContentHolder {
        public LinearLayout rowRoot;
        private final DuplicateImageHolder[] holders = new DuplicateImageHolder[3];

        public DuplicateImageRowHolder(View root) {
            setContentView(root);

            rowRoot = (LinearLayout) findViewById(R.id.fragment_duplicate_child_root);
            // Row height is a third of DrawUtil.sWidthPixels, so a value of 1080 gives 360, and
            // each slot is capped to a square of that size.
            int size = DrawUtil.sWidthPixels / 3;
            ViewGroup.LayoutParams params = rowRoot.getLayoutParams();
            params.height = size;
            rowRoot.setLayoutParams(params);
            for (int i = 0; i < holders.length; i++) {
                // Slot ids are looked up by name, fragment_duplicate_child_img_block_0 to _2, so
                // the layout must define all three; getIdentifier returns 0 for a missing name.
                int resId = root.getResources().getIdentifier(
                        "fragment_duplicate_child_img_block_" + i, "id", root.getContext().getPackageName());
                holders[i] = new DuplicateImageHolder(findViewById(resId));
                holders[i].image.setMaxWidth(size);
                holders[i].image.setMaxHeight(size);
            }
        }

        /**
         * Shows one slot per file and hides the rest with INVISIBLE, which, unlike GONE, keeps
         * their layout space in a short final row.
         */
        public void bindRow(int groupPosition, List<DuplicateFileInfo> files) {
            for (int j = 0; j < holders.length; j++) {
                if (!files.isEmpty() && j < files.size()) {
                    DuplicateFileInfo file = files.get(j);
                    holders[j].setVisibility(View.VISIBLE);
                    holders[j].bind(groupPosition, file);
                } else {
                    holders[j].setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * One thumbnail slot that remembers the bound file and its group, so click handling can update
     * the model.
     */
    private class DuplicateImageHolder extends ContentHolder implements View.OnClickListener {
        public ImageView image;
        public View coverView;
        public ImageView checkIcon;
        private DuplicateFileInfo file;
        /**
         * Group position, not the index within the group; onClick uses it to re-check the whole
         * group.
         */
        private int position;

        public DuplicateImageHolder(View view) {
            setContentView(view);
            image = (ImageView) findViewById(R.id.fragment_duplicate_child_img);
            checkIcon = (ImageView) findViewById(R.id.fragment_duplicate_child_img_check);
            coverView = findViewById(R.id.fragment_duplicate_child_img_cover);
            checkIcon.setOnClickListener(this);
            getContentView().setOnClickListener(this);
        }

        public void bind(int groupPosition, DuplicateFileInfo file) {
            this.position = groupPosition;
            this.file = file;
            int size = DrawUtil.sWidthPixels / 3;
            // Mode 2 passes path, view and scale factor straight to the loader, and mode 1 wraps
            // them in an ImageLoaderBean with extra type and shape values. Any other mode leaves
            // the ImageView showing whatever the recycled slot held.
            if (mode == 2) {
                ImageLoader.getInstance(context).displayImage(this.file.getPath(), image, calcThumbSize(this.file, size));
            } else if (mode == 1) {
                ImageLoader.ImageLoaderBean bean = new ImageLoader.ImageLoaderBean(this.file.getPath(), image);
                bean.setImageType(1);
                bean.setShapeType(0);
                bean.setScaleFactor(calcThumbSize(this.file, size));
                ImageLoader.getInstance(context).displayImage(bean);
            }

            // Checked files show the full select icon and the cover overlay. The else branch
            // resets both, because slots are recycled.
            if (this.file.isChecked()) {
                checkIcon.setImageResource(R.drawable.common_select_all);
                coverView.setVisibility(View.VISIBLE);
            } else {
                checkIcon.setImageResource(R.drawable.common_select_null_2);
                coverView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Check icon tap: toggle this file, then set the group's selected flag to whether
            // every file in the group is now checked, so the header button matches after the
            // redraw.
            if (v.equals(checkIcon)) {
                file.setChecked(!file.isChecked());
                boolean allCheck = true;
                List<DuplicateFileInfo> items = duplicateGroups.get(position).getFileInfos();
                for (DuplicateFileInfo item : items) {
                    if (!item.isChecked()) {
                        allCheck = false;
                        break;
                    }
                }

                if (allCheck) {
                    duplicateGroups.get(position).setSelected(true);
                } else {
                    duplicateGroups.get(position).setSelected(false);
                }

                // Redraws everything, including the group header, whose bind recomputes the same
                // flag from the files.
                notifyDataSetChanged();
                // Mode 1 reports this one file's path and new state, and every other mode posts a
                // SelectionChangedEvent carrying false.
                if (mode == 1) {
                    BCleanerApplication.getEventBus().post(new WhatsappMediaSelectChangeEvent(file.getPath(), file.isChecked()));
                } else {
                    BCleanerApplication.getEventBus().post(new SelectionChangedEvent(false));
                }

            } else if (v.equals(getContentView())) {
                if (mode==2&&navigator!=null) {
                    // index of the clicked file across all groups
                    int index = 0;
                    boolean matched = false;
                    // Counts the files that come before the first one equal to the clicked file.
                    // With groups of 3 and 4 files, the second file of group two gives index 3 + 1
                    // = 4; with no match the index ends at the total file count.
                    for (DuplicateGroup item : duplicateGroups) {
                        for (DuplicateFileInfo fileInfo : item.getFileInfos()) {
                            if (file.equals(fileInfo)) {
                                matched = true;
                                break;
                            }
                            index = index + 1;
                        }
                        if (matched) {
                            break;
                        }
                    }
                    // The whole group list is stored under a fixed key, next to the index argument
                    // in the Bundle given to WhatsappImgDetailFragment.
                    SharedDataStore.put("whatsapp_data_list", duplicateGroups);
                    Bundle args = new Bundle();
                    args.putInt("data_list_index", index);
                    navigator.startFragment(WhatsappImgDetailFragment.class, args);
                } else if (mode == 1) {
                        // Mode 1 tries to open the file as video through an intent. If that
                        // returns false, it falls back to FileBrowserActivity and passes the path
                        // as both arguments.
                        if (!IntentUtil.openFileWithIntent(context, FileType.VIDEO, file.getPath())) {
                            FileBrowserActivity.start(context,file.getPath(), file.getPath());
                        }
                }
            }
        }
    }

    /**
     * Downscale factor: the image's smaller side divided by the slot size, raised to at least 1. A
     * 4000×3000 image in a 360 slot gives 3000 / 360 = 8, and an image smaller than the slot gives
     * 0, which becomes 1.
     */
    private int calcThumbSize(DuplicateFileInfo file, int size) {
        int tempSize = file.getHeight() < file.getWidth() ? file.getHeight() / size : file.getWidth() / size;
        return tempSize >= 1 ? tempSize : 1;
    }

    /**
     * Group header with a title and a select-all button, bound to one DuplicateGroup.
     */
    private class DuplicateGroupHolder implements View.OnClickListener {

        public LinearLayout topBlank;
        public TextView titleView;
        public ImageView expandButton;

        private DuplicateGroup group;

        public DuplicateGroupHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.duplicate_photo_parent_list_title);
            topBlank = (LinearLayout) view.findViewById(R.id.duplicate_photo_parent_list_top_blank);
            expandButton = (ImageView) view.findViewById(R.id.duplicate_photo_parent_group_btn);
            expandButton.setVisibility(View.VISIBLE);
            expandButton.setOnClickListener(this);
        }

        /**
         * Recomputes the group's selected flag from its files and writes it on every bind, so the
         * flag is true only when every file is checked; an empty group counts as selected.
         */
        public void bind(DuplicateGroup group) {
            this.group = group;
            boolean allExpand = true;
            List<DuplicateFileInfo> items = this.group.getFileInfos();
            for (DuplicateFileInfo item : items) {
                if (!item.isChecked()) {
                    allExpand = false;
                }
            }
            this.group.setSelected(allExpand);
            if (this.group.isSelected()) {
                expandButton.setImageResource(R.drawable.common_select_all);
            } else {
                expandButton.setImageResource(R.drawable.common_select_null);
            }
        }

        @Override
        public void onClick(View v) {
            // Flips the group flag and forces each file to match it. In mode 1 only files whose
            // state actually changes post an event, while mode 2 posts one SelectionChangedEvent
            // after the loop.
            group.setSelected(!group.isSelected());
            for (DuplicateFileInfo item : group.getFileInfos()) {
                if (item.isChecked() != group.isSelected()) {
                    item.setChecked(group.isSelected());
                    if (mode == 1) {
                        BCleanerApplication.getEventBus().post(new WhatsappMediaSelectChangeEvent(item.getPath(), item.isChecked()));
                    }
                }
            }

            if (mode == 2) {
                BCleanerApplication.getEventBus().post(new SelectionChangedEvent(false));
            }
            // Redraw so the thumbnails' check icons and this button show the new state.
            notifyDataSetChanged();
        }

    }
}

/*
 * Feeds an expandable list in which each group is a set of duplicate files and each child row
 * shows up to three of them as thumbnails with check boxes. Group headers and thumbnail cells
 * share the same DuplicateGroup and DuplicateFileInfo objects. Toggling a box flips flags on those
 * objects, updates the group's selected flag, posts an event on the application event bus and
 * calls notifyDataSetChanged. Tapping a cell for types 3 and 1 stores the groups in
 * SharedDataStore and opens PhotoDetailFragment at a flat index; for type 2 it opens the file
 * through an intent. mediaType chooses the thumbnail loading path as well as the click and event
 * paths.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.clean.activity.FileBrowserActivity;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappMediaSelectChangeEvent;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateFileInfo;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.util.IntentUtil;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.ArrayList;
import java.util.List;

public class DuplicatePhotoExpandableAdapter extends BaseAppListAdapter<DuplicateGroup> {
    private int mediaType;
    /**
     * Same list handed to the base class; the holders read and change its entries in place.
     */
    private List<DuplicateGroup> groups;
    /**
     * Set only for media types 3 and 1. For other types it stays null, and any cell tap then logs
     * an error.
     */
    private Fragment parentFragment;
    private Context context;

    public DuplicatePhotoExpandableAdapter(List<DuplicateGroup> groups, Context context, int mediaType, Fragment fg) {
        super(groups, context);
        this.mediaType = mediaType;
        this.groups = groups;
        this.context = context;
        if (this.mediaType == 3 || this.mediaType == 1) {
            this.parentFragment = fg;
        }
    }

    @Override
    public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DuplicatePhotoGroupHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.fragment_duplicate_photo_parent_item, parent,
                    false);
            holder = new DuplicatePhotoGroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DuplicatePhotoGroupHolder) convertView.getTag();
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);
        holder.titleText.setText(groups.get(groupPosition).getTitle());
        holder.bindGroup(groups.get(groupPosition));

        // Only the first group has no top gap. Later groups get 16 pixels of padding above the
        // title.
        if(groupPosition != 0){
            holder.topBlank.setPadding(0, 16, 0, 0);
        }
        else {
            holder.topBlank.setPadding(0, 0, 0, 0);
        }
        return convertView;
    }

    @Override
    public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DuplicatePhotoRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.fragment_duplicate_photo_child_item, parent,
                    false);
            holder = new DuplicatePhotoRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DuplicatePhotoRowHolder) convertView.getTag();
        }
        List<DuplicateFileInfo> items = groups.get(groupPosition).getItems();
        int size = items.size();
        // each child row shows up to three items of the group
        List<DuplicateFileInfo> rowItems = new ArrayList<>();
        // Child row n covers items 3n to 3n+2, stopping at the group size. For example, with 7
        // items row 2 gets only index 6, and bindItems hides the other two cells.
        for (int i = childPosition * 3; i < size && i < childPosition * 3 + 3; i++) {
            rowItems.add(items.get(i));
        }
        holder.bindItems(groupPosition, rowItems);
        return convertView;
    }

    /**
     * Divides the image's shorter side by the cell size and never goes below 1; the result is the
     * downscale factor for the thumbnail. For example, a 3000x2000 image with a 360-pixel cell
     * gives 2000/360 = 5. A 200-pixel-wide image gives 0, which is raised to 1.
     */
    private int computeScaleFactor(DuplicateFileInfo fileInfo, int radius) {
        int scaleFactor = 1;
        if (fileInfo.getHeight() < fileInfo.getWidth())
            scaleFactor = fileInfo.getHeight() / radius;
        else
            scaleFactor = fileInfo.getWidth() / radius;

        if (scaleFactor < 1)
            scaleFactor = 1;
        return scaleFactor;
    }

    /**
     * Holds one child row of three thumbnail cells. Its height is set once, when the holder is
     * built.
     */
    private class DuplicatePhotoRowHolder extends ContentHolder {
        public LinearLayout rowRoot;
        private final DuplicatePhotoItemHolder[] itemViews = new DuplicatePhotoItemHolder[3];

        public DuplicatePhotoRowHolder(View itemView) {
            setContentView(itemView);
            Resources vResource = itemView.getResources();
            rowRoot = (LinearLayout) findViewById(R.id.fragment_duplicate_child_root);
            // One third of the screen width from DrawUtil. It sets the row height and each
            // thumbnail's maximum width and height.
            int xIconRadius = (DrawUtil.sWidthPixels) / 3;
            ViewGroup.LayoutParams layoutParams = rowRoot.getLayoutParams();
            layoutParams.height = xIconRadius;
            rowRoot.setLayoutParams(layoutParams);

            for (int i = 0; i < itemViews.length; i++) {
                String resName = "fragment_duplicate_child_img_block_" + i;
                // Resolves each cell's id by name at runtime, so the layout must define ids ending
                // in _0, _1 and _2.
                int drawableId = vResource.getIdentifier(resName, "id", itemView.getContext().getPackageName());
                itemViews[i] = new DuplicatePhotoItemHolder(findViewById(drawableId));
                itemViews[i].thumbnail.setMaxWidth(xIconRadius);
                itemViews[i].thumbnail.setMaxHeight(xIconRadius);
            }
        }

        public void bindItems(int groupPosition, List<DuplicateFileInfo> data) {
            for (int i = 0; i < itemViews.length; i++) {
                // Cells past the end of the data become INVISIBLE rather than GONE, so a short
                // last row keeps each cell's space.
                if (data.isEmpty() || i >= data.size()) {
                    itemViews[i].setVisibility(View.INVISIBLE);
                } else {
                    DuplicateFileInfo fileInfo = data.get(i);
                    itemViews[i].setVisibility(View.VISIBLE);
                    itemViews[i].bind(groupPosition, fileInfo);
                }
            }
        }
    }

    /**
     * Holds one thumbnail cell. The check box and the whole cell share this listener, and onClick
     * tells them apart by comparing the view.
     */
    private class DuplicatePhotoItemHolder extends ContentHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public ImageView checkBox;
        public View coverView;
        private DuplicateFileInfo file;
        /**
         * Index of the group, not of the file. onClick uses it to recheck the whole group after a
         * toggle.
         */
        private int position;

        public DuplicatePhotoItemHolder(View itemView) {
            setContentView(itemView);

            thumbnail = (ImageView) findViewById(R.id.fragment_duplicate_child_img);
            checkBox = (ImageView) findViewById(R.id.fragment_duplicate_child_img_check);
            coverView = findViewById(R.id.fragment_duplicate_child_img_cover);

            checkBox.setOnClickListener(this);
            getContentView().setOnClickListener(this);
        }

        public void bind(int groupPosition, DuplicateFileInfo fileInfo) {
            this.position = groupPosition;
            file = fileInfo;

            int xIconRadius = (DrawUtil.sWidthPixels) / 3;
            // Types 3 and 1 pass the path and scale factor straight to the loader. Type 2 builds
            // an ImageLoaderBean with image type 1 and shape type 0 and the same scale factor.
            if(mediaType == 3 || mediaType == 1){
                ImageLoader.getInstance(context)
                        .displayImage(file.getPath(), thumbnail, computeScaleFactor(file, xIconRadius));
            }
            else if (mediaType ==  2) {
                ImageLoader.ImageLoaderBean bean = new ImageLoader.ImageLoaderBean(file.getPath(),
                        thumbnail);
                bean.setImageType(1);
                bean.setShapeType(0);
                bean.setScaleFactor(computeScaleFactor(file, xIconRadius));
                ImageLoader.getInstance(context).displayImage(bean);
            }

            // Checked files show the full check mark and the cover overlay. Unchecked files hide
            // the overlay.
            if (file.isChecked()) {
                checkBox.setImageResource(R.drawable.common_select_all);
                coverView.setVisibility(View.VISIBLE);
            } else {
                checkBox.setImageResource(R.drawable.common_select_null_2);
                coverView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.equals(checkBox)) {
                // After one file flips, the group counts as selected only if every file in it is
                // checked. Unchecking any single file therefore clears the group flag.
                file.setChecked(!file.isChecked());
                boolean allSelected = true;
                for (DuplicateFileInfo info:groups.get(position).getFileInfos()) {
                    if (!info.isChecked()) {
                        allSelected = false;
                        break;
                    }
                }
                if(allSelected){
                    groups.get(position).setSelected(true);
                }
                else{
                    groups.get(position).setSelected(false);
                }
                notifyDataSetChanged();

                // Posted for every media type, while the group button posts this event only for
                // type 2.
                BCleanerApplication.getEventBus().post(new WhatsappMediaSelectChangeEvent(file.getPath(), file.isChecked()));

            } else if (v.equals(getContentView())) {
                if (parentFragment == null) {
                    Loger.e("FacebookDeepClean", "base fragment is null");
                }
                if (mediaType == 3 || mediaType == 1) {
                    if (parentFragment != null) {
                        // position of the clicked file across all groups
                        int sum = 0;
                        // Adds up the files in earlier groups, then the file's place in its own
                        // group. For example, groups of sizes 3 and 4 with the tapped file second
                        // in the second group give 3 + 1 = 4, which is passed as data_list_index.
                        for (DuplicateGroup group : groups) {
                            boolean isInThis = false;
                            for (DuplicateFileInfo info : group.getFileInfos()) {
                                if (file.equals(info)) {
                                    isInThis = true;
                                    break;
                                }
                                sum += 1;
                            }
                            if (isInThis) break;
                        }
                        Loger.d("FacebookDeepClean", "click content : " + sum);
                        // PhotoDetailFragment reads this key back in onCreate, so it is written
                        // before the transaction. The same list objects are shared, so check
                        // changes made in the detail view show up here.
                        SharedDataStore.put("facebook_data_list", groups);
                        Bundle bundle = new Bundle();
                        bundle.putInt("data_list_index", sum);
                        bundle.putInt("media_type", mediaType);
                        FragmentTransaction ft = parentFragment.getActivity().getSupportFragmentManager().beginTransaction();
                        PhotoDetailFragment duplicateDetailFragment = new PhotoDetailFragment();
                        duplicateDetailFragment.setArguments(bundle);
                        // Added on top of the list rather than replacing it, and placed on the
                        // back stack so going back returns to the list.
                        ft.add(R.id.activity_whatsapp_media_base_root, duplicateDetailFragment,
                                PhotoDetailFragment.class.getName());
                        ft.addToBackStack(PhotoDetailFragment.class.getName());
                        ft.commit();
                    }
                } else if(mediaType == 2){
                    // If opening the file with a video intent fails, FileBrowserActivity is
                    // started at the file's path.
                    boolean success = IntentUtil.openFileWithIntent(context, FileType.VIDEO, file.getPath());
                    if(!success)
                        FileBrowserActivity.start(context, file.getPath(), file.getPath());
                }

            }
        }
    }

    /**
     * Holds a group header whose button checks or unchecks every file in the group at once.
     */
    private class DuplicatePhotoGroupHolder implements View.OnClickListener {
        private DuplicateGroup group;
        public TextView titleText;
        public LinearLayout topBlank;
        public ImageView groupSelectButton;

        public DuplicatePhotoGroupHolder(View convertView) {
            titleText = (TextView) convertView
                    .findViewById(R.id.duplicate_photo_parent_list_title);
            topBlank = (LinearLayout)convertView
                    .findViewById(R.id.duplicate_photo_parent_list_top_blank);
            groupSelectButton = (ImageView)convertView.findViewById(R.id.duplicate_photo_parent_group_btn);
            groupSelectButton.setVisibility(View.VISIBLE);
            groupSelectButton.setOnClickListener(this);
        }

        public void bindGroup(DuplicateGroup group) {
            this.group = group;

            // Recomputes the group flag from its files on every bind, so changes made elsewhere,
            // such as in the detail view, appear when the header is redrawn.
            boolean allSelected = true;
            for (DuplicateFileInfo info:this.group.getFileInfos()) {
                if (!info.isChecked()) {
                    allSelected = false;
                }
            }
            this.group.setSelected(allSelected);

            if(this.group.isSelected()){
                groupSelectButton.setImageResource(R.drawable.common_select_all);
            }else{
                groupSelectButton.setImageResource(R.drawable.common_select_null);
            }
        }

        @Override
        public void onClick(View v) {
            // Flips the group flag, then makes each file match it. Only files whose state actually
            // changes are touched, so type 2 posts one event per changed file.
            group.setSelected(!group.isSelected());
            for (DuplicateFileInfo file : group.getFileInfos()) {
                if (file.isChecked() != group.isSelected()) {
                    file.setChecked(group.isSelected());
                    if (mediaType == 2){
                        BCleanerApplication.getEventBus().post(new WhatsappMediaSelectChangeEvent(file.getPath(), file.isChecked()));
                    }
                }
            }
            // Types 3 and 1 post a single SelectionChangedEvent with false for the whole group
            // instead of one event per file.
            if(mediaType == 3 || mediaType == 1){
                BCleanerApplication.getEventBus().post(new SelectionChangedEvent(false));
            }
            notifyDataSetChanged();
        }
    }

}

/*
 * Builds the music screen's groups on a background thread and puts them in the activity's list
 * when done. doInBackground loads music info and album art on the activity, converts each file to
 * an item, and splits the items into music, ringtone and recording sections. onPostExecute stores
 * the sections, builds the adapter wrapped for floating group headers, expands the first non-empty
 * group and hides the progress wheel. The task reaches the activity through the MusicLoadCallback
 * that created it.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.function.filecategory.group.DefaultIconProvider;
import com.zendetra.supers.booster.function.filecategory.group.GroupItem;
import com.zendetra.supers.booster.function.filecategory.group.GroupSection;

import java.util.ArrayList;
import java.util.Collections;

class MusicCategoryTask extends AsyncTaskBase<Void, Void, ArrayList<GroupSection>> {
    final MusicLoadCallback holder;

    MusicCategoryTask(MusicLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    protected ArrayList<GroupSection> doInBackground(Void... params) {
        ArrayList<GroupSection> groupList = new ArrayList<>();

        ArrayList<GroupItem> sourceList;
        ArrayList<GroupItem> musicList;
        ArrayList<GroupItem> ringList;
        ArrayList<GroupItem> clipList;
        sourceList = new ArrayList<>();
        musicList = new ArrayList<>();
        ringList = new ArrayList<>();
        clipList = new ArrayList<>();
        // Music info and album art are loaded first so they are in place before any file is
        // converted. Files for which toFileItem returns null are dropped.
        holder.activity.loadMusicInfo();
        holder.activity.loadAlbumArt();
        for (CategoryFile file : holder.activity.files) {
            GroupItem item = holder.activity.toFileItem(file);
            if (item != null) {
                sourceList.add(item);
            }
        }

        for (int i = 0; i < sourceList.size(); i++) {
            boolean assigned = false;
            // Clip suffixes are checked first and win regardless of size, so even a large
            // "call.m4a" is a clip. Only non-clip items are split by size.
            if (sourceList.get(i).getTitle().toLowerCase().endsWith("qcp")
                    || sourceList.get(i).getTitle().toLowerCase().endsWith("amr")
                    || sourceList.get(i).getTitle().toLowerCase().endsWith("3gpp")
                    || sourceList.get(i).getTitle().toLowerCase().endsWith("m4a")) {
                assigned = true;
                clipList.add(sourceList.get(i));
            }

            if (!assigned) {
                // The threshold is 30 * 1000 = 30000 in the units getSize returns. An item of
                // exactly 30000 goes to rings, and one of 30001 goes to music.
                if (sourceList.get(i).getSize() <= 30 * 1000) {
                    ringList.add(sourceList.get(i));
                } else {
                    musicList.add(sourceList.get(i));
                }
            }
        }

        // FileNameComparator is an inner class of the activity, so it is created on the activity
        // instance.
        FileCategoryMusicActivity.FileNameComparator comparator = holder.activity.new FileNameComparator();
        Collections.sort(musicList, comparator);
        Collections.sort(ringList, comparator);
        Collections.sort(clipList, comparator);

        // add group in order
        groupList.add(new GroupSection(DefaultIconProvider.MUSIC, musicList));
        groupList.add(new GroupSection(DefaultIconProvider.RINGS, ringList));
        groupList.add(new GroupSection(DefaultIconProvider.RECORD, clipList));


        return groupList;
    }

    @Override
    protected void onPostExecute(ArrayList<GroupSection> result) {
        super.onPostExecute(result);
        // Runs on the UI thread. Groups are assigned before the inner adapter is built from them,
        // and the list is given the floating wrapper around that adapter.
        holder.activity.groups = result;
        holder.activity.adapter = holder.activity.new FileListAdapter(holder.activity.groups,
                BCleanerApplication.getAppContext().getApplicationContext());
        FloatExpandableListAdapter mAdapter = new FloatExpandableListAdapter(
                holder.activity.adapter);
        holder.activity.listView = (FloatingGroupExpandableListView) holder.activity.findViewById(R.id.container_fragment_music);
        holder.activity.listView.setAdapter(mAdapter);
        // Only the first group with a nonzero total count is expanded; if every group is empty,
        // none is.
        for (int i = 0; i < holder.activity.groups.size(); i++) {
            if (holder.activity.groups.get(i).getTotalCount() != 0) {
                holder.activity.listView.expandGroup(i);
                break;
            }
        }
        // The listener is handed this task so it can reach the activity's list view through the
        // task's callback.
        holder.activity.listView.setOnGroupClickListener(new MusicGroupClickListener(this));

        holder.activity.progressWheel.setVisibility(View.INVISIBLE);
    }
}

/*
 * Hosts the expandable duplicate-file list for one media type. It inflates the list, adds a
 * footer, wraps a DuplicatePhotoExpandableAdapter in a FloatExpandableListAdapter and swaps in an
 * empty view when there are no groups. The groups list is shared with the adapter by reference, so
 * callers change it and then call refreshData.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is suppressed for the constructor with arguments. When the system recreates the fragment it
 * uses the empty constructor, so groups is empty and mediaType is read back from the saved state.
 */
@SuppressLint("ValidFragment")
public class DuplicatePhotoListFragment extends BaseFragment {
    /**
     * Comes from the argument constructor and is handed to the adapter by reference. It starts
     * empty when the no-argument constructor is used.
     */
    List<DuplicateGroup> groups = new ArrayList<>();
    private static final String KEY_MEDIA_TYPE = "media_type";
    private int mediaType;
    private RelativeLayout emptyView;
    private FloatingGroupExpandableListView listView;
    private DuplicatePhotoExpandableAdapter adapter;
    public DuplicatePhotoListFragment(){

    }

    public DuplicatePhotoListFragment(List<DuplicateGroup> groups, int mediaType){
        this.groups = groups;
        this.mediaType = mediaType;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whatsapp_video, container, false);
        emptyView = (RelativeLayout) view.findViewById(R.id.whatsapp_video_no_content);
        listView = (FloatingGroupExpandableListView) view.findViewById(R.id.whatsapp_video_listview);

        listView.setFloatingGroupEnabled(false);
        LinearLayout footer = (LinearLayout)inflater.inflate(
                R.layout.fragment_duplicate_photo_list_footer, listView, false);

        ViewGroup.LayoutParams layoutParams = footer.getLayoutParams();
        // The footer gets the same height as one thumbnail row in the adapter: a third of the
        // screen width.
        int xIconRadius = (DrawUtil.sWidthPixels) / 3;
        layoutParams.height = xIconRadius;
        listView.addFooterView(footer);

        // The current value is used as the default, so a fresh fragment keeps the type given to
        // its constructor.
        if (savedInstanceState != null) {
            mediaType = savedInstanceState.getInt(KEY_MEDIA_TYPE, mediaType);
        }
        // Only types 1, 2 and 3 create an adapter. For any other type adapter stays null, and
        // refreshData then skips the notify.
        switch (mediaType) {
            case 3:
                adapter = new DuplicatePhotoExpandableAdapter(groups, getActivity(), 3, this);
                break;
            case 1:
                adapter = new DuplicatePhotoExpandableAdapter(groups, getActivity(), 1, this);
                break;
            case 2:
                adapter = new DuplicatePhotoExpandableAdapter(groups, getActivity(), 2, this);
                break;
        }
        listView.setAdapter(new FloatExpandableListAdapter(adapter));
        updateEmptyState();
        return view;
    }

    public void updateEmptyState() {
        // Does nothing until onCreateView has set emptyView. It only switches to the empty view
        // and never back.
        if (groups.size() < 1 && emptyView != null) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }
    }

    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MEDIA_TYPE, mediaType);
    }
}

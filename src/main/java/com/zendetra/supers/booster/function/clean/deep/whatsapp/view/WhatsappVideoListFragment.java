/*
 * Fragment showing one list of duplicate video groups in an expandable list, with an empty view
 * for when there are no groups. The group list comes in through the constructor and is kept by
 * reference, not copied. Changes the owner makes to that list show after it calls refresh. refresh
 * may be called before onCreateView, and the null checks make it do nothing in that case.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicateGroup;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Android lint's ValidFragment check is suppressed because this fragment takes its data through a
 * constructor with arguments.
 */
@SuppressLint("ValidFragment")
public class WhatsappVideoListFragment extends Fragment {
    private FloatingGroupExpandableListView listView;
    private RelativeLayout emptyView;
    private DuplicatePhotoAdapter adapter;

    /**
     * Groups to display; the constructor replaces this initial empty list with the caller's list.
     */
    List<DuplicateGroup> items = new ArrayList<DuplicateGroup>();

    public WhatsappVideoListFragment(List<DuplicateGroup> items) {
        super();
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_whatsapp_video, container, false);

        emptyView = (RelativeLayout) root.findViewById(R.id.whatsapp_video_no_content);
        listView = (FloatingGroupExpandableListView) root.findViewById(R.id.whatsapp_video_listview);
        // Floating group headers are turned off, so the list behaves as a plain expandable list.
        listView.setFloatingGroupEnabled(false);

        LinearLayout footerView = (LinearLayout) inflater.inflate(R.layout.fragment_duplicate_photo_list_footer, listView, false);
        // 脚视图占位，高度为屏幕宽度的三分之一
        footerView.getLayoutParams().height = DrawUtil.sWidthPixels / 3;
        listView.addFooterView(footerView);

        adapter = new DuplicatePhotoAdapter(items, getActivity(), 1);
        listView.setAdapter(new FloatExpandableListAdapter(adapter));
        // Checked once at creation so that a fragment built with zero groups opens straight onto
        // the empty view.
        updateEmptyState();

        return root;
    }

    /**
     * Hides the list and shows the empty view when there are no groups; with one or more groups it
     * changes nothing.
     */
    public void updateEmptyState() {
        // emptyView and listView are both set in onCreateView, so the emptyView null check also
        // keeps listView from being touched before the view exists.
        if (items.size() < 1 && emptyView != null) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-reads the shared group list into the adapter, then re-checks the empty state; the adapter
     * is null until onCreateView has run.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }
}

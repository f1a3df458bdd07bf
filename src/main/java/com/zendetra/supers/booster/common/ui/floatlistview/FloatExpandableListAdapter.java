/*
 * Wraps another ExpandableListAdapter and forwards every data, id and view call to it, so the
 * wrapped adapter still builds all views and owns the data. It also keeps a per-position record of
 * which groups are expanded, which isGroupExpanded reads back. That record is filled from two
 * paths: the isExpanded flag the list passes to getGroupView, and the onGroupExpanded and
 * onGroupCollapsed callbacks. Before handing a recycled group view to the delegate, it also makes
 * the view visible again if a tag marks it as hidden.
 */
package com.zendetra.supers.booster.common.ui.floatlistview;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.zendetra.supers.booster.R;

/*
 * Delegates every call to the wrapped adapter and remembers which groups are expanded.
 */

public class FloatExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Keyed by group position, not by group id; true means expanded, and a position that was never
     * recorded reads as collapsed.
     */
    private final SparseBooleanArray expandedGroups = new SparseBooleanArray();

    private final ExpandableListAdapter delegate;

    public FloatExpandableListAdapter(ExpandableListAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the delegate itself, so change notifications raised by the
        // wrapped adapter reach the list directly without passing through this wrapper.
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return delegate.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return delegate.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return delegate.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return delegate.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return delegate.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return delegate.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group view whose changed-visibility tag is Boolean true is made VISIBLE
        // before reuse, and the tag is then cleared whatever its value, so the restore happens at
        // most once per marking.
        if (convertView != null) {
            final Object tag = convertView.getTag(R.id.fgelv_tag_changed_visibility);
            if (tag instanceof Boolean && ((Boolean) tag)) {
                convertView.setVisibility(View.VISIBLE);
            }
            convertView.setTag(R.id.fgelv_tag_changed_visibility, null);
        }
        // Records the state the list reports on every bind, so isGroupExpanded stays correct even
        // when no expand or collapse callback was delivered for this position.
        expandedGroups.put(groupPosition, isExpanded);
        return delegate.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return delegate.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return delegate.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return delegate.areAllItemsEnabled();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // The local record is updated before the delegate is told, so a delegate that queries this
        // wrapper from its callback already sees the new state.
        expandedGroups.put(groupPosition, true);
        delegate.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        expandedGroups.put(groupPosition, false);
        delegate.onGroupCollapsed(groupPosition);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return delegate.getCombinedGroupId(groupId);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return delegate.getCombinedChildId(groupId, childId);
    }

    public boolean isGroupExpanded(int groupPosition) {
        // SparseBooleanArray.get returns false for unknown keys, so a group that was never bound,
        // expanded or collapsed reports false.
        final Boolean expanded = expandedGroups.get(groupPosition);
        return expanded != null ? expanded : false;
    }

}

/*
 * Adapts a list of ItemHolder groups for an expandable list view, where each holder is a group and
 * its items are the children. Counts and data come straight from the holders. Building the views
 * is left to subclasses through createGroupView and createChildView. Ids are plain positions and
 * are declared unstable, so after removeGroup the caller must call notifyDataSetChanged for the
 * list to refresh.
 */
package com.zendetra.supers.booster.appmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zendetra.supers.booster.R;

import java.util.List;

public abstract class BaseAppListAdapter<T extends ItemHolder> extends
		BaseExpandableListAdapter {
	protected LayoutInflater inflater;

	/**
	 * This is the list the caller passed in, so changes made to it outside the adapter show up
	 * here.
	 */
	public List<T> groups;

	public Context context;

	public BaseAppListAdapter(List<T> groups, Context context) {
		this.groups = groups;
		this.context = context;
		// The inflater is fetched once so that subclasses can reuse it in their create methods.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 获取分组数量
	 */
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * 获取指定分组的子元素数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getItemCount();
	}

	public T getGroupItem(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * 获取指定分组的数据
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	/**
	 * 获取指定分组中的指定子元素数据
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getItem(childPosition);
	}

	/**
	 * Removes by equals() and does not notify the view, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void removeGroup(T entry) {
		groups.remove(entry);
	}

	/**
	 * 获取指定分组的ID
	 */
	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are their positions, so they shift whenever the list changes, which
		// is why hasStableIds is false.
		return groupPosition;
	}

	/**
	 * 获取子元素ID
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * 分组和子项的ID是否稳定
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 分组视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return createGroupView(groupPosition, isExpanded, convertView, parent);
	}

	/**
	 * 子项视图
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return createChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);
	}

	/**
	 * 子项是否可选中，如果需要设置子项的点击事件，需要返回true
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Gives every row the same gray/white selector, whatever its group position.
	 */
	public void setItemBackground(int groupPosition, View view) {
		view.setBackgroundResource(R.drawable.common_list_item_gray_white_selector);
	}

	public abstract View createChildView(int groupPosition,
			int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent);

	public abstract View createGroupView(int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent);
}

/*
 * Base for top-level rows of the clean list: every instance has item type ITEM and a fixed
 * category, plus pinned and expanded flags and a list of child sub-items. Its select state is one
 * of NONE_SELECTED, ALL_SELECTED or MULT_SELECTED; setSelected only yields the first two, while
 * updateSelectState can also yield MULT_SELECTED by reading each child's isChecked. CleanGroup
 * reads isAllSelected and isNoneSelected to build its own state.
 */
package com.zendetra.supers.booster.function.clean.bean;

import com.zendetra.supers.booster.view.GroupSelectBox.SelectState;

import java.util.ArrayList;
import java.util.List;

public abstract class CleanEntry extends CleanItem {
	public CleanEntry(CleanCategory category) {
		super(CleanItemType.ITEM);
		this.category = category;
	}

	private CleanCategory category;

	private boolean pinned;

	private SelectState selectState = SelectState.NONE_SELECTED;

	private boolean expanded = false;

	protected ArrayList<CleanSubItem> children = new ArrayList<CleanSubItem>();

	public void setSelected(boolean selected) {
		SelectState state = selected ? SelectState.ALL_SELECTED
				: SelectState.NONE_SELECTED;
		selectState = state;
	}

	public SelectState getSelectState() {
		return selectState;
	}

	public void setSelectState(SelectState selectState) {
		this.selectState = selectState;
	}

	/**
	 * Flips the state passed in, not the stored one: ALL_SELECTED gives NONE_SELECTED, and
	 * NONE_SELECTED or MULT_SELECTED give ALL_SELECTED.
	 */
	public void toggleSelectState(SelectState selectState) {
		setSelectState(selectState == SelectState.ALL_SELECTED ? SelectState.NONE_SELECTED
				: SelectState.ALL_SELECTED);
	}

	public boolean isAllSelected() {
		return selectState.equals(SelectState.ALL_SELECTED);
	}

	public boolean isNoneSelected() {
		return selectState.equals(SelectState.NONE_SELECTED);
	}

	public void updateSelectState() {
		// With no children the state is left as it was; otherwise, for example, 2 of 3 children
		// checked gives MULT_SELECTED and 3 of 3 gives ALL_SELECTED.
		if (!children.isEmpty()) {
			boolean allSelected = true;
			boolean someSelected = false;
			for (CleanSubItem subItem : children) {
				allSelected = allSelected && subItem.isChecked();
				someSelected = someSelected || subItem.isChecked();
			}

			if (allSelected) {
				setSelectState(SelectState.ALL_SELECTED);
			} else if (someSelected) {
				setSelectState(SelectState.MULT_SELECTED);
			} else {
				setSelectState(SelectState.NONE_SELECTED);
			}
		}
	}

	public boolean isPinned() {
		return pinned;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public abstract String getPath();

	public abstract List<String> getPaths();

	public CleanCategory getCategory() {
		return category;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public ArrayList<CleanSubItem> getChildren() {
		return children;
	}

	/**
	 * Keeps the given list itself, so later addChild and removeChild calls change the caller's
	 * list.
	 */
	public void setChildren(ArrayList<CleanSubItem> children) {
		this.children = children;
	}

	public void addChild(CleanSubItem child) {
		children.add(child);
	}

	public void removeChild(CleanSubItem child) {
		children.remove(child);
	}

}

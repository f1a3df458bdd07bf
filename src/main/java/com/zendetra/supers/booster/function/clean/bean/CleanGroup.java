/*
 * Heads one category's section of the clean list, keeping that category's rows through ItemHolder
 * along with a title, select state, expanded and enabled flags. selectAll and deselectAll both
 * recompute the group's state from its ITEM rows, and only selectAll first has each entry
 * recompute its own state from its children; neither sets any row's selection. Size comes from
 * CleanSizeKind for the category and enabled from JunkScanEvent, not from the rows.
 */
package com.zendetra.supers.booster.function.clean.bean;

import android.content.Context;

import com.zendetra.supers.booster.appmodel.ItemHolder;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.event.JunkScanEvent;
import com.zendetra.supers.booster.view.GroupSelectBox;
import com.zendetra.supers.booster.view.GroupSelectBox.SelectState;

import java.util.List;

public class CleanGroup extends ItemHolder {
	private CleanCategory category;

	private String title;

	private SelectState selectState;

	private boolean expanded;

	/**
	 * False until setEnabled or refreshEnabled sets it.
	 */
	private boolean enabled;

	public CleanGroup(List<? extends CleanItem> items, CleanCategory category,
			String title, SelectState selectState, long size) {
		super(items);
		this.category = category;
		this.title = title;
		this.selectState = selectState;
	}

	public CleanGroup(Context context, List<? extends CleanItem> items,
			CleanCategory category) {
		// Looks up the title from the category's string resource and starts with nothing selected.
		this(items, category, context.getString(category.getTitleResId()),
				GroupSelectBox.SelectState.NONE_SELECTED, 0);
	}

	public String getTitle() {
		return title;
	}

	public SelectState getSelectState() {
		return selectState;
	}

	public void setSelectState(SelectState selectState) {
		this.selectState = selectState;
	}

	/**
	 * Like the entry's version, it flips the state passed in: ALL_SELECTED gives NONE_SELECTED,
	 * anything else gives ALL_SELECTED.
	 */
	public void toggleSelectState(SelectState selectState) {
		setSelectState(selectState == SelectState.ALL_SELECTED ? SelectState.NONE_SELECTED
				: SelectState.ALL_SELECTED);
	}

	public void selectAll() {
		applySelection(true);
	}

	public void deselectAll() {
		applySelection(false);
	}

	// Recomputes the group state from its items, optionally refreshing each item from its children first
	private void applySelection(boolean updateItems) {
		boolean allSelected = true;
		boolean someSelected = false;
		// Sub-item rows are skipped; with no ITEM rows allSelected stays true and the group
		// becomes ALL_SELECTED. For entries in states ALL_SELECTED and MULT_SELECTED the result is
		// MULT_SELECTED, since a partly selected entry counts as some but not all.
		for (CleanItem childItem : getChildren()) {
			if (childItem.isItem()) {
				CleanEntry entry = (CleanEntry) childItem;
				if (updateItems) {
					entry.updateSelectState();
				}

				allSelected = allSelected && entry.isAllSelected();
				someSelected = someSelected || (!entry.isNoneSelected());
			}
		}

		if (allSelected) {
			setSelectState(SelectState.ALL_SELECTED);
		} else if (someSelected) {
			setSelectState(SelectState.MULT_SELECTED);
		} else {
			setSelectState(SelectState.NONE_SELECTED);
		}
	}

	public boolean isAllSelected() {
		return selectState == SelectState.ALL_SELECTED;
	}

	public long getSize() {
		return CleanSizeKind.fromCategory(category).getSize();
	}

	public CleanCategory getCategory() {
		return category;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The group's rows; ItemHolder is used raw here, so this gives them their type.
	 */
	@SuppressWarnings("unchecked")
	public List<CleanItem> getChildren() {
		return getItems();
	}

	public void refreshEnabled() {
		enabled = JunkScanEvent.isEnabled(category);
	}

	public static CleanGroup findGroup(CleanCategory category,
			List<CleanGroup> groups) {
		CleanGroup cleanGroup = null;
		// Returns the first group whose category matches, or null when none does or the list is
		// empty.
		for (CleanGroup group : groups) {
			if (group.getCategory().equals(category)) {
				cleanGroup = group;
				break;
			}
		}
		return cleanGroup;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.expanded = isExpanded;
	}
}

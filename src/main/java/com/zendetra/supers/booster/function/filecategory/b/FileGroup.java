package com.zendetra.supers.booster.function.filecategory.b;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.ItemHolder;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.ArrayList;

/**
 * Normal info item group model which extends ItemHolder.
 */

public class FileGroup extends ItemHolder<FileItem> {

    /**
     * The state of select box.
     */
    private GroupSelectBox.SelectState selectState;

    /**
     * Docoment file category.
     */
    private DocumentType category;

    public FileGroup(DocumentType category, ArrayList<FileItem> items) {
        super(items);
        // Groups always start unselected, whatever the items' own flags say. The box state is
        // stored apart from the items and is never recomputed from them.
        selectState = GroupSelectBox.SelectState.NONE_SELECTED;
        this.category = category;
    }

    /**
     * @return icon drawable resource.
     */
    public int getIcon() {
        return category.getGroupIcon();
    }

    /**
     * @return title of current category.
     */
    public String getTitle() {
        // Resolved through the application context on every call rather than stored.
        return BCleanerApplication.getAppContext().getResources().getString(category.getGroupTitle());
    }

    /**
     * @return selected state of group.
     */
    public GroupSelectBox.SelectState getSelectState() {
        return selectState;
    }

    /**
     * Set state of select box.
     *
     * @param selectState Selected State.
     */
    public void setSelectState(GroupSelectBox.SelectState selectState) {
        this.selectState = selectState;
    }

    /**
     * @return file category.
     */
    public DocumentType getCategory() {
        return category;
    }

    /**
     * @return the number of selected item in current group.
     */
    public int countSelected() {
        // Returns 0 for an empty group.
        int count = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItems().get(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Marks every item but leaves selectState unchanged, so callers must set the box state
     * themselves.
     */
    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).setSelected(true);
        }
    }

    public void deselectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).setSelected(false);
        }
    }
}
